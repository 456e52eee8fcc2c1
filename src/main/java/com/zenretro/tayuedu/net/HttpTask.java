/*
 * Runs one HTTP request as an AsyncTask. init supplies the context and form parameters, and
 * execute passes a Boolean post flag and the URL. The callbacks then run in order: onPreExecute
 * shows an optional loading dialog on the main thread, doInBackground does the network work on a
 * worker, and onPostExecute closes the dialog and hands the body to onResponse. Subclasses
 * override onResponse and get a one-element array, or null after any exception.
 */
package com.zenretro.tayuedu.net;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import com.zenretro.tayuedu.R;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/** execute(post, url) sends the request off the main thread; onResponse gets the answer, or null when it failed. */
public class HttpTask extends AsyncTask<Object, Void, String[]> {
    protected Context context;
    private Map<String, String> params;
    private boolean showProgress = true;
    private AlertDialog progressDialog;

    /**
     * Must be called before execute, since doInBackground reads params on the worker thread.
     */
    public void init(Context context, Map<String, String> params) {
        this.context = context;
        this.params = params;
    }

    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
    }

    @Override
    protected void onPreExecute() {
        // The dialog needs an Activity window that is not finishing; with any other context, or
        // after setShowProgress(false), the request runs with no dialog.
        if (showProgress && context instanceof Activity && !((Activity) context).isFinishing()) {
            progressDialog = new AlertDialog.Builder(context).create();
            progressDialog.show();
            progressDialog.getWindow().setContentView(R.layout.dialog_loading);
        }
    }

    @Override
    protected String[] doInBackground(Object... args) {
        try {
            Uri.Builder body = new Uri.Builder();
            for (Map.Entry<String, String> param : params.entrySet()) body.appendQueryParameter(param.getKey(), param.getValue());
            HttpURLConnection connection = (HttpURLConnection) new URL((String) args[1]).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            // args[0] true makes a POST with the params URL-encoded as a form body, e.g.
            // {act=list, type=jichu} becomes act=list&type=jichu, in HashMap order.
            if ((Boolean) args[0]) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.build().getEncodedQuery().getBytes("UTF-8"));
                }
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream answer = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                // Reads until end of stream; a 15 s timeout or an HTTP error status of 400 or
                // above throws into the catch below, which yields null.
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
        // The dialog is dismissed before onResponse, so a callback that finishes the activity does
        // not leave it showing.
        if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
        onResponse(result);
    }

    protected void onResponse(String[] jsonStrings) {
    }
}
