/*
 * Common base for the app's screens. onCreate inflates the layout id a subclass returns from
 * showEmpty, binds its ButterKnife fields, adds the activity to ActivityStack and registers it on
 * the default EventBus, then calls the subclass's onFinish2 before wiring the back button.
 * onResume and onPause report page views and session time to MobclickAgent, and onPause also
 * pauses music through CommonUtils. onDestroy undoes the registration and the binding, stops music
 * and calls ActivityStack.finishActivity. startActivity and finish are overridden to add slide
 * transitions, and the type-based helpers can bypass them.
 */
package com.ralrato.parent.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cc.cloudist.acplibrary.e;

import com.ralrato.parent.ActivityStack;
import com.ralrato.parent.R;
import com.ralrato.parent.ViewCallback;
import com.ralrato.parent.bean.UserInfoBean;
import com.ralrato.parent.rx.RxAppCompatActivity;
import com.ralrato.parent.utils.CommonUtils;
import com.ralrato.parent.utils.KeyboardUtils;
import com.ralrato.parent.utils.log.Logger;
import com.ralrato.parentbase.common.ActivityLayoutView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Activity的基类
 */

public abstract class BaseActivity<T extends ViewCallback> extends RxAppCompatActivity implements View.OnClickListener, ActivityLayoutView {
    /**
     * Simple name of the concrete subclass, used as the log tag.
     */
    protected final String tag = getClass().getSimpleName();
    protected Context context;
    public T presenter;
    /**
     * 标题
     */
    private TextView titleView;
    /**
     * 返回按钮
     */
    private ImageView backView;
    /**
     * 注册Eventbus标志位
     */
    private boolean registered = false;
    private Unbinder unbinder;
    /**
     * Created by showLoading2 and left set after dismissLoading, so later dismissLoading or
     * updateLoadingProgress calls go to the last instance created.
     */
    private e loadingDialog;

    /**
     * 标识位，为true时不统计页面
     */
    private boolean skipPageStat = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up the @BindView ids inside
        // it.
        setContentView(showEmpty());
        unbinder = ButterKnife.bind(this);
        // 添加Activity到堆栈
        ActivityStack.getInstance().addActivity(this);
        //注册到Eventbus事件总线
        if (!registered) {
            // EventBus rejects registering the same object twice, so this flag guards the call;
            // onDestroy clears it again.
            registered = true;
            // EventBus.register throws if the class has no @Subscribe method, and the empty
            // TranferInfo handler below gives every subclass one.
            EventBus.getDefault().register(this);
        }
        //加载页面元素
        onFinish2();
        //设置返回按钮
        loadCategories();

        // context is assigned only after onFinish2 and loadCategories return, so code inside
        // onFinish2 sees it as null and should use this instead.
        context=this;
        //禁止横屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * 设置标题文字
     *
     * @param text
     */
    protected void deleteMember(String text) {
        // Looks up tv_title on every call, and does nothing if the layout has no such view.
        titleView = (TextView) findViewById(R.id.tv_title);
        if (titleView != null) {
            titleView.setText(text);
        }
    }

    /**
     * Replaces Activity's own setTitle(int), so the string goes only into the layout's tv_title
     * view, if there is one.
     */
    @Override
    public void setTitle(@StringRes int resId) {

        titleView = (TextView) findViewById(R.id.tv_title);
        if (titleView != null) {
            titleView.setText(resId);
        }
    }

    /**
     * Runs from onCreate after onFinish2. The default listener calls the overridden finish, so
     * going back plays the slide-out animation.
     */
    protected void loadCategories() {
        backView = (ImageView) findViewById(R.id.img_back);
        if (backView != null) {
            backView.setVisibility(View.VISIBLE);
            backView.setOnClickListener(view -> BaseActivity.this.finish());
        } else {
            Logger.log(tag, "back is null ,please check out");
        }
    }

