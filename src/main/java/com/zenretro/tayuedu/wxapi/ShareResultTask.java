/*
 * After a successful share, asks the server for the zhuanfa_get_result outcome of the given zfId
 * and share type and toasts whatever msg comes back.
 */
package com.zenretro.tayuedu.wxapi;

import com.zenretro.tayuedu.api.ApiParams;
import com.zenretro.tayuedu.app.AppState;
import com.zenretro.tayuedu.net.HttpTask;
import com.zenretro.tayuedu.utils.JsonUtils;

import java.util.HashMap;
import java.util.Map;

class ShareResultTask extends HttpTask {
    final WXEntryActivity activity;

    public ShareResultTask(WXEntryActivity activity, String zfId, String shareType) {
        super();
        this.activity = activity;

        Map<String, String> params = ApiParams.actionParams(activity.mContext, "zhuanfa_get_result");
        params.put("zf_id", zfId);
        params.put("share_type", shareType);
        init(activity.mContext, params);
        setShowProgress(false);
        execute(true, AppState.serverUrl);
    }

    @Override
    protected void onResponse(String[] jsonStrings) {
        if (jsonStrings != null) {
            try {
                HashMap<String, Object> map = JsonUtils.toMap(JsonUtils.parseJson(jsonStrings[0]));
                // The msg is toasted only when present and non-empty; its absence, or a null or
                // unparsable response, shows nothing.
                if (map.containsKey("msg") && !String.valueOf(map.get("msg")).isEmpty()) {
                    this.activity.showToast(String.valueOf(map.get("msg")));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // finish runs on every path through onResponse, errors included, so the entry activity
        // closes once the result request answers.
        this.activity.finish();
    }
}
