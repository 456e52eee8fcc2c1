/*
 * Tests the splash screen and the home screen. splash launches StartActivity as the launcher
 * would, advances the main looper three seconds and returns the intent it started; StartApp reuses
 * it.
 */
package com.zenretro.tayuedu.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.zenretro.tayuedu.AppTest;
import com.zenretro.tayuedu.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;

public class StartTest extends AppTest {

    /** Starts the app as the launcher does; returns the screen that the splash opens. */
    public static Intent splash() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        StartActivity start = Robolectric.buildActivity(StartActivity.class, launcher).setup().get();
        // Idling three seconds of looper time lets the splash's delayed move to the next screen
        // fire without waiting in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return shadowOf(start).getNextStartedActivity();
    }

    @Test
    public void startAddsShortcutOnceClearsOldUpdateThenGuideAfterFirstSignIn() throws Exception {
        // This file is left over in the update directory. The startup work deletes the whole
        // directory, and the wait below allows for that work running off the main thread.
        File oldUpdate = new File(DownloadThread.updateDir(RuntimeEnvironment.getApplication()), "old.apk");
        oldUpdate.getParentFile().mkdirs();
        oldUpdate.createNewFile();
        assertEquals(MainActivity.class.getName(), splash().getComponent().getClassName());
        waitFor(() -> !oldUpdate.getParentFile().exists());

        // Before any sign-in the splash leads to MainActivity; after the first sign-in it leads to
        // NoviceActivity.
        signInByPhone("13800000001");
        assertEquals(NoviceActivity.class.getName(), splash().getComponent().getClassName());
        // Two splashes ran, but the shortcut broadcast was sent only once, because the shortcut
        // config is 1 after the first.
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(i -> "com.android.launcher.action.INSTALL_SHORTCUT".equals(i.getAction())).count());
    }

    @Test
    public void homeOpensEachScreenAndHidesSignInOnceSignedIn() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] buttons = {R.id.main_login, R.id.main_detail, R.id.main_invite, R.id.main_help};
        Class<?>[] screens = {WXLoginActivity.class, DetailActivity.class, YaoQingActivity.class, WebDetailActivity.class};
        // buttons and screens are parallel arrays: each home button must start the screen at the
        // same index.
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        signInByPhone("13800000002");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.GONE, main.findViewById(R.id.main_login).getVisibility());
    }
}
