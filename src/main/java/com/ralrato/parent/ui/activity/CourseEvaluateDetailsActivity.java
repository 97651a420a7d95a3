/*
 * Shows one course evaluation that arrives as a JSON string. onFinish2 parses the string into a
 * CourseEvaluateBean and showEvaluate fills the status, time, text, up to three pictures, and the
 * star row and title. Whether the edit controls appear depends on hasUpdate and on how many whole
 * days lie between openTime and commentTime. Tapping a picture opens a viewer with the adapter's
 * list and the tapped position. Tapping either edit control forwards the unchanged JSON and the
 * parent id to the update screen, and a CommentRecord event with enabled set closes this screen.
 */
package com.ralrato.parent.ui.activity;

import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrato.parent.R;
import com.ralrato.parent.bean.CourseEvaluateBean;
import com.ralrato.parent.event.CommentRecord;
import com.ralrato.parent.utils.ActivityNavigator;
import com.ralrato.parent.utils.CommonUtils;
import com.ralrato.parent.utils.DateUtils;
import com.ralrato.parent.utils.ImageLoader;
import com.ralrato.parent.utils.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 课程评价详情界面
 */
public class CourseEvaluateDetailsActivity extends BaseActivity {

    /**
     * 五颗星img
     */
    @BindView(R.id.img_my_course_evaluate_star1)
    ImageView img_star1;
    @BindView(R.id.img_my_course_evaluate_star2)
    ImageView img_star2;
    @BindView(R.id.img_my_course_evaluate_star3)
    ImageView img_star3;
    @BindView(R.id.img_my_course_evaluate_star4)
    ImageView img_star4;
    @BindView(R.id.img_my_course_evaluate_star5)
    ImageView img_star5;
    /**
     * 标题
     */
    @BindView(R.id.tv_my_course_evaluate_title)
    TextView tv_title;
    /**
     * 评价内容
     */
    @BindView(R.id.tv_my_course_evaluate_content)
    TextView tv_content;
    /**
     * 图片
     */
    @BindView(R.id.rv_my_course_evaluate_img)
    RecyclerView rv_img;
    /**
     * 评价时间
     */
    @BindView(R.id.tv_my_course_evaluate_time)
    TextView tv_time;
    /**
     * 评价状态
     */
    @BindView(R.id.tv_my_course_evaluate_status)
    TextView tv_status;
    /**
     * 修改评价button
     */
    @BindView(R.id.tv_course_evaluate_details_update)
    TextView tv_update;
    @BindView(R.id.img_course_evaluate_details_update)
    ImageView img_update;
    @BindView(R.id.cl_my_course_evaluate_img)
    ConstraintLayout cl_img;
    /**
     * Created in onFinish2 and refilled by showEvaluate, so onFinish2 must create it before
     * showEvaluate runs.
     */
    private CourseEvaluateDetailsActivity.PictureAdapter pictureAdapter;
    /**
     *  评价图片集合（不超过三个）
     */
    private List<String> picUrls;
    /**
     * 评价实体类
     */
    private CourseEvaluateBean evaluateBean;

    /**
     * Holds the raw intent extra so onViewClicked can forward it unchanged; while it is null or
     * empty, the edit action only shows an error toast.
     */
    private String beanJson;
    /**
     * Comes from the "parent_id" extra and is 0 when that extra is absent; its only use is being
     * passed on to the update screen.
     */
    private int parentId;

    @Override
    public int showEmpty() {
        return R.layout.activity_course_evaluate_details;
    }

