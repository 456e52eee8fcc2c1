/*
 * Shows a full-width share sheet and binds its buttons to ShareHelper calls for Sina, Qzone,
 * WeChat moments, WeChat chat and SMS, using the url, wxurl, title, content and imgurl extras.
 * onLoadContentView picks one of two layouts, and onLoad repeats the same test so it only looks up
 * ids that layout has. AppState.finishShare is cleared on load, and onResume closes the sheet once
 * it has been set again while a user id is present.
 */
package com.zenretro.tayuedu.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;

import com.zenretro.tayuedu.R;
import com.zenretro.tayuedu.app.AppState;
import com.zenretro.tayuedu.utils.ShareHelper;

public class ShareActivity extends BaseActivity {
	
	@Override
	protected void onLoadContentView(){
		// The login layout is used only when AppState.userId is the empty literal and the intent
		// has no iszhuanfa extra; onLoad repeats this exact test, so both must change together.
		if(AppState.userId=="" && !this.getIntent().hasExtra("iszhuanfa")){
			setContentView(R.layout.sharesetting_login);
		}else{
			setContentView(R.layout.sharesetting);
		}
		
		// Copying the display width into the window attributes makes the sheet span the whole
		// screen; the height is left as the theme sets it.
		Display display = getWindowManager().getDefaultDisplay();
	    WindowManager.LayoutParams params = getWindow().getAttributes();  
	    params.width = display.getWidth();  
	    getWindow().setAttributes(params);
	}
	
	@Override
	protected void onLoad(Bundle savedInstanceState) {
		AppState.finishShare=false;
		// zfId is taken only when both iszhuanfa and zf_id are present; otherwise it is reset to
		// empty, so an id from an earlier share is not reused.
		AppState.zfId = this.getIntent().hasExtra("iszhuanfa") && this.getIntent().hasExtra("zf_id") ? this.getIntent().getStringExtra("zf_id") : "";
		final String url = this.getIntent().getStringExtra("url");
		final String wxurl = this.getIntent().getStringExtra("wxurl");
		final String title = this.getIntent().getStringExtra("title");
		final String content = this.getIntent().getStringExtra("content");
		final String imgUrl = this.getIntent().getStringExtra("imgurl");
		
		ShareHelper.setImage(mContext, imgUrl);
		
		if(AppState.userId=="" && !this.getIntent().hasExtra("iszhuanfa")){
			findViewById(R.id.sharesetting_login_b1).setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					ShareHelper.shareToSina(ShareActivity.this, url, title, content);
				}
			});
			findViewById(R.id.sharesetting_login_b2).setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					ShareHelper.shareToQzone(ShareActivity.this, url, title, content);
				}
			});
		}else{
			// sharesetting_b7 exists only in the full layout; it opens YaoQingActivity and closes
			// this sheet so back does not return here.
			findViewById(R.id.sharesetting_b7).setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(ShareActivity.this, YaoQingActivity.class);
					startActivity(intent);
					finish();
				}
			});
		}
		
		// These four ids are bound in both branches, so both layouts must define them or
		// findViewById returns null.
		findViewById(R.id.sharesetting_b1).setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.sharesetting_b2).setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				ShareHelper.shareToWeixinZone(ShareActivity.this, wxurl, title, content);
			}
		});
		findViewById(R.id.sharesetting_b5).setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				ShareHelper.shareToSms(ShareActivity.this, title, wxurl);
			}
		});
		findViewById(R.id.sharesetting_b3).setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				ShareHelper.shareToWeixin(ShareActivity.this, wxurl, title, content);
			}
		});
		
	}
	
	@Override
	protected void onResume(){
		super.onResume();
		// finishShare was cleared in onLoad, so the sheet closes here only after something sets it
		// during the share round trip.
		if(AppState.userId!="" && AppState.finishShare){
			finish();
		}
	}
	
}
