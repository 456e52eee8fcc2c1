/*
 * Base class for the Robolectric tests. Before each test it starts a fresh StandInServer, points
 * AppState at it and resets AppState's static sign-in, share and update fields; after each test it
 * stops the server. waitFor drives the main looper while background requests finish, and
 * signInByPhone signs in through the phone screen.
 */
package com.zenretro.tayuedu;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.zenretro.tayuedu.app.AppState;
import com.zenretro.tayuedu.view.RegisterForPhoneActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import stubs.StandInServer;

@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = new StandInServer("1.0", false);
        AppState.serverUrl = server.url();
        // AppState fields are static and outlive a test, so they are reset here; otherwise a
        // sign-in or pending share from one test would leak into the next.
        AppState.state = AppState.zfId = "";
        AppState.loginStatus = 0;
        AppState.wxLoginPending = AppState.finishShare = false;
        AppState.showUpdateFlag = true;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds, while requests run on their own threads. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls every 20 ms and fails after about 10 seconds; the condition is checked after each
        // idle, so one that is already true returns on the first pass.
        for (long end = System.currentTimeMillis() + 10000; ; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out");
        }
    }

    public static void signInByPhone(String phone) throws InterruptedException {
        RegisterForPhoneActivity activity = Robolectric.buildActivity(RegisterForPhoneActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.register_phone_e1)).setText(phone);
        activity.findViewById(R.id.register_phone_b1).performClick();
        waitFor(activity::isFinishing);
    }
}
