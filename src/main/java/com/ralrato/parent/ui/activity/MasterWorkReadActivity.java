/*
 * Runs a course detail screen with a video player at the top and three tabs (details, info,
 * evaluation) switched through a FragmentSwitcher. onFinish2 reads ids from intent extras and
 * hands them to the three fragments. When the details fragment delivers a PlanDetailBean, the
 * lesson video is set up and its cover shown. When the info fragment reports a position, the app
 * bar is expanded and the player swaps between the lesson video (type 1) and the end video (type
 * 2) through a lazily built local proxy cache. Evaluation state is requested on each resume and
 * comes back through showEvaluateCount, which sets haveCommented. That flag decides whether the
 * submit button opens the existing evaluation or the evaluation form.
 */
package com.ralrato.parent.ui.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;
import cn.jzvd.LemonVideoView;

import com.danikula.videocache.HttpProxyCacheServer;
import com.alibaba.fastjson.JSON;
import com.ralrato.parent.R;
import com.ralrato.parent.bean.CourseEvaluateBean;
import com.ralrato.parent.bean.CourseEvaluateCountBean;
import com.ralrato.parent.bean.PlanDetailBean;
import com.ralrato.parent.ui.adapter.FragmentSwitcher;
import com.ralrato.parent.ui.contract.CourseEvaluateContract;
import com.ralrato.parent.ui.fragment.CourseDetailsFragment;
import com.ralrato.parent.ui.fragment.CourseEvaluateFragment;
import com.ralrato.parent.ui.fragment.CourseInfoFragment;
import com.ralrato.parent.ui.presenter.CourseEvaluatePresenter;
import com.ralrato.parent.utils.ActivityNavigator;
import com.ralrato.parent.utils.CommonUtils;
import com.ralrato.parent.utils.FileUtils;
import com.ralrato.parent.utils.ImageLoader;
import com.ralrato.parent.utils.ToastUtils;
import com.ralrato.parent.utils.log.Logger;
import com.ralrato.parentbase.utils.NetworkUtils;
import com.ralrato.parentbase.utils.SpUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述：名著导读详情
 */
public class MasterWorkReadActivity extends BaseActivity<CourseEvaluateContract.Presenter> implements CourseEvaluateContract.View2 {
    @BindView(R.id.tv_master_work_read_details)
    TextView tv_details;
    @BindView(R.id.tv_master_work_read_info)
    TextView tv_info;
    @BindView(R.id.tv_master_work_read_evaluate)
    TextView tv_evaluate;
    @BindView(R.id.view_master_work_read_details)
    View view_details;
    @BindView(R.id.view_master_work_read_info)
    View view_info;
    @BindView(R.id.view_master_work_read_evaluate)
    View view_evaluate;
    @BindView(R.id.video_master_work_read)
    LemonVideoView video_master;
    @BindView(R.id.abl_master_work_read)
    AppBarLayout abl_master;
    @BindView(R.id.tv_course_evaluate_submit)
    TextView tv_submit;



    /**
     * Both URLs stay null until the details fragment's callback fires.
     */
    private String lessonVideoUrl;
    private String endVideoUrl;
    private FragmentSwitcher pagerAdapter;

    /**
     * 是否评论
     */
    private boolean haveCommented;

    /**
     * Read in onFinish2 and passed to the presenter on each onResume.
     */
    private String userId;
    /**
     * Course id taken from the "parent_list" extra, or 0 if it is absent. It is used for the
     * evaluation fragment, both presenter calls and the evaluation screens.
     */
    private int listId;

    private CourseEvaluateFragment evaluateFragment;
    /**
     * Null until the details callback arrives; the info fragment's callback checks it before
     * switching videos.
     */
    private PlanDetailBean planDetail;

    @Override
    public int showEmpty() {
        return R.layout.activity_master_work_read;
    }

