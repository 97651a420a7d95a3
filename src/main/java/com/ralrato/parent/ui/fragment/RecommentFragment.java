/*
 * Shows a parent's weekly reading report for one selected child: name and avatar, books read and
 * minutes read, an optional ability test score, an unread message badge, a task list and a bar
 * chart of daily reading minutes. initViews creates a ReportPresenter and starts three loads, and
 * results come back through the View2 callbacks. Every callback except showMoreUserInfo first
 * stops the pull-to-refresh spinner. The current child is held in childId, which is also stored in
 * SpUtils under "parent_childId", and in selectedIndex, a position in userInfo.studentList whose
 * iSselect flag marks the highlighted row in the chooser popup. The week chart is requested only
 * from showReport, so it refreshes after each successful report.
 */
package com.ralrato.parent.ui.fragment;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.ralrato.parent.R;
import com.ralrato.parent.bean.LoginInfo;
import com.ralrato.parent.bean.ReadReportBean;
import com.ralrato.parent.bean.ReportInfoBean;
import com.ralrato.parent.bean.StudentBean;
import com.ralrato.parent.bean.UserInfoBean;
import com.ralrato.parent.bean.WeekReportBean;
import com.ralrato.parent.ui.activity.ChildHomeActivity;
import com.ralrato.parent.ui.activity.ReadReportWebActivity;
import com.ralrato.parent.ui.activity.SystemMessageActivity;
import com.ralrato.parent.ui.activity.TaskDetailsActivity;
import com.ralrato.parent.ui.activity.WeekReadSummaryActivity;
import com.ralrato.parent.ui.activity.user.BingParentActivity;
import com.ralrato.parent.ui.activity.user.LoginActivity;
import com.ralrato.parent.ui.contract.WeekReportContract;
import com.ralrato.parent.ui.presenter.ReportPresenter;
import com.ralrato.parent.utils.ActivityNavigator;
import com.ralrato.parent.utils.CommonUtils;
import com.ralrato.parent.utils.DateUtils;
import com.ralrato.parent.utils.ImageLoader;
import com.ralrato.parent.utils.ToastUtils;
import com.ralrato.parent.utils.log.Logger;
import com.ralrato.parentbase.utils.SpUtils;
import com.ralrato.parentbase.bean.Proxy;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Views are bound by ButterKnife. The inherited presenter field is assigned in initViews, so every
 * click handler and refresh path that calls presenter depends on initViews having run first.
 */
public class RecommentFragment extends BaseFragment<WeekReportContract.Presenter> implements SwipeRefreshLayout.OnRefreshListener, WeekReportContract.View2 {
    @BindView(R.id.sr_report)
    SwipeRefreshLayout sr_report;//下拉刷新布局
    @BindView(R.id.tv_report_message_count)
    TextView tv_messageCount;//未读消息数量
    @BindView(R.id.cl_fragment_report_score)
    ConstraintLayout cl_score;//阅读能力评测分数
    @BindView(R.id.img_report_child_head)
    ImageView img_childHead;//孩子头像
    @BindView(R.id.tv_report_choice_child)
    TextView tv_choice_child;//选择孩子
    @BindView(R.id.tv_report_child_name)
    TextView tv_childName;//孩子名字
    @BindView(R.id.tv_report_child_info)
    TextView tv_childInfo;//孩子信息
    @BindView(R.id.tv_fragment_report_read_num)
    TextView tv_readNum;//阅读数量
    @BindView(R.id.tv_fragment_report_read_time)
    TextView tv_readTime;//阅读时间
    @BindView(R.id.rv_report_task)
    RecyclerView rv_task;//任务