    @Override
    public void onFinish2() {
        setTitle(R.string.my_evaluate);
        //获取传入的id
        parentId = getIntent().getIntExtra("parent_id", 0);
        CommonUtils.setupLinearList(this, 2, rv_img);
        // The adapter has to exist before showEvaluate, which calls setNewData on it; building it
        // afterwards would cause a NullPointerException whenever a bean is present.
        pictureAdapter = new CourseEvaluateDetailsActivity.PictureAdapter();
        rv_img.setAdapter(pictureAdapter);
        pictureAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(getSelf(), LookBigImageMaxActivity.class);
            //被点击的图片位置
            intent.putExtra("parent_id", position);
            // 查看的是大图
            intent.putExtra("parent_type", 1);
            // The data list is sent as a Serializable extra, so it must be a serializable List
            // implementation. The ArrayList built for beans with more than three pictures is one.
            intent.putExtra("parent_list", (Serializable) adapter.getData());
            startActivity(intent);
        });
        beanJson = getIntent().getStringExtra("parent_bean");
        // When the extra is missing or parsing yields null, no view is filled and the layout keeps
        // its inflated state.
        if (!TextUtils.isEmpty(beanJson)) {
            evaluateBean = JSONObject.parseObject(beanJson, CourseEvaluateBean.class);
            if (evaluateBean != null) {
                showEvaluate(evaluateBean);
            }
        }
    }

    /**
     * 显示评价内容
     * @param evaluateBean 评价实体类
     */
    private void showEvaluate(CourseEvaluateBean evaluateBean) {
        //判断是否已更新评价，已更新的评论不做处理
        if (evaluateBean.hasUpdate) {
            //已更新过评论,不显示修改评论的按钮
            tv_status.setText(R.string.evaluate_have_update);
            // For an evaluation that has already been changed, the time is labelled as a
            // modification, and the edit controls are not made visible on this path.
            tv_time.setText("修改于："+ DateUtils.formatDateMinuteShort(evaluateBean.commentTime));
            tv_time.setVisibility(View.VISIBLE);
            tv_status.setVisibility(View.VISIBLE);
        } else if (evaluateBean.commentTime > evaluateBean.openTime) {
            //使用发表评价的时间与开课时间进行比较
            long openTime = evaluateBean.openTime;
            long commentTime = evaluateBean.commentTime;
            //判断是否大于15天
            int day = (int) ((commentTime-openTime) / (24 * 60 * 60 * 1000));//天
            if (day < 15) {
                //小于15天,显示可修改评论按钮
                img_update.setVisibility(View.VISIBLE);
                // In the editable case tv_time is neither filled nor shown, so only the status and
                // the two edit controls appear.
                tv_update.setVisibility(View.VISIBLE);
                tv_status.setText(R.string.evaluate_can_update);
            } else {
                //大于15天，不显示修改评论按钮
                tv_status.setText(R.string.evaluate_more_than_time);
                tv_time.setText("发表于："+ DateUtils.formatDateMinuteShort(evaluateBean.commentTime));
                tv_time.setVisibility(View.VISIBLE);
                tv_status.setVisibility(View.VISIBLE);


            }
            tv_status.setVisibility(View.VISIBLE);
        } else {
            // A comment time equal to or earlier than the open time hides the status and leaves
            // the time and edit controls as inflated.
            tv_status.setVisibility(View.GONE);
        }
        //设置评价内容
        tv_content.setText(TextUtils.isEmpty(evaluateBean.content) ? "" : evaluateBean.content);

        //显示评价图片,最多三张
        if (evaluateBean.picUrl != null && evaluateBean.picUrl.size() > 0) {
            //有评价图片
            cl_img.setVisibility(View.VISIBLE);
            // Up to three URLs are used by reference. Larger lists are copied into a new list of
            // their first three, so with five URLs only indices 0, 1 and 2 are shown and passed to
            // the viewer, and the bean's list is left unchanged.
            if (evaluateBean.picUrl.size() <= 3) {
                this.picUrls = evaluateBean.picUrl;
            } else {
                picUrls = new ArrayList<>();
                picUrls.add(evaluateBean.picUrl.get(0));
                picUrls.add(evaluateBean.picUrl.get(1));
                picUrls.add(evaluateBean.picUrl.get(2));
            }
            pictureAdapter.setNewData(picUrls);
        } else {
            //无评价图片
            cl_img.setVisibility(View.INVISIBLE);
        }

        //设置评分星级和标题内容
        switch (evaluateBean.star) {
            // A rating of n selects the first n star images. Ratings 1–2 share one title colour, 3
            // uses a second, and 4–5 use a third.
            case 1:
                img_star1.setSelected(true);
                img_star2.setSelected(false);
                img_star3.setSelected(false);
                img_star4.setSelected(false);
                img_star5.setSelected(false);
                tv_title.setText(R.string.bad_course);
                tv_title.setTextColor(ContextCompat.getColor(this, R.color.color_9da3a8));
                break;
            case 2:
                img_star1.setSelected(true);
                img_star2.setSelected(true);
                img_star3.setSelected(false);
                img_star4.setSelected(false);
                img_star5.setSelected(false);
                tv_title.setText(R.string.not_good_course);
                tv_title.setTextColor(ContextCompat.getColor(this, R.color.color_9da3a8));
                break;
            case 3:
                img_star1.setSelected(true);
                img_star2.setSelected(true);
                img_star3.setSelected(true);
                img_star4.setSelected(false);
                img_star5.setSelected(false);
                tv_title.setText(R.string.general_course);
                tv_title.setTextColor(ContextCompat.getColor(this, R.color.color_4a4a4a));
                break;
            case 4:
                img_star1.setSelected(true);
                img_star2.setSelected(true);
                img_star3.setSelected(true);
                img_star4.setSelected(true);
                img_star5.setSelected(false);
                tv_title.setText(R.string.pretty_good_course);
                tv_title.setTextColor(ContextCompat.getColor(this, R.color.color_f59123));
                break;
            case 5:
                img_star1.setSelected(true);
                img_star2.setSelected(true);
                img_star3.setSelected(true);
                img_star4.setSelected(true);
                img_star5.setSelected(true);
                tv_title.setText(R.string.very_good_course);
                tv_title.setTextColor(ContextCompat.getColor(this, R.color.color_f59123));
                break;
            // Any other rating, including 0, leaves the stars and title as inflated.
            default:
                break;
        }
    }

    @OnClick({R.id.tv_course_evaluate_details_update, R.id.img_course_evaluate_details_update})
    public void onViewClicked(View view) {
        // The text and image controls run the same checks and navigation, so both are edit
        // buttons.
        switch (view.getId()) {
            case R.id.tv_course_evaluate_details_update:
                //更改评价
                if (TextUtils.isEmpty(beanJson)) {
                    ToastUtils.showStringRes(R.string.error_data);
                    return;
                }
                // The update screen receives the original JSON under "parent_bean" and the id
                // under "parent_id". This screen stays open until a CommentRecord event closes it.
                ActivityNavigator.startActivityWithStringAndInt(this, CourseEvaluateUpdateActivity.class,
                        "parent_bean", beanJson, "parent_id", parentId);
                break;
            case R.id.img_course_evaluate_details_update:
                //更改评价
                if (TextUtils.isEmpty(beanJson)) {
                    ToastUtils.showStringRes(R.string.error_data);
                    return;
                }
                ActivityNavigator.startActivityWithStringAndInt(this, CourseEvaluateUpdateActivity.class,
                        "parent_bean", beanJson, "parent_id", parentId);
                break;
            default:
                break;
        }
    }

    /**
     * Delivered on the main thread, so finish() runs on the UI thread. A null event or one with
     * enabled false is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ChildHomeAction(CommentRecord childHomeRefresh) {
        //收到事件后关闭当前界面
        if (childHomeRefresh != null && childHomeRefresh.enabled) {
            finish();
        }
    }

    /**
     * 评价图片的适配器
     */
    private class PictureAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        /**
         * 实例化对象
         */
        public PictureAdapter() {
            // Starts with an empty ArrayList, so no items show until showEvaluate supplies URLs.
            super(R.layout.item_course_evaluate_picture_write_layout, new ArrayList<>());
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            loadPicture(helper, item);

        }

        /**
         * Each item's single image view is filled from its URL through the shared ImageLoader
         * instance.
         */
        protected void loadPicture(BaseViewHolder helper, String resultItem) {
            //加载图片
            ImageView img_icon = helper.getView(R.id.img_item_course_evaluate_picture_icon);
            //显示评论的图片
            ImageLoader.getInstance().loadBookCoverSecond(resultItem, img_icon);
        }
    }
}
