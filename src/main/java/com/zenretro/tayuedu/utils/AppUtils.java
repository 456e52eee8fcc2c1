/*
 * Two small helpers: one builds a WeChat API handle registered under AppState.appId, the other
 * converts dp to pixels.
 */
package com.zenretro.tayuedu.utils;

import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zenretro.tayuedu.app.AppState;

public class AppUtils {

    public static IWXAPI createWxApi(Context context, boolean checkSignature) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, AppState.appId, checkSignature);
        api.registerApp(AppState.appId);
        return api;
    }

    public static int dpToPx(Context context, int dp) {
        // Adding 0.5 rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5 = 28.0,
        // so 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
