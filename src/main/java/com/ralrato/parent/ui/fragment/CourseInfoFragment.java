/*
 * Shows a course summary with three tappable sections. The guide and ending sections pass section
 * numbers 1 and 2 to an OnScrollTopListener supplied by the host. The report section opens a web
 * report in CourseReportActivity, built from the values stored by setCourseInfo plus ids and a
 * token read from SpUtils. setCourseInfo must therefore run before the report is tapped; until
 * then lessonDetailId stays 0 and an error toast appears instead.
 */
package com.ralrato.parent.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import butterknife.OnClick;

import com.ralrato.parent.R;
import com.ralrato.parent.ui.activity.CourseReportActivity;
import com.ralrato.parent.utils.ActivityNavigator;
import com.ralrato.parent.utils.ToastUtils;
import com.ralrato.parentbase.bean.Proxy;
import com.ralrato.parentbase.utils.SpUtils;

/**
 * 课程简介
 */

public class CourseInfoFragment extends BaseFragment {
    /**
     * May stay null, and then taps on the guide and ending sections do nothing.
     */
    private OnScrollTopListener scrollTopListener;
    private int planId;
    private int round;
    private int lessonDetailId;
    private int status;//4：课程进行中

    @Override
    protected int showEmpty() {
        return R.layout.fragment_course_info;
    }

    @Override
    protected void initViews(View view, ViewGroup container, Bundle savedInstanceState) {

    }

    /**
     * 设置滑动监听
     */
    public void setOnScrollTop(OnScrollTopListener listener) {
        this.scrollTopListener = listener;
    }

    /**
     * Only stores the values; they are read when the report section is tapped.
     */
    public void setCourseInfo(int round, int planId, int status, int lessonDetailId) {
        this.round = round;
        this.planId = planId;
        this.lessonDetailId = lessonDetailId;
        this.status = status;
    }

    @OnClick({R.id.cl_course_info_guide, R.id.cl_course_info_ending, R.id.cl_course_info_report})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cl_course_info_guide:
                if (scrollTopListener != null) {
                    scrollTopListener.onSectionSelected(1);
                }
                break;
            case R.id.cl_course_info_ending:
                if (scrollTopListener != null) {
                    scrollTopListener.onSectionSelected(2);
                }
                break;
            case R.id.cl_course_info_report:
                // The in-progress check runs first, so a running course shows this toast even when
                // lessonDetailId is already set.
                if (status == 4) {
                    ToastUtils.showMessage("该课程还在进行中，暂不能查看报告");
                } else {
                    if (lessonDetailId == 0) {
                        ToastUtils.showStringRes(R.string.error_data);
                    } else {
                        String studentId = SpUtils.getStuUserId(getActivity());
                        String userId = SpUtils.getUserId(getActivity());
                        // The query joins the saved token, the URL type from Proxy, the parent and
                        // student user ids, and the stored plan, lesson detail and round values.
                        String url = "https://chart.example/#/masterworkReportForStudent?platform=2&token=" + SpUtils.getToken(getActivity()) + "&type=" + Proxy.getCurrentUrlType() + "&userId=" + userId + "&planId=" + planId + "&lessonDetailId=" + lessonDetailId + "&stuUserId=" + studentId + "&round=" + round;
                        // The report screen receives the finished URL as the "parent_url" string
                        // extra.
                        ActivityNavigator.startActivityWithString(getActivity(), CourseReportActivity.class, "parent_url", url);
                    }
                }

                break;
        }

    }


    /**
     * The number is 1 for the guide section and 2 for the ending section, as sent by
     * onViewClicked.
     */
    public interface OnScrollTopListener {
        void onSectionSelected(int postion);
    }
}
