/*
 * WeChat sharing (links and images, to a chat or to Moments) and WeChat login, sent through the
 * WeChat OpenSDK IWXAPI kept in CommonConfig.api (created on first use when nothing set it).
 */
package com.telnera.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.telnera.other.CommonConfig;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class WxShareAndLoginUtils {

    /** Share to a chat. */
    public static final int WECHAT_FRIEND = SendMessageToWX.Req.WXSceneSession;
    /** Share to Moments. */
    public static final int WECHAT_MOMENT = SendMessageToWX.Req.WXSceneTimeline;

    private static final int THUMB_SIZE = 150;

    public static IWXAPI api(Context context) {
        IWXAPI api = CommonConfig.INSTANCE.getApi();
        if (api == null) {
            String appId = CommonConfig.INSTANCE.getWXAPPID();
            api = WXAPIFactory.createWXAPI(context.getApplicationContext(), appId, true);
            api.registerApp(appId);
            CommonConfig.INSTANCE.setApi(api);
        }
        return api;
    }

    public static void WxLogin(Context context) {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_login";
        api(context).sendReq(req);
    }

    /** A web page with the app resource drawable as its thumbnail. */
    public static void WxUrlShare(Context context, String url, String title, String description,
                                  int thumbResId, int scene) {
        Bitmap thumb = BitmapFactory.decodeResource(context.getResources(), thumbResId);
        sendWebPage(context, url, title, description, thumb, scene);
    }

    /** A web page with the given bitmap as its thumbnail. */
    public static void WxUrlShare1(Context context, String url, String title, String description,
                                   Bitmap thumb, int scene) {
        sendWebPage(context, url, title, description, thumb, scene);
    }

    /** An image. */
    public static void WxBitmapShare(Context context, Bitmap bitmap, int scene) {
        WXMediaMessage msg = new WXMediaMessage(new WXImageObject(bitmap));
        msg.thumbData = thumbData(bitmap);
        send(context, msg, "img", scene);
    }

    /** Downloads and decodes the image at url; null when it cannot. Call off the main thread. */
    public static Bitmap getBitMBitmap(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10_000);
            connection.setReadTimeout(10_000);
            connection.setDoInput(true);
            try (InputStream in = connection.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static void sendWebPage(Context context, String url, String title, String description,
                                    Bitmap thumb, int scene) {
        WXWebpageObject page = new WXWebpageObject();
        page.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(page);
        msg.title = title;
        msg.description = description;
        msg.thumbData = thumbData(thumb);
        send(context, msg, "webpage", scene);
    }

    private static void send(Context context, WXMediaMessage msg, String type, int scene) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = type + System.currentTimeMillis();
        req.message = msg;
        req.scene = scene;
        api(context).sendReq(req);
    }

    /** The bitmap scaled to a small JPEG, as WeChat limits thumbnails to 32 KB. */
    private static byte[] thumbData(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 90;
        do {
            out.reset();
            thumb.compress(Bitmap.CompressFormat.JPEG, quality, out);
            quality -= 10;
        } while (out.size() > WXMediaMessage.THUMB_LENGTH_LIMIT && quality > 10);
        return out.toByteArray();
    }
}
