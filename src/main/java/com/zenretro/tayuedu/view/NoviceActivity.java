/*
 * Intro screen with one button that opens the home screen and finishes itself, so pressing back on
 * the home screen does not come back here.
 */
package com.zenretro.tayuedu.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.zenretro.tayuedu.R;

public class NoviceActivity extends BaseActivity {

	@Override
	protected void onLoadContentView() {
		setContentView(R.layout.novice);
	}

	@Override
	protected void onLoad(Bundle savedInstanceState) {
		findViewById(R.id.novice_b1).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(mContext, MainActivity.class));
				finish();
			}
		});
	}
}
