package com.zenretro.tayuedu.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.zenretro.tayuedu.app.AppState;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;

public class ShareHelper {
    /** WeChat's thumbnail of the share; a share goes out without it while it is null. */
    static Bitmap image;

    public static void setImage(Context context, final String imgUrl) {
        image = null;
        if (imgUrl == null || imgUrl.isEmpty()) return;
        new Thread(new Runnable() {
            public void run() {
                try (InputStream in = new URL(imgUrl).openStream()) {
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    if (bitmap != null) image = Bitmap.createScaledBitmap(bitmap, 120, 120, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public static void shareToWeixin(Activity activity, String url, String title, String content) {
        shareToWx(activity, url, title, content, SendMessageToWX.Req.WXSceneSession, "0");
    }

    public static void shareToWeixinZone(Activity activity, String url, String title, String content) {
        shareToWx(activity, url, title, content, SendMessageToWX.Req.WXSceneTimeline, "1");
    }

    private static void shareToWx(Activity activity, String url, String title, String content, int scene, String state) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage message = new WXMediaMessage(webpage);
        message.title = title;
        message.description = content;
        if (image != null) message.setThumbImage(image);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = message;
        req.scene = scene;
        AppState.state = state;
        if (AppUtils.createWxApi(activity, false).sendReq(req)) {
            AppState.finishShare = true;
        } else {
            Toast.makeText(activity, "分享失败，请先安装微信", Toast.LENGTH_LONG).show();
        }
    }

    public static void shareToSms(Activity activity, String title, String url) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
        intent.putExtra("sms_body", title + " " + url);
        start(activity, intent);
    }

    public static void shareToSina(Activity activity, String url, String title, String content) {
        openPage(activity, "http://service.weibo.com/share/share.php?url=" + encode(url) + "&title=" + encode(title + " " + content));
    }

    public static void shareToQzone(Activity activity, String url, String title, String content) {
        openPage(activity, "https://sns.qzone.qq.com/cgi-bin/qzshare/cgi_qzshare_onekey?url=" + encode(url)
                + "&title=" + encode(title) + "&summary=" + encode(content));
    }

    private static void openPage(Activity activity, String page) {
        start(activity, new Intent(Intent.ACTION_VIEW, Uri.parse(page)));
    }

    private static void start(Activity activity, Intent intent) {
        try {
            activity.startActivity(intent);
            AppState.finishShare = true;
        } catch (Exception e) {
            Toast.makeText(activity, "分享失败", Toast.LENGTH_SHORT).show();
        }
    }

    private static String encode(String text) {
        try {
            return URLEncoder.encode(String.valueOf(text), "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }
}
