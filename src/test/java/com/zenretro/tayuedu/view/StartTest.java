package com.zenretro.tayuedu.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.zenretro.tayuedu.AppTest;
import com.zenretro.tayuedu.R;
import com.zenretro.tayuedu.app.AppState;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;

public class StartTest extends AppTest {

    private Intent splash() throws InterruptedException {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        StartActivity start = Robolectric.buildActivity(StartActivity.class, launcher).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(start.isFinishing());
        return shadowOf(start).getNextStartedActivity();
    }

    @Test
    public void firstStartAddsShortcutClearsOldUpdateAndOpensHome() throws Exception {
        File oldUpdate = new File(DownloadThread.updateDir(RuntimeEnvironment.getApplication()), "old.apk");
        oldUpdate.getParentFile().mkdirs();
        assertTrue(oldUpdate.createNewFile());

        assertEquals(MainActivity.class.getName(), splash().getComponent().getClassName());
        waitFor(() -> !oldUpdate.getParentFile().exists());
        splash();
        long shortcuts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(i -> "com.android.launcher.action.INSTALL_SHORTCUT".equals(i.getAction())).count();
        assertEquals(1, shortcuts);
    }

    @Test
    public void firstSignInGoesToGuideThenHomeWithoutSignIn() throws Exception {
        signInByPhone("13800000001");
        Intent next = splash();
        assertEquals(NoviceActivity.class.getName(), next.getComponent().getClassName());

        NoviceActivity guide = Robolectric.buildActivity(NoviceActivity.class, next).setup().get();
        guide.findViewById(R.id.novice_b1).performClick();
        Intent home = shadowOf(guide).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        assertEquals(View.GONE, main.findViewById(R.id.main_login).getVisibility());
        assertFalse(AppState.userId.isEmpty());
    }

    @Test
    public void homeOpensEachScreen() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_login).getVisibility());
        int[] buttons = {R.id.main_login, R.id.main_detail, R.id.main_invite, R.id.main_help};
        Class<?>[] screens = {WXLoginActivity.class, DetailActivity.class, YaoQingActivity.class, WebDetailActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            Intent opened = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), opened.getComponent().getClassName());
        }
    }
}