    /**
     * Score text inside cl_score. It is written only when the report's testScore is not -1.
     */
    @BindView(R.id.tv_fragment_report_read_ability_num)
    TextView tv_testScore;
    private TaskAdapter taskAdapter;
    private List<ReadReportBean> readReportList = new ArrayList<>();//任务列表
    private UserInfoBean userInfo;
    /**
     * Day keys from the latest valid week report. Like readTimes, it is cleared and refilled on
     * each one.
     */
    private List<String> weekDayKeys = new ArrayList<>();
    /**
     * Per-day values after CommonUtils.toMinutes, in the same order as the chart bars.
     */
    private List<Integer> readTimes = new ArrayList<>();
    /**
     * Stays 0 until a report carries a weekly summary, and 0 makes the summary link do nothing. A
     * later report without a summary keeps the earlier id.
     */
    private int summaryId;//周报告
    private String parentId;//家长ID
    /**
     * Read from SpUtils in initViews. It changes when a child is picked in the popup or when
     * onResume finds a different stored id.
     */
    private String childId;//孩子ID

    /**
     * A new popup is built on every open.
     */
    private PopupWindow childListPopup;//选择孩子的PopupWindow
    private RecyclerView childListView;//孩子列表
    private ChildListAdapter childListAdapter;
    /**
     * Index into userInfo.studentList. Callers reset it to 0 whenever it falls outside the list's
     * current size.
     */
    private int selectedIndex = 0;  //标记当前选中的位置
    /**
     * Taken from the last report and sent in the report page query. It is 0 until a report
     * arrives.
     */
    private int paperId;


    @Override
    protected int showEmpty() {
        return R.layout.fragment_recomment;
    }

    @Override
    protected void initViews(View view, ViewGroup container, Bundle savedInstanceState) {
        // The presenter must exist before any load call below, and it calls back into this
        // fragment.
        presenter = new ReportPresenter(getActivity(), this);
        sr_report.setColorSchemeResources(R.color.color_3794ff);
        sr_report.setOnRefreshListener(this);
        taskAdapter = new TaskAdapter();
        CommonUtils.setupVerticalListWithSpacing(getActivity(), rv_task, R.color.translucent, 0);
        rv_task.setAdapter(taskAdapter);
        userInfo = LoginInfo.getInstance().getUserInfo();
        // The adapter starts bound to readReportList. showReport later swaps in the homework rows
        // or clears the data in place.
        taskAdapter.setNewData(readReportList);
        // Every row opens the same TaskDetailsActivity with no extras, whatever the position.
        taskAdapter.setOnItemClickListener((adapter, view1, position) -> {
            //跳转到任务详情
            ActivityNavigator.startActivity(getActivity(), TaskDetailsActivity.class);
        });

        // Both ids are read before the loads because loadUserReport and loadReport take them as
        // arguments. loadReportInfo takes none.
        parentId = SpUtils.getParentId(getActivity());
        childId = SpUtils.getChildId(getActivity());
        // 获取报告数据
        presenter.loadReportInfo();
        // 获取个人信息
        presenter.loadUserReport(parentId, childId);
        // 获取最后一周报告数据
        presenter.loadReport(parentId, childId, 1);

    }


