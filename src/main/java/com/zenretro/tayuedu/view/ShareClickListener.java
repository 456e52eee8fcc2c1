/*
 * Opens ShareActivity from YaoQingActivity, passing as extras the five share values that a
 * ShareData request stored in its static fields.
 */
package com.zenretro.tayuedu.view;

import android.content.Intent;
import android.view.View;

class ShareClickListener implements View.OnClickListener {
    final YaoQingActivity activity;

    ShareClickListener(YaoQingActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.activity, ShareActivity.class);
        // The fields are read at click time, so before ShareData's response arrives, or after it
        // fails, they still hold their initial values.
        intent.putExtra("url", ShareData.url);
        intent.putExtra("wxurl", ShareData.wxurl);
        intent.putExtra("title", ShareData.title);
        intent.putExtra("content", ShareData.content);
        intent.putExtra("imgurl", ShareData.imgurl);
        this.activity.startActivity(intent);
    }
}
