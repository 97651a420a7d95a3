/*
 * Span for a phone number, drawn underlined in a color resource. A click opens the dialer with
 * "tel:" plus the stored text. ACTION_DIAL only fills in the number and does not place the call,
 * so no call permission is needed.
 */
package com.ralrato.parent.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.ralrato.parent.R;

/**
 * 电话号码链接：点击打开拨号页并填入号码
 */
public class LinkSpan extends ClickableSpan {

    private final Context context;
    /**
     * Holds the bare number with no "tel:" scheme, because onClick adds it.
     */
    private final String url;

    public LinkSpan(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    @Override
    public void onClick(View widget) {
        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + url)));
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(ContextCompat.getColor(context, R.color.color_3794ff));
        ds.setUnderlineText(true);
    }
}
