/*
 * Copies the invite screen's inviteCode to the clipboard as plain text labelled invite_code and
 * confirms with a short toast. The code is read at click time, so whatever inviteCode holds then
 * is what gets copied.
 */
package com.zenretro.tayuedu.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

class CopyCodeClickListener implements View.OnClickListener {
    final YaoQingActivity activity;

    CopyCodeClickListener(YaoQingActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ClipboardManager clipboard = (ClipboardManager) this.activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("invite_code", this.activity.inviteCode));
        this.activity.showToast("邀请码已复制");
    }
}
