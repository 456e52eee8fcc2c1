/*
 * Startup work for StartActivity: it creates the home-screen shortcut once, recording this as
 * shortcut = 1 in ConfigsDBHelper, then deletes the update download directory left by earlier
 * runs.
 */
package com.zenretro.tayuedu.view;

import com.zenretro.tayuedu.db.ConfigsDBHelper;

class StartupTask implements Runnable {
    final StartActivity activity;

    StartupTask(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ConfigsDBHelper configs = ConfigsDBHelper.getInstance(activity);
        if (!configs.getConfig("shortcut").equals("1")) {
            activity.createShortcut();
            configs.setConfig("shortcut", "1");
        }
        activity.deleteRecursive(DownloadThread.updateDir(activity));
    }
}
