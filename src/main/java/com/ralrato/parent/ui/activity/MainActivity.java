/*
 * Runs the home screen: four tabs whose fragments are switched inside fl_main by a
 * FragmentSwitcher, and whose icon and label switch between a normal and a pressed look. onFinish2
 * reads the starting tab from the "parent_id" extra, builds the fragments in tab order and
 * highlights that tab. onNewIntent does the same switch when the activity is relaunched with a new
 * extra. A tab click passes one fixed index from 0 to 3 to both adapter.showFragment and
 * updateTabState, so the shown fragment and the highlighted tab stay in step. Back must be pressed
 * twice within 1.5 seconds to leave the app.
 */
package com.ralrato.parent.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralrato.parent.AppHolder;
import com.ralrato.parent.R;
import com.ralrato.parent.ui.adapter.FragmentSwitcher;
import com.ralrato.parent.ui.fragment.CircleFragment;
import com.ralrato.parent.ui.fragment.MeFragment;
import com.ralrato.parent.ui.fragment.ReadFragment;
import com.ralrato.parent.ui.fragment.RecommentFragment;
import com.ralrato.parent.utils.ToastUtils;
import com.ralrato.parentbase.common.ActivityLayoutView;
import com.tencent.bugly.beta.Beta;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：首页
 */
public class MainActivity extends BaseActivity implements ActivityLayoutView {

    @BindView(R.id.img_main_recomment)
    ImageView img_recomment;
    @BindView(R.id.tv_main_recomment)
    TextView tv_recomment;
    @BindView(R.id.img_main_read)
    ImageView img_read;
    @BindView(R.id.tv_main_read)
    TextView tv_read;
    @BindView(R.id.img_main_circle)
    ImageView img_circle;
    @BindView(R.id.tv_main_circle)
    TextView tv_circle;
    @BindView(R.id.img_main_me)
    ImageView img_me;
    @BindView(R.id.tv_main_me)
    TextView tv_me;
    @BindView(R.id.img_main_me_point)
    ImageView img_me_point;
    @BindView(R.id.img_main_circle_point)
    ImageView img_circle_point;
    @BindView(R.id.fl_main)
    FrameLayout fl_main;

    /**
     * Created in initFragments; onNewIntent and onViewClicked dereference it, so they depend on
     * onFinish2 having run first.
     */
    private FragmentSwitcher adapter;
    /**
     * Tab index to open: 0 recommend, 1 read, 2 circle, 3 me, following the fragment list order.
     */
    private int parentId = 0;
    /**
     * 判断是否两次点击退出
     */
    private boolean backPressedOnce = false;

    @Override
    public int showEmpty() {
        return R.layout.activity_main;
    }

    @Override
    public void onFinish2() {
        // A missing extra gives tab 0. A value outside 0 to 3 makes updateTabState leave every tab
        // in its normal look.
        parentId = getIntent().getIntExtra("parent_id", 0);
        initFragments();
        updateTabState(parentId);
        setSkipPageStat(true);
    }

    /**
     * 1.初始化fragments
     * 2.设置fragments切换
     */
    private void initFragments() {
        // Clears any views already in the container before the new fragments are handed to the
        // switcher.
        fl_main.removeAllViews();
        Fragment fragment_recomment = new RecommentFragment();
        Fragment fragment_read = new ReadFragment();
        CircleFragment fragment_circle = new CircleFragment();
        // A count of 0 hides the circle tab's dot, and any other value, including a negative one,
        // shows it.
        fragment_circle.setOnShowPointListener(number -> {
            if (number == 0) {
                img_circle_point.setVisibility(View.GONE);
            } else {
                img_circle_point.setVisibility(View.VISIBLE);
            }
        });
        MeFragment fragment_me = new MeFragment();
        // This listener does the same for the me tab's dot, driven by MeFragment's count.
        fragment_me.setOnShowPointListener(number -> {
            if (number == 0) {
                img_me_point.setVisibility(View.GONE);
            } else {
                img_me_point.setVisibility(View.VISIBLE);
            }
        });
        // The list order defines the indices used by showFragment, onViewClicked and
        // updateTabState, so reordering it would desynchronise tabs and fragments.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(fragment_recomment);
        fragments.add(fragment_read);
        fragments.add(fragment_circle);
        fragments.add(fragment_me);
        adapter = new FragmentSwitcher(this, fragments, R.id.fl_main, parentId);
        // Bugly's upgrade check runs here. The fields set below configure its automatic checks,
        // and 180 * 1000 gives a period of 180000 ms, which is three minutes.
        Beta.checkUpgrade(false, false);
        Beta.autoInit = true;
        Beta.upgradeCheckPeriod = 180 * 1000;
        Beta.autoCheckUpgrade = true;
        Beta.largeIconId = R.mipmap.icon_logo;
        Beta.smallIconId = R.mipmap.icon_logo;
    }

