/*
 * Shows one list of money records, chosen by the type extra. onLoad sets the title, wires the
 * close and note buttons, puts the handler in state 0, then posts act=list with that type. The
 * response becomes one text row per record, and the handler gets 1 for a filled list or 2 for an
 * error. Each row opens a dialog with that record's details.
 */
package com.zenretro.tayuedu.view;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenretro.tayuedu.R;
import com.zenretro.tayuedu.api.ApiParams;
import com.zenretro.tayuedu.app.AppState;
import com.zenretro.tayuedu.net.HttpTask;
import com.zenretro.tayuedu.utils.JsonUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DetailListActivity extends BaseActivity {
	/**
	 * TYPES and TITLES are parallel: a type's index in TYPES picks its title, so both must change
	 * together, e.g. tixian at index 4 gives TITLES[4].
	 */
	static final List<String> TYPES = Arrays.asList("zhuanfa", "qiang_hongbao", "leiji_yaoqing", "other", "tixian", "haoyou1", "haoyou2", "jichu", "fencheng");
	static final String[] TITLES = {"转发收入", "抢红包", "累计邀请", "其他收入", "提现记录", "一级好友", "二级好友", "基础奖励", "分成奖励"};

	Handler handler = new ViewStateHandler(this);
	String type;

	@Override
	protected void onLoadContentView() {
		setContentView(R.layout.detail_list);
	}

	@Override
	protected void onLoad(Bundle savedInstanceState) {
		type = getIntent().getStringExtra("type");
		// A missing or unknown type falls back to the generic title; the request below still sends
		// the type as given.
		setText(R.id.list_title_t1, TYPES.contains(type) ? TITLES[TYPES.indexOf(type)] : "明细");
		findViewById(R.id.list_title_b1).setOnClickListener(new CloseClickListener(this));
		findViewById(R.id.list_title_b2).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				AlertDialog dialog = openDialog(R.layout.dialog_note);
				dialog.getWindow().findViewById(R.id.dialog_note_b1).setOnClickListener(new DismissDialogSecondClickListener(DetailListActivity.this, dialog));
				dialog.getWindow().findViewById(R.id.dialog_note_link).setOnClickListener(new OpenWebDetailClickListener(DetailListActivity.this));
			}
		});
		handler.sendEmptyMessage(0);
		HttpTask task = new HttpTask() {
			@Override
			protected void onResponse(String[] jsonStrings) {
				try {
					// A null result from a failed request throws here and ends in state 2.
					HashMap<String, Object> map = JsonUtils.toMap(JsonUtils.parseJson(jsonStrings[0]));
					// Any code key is treated as a server error, whatever its value, and its msg
					// is shown.
					if (map.containsKey("code")) {
						showToast(String.valueOf(map.get("msg")));
						handler.sendEmptyMessage(2);
						return;
					}
					// A missing list makes the loop in showRecords throw, which also ends in state
					// 2; an empty list shows no rows but still sends 1.
					showRecords((List<?>) map.get("list"));
					handler.sendEmptyMessage(1);
				} catch (Exception e) {
					handler.sendEmptyMessage(2);
				}
			}
		};
		Map<String, String> params = ApiParams.actionParams(mContext, "list");
		params.put("type", type);
		task.init(mContext, params);
		task.setShowProgress(false);
		task.execute(true, AppState.serverUrl);
	}

	private void showRecords(List<?> records) {
		LinearLayout list = (LinearLayout) findViewById(R.id.load_success);
		// Cleared first, so a repeated response replaces the rows instead of adding to them.
		list.removeAllViews();
		for (Object item : records) {
			// Declared final so the row's click listener can read this record later.
			final Map<?, ?> record = (Map<?, ?>) item;
			TextView row = new TextView(this);
			row.setText(record.get("title") + "  " + record.get("amount") + "元  " + record.get("time"));
			row.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					AlertDialog dialog = openDialog(R.layout.dialog_record);
					((TextView) dialog.getWindow().findViewById(R.id.dialog_record_t1)).setText(record.get("title") + "\n" + record.get("amount") + "元\n" + record.get("time"));
					dialog.getWindow().findViewById(R.id.dialog_record_b1).setOnClickListener(new DismissDialogClickListener(DetailListActivity.this, dialog));
				}
			});
			list.addView(row);
		}
	}

	private AlertDialog openDialog(int layout) {
		AlertDialog dialog = new AlertDialog.Builder(this).create();
		dialog.show();
		dialog.getWindow().setContentView(layout);
		return dialog;
	}
}
