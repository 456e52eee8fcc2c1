/*
 * Click handler on the invite screen that opens DetailListActivity's jichu list.
 */
package com.zenretro.tayuedu.view;

import android.view.View;

class BaseBonusClickListener implements View.OnClickListener {
    final YaoQingActivity activity;

    BaseBonusClickListener(YaoQingActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.startActivity(DetailListActivity.class, "jichu");
    }
}