    /**
     * Left empty without calling super, so this activity puts nothing into outState.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The activity is not recreated here, so the existing switcher is reused. A new intent
        // without the extra switches back to tab 0.
        parentId = intent.getIntExtra("parent_id", 0);
        adapter.showFragment(parentId);
        updateTabState(parentId);
    }

    @OnClick({R.id.cl_main_me, R.id.cl_main_circle, R.id.cl_main_read, R.id.cl_main_recomment})
    public void onViewClicked(View view) {
        // Each tab container maps to a fixed index. For example, tapping cl_main_circle shows
        // fragment 2 and highlights the circle tab.
        switch (view.getId()) {
            case R.id.cl_main_recomment:
                adapter.showFragment(0);
                updateTabState(0);
                break;
            case R.id.cl_main_read:
                adapter.showFragment(1);
                updateTabState(1);
                break;
            case R.id.cl_main_circle:
                adapter.showFragment(2);
                updateTabState(2);
                break;
            case R.id.cl_main_me:
                adapter.showFragment(3);
                updateTabState(3);
                break;
            default:
                break;
        }
    }

    /**
     * 改变切换状态
     */
    private void updateTabState(int pos) {
        // Every tab is first reset to its normal icon and grey label, so at most one tab ends up
        // pressed after the switch below.
        img_recomment.setImageResource(R.drawable.icon_report_normal);
        img_read.setImageResource(R.drawable.icon_read_normal);
        img_circle.setImageResource(R.drawable.icon_circle_normal);
        img_me.setImageResource(R.drawable.icon_me_normal);
        tv_recomment.setTextColor(ContextCompat.getColor(this, R.color.color_9da3a8));
        tv_read.setTextColor(ContextCompat.getColor(this, R.color.color_9da3a8));
        tv_circle.setTextColor(ContextCompat.getColor(this, R.color.color_9da3a8));
        tv_me.setTextColor(ContextCompat.getColor(this, R.color.color_9da3a8));
        switch (pos) {
            case 0:
                img_recomment.setImageResource(R.drawable.icon_report_pressed);
                tv_recomment.setTextColor(ContextCompat.getColor(this, R.color.color_3794ff));
                break;
            case 1:
                img_read.setImageResource(R.drawable.icon_read_pressed);
                tv_read.setTextColor(ContextCompat.getColor(this, R.color.color_3794ff));
                break;
            case 2:
                img_circle.setImageResource(R.drawable.icon_circle_pressed);
                tv_circle.setTextColor(ContextCompat.getColor(this, R.color.color_3794ff));
                break;
            case 3:
                img_me.setImageResource(R.drawable.icon_me_pressed);
                tv_me.setTextColor(ContextCompat.getColor(this, R.color.color_3794ff));
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The first press only shows a toast and arms the flag. A second press within 1500 ms
        // calls AppHolder.exitApp; after that delay the flag resets and the next press starts
        // over.
        if (backPressedOnce) {
            AppHolder.exitApp(this);
        } else {
            ToastUtils.showMessage("再按一次退出");
            backPressedOnce = true;
            // The Handler is bound to the looper of the thread calling onBackPressed, which is the
            // main thread, so the reset runs on the UI thread.
            new Handler().postDelayed(() -> backPressedOnce = false, 1500);
        }
    }
}
