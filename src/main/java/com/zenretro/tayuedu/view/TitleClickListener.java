/*
 * Click handler that hands RESULT_OK to the owning YaoQingActivity's setResultFinish whenever its
 * view is tapped.
 */
package com.zenretro.tayuedu.view;

import android.app.Activity;
import android.view.View;

class TitleClickListener implements View.OnClickListener {
    final YaoQingActivity activity;

    TitleClickListener(YaoQingActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The clicked view is ignored.
        this.activity.setResultFinish(Activity.RESULT_OK);
    }
}
