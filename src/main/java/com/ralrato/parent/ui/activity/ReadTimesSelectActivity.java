/*
 * Lets the user pick a daily start and end time for reading, checks the pair against each other
 * and against a minimum length, submits it through the presenter and returns the chosen dates to
 * the caller. onFinish2 builds both pickers and fills the labels from intent extras. Each picker
 * callback validates against the other end, using that end's picked Date if there is one and its
 * text otherwise. The confirm view submits the current pair, and onSubmitDone packs the Dates into
 * the result intent and finishes.
 */
package com.ralrato.parent.ui.activity;

import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.b.b_2;
import com.bigkoo.pickerview.f.c_2;
import com.ralrato.parent.R;
import com.ralrato.parent.ui.contract.OrderSubmitContract;
import com.ralrato.parent.ui.presenter.ReadingTimePresenter;
import com.ralrato.parent.utils.DateUtils;
import com.ralrato.parent.utils.ToastUtils;
import com.ralrato.parent.utils.log.Logger;
import com.ralrato.parentbase.utils.SpUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 时间段选择
 */

public class ReadTimesSelectActivity extends BaseActivity<OrderSubmitContract.Presenter> implements OrderSubmitContract.View2 {

    @BindView(R.id.cl_title_bar)
    ConstraintLayout cl_title;
    @BindView(R.id.tv_time_select_from_time)
    TextView tv_fromTime;
    @BindView(R.id.cl_time_select_from)
    ConstraintLayout cl_from;
    @BindView(R.id.tv_time_select_to_time)
    TextView tv_toTime;
    @BindView(R.id.cl_time_select_to)
    ConstraintLayout cl_to;
    @BindView(R.id.tv_right)
    TextView tv_right;

    /**
     * Set only in the picker callbacks after validation passes, so each stays null until the user
     * picks that end; the text fields below are used instead while it is null.
     */
    private Date fromDate;
    private Date toDate;
    private c_2 toPicker;

    /**
     * Holds either the time string from the intent or the formatted picked time, and is read as
     * the fallback whenever the matching Date is null.
     */
    private String fromTimeText;
    private String toTimeText;
    //外面传过来的最低时长
    private int minReadTime;
    private c_2 fromPicker;

    @Override
    public void onFinish2() {
        setTitle(R.string.times_setting);
        tv_right.setText(R.string.confirm);
        tv_right.setTextSize(16);
        tv_right.setTextColor(ContextCompat.getColor(this, R.color.color_login_user_rule_selector));
        cl_title.setBackgroundColor(ContextCompat.getColor(this, R.color.color_white));
        presenter = new ReadingTimePresenter(this, this);
        // Both pickers are built here, so onViewClicked can use them without a null check.
        initFromPicker();
        initToPicker();

        //初始化from时间
        fromTimeText = getIntent().getStringExtra("parent_bean");
        // The start text comes under the key "parent_bean", the end text under "parent_id" and the
        // minimum minutes under "parent_type". A missing or empty text leaves its label as laid
        // out, but the raw string is still kept for validation and submit. A missing minimum
        // defaults to 0, which turns the length check off.
        if (!TextUtils.isEmpty(fromTimeText)) {
            tv_fromTime.setText(DateUtils.formatPeriodOfDayString(fromTimeText));
        }
        //初始化to时间
        toTimeText = getIntent().getStringExtra("parent_id");
        if (!TextUtils.isEmpty(toTimeText)) {
            tv_toTime.setText(DateUtils.formatPeriodOfDayString(toTimeText));
        }
        //用来记录外面传过来的最短时间
        minReadTime = getIntent().getIntExtra("parent_type", 0);
    }

    /**
     * 初始化开始时间选择器
     */
    private void initFromPicker() {
        // Rejects a start later than the end. With a picked end it compares milliseconds, so 21:00
        // against an end of 20:30 shows the prompt and keeps the old start. With only end text it
        // defers to DateUtils.isBeforeTime. When both are Dates an equal start passes here, while
        // the end picker refuses an equal end.
        fromPicker = new b_2(this, (date, v) -> {
            //判断结束时间小于开始时间
            if (toDate != null) {
                if (date.getTime() > toDate.getTime()) {
                    ToastUtils.showStringRes(R.string.from_to_date_prompt);
                    return;
                }
            } else {
                if (!TextUtils.isEmpty(toTimeText)) {
                    if (!DateUtils.isBeforeTime(date, toTimeText)) {
                        ToastUtils.showStringRes(R.string.from_to_date_prompt);
                        return;
                    }
                }
            }
            // The Date and the display text are updated together, so later checks and the submit
            // see the same value.
            fromDate = date;
            Logger.e("fromDate=" + fromDate);
            fromTimeText = DateUtils.formatPeriodOfDay(date);
            tv_fromTime.setText(fromTimeText);
        })

                .a(R.layout.layout_read_times_pickview, v -> {
                    // The confirm view calls m() then f() on the field fromPicker. Because it is a
                    // field read at click time, it already holds the built picker. Cancel calls
                    // only f().
                    final TextView confirm = v.findViewById(R.id.tv_layout_read_times_pickview_confirm);
                    final TextView cancel = v.findViewById(R.id.tv_layout_read_times_pickview_cancel);
                    confirm.setOnClickListener(view -> {
                        fromPicker.m();
                        fromPicker.f();
                    });

                    cancel.setOnClickListener(view -> {
                        fromPicker.f();
                    });
                })
                .i(18)
                .a(new boolean[]{false, false, false, true, true, false})
                .a(1.5f)
                .a(0, 0, 0, 0, 0, 0)
                .e(false)
                .a("", "", "", "时", "分", "")
                .j(ContextCompat.getColor(this, R.color.color_d8d8d8))
                .k(0)
                .c(false)
                .a();

        // This lambda puts back the white background that onViewClicked sets to grey when the
        // start row is tapped.
        fromPicker.a(picker -> cl_from.setBackgroundColor(ContextCompat.getColor(getSelf(), R.color.color_white)));

    }

