/*
 * Lets the user pick a reading time in 15-minute steps on two wheels: hours 0 to 12 and minutes 0,
 * 15, 30 or 45. The wheels start at the "parent_bean" extra, given in minutes. On confirm, the
 * wheel indices become total minutes, which are checked against the "parent_id" extra as an upper
 * limit and sent through ReadingTimePresenter. onSubmitDone then returns the minutes as the
 * activity result and closes.
 */
package com.ralrato.parent.ui.activity;

import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.view.WheelView;
import com.ralrato.parent.R;
import com.ralrato.parent.ui.contract.OrderSubmitContract;
import com.ralrato.parent.ui.presenter.ReadingTimePresenter;
import com.ralrato.parent.utils.ToastUtils;
import com.ralrato.parent.utils.log.Logger;
import com.ralrato.parentbase.utils.SpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置阅读时间
 */

public class ReadTimeSelectActivity extends BaseActivity<OrderSubmitContract.Presenter> implements OrderSubmitContract.View2 {


    /**
     * These are wheel indices, not values. hourIndex equals the hour because the list runs 0 to
     * 12, and minuteIndex times 15 gives the minutes.
     */
    private int hourIndex;
    private int minuteIndex;
    /**
     * Total minutes. It holds the starting value from the intent and then the submitted value,
     * which onSubmitDone returns.
     */
    private int selectedTime;
    @BindView(R.id.cl_main)
    ConstraintLayout cl_main;
    @BindView(R.id.wv_read_time_hour)
    WheelView wv_hour;
    @BindView(R.id.wv_read_time_minute)
    WheelView wv_minute;
    /**
     * Used as an upper limit on selectedTime. A value of 0 means no limit.
     */
    private int parentId;

    @Override
    public int showEmpty() {
        return R.layout.activity_read_time_select;
    }

    @Override
    public void onFinish2() {
        setTitle(R.string.time_setting);
        presenter = new ReadingTimePresenter(this, this);
        wv_hour.setCyclic(false);
        wv_minute.setCyclic(false);
        selectedTime = getIntent().getIntExtra("parent_bean", 0);
        parentId = getIntent().getIntExtra("parent_id", 0);
        // When the starting value is 0, both indices keep their default of 0.
        if(selectedTime!=0){
            // For example, 100 minutes gives hourIndex 1 and minuteIndex (40)/15 = 2, so the
            // wheels show 1 and 30. The starting value rounds down to a 15-minute step.
            hourIndex = selectedTime/60;
            minuteIndex = (selectedTime%60)/15;
        }
        List<String> hours = new ArrayList<>();
        hours.add("0");
        hours.add("1");
        hours.add("2");
        hours.add("3");
        hours.add("4");
        hours.add("5");
        hours.add("6");
        hours.add("7");
        hours.add("8");
        hours.add("9");
        hours.add("10");
        hours.add("11");
        hours.add("12");
        List<String> minutes = new ArrayList<>();
        minutes.add("0");
        minutes.add("15");
        minutes.add("30");
        minutes.add("45");
        wv_hour.setAdapter(new ArrayWheelAdapter<>(hours));
        // The starting index is already in the field, so the wheel does not need to report it back
        // through the listener.
        wv_hour.setCurrentItem(hourIndex);
        wv_hour.setTextSize(18);
        // The listeners only store the new index. Nothing is computed until confirm.
        wv_hour.setOnItemSelectedListener(index -> hourIndex = index);
        wv_minute.setAdapter(new ArrayWheelAdapter<>(minutes));
        wv_minute.setCurrentItem(minuteIndex);
        wv_minute.setTextSize(18);
        wv_minute.setOnItemSelectedListener(minute -> minuteIndex = minute);
    }

    @OnClick({R.id.tv_read_time_back,R.id.tv_read_time_right})
    public void onViewClick(View view){
        switch (view.getId()){
            case R.id.tv_read_time_back:
               finish();
                break;
            case R.id.tv_read_time_right:
                // For example, hourIndex 2 and minuteIndex 3 give 2*60 + 3*15 = 165 minutes.
                selectedTime = hourIndex*60+minuteIndex*15;
                Logger.e("hour="+hourIndex+",minute="+minuteIndex);
                if(parentId!=0){
                    // The check runs only when a limit was given. A total equal to the limit
                    // passes, and a larger one shows a toast and returns without submitting.
                    if(parentId<selectedTime){
                        ToastUtils.showStringRes(R.string.read_time_must_small_than_times);
                        return;
                    }
                }
                String userId = SpUtils.getUserId(getSelf());
                String token = SpUtils.getToken(getSelf());
                // Sends the fixed 1 and two empty strings along with the minutes.
                presenter.submitOrder(userId,token,1,"","",selectedTime);
                break;
        }
    }

    @Override
    public void onSubmitDone() {
        Logger.e("时间设置成功");
        Intent intent = new Intent();
        // The caller reads the chosen minutes back under this key with RESULT_OK.
        intent.putExtra("parental_control_setting_time", selectedTime);
        setResult(RESULT_OK, intent);
        finish();
    }

}
