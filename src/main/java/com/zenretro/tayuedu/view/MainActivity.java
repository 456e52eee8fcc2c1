/*
 * Home screen. onLoad binds four buttons to intents built once, then asks the server whether a
 * newer version exists. checkUpdate posts act=version with no dialog. If the answer has update
 * equal to 1 and the screen is still open, it passes title, url, version, force and auto_install
 * as strings to UpdateActivity.showUpdate. onResume shows the sign-in button while no user id is
 * set.
 */
package com.zenretro.tayuedu.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.zenretro.tayuedu.R;
import com.zenretro.tayuedu.api.ApiParams;
import com.zenretro.tayuedu.app.AppState;
import com.zenretro.tayuedu.net.HttpTask;
import com.zenretro.tayuedu.utils.JsonUtils;

import java.util.HashMap;

public class MainActivity extends BaseActivity {

	@Override
	protected void onLoadContentView() {
		setContentView(R.layout.main);
	}

	@Override
	protected void onLoad(Bundle savedInstanceState) {
		open(R.id.main_login, new Intent(mContext, WXLoginActivity.class));
		open(R.id.main_detail, new Intent(mContext, DetailActivity.class));
		open(R.id.main_invite, new Intent(mContext, YaoQingActivity.class));
		open(R.id.main_help, new Intent(mContext, WebDetailActivity.class)
				.putExtra("act", "help").putExtra("url", AppState.serverUrl + "?m=help"));
		checkUpdate();
	}

	private void open(int id, final Intent intent) {
		findViewById(id).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(intent);
			}
		});
	}

	private void checkUpdate() {
		// With showUpdateFlag false the check is skipped entirely.
		if (!AppState.showUpdateFlag) return;
		HttpTask task = new HttpTask() {
			@Override
			protected void onResponse(String[] jsonStrings) {
				try {
					HashMap<String, Object> map = JsonUtils.toMap(JsonUtils.parseJson(jsonStrings[0]));
					// String.valueOf turns a missing key into the text "null", so only an update
					// value that prints as 1 passes, whether it is the number 1 or the string "1".
					if ("1".equals(String.valueOf(map.get("update"))) && !isFinishing()) {
						UpdateActivity.showUpdate(MainActivity.this, String.valueOf(map.get("title")), String.valueOf(map.get("url")),
								String.valueOf(map.get("version")), String.valueOf(map.get("force")), String.valueOf(map.get("auto_install")));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		task.init(mContext, ApiParams.actionParams(mContext, "version"));
		task.setShowProgress(false);
		task.execute(true, AppState.serverUrl);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to this screen, so the button hides after a sign-in done on another
		// screen.
		findViewById(R.id.main_login).setVisibility(AppState.userId == "" ? View.VISIBLE : View.GONE);
	}
}
