/*
 * Tests ShareActivity's share targets and the handling of WeChat's answers to a share. panel opens
 * the share screen with fixed url, wxurl, title and content extras. wechatAnswers plays WeChat's
 * reply through WXEntryActivity and returns the toast it leaves.
 */
package com.zenretro.tayuedu.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.zenretro.tayuedu.AppTest;
import com.zenretro.tayuedu.R;
import com.zenretro.tayuedu.app.AppState;
import com.zenretro.tayuedu.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class ShareTest extends AppTest {

    private ActivityController<ShareActivity> panel(Intent intent) {
        return Robolectric.buildActivity(ShareActivity.class, intent.putExtra("url", "http://a.example/p")
                .putExtra("wxurl", "http://a.example/wx").putExtra("title", "标题").putExtra("content", "内容")).setup();
    }

    static String wechatAnswers(int errCode) throws Exception {
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = errCode;
        entry.onResp(resp);
        // WXEntryActivity finishes only once the answer is handled, which for a forward includes
        // the server's reply, so the toast read afterwards is the final one.
        waitFor(entry::isFinishing);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void eachKindOfShare() throws Exception {
        ShareActivity signedOut = panel(new Intent()).get();
        signedOut.findViewById(R.id.sharesetting_login_b1).performClick();
        // Even when signed out, the Weibo button opens the web share page with the url extra
        // URL-encoded into its query.
        assertTrue(shadowOf(signedOut).getNextStartedActivity().getDataString().contains("weibo.com/share/share.php?url=http%3A%2F%2Fa.example%2Fp"));
        signedOut.findViewById(R.id.sharesetting_b2).performClick();
        Intent wechat = shadowOf(signedOut).getNextStartedActivity();
        assertEquals("com.tencent.mm", wechat.getComponent().getPackageName());
        assertEquals("http://a.example/wx", wechat.getStringExtra("_wxwebpageobject_webpageUrl"));
        // The timeline button hands WeChat the wx url and the timeline scene, and sets
        // AppState.state to 1.
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, wechat.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
        assertEquals("1", AppState.state);

        signInByPhone("13800000004");
        ActivityController<ShareActivity> signedIn = panel(new Intent());
        signedIn.get().findViewById(R.id.sharesetting_b5).performClick();
        // The SMS body joins the title and the wx url with one space.
        assertEquals("标题 http://a.example/wx", shadowOf(signedIn.get()).getNextStartedActivity().getStringExtra("sms_body"));
        // After the SMS share, a pause and resume must leave the signed-in panel finishing.
        signedIn.pause().resume();
        assertTrue(signedIn.get().isFinishing());
        ShareActivity invite = panel(new Intent()).get();
        invite.findViewById(R.id.sharesetting_b7).performClick();
        assertEquals(YaoQingActivity.class.getName(), shadowOf(invite).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wechatShareResults() throws Exception {
        signInByPhone("13800000005");
        // A forward (iszhuanfa with zf_id 88) sent with b3 sets state 0. The server then pays
        // 0.10, the rate for any share_type other than wechatmoments. A second answer for the same
        // zf_id finds the record and is refused as a repeat.
        panel(new Intent().putExtra("iszhuanfa", true).putExtra("zf_id", "88")).get().findViewById(R.id.sharesetting_b3).performClick();
        assertEquals("0", AppState.state);
        assertEquals("转发成功，获得0.10元", wechatAnswers(0));
        assertEquals("已转发过，不重复计算", wechatAnswers(0));

        // A plain panel with no forward extras reports 分享成功, and errCode -2, the WeChat SDK's
        // user-cancel code, gives 分享已取消.
        panel(new Intent());
        assertEquals("分享成功", wechatAnswers(0));
        assertEquals("分享已取消", wechatAnswers(-2));
    }
}
