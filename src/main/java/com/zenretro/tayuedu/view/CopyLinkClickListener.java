/*
 * Puts ShareData.url on the clipboard labelled invite_link and confirms with a toast. The field is
 * read on each click rather than at construction, so the current link is copied.
 */
package com.zenretro.tayuedu.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

class CopyLinkClickListener implements View.OnClickListener {
    final YaoQingActivity activity;

    CopyLinkClickListener(YaoQingActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ClipboardManager clipboard = (ClipboardManager) this.activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("invite_link", ShareData.url));
        this.activity.showToast("邀请链接已复制");
    }
}
