/*
 * Click handler on DetailActivity that opens DetailListActivity through the two-argument
 * startActivity helper, with "qiang_hongbao" as the key passed along.
 */
package com.zenretro.tayuedu.view;

import android.view.View;

class GrabRedPacketClickListener implements View.OnClickListener {
    final DetailActivity activity;

    GrabRedPacketClickListener(DetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.startActivity(DetailListActivity.class, "qiang_hongbao");
    }
}
