/*
 * Sends a link to a WeChat chat or moments through the SDK, or hands it to SMS or web share pages
 * through intents. setImage downloads the thumbnail on a background thread into the shared image
 * field, which shareToWx reads at send time; a share made before the download ends goes out
 * without a thumbnail. Each path records in AppState.finishShare whether the share was handed off.
 * WeChat shares also set AppState.state to 0 for a chat or 1 for moments.
 */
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

public class ShareHelper {
    /** WeChat's thumbnail; a share goes out without it while it is null. */
    static Bitmap image;

    public static void setImage(Context context, final String imgUrl) {
        // Cleared first, so a failed or skipped download never leaves the previous link's
        // thumbnail in place; a null or empty URL stops here.
        image = null;
        if (imgUrl == null || imgUrl.isEmpty()) return;
        new Thread(new Runnable() {
            public void run() {
                try (InputStream in = new URL(imgUrl).openStream()) {
                    // Scaled to 120×120 px; a stream that does not decode gives a null bitmap, the
                    // scaling throws into the catch, and image stays null.
                    image = Bitmap.createScaledBitmap(BitmapFactory.decodeStream(in), 120, 120, true);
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
        // The timestamp makes each request's transaction tag differ from the one before.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = message;
        req.scene = scene;
        AppState.state = state;
        // sendReq's return value is kept in finishShare; false shows a toast asking the user to
        // install WeChat.
        AppState.finishShare = AppUtils.createWxApi(activity, false).sendReq(req);
        if (!AppState.finishShare) Toast.makeText(activity, "分享失败，请先安装微信", Toast.LENGTH_LONG).show();
    }

    public static void shareToSms(Activity activity, String title, String url) {
        start(activity, new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:")).putExtra("sms_body", title + " " + url));
    }

    public static void shareToSina(Activity activity, String url, String title, String content) {
        // Title and content go together into the one title parameter, joined by a space and
        // escaped with Uri.encode.
        start(activity, new Intent(Intent.ACTION_VIEW, Uri.parse("http://service.weibo.com/share/share.php?url="
                + Uri.encode(url) + "&title=" + Uri.encode(title + " " + content))));
    }

    public static void shareToQzone(Activity activity, String url, String title, String content) {
        start(activity, new Intent(Intent.ACTION_VIEW, Uri.parse("https://sns.qzone.qq.com/cgi-bin/qzshare/cgi_qzshare_onekey?url="
                + Uri.encode(url) + "&title=" + Uri.encode(title) + "&summary=" + Uri.encode(content))));
    }

    private static void start(Activity activity, Intent intent) {
        activity.startActivity(intent);
        // Reached only after startActivity returns; if no app handles the intent, startActivity
        // throws and finishShare is left as it was.
        AppState.finishShare = true;
    }
}