    @Override
    public void onFinish2() {
        // The presenter must exist before onResume calls submitEvaluate on it.
        presenter = new CourseEvaluatePresenter(this, this);
        String parent_title = getIntent().getStringExtra("parent_title");
        // An empty or missing "parent_title" extra falls back to the fixed title 名著导读.
        deleteMember(TextUtils.isEmpty(parent_title) ? "名著导读" : parent_title);
        int id = getIntent().getIntExtra("parent_id", 0);
        listId = getIntent().getIntExtra("parent_list", 0);
        int icon = getIntent().getIntExtra("parent_url", 0);
        int mainTitle = getIntent().getIntExtra("parent_type", 0);
        // This extra defaults to 1 while the others default to 0. It is passed to the info
        // fragment with id, mainTitle and icon.
        int position = getIntent().getIntExtra("parent_bean", 1);
        CourseDetailsFragment detailsFragment = new CourseDetailsFragment();
        CourseInfoFragment infoFragment = new CourseInfoFragment();
        evaluateFragment = new CourseEvaluateFragment();
        detailsFragment.loadCourse(id);
        infoFragment.setCourseInfo(position, id, mainTitle, icon);
        evaluateFragment.setCourseId(listId);
        // When the course detail arrives, its URLs are kept, the lesson video replaces whatever
        // was set up earlier, and the lesson cover (type 1) is loaded.
        detailsFragment.setOnLessonUrlListener(planDetailBean -> {
            lessonVideoUrl = planDetailBean.lesson_video;
            endVideoUrl = planDetailBean.end_video;
            planDetail = planDetailBean;
            Logger.e("lessonVideoUrl=" + lessonVideoUrl + ",endVideoUrl=" + endVideoUrl);
            playLessonVideo(lessonVideoUrl);
            loadCoverImage(planDetail, 1);
        });
        // Setting the AppBarLayout behavior's offset back to 0 expands the app bar fully, so the
        // player is visible again.
        infoFragment.setOnScrollTop(position1 -> {
                    CoordinatorLayout.LayoutParams p = (CoordinatorLayout.LayoutParams) abl_master.getLayoutParams();
                    CoordinatorLayout.Behavior mBehavior = p.getBehavior();
                    if (mBehavior instanceof AppBarLayout.Behavior) {
                        AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior) mBehavior;
                        int topAndBottomOffset = appBarLayoutBehavior.getTopAndBottomOffset();
                        if (topAndBottomOffset != 0) {
                            appBarLayoutBehavior.setTopAndBottomOffset(0);
                        }
                    }
                    //播放引导视频并获取视频第一帧图片
                    // Before the course detail has come there is no video to switch to.
                    if (currentVideoType != position1 && planDetail != null) {
                        loadCoverImage(planDetail, position1);
                        // Position 2 selects the end video and any other position selects the
                        // lesson video. currentVideoType records the choice, so repeated reports
                        // of the same position do not restart playback.
                        if (position1 == 2) {
                            currentVideoType = 2;
                            // Only a non-empty URL is turned into a proxy URL; an empty or null
                            // one is passed through unchanged.
                            video_master.setUp(TextUtils.isEmpty(planDetail.end_video) ? planDetail.end_video : getProxyCache().getProxyUrl(planDetail.end_video), "", 0);
                        } else {
                            currentVideoType = 1;
                            video_master.setUp(TextUtils.isEmpty(planDetail.lesson_video) ? planDetail.lesson_video : getProxyCache().getProxyUrl(planDetail.lesson_video), "", 0);
                        }
                        video_master.startVideo();
                    }
                }
        );
        // The evaluation fragment can also set haveCommented, besides showEvaluateCount.
        evaluateFragment.setOnVisibility(isVisibility -> haveCommented = isVisibility);
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(detailsFragment);
        fragments.add(infoFragment);
        fragments.add(evaluateFragment);
        // The list order gives the tab indices 0 details, 1 info and 2 evaluation used by
        // onViewClicked and updateTabState.
        pagerAdapter = new FragmentSwitcher(this, fragments, R.id.cl_master_work_read_main);

