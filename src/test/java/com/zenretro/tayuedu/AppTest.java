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

/** Each test runs the app against a fresh stand-in server, from the state of a new start. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = new StandInServer("1.0", false);
        AppState.serverUrl = server.url();
        AppState.userId = "";
        AppState.state = "";
        AppState.zfId = "";
        AppState.loginStatus = 0;
        AppState.wxLoginPending = false;
        AppState.finishShare = false;
        AppState.showUpdateFlag = true;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds, while the app's requests run on their own threads. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out");
            Thread.sleep(20);
        }
    }

    /** Signs in by phone number, as the phone sign-in screen does. */
    public static RegisterForPhoneActivity signInByPhone(String phone) throws InterruptedException {
        RegisterForPhoneActivity activity = Robolectric.buildActivity(RegisterForPhoneActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.register_phone_e1)).setText(phone);
        activity.findViewById(R.id.register_phone_b1).performClick();
        waitFor(activity::isFinishing);
        return activity;
    }
}
