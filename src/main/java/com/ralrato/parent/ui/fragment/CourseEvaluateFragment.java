/*
 * Shows one course's review summary (average score, star row, praise rate, per-group counts and
 * scores) as a list header above a paged, filterable list of reviews. The host must call
 * setCourseId, setCountBean and setOnVisibility before the view is built, because initViews builds
 * the header from the stored summary straight away. onResume, a filter tab click and load-more
 * each send currentPage, pageSize, courseId and filterType to presenter.loadEvaluateList. Results
 * come back through the View2 callbacks, which replace or append rows. Each review row shows its
 * stars, two times and at most three thumbnails that open a full-size viewer.
 */
package com.ralrato.parent.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrato.parent.R;
import com.ralrato.parent.bean.CourseEvaluateBean;
import com.ralrato.parent.bean.CourseEvaluateCountBean;
import com.ralrato.parent.bean.CourseEvaluateListBean;
import com.ralrato.parent.ui.activity.CourseEvaluateDetailsActivity;
import com.ralrato.parent.ui.activity.LookBigImageMaxActivity;
import com.ralrato.parent.ui.contract.CourseEvaluateListContract;
import com.ralrato.parent.ui.presenter.CourseEvaluatePresenter2;
import com.ralrato.parent.utils.ActivityNavigator;
import com.ralrato.parent.utils.CommonUtils;
import com.ralrato.parent.utils.DateUtils;
import com.ralrato.parent.utils.ImageLoader;
import com.ralrato.parent.utils.log.Logger;
import com.ralrato.parentbase.utils.SpUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

