/*
 * Tests the income screen and the record list against StandInServer after a phone sign-in followed
 * by one credited forward.
 */
package com.zenretro.tayuedu.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenretro.tayuedu.AppTest;
import com.zenretro.tayuedu.R;
import com.zenretro.tayuedu.app.AppState;

import org.junit.Test;
import org.robolectric.Robolectric;

public class DetailTest extends AppTest {

    private void signInWithAForward() throws Exception {
        signInByPhone("13800000007");
        // Sets the state a timeline share leaves behind, as ShareTest shows, for forward 7.
        // WeChat's success answer then records forward 7 on the server at the 0.20 rate paid for
        // wechatmoments shares.
        AppState.zfId = "7";
        AppState.state = "1";
        ShareTest.wechatAnswers(0);
    }

    @Test
    public void incomeIsRefreshedFromTheServer() throws Exception {
        signInWithAForward();
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class).setup().get();
        // The total is fetched after the screen opens, hence the wait; 0.20 is the sum of the
        // single forward record.
        waitFor(() -> ((TextView) detail.findViewById(R.id.detail_t1)).getText().toString().equals("总收入：0.20元"));
        detail.findViewById(R.id.detail_zhuanfa).performClick();
        Intent list = shadowOf(detail).getNextStartedActivity();
        assertEquals(DetailListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("zhuanfa", list.getStringExtra("type"));
    }

    @Test
    public void recordListStates() throws Exception {
        signInWithAForward();
        Intent zhuanfa = new Intent().putExtra("type", "zhuanfa");
        DetailListActivity list = Robolectric.buildActivity(DetailListActivity.class, zhuanfa).setup().get();
        // Only one record exists, so the first row of load_success is forward 7 with its 0.20
        // amount.
        waitFor(() -> list.findViewById(R.id.load_success).getVisibility() == View.VISIBLE);
        TextView record = (TextView) ((LinearLayout) list.findViewById(R.id.load_success)).getChildAt(0);
        assertTrue(record.getText().toString().startsWith("转发7  0.20元"));

        // With the server stopped, the same list request fails, and the screen must swap its
        // loading view for load_failure.
        server.stop();
        DetailListActivity offline = Robolectric.buildActivity(DetailListActivity.class, zhuanfa).setup().get();
        waitFor(() -> offline.findViewById(R.id.load_failure).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, offline.findViewById(R.id.loading).getVisibility());
    }
}
