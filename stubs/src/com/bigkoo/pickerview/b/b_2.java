// Stand-in for Android-PickerView's TimePickerBuilder under its shortened name (com.bigkoo.pickerview.b.b_2):
// the called setters (layout, text size, type, labels, divider, outside cancel) and a()/build of a c_2.
package com.bigkoo.pickerview.b;

import android.content.Context;
import android.view.View;

import com.bigkoo.pickerview.f.c_2;

import java.util.Date;

public class b_2 {
    public final Context context;
    public final OnTimeSelectListener timeSelectListener;
    public int layoutRes;
    public CustomListener customListener;
    public int textSize = 18;
    public boolean[] type = {true, true, true, false, false, false};
    public String[] labels = {"", "", "", "", "", ""};
    public int dividerColor = 0xFFD5D5D5;
    public boolean outSideCancelable = true;

    public b_2(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.timeSelectListener = listener;
    }

    /** setLayoutRes: the layout shown above the wheels, handed to the listener to wire its buttons */
    public b_2 a(int layoutRes, CustomListener listener) {
        this.layoutRes = layoutRes;
        this.customListener = listener;
        return this;
    }

    /** setContentTextSize (sp) */
    public b_2 i(int textSize) {
        this.textSize = textSize;
        return this;
    }

    /** setType: which of year, month, day, hour, minute, second get a wheel */
    public b_2 a(boolean[] type) {
        this.type = type;
        return this;
    }

    /** setLineSpacingMultiplier: the plain wheels keep their own spacing */
    public b_2 a(float lineSpacingMultiplier) {
        return this;
    }

    /** setTextXOffset: the plain wheels centre their text */
    public b_2 a(int year, int month, int day, int hours, int minutes, int seconds) {
        return this;
    }

    /** isCenterLabel: the plain wheels put the label after every item */
    public b_2 e(boolean isCenterLabel) {
        return this;
    }

    /** setLabel */
    public b_2 a(String year, String month, String day, String hours, String minutes, String seconds) {
        this.labels = new String[]{year, month, day, hours, minutes, seconds};
        return this;
    }

    /** setDividerColor */
    public b_2 j(int dividerColor) {
        this.dividerColor = dividerColor;
        return this;
    }

    /** setOutSideColor: the plain picker dims behind itself as a dialog does */
    public b_2 k(int outSideColor) {
        return this;
    }

    /** setOutSideCancelable */
    public b_2 c(boolean cancelable) {
        this.outSideCancelable = cancelable;
        return this;
    }

    /** build */
    public c_2 a() {
        return new c_2(this);
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public interface CustomListener {
        void customLayout(View v);
    }
}
