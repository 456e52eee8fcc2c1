/*
 * Click handler on DetailActivity that opens DetailListActivity via the two-argument startActivity
 * helper, handing over "leiji_yaoqing" as the key for that screen.
 */
package com.zenretro.tayuedu.view;

import android.view.View;

class LeijiInviteClickListener implements View.OnClickListener {
    final DetailActivity activity;

    LeijiInviteClickListener(DetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.startActivity(DetailListActivity.class, "leiji_yaoqing");
    }
}
