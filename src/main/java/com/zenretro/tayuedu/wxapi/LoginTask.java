/*
 * Final step of the WeChat login: sends nickname, avatar URL, openid and token to the app server
 * and closes WXEntryActivity with the outcome.
 */
package com.zenretro.tayuedu.wxapi;

import com.zenretro.tayuedu.api.ApiParams;
import com.zenretro.tayuedu.app.AppState;
import com.zenretro.tayuedu.net.HttpTask;
import com.zenretro.tayuedu.utils.JsonUtils;

import java.util.HashMap;

class LoginTask extends HttpTask {
    final WXEntryActivity activity;

    public LoginTask(WXEntryActivity activity, String nickname, String headImgUrl, String openId, String accessToken) {
        super();
        this.activity = activity;

        init(activity.mContext, ApiParams.loginParams(activity.mContext, nickname, headImgUrl, openId, accessToken));
        setShowProgress(false);
        execute(true, AppState.serverUrl);
    }

    @Override
    protected void onResponse(String[] jsonStrings) {
        if (jsonStrings != null) {
            try {
                HashMap<String, Object> map = JsonUtils.toMap(JsonUtils.parseJson(jsonStrings[0]));
                // A code key marks a server refusal whose msg is shown; otherwise the map is the
                // user record, stored before loginStatus is set to 1 and the activity closes with
                // a success toast.
                if (map.size() > 0) {
                    if (map.containsKey("code")) {
                        this.activity.showFinish(String.valueOf(map.get("msg")));
                        return;
                    }
                    this.activity.setUser(map);
                    AppState.loginStatus = 1;
                    this.activity.showToast("登陆成功，开始赚钱吧~");
                    this.activity.finish();
                    return;
                }
                // An empty map, a parse failure and a null response (with its timeout message) all
                // end through showFinish, which sets loginStatus to -1.
                this.activity.showFinish("登陆失败，请重试");
            } catch (Exception e) {
                this.activity.showFinish("登陆失败，请重试");
            }
        } else {
            this.activity.showFinish("登陆超时，请重试");
        }
    }
}
