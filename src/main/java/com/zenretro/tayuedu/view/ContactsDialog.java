/*
 * The constructor registers the listener on yaoqing_b3, so creating the object is enough to wire
 * it. Each click builds a fresh dialog with a confirm button and a cancel button.
 */
package com.zenretro.tayuedu.view;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.zenretro.tayuedu.R;

/** The contacts button: asks for a number, then opens the SMS composer with the invite. */
class ContactsDialog implements View.OnClickListener {
    final YaoQingActivity activity;

    ContactsDialog(YaoQingActivity activity) {
        this.activity = activity;
        activity.findViewById(R.id.yaoqing_b3).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        final AlertDialog dialog = new AlertDialog.Builder(activity).create();
        dialog.show();
        dialog.getWindow().setContentView(R.layout.dialog_contacts);
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the EditText in the custom content bring up the soft
        // keyboard, which an AlertDialog otherwise blocks.
        dialog.getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.getWindow().findViewById(R.id.dialog_contacts_b1).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String phone = ((EditText) dialog.getWindow().findViewById(R.id.dialog_contacts_e1)).getText().toString().trim();
                // An empty or all-space entry keeps the dialog open and shows a toast; any other
                // text is used as typed, with no further check.
                if (phone.isEmpty()) {
                    activity.showToast("请输入好友的手机号码");
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone));
                // The body is ShareData.content, then the invite-code label with
                // activity.inviteCode, then ShareData.url, separated by spaces.
                intent.putExtra("sms_body", ShareData.content + " 邀请码：" + activity.inviteCode + " " + ShareData.url);
                activity.startActivity(intent);
                dialog.dismiss();
            }
        });
        dialog.getWindow().findViewById(R.id.dialog_contacts_b2).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
}
