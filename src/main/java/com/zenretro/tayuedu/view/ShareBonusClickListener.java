/*
 * Click handler on YaoQingActivity that opens DetailListActivity through the activity's
 * two-argument startActivity helper, asking for the fencheng list.
 */
package com.zenretro.tayuedu.view;

import android.view.View;

class ShareBonusClickListener implements View.OnClickListener {
    final YaoQingActivity activity;

    ShareBonusClickListener(YaoQingActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.startActivity(DetailListActivity.class, "fencheng");
    }
}