public class CourseEvaluateFragment extends BaseFragment<CourseEvaluateListContract.Presenter>
        implements BaseQuickAdapter.RequestLoadMoreListener, CourseEvaluateListContract.View2 {

    /**
     * Scrolls inside nsv_evaluate, which is why the scroll listener below repositions it by hand.
     */
    @BindView(R.id.rv_course_evaluate)
    RecyclerView rv_evaluate;//评价列表
    @BindView(R.id.tv_course_evaluate_empty_message)
    TextView tv_empty;//空数据
    @BindView(R.id.sr_course_evaluate)
    NestedScrollView nsv_evaluate;

    /**
     * These and the other header views are assigned only in onFinish2, so they stay null when no
     * summary bean was supplied.
     */
    private ImageView headStar1, headStar2, headStar3, headStar4, headStar5;
    private TextView progressText, scoreText, teacherScore, studentScore, parentScore;//进度
    private TextView allTab, teacherNumTab, studentNumTab, parentNumTab, goodTab, midTab, badTab;//标签
    private EvaluateAdapter evaluateAdapter;

    /**
     * 1-based page index; it is reset to 1 on resume and on a tab click, raised before each
     * load-more, and lowered again if that load fails.
     */
    private int currentPage = 1;//默认第一页
    /**
     * Also the full-page threshold: a response with fewer rows than this ends load-more.
     */
    private int pageSize = 10;//每页默认显示10条
    private int courseId;//课程ID
    /**
     * Sent unchanged to the presenter; changed only in onClick, so it persists across onResume
     * reloads.
     */
    private String filterType = "all";//全部，poorComments差评|goodComments好评|parentComments家长评论|teacherComments老师评论|studentComments学生评论|mediumComments中评
    /**
     * Read in initViews and compared as text against each review's userId to decide whether the
     * row opens the details screen.
     */
    private String currentUserId;

    /**
     * Must be set through setCountBean before initViews runs; a later call is not bound to the
     * header.
     */
    private CourseEvaluateCountBean countBean;//评价统计实体


    /**
     * Gets the summary's haveCommented flag once, from bindCountData, so it has to be registered
     * before initViews.
     */
    private VisibilityListener visibilityListener;


    @Override
    protected int showEmpty() {
        return R.layout.fragment_course_evaluate;
    }

    @Override
    protected void initViews(View view, ViewGroup container, Bundle savedInstanceState) {
        // Created here rather than earlier because it receives this fragment as its view for
        // callbacks.
        presenter = new CourseEvaluatePresenter2(getActivity(), this);

        CommonUtils.setupLinearList(getActivity(), 1, rv_evaluate);
        evaluateAdapter = new EvaluateAdapter();
        rv_evaluate.setAdapter(evaluateAdapter);
        evaluateAdapter.setOnLoadMoreListener(this, rv_evaluate);
        // Turns load-more off while the first page does not fill the list; showEvaluateList turns
        // it back on for each response.
        evaluateAdapter.disableLoadMoreIfNotFullPage(rv_evaluate);

        evaluateAdapter.setOnItemClickListener(((adapter, view1, position) -> {
            CourseEvaluateBean bean = (CourseEvaluateBean) adapter.getData().get(position);
            // Only the current user's own review opens details; userId is turned into text so it
            // can be compared with the stored id.
            if (TextUtils.equals(currentUserId, bean.userId + "")) {
                // The whole review is passed as JSON text under the "parent_bean" extra.
                ActivityNavigator.startActivityWithString(getActivity(), CourseEvaluateDetailsActivity.class, "parent_bean", JSON.toJSONString(bean));
            }
        }));

        nsv_evaluate.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // True only when the scroll view reaches its exact bottom, that is, child height
                // minus viewport height.
                if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                    Logger.debug("scrollY=" + scrollY + ",oldScrollY=" + oldScrollY);
                    if (currentPage > 1) {
                        Logger.debug("currentPage>1");
                        // Moves the inner list to the first row of the newest page, capped at the
                        // row count. Example: currentPage 3, pageSize 10 and 25 rows give min(20,
                        // 25) = 20.
                        rv_evaluate.scrollToPosition(Math.min((currentPage - 1) * pageSize, evaluateAdapter.getData().size()));
                    } else {
                        Logger.debug("currentPage<=1");
                    }
                }
            }
        });
        currentUserId = SpUtils.getUserId(getActivity());
        // Builds the header from the summary stored by setCountBean, which is why the adapter must
        // already exist at this point.
        bindCountData(countBean);

    }

    /**
     * Inflates the header layout without attaching it, caches its views in the fields above, and
     * routes every filter tab click to onClick. Calling it twice would replace the cached views
     * with a second header's views.
     */
    private View onFinish2() {
        View headView = getLayoutInflater().inflate(R.layout.layout_course_evaluate_head, (ViewGroup) rv_evaluate.getParent(), false);
        scoreText = headView.findViewById(R.id.tv_layout_course_evaluate_score);
        progressText = headView.findViewById(R.id.tv_layout_course_evaluate_progress);
        headStar1 = headView.findViewById(R.id.img_layout_course_evaluate_star1);
        headStar2 = headView.findViewById(R.id.img_layout_course_evaluate_star2);
        headStar3 = headView.findViewById(R.id.img_layout_course_evaluate_star3);
        headStar4 = headView.findViewById(R.id.img_layout_course_evaluate_star4);
        headStar5 = headView.findViewById(R.id.img_layout_course_evaluate_star5);

        teacherScore = headView.findViewById(R.id.tv_layout_course_evaluate_head_teacher_score);
        studentScore = headView.findViewById(R.id.tv_layout_course_evaluate_head_student_score);
        parentScore = headView.findViewById(R.id.tv_layout_course_evaluate_head_parent_score);

        allTab = headView.findViewById(R.id.tv_layout_course_evaluate_head_all);
        teacherNumTab = headView.findViewById(R.id.tv_layout_course_evaluate_head_teacher_num);
        parentNumTab = headView.findViewById(R.id.tv_layout_course_evaluate_head_parent_num);
        studentNumTab = headView.findViewById(R.id.tv_layout_course_evaluate_head_student_num);
        goodTab = headView.findViewById(R.id.tv_layout_course_evaluate_head_good);
        midTab = headView.findViewById(R.id.tv_layout_course_evaluate_head_mid);
        badTab = headView.findViewById(R.id.tv_layout_course_evaluate_head_bad);

        allTab.setOnClickListener(this);
        teacherNumTab.setOnClickListener(this);
        parentNumTab.setOnClickListener(this);
        studentNumTab.setOnClickListener(this);
        goodTab.setOnClickListener(this);
        midTab.setOnClickListener(this);
        badTab.setOnClickListener(this);
        return headView;

    }

    /**
     * Runs on first display and again on every return, so the list reloads from page 1 with the
     * filter that was last chosen.
     */
    @Override
    public void onResume() {
        super.onResume();
        currentPage = 1;
        presenter.loadEvaluateList(currentPage, pageSize, currentUserId, courseId, filterType);
    }

    /**
     * Lets the host learn whether the current user has already reviewed this course.
     */
    public interface VisibilityListener {
        void onHaveCommented(boolean visibility);
    }

    //宿主页面回调监听获取值
    public void setOnVisibility(VisibilityListener visibilityListener) {
        this.visibilityListener = visibilityListener;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public void setCountBean(CourseEvaluateCountBean countBean) {
        this.countBean = countBean;
    }

    /**
     * 绑定评价统计数据
     */
    private void bindCountData(CourseEvaluateCountBean bean) {
        Logger.debug("获取评价统计数据成功");
        if (bean != null) {
            evaluateAdapter.addHeaderView(onFinish2());
            scoreText.setText(bean.avgStar + "分");//评值
            // The rate is read through its String form so BigDecimal does not carry binary noise,
            // then rounded up to a whole percent. Example: 0.923 becomes 92.3, which rounds up to
            // 93, giving "好评率：93%".
            progressText.setText("好评率：" + new BigDecimal(String.valueOf(bean.praiseRate)).movePointRight(2).setScale(0, RoundingMode.CEILING).intValue() + "%");//好评率
            allTab.setText("全部(" + bean.total + ")");//全部条数
            goodTab.setText("好评(" + bean.praiseCount + ")");//好评条数
            midTab.setText("中评(" + bean.mediumCount + ")");//中评条数
            badTab.setText("差评(" + bean.poorCount + ")");//差评条数
            teacherNumTab.setText("老师(" + bean.teachersCount + ")");//老师评论条数
            studentNumTab.setText("学生(" + bean.studentsCount + ")");//学生评论条数
            parentNumTab.setText("家长(" + bean.parentsCount + ")");//家长评论条数

            allTab.setOnClickListener(this);
            teacherNumTab.setOnClickListener(this);
            parentNumTab.setOnClickListener(this);
            studentNumTab.setOnClickListener(this);
            goodTab.setOnClickListener(this);
            midTab.setOnClickListener(this);
            badTab.setOnClickListener(this);
            // "All" starts selected, which matches the default filterType.
            allTab.setSelected(true);

            // A zero score hides its label with INVISIBLE, so the row keeps its layout space.
            if (bean.teachersStar != 0) {
                teacherScore.setText("老师评分：" + bean.teachersStar);
                teacherScore.setVisibility(View.VISIBLE);
            } else {
                teacherScore.setVisibility(View.INVISIBLE);
            }
            if (bean.studentsStar != 0) {
                studentScore.setText("学生评分：" + bean.studentsStar);
                studentScore.setVisibility(View.VISIBLE);
            } else {
                studentScore.setVisibility(View.INVISIBLE);
            }
            if (bean.parentsStar != 0) {
                parentScore.setText("家长评分：" + bean.parentsStar);
                parentScore.setVisibility(View.VISIBLE);
            } else {
                parentScore.setVisibility(View.INVISIBLE);
            }

            if (visibilityListener != null) {
                visibilityListener.onHaveCommented(bean.haveCommented);
            }

            // Maps the average to half-star steps with bands 0.2 wide on each side of each step.
            // Example: 4.5 falls in (4.2, 4.8] and shows four full stars and one half; 4.1 shows
            // four full; 0.2 or lower shows none.
            if (bean.avgStar > 4.8) {//5
                headStar1.setImageResource(R.drawable.icon_course_evaluate_star_pressed);
                headStar2.setImageResource(R.drawable.icon_course_evaluate_star_pressed);
                headStar3.setImageResource(R.drawable.icon_course_evaluate_star_pressed);
                headStar4.setImageResource(R.drawable.icon_course_evaluate_star_pressed);
                headStar5.setImageResource(R.drawable.icon_course_evaluate_star_pressed);
            } else if (bean.avgStar > 4.2 && bean.avgStar <= 4.8) {//4.5
                headStar1.setImageResource(R.drawable.icon_course_evaluate_star_pressed);
                headStar2.setImageResource(R.drawable.icon_course_evaluate_star_pressed);
                headStar3.setImageResource(R.drawable.icon_course_evaluate_star_pressed);
                headStar4.setImageResource(R.drawable.icon_course_evaluate_star_pressed);
                headStar5.setImageResource(R.drawable.icon_course_evaluate_star_half);
            } else if (bean.avgStar > 3.8 && bean.avgStar <= 4.2) {//4
                headStar1.setImageResource(R.drawable.icon_course_evaluate_star_pressed);
                headStar2.setImageResource(R.drawable.icon_course_evaluate_star_pressed);
                headStar3.setImageResource(R.drawable.icon_course_evaluate_star_pressed);
                headStar4.setImageResource(R.drawable.icon_course_evaluate_star_pressed);
                headStar5.setImageResource(R.drawable.icon_course_evaluate_star_normal);
            } else if (bean.avgStar > 3.2 && bean.avgStar <= 3.8) {//3.5
                headStar1.setImageResource(R.drawable.icon_course_evaluate_star_pressed);
                headStar2.setImageResource(R.drawable.icon_course_evaluate_star_pressed);
                headStar3.setImageResource(R.drawable.icon_course_evaluate_star_pressed);
                headStar4.setImageResource(R.drawable.icon_course_evaluate_star_half);
                headStar5.setImageResource(R.drawable.icon_course_evaluate_star_normal);
            } else if (bean.avgStar > 2.8 && bean.avgStar <= 3.2) {//3
                headStar1.setImageResource(R.drawable.icon_course_evaluate_star_pressed);
                headStar2.setImageResource(R.drawable.icon_course_evaluate_star_pressed);
                headStar3.setImageResource(R.drawable.icon_course_evaluate_star_pressed);
                headStar4.setImageResource(R.drawable.icon_course_evaluate_star_normal);
                headStar5.setImageResource(R.drawable.icon_course_evaluate_star_normal);
            } else if (bean.avgStar > 2.2 && bean.avgStar <= 2.8) {//2.5
                headStar1.setImageResource(R.drawable.icon_course_evaluate_star_pressed);
                headStar2.setImageResource(R.drawable.icon_course_evaluate_star_pressed);
                headStar3.setImageResource(R.drawable.icon_course_evaluate_star_half);
                headStar4.setImageResource(R.drawable.icon_course_evaluate_star_normal);
                headStar5.setImageResource(R.drawable.icon_course_evaluate_star_normal);
            } else if (bean.avgStar > 1.8 && bean.avgStar <= 2.2) {//2
                headStar1.setImageResource(R.drawable.icon_course_evaluate_star_pressed);
                headStar2.setImageResource(R.drawable.icon_course_evaluate_star_pressed);
                headStar3.setImageResource(R.drawable.icon_course_evaluate_star_normal);
                headStar4.setImageResource(R.drawable.icon_course_evaluate_star_normal);
                headStar5.setImageResource(R.drawable.icon_course_evaluate_star_normal);
            } else if (bean.avgStar > 1.2 && bean.avgStar <= 1.8) {//1.5
                headStar1.setImageResource(R.drawable.icon_course_evaluate_star_pressed);
                headStar2.setImageResource(R.drawable.icon_course_evaluate_star_half);
                headStar3.setImageResource(R.drawable.icon_course_evaluate_star_normal);
                headStar4.setImageResource(R.drawable.icon_course_evaluate_star_normal);
                headStar5.setImageResource(R.drawable.icon_course_evaluate_star_normal);
            } else if (bean.avgStar > 0.8 && bean.avgStar <= 1.2) {//1
                headStar1.setImageResource(R.drawable.icon_course_evaluate_star_pressed);
                headStar2.setImageResource(R.drawable.icon_course_evaluate_star_normal);
                headStar3.setImageResource(R.drawable.icon_course_evaluate_star_normal);
                headStar4.setImageResource(R.drawable.icon_course_evaluate_star_normal);
                headStar5.setImageResource(R.drawable.icon_course_evaluate_star_normal);
            } else if (bean.avgStar > 0.2 && bean.avgStar <= 0.8) {//0.5
                headStar1.setImageResource(R.drawable.icon_course_evaluate_star_half);
                headStar2.setImageResource(R.drawable.icon_course_evaluate_star_normal);
                headStar3.setImageResource(R.drawable.icon_course_evaluate_star_normal);
                headStar4.setImageResource(R.drawable.icon_course_evaluate_star_normal);
                headStar5.setImageResource(R.drawable.icon_course_evaluate_star_normal);
            } else {//0
                headStar1.setImageResource(R.drawable.icon_course_evaluate_star_normal);
                headStar2.setImageResource(R.drawable.icon_course_evaluate_star_normal);
                headStar3.setImageResource(R.drawable.icon_course_evaluate_star_normal);
                headStar4.setImageResource(R.drawable.icon_course_evaluate_star_normal);
                headStar5.setImageResource(R.drawable.icon_course_evaluate_star_normal);
            }
        } else {
            Logger.debug("bean is null");
        }


    }


    @Override
    public void onLoadMoreRequested() {
        Logger.debug("onLoadMoreRequested");
        currentPage++;
        presenter.loadEvaluateList(currentPage, pageSize, currentUserId, courseId, filterType);
    }

    @Override
    public void showEvaluateList(CourseEvaluateListBean bean) {
        Logger.debug("获取评价列表成功");
        // Re-enabled on each fresh load because disableLoadMoreIfNotFullPage, or an earlier
        // loadMoreEnd, may have switched it off.
        evaluateAdapter.setEnableLoadMore(true);//开启加载更多
        if (bean != null && bean.rows != null && bean.rows.size() > 0) {
            tv_empty.setVisibility(View.GONE);
            // Replaces the rows instead of appending to them, since this callback handles a reload
            // from page 1.
            evaluateAdapter.setNewData(bean.rows);
            // A full page means more may follow. Example: with pageSize 10, 10 rows allow another
            // load, while 7 rows end paging.
            if (bean.rows.size() >= pageSize) {
                evaluateAdapter.loadMoreComplete();
            } else {
                evaluateAdapter.loadMoreEnd();
            }
        } else {
            // An empty or missing response clears any earlier rows and shows the empty message.
            evaluateAdapter.setNewData(null);
            tv_empty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showMoreEvaluates(CourseEvaluateListBean bean) {
        Logger.debug("获取评价列表更多成功");
        if (bean != null && bean.rows != null && bean.rows.size() > 0) {
            // Appends the new rows after the rows already shown.
            evaluateAdapter.addData(bean.rows);
            if (bean.rows.size() < pageSize) {
                evaluateAdapter.loadMoreEnd();
            } else {
                evaluateAdapter.loadMoreComplete();
            }
        } else {
            // An empty page ends paging without adding rows.
            evaluateAdapter.loadMoreEnd();
        }
    }

    @Override
    public void showError(int errorCode, String msg) {
        // Only a failed load-more is handled here; a failed first-page load leaves the list and
        // the empty label as they were.
        if (evaluateAdapter != null && evaluateAdapter.isLoading()) {
            if (currentPage > 1) {
                // Steps back so the next load-more asks for the same page again; page 1 is never
                // lowered.
                currentPage--;
            }
            // Leaves the adapter's load-more footer in its failed state.
            evaluateAdapter.loadMoreFail();
        }
    }

    @Override
    public void onClick(View v) {
        // Any tab restarts at page 1; tabs are cleared first so only the clicked one ends up
        // selected.
        currentPage = 1;
        allTab.setSelected(false);
        teacherNumTab.setSelected(false);
        parentNumTab.setSelected(false);
        studentNumTab.setSelected(false);
        goodTab.setSelected(false);
        midTab.setSelected(false);
        badTab.setSelected(false);
        // An unknown view id keeps the previous filterType but leaves every tab unselected.
        switch (v.getId()) {
            case R.id.tv_layout_course_evaluate_head_all://全部
                filterType = "all";
                allTab.setSelected(true);
                break;
            case R.id.tv_layout_course_evaluate_head_teacher_num://老师
                filterType = "teacherComments";
                teacherNumTab.setSelected(true);
                break;
            case R.id.tv_layout_course_evaluate_head_parent_num://家长
                filterType = "parentComments";
                parentNumTab.setSelected(true);
                break;
            case R.id.tv_layout_course_evaluate_head_student_num://学生
                filterType = "studentComments";
                studentNumTab.setSelected(true);
                break;
            case R.id.tv_layout_course_evaluate_head_good://好评
                filterType = "goodComments";
                goodTab.setSelected(true);
                break;
            case R.id.tv_layout_course_evaluate_head_mid://中评
                filterType = "mediumComments";
                midTab.setSelected(true);
                break;
            case R.id.tv_layout_course_evaluate_head_bad://差评
                filterType = "poorComments";
                badTab.setSelected(true);
                break;
        }

        // Loads with the new filter; the response arrives as a fresh list, replacing the old rows.
        presenter.loadEvaluateList(currentPage, pageSize, currentUserId, courseId, filterType);
    }

    //评价adapter
    private class EvaluateAdapter extends BaseQuickAdapter<CourseEvaluateBean, BaseViewHolder> {

        /**
         * Starts with an empty mutable list that setNewData and addData later fill.
         */
        public EvaluateAdapter() {
            super(R.layout.item_course_evaluate_layout, new ArrayList<>());
        }

        @Override
        protected void convert(BaseViewHolder helper, CourseEvaluateBean item) {
            convertEvaluate(helper, item);
        }

        //评价子listview
        protected void convertEvaluate(BaseViewHolder helper, CourseEvaluateBean bean) {
            RecyclerView pictureList = helper.getView(R.id.rv_item_course_evaluate_content);
            ImageView star1 = helper.getView(R.id.img_item_course_evaluate_star1);
            ImageView star2 = helper.getView(R.id.img_item_course_evaluate_star2);
            ImageView star3 = helper.getView(R.id.img_item_course_evaluate_star3);
            ImageView star4 = helper.getView(R.id.img_item_course_evaluate_star4);
            ImageView star5 = helper.getView(R.id.img_item_course_evaluate_star5);

            // The "after opening" label is empty when either time is zero or the review is older
            // than the opening. Otherwise it shows the difference as formatted by
            // DateUtils.formatDuration.
            helper.setText(R.id.tv_item_course_evaluate_content, TextUtils.isEmpty(bean.content) ? "" : bean.content)//评论内容
                    .setText(R.id.tv_item_course_evaluate_teacher, TextUtils.isEmpty(bean.nameDisplay) ? "" : bean.nameDisplay)//老师名称
                    .setText(R.id.tv_item_course_evaluate_comment_time, bean.commentTime == 0 || bean.openTime == 0 ? ""
                            : (bean.commentTime < bean.openTime ? ""
                            : "课程开启" + DateUtils.formatDuration((bean.commentTime - bean.openTime)) + "后评论"))//评论时间
                    .setText(R.id.tv_item_course_evaluate_time, bean.commentTime == 0 ? "" : DateUtils.formatMonthDayTime(bean.commentTime));//发布时间

            // Stars up to the rating are selected. Example: 3 selects star1 to star3 and clears
            // star4 and star5. Values outside 1 to 5 leave the selection state unchanged.
            switch (bean.star) {
                case 1:
                    star1.setSelected(true);
                    star2.setSelected(false);
                    star3.setSelected(false);
                    star4.setSelected(false);
                    star5.setSelected(false);
                    break;
                case 2:
                    star1.setSelected(true);
                    star2.setSelected(true);
                    star3.setSelected(false);
                    star4.setSelected(false);
                    star5.setSelected(false);
                    break;
                case 3:
                    star1.setSelected(true);
                    star2.setSelected(true);
                    star3.setSelected(true);
                    star4.setSelected(false);
                    star5.setSelected(false);
                    break;
                case 4:
                    star1.setSelected(true);
                    star2.setSelected(true);
                    star3.setSelected(true);
                    star4.setSelected(true);
                    star5.setSelected(false);
                    break;
                case 5:
                    star1.setSelected(true);
                    star2.setSelected(true);
                    star3.setSelected(true);
                    star4.setSelected(true);
                    star5.setSelected(true);
                    break;
                default:
                    break;
            }

            if (bean.picUrl != null && bean.picUrl.size() > 0) {
                pictureList.setVisibility(View.VISIBLE);
                // A new picture adapter and layout are set up each time a row is bound.
                PictureAdapter pictureAdapter = new PictureAdapter();
                CommonUtils.setupLinearList(getActivity(), 2, pictureList);
                pictureList.setAdapter(pictureAdapter);
                List<String> pics;
                // At most three pictures are shown; longer lists are cut to their first three.
                if (bean.picUrl.size() <= 3) {
                    pics = bean.picUrl;
                } else {
                    pics = new ArrayList<>();
                    pics.add(bean.picUrl.get(0));
                    pics.add(bean.picUrl.get(1));
                    pics.add(bean.picUrl.get(2));
                }
                pictureAdapter.setNewData(pics);
                pictureAdapter.setOnItemClickListener(((adapter, view, position) -> {
                    Intent intent = new Intent(getActivity(), LookBigImageMaxActivity.class);
                    intent.putExtra("parent_id", position);
                    intent.putExtra("parent_type", 1);
                    // The viewer receives the trimmed list (three at most), the tapped index and
                    // type 1.
                    intent.putExtra("parent_list", (Serializable) pics);
                    startActivity(intent);
                }));
            } else {
                // Rows without pictures hide the picture list entirely, using GONE so it takes no
                // space.
                pictureList.setVisibility(View.GONE);
            }

        }

    }

    //图片adapter
    private class PictureAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public PictureAdapter() {
            super(R.layout.item_course_evaluate_picture_layout, new ArrayList<String>());
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            convertPicture(helper, item);
        }

        /**
         * Each cell loads its URL as a thumbnail, using the image view's own context.
         */
        protected void convertPicture(BaseViewHolder helper, String imgUrl) {
            ImageView imageView = helper.getView(R.id.img_item_course_evaluate_picture_icon);
            ImageLoader.getInstance().loadThumbnail(imageView.getContext(), imgUrl, imageView);
        }
    }
}
