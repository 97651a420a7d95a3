// Stand-in for Android-PickerView's TimePickerView (com.bigkoo.pickerview.f.c_2: d/show, f/dismiss, m/returnData,
// a/setOnDismissListener): a bottom dialog with a wheel per chosen date field, handing the time to the listener.
package com.bigkoo.pickerview.f;

import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.b.b_2;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Builds a bottom Dialog with one WheelView per field turned on in the builder, starting each on
 * today's value. Unlike the library picker, which is cyclic only when asked, every wheel here
 * wraps around, since setCyclic is never called.
 */
public class c_2 {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final int[] MIN = {1900, 1, 1, 0, 0, 0};
    private static final int[] MAX = {2100, 12, 31, 23, 59, 59};

    private final b_2 builder;
    private final Dialog dialog;
    private final WheelView[] wheels = new WheelView[FIELDS.length];

    public c_2(b_2 builder) {
        this.builder = builder;
        dialog = new Dialog(builder.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(builder.outSideCancelable);
        LinearLayout content = new LinearLayout(builder.context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(0xFFFFFFFF);
        if (builder.layoutRes != 0) {
            View custom = LayoutInflater.from(builder.context).inflate(builder.layoutRes, content, false);
            content.addView(custom);
            if (builder.customListener != null) {
                builder.customListener.customLayout(custom);
            }
        }
        LinearLayout row = new LinearLayout(builder.context);
        Calendar now = Calendar.getInstance();
        for (int i = 0; i < FIELDS.length; i++) {
            if (!builder.type[i]) {
                continue;
            }
            List<String> items = new ArrayList<>();
            // Every field lists MIN to MAX, so the day wheel always runs to 31, where the library
            // trims it to the month's length. Here m() hands day 31 of a 30-day month to the
            // lenient Calendar, which rolls it to the 1st of the next month.
            for (int value = MIN[i]; value <= MAX[i]; value++) {
                items.add(String.format("%02d", value));
            }
            WheelView wheel = new WheelView(builder.context);
            wheel.setAdapter(new ArrayWheelAdapter<>(items));
            wheel.setTextSize(builder.textSize);
            wheel.setLabel(builder.labels[i]);
            wheel.setDividerColor(builder.dividerColor);
            int value = now.get(FIELDS[i]) + (FIELDS[i] == Calendar.MONTH ? 1 : 0);
            wheel.setCurrentItem(Math.max(0, value - MIN[i]));
            row.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            wheels[i] = wheel;
        }
        content.addView(row);
        dialog.setContentView(content);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /** show */
    public void d() {
        dialog.show();
    }

    /** dismiss */
    public void f() {
        dialog.dismiss();
    }

    /** returnData: the time on the wheels (fields without a wheel keep today's) goes to the listener */
    public void m() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.MILLISECOND, 0);
        for (int i = 0; i < FIELDS.length; i++) {
            if (wheels[i] != null) {
                int value = MIN[i] + wheels[i].getCurrentItem();
                calendar.set(FIELDS[i], FIELDS[i] == Calendar.MONTH ? value - 1 : value);
            }
        }
        if (builder.timeSelectListener != null) {
            builder.timeSelectListener.onTimeSelect(calendar.getTime(), null);
        }
    }

    /** setOnDismissListener */
    public void a(OnDismissListener listener) {
        dialog.setOnDismissListener(d -> listener.onDismiss(this));
    }

    public interface OnDismissListener {
        void onDismiss(Object o);
    }
}
