/*
 * Task detail screen with two tabs, each backed by a TaskDetailsFragment with read type 1 or 2.
 * onFinish2 puts them in a FragmentSwitcher over one container and marks the first tab selected.
 * Tapping a tab title calls showFragment and updateTabState with the same index, so content and
 * header stay matched. The share icon only shows a toast.
 */
package com.ralrato.parent.ui.activity;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralrato.parent.R;
import com.ralrato.parent.ui.adapter.FragmentSwitcher;
import com.ralrato.parent.ui.fragment.TaskDetailsFragment;
import com.ralrato.parent.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * description : 任务详情
 */
public class TaskDetailsActivity extends BaseActivity {

    /**
     * These four views are set by TaskDetailsActivity_ViewBinding and set back to null by its
     * unbind.
     */
    @BindView(R.id.tv_task_details_doing)
    TextView tv_doing;
    @BindView(R.id.view_task_details_doing)
    View view_doing;
    @BindView(R.id.tv_task_details_finish)
    TextView tv_finish;
    @BindView(R.id.view_task_details_finish)
    View view_finish;

    /**
     * Created in onFinish2; the tab clicks use it, so onFinish2 must run before any tab can be
     * tapped.
     */
    private FragmentSwitcher pagerAdapter;
    private List<Fragment> fragments;
    private TaskDetailsFragment doingFragment;
    private TaskDetailsFragment finishFragment;

    @Override
    public int showEmpty() {
        return R.layout.activity_task_details;
    }

    @Override
    public void onFinish2() {
        // List order fixes the switcher index: index 0 is the fragment with read type 1, index 1
        // the one with read type 2.
        fragments = new ArrayList<>();
        doingFragment = new TaskDetailsFragment();
        doingFragment.setReadType(1);
        finishFragment = new TaskDetailsFragment();
        finishFragment.setReadType(2);
        fragments.add(doingFragment);
        fragments.add(finishFragment);
        pagerAdapter = new FragmentSwitcher(this, fragments, R.id.fl_task_details_main);
        // The starting header is set by hand to match index 0, so tv_finish keeps its layout text
        // size until the first switch.
        tv_doing.setSelected(true);
        tv_doing.setTextSize(18);
        view_doing.setVisibility(View.VISIBLE);

        setSkipPageStat(true);
    }

    /**
     * The share icon only shows a toast message; the two tab titles switch both the fragment and
     * the header to the same index.
     */
    @OnClick({R.id.img_task_details_share, R.id.tv_task_details_doing, R.id.tv_task_details_finish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_task_details_share:
                ToastUtils.showMessage("分享");
                break;
            case R.id.tv_task_details_doing:
                pagerAdapter.showFragment(0);
                updateTabState(0);
                break;
            case R.id.tv_task_details_finish:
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
                tv_doing.setSelected(true);
                tv_finish.setSelected(false);
                tv_doing.setTextSize(18);
                tv_finish.setTextSize(17);
                view_doing.setVisibility(View.VISIBLE);
                view_finish.setVisibility(View.GONE);
                break;
            case 1:
                tv_doing.setSelected(false);
                tv_finish.setSelected(true);
                tv_doing.setTextSize(17);
                tv_finish.setTextSize(18);
                view_doing.setVisibility(View.GONE);
                view_finish.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }


}
