/*
 * Builds the form parameters sent with every server request, in layers. baseParams puts in the
 * user id and the installed version name, actionParams adds the act name, and loginParams adds the
 * sign-in profile fields under act login. Each call returns a new mutable map that callers may
 * extend before passing it to HttpTask.init.
 */
package com.zenretro.tayuedu.api;

import android.content.Context;

import com.zenretro.tayuedu.app.AppState;

import java.util.HashMap;
import java.util.Map;

public class ApiParams {

    public static Map<String, String> baseParams(Context context) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", AppState.userId);
        try {
            params.put("version", context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
        } catch (Exception e) {
            // If the package lookup fails, version is sent as an empty string rather than left
            // out.
            params.put("version", "");
        }
        return params;
    }

    public static Map<String, String> actionParams(Context context, String act) {
        Map<String, String> params = baseParams(context);
        params.put("act", act);
        return params;
    }

    public static Map<String, String> loginParams(Context context, String nickname, String headImgUrl, String openId, String accessToken) {
        Map<String, String> params = actionParams(context, "login");
        params.put("nickname", nickname);
        params.put("headimgurl", headImgUrl);
        params.put("openid", openId);
        params.put("access_token", accessToken);
        return params;
    }
}
