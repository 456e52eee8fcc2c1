/*
 * Tests the update flow with a server announcing version 2.0: the dialog, downloading then
 * installing, a forced update hiding cancel, and cancelling a download.
 */
package com.zenretro.tayuedu.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zenretro.tayuedu.AppTest;
import com.zenretro.tayuedu.R;
import com.zenretro.tayuedu.app.AppState;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import stubs.StandInServer;

public class UpdateTest extends AppTest {
    private MainActivity main;

    private Dialog homeWithNewVersion(boolean force) throws Exception {
        // Replaces the setUp server with one announcing 2.0, so the home screen's version check
        // finds an update and opens the dialog.
        server.stop();
        server = new StandInServer("2.0", force);
        AppState.serverUrl = server.url();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void updateDownloadsThenInstalls() throws Exception {
        Dialog update = homeWithNewVersion(false);
        assertEquals("新版本2.0", ((TextView) update.findViewById(R.id.dialog_update_title)).getText().toString());
        update.findViewById(R.id.dialog_update_b1).performClick();
        TextView progress = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_updateing_t1);
        // This text appears only for handler message 2 with auto-install off, and the server
        // always sends auto_install 0.
        waitFor(() -> progress.getText().toString().equals("下载完成，点击安装"));
        progress.performClick();
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // StandInServer's download body carries 2,000,000 padding spaces, so the saved file is far
        // over 200,000 bytes.
        assertTrue(new File(install.getData().getPath()).length() > 200000);
    }

    @Test
    public void forcedUpdateHasNoCancelElseCancelStopsIt() throws Exception {
        assertEquals(View.GONE, homeWithNewVersion(true).findViewById(R.id.dialog_update_b3).getVisibility());
        AppState.showUpdateFlag = true;
        // showUpdateFlag is set true again, as AppTest does before each test, so this second,
        // non-forced dialog can open.
        UpdateActivity.showUpdate(main, "", server.url() + "download?v=2.0", "2.0", "0", "1");
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_update_b1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_updateing_b1).performClick();
        // Gives the cancelled download time to stop before the looper is idled; after a cancel, no
        // install starts and no 他阅读.apk is left.
        Thread.sleep(300);
        waitFor(() -> true);
        assertNull(shadowOf(main).getNextStartedActivity());
        assertFalse(new File(DownloadThread.updateDir(main), "他阅读.apk").exists());
    }
}
