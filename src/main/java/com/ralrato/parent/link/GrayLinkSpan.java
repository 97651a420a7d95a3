/*
 * Has the same click behaviour as BlueLinkSpan, drawn in the gray color resource through the
 * protected constructor.
 */
package com.ralrato.parent.link;

import android.content.Context;

import com.ralrato.parent.R;

/**
 * 灰色的用户名链接（点赞列表），点击同 BlueLinkSpan
 */
public class GrayLinkSpan extends BlueLinkSpan {

    public GrayLinkSpan(Context context, int userId, int roleId) {
        super(context, userId, roleId, R.color.color_666666);
    }
}
