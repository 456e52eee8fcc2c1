/*
 * Returns the device model and Android release as one string; the context argument is never read.
 */
package com.zenretro.tayuedu.utils;

import android.content.Context;
import android.os.Build;

public class DeviceInfo {

    public static String getPhoneInfo(Context context) {
        return Build.MODEL + ", Android " + Build.VERSION.RELEASE;
    }
}
