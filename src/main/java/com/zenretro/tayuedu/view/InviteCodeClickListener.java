/*
 * Adds nothing to CopyCodeClickListener; the constructor only passes the activity through.
 */
package com.zenretro.tayuedu.view;

/** The invite code itself copies it, as its copy button does. */
class InviteCodeClickListener extends CopyCodeClickListener {

    InviteCodeClickListener(YaoQingActivity activity) {
        super(activity);
    }
}
