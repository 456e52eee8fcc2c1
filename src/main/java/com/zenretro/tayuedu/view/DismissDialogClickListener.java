/*
 * Click handler that closes only the AlertDialog handed to its constructor, leaving the
 * DetailListActivity that holds the listener open and on screen.
 */
package com.zenretro.tayuedu.view;

import android.app.AlertDialog;
import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
    private final AlertDialog dialog;
    final DetailListActivity activity;

    DismissDialogClickListener(DetailListActivity activity, AlertDialog dialog) {
        super();
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
