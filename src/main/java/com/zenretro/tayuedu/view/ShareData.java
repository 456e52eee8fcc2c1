/*
 * Requests the share_content action from AppState.serverUrl as soon as it is constructed, with no
 * progress dialog, and copies the reply's url, wxurl, title, content and imgurl into static
 * fields. ShareClickListener reads those fields later, so it needs no reference to this task.
 * Error replies and failures show as toasts on the YaoQingActivity passed in.
 */
package com.zenretro.tayuedu.view;

import com.zenretro.tayuedu.api.ApiParams;
import com.zenretro.tayuedu.app.AppState;
import com.zenretro.tayuedu.net.HttpTask;
import com.zenretro.tayuedu.utils.JsonUtils;

import java.util.HashMap;

/** The invite's share content, kept for the share and copy-link buttons. */
class ShareData extends HttpTask {
    /**
     * Static, so the values outlive this task and are shared by every screen; each successful
     * response overwrites all five.
     */
    static String url = "";
    static String wxurl = "";
    static String title = "";
    static String content = "";
    static String imgurl = "";
    final YaoQingActivity activity;

    ShareData(YaoQingActivity activity) {
        super();
        this.activity = activity;

        init(activity.mContext, ApiParams.actionParams(activity.mContext, "share_content"));
        setShowProgress(false);
        execute(true, AppState.serverUrl);
    }

    @Override
    protected void onResponse(String[] jsonStrings) {
        try {
            HashMap<String, Object> map = JsonUtils.toMap(JsonUtils.parseJson(jsonStrings[0]));
            // A reply carrying a code key is an error reply: its msg is toasted and the stored
            // fields are left unchanged.
            if (map.containsKey("code")) {
                activity.showToast(String.valueOf(map.get("msg")));
                return;
            }
            // String.valueOf turns a missing key into the text "null" rather than failing.
            url = String.valueOf(map.get("url"));
            wxurl = String.valueOf(map.get("wxurl"));
            title = String.valueOf(map.get("title"));
            content = String.valueOf(map.get("content"));
            imgurl = String.valueOf(map.get("imgurl"));
        } catch (Exception e) {
            activity.showToast("网络繁忙，请稍候重试");
        }
    }
}
