/*
 * Click handler with the same effect as its sibling: a click dismisses the AlertDialog given at
 * construction and keeps the DetailListActivity running.
 */
package com.zenretro.tayuedu.view;

import android.app.AlertDialog;
import android.view.View;

class DismissDialogSecondClickListener implements View.OnClickListener {
    private final AlertDialog dialog;
    final DetailListActivity activity;

    DismissDialogSecondClickListener(DetailListActivity activity, AlertDialog dialog) {
        super();
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
