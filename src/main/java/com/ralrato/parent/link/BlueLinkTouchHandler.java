package com.ralrato.parent.link;

import android.text.method.LinkMovementMethod;

/**
 * 让 TextView 里的链接可点击；点在链接外时照常交给 TextView 的点击监听。
 */
public class BlueLinkTouchHandler extends LinkMovementMethod {
}
