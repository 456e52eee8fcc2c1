/*
 * Click handler for YaoQingActivity that opens WebDetailActivity on the server's rules page
 * (`?m=rules`) with an act extra of phb.
 */
package com.zenretro.tayuedu.view;

import android.content.Intent;
import android.view.View;

import com.zenretro.tayuedu.app.AppState;

class RulesClickListener implements View.OnClickListener {
    final YaoQingActivity activity;

    RulesClickListener(YaoQingActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.activity, WebDetailActivity.class);
        intent.putExtra("act", "phb");
        // The URL is built from AppState.serverUrl on each click, so a changed server URL is
        // picked up.
        intent.putExtra("url", AppState.serverUrl + "?m=rules");
        this.activity.startActivity(intent);
    }
}
