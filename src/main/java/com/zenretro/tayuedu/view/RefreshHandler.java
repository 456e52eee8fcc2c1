/*
 * Handler for WebDetailActivity: on -11 it clears refreshOnResume and reloads the page, and it
 * ignores every other code.
 */
package com.zenretro.tayuedu.view;

import android.os.Handler;
import android.os.Message;

/** -11: the page asked (handlerJs.refresh) to be reloaded on return. */
class RefreshHandler extends Handler {
    final WebDetailActivity activity;

    RefreshHandler(WebDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == -11) {
            activity.refreshOnResume = false;
            activity.webView.reload();
        }
    }
}
