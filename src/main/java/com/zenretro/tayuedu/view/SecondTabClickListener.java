package com.zenretro.tayuedu.view;

import android.view.View;
import android.widget.TextView;

import com.zenretro.tayuedu.R;

class SecondTabClickListener implements View.OnClickListener {
    final YaoQingActivity activity;

    SecondTabClickListener(YaoQingActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.setGoneVisibility(new int[]{R.id.yaoqing_b2, R.id.yaoqing_v2}, new int[]{R.id.yaoqing_b1, R.id.yaoqing_v1});
        ((TextView) this.activity.findViewById(R.id.yaoqing_t1)).setTextColor(this.activity.getResources().getColor(R.color.black));
        ((TextView) this.activity.findViewById(R.id.yaoqing_t2)).setTextColor(this.activity.getResources().getColor(R.color.blue));
    }
}
