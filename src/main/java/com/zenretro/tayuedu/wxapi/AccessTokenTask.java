/*
 * Second step of the WeChat login chain: exchanges the authorization code for an access token and
 * then starts WechatUserInfoTask with the returned openid and access_token. The URL is filled from
 * the activity's access_token_url template in the order appId, appSecret, code, and sent with an
 * empty parameter map.
 */
package com.zenretro.tayuedu.wxapi;

import com.zenretro.tayuedu.app.AppState;
import com.zenretro.tayuedu.net.HttpTask;
import com.zenretro.tayuedu.utils.JsonUtils;

import java.util.HashMap;

class AccessTokenTask extends HttpTask {
    final WXEntryActivity activity;

    public AccessTokenTask(WXEntryActivity activity, String code) {
        super();
        this.activity = activity;

        init(activity.mContext, new HashMap());
        execute(false, String.format(this.activity.access_token_url, AppState.appId, AppState.appSecret, code));
    }

    @Override
    protected void onResponse(String[] jsonStrings) {
        // An errcode key, a null response array or an unparsable body all end the same way: a
        // LoginErrorReportTask is sent and showFinish closes the activity with loginStatus -1.
        try {
            HashMap<String, Object> responseMap = JsonUtils.toMap(JsonUtils.parseJson(jsonStrings[0]));
            if (responseMap.containsKey("errcode")) {
                new LoginErrorReportTask(this.activity, "获取access_token:getAccessTokenTask;错误:" + responseMap.get("errcode") + ",错误消息:" + responseMap.get("errmsg"));
                this.activity.showFinish("授权失败");
                return;
            }
            new WechatUserInfoTask(this.activity, String.valueOf(responseMap.get("openid")), String.valueOf(responseMap.get("access_token")));
        } catch (Exception e) {
            new LoginErrorReportTask(this.activity, "获取access_token返回异常:getAccessTokenTask");
            this.activity.showFinish("授权失败");
        }
    }
}
