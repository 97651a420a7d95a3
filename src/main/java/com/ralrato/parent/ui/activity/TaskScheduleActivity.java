/*
 * Shows the progress details of one reading task that arrives as JSON under the "parent_bean"
 * extra. onFinish2 parses it into a ReadTaskBean and fills the title, teacher and time labels,
 * three progress bars with percentage labels, and a status label. It also decides whether the
 * report link is enabled. The parsed bean and the stored user id are kept in fields so
 * onViewClicked can later open either a web report keyed by batchId or MasterWorkReadActivity with
 * the bean's lesson ids. The layout comes from showEmpty, and the matching view-binding class
 * assigns the annotated view fields.
 */
package com.ralrato.parent.ui.activity;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.ralrato.parent.R;
import com.ralrato.parent.bean.ReadTaskBean;
import com.ralrato.parent.utils.ActivityNavigator;
import com.ralrato.parent.utils.CommonUtils;
import com.ralrato.parent.utils.log.Logger;
import com.ralrato.parent.utils.ToastUtils;
import com.ralrato.parentbase.utils.SpUtils;
import com.ralrato.parentbase.bean.Proxy;

/**
 * 阅读任务进度详情
 *
 */
public class TaskScheduleActivity extends BaseActivity {

    @BindView(R.id.tv_task_schedule_title)
    TextView tv_title;
    @BindView(R.id.tv_task_schedule_teacher)
    TextView tv_teacher;
    @BindView(R.id.tv_task_schedule_time)
    TextView tv_time;
    @BindView(R.id.tv_task_schedule_status)
    TextView tv_status;
    @BindView(R.id.progress_task_schedule_read)
    ProgressBar progress_read;
    @BindView(R.id.tv_task_schedule_read)
    TextView tv_read;
    @BindView(R.id.progress_task_schedule_evaluating)
    ProgressBar progress_evaluating;
    @BindView(R.id.tv_task_schedule_evaluating)
    TextView tv_evaluating;
    @BindView(R.id.progress_task_schedule_topic)
    ProgressBar progress_topic;
    @BindView(R.id.tv_task_schedule_topic)
    TextView tv_topic;
    @BindView(R.id.tv_task_schedule_see_report)
    TextView tv_report;
    /**
     * Parsed task from the launching intent; stays null when the extra is empty or cannot be
     * parsed, which is why both click branches check it.
     */
    private ReadTaskBean taskBean;
    /**
     * Read once in onFinish2 and reused as the userId parameter of the report page.
     */
    private String userId;

