/*
 * Click handler that closes the owning DetailListActivity by calling finish on it, whichever view
 * was clicked.
 */
package com.zenretro.tayuedu.view;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final DetailListActivity activity;

    CloseClickListener(DetailListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