    /**
     * 初始化结束时间选择器
     */
    private void initToPicker() {
        // Mirrors the start check in reverse. An end at or before a picked start is refused, so
        // 19:00 against a start of 19:00 shows the prompt. With only start text, an end that
        // DateUtils.isBeforeTime places before it is refused.
        toPicker = new b_2(this, (date, v) -> {
            if (fromDate != null) {
                //判断结束时间小于开始时间
                if (date.getTime() <= fromDate.getTime()) {
                    ToastUtils.showStringRes(R.string.to_from_date_prompt);
                    return;
                }
            } else {
                if (!TextUtils.isEmpty(fromTimeText)) {
                    if (DateUtils.isBeforeTime(date, fromTimeText)) {
                        ToastUtils.showStringRes(R.string.to_from_date_prompt);
                        return;
                    }
                }
            }

            toDate = date;
            Logger.e("toDate=" + toDate);
            toTimeText = DateUtils.formatPeriodOfDay(date);
            tv_toTime.setText(toTimeText);

        }).a(R.layout.layout_read_times_pickview, v -> {
            final TextView confirm = v.findViewById(R.id.tv_layout_read_times_pickview_confirm);
            final TextView cancel = v.findViewById(R.id.tv_layout_read_times_pickview_cancel);
            confirm.setOnClickListener(view -> {
                toPicker.m();
                toPicker.f();
            });
            cancel.setOnClickListener(view -> toPicker.f());
        }).i(18)
                .a(new boolean[]{false, false, false, true, true, false})
                .a(1.5f)
                .a(0, 0, 0, 0, 0, 0)
                .e(false)
                .a("", "", "", "", "", "")
                .j(ContextCompat.getColor(this, R.color.color_d8d8d8))
                .k(0)
                .c(false).a();

        // Restores the end row's white background in the same way as the start row.
        toPicker.a(picker -> cl_to.setBackgroundColor(ContextCompat.getColor(getSelf(), R.color.color_white)));
    }


    @Override
    public int showEmpty() {
        // The layout returned here must contain every id the binding class looks up, or binding
        // throws.
        return R.layout.activity_read_times_select;
    }


    @OnClick({R.id.cl_time_select_from, R.id.cl_time_select_to, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cl_time_select_from:
                // The row is greyed before d() is called on its picker. The lambda registered in
                // the matching init method turns it white again.
                cl_from.setBackgroundColor(ContextCompat.getColor(this, R.color.color_e9e9e9));
                fromPicker.d();
                break;
            case R.id.cl_time_select_to:
                cl_to.setBackgroundColor(ContextCompat.getColor(this, R.color.color_e9e9e9));
                toPicker.d();
                break;
            case R.id.tv_right:
                //如果时间都为空，提示
                if (fromDate == null && toDate == null) {
                    ToastUtils.showStringRes(R.string.no_date_prompt);
                }

                String uid = SpUtils.getUserId(this);
                String token = SpUtils.getToken(this);
                // Each end prefers its picked Date, formatted by formatTimeOfDay, and falls back
                // to its text. An end the user never picked therefore submits the text passed in
                // by the caller.
                String  fromTime = fromDate == null ? fromTimeText : DateUtils
                        .formatTimeOfDay(fromDate);
                String   toTime = toDate == null ? toTimeText : DateUtils.formatTimeOfDay
                        (toDate);


                //判断时间设置大小是否满足最低时长
                int readTime = DateUtils.minutesBetween(fromTime, toTime);
                // The check is skipped when either value is zero. For example, with a minimum of
                // 30 and 20 minutes returned for the pair, the prompt shows and nothing is
                // submitted.
                if (readTime!=0&&minReadTime!=0&&readTime < minReadTime) {
                    ToastUtils.showStringRes(R.string.times_must_big_than_read_time);
                    return;
                }

                // Nothing more happens in this branch; closing and returning the result is left to
                // onSubmitDone.
                presenter.submitOrder(uid, token, 2, fromTime, toTime, 0);

                break;
        }
    }

    @Override
    public void onSubmitDone() {
        Logger.e("时间段设置成功");
        Intent intent = new Intent();

        // The list always holds two entries, start then end. An end the user never picked is null
        // here even though its text was submitted.
        List<Date> timesDate = new ArrayList<>();
        timesDate.add(fromDate);
        timesDate.add(toDate);
        Logger.e("fromTime=" + fromTimeText + ",toTime=" + toTimeText);
        Logger.e("fromDate=" + fromDate + ",toDate=" + toDate);
        // The cast holds because the list is an ArrayList, which is Serializable.
        intent.putExtra("parental_control_setting_times", (Serializable) timesDate);
        // The caller reads the list under "parental_control_setting_times" together with
        // RESULT_OK.
        setResult(RESULT_OK, intent);
        finish();
    }
}
