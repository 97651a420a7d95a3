/*
 * Message screen with two tabs that swap fragments inside one container. onFinish2 builds two
 * SystemMessageFragment instances, given parent ids 1 and 2, and hands them to a FragmentSwitcher.
 * It also marks the first tab header as selected. A tap on either tab title calls showFragment and
 * updateTabState with the same index, so the shown content and the header stay in step.
 */
package com.ralrato.parent.ui.activity;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralrato.parent.R;
import com.ralrato.parent.ui.adapter.FragmentSwitcher;
import com.ralrato.parent.ui.fragment.SystemMessageFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * description  : 系统消息和任务提醒
 */
public class SystemMessageActivity extends BaseActivity {

    /**
     * These four views are set by SystemMessageActivity_ViewBinding and set back to null by its
     * unbind.
     */
    @BindView(R.id.tv_system_message_system)
    TextView tv_system;
    @BindView(R.id.view_system_message_system)
    View view_system;
    @BindView(R.id.tv_system_message_task_notice)
    TextView tv_task;
    @BindView(R.id.view_system_message_task_notice)
    View view_task;
    /**
     * Created in onFinish2; the click handler uses it, so onFinish2 must run before any tab can be
     * tapped.
     */
    private FragmentSwitcher pagerAdapter;

    @Override
    public int showEmpty() {
        return R.layout.activity_system_message;
    }

    @Override
    public void onFinish2() {
        SystemMessageFragment systemFragment;
        SystemMessageFragment taskFragment;
        List<Fragment> fragments = new ArrayList<>();
        systemFragment = new SystemMessageFragment();
        // List order fixes the switcher index: index 0 is the fragment with parent id 1, index 1
        // the one with parent id 2.
        systemFragment.setParentId(1);
        taskFragment = new SystemMessageFragment();
        taskFragment.setParentId(2);
        fragments.add(systemFragment);
        fragments.add(taskFragment);
        pagerAdapter = new FragmentSwitcher(this, fragments, R.id.fl_system_message);
        // The starting header is set by hand to match index 0 rather than through updateTabState,
        // so tv_task keeps its layout text size until the first switch.
        tv_system.setSelected(true);
        tv_system.setTextSize(18);
        view_system.setVisibility(View.VISIBLE);
        setSkipPageStat(true);
    }


    @OnClick({R.id.tv_system_message_system, R.id.tv_system_message_task_notice})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_system_message_system:
                pagerAdapter.showFragment(0);
                updateTabState(0);
                break;
            case R.id.tv_system_message_task_notice:
                pagerAdapter.showFragment(1);
                updateTabState(1);
                break;
            default:
                break;
        }
    }


    /**
     * The selected tab gets the selected state, text size 18 and a visible underline; the other
     * gets size 17 and a GONE underline. Values other than 0 and 1 change nothing.
     */
    private void updateTabState(int state) {

        switch (state) {
            case 0:
                tv_system.setSelected(true);
                view_system.setVisibility(View.VISIBLE);
                tv_system.setTextSize(18);
                tv_task.setSelected(false);
                tv_task.setTextSize(17);
                view_task.setVisibility(View.GONE);
                break;
            case 1:
                tv_system.setSelected(false);
                tv_system.setTextSize(17);
                view_system.setVisibility(View.GONE);
                tv_task.setSelected(true);
                tv_task.setTextSize(18);
                view_task.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

}
