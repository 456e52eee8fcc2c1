/*
 * Click handler that builds an explicit Intent for WebDetailActivity from the list activity's
 * mContext and puts a fixed address under the extra "url", so every click opens one page.
 */
package com.zenretro.tayuedu.view;

import android.content.Intent;
import android.view.View;

class OpenWebDetailClickListener implements View.OnClickListener {
    final DetailListActivity activity;

    OpenWebDetailClickListener(DetailListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.activity.mContext, WebDetailActivity.class);
        intent.putExtra("url", "http://app.example/?m=question&a=detail&question_id=1");
        this.activity.startActivity(intent);
    }
}
