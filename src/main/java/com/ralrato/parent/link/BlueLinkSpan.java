/*
 * Clickable span for a user name. It paints the text in a color resource with no underline. On
 * click it opens ChildHomeActivity for a student, passing the user id as a string under
 * "parent_id". The protected constructor lets subclasses pick the color, and the public one uses
 * the blue resource.
 */
package com.ralrato.parent.link;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.ralrato.parent.R;
import com.ralrato.parent.ui.activity.ChildHomeActivity;
import com.ralrato.parent.utils.ActivityNavigator;
import com.ralrato.parent.utils.log.Logger;

/**
 * 用户名链接（蓝色）。点击学生（roleId 1）的名字打开他的主页，其他角色没有主页。
 */
public class BlueLinkSpan extends ClickableSpan {

    private final Context context;
    private final int userId;
    private final int roleId;
    private final int colorRes;

    public BlueLinkSpan(Context context, int userId, int roleId) {
        this(context, userId, roleId, R.color.color_4184ee);
    }

    protected BlueLinkSpan(Context context, int userId, int roleId, int colorRes) {
        this.context = context;
        this.userId = userId;
        this.roleId = roleId;
        this.colorRes = colorRes;
    }

    @Override
    public void onClick(View widget) {
        if (roleId == 1) {
            // The int id is turned into a string by concatenation because the navigator passes a
            // string extra.
            ActivityNavigator.startActivityWithString(context, ChildHomeActivity.class, "parent_id", "" + userId);
        } else {
            // Other roles only log an error, and the click does nothing visible.
            Logger.e("role is not student");
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The color resource is resolved through the stored context each time the span is drawn.
        ds.setColor(ContextCompat.getColor(context, colorRes));
        ds.setUnderlineText(false);
    }
}
