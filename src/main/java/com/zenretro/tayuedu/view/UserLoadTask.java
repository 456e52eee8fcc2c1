/*
 * Fetches the current user's record for DetailActivity; constructing the task is what starts the
 * request, with no progress display, to AppState.serverUrl.
 */
package com.zenretro.tayuedu.view;

import com.zenretro.tayuedu.api.ApiParams;
import com.zenretro.tayuedu.app.AppState;
import com.zenretro.tayuedu.net.HttpTask;
import com.zenretro.tayuedu.utils.JsonUtils;

import java.util.HashMap;

class UserLoadTask extends HttpTask {
    final DetailActivity activity;

    public UserLoadTask(DetailActivity activity) {
        super();
        this.activity = activity;

        init(activity.mContext, ApiParams.actionParams(activity.mContext, "user"));
        setShowProgress(false);
        execute(true, AppState.serverUrl);
    }

    @Override
    protected void onResponse(String[] jsonStrings) {
        if (jsonStrings != null) {
            try {
                HashMap<String, Object> map = JsonUtils.toMap(JsonUtils.parseJson(jsonStrings[0]));

                if (map.size() > 0) {
                    // A response carrying a code key is treated as an error whose msg is toasted;
                    // the user is stored only when code is absent, and a null or empty response
                    // does nothing.
                    if (map.containsKey("code")) {
                        this.activity.showToast(String.valueOf(map.get("msg")));
                    } else {
                        this.activity.setUser(map);
                        // Message 1 is sent only after setUser has run, so whatever the handler
                        // does on it already sees the new user.
                        activity.handler.sendEmptyMessage(1);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
