/*
 * Click handler on DetailActivity that opens DetailListActivity through the two-argument
 * startActivity helper with the key "tixian".
 */
package com.zenretro.tayuedu.view;

import android.view.View;

class WithdrawClickListener implements View.OnClickListener {
    final DetailActivity activity;

    WithdrawClickListener(DetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.startActivity(DetailListActivity.class, "tixian");
    }
}
