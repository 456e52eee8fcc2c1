/*
 * Main-thread handler that drives UpdateActivity's progress dialog from download messages. A
 * message with what 1 shows the current percentage. A message with what 2 marks the download done
 * and either installs at once or waits for a tap on the text. A message with what -1 closes the
 * dialog with a failure toast.
 */
package com.zenretro.tayuedu.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

class UpdateHandler extends Handler {
    final UpdateActivity activity;

    UpdateHandler(UpdateActivity activity) {
        // Bound to the main looper, so views may be touched here whichever thread sends the
        // message.
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                // The percentage is read from activity.progress when the message is handled, not
                // carried in the message.
                activity.progressText.setText("正在下载 " + activity.progress + "%");
                break;
            case 2:
                activity.downloading = false;
                // With autoInstall off, the dialog stays open and the progress text becomes the
                // install button.
                if (UpdateActivity.autoInstall) {
                    activity.progressDialog.dismiss();
                    activity.installApk();
                    break;
                }
                activity.progressText.setText("下载完成，点击安装");
                activity.progressText.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        activity.progressDialog.dismiss();
                        activity.installApk();
                    }
                });
                break;
            case -1:
                activity.progressDialog.dismiss();
                Toast.makeText(activity.context, "下载失败，请稍候重试", Toast.LENGTH_LONG).show();
                break;
            default:
                break;
        }
    }
}