    /**
     * 设置返回按钮的点击事件
     *
     * @param onClickListener
     */
    protected void setBackClickListener(View.OnClickListener onClickListener) {
        // Works only once loadCategories has run; if called from onFinish2, backView is still null
        // and the call only logs.
        if (backView != null) {
            backView.setVisibility(View.VISIBLE);
            backView.setOnClickListener(onClickListener);
        } else {
            Logger.log(tag, "back is null ,please check out");
        }
    }

    /**
     * 设置页面的布局
     */
    public abstract int showEmpty();

    /**
     * 页面初始化完毕（初始化控件，加载数据，注册监听器等等）
     */
    public abstract void onFinish2();

    //接收用户信息事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void TranferInfo(UserInfoBean user) {

    }

    /**
     * Observers of each touch event that reaches the activity. They cannot consume it, because
     * dispatch continues to the view hierarchy regardless.
     */
    public static interface TouchListener {
        public void onTouchEvent(MotionEvent event);
    }

    private ArrayList<TouchListener> touchListeners = new ArrayList<>();

    public void addTouchListener(TouchListener touchListener) {
        touchListeners.add(touchListener);
    }

    public void removeTouchListener(TouchListener touchListener) {
        touchListeners.remove(touchListener);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Iterates over a copy, so a listener can add or remove listeners during its callback
        // without causing a ConcurrentModificationException.
        for (TouchListener listener : new ArrayList<>(touchListeners)) {
            listener.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }


    @Override
    protected void onDestroy() {
        // 通知Eventbus事件总线撤销
        EventBus.getDefault().unregister(this);
        registered = false;
        dismissLoading();
        super.onDestroy();
        // Clears the bound fields; the Unbinder throws IllegalStateException if unbind is called a
        // second time.
        unbinder.unbind();
        CommonUtils.stopMusic(this);
        //从堆栈移除Activity
        ActivityStack.getInstance().finishActivity(this);
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start and end are keyed by the simple class name and must pair up, so set
        // skipPageStat before onResume and leave it until after onPause.
        if (!skipPageStat) {
            MobclickAgent.onPageStart(getClass().getSimpleName()); //统计页面
        }
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!skipPageStat) {
            MobclickAgent.onPageEnd(getClass().getSimpleName());
        }
        CommonUtils.pauseMusic(this);
        MobclickAgent.onPause(this);
        KeyboardUtils.setSoftInputMode2(this, false);
    }

    /**
     * Returns this activity, for listeners that need the activity as a Context or dialog owner.
     */
    public BaseActivity getSelf() {
        return this;
    }

    public void showLoading2() {
        // Dismisses any earlier instance first, so repeated calls do not stack one on top of
        // another.
        dismissLoading();
        loadingDialog = new e.a_2(this)
                .b(-1)
                .d(-1)
                .f(201)
                .a();
        loadingDialog.show();

    }

    /**
     * Does nothing until showLoading2 has created an instance.
     */
    public void updateLoadingProgress(float progress) {
        if (loadingDialog != null) {
            loadingDialog.a(progress);
        }
    }

    public void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }


    public void startActivityWithAnim(Intent intent, int type) {
        // Type 1 calls the superclass startActivity directly, which skips the right-slide override
        // below, and applies its own enter animation; any other type uses the override.
        if (type == 1) {
            super.startActivity(intent);
            overridePendingTransition(R.anim.slide_in_from_al, R.anim.slide_out_to_left);
        } else {
            startActivity(intent);
        }
    }

    public void loadMustRead(int type) {
        // Type 1 closes without the slide-out transition that the overridden finish adds.
        if (type == 1) {
            super.finish();
        } else {
            finish();
        }
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // overridePendingTransition must follow the start call immediately to apply to that
        // transition.
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left); // 实现左滑动画效果
    }

    @Override
    public void finish() { //实现Activity的右滑动画效果
        super.finish();
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
    }

    /**
     * Affects only page-level counting, because MobclickAgent session timing in onResume and
     * onPause runs either way.
     */
    public void setSkipPageStat(boolean skipPageStat) {
        this.skipPageStat = skipPageStat;
    }
}
