/*
 * Message handler that sets DetailListActivity's loading, load_success and load_failure views
 * according to message.what.
 */
package com.zenretro.tayuedu.view;

import android.os.Handler;
import android.os.Message;

import com.zenretro.tayuedu.R;

class ViewStateHandler extends Handler {
    final DetailListActivity activity;

    ViewStateHandler(DetailListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            // 0 passes only loading to setVisibility; 1 passes failure and loading as the first
            // array and success as the second to setGoneVisibility; 2 swaps success and failure;
            // any other code changes nothing.
            case 0:
                this.activity.setVisibility(new int[]{R.id.loading});
                break;
            case 1:
                this.activity.setGoneVisibility(new int[]{R.id.load_failure, R.id.loading}, new int[]{R.id.load_success});
                break;
            case 2:
                this.activity.setGoneVisibility(new int[]{R.id.load_success, R.id.loading}, new int[]{R.id.load_failure});
                break;
            default:
                break;
        }
        super.handleMessage(message);
    }
}