    @OnClick({R.id.img_report_child_head, R.id.tv_report_choice_child, R.id.tv_report_child_week_read_time_more, R.id.tv_report_child_task_more, R.id.img_report_message, R.id.tv_fragment_report_read_ability_details})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //孩子头像
            case R.id.img_report_child_head:
                // Sends the current childId under the key "parent_id".
                ActivityNavigator.startActivityWithString(getActivity(), ChildHomeActivity.class, "parent_id", childId);
                break;
            //切换孩子
            case R.id.tv_report_choice_child:
                // Closes any open popup before showChildListPopup builds a fresh one, so two
                // popups never stack.
                if (null != childListPopup && childListPopup.isShowing()) {
                    childListPopup.dismiss();
                }
                showChildListPopup();
                break;
            //周读书总结
            case R.id.tv_report_child_week_read_time_more:
                if (summaryId != 0) {
                    // Passes the child name currently shown as the title, with summaryId as the
                    // extra under "parent_id".
                    ActivityNavigator.startActivityWithStringAndInt(getActivity(), WeekReadSummaryActivity.class, "parent_title", tv_childName.getText().toString(), "parent_id", summaryId);
                }
                break;
            //更多任务
            case R.id.tv_report_child_task_more:
                //跳转到任务详情
                ActivityNavigator.startActivity(getActivity(), TaskDetailsActivity.class);
                break;
            //系统消息
            case R.id.img_report_message:
                ActivityNavigator.startActivity(getActivity(), SystemMessageActivity.class);
                break;
            //阅读报告
            case R.id.tv_fragment_report_read_ability_details:
                // The page address embeds the stored token, the proxy URL type, childId as userId
                // and paperId. paperId is 0 if no report has arrived yet.
                String token = SpUtils.getToken(getActivity());
                String reportUrl = "https://chart.reports.example/#/readReport?platform=2&token=" + token + "&type=" + Proxy.getCurrentUrlType()
                        + "&userId=" + childId + "&paperId=" + paperId;
                ActivityNavigator.startActivityWithTwoStrings(getActivity(), ReadReportWebActivity.class, "parent_url", reportUrl, "parent_title", "阅读能力评测报告");
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only while the fragment is visible to the user. This picks up a child switched
        // elsewhere and saved in SpUtils.
        if (getUserVisibleHint()) {
            refreshSelectedChild();
        }

    }


    //刷新孩子信息
    private void refreshSelectedChild() {

        // Reloads user info and the last week report for the stored id on every call. Only when
        // that id differs from childId does it move the iSselect flag and update the header.
        // Example: studentIds 11, 12, 13, selectedIndex 0 and stored "13". The flag on row 0 is
        // cleared, the loop stops at i = 2, the name and avatar come from the third student, and
        // row 2 is flagged. If nothing matches, selectedIndex stays and the same row is flagged
        // again.
        String tempChildId = SpUtils.getChildId(getActivity());
        // 获取个人信息
        presenter.loadUserReport(parentId, tempChildId);
        // 获取最后一周报告数据
        presenter.loadReport(parentId, tempChildId, 2);
        if (!TextUtils.equals(tempChildId, childId)) {
            childId = tempChildId;
            if (userInfo != null && userInfo.studentList != null && userInfo.studentList.size() > 0) {
                // Clamped before get, so a list that has shrunk since the index was set does not
                // index past its end.
                if (selectedIndex < 0 || selectedIndex > userInfo.studentList.size() - 1) {
                    selectedIndex = 0;
                }
                userInfo.studentList.get(selectedIndex).iSselect = false;
                for (int i = 0; i < userInfo.studentList.size(); i++) {
                    // studentId is turned into a string because the stored id is a string.
                    if (tempChildId.equals(userInfo.studentList.get(i).studentId + "")) {
                        selectedIndex = i;
                        break;
                    }
                }
                StudentBean studentBean = userInfo.studentList.get(selectedIndex);
                if (!TextUtils.isEmpty(studentBean.realName)) {
                    tv_childName.setText(studentBean.realName);
                }
                if (!TextUtils.isEmpty(studentBean.headImgUrl)) {
                    ImageLoader.getInstance().loadChildHead(studentBean.headImgUrl, img_childHead);
                }
                userInfo.studentList.get(selectedIndex).iSselect = true;
            }
        }
    }

    /**
     * 弹出选择孩子的popupWindow
     */
    private void showChildListPopup() {
        View layout = getLayoutInflater().inflate(R.layout.pop_report_child_list_layout, null);
        // The true argument makes the popup focusable, so it takes key events such as back.
        childListPopup = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        childListPopup.setBackgroundDrawable(new ColorDrawable());
        childListPopup.setAnimationStyle(R.style.popup_bottom_anim);
        // Drops down under the chooser label, 10 pixels lower.
        childListPopup.showAsDropDown(tv_choice_child, 0, 10);
        // The dismiss listener holds the Activity only weakly. The window dims from alpha 1.0 to
        // 0.65 on show and goes back on dismiss.
        WeakReference<Activity> mWeakReference = new WeakReference<Activity>(getActivity());
        Activity activity1 = mWeakReference.get();
        CommonUtils.animateWindowAlpha(activity1, 1.0f, 0.65f);
        childListPopup.setOnDismissListener(() -> {
            CommonUtils.animateWindowAlpha(mWeakReference.get(), 0.65f, 1.0f);
        });
        childListView = (RecyclerView) layout.findViewById(R.id.rv_pop_report_child_list);
        childListAdapter = new ChildListAdapter();
        childListView.setAdapter(childListAdapter);

        // Without cached user info the list stays empty and a user info load is started instead.
        if (userInfo != null) {
            CommonUtils.setupStaggeredList(childListView, 1, userInfo.studentList.size());
            childListAdapter.setNewData(userInfo.studentList);
        } else {
            presenter.loadUserReport(parentId, childId);
        }
        //选择孩子
        childListAdapter.setOnItemClickListener((adapter, view2, position) -> {
            // Tapping the already selected child only closes the popup. Any other row updates the
            // header, saves the child id and grade to SpUtils, moves the iSselect flag, redraws
            // and reloads the report.
            if (selectedIndex != position) {
                StudentBean item = (StudentBean) adapter.getData().get(position);
                if (!TextUtils.isEmpty(item.realName)) {
                    tv_childName.setText(item.realName);
                }
                if (!TextUtils.isEmpty(item.headImgUrl)) {
                    ImageLoader.getInstance().loadChildHead(item.headImgUrl, img_childHead);
                }
                childId = item.studentId + "";
                // Saved here so that refreshSelectedChild in onResume sees the same id and does
                // not treat it as a change.
                SpUtils.putString(getActivity(), "parent_childId", childId);
                SpUtils.putString(getActivity(), "parent_child_grade", item.grade + "");
                ((StudentBean) adapter.getData().get(selectedIndex)).iSselect = false;
                selectedIndex = position;
                ((StudentBean) adapter.getData().get(selectedIndex)).iSselect = true;
                adapter.notifyDataSetChanged();
                // Only the report is reloaded. showReport then requests the week chart for the new
                // childId.
                presenter.loadReport(parentId, childId, 1);
            }
            if (null != childListPopup && childListPopup.isShowing()) {
                childListPopup.dismiss();
            }

        });

    }

    @Override
    public void showReport(ReportInfoBean reportInfoBean) {
        Logger.e("获取报告信息成功");
        // sr_report may be null if the callback arrives after the views are gone, hence the check.
        if (sr_report != null && sr_report.isRefreshing()) {
            sr_report.setRefreshing(false);
        }
        if (reportInfoBean != null) {
            // 本周每天的阅读时长（柱状图）
            presenter.loadWeekReport(childId, 1);
            if (!TextUtils.isEmpty(reportInfoBean.realName)) {
                tv_childName.setText(reportInfoBean.realName);
            }
            if (!TextUtils.isEmpty(reportInfoBean.headImgUrl)) {
                ImageLoader.getInstance().loadChildHead(reportInfoBean.headImgUrl, img_childHead);
            }
            paperId = reportInfoBean.paperId;
            // Zero is the default when weeklySummary is null. summaryId keeps its earlier value in
            // that case.
            String readNum = "看了" + 0 + "本书";
            String readTime = "阅读了" + 0 + "分钟";
            if (null != reportInfoBean.weeklySummary) {
                summaryId = reportInfoBean.weeklySummary.summaryId;
                readNum = "看了" + reportInfoBean.weeklySummary.bookNum + "本书";
                readTime = "阅读了" + reportInfoBean.weeklySummary.readingTime + "分钟";
            }
            Logger.e("readNum=" + readNum + ",readTime=" + readTime + ",size=" + tv_readNum.getTextSize());
            // The bounds skip the prefix and the two-character suffix, so only the number is
            // styled. For example, "看了5本书" has length 5, the range is 2 to 3, and it covers "5".
            // "阅读了30分钟" has length 7, the range is 3 to 5, and it covers "30".
            tv_readNum.setText(CommonUtils.applySizeAndColorSpan(getActivity(), readNum, 23, 2, readNum.length() - 2, R.color.color_67a6ff));
            tv_readTime.setText(CommonUtils.applySizeAndColorSpan(getActivity(), readTime, 23, 3, readTime.length() - 2, R.color.color_67a6ff));
            // -1 marks a missing test score, and the whole score block is hidden.
            if (reportInfoBean.testScore == -1) {
                cl_score.setVisibility(View.GONE);
            } else {
                tv_testScore.setText(reportInfoBean.testScore + "");
                cl_score.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(reportInfoBean.title)) {
                tv_childInfo.setText(reportInfoBean.title);
                tv_childInfo.setVisibility(View.VISIBLE);
            } else {
                tv_childInfo.setVisibility(View.GONE);
            }
            // The badge is hidden at 0 and capped above 99. For example, 150 shows "99+" and 7
            // shows "7".
            if (reportInfoBean.unreadMsgCount != 0) {
                if (reportInfoBean.unreadMsgCount > 99) {
                    tv_messageCount.setText("99+");
                } else {
                    tv_messageCount.setText(reportInfoBean.unreadMsgCount + "");
                }
                tv_messageCount.setVisibility(View.VISIBLE);
            } else {
                tv_messageCount.setVisibility(View.GONE);
            }

            // Homework rows with at least one entry replace the adapter data.
            if (reportInfoBean.homeWork != null && reportInfoBean.homeWork.rows != null && reportInfoBean.homeWork.rows.size() >= 1) {

                taskAdapter.setNewData(reportInfoBean.homeWork.rows);
            } else {

                // Otherwise the current data is emptied in place, the list is redrawn, and the
                // no-task view is shown.
                taskAdapter.getData().clear();
                taskAdapter.notifyDataSetChanged();
                taskAdapter.setEmptyView(createEmptyView());

            }

        }
    }

    /**
     * 生成无数据View
     */
    public View createEmptyView() {

        // Inflates a new view with no parent on each call. It is used both for empty homework and
        // for stage 35 errors.
        View emptyView = getLayoutInflater().inflate(R.layout.layout_empty_layout, null);
        TextView tv_tip = (TextView) emptyView.findViewById(R.id.tv_layout_empty_content);
        // 显示提示
        tv_tip.setText(R.string.no_task);
        return emptyView;
    }

    @Override
    public void onRefresh() {
        // 获取个人信息
        presenter.loadUserReport(parentId, childId);
        // 获取最后一周报告数据
        presenter.loadReport(parentId, childId, 1);
    }

    @Override
    public void showWeekReport(WeekReportBean weekReportBean) {
        Logger.e("获取周报告数据成功");
        if (sr_report != null && sr_report.isRefreshing()) {
            sr_report.setRefreshing(false);
        }
        // The chart updates only when both lists are non-empty. Otherwise it keeps whatever it
        // last showed.
        if (null != weekReportBean
                && null != weekReportBean.arrEverydayKeyInWeek && weekReportBean.arrEverydayKeyInWeek.size() >= 1
                && null != weekReportBean.arrEverydayReadingTimeInWeek && weekReportBean.arrEverydayReadingTimeInWeek.size() >= 1) {
            weekDayKeys.clear();
            weekDayKeys.addAll(weekReportBean.arrEverydayKeyInWeek);
            readTimes.clear();
            for (Integer time : weekReportBean.arrEverydayReadingTimeInWeek) {
                readTimes.add(CommonUtils.toMinutes(time));
            }
            List<BarEntry> barEntries = new ArrayList<>();
            // Bars sit at x = 10 × i and are 7 wide, which leaves a gap of 3. Three values land at
            // x 0, 10 and 20.
            for (int i = 0; i < readTimes.size(); i++) {
                barEntries.add(new BarEntry(10 * i, readTimes.get(i)));
            }
            BarDataSet set = new BarDataSet(barEntries, "分钟");
            set.setColor(ContextCompat.getColor(getActivity(), R.color.color_afd4ff));
            List<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(set);
            BarData data = new BarData(dataSets);
            data.setValueTextSize(10f);
            data.setBarWidth(7f);
            // The chart is looked up from the fragment's root view on each update. invalidate
            // makes it redraw with the new data.
            BarChart chart = getView().findViewById(R.id.chart_report_week);
            chart.setData(data);
            chart.invalidate();
        }
    }

    @Override
    public void showError(int stage, String errorMsg) {
        if (sr_report != null && sr_report.isRefreshing()) {
            sr_report.setRefreshing(false);
        }
        // Stage 0 is a failed token refresh and is only logged. Every other stage shows the
        // network error toast, and stage 35 also shows the no-task view.
        if (stage == 0) {
            Logger.log("刷新token失败");
        } else {
            if (stage == 35) {
                taskAdapter.setEmptyView(createEmptyView());
            }
            ToastUtils.showStringRes(R.string.net_error);
        }
    }

    @Override
    public void showUserInfo(UserInfoBean userInfoBean) {
        Logger.e("获取个人信息成功");
        if (sr_report != null && sr_report.isRefreshing()) {
            sr_report.setRefreshing(false);
        }
        if (null != userInfoBean) {
            // The bean is cached in this fragment and in the LoginInfo singleton. The user id and
            // token are saved only when present.
            userInfo = userInfoBean;
            LoginInfo.getInstance().setUserInfo(userInfoBean);
            if (userInfoBean.userId != 0) {
                SpUtils.putString(getActivity(), "parent_userId", userInfoBean.userId + "");
            }
            if (!TextUtils.isEmpty(userInfoBean.token)) {
                SpUtils.putString(getActivity(), "parent_token", userInfoBean.token + "");
            }
            if (null != userInfoBean.studentList && userInfoBean.studentList.size() > 0) {
                // The chooser label appears only when there is more than one student.
                tv_choice_child.setVisibility(userInfoBean.studentList.size() > 1 ? View.VISIBLE : View.GONE);
                if (selectedIndex < 0 || selectedIndex > userInfoBean.studentList.size() - 1) {
                    selectedIndex = 0;
                }
                for (int i = 0; i < userInfoBean.studentList.size(); i++) {
                    // If no student matches childId, selectedIndex keeps its previous value, or 0
                    // when that value is past the end of the new list.
                    if (childId.equals(userInfoBean.studentList.get(i).studentId + "")) {
                        selectedIndex = i;
                        break;
                    }
                }
                // Marks the matching student, or the kept or clamped index, so the popup
                // highlights it.
                userInfoBean.studentList.get(selectedIndex).iSselect = true;
            } else {
                //该用户下没有学生清跳转到绑定家长页面
                ToastUtils.showStringRes(R.string.bing_child_message);
                // With no students the user is sent to the bind page. A null bean sends the user
                // to login. Both close the host activity.
                ActivityNavigator.startActivity(getActivity(), BingParentActivity.class);
                getActivity().finish();
            }
        } else {
            ToastUtils.showStringRes(R.string.login_info_out);
            ActivityNavigator.startActivity(getActivity(), LoginActivity.class);
            getActivity().finish();
        }
    }

    @Override
    public void showMoreUserInfo(UserInfoBean userInfoBean) {
        Logger.e("刷新token成功");
        // Saves a non-empty refreshed token. This callback does not touch the spinner.
        if (null != userInfoBean && !TextUtils.isEmpty(userInfoBean.token)) {
            SpUtils.saveToken(getActivity(), userInfoBean.token);
            Logger.e("user token saved");
        }

    }

    /**
     * 选择孩子列表适配器
     */
    private class ChildListAdapter extends BaseQuickAdapter<StudentBean, BaseViewHolder> {
        public ChildListAdapter() {
            // Starts empty. showChildListPopup fills it with userInfo.studentList.
            super(R.layout.item_me_child_list_layout, new ArrayList<>());
        }


        @Override
        protected void convert(BaseViewHolder helper, StudentBean item) {
            //选择孩子
            ImageView img_head = helper.getView(R.id.img_item_me_child_head);
            ImageView img_head_bg = helper.getView(R.id.img_item_me_child_head_bg);
            if (!TextUtils.isEmpty(item.headImgUrl)) {
                ImageLoader.getInstance().loadChildHead(item.headImgUrl, img_head);
            } else if (item.headImg != 0) {
                ImageLoader.getInstance().loadResourceId(item.headImg, img_head);
            }
            img_head_bg.setSelected(item.iSselect);
            if (!TextUtils.isEmpty(item.realName)) {
                helper.setText(R.id.tv_item_me_child_name, item.realName);
            }
        }
    }

    /**
     * 孩子的任务
     */
    private class TaskAdapter extends BaseQuickAdapter<ReadReportBean, BaseViewHolder> {
        public TaskAdapter() {
            // Starts empty. initViews and showReport supply the rows.
            super(R.layout.item_report_task_layout, new ArrayList<>());


        }


        @Override
        protected void convert(BaseViewHolder helper, ReadReportBean item) {
            TextView tv_bookName = helper.getView(R.id.tv_item_report_child_task);
            TextView tv_status = helper.getView(R.id.tv_item_report_child_task_status);
            TextView tv_bookTime = helper.getView(R.id.tv_item_report_child_task_time);
            String taskName = null;
            String endTime = null;
            switch (item.type) {
                case 1:
                    //背书任务
                    tv_bookName.setText(R.string.recite_task);
                    tv_bookName.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.btn_blue_right_conners));
                    taskName = TextUtils.isEmpty(item.lessonName) ? "" : "《" + item.lessonName + "》";
                    endTime = TextUtils.isEmpty(item.endTime) ? "" : DateUtils.toDate(item.endTime) + " 截止";

                    break;
                case 2:
                    //读书任务
                    tv_bookName.setText(R.string.read_task);
                    tv_bookName.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.btn_green_right_corners));
                    taskName = TextUtils.isEmpty(item.lessonName) ? "" : "《" + item.lessonName + "》";
                    endTime = TextUtils.isEmpty(item.endTime) ? "" : DateUtils.toDate(item.endTime) + " 截止";
                    break;
                case 3:
                    //大师共读
                    tv_bookName.setText(R.string.master_work_read);
                    tv_bookName.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.btn_yellow_right_corners));
                    taskName = TextUtils.isEmpty(item.lessonName) ? "" : item.lessonName;
                    endTime = (TextUtils.isEmpty(item.startTime) || TextUtils.isEmpty(item.endTime)) ? "" : "阅读时间：" + DateUtils.toMonthDotDay(item.startTime) + "-" + DateUtils.toMonthDotDay(item.endTime);
                    break;
                default:
                    break;
            }
            // For an unknown type this sets null.
            helper.setText(R.id.tv_item_report_child_book_name, taskName);
            // An empty or unrecognised status leaves the status text as it was.
            if (!TextUtils.isEmpty(item.status))
                switch (item.status) {
                    //notBegun:未开始ongoing：进行中done：已完成  supplementary：补交unFinished：未完成
                    case "notBegun":
                        tv_status.setText(R.string.task_unstart);
                        break;
                    case "ongoing":
                        tv_status.setText(R.string.task_doing);
                        break;
                    case "done":
                        tv_status.setText(R.string.task_complete);
                        break;
                    case "supplementary":
                        tv_status.setText(R.string.task_ment_submit);
                        break;
                    case "unFinished":
                        tv_status.setText(R.string.task_unfinish);
                        break;
                    default:
                        break;
                }

            // 未知任务类型时保留原有时间文本
            if (endTime != null) {
                tv_bookTime.setText(endTime);
            }

        }
    }


}
