/*
 * Phone-number sign-in. The button reads the number and posts act=phone_login with it. On success
 * it stores the returned map as the user, sets AppState.loginStatus to 1 and closes the screen.
 * The request shows the loading dialog, since progress is left on.
 */
package com.zenretro.tayuedu.view;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

import com.zenretro.tayuedu.R;
import com.zenretro.tayuedu.api.ApiParams;
import com.zenretro.tayuedu.app.AppState;
import com.zenretro.tayuedu.net.HttpTask;
import com.zenretro.tayuedu.utils.JsonUtils;

import java.util.HashMap;
import java.util.Map;

public class RegisterForPhoneActivity extends BaseActivity {

	@Override
	protected void onLoadContentView() {
		setContentView(R.layout.register_phone);
	}

	@Override
	protected void onLoad(Bundle savedInstanceState) {
		findViewById(R.id.register_phone_b1).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String phone = ((EditText) findViewById(R.id.register_phone_e1)).getText().toString().trim();
				// Only emptiness is checked; any other text is sent as typed.
				if (phone.isEmpty()) {
					showToast("请输入手机号码");
					return;
				}
				HttpTask task = new HttpTask() {
					@Override
					protected void onResponse(String[] jsonStrings) {
						try {
							HashMap<String, Object> map = JsonUtils.toMap(JsonUtils.parseJson(jsonStrings[0]));
							// A code key means the server refused; its msg is shown and the screen
							// stays open.
							if (map.containsKey("code")) {
								showToast(String.valueOf(map.get("msg")));
								return;
							}
							// The whole response map becomes the stored user, so its id becomes
							// the new AppState.userId.
							setUser(map);
							AppState.loginStatus = 1;
							showToast("登陆成功，开始赚钱吧~");
							finish();
						} catch (Exception e) {
							showToast("登陆失败，请重试");
						}
					}
				};
				Map<String, String> params = ApiParams.actionParams(mContext, "phone_login");
				params.put("phone", phone);
				task.init(mContext, params);
				task.execute(true, AppState.serverUrl);
			}
		});
	}
}
