/*
 * Click handler on YaoQingActivity that opens DetailListActivity through the activity's
 * two-argument startActivity helper, asking for the haoyou2 list.
 */
package com.zenretro.tayuedu.view;

import android.view.View;

class SecondLevelClickListener implements View.OnClickListener {
    final YaoQingActivity activity;

    SecondLevelClickListener(YaoQingActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.startActivity(DetailListActivity.class, "haoyou2");
    }
}