        // lessonVideoUrl is still unset here unless the details callback has already fired; the
        // callback sets up the real URL later.
        playLessonVideo(lessonVideoUrl);
        userId = SpUtils.getUserId(this);
    }

    /**
     * 加载数据
     *
     * @param path 路径
     */
    private void playLessonVideo(String path) {
        video_master.setLoadUrl(path);
        video_master.setUp(path, "", 0);
    }

    /**
     * 加载封面并保存
     *
     * @param planDetail 课程详情
     * @param position   视频种类
     */
    private void loadCoverImage(PlanDetailBean planDetail, int position) {
        // A cover is produced only when lesson_video is non-empty, even for position 2, whose
        // thumbnail comes from end_video.
        if (!TextUtils.isEmpty(planDetail.lesson_video)) {
            String coverPath;
            String videoPath;
            if (position == 2) {
                // The file name is built from the book's name and id plus the video type. For
                // example, bookName "Hamlet" and bookId 7 give "Hamlet_7end.png" here and
                // "Hamlet_7lesson.png" below.
                coverPath = planDetail.bookName + "_" + planDetail.bookId + "end.png";
                videoPath = planDetail.end_video;
            } else {
                coverPath = planDetail.bookName + "_" + planDetail.bookId + "lesson.png";
                videoPath = planDetail.lesson_video;
            }
            File file = null;
            try {
                // getExternalFilesDir(null) can return null when storage is unavailable. The
                // resulting exception is caught, file stays null, and the shared external storage
                // directory is used instead.
                file = new File(getExternalFilesDir(null).getAbsolutePath(),
                        "lemon_parent");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (file != null) {
                if (!file.exists()) {
                    file.mkdir();
                }
            } else {
                file = new File(Environment.getExternalStorageDirectory(),
                        "lemon_parent");
            }
            File filePath = new File(file, coverPath);
            Logger.e("filePath=" + filePath.getAbsolutePath());

            // If no cover file exists yet, a thumbnail is extracted from the video and shown, or
            // the banner drawable if extraction gave null. The thumbnail is then saved under the
            // same name, so the next call loads it from disk instead.
            if (!filePath.exists()) {
                Bitmap bitmap = CommonUtils.getVideoThumbnail(videoPath, 1);
                Logger.e("bitmap=" + bitmap);
                if (bitmap != null) {
                    video_master.thumbImageView.setImageBitmap(bitmap);
                } else {
                    video_master.thumbImageView.setImageResource(R.drawable.icon_banner);
                }
                FileUtils.saveBitmapAsJpeg(this, bitmap, "lemon_parent", coverPath);
            } else {
                ImageLoader.getInstance().loadBanner(filePath.getAbsolutePath(), video_master.thumbImageView);
            }
        }
    }

    /**
     * Builds the proxy server on first use and returns the same instance afterwards.
     */
    public HttpProxyCacheServer getProxyCache() {
        return proxyCache != null ? proxyCache : (proxyCache = createProxyCache());
    }

    private HttpProxyCacheServer proxyCache;
    /**
     * Starts at 1 because the lesson video is the one set up first.
     */
    private int currentVideoType = 1; // 1：课程引导 2：课后思考


    private HttpProxyCacheServer createProxyCache() {
        File cacheDir = new File(videoCachePath);
        if (!cacheDir.exists()) cacheDir.mkdirs();
        // maxCacheSize is in bytes, so 500000000 caps the video cache at 500 MB.
        long fileNums = 500000000L;
        return new HttpProxyCacheServer.Builder(this)
                .maxCacheSize(fileNums)
                .cacheDirectory(cacheDir)
                .build();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The evaluation state is requested again on every resume, so returning from the
        // evaluation screens refreshes the count. Without a network only a toast is shown.
        if (!NetworkUtils.isNetworkAvailable((Context) this)) {
            ToastUtils.showStringRes(R.string.net_error);
        } else {
            presenter.submitEvaluate(userId, listId);
        }
    }

    @OnClick({R.id.tv_master_work_read_details, R.id.tv_master_work_read_info, R.id.tv_master_work_read_evaluate, R.id.tv_course_evaluate_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_master_work_read_details:
                pagerAdapter.showFragment(0);
                updateTabState(0);
                break;
            case R.id.tv_master_work_read_info:
                pagerAdapter.showFragment(1);
                updateTabState(1);
                break;
            case R.id.tv_master_work_read_evaluate:
                pagerAdapter.showFragment(2);
                updateTabState(2);
                break;
            // If the user has already commented, the existing evaluation is loaded with the user
            // id and token, and showEvaluate then opens its details. Otherwise the evaluation form
            // opens with listId.
            case R.id.tv_course_evaluate_submit:
                Logger.e("haveCommented=" + haveCommented);
                if (haveCommented) {
                    String id = SpUtils.getUserId(this);
                    String token = SpUtils.getToken(this);
                    presenter.loadEvaluate(id, token, listId);
                } else {
                    ActivityNavigator.startActivityWithInt(this, CourseEvaluateActivity.class, "parent_id", listId);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 刷新状态
     *
     * @param position 第几个
     */
    private void updateTabState(int position) {
        // A position outside 0 to 2 changes nothing. Each valid case selects one label and shows
        // only its indicator view.
        switch (position) {
            case 0:
                tv_details.setSelected(true);
                tv_info.setSelected(false);
                tv_evaluate.setSelected(false);
                view_details.setVisibility(View.VISIBLE);
                view_info.setVisibility(View.GONE);
                view_evaluate.setVisibility(View.GONE);
                break;
            case 1:
                tv_details.setSelected(false);
                tv_info.setSelected(true);
                tv_evaluate.setSelected(false);
                view_details.setVisibility(View.GONE);
                view_info.setVisibility(View.VISIBLE);
                view_evaluate.setVisibility(View.GONE);
                break;
            case 2:
                tv_details.setSelected(false);
                tv_info.setSelected(false);
                tv_evaluate.setSelected(true);
                view_details.setVisibility(View.GONE);
                view_info.setVisibility(View.GONE);
                view_evaluate.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback is paused and all player instances are released whenever the screen leaves the
        // foreground.
        JzvdStd.goOnPlayOnPause();
        Jzvd.releaseAllVideos();
    }


    @Override
    public void onBackPressed() {
        // When Jzvd.backPress() returns true, the back press is consumed and the activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void showEvaluateCount(CourseEvaluateCountBean bean) {
        // A null bean is ignored and leaves the submit button and the label as they were.
        if (bean != null) {
            evaluateFragment.setCountBean(bean);
            haveCommented = bean.haveCommented;
            // The submit button is enabled here once the counts have arrived.
            tv_submit.setEnabled(true);
            if (bean.total != 0) {
                // A total of 0 leaves the label unchanged. For example, a total of 42 shows
                // 课程评价(42), and a total of 150 shows 课程评价(99+).
                tv_evaluate.setText("课程评价(" + (bean.total > 99 ? "99+" : bean.total) + ")");
            }
        }
    }

    @Override
    public void showEvaluate(CourseEvaluateBean bean) {
        Logger.e("获取评价信息成功");
        // The loaded evaluation is passed to the details screen as a JSON string under
        // "parent_bean", together with listId under "parent_id".
        ActivityNavigator.startActivityWithStringAndInt(this, CourseEvaluateDetailsActivity.class,
                "parent_bean", JSON.toJSONString(bean), "parent_id", listId);
    }
}
