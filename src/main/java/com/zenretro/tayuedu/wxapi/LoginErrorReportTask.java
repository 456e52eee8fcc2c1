/*
 * Reports a login failure to AppState.serverUrl by adding act login_error, the given message and
 * device info to the base parameters; construction starts the request without a progress display.
 */
package com.zenretro.tayuedu.wxapi;

import com.zenretro.tayuedu.api.ApiParams;
import com.zenretro.tayuedu.app.AppState;
import com.zenretro.tayuedu.net.HttpTask;
import com.zenretro.tayuedu.utils.DeviceInfo;

import java.util.Map;

class LoginErrorReportTask extends HttpTask {
    final WXEntryActivity activity;

    public LoginErrorReportTask(WXEntryActivity activity, String errorMessage) {
        super();
        this.activity = activity;

        try {
            Map<String, String> params = ApiParams.baseParams(activity.mContext);
            params.put("act", "login_error");
            params.put("error_msg", errorMessage);
            params.put("phoneinfo", DeviceInfo.getPhoneInfo(activity.mContext));
            init(activity.mContext, params);
            setShowProgress(false);
            execute(true, AppState.serverUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
