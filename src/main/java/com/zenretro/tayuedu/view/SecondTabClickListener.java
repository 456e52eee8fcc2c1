/*
 * Click handler that switches YaoQingActivity to its second tab by calling
 * FirstTabClickListener.select with false, sharing that method's tab logic.
 */
package com.zenretro.tayuedu.view;

import android.view.View;

class SecondTabClickListener implements View.OnClickListener {
    final YaoQingActivity activity;

    SecondTabClickListener(YaoQingActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        FirstTabClickListener.select(this.activity, false);
    }
}
