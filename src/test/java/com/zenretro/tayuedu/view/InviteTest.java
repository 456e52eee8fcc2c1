/*
 * Tests YaoQingActivity for a newly signed-in phone user: the invite code and zero figures shown,
 * the second tab, copying the code, and the extras passed by the share button.
 */
package com.zenretro.tayuedu.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zenretro.tayuedu.AppTest;
import com.zenretro.tayuedu.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class InviteTest extends AppTest {

    @Test
    public void inviteScreen() throws Exception {
        signInByPhone("13800000006");
        YaoQingActivity invite = Robolectric.buildActivity(YaoQingActivity.class).setup().get();
        // The fresh server creates its first user with id 10001 + 0, so the invite code is
        // TY10001.
        assertEquals("TY10001", ((TextView) invite.findViewById(R.id.liner2_t8)).getText().toString());
        // No records exist yet, so any amount the server sums formats to 0.00.
        assertEquals("0.00", ((TextView) invite.findViewById(R.id.yaoqing_s6)).getText().toString());
        invite.findViewById(R.id.yaoqing_tab2).performClick();
        assertEquals(View.VISIBLE, invite.findViewById(R.id.yaoqing_v1).getVisibility());
        assertEquals(View.GONE, invite.findViewById(R.id.yaoqing_v2).getVisibility());

        invite.findViewById(R.id.yaoqing_b4).performClick();
        ClipboardManager clipboard = invite.getSystemService(ClipboardManager.class);
        assertEquals("TY10001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // ShareData's request runs in the background; waiting for its url ensures the share button
        // passes the fetched values rather than the initial ones.
        waitFor(() -> ShareData.url.endsWith("code=TY10001"));
        invite.findViewById(R.id.yaoqing_b6).performClick();
        Intent share = shadowOf(invite).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(ShareData.url + "&from=wx", share.getStringExtra("wxurl"));
    }
}
