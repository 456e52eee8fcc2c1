/*
 * Third step of the login chain: fetches the WeChat profile for the openid and token from
 * AccessTokenTask, then passes nickname and headimgurl along with both values to LoginTask.
 */
package com.zenretro.tayuedu.wxapi;

import com.zenretro.tayuedu.net.HttpTask;
import com.zenretro.tayuedu.utils.JsonUtils;

import java.util.HashMap;

class WechatUserInfoTask extends HttpTask {
    /**
     * openId and accessToken are kept because the profile response is read only for nickname and
     * headimgurl, yet LoginTask needs all four.
     */
    private String accessToken;
    final WXEntryActivity activity;
    private String openId;

    public WechatUserInfoTask(WXEntryActivity activity, String openId, String accessToken) {
        super();
        this.activity = activity;

        this.openId = openId;
        this.accessToken = accessToken;
        init(activity.mContext, new HashMap());
        execute(false, String.format(this.activity.snsapi_userinfo_url, accessToken, openId));
    }

    @Override
    protected void onResponse(String[] jsonStrings) {
        // An errcode key, a null response array or a parse error reports the failure and ends the
        // login through showFinish.
        try {
            HashMap<String, Object> responseMap = JsonUtils.toMap(JsonUtils.parseJson(jsonStrings[0]));
            if (responseMap.containsKey("errcode")) {
                new LoginErrorReportTask(this.activity, "到微信获取用户数据:getUserInfoTask;错误:" + responseMap.get("errcode") + ",错误消息:" + responseMap.get("errmsg"));
                this.activity.showFinish("授权失败");
                return;
            }
            // A missing nickname or headimgurl reaches LoginTask as the text "null", since
            // String.valueOf turns a null into that string.
            new LoginTask(this.activity, String.valueOf(responseMap.get("nickname")), String.valueOf(responseMap.get("headimgurl")), this.openId, this.accessToken);
        } catch (Exception e) {
            new LoginErrorReportTask(this.activity, "到微信获取用户数据返回异常:getUserInfoTask");
            this.activity.showFinish("授权失败");
        }
    }
}
