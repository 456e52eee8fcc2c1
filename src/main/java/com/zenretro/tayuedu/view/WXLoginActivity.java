/*
 * Starts WeChat OAuth login and lets the user skip it or register by phone instead. onLoad sets a
 * random AppState.state token and marks AppState.wxLoginPending, finishing at once if a login is
 * already pending. The login button sends a SendAuth request carrying that state. onResume reads
 * AppState.loginStatus, set elsewhere during the round trip: 1 finishes with RESULT_OK, -1 closes
 * the loading dialog, and it is always reset to 0.
 */
package com.zenretro.tayuedu.view;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;
import android.widget.Toast;

import com.zenretro.tayuedu.R;
import com.zenretro.tayuedu.app.AppState;
import com.zenretro.tayuedu.utils.AppUtils;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.security.SecureRandom;

public class WXLoginActivity extends BaseActivity {
	
	IWXAPI wxApi;
	private AlertDialog loadingDialog;
	
	/**
	 * loadingDialog is null until the login button is first pressed, hence the null check.
	 */
	private void dismissLoading(){
		if(loadingDialog!=null)loadingDialog.dismiss();
		
	}
	
	final void showLoading(){
		loadingDialog = new AlertDialog.Builder(this).create();
		loadingDialog.show();
		loadingDialog.getWindow().setContentView(R.layout.dialog_loading);
		TextView txt = (TextView) loadingDialog.getWindow().findViewById(R.id.dialog_loading_t1);
		txt.setText("正在登录");
		loadingDialog.setCanceledOnTouchOutside(false);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Clearing the pending flag on back lets a later WXLoginActivity start a fresh login
			// instead of finishing immediately.
			AppState.wxLoginPending = false;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onLoad(Bundle savedInstanceState) {
		try{
			wxApi = AppUtils.createWxApi(mContext, true);
			
			SecureRandom random = new SecureRandom();
			// nextInt(899999999) yields 0..899999998; adding 100000000 gives a nine-digit value
			// from 100000000 to 999999998, so the state is always "tayuedu_" plus nine digits.
			String code = String.valueOf(random.nextInt(899999999) + 100000000);
			AppState.state = "tayuedu_" + code;
			
			// A second instance opened while a login is pending finishes at once; the listeners
			// below are still set, but the activity is already closing.
			if(AppState.wxLoginPending){
				finish();
			}else{
				AppState.wxLoginPending = true;
			}
			
			
			findViewById(R.id.wxlogin_b1).setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					showLoading();
					SendAuth.Req req = new SendAuth.Req();
					req.scope = "snsapi_userinfo";
					req.state = AppState.state;
					
					Toast.makeText(WXLoginActivity.this, "正在打开微信", Toast.LENGTH_LONG).show();
					// sendReq returning false means the request could not be handed to WeChat; the
					// loading dialog stays open until onResume sees loginStatus -1.
					if(!wxApi.sendReq(req)){
						Toast.makeText(WXLoginActivity.this, "微信登录失败", Toast.LENGTH_LONG).show();
					}
				}
			});
			findViewById(R.id.wxlogin_b2).setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					AppState.wxLoginPending = false;
					setResultFinish(RESULT_OK);
				}
			});
			findViewById(R.id.wxlogin_b3).setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, RegisterForPhoneActivity.class);
					startActivityForResult(intent, 0);
				}
			});
			
		}catch(Exception e){}
	}
	
	@Override
	protected void onLoadContentView(){
		setContentView(R.layout.wxlogin);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if(AppState.loginStatus==1){
			setResultFinish(RESULT_OK);
		}
		if(AppState.loginStatus==-1){
			dismissLoading();
		}
		// Resetting to 0 makes each status act once, so returning to this screen later does not
		// repeat the finish or the dismiss.
		AppState.loginStatus = 0;
	}
}
