/*
 * Handles the first tab on the invite screen; select swaps which button-and-panel pair is visible
 * and recolours the two tab labels.
 */
package com.zenretro.tayuedu.view;

import android.view.View;
import android.widget.TextView;

import com.zenretro.tayuedu.R;

class FirstTabClickListener implements View.OnClickListener {
    final YaoQingActivity activity;

    FirstTabClickListener(YaoQingActivity activity) {
        super();
        this.activity = activity;
    }

    /** The tab switch that YaoQingActivity's selTab makes at load. */
    static void select(YaoQingActivity activity, boolean first) {
        int[] a = {R.id.yaoqing_b1, R.id.yaoqing_v1}, b = {R.id.yaoqing_b2, R.id.yaoqing_v2};
        // With first true, b1 and v1 are hidden and b2 and v2 shown, while t1 turns blue and t2
        // black; false does the reverse.
        activity.setGoneVisibility(first ? a : b, first ? b : a);
        ((TextView) activity.findViewById(R.id.yaoqing_t1)).setTextColor(activity.getResources().getColor(first ? R.color.blue : R.color.black));
        ((TextView) activity.findViewById(R.id.yaoqing_t2)).setTextColor(activity.getResources().getColor(first ? R.color.black : R.color.blue));
    }

    @Override
    public void onClick(View view) {
        select(this.activity, true);
    }
}
