/*
 * Opens DetailListActivity with type haoyou1, which that screen's table titles as the first-level
 * friends list.
 */
package com.zenretro.tayuedu.view;

import android.view.View;

class FirstLevelClickListener implements View.OnClickListener {
    final YaoQingActivity activity;

    FirstLevelClickListener(YaoQingActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.startActivity(DetailListActivity.class, "haoyou1");
    }
}
