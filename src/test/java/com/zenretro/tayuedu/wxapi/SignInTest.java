package com.zenretro.tayuedu.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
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

    /** WeChat's answer to a sign-in request, played as WeChat would give it. */
    private WXEntryActivity wechatAnswers(String code, String state) {
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        entry.access_token_url = entry.access_token_url.replace("https://api.weixin.qq.com/", server.url());
        entry.snsapi_userinfo_url = entry.snsapi_userinfo_url.replace("https://api.weixin.qq.com/", server.url());
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = 0;
        resp.code = code;
        resp.state = state;
        entry.onResp(resp);
        return entry;
    }

    @Test
    public void wechatSignInSavesTheUserAndClosesTheSignInScreen() throws Exception {
        ActivityController<WXLoginActivity> login = Robolectric.buildActivity(WXLoginActivity.class).setup();
        login.get().findViewById(R.id.wxlogin_b1).performClick();
        assertEquals("微信登录失败", ShadowToast.getTextOfLatestToast());
        assertTrue(AppState.state.startsWith("tayuedu_"));

        WXEntryActivity entry = wechatAnswers("code-1", AppState.state);
        AppTest.waitFor(entry::isFinishing);
        assertEquals(1, AppState.loginStatus);
        assertEquals("10001", AppState.userId);
        assertEquals("1", entry.getUserMap().get("ttep_times"));
        assertEquals("TY10001", entry.getUserMap().get("invite_code"));

        login.pause().resume();
        assertTrue(login.get().isFinishing());
    }

    @Test
    public void failedSignInsAreReportedAndShown() throws Exception {
        AppState.state = "tayuedu_1";
        WXEntryActivity entry = wechatAnswers("code-1", "tayuedu_2");
        assertEquals("授权失败", ShadowToast.getTextOfLatestToast());
        AppTest.waitFor(() -> server.loginErrors.size() == 1);
        assertTrue(server.loginErrors.get(0).contains("state"));
        assertEquals(-1, AppState.loginStatus);

        wechatAnswers("code-2", AppState.state);
        WXEntryActivity reused = wechatAnswers("code-2", AppState.state);
        AppTest.waitFor(() -> server.loginErrors.size() == 2);
        assertTrue(server.loginErrors.get(1).contains("40029"));
        assertTrue(reused.isFinishing());
    }

    @Test
    public void phoneSignIn() throws Exception {
        WXLoginActivity login = Robolectric.buildActivity(WXLoginActivity.class).setup().get();
        login.findViewById(R.id.wxlogin_b3).performClick();
        assertEquals(RegisterForPhoneActivity.class.getName(),
                shadowOf(login).getNextStartedActivityForResult().intent.getComponent().getClassName());

        RegisterForPhoneActivity phone = Robolectric.buildActivity(RegisterForPhoneActivity.class).setup().get();
        phone.findViewById(R.id.register_phone_b1).performClick();
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        ((EditText) phone.findViewById(R.id.register_phone_e1)).setText("12");
        phone.findViewById(R.id.register_phone_b1).performClick();
        AppTest.waitFor(() -> "手机号码不正确".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(phone.isFinishing());

        AppTest.signInByPhone("13800000002");
        assertEquals(1, AppState.loginStatus);
        assertEquals("10001", AppState.userId);
    }
}
