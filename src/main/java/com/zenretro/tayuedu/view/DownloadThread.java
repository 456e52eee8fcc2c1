/*
 * Downloads the update APK from UpdateActivity.downloadUrl into the app's external files folder on
 * its own thread. It shares state with the activity through the activity's fields: downloading is
 * raised at construction and can be lowered to cancel, progress holds the last percent sent, and
 * saveDir gets the folder path. Messages go through updateHandler, so the activity handles them on
 * its own thread.
 */
package com.zenretro.tayuedu.view;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Downloads while downloading holds; tells updateHandler 1 progress, 2 done, -1 failed. */
class DownloadThread extends Thread {
    final UpdateActivity activity;

    DownloadThread(UpdateActivity activity) {
        this.activity = activity;
        activity.downloading = true;
    }

    /** The app's own folder for updates, cleared at the next start. */
    static File updateDir(Context context) {
        return new File(context.getExternalFilesDir(null), "update");
    }

    @Override
    public void run() {
        File dir = updateDir(activity.context);
        activity.saveDir = dir.getPath();
        File file = new File(dir, "他阅读.apk");
        try {
            dir.mkdirs();
            HttpURLConnection connection = (HttpURLConnection) new URL(UpdateActivity.downloadUrl).openConnection();
            // -1 when the server gives no length; progress then stays 0 until the download ends.
            int length = connection.getContentLength();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int count = 0;
                for (int n; activity.downloading && (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    count += n;
                    // The long arithmetic keeps count × 100 from overflowing an int past about 21
                    // MB; e.g. 2,500,000 of 5,000,000 bytes gives 50. Only a change in the percent
                    // sends a message, so at most about 101 progress messages go out.
                    int progress = length > 0 ? (int) (count * 100L / length) : 0;
                    if (progress != activity.progress) {
                        activity.progress = progress;
                        activity.updateHandler.sendEmptyMessage(1);
                    }
                }
            }
            if (activity.downloading) {
                activity.updateHandler.sendEmptyMessage(2);
            } else {
                // A cancelled download leaves no partial file behind.
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
            file.delete();
            activity.updateHandler.sendEmptyMessage(-1);
        }
    }
}
