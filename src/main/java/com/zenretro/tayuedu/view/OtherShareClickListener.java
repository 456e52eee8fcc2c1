/*
 * Click handler on DetailActivity that opens DetailListActivity through the two-argument
 * startActivity helper and passes the key "other".
 */
package com.zenretro.tayuedu.view;

import android.view.View;

class OtherShareClickListener implements View.OnClickListener {
    final DetailActivity activity;

    OtherShareClickListener(DetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.startActivity(DetailListActivity.class, "other");
    }
}
