/*
 * Tests WebDetailActivity opened as the rules button does: the title for act phb, the URL loaded,
 * and one reload on return after the page's script asks for a refresh.
 */
package com.zenretro.tayuedu.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.JavascriptInterface;
import android.widget.TextView;

import com.zenretro.tayuedu.AppTest;
import com.zenretro.tayuedu.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;

public class WebDetailTest extends AppTest {

    @Test
    public void pageLoadsUnderItsTitleAndReloadsOnReturnAfterRefresh() throws Exception {
        String url = server.url() + "?m=rules";
        ActivityController<WebDetailActivity> controller = Robolectric.buildActivity(WebDetailActivity.class,
                new Intent().putExtra("url", url).putExtra("act", "phb")).setup();
        assertEquals("规则说明", ((TextView) controller.get().findViewById(R.id.web_title_t1)).getText().toString());
        ShadowWebView web = shadowOf(controller.get().webView);
        assertEquals(url, web.getLastLoadedUrl());

        Object handlerJs = web.getJavascriptInterface("handlerJs");
        Method refresh = handlerJs.getClass().getMethod("refresh", String.class);
        // A WebView exposes only @JavascriptInterface methods to page script, so the annotation is
        // checked before the test calls refresh by reflection, as the page would.
        assertTrue(refresh.isAnnotationPresent(JavascriptInterface.class));
        refresh.setAccessible(true);
        refresh.invoke(handlerJs, "");
        // refresh only marks the page; the reload happens on resume, exactly once, and clears
        // refreshOnResume.
        controller.pause().resume();
        waitFor(() -> web.getReloadInvocations() == 1);
        assertFalse(controller.get().refreshOnResume);
    }
}
