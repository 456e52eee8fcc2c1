/*
 * Base for every screen. onCreate reloads the signed-in user's id from the configs table into
 * AppState.userId, then calls the subclass's onLoadContentView and onLoad in that order, so onLoad
 * can rely on the layout being set. The user is kept as one JSON string under the key user;
 * getUserMap reads it and setUser writes it. The remaining methods are view and navigation helpers
 * shared by subclasses.
 */
package com.zenretro.tayuedu.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenretro.tayuedu.app.AppState;
import com.zenretro.tayuedu.db.ConfigsDBHelper;
import com.zenretro.tayuedu.utils.JsonUtils;

import org.json.JSONObject;

import java.util.HashMap;

public abstract class BaseActivity extends Activity {
    public Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        HashMap<String, Object> user = getUserMap();
        // Runs before onLoad on every create, so each screen starts from the stored user; no
        // stored user, or no id key, gives the empty id.
        AppState.userId = user.containsKey("id") ? String.valueOf(user.get("id")) : "";
        onLoadContentView();
        onLoad(savedInstanceState);
    }

    protected abstract void onLoadContentView();

    protected abstract void onLoad(Bundle savedInstanceState);

    /** The signed-in user; empty when none. */
    public HashMap<String, Object> getUserMap() {
        try {
            // With no stored row the empty string fails to parse; that and any other error fall
            // into the catch and give an empty map.
            return JsonUtils.toMap(JsonUtils.parseJson(ConfigsDBHelper.getInstance(this).getConfig("user")));
        } catch (Exception e) {
            return new HashMap<String, Object>();
        }
    }

    public void setUser(HashMap<String, Object> user) {
        ConfigsDBHelper.getInstance(this).setConfig("user", new JSONObject(user).toString());
        // The id is stored as text; a map without id gives the string "null".
        AppState.userId = String.valueOf(user.get("id"));
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void exit() {
        finish();
    }

    public void setResultFinish(int resultCode) {
        setResult(resultCode);
        finish();
    }

    public void setVisibility(int[] ids) {
        for (int id : ids) findViewById(id).setVisibility(View.VISIBLE);
    }

    public void setGoneVisibility(int[] gone, int[] shown) {
        for (int id : gone) findViewById(id).setVisibility(View.GONE);
        setVisibility(shown);
    }

    public void setFocusableView(int id) {
        View view = findViewById(id);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
    }

    public void setText(int id, CharSequence text) {
        ((TextView) findViewById(id)).setText(text);
    }

    /**
     * Passes type as an intent extra, which DetailListActivity reads to choose its title and list.
     */
    public void startActivity(Class<?> screen, String type) {
        Intent intent = new Intent(this, screen);
        intent.putExtra("type", type);
        startActivity(intent);
    }

    @SuppressLint("SetJavaScriptEnabled")
    protected void initWebView(WebView webView, boolean wideView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // With wideView true the page's viewport meta tag sets its layout width.
        settings.setUseWideViewPort(wideView);
        webView.setWebChromeClient(new WebChromeClient());
    }
}
