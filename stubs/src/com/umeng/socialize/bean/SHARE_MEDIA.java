// Stand-in for Umeng share's SHARE_MEDIA: the platforms shared to, with the package of each one's app.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN_CIRCLE("com.tencent.mm");

    public final String appPackage;

    SHARE_MEDIA(String appPackage) {
        this.appPackage = appPackage;
    }
}
