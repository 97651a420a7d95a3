/*
 * Shows one lesson's details: book cover, title, author, grade, tag, reading ability value, lesson
 * introduction, and the teacher's photo, name and introduction. A host first calls loadCourse to
 * store the lesson id, and when the views are set up initViews creates a CourseDetailsPresenter
 * and asks it to load that id. The presenter answers through showCourse, which passes the plan
 * detail to an optional listener and then fills the views.
 */
package com.ralrato.parent.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ralrato.parent.R;
import com.ralrato.parent.bean.CourseDetailsBean;
import com.ralrato.parent.bean.PlanDetailBean;
import com.ralrato.parent.ui.contract.CourseDetailsContract;
import com.ralrato.parent.ui.presenter.CourseDetailsPresenter;
import com.ralrato.parent.utils.ImageLoader;
import com.ralrato.parent.utils.log.Logger;

/**
 * 课程详情fragment
 */

public class CourseDetailsFragment extends BaseFragment<CourseDetailsContract.Presenter> implements CourseDetailsContract.View2 {

    /**
     * Optional; when null, loaded plan details are not passed on.
     */
    private OnLessonUrlListener lessonUrlListener;

    /**
     * Stays 0 until loadCourse is called, and initViews sends whatever value it holds at that
     * moment.
     */
    private int lessonId;

    @BindView(R.id.img_course_details_book)
    ImageView img_book;

    @BindView(R.id.tv_course_details_read_ability)
    TextView tv_ability;

    @BindView(R.id.tv_course_details_book_name)
    TextView tv_bookName;

    @BindView(R.id.tv_course_details_book_author)
    TextView tv_bookAuthor;

    @BindView(R.id.tv_course_details_book_grade)
    TextView tv_bookGrade;

    @BindView(R.id.tv_course_details_book_label)
    TextView tv_bookLabel;

    @BindView(R.id.web_course_details_book_introduce)
    WebView web_bookIntroduce;

    @BindView(R.id.img_course_details_teacher)
    ImageView img_teacher;

    @BindView(R.id.tv_course_details_teacher_name)
    TextView tv_teacherName;

    @BindView(R.id.web_course_details_teacher_introduce)
    WebView web_teacherIntroduce;

    @Override
    protected int showEmpty() {
        return R.layout.fragment_course_details;
    }

    @Override
    protected void initViews(View root, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A new presenter is built on every initViews call and given this fragment as the view
        // that receives showCourse.
        presenter = new CourseDetailsPresenter(getActivity(), this);
        presenter.loadCourse(lessonId);
    }

    /**
     * Only records the id and fetches nothing, so it must run before the views are set up for that
     * id to be requested.
     */
    public void loadCourse(int lessonId) {
        this.lessonId = lessonId;
    }

    public void setOnLessonUrlListener(OnLessonUrlListener lessonUrlListener) {
        this.lessonUrlListener = lessonUrlListener;
    }

    @Override
    public void showCourse(CourseDetailsBean course) {
        Logger.info("获取课程详情成功");
        // A null course or one without a plan detail leaves all views unchanged.
        if (course != null && course.planDetail != null) {
            PlanDetailBean detail = course.planDetail;
            if (lessonUrlListener != null) {
                lessonUrlListener.onPlanDetailLoaded(detail);
            }

            ImageLoader.getInstance().loadBookCoverAlt(detail.coverKey, img_book);
            ImageLoader.getInstance().loadChildHead(detail.teacherHeadImg, img_teacher);

            tv_bookName.setText(TextUtils.isEmpty(detail.bookName) ? "" : detail.bookName);
            tv_bookAuthor.setText(TextUtils.isEmpty(detail.author) ? "" : "作者：" + detail.author);
            // An empty or null value gives blank text instead of a bare prefix; grades 3 shows
            // 推荐年级：3年级.
            tv_bookGrade.setText(TextUtils.isEmpty(detail.grades) ? "" : "推荐年级：" + detail.grades + "年级");
            String content = TextUtils.isEmpty(detail.lessonIntroduction) ? "" : detail.lessonIntroduction;
            // The introduction is rendered as HTML with no base URL; an empty string blanks the
            // web view.
            web_bookIntroduce.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);

            tv_teacherName.setText(TextUtils.isEmpty(detail.teacherName) ? "" : detail.teacherName);
            String content_t = TextUtils.isEmpty(detail.teacherIntroduction) ? "" : detail.teacherIntroduction;
            web_teacherIntroduce.loadDataWithBaseURL(null, content_t, "text/html", "utf-8", null);

            if (!TextUtils.isEmpty(detail.tag)) {
                tv_bookLabel.setText(detail.tag);
                tv_bookLabel.setVisibility(View.VISIBLE);
            } else {
                tv_bookLabel.setVisibility(View.GONE);
            }

            // Zero hides the ability badge; 650 would be shown as 650C.
            if (detail.cValues != 0) {
                tv_ability.setText(detail.cValues + "C");
                tv_ability.setVisibility(View.VISIBLE);
            } else {
                tv_ability.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Lets a host receive the plan detail as soon as a course loads, before the views are filled.
     */
    public interface OnLessonUrlListener {
        void onPlanDetailLoaded(PlanDetailBean planDetail);
    }
}
