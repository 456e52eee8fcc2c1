/*
 * Earnings summary screen. draw reads the stored user map and fills three totals, and onLoad draws
 * once from what is stored, wires five buttons and starts a UserLoadTask with this activity. The
 * handler is created on the main thread and redraws on message 1, so a worker can post 1 to
 * repaint from the stored user.
 */
package com.zenretro.tayuedu.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.zenretro.tayuedu.R;

import java.util.HashMap;

public class DetailActivity extends BaseActivity {

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 1) draw();
		}
	};

	@Override
	protected void onLoadContentView() {
		setContentView(R.layout.detail);
	}

	@Override
	protected void onLoad(Bundle savedInstanceState) {
		draw();
		findViewById(R.id.detail_zhuanfa).setOnClickListener(new ForwardClickListener(this));
		findViewById(R.id.detail_qiang_hongbao).setOnClickListener(new GrabRedPacketClickListener(this));
		findViewById(R.id.detail_leiji_yaoqing).setOnClickListener(new LeijiInviteClickListener(this));
		findViewById(R.id.detail_other).setOnClickListener(new OtherShareClickListener(this));
		findViewById(R.id.detail_tixian).setOnClickListener(new WithdrawClickListener(this));
		new UserLoadTask(this);
	}

	final void draw() {
		HashMap<String, Object> user = getUserMap();
		// Missing keys show 0; values are printed as they came in the stored JSON, e.g. 12.5 shows
		// as 12.5元.
		setText(R.id.detail_t1, "总收入：" + (user.containsKey("jifenbao") ? user.get("jifenbao") : "0") + "元");
		setText(R.id.detail_t2, "基础奖励：" + (user.containsKey("jichu_jifenbao") ? user.get("jichu_jifenbao") : "0") + "元");
		setText(R.id.detail_t3, "分成奖励：" + (user.containsKey("fc_jifenbao") ? user.get("fc_jifenbao") : "0") + "元");
	}
}