    @Override
    public void onFinish2() {
        setTitle(R.string.practice_details);
        userId = SpUtils.getUserId(this);
        // The bean is passed as a JSON string rather than a Parcelable, so an empty or missing
        // extra falls through to the error toast below.
        String stringExtra = getIntent().getStringExtra("parent_bean");
        if (!TextUtils.isEmpty(stringExtra)) {
            taskBean = JSONObject.parseObject(stringExtra, ReadTaskBean.class);
            if (taskBean != null) {
                // Empty or null strings show as blank text instead of a bare prefix such as "讲师：".
                tv_title.setText(TextUtils.isEmpty(taskBean.bookName) ? "" : taskBean.bookName);
                tv_teacher.setText(TextUtils.isEmpty(taskBean.publisherName) ? "" : "讲师：" + taskBean.publisherName);
                tv_time.setText(TextUtils.isEmpty(taskBean.readTimeRange) ? "" : "阅读时间：" + taskBean.readTimeRange);
                Logger.e("taskBean=" + taskBean.toString());
                Logger.e("progress=" + (int) Math.ceil(taskBean.progress));
                // A zero value keeps the neutral bar drawable; any nonzero value switches to the
                // task drawable so even tiny progress is shown in the active style.
                progress_read.setProgressDrawable(taskBean.progress == 0 ? ContextCompat.getDrawable(this, R.drawable.progress_normal_bg) : ContextCompat.getDrawable(this, R.drawable.progress_task_schedule_bg));
                // Rounding up means any fraction counts as a full step, e.g. 42.1 becomes 43 and
                // 0.3 becomes 1, so a nonzero value never shows an empty bar.
                progress_read.setProgress((int) Math.ceil(taskBean.progress));
                // Zero prints as "0%"; values below 1 get a leading "0" in front of
                // formatOneDecimal's output; larger values use that output as is, followed by "%".
                tv_read.setText((taskBean.progress == 0 ? 0 : ((taskBean.progress < 1 ? "0" : "") + CommonUtils.formatOneDecimal(taskBean.progress))) + "%");
                // Test progress follows the same drawable, rounding and label rules as reading
                // progress.
                progress_evaluating.setProgressDrawable(taskBean.testProgress == 0 ? ContextCompat.getDrawable(this, R.drawable.progress_normal_bg) : ContextCompat.getDrawable(this, R.drawable.progress_task_schedule_bg));
                progress_evaluating.setProgress((int) Math.ceil(taskBean.testProgress));
                tv_evaluating.setText((taskBean.testProgress == 0 ? 0 : ((taskBean.testProgress < 1 ? "0" : "") + CommonUtils.formatOneDecimal(taskBean.testProgress))) + "%");
                // Topic progress uses the same three-step rule again.
                progress_topic.setProgressDrawable(taskBean.topicProgress == 0 ? ContextCompat.getDrawable(this, R.drawable.progress_normal_bg) : ContextCompat.getDrawable(this, R.drawable.progress_task_schedule_bg));
                progress_topic.setProgress((int) Math.ceil(taskBean.topicProgress));
                tv_topic.setText((taskBean.topicProgress == 0 ? 0 : ((taskBean.topicProgress < 1 ? "0" : "") + CommonUtils.formatOneDecimal(taskBean.topicProgress))) + "%");
                // Only status 2 enables the report link; 1, 3 and 4 set their own label and
                // disable it, and any other code leaves both the label and the enabled state as
                // the layout set them.
                switch (taskBean.status) {
                    case 1:
                        tv_status.setText(R.string.task_unfinish);
                        tv_report.setEnabled(false);
                        break;
                    case 2:
                        tv_status.setText(R.string.task_complete);
                        tv_report.setEnabled(true);
                        break;
                    case 3:
                        tv_status.setText(R.string.task_ment_submit);
                        tv_report.setEnabled(false);
                        break;
                    case 4:
                        tv_status.setText(R.string.task_doing);
                        tv_report.setEnabled(false);
                        break;
                    default:
                        break;
                }
            } else {
                ToastUtils.showStringRes(R.string.error_data);
            }
        } else {
            ToastUtils.showStringRes(R.string.error_data);
        }
    }

    @Override
    public int showEmpty() {
        return R.layout.activity_task_schedule;
    }

    @OnClick({R.id.tv_task_schedule_see_report, R.id.tv_task_schedule_see_details})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_task_schedule_see_report:
                String token = SpUtils.getToken(this);
                // A batchId of 0 is treated as no report plan, so the page is not opened with
                // planId=0.
                if (taskBean == null || taskBean.batchId == 0) {
                    ToastUtils.showStringRes(R.string.error_data);
                } else {
                    // The report page receives the saved token, the current URL type from Proxy,
                    // the user id and batchId as planId in its query string.
                    ActivityNavigator.startActivityWithString(this, ShowWebViewActivity.class, "parent_url", "http://chart.reading-report.example/#/masterworkReportForStudent?platform=2&token=" + token + "&type=" + Proxy.getCurrentUrlType() + "&userId=" + userId + "&planId=" + taskBean.batchId);
                }
                break;
            case R.id.tv_task_schedule_see_details:
                if (taskBean == null) {
                    ToastUtils.showStringRes(R.string.error_data);
                } else {
                    // The lesson ids travel under generic extra keys, so MasterWorkReadActivity
                    // must read "parent_id" as lessonPlanId, "parent_list" as lessonId,
                    // "parent_url" as lessonDetailId, "parent_type" as status and "parent_bean" as
                    // round.
                    Intent intent = new Intent(this, MasterWorkReadActivity.class);
                    intent.putExtra("parent_title", taskBean.bookName);
                    intent.putExtra("parent_id", taskBean.lessonPlanId);
                    intent.putExtra("parent_list", taskBean.lessonId);
                    intent.putExtra("parent_url", taskBean.lessonDetailId);
                    intent.putExtra("parent_type", taskBean.status);
                    intent.putExtra("parent_bean", taskBean.round);
                    startActivity(intent);
                }
                break;
            default:
        }
    }
}
