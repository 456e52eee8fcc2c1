/*
 * Tests WeChat and phone sign-in. wechatAnswers builds WXEntryActivity, points its WeChat API URLs
 * at StandInServer and hands it a sign-in answer carrying the given state, as WeChat would after
 * the user approves.
 */
package com.zenretro.tayuedu.wxapi;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.zenretro.tayuedu.AppTest;
import com.zenretro.tayuedu.R;
import com.zenretro.tayuedu.app.AppState;
import com.zenretro.tayuedu.view.RegisterForPhoneActivity;
import com.zenretro.tayuedu.view.WXLoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class SignInTest extends AppTest {

    /** Plays WeChat's answer to a sign-in request. */
    private WXEntryActivity wechatAnswers(String state) {
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        // Both URLs are rewritten before onResp, so the token and user-info requests it makes
        // reach the server's /sns paths.
        entry.access_token_url = entry.access_token_url.replace("https://api.weixin.qq.com/", server.url());
        entry.snsapi_userinfo_url = entry.snsapi_userinfo_url.replace("https://api.weixin.qq.com/", server.url());
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "code-1";
        resp.state = state;
        entry.onResp(resp);
        return entry;
    }

    @Test
    public void wechatSignIn() throws Exception {
        ActivityController<WXLoginActivity> login = Robolectric.buildActivity(WXLoginActivity.class).setup();
        login.get().findViewById(R.id.wxlogin_b1).performClick();
        // The WeChat button ends in a failure toast here; the answer below echoes whatever
        // AppState.state now holds, so the state check passes.
        assertEquals("微信登录失败", ShadowToast.getTextOfLatestToast());

        WXEntryActivity entry = wechatAnswers(AppState.state);
        waitFor(entry::isFinishing);
        // First user on the fresh server, so id 10001, and ttep_times 1 after this single sign-in.
        assertEquals("10001", AppState.userId);
        assertEquals("1", entry.getUserMap().get("ttep_times"));
        login.pause().resume();
        assertTrue(login.get().isFinishing());
    }

    @Test
    public void stateMismatchIsReportedAndShown() throws Exception {
        // The answer's state differs from the expected one, so the sign-in is refused. The result
        // is a 授权失败 toast, a loginStatus of -1, and a login_error report mentioning state, which
        // the server records in loginErrors.
        AppState.state = "tayuedu_1";
        wechatAnswers("tayuedu_2");
        assertEquals("授权失败", ShadowToast.getTextOfLatestToast());
        assertEquals(-1, AppState.loginStatus);
        waitFor(() -> server.loginErrors.size() == 1 && server.loginErrors.get(0).contains("state"));
    }

    @Test
    public void phoneSignIn() throws Exception {
        WXLoginActivity login = Robolectric.buildActivity(WXLoginActivity.class).setup().get();
        login.findViewById(R.id.wxlogin_b3).performClick();
        assertEquals(RegisterForPhoneActivity.class.getName(), shadowOf(login).getNextStartedActivityForResult().intent.getComponent().getClassName());

        RegisterForPhoneActivity phone = Robolectric.buildActivity(RegisterForPhoneActivity.class).setup().get();
        phone.findViewById(R.id.register_phone_b1).performClick();
        // An empty number is refused before any request. The number 12 goes to the server, whose
        // phone_login accepts only 5 to 15 digits, so the error toast arrives later and the screen
        // stays open.
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        ((EditText) phone.findViewById(R.id.register_phone_e1)).setText("12");
        phone.findViewById(R.id.register_phone_b1).performClick();
        waitFor(() -> "手机号码不正确".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(phone.isFinishing());

        signInByPhone("13800000003");
        assertEquals(1, AppState.loginStatus);
        assertEquals("10001", AppState.userId);
    }
}
