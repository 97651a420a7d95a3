// Stand-in for Umeng share's ShareAction: open() shares to the first platform listed; one whose app isn't
// installed answers through onError, otherwise the picture goes to WeChat through the served opensdk.
package com.umeng.socialize;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.ByteArrayOutputStream;

public class ShareAction {
    private final Activity activity;
    private String text;
    private UMImage image;
    private SHARE_MEDIA[] platforms = new SHARE_MEDIA[0];
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.image = image;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        this.platforms = platforms;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Unlike Umeng, whose open() shows a board of the listed platforms to pick from, this shares
     * at once to the first listed platform and ignores the rest.
     */
    public void open() {
        if (platforms.length == 0) {
            return;
        }
        SHARE_MEDIA platform = platforms[0];
        if (listener != null) {
            listener.onStart(platform);
        }
        try {
            activity.getPackageManager().getPackageInfo(platform.appPackage, 0);
        } catch (PackageManager.NameNotFoundException e) {
            if (listener != null) {
                listener.onError(platform, new IllegalStateException(platform + " is not installed"));
            }
            return;
        }
        WXMediaMessage message = new WXMediaMessage();
        message.description = text;
        if (image != null && image.bitmap != null) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            image.bitmap.compress(CompressFormat.PNG, 100, bytes);
            message.mediaObject = new WXImageObject(bytes.toByteArray());
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = message;
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        boolean sent = WXAPIFactory.createWXAPI(activity, PlatformConfig.weixinAppId).sendReq(req);
        // Umeng calls onResult once WeChat answers; here it follows sendReq at once.
        if (listener != null) {
            if (sent) {
                listener.onResult(platform);
            } else {
                listener.onError(platform, new IllegalStateException("WeChat refused the share"));
            }
        }
    }
}
