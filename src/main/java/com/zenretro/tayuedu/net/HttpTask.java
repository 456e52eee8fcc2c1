package com.zenretro.tayuedu.net;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.zenretro.tayuedu.R;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * One request: execute(post, url) sends it off the main thread, then onResponse gets the
 * answer's body on the main thread, or null when the request failed.
 */
public class HttpTask extends AsyncTask<Object, Void, String[]> {
    protected Context context;
    private Map<String, String> params;
    private boolean showProgress = true;
    private AlertDialog progressDialog;

    public void init(Context context, Map<String, String> params) {
        this.context = context;
        this.params = params;
    }

    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
    }

    @Override
    protected void onPreExecute() {
        if (showProgress && context instanceof Activity && !((Activity) context).isFinishing()) {
            progressDialog = new AlertDialog.Builder(context).create();
            progressDialog.show();
            progressDialog.getWindow().setContentView(R.layout.dialog_loading);
        }
    }

    /** args: whether the params are posted, then the URL. */
    @Override
    protected String[] doInBackground(Object... args) {
        try {
            StringBuilder body = new StringBuilder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                if (body.length() > 0) body.append('&');
                body.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
            }
            boolean post = (Boolean) args[0];
            String url = String.valueOf(args[1]);
            if (!post && body.length() > 0) url += (url.contains("?") ? "&" : "?") + body;
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (post) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.toString().getBytes("UTF-8"));
                }
            }
            if (connection.getResponseCode() >= 400) return null;
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream answer = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) answer.write(buffer, 0, n);
                return new String[]{answer.toString("UTF-8")};
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(String[] result) {
        if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
        onResponse(result);
    }

    protected void onResponse(String[] jsonStrings) {
    }
}
