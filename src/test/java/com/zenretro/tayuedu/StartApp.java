/*
 * Runs StartTest.splash, builds the activity named by the returned intent and lets its requests
 * answer. It then prints the activity's visible texts with a depth-first walk that skips any view
 * that is not VISIBLE, together with its children.
 */
package com.zenretro.tayuedu;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenretro.tayuedu.view.StartTest;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The app's start: prints the screen that the splash leads to, and its texts. */
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        Intent next = StartTest.splash();
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        // The fixed sleep gives requests the screen started on other threads time to answer, and
        // waitFor(() -> true) then idles the main looper once to deliver them.
        Thread.sleep(500);
        waitFor(() -> true);
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView());
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) System.out.println("  " + ((TextView) view).getText());
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
    }
}
