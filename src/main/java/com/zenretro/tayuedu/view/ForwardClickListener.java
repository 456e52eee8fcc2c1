/*
 * Click handler on DetailActivity that opens DetailListActivity through the activity's
 * two-argument startActivity helper, passing the key "zhuanfa" as its second argument.
 */
package com.zenretro.tayuedu.view;

import android.view.View;

class ForwardClickListener implements View.OnClickListener {
    final DetailActivity activity;

    ForwardClickListener(DetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.startActivity(DetailListActivity.class, "zhuanfa");
    }
}
