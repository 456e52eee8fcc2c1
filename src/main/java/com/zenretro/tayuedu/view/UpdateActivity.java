/*
 * Runs the in-app update flow for a caller-supplied Context rather than acting as an Activity
 * itself. The static showUpdate stores the download URL, version, and the force and auto-install
 * flags, then builds an instance that shows a 280dp dialog. That dialog is gated by
 * AppState.showUpdateFlag, so it appears once per flag reset. Its update button opens a progress
 * dialog and starts DownloadThread with this instance. installApk hands the saved APK to the
 * package installer and then ends the app's own process.
 */
package com.zenretro.tayuedu.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zenretro.tayuedu.R;
import com.zenretro.tayuedu.app.AppState;
import com.zenretro.tayuedu.utils.AppUtils;

import java.io.File;

@SuppressLint("HandlerLeak")
public class UpdateActivity {
	
	public static String updateTitle;
	public static String downloadUrl;
	public static String newVersion;
	/**
	 * A forced update hides the cancel controls on both dialogs; back is swallowed in both
	 * regardless.
	 */
	private static boolean forceUpdate = true;
	static boolean autoInstall = false;
	String saveDir;
	
	Context context = null;
	
	Dialog progressDialog;
	TextView progressText;
	int progress;
	boolean downloading = false;
	
	public UpdateActivity(Context context) {
		this.context = context;
	}
	
	/**
	 * forceUpdateStr and autoInstallStr count as true only when they equal "1"; any other text,
	 * such as "0" or "true", gives false. The static fields are shared by all instances, so a
	 * second call overwrites the first.
	 */
	public static void showUpdate(Context context,String updateTitleStr,String downloadUrlStr,String newVersionStr,String forceUpdateStr,String autoInstallStr) {
		downloadUrl = downloadUrlStr;
		newVersion = newVersionStr;
		forceUpdate = forceUpdateStr.equals("1");
		autoInstall = autoInstallStr.equals("1");
		new UpdateActivity(context).showUpdateDialog(updateTitleStr);
	}
	
	private void showUpdateDialog(String updateTitleStr) {
		try{
			// The flag is cleared right after show, so later calls return here until other code
			// sets AppState.showUpdateFlag again.
			if(!AppState.showUpdateFlag){
				return;
			}
			AlertDialog dialog = new AlertDialog.Builder(context).create();
			// show() comes before setContentView on the window because the dialog's window content
			// is only set after the dialog has been shown.
			dialog.show();
			AppState.showUpdateFlag = false;
			Window window = dialog.getWindow();
			WindowManager.LayoutParams lp = window.getAttributes();
			lp.width = AppUtils.dpToPx(context, 280);
			window.setAttributes(lp);
			window.setContentView(R.layout.dialog_update);
			
			TextView update = (TextView) window.findViewById(R.id.dialog_update_b1);
			update.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					showProgressDialog();
				}
			});
			window.findViewById(R.id.dialog_update_b2).setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					
				}
			});
			TextView cancel = (TextView) window.findViewById(R.id.dialog_update_b3);
			TextView updateTitle = (TextView) window.findViewById(R.id.dialog_update_title);
			
			// The title view stays as the layout defines it unless a non-empty HTML string is
			// given, which is rendered through Html.fromHtml.
			if (updateTitleStr != null && !updateTitleStr.equals("")) {
				updateTitle.setText(Html.fromHtml(updateTitleStr));
				updateTitle.setVisibility(View.VISIBLE);
			}
			
			if(forceUpdate){
				cancel.setVisibility(View.GONE);
			}else{
				cancel.setVisibility(View.VISIBLE);
			}
			cancel.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			
			// Together with the key listener that swallows back, the dialog can only close through
			// the cancel button, and only when that button is visible.
			dialog.setCancelable(false);
			dialog.setOnKeyListener(new DialogInterface.OnKeyListener(){
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode,KeyEvent event) {
					if(keyCode == KeyEvent.KEYCODE_BACK){
						return true;
					}
					return false;
				}
			});
			
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}
	
	final void showProgressDialog() {
		try {
			// The downloading flag is reset before the dialog and download thread start; the b1
			// button also clears it when the user dismisses the progress dialog.
			downloading = false;
			progressDialog = new AlertDialog.Builder(context).create();
			progressDialog.show();
			Window window = progressDialog.getWindow();
			window.setContentView(R.layout.dialog_updateing);
			progressText = (TextView) window.findViewById(R.id.dialog_updateing_t1);
			
			if(forceUpdate){
				window.findViewById(R.id.dialog_updateing_bc).setVisibility(View.GONE);
			}else{
				window.findViewById(R.id.dialog_updateing_bc).setVisibility(View.VISIBLE);
			}
			window.findViewById(R.id.dialog_updateing_b1).setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					downloading = false;
					progressDialog.dismiss();
				}
			});
			
			progressDialog.setCancelable(false);
			progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener(){
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode,KeyEvent event) {
					if(keyCode == KeyEvent.KEYCODE_BACK){
						return true;
					}
					return false;
				}
			});
			
			startDownload();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * UpdateHandler and DownloadThread both receive this instance, which is how the download
	 * reaches progressDialog, progressText and the download state.
	 */
	Handler updateHandler = new UpdateHandler(this);
	
	private void startDownload() {
		new DownloadThread(this).start();
	}
	
	final void installApk() {
		try {
			// The APK is expected in saveDir under a fixed file name; when it is missing, nothing
			// happens.
			File file = new File(saveDir, "他阅读.apk");
			if (file.exists()) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
				((Activity) context).startActivityForResult(intent, 0);
				// The process is killed right after the installer is launched, so the result of
				// startActivityForResult is never delivered to this app.
				android.os.Process.killProcess(android.os.Process.myPid());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
