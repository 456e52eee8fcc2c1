/*
 * Receives WeChat callbacks for both login and sharing and routes them by AppState.state: a value
 * containing "tayuedu_" marks a login, anything else a share. A successful login whose returned
 * state matches starts the chain AccessTokenTask, WechatUserInfoTask, LoginTask, and a successful
 * share with a non-empty AppState.zfId goes to ShareResultTask. Every other outcome shows a
 * message and finishes; login failures are also reported through LoginErrorReportTask and marked
 * with loginStatus -1.
 */
package com.zenretro.tayuedu.wxapi;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.zenretro.tayuedu.R;
import com.zenretro.tayuedu.app.AppState;
import com.zenretro.tayuedu.utils.AppUtils;
import com.zenretro.tayuedu.view.BaseActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

@SuppressLint({"HandlerLeak"})
public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {
    // Format template that AccessTokenTask fills with appId, appSecret and code in that order, so
    // its placeholders must keep that order.
    String access_token_url = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=%s&secret=%s&code=%s&grant_type=authorization_code";

    private IWXAPI api;

    // Format template that WechatUserInfoTask fills with the access token first and the openid
    // second.
    String snsapi_userinfo_url = "https://api.weixin.qq.com/sns/userinfo?access_token=%s&openid=%s";

    // Ends a login attempt: sets loginStatus to -1 before toasting and closing, whereas
    // showFinishShare leaves login state untouched.
    final void showFinish(String message) {
        AppState.loginStatus = -1;
        showToast(message);
        finish();
    }

    private void showFinishShare(String message) {
        showToast(message);
        finish();
    }

    @Override
    protected void onLoad(Bundle bundle) {
        if (AppState.state.indexOf("tayuedu_") < 0) {
            ((TextView) findViewById(R.id.msg)).setText("正在加载");
        } else {
            ((TextView) findViewById(R.id.msg)).setText("正在登录");
        }
        // The label above and the flag passed here come from the same "tayuedu_" test; the api
        // must exist before handleIntent, which delivers the result to onResp.
        this.api = AppUtils.createWxApi(this, AppState.state.indexOf("tayuedu_") > -1);
        this.api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onLoadContentView() {
        setContentView(R.layout.wxentry);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent current for this reused activity before the new callback is
        // handled.
        setIntent(intent);
        this.api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        try {
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    if (AppState.state.indexOf("tayuedu_") < 0) {
                        if (!AppState.zfId.equals("")) {
                            // A state of exactly "1" gives the share type wechatmoments; any other
                            // non-login state is sent as wechat.
                            new ShareResultTask(this, AppState.zfId, AppState.state.equals("1") ? "wechatmoments" : "wechat");
                        } else {
                            showFinishShare("分享成功");
                        }
                        break;
                    }
                    // Only a login response reaches this cast; a failed cast or a null returned
                    // state throws and is handled below as a failed authorization.
                    SendAuth.Resp authResp = (SendAuth.Resp) resp;
                    // The state echoed back must equal the one stored locally, otherwise the code
                    // is refused and the mismatch reported.
                    if (authResp.state.equals(AppState.state)) {
                        new AccessTokenTask(this, authResp.code);
                        break;
                    }
                    new LoginErrorReportTask(this, "请求code返回异常:state的与本地的不一致");
                    showFinish("授权失败");
                    break;
                // Cancel, denial and all other codes follow one pattern: shares only toast and
                // close, while logins also report errCode and errStr before showFinish.
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    if (AppState.state.indexOf("tayuedu_") < 0) {
                        showFinishShare("分享已取消");
                    } else {
                        new LoginErrorReportTask(this, "请求code返回异常:错误码:" + resp.errCode + "错误消息:" + resp.errStr);
                        showFinish("授权已取消");
                    }
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    if (AppState.state.indexOf("tayuedu_") < 0) {
                        showFinishShare("分享被拒绝");
                    } else {
                        new LoginErrorReportTask(this, "请求code返回异常:错误码:" + resp.errCode + "错误消息:" + resp.errStr);
                        showFinish("授权被拒绝");
                    }
                    break;
                default:
                    if (AppState.state.indexOf("tayuedu_") < 0) {
                        showFinishShare("分享失败");
                    } else {
                        new LoginErrorReportTask(this, "请求code返回异常:错误码:" + resp.errCode + "错误消息:" + resp.errStr);
                        showFinish("授权失败");
                    }
                    break;
            }
        } catch (Exception e) {
            // Any exception here, even during a share, is reported as a login error and goes
            // through showFinish, setting loginStatus to -1.
            new LoginErrorReportTask(this, "请求code返回异常:onResp数据错误");
            showFinish("授权失败");
        }
    }
}
