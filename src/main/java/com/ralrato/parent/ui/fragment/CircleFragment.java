/*
 * Shows a paged social feed in a pull-to-refresh RecyclerView, with an optional header holding a
 * banner and an unread-message bar, and lets the user like, comment on, reply to and delete posts
 * and comments, and play recordings. Clicks call presenter methods; the presenter is given this
 * fragment as its view, and results come back through the overridden callbacks such as
 * showCircles, showMoreCircles, showBanners, showMessage, onRefreshDone, onLoadMoreDone, onEmpty
 * and showComments. EventBus events from other screens arrive in CircleAction, ChildHomeAction and
 * MessageCount. The row an action targets is carried from the click to its callback in shared
 * fields, mainly clickedPosition, clickedCommentPosition, postId, toUserId and toUserRealName.
 * clickedPosition indexes the adapter's data list, so every notify that uses it adds one while the
 * header view is attached.
 */
package com.ralrato.parent.ui.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrato.parent.R;
import com.ralrato.parent.bean.BannerBean;
import com.ralrato.parent.bean.BookInfoBean;
import com.ralrato.parent.bean.MessageBean;
import com.ralrato.parent.bean.NewInfoBean;
import com.ralrato.parent.bean.NoteBean;
import com.ralrato.parent.bean.ResourceInfoBean;
import com.ralrato.parent.bean.SocialCircleBean;
import com.ralrato.parent.bean.SocialCircleListBean;
import com.ralrato.parent.bean.UserCommentsBean;
import com.ralrato.parent.bean.UserLikeBean;
import com.ralrato.parent.callback.SeekListener;
import com.ralrato.parent.event.CommentDraft;
import com.ralrato.parent.event.CommentFilter;
import com.ralrato.parent.event.CommentOrder;
import com.ralrato.parent.link.BlueLinkTouchHandler;
import com.ralrato.parent.link.GrayLinkTouchHandler;
import com.ralrato.parent.service.PlayService;
import com.ralrato.parent.ui.activity.BookDetailsActivity;
import com.ralrato.parent.ui.activity.ChildHomeActivity;
import com.ralrato.parent.ui.activity.CircleMessageActivity;
import com.ralrato.parent.ui.activity.CommentDetailsActivity;
import com.ralrato.parent.ui.activity.MustReadActivity;
import com.ralrato.parent.ui.activity.ShowWebViewActivity;
import com.ralrato.parent.ui.contract.SocialCircleContract;
import com.ralrato.parent.ui.presenter.SocialCirclePresenter;
import com.ralrato.parent.utils.ActivityNavigator;
import com.ralrato.parent.utils.CommonUtils;
import com.ralrato.parent.utils.DateUtils;
import com.ralrato.parent.utils.ImageLoader;
import com.ralrato.parent.utils.KeyboardUtils;
import com.ralrato.parent.utils.ToastUtils;
import com.ralrato.parent.utils.log.Logger;
import com.ralrato.parent.widget.ExitConfirmPopup;
import com.ralrato.parent.widget.PromptDialog;
import com.ralrato.parentbase.utils.SpUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 圈子页面
 */
public class CircleFragment extends BaseFragment<SocialCircleContract.Presenter> implements SwipeRefreshLayout.OnRefreshListener,
        BGABanner.a_2<ImageView, BannerBean>, BGABanner.c_2<ImageView, BannerBean>, BaseQuickAdapter.RequestLoadMoreListener,
        SocialCircleContract.View2 {
    /**
     * Root layout; both bottom popups are anchored to it with Gravity.BOTTOM, so it must be bound
     * before any popup is shown.
     */
    @BindView(R.id.cl_main)
    ConstraintLayout cl_main;
    @BindView(R.id.rv_circle)
    RecyclerView rv_circle;
    @BindView(R.id.sr_circle)
    SwipeRefreshLayout sr_circle;
    /**
     * Feed adapter; its data list is what clickedPosition indexes, while RecyclerView positions
     * run one higher whenever the header view is attached.
     */
    public CircleAdapter circleAdapter;

    /**
     * banner, messageLayout and messageCountView exist only after createHeaderView has run; every
     * caller reaches them only after checking for the header or creating it.
     */
    private BGABanner banner;
    private ConstraintLayout messageLayout;
    private TextView messageCountView;

    private View headerView;
    /**
     * commentPopup is rebuilt on every showCommentPopup call and menuPopup on every
     * showCommentMenu call; comment rows dismiss whichever one is still open before opening
     * another.
     */
    private PopupWindow commentPopup, menuPopup;
    private EditText commentInput;
    /**
     * Copy of the last non-empty banner list, cleared and refilled in place by showBanners.
     */
    private List<BannerBean> banners = new ArrayList<>();

    /**
     * pageIndex is 1-based: refresh and resume reset it to 1, load-more increments it before
     * requesting, and showError steps it back when a load-more fails. pageSize also decides the
     * last page: a load-more page shorter than 10 rows ends load-more.
     */
    private int pageIndex = 1, pageSize = 10;
    /**
     * Data-list index of the post row the last action targeted, or -1 for none. Click handlers set
     * it; the presenter callbacks, the play-complete receiver and the EventBus handlers read it.
     * Most of those readers reset it to -1 after use, and showCircles resets it because a new list
     * invalidates old indexes.
     */
    private int clickedPosition = -1;           //第几条动态
    /**
     * Index of the comment inside the post's comment list, stored before a comment delete request
     * and read by onEmpty to remove that comment locally.
     */
    private int clickedCommentPosition = -1;    //删除评论的位置
    /**
     * userId is read once in initViews; stuUserId is read again on every loadCircleData, so a
     * change saved in SpUtils is picked up on the next load.
     */
    private String stuUserId, userId;
    /**
     * postId, toUserId and toUserRealName hold the target of a pending comment until showComments
     * inserts it and resets them; -1 and null mean unset, and the send button rejects a comment
     * while toUserId is -1.
     */
    private int postId = -1; //动态id
    private int toUserId = -1;//被回复人的id
    private String toUserRealName = null;//被回复人姓名
    private String commentText = null;//评论内容
    /**
     * True from onRefresh until the first of showMessage or showBanners returns; while it is set,
     * a header update scrolls the list back to position 0 so the header is on screen.
     */
    private boolean refreshing = false;//是否下拉刷新
    /**
     * Timestamp sent with every page request; it changes only in initViews and onRefresh, so all
     * load-more pages between two refreshes carry the same value.
     */
    private long lastRefreshTime;
    /**
     * Set when playCompleteReceiver is registered, so onDestroy unregisters it only if it was
     * registered.
     */
    private boolean receiverRegistered;
    /**
     * Receives the unread-message count in showMessage; it must be set before a non-null
     * MessageBean arrives, because it is called there without a null check.
     */
    private SeekListener showPointListener;

    /**
     * Returns the layout resource for the feed screen.
     */
    @Override
    protected int showEmpty() {
        return R.layout.fragment_circle;
    }

    /**
     * Creates the presenter, wires refresh and load-more to this fragment and installs the row and
     * child click handlers; the user ids are read at the end, before any click can reach the
     * handlers.
     */
    @Override
    protected void initViews(View rootView, ViewGroup container, Bundle savedInstanceState) {
        // The presenter receives this fragment as its view, so the overridden View2 callbacks
        // below are where its results land.
        presenter = new SocialCirclePresenter(getActivity(), this);
        sr_circle.setColorSchemeResources(R.color.colorPrimary);
        sr_circle.setOnRefreshListener(this);
        circleAdapter = new CircleAdapter();
        CommonUtils.setupLinearList(getActivity(), 1, rv_circle);
        rv_circle.setAdapter(circleAdapter);
        circleAdapter.setOnLoadMoreListener(this, rv_circle);
        circleAdapter.disableLoadMoreIfNotFullPage(rv_circle);

        // position here indexes getData(), as the cast of getData().get(position) shows; handlers
        // convert it to a RecyclerView position by adding one when a header is attached.
        circleAdapter.setOnItemClickListener((adapter, view, position) -> {
            SocialCircleBean circleBean = (SocialCircleBean) adapter.getData().get(position);
            ActivityNavigator.startActivityWithTwoInts(getActivity(), CommentDetailsActivity.class, "parent_id",
                    circleBean.postId, "parent_title", circleBean.postType);

            // If a recording is playing, opening details stops it and resets the play icon of the
            // playing row. clickedPosition then holds the clicked row.
            if (CommonUtils.isServiceRunning(getActivity(), PlayService.class)) {
                Logger.e("service is running");
                CommonUtils.stopMusic(getActivity());
                if (clickedPosition != -1) {
                    circleAdapter.getData().get(clickedPosition).playStatus = false;
                    // Example: with the header attached, a playing recording in data row 2 is
                    // redrawn at RecyclerView position 3.
                    if (circleAdapter.getHeaderLayoutCount() != 0) {
                        clickedPosition = clickedPosition + 1;
                    }
                    Logger.e("onClick()->index=" + clickedPosition);
                    circleAdapter.notifyItemChanged(clickedPosition);
                    clickedPosition = -1;
                }
            } else {
                Logger.e("service is not running");
            }
            // Kept so the EventBus handlers, which act on clickedPosition, update this row when
            // their events arrive.
            clickedPosition = position;
        });

        // Taps on the child ids registered in bindCircle land here; each case first records postId
        // and clickedPosition so the later callback can find the row.
        circleAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            SocialCircleBean circleBean = (SocialCircleBean) adapter.getData().get(position);
            postId = circleBean.postId;
            clickedPosition = position;
            Logger.e(tag + "->index=" + clickedPosition);
            switch (view.getId()) {
                case R.id.img_item_circle_child_head://头像
                    ActivityNavigator.startActivityWithString(getActivity(), ChildHomeActivity.class,
                            "parent_id", circleBean.userId + "");
                    break;
                case R.id.img_item_circle_comment://评论
                    // userId is kept as a String, so the author id is compared as text; the
                    // comment box is offered only on posts by other users, and the reply target
                    // becomes the post's author.
                    if (!(circleBean.userId + "").equals(userId)) {
                        toUserId = circleBean.userId;
                        toUserRealName = circleBean.realName;
                        // Closes a popup left open from an earlier tap before a new one is built.
                        if (commentPopup != null && commentPopup.isShowing()) {
                            commentPopup.dismiss();
                        }
                        // An empty name selects the default hint instead of a reply-to hint.
                        showCommentPopup("", postId, circleBean.postType);
                    }
                    break;
                case R.id.img_item_circle_praise://点赞
                    // Each postType uses its own presenter call; types outside 1 to 5 send
                    // nothing, and types 1 and 2 refuse a postId of 0 with an error toast.
                    switch (circleBean.postType) {
                        case 1:
                        case 2:
                            if (postId != 0) {
                                presenter.loadCircleTopic(postId, userId, stuUserId);
                            } else {
                                ToastUtils.showStringRes(R.string.error_data);
                            }
                            break;
                        case 3:
                            presenter.reportCircle(postId, userId);
                            break;
                        case 4:
                            presenter.loadCircleDetail(circleBean.postId, userId);
                            break;
                        case 5:
                            presenter.deleteCircle(circleBean.postId, userId);
                            break;
                        default:
                            break;
                    }
                    break;
                case R.id.img_item_circle_share://分享
                    ToastUtils.showMessage("分享");
                    break;
                // Registers for the completion broadcast before starting playback, then flips
                // playStatus so the row redraws with the matching icon.
                case R.id.iv_item_circle_play:
                    if (!TextUtils.isEmpty(circleBean.recordUrl)) {
                        onFinish2();
                        CommonUtils.startMusicPlay(getActivity(), circleBean.recordUrl);
                        circleBean.playStatus = !circleBean.playStatus;
                        // Example: with a header, data row 0 is redrawn at RecyclerView position
                        // 1.
                        adapter.notifyItemChanged(adapter.getHeaderLayoutCount() != 0 ? position + 1 : position);
                    } else {
                        ToastUtils.showStringRes(R.string.error_data);
                    }
                    break;
                case R.id.cl_item_circle_book_info://图书
                    // A note's book id takes precedence over bookInfo; when both are missing or 0
                    // the tap does nothing.
                    if (circleBean.note != null && circleBean.note.bookId != 0) {
                        ActivityNavigator.startActivityWithInt(getActivity(), BookDetailsActivity.class, "parent_id", circleBean.note.bookId);
                    } else if (circleBean.bookInfo != null && circleBean.bookInfo.bookId != 0) {
                        ActivityNavigator.startActivityWithInt(getActivity(), BookDetailsActivity.class, "parent_id", circleBean.bookInfo.bookId);
                    }
                    break;
                case R.id.tv_item_circle_delete://删除相关的一切，相关赞和相关评论
                    // Deletion waits for confirmation; on confirm a postId of 0 gives an error
                    // toast instead of a request, and the dialog closes either way.
                    new PromptDialog.PromptDialogBuilder(getActivity())
                            .setTitle("确定删除这条动态吗？\n(相关的赞和回复也会一并删除)")
                            .setFirstButton(R.string.cancle, (promptDialog, which) -> promptDialog.dismiss())
                            .setSecondButton(R.string.confirm, (promptDialog, which) -> {
                                if (postId != 0) {
                                    presenter.loadCircleMessages(postId, userId, circleBean.postType);
                                } else {
                                    ToastUtils.showStringRes(R.string.error_data);
                                }
                                promptDialog.dismiss();
                            })
                            .setCanceledOnTouchOutside3(true)
                            .create()
                            .show();
                    break;
                default:
                    break;
            }
        });
        // Initial paging timestamp, used until the first pull-to-refresh replaces it.
        lastRefreshTime = System.currentTimeMillis();
        stuUserId = SpUtils.getStuUserId(getActivity());
        userId = SpUtils.getUserId(getActivity());
    }

    //监测音乐停止
    private void onFinish2() {
        Logger.e("registerBroadCast");
        receiverRegistered = true;
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.ralrato.parent.music.ACTION_MEDIA_COMPLETE");
        getActivity().registerReceiver(playCompleteReceiver, intentFilter);
    }

    public void setOnShowPointListener(SeekListener showPointListener) {
        this.showPointListener = showPointListener;
    }

    /**
     * Every resume resets paging to page 1 and repeats the full reload of header data and the
     * first page.
     */
    @Override
    public void onResume() {
        super.onResume();
        pageIndex = 1;
        loadCircleData();
    }

    /**
     * Unregisters the receiver before the base teardown; a fragment is still attached to its
     * activity during onDestroy, so getActivity() returns the host here.
     */
    @Override
    public void onDestroy() {
        if (receiverRegistered) {
            getActivity().unregisterReceiver(playCompleteReceiver);
            receiverRegistered = false;
        }
        super.onDestroy();
    }

    /**
     * 获取社交圈数据
     */
    private void loadCircleData() {
        stuUserId = SpUtils.getStuUserId(getActivity());
        Logger.log("CircleFragment stuUserId=" + stuUserId);
        presenter.loadCircleTag(userId);
        presenter.publishCircle(pageIndex, pageSize, lastRefreshTime, userId, stuUserId, 0);
        presenter.loadCircle(3);
    }

    /**
     * 评论弹出框
     */
    private void showCommentPopup(String searchViewName, int postId, int postType) {
        View commentView = getLayoutInflater().inflate(R.layout.pop_circle_comment_layout, null);
        // The true focusable flag lets the EditText inside the popup take focus and receive
        // keyboard input.
        commentPopup = new PopupWindow(commentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Gives the popup an empty ColorDrawable as background instead of leaving it without one.
        commentPopup.setBackgroundDrawable(new ColorDrawable());
        commentPopup.setAnimationStyle(R.style.popup_bottom_anim);
        commentPopup.showAtLocation(cl_main, Gravity.BOTTOM, 0, 0);
        commentInput = commentView.findViewById(R.id.edt_pop_circle_input);
        if (TextUtils.isEmpty(searchViewName)) {
            commentInput.setHint(R.string.appeared_comment);
        } else {
            commentInput.setHint("回复" + searchViewName);
        }
        TextView sendView = commentView.findViewById(R.id.tv_pop_circle_send);

        // The keyboard is raised and the window dimmed from alpha 1.0 to 0.65 while the popup is
        // up; the dismiss listener restores the alpha and hides the keyboard.
        KeyboardUtils.showSoftInput2(getActivity(), commentInput);
        FragmentActivity activity = getActivity();
        WeakReference<Activity> activityWeakReference = new WeakReference<>(activity);
        CommonUtils.animateWindowAlpha(activityWeakReference.get(), 1.0f, 0.65f);
        commentPopup.setOnDismissListener(() -> {
            CommonUtils.animateWindowAlpha(activityWeakReference.get(), 0.65f, 1.0f);
            KeyboardUtils.hideSoftInput(getActivity(), commentInput);
        });

        // commentText is stored in the field because showComments uses it as the text of the
        // comment it inserts locally.
        sendView.setOnClickListener((view) -> {
            commentText = commentInput.getText().toString();
            if (!TextUtils.isEmpty(commentText.trim())) {
                // postId here is the parameter captured when the popup opened, not the field;
                // toUserId is read from the field set by the caller. A blank or whitespace-only
                // text gets its own toast before these checks.
                if (!TextUtils.isEmpty(userId) && postId != -1 && toUserId != -1) {
                    switch (postType) {
                        case 1:
                        case 2:
                            presenter.commentCircle(commentText, userId, postId, toUserId, stuUserId);
                            break;
                        case 3:
                            presenter.loadCircleComments(commentText, userId, postId, toUserId);
                            break;
                        case 4:
                            presenter.loadCircleMembers(commentText, userId, postId, toUserId);
                            break;
                        case 5:
                            presenter.loadCircleReplies(commentText, userId, postId, toUserId);
                            break;
                        default:
                            break;
                    }
                } else {
                    ToastUtils.showStringRes(R.string.error_data);
                }
            } else {
                ToastUtils.showStringRes(R.string.comment_input_empty_message);
            }
        });
    }


    //评论操作弹出框
    private void showCommentMenu(int type, UserCommentsBean commentsBean, int position, int commentPosition,
                                 int postId, int postType) {
        switch (type) {
            case 1://自己发的评论，删除，取消
                menuPopup = new ExitConfirmPopup(getActivity(), ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, "删除评论", () -> new PromptDialog.PromptDialogBuilder(getActivity())
                        .setTitle("确定删除这条评论吗？")
                        .setFirstButton(R.string.cancle, (promptDialog, which) -> promptDialog.dismiss())
                        .setSecondButton(R.string.confirm, (promptDialog, which) -> {
                            // Example: with the header attached, RecyclerView position 4 is data
                            // row 3.
                            if (circleAdapter.getHeaderLayoutCount() == 0) {
                                clickedPosition = position;
                            } else {
                                clickedPosition = position - 1;
                            }
                            // Stored for onEmpty, which removes this comment from the row's list
                            // and lowers commentsCount.
                            clickedCommentPosition = commentPosition;
                            int commentId = commentsBean.commentId;
                            // Each post type uses its own delete call, matching the per-type
                            // switch in showCommentPopup; other types send nothing.
                            switch (postType) {
                                case 1:
                                case 2:
                                    presenter.blockCircle(userId, commentId);
                                    break;
                                case 3:
                                    presenter.followCircle(userId, commentId);
                                    break;
                                case 4:
                                    presenter.unlikeCircle(userId, commentId);
                                    break;
                                case 5:
                                    presenter.likeCircle(userId, commentId);
                                    break;
                                default:
                                    break;
                            }
                            promptDialog.dismiss();
                        })
                        .setCanceledOnTouchOutside3(true)
                        .create()
                        .show(), "取消");
                break;
            case 2://自己孩子的评论，回复，删除，取消
                menuPopup = new ExitConfirmPopup(getActivity(), ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, "回复", "删除评论", () -> {
                    if (circleAdapter.getHeaderLayoutCount() == 0) {
                        clickedPosition = position;
                    } else {
                        clickedPosition = position - 1;
                    }
                    // A reply targets the comment's author, whose name also becomes the reply hint
                    // in the popup.
                    toUserId = commentsBean.fromUserId;
                    toUserRealName = commentsBean.fromUserRealName;
                    showCommentPopup(toUserRealName, postId, postType);
                }, () -> new PromptDialog.PromptDialogBuilder(getActivity())
                        .setTitle("确定删除这条评论吗？")
                        .setFirstButton(R.string.cancle, (promptDialog, which) -> promptDialog.dismiss())
                        .setSecondButton(R.string.confirm, (promptDialog, which) -> {
                            if (circleAdapter.getHeaderLayoutCount() == 0) {
                                clickedPosition = position;
                            } else {
                                clickedPosition = position - 1;
                            }
                            clickedCommentPosition = commentPosition;
                            int commentId = commentsBean.commentId;
                            switch (postType) {
                                case 1:
                                case 2:
                                    presenter.blockCircle(userId, commentId);
                                    break;
                                case 3:
                                    presenter.followCircle(userId, commentId);
                                    break;
                                case 4:
                                    presenter.unlikeCircle(userId, commentId);
                                    break;
                                case 5:
                                    presenter.likeCircle(userId, commentId);
                                    break;
                                default:
                                    break;
                            }
                            promptDialog.dismiss();
                        })
                        .setCanceledOnTouchOutside3(true)
                        .create()
                        .show(), "取消");
                break;
            case 3://回复别人发的评论，取消
                menuPopup = new ExitConfirmPopup(getActivity(), ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, "回复", () -> {
                    if (circleAdapter.getHeaderLayoutCount() == 0) {
                        clickedPosition = position;
                    } else {
                        clickedPosition = position - 1;
                    }
                    toUserId = commentsBean.fromUserId;
                    toUserRealName = commentsBean.fromUserRealName;
                    showCommentPopup(toUserRealName, postId, postType);
                }, "取消");
                break;
            default:
                break;
        }
        // The window is dimmed before the menu is shown, and the dismiss listener restores full
        // alpha.
        FragmentActivity activity = getActivity();
        WeakReference<Activity> activityWeakReference = new WeakReference<>(activity);
        CommonUtils.animateWindowAlpha(activityWeakReference.get(), 1.0f, 0.65f);
        menuPopup.showAtLocation(cl_main, Gravity.BOTTOM, 0, 0);
        menuPopup.setOnDismissListener(() -> CommonUtils.animateWindowAlpha(activityWeakReference.get(), 0.65f, 1.0f));
    }

    /**
     * 添加HeaderView
     */
    private View createHeaderView() {
        headerView = getLayoutInflater().inflate(R.layout.item_circle_head_layout,
                (ViewGroup) rv_circle.getParent(), false);
        messageCountView = headerView.findViewById(R.id.tv_item_circle_head_message);
        banner = headerView.findViewById(R.id.banner_circle);
        banner.setDelegate(this);
        banner.setAdapter(this);
        messageLayout = headerView.findViewById(R.id.cl_item_circle_head_message);
        // Opening the message list hides the bar; the header itself stays until showMessage or
        // showBanners finds both parts hidden.
        messageLayout.setOnClickListener(view -> {
            ActivityNavigator.startActivity(getActivity(), CircleMessageActivity.class);
            messageLayout.setVisibility(View.GONE);
        });
        return headerView;
    }

    /**
     * 广播接收器，播放完成后刷新item
     */
    private BroadcastReceiver playCompleteReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.e("接收广播-->播放完成");
            if (clickedPosition != -1) {
                circleAdapter.getData().get(clickedPosition).playStatus = false;
                if (circleAdapter.getHeaderLayoutCount() != 0) {
                    clickedPosition = clickedPosition + 1;
                }
                Logger.e("onReceive()->index=" + clickedPosition);
                circleAdapter.notifyItemChanged(clickedPosition);
                clickedPosition = -1;
            }
        }
    };

    /**
     * Load-more is switched off for the refresh so both page requests do not run together;
     * showCircles or showError switch it back on. A new lastRefreshTime is taken and refreshing is
     * set so the header callbacks scroll to the top.
     */
    @Override
    public void onRefresh() {
        circleAdapter.setEnableLoadMore(false);
        lastRefreshTime = System.currentTimeMillis();
        pageIndex = 1;
        refreshing = true;
        loadCircleData();
    }

    /**
     * Pull-to-refresh is disabled while a page loads; showMoreCircles or showError re-enable it.
     * pageIndex advances before the request, for example from 1 to 2 for the second page.
     */
    @Override
    public void onLoadMoreRequested() {
        if (sr_circle != null)
            sr_circle.setEnabled(false);
        pageIndex++;
        presenter.publishCircle(pageIndex, pageSize, lastRefreshTime, userId, stuUserId, 0);
    }

    /**
     * Applies the unread count to the header: a non-zero count creates the header if needed and
     * shows the bar with the count, while a zero count or a null bean hides the bar and removes
     * the whole header only when the banner is hidden too.
     */
    @Override
    public void showMessage(MessageBean bean) {
        Logger.e("获取社圈消息数量成功");
        if (sr_circle != null && sr_circle.isRefreshing())
            sr_circle.setRefreshing(false);
        if (bean != null) {
            // Forwarded for every non-null bean, including a count of 0.
            showPointListener.onSeek(bean.count);
            if (bean.count != 0) {
                if (circleAdapter.getHeaderLayoutCount() == 0)
                    circleAdapter.setHeaderView(createHeaderView());
                messageLayout.setVisibility(View.VISIBLE);
                messageCountView.setText(bean.count + "条消息");
                if (refreshing)
                    rv_circle.scrollToPosition(0);
            } else {
                if (circleAdapter.getHeaderLayoutCount() != 0) {
                    messageLayout.setVisibility(View.GONE);
                    if (banner.getVisibility() == View.GONE)
                        circleAdapter.removeAllHeaderView();
                }
            }
        } else {
            if (circleAdapter.getHeaderLayoutCount() != 0) {
                messageLayout.setVisibility(View.GONE);
                if (banner.getVisibility() == View.GONE)
                    circleAdapter.removeAllHeaderView();
            }
        }
        if (refreshing)
            refreshing = false;
    }

    /**
     * Restores both gestures after a failed request. If a load-more was in flight it is marked
     * failed and pageIndex stepped back, so a failed request for page 3 leaves pageIndex at 2 and
     * the next attempt asks for page 3 again. With pageIndex at 1 the empty layout is set.
     */
    @Override
    public void showError(int code, String errorMsg) {
        if (sr_circle != null) {
            if (sr_circle.isRefreshing())
                sr_circle.setRefreshing(false);
            sr_circle.setEnabled(true);
        }

        if (circleAdapter != null) {
            if (circleAdapter.isLoading()) {
                circleAdapter.loadMoreFail();
                pageIndex--;
            }
            circleAdapter.setEnableLoadMore(true);
            if (pageIndex == 1)
                circleAdapter.setEmptyView(R.layout.layout_empty_layout);

        }
        KeyboardUtils.setSoftInputMode2(getActivity(), false);
        ToastUtils.showStringRes(R.string.net_error);
    }

    /**
     * Replaces the whole list with the first page and turns load-more back on after onRefresh
     * turned it off.
     */
    @Override
    public void showCircles(SocialCircleListBean bean) {
        Logger.e("获取社圈列表成功");
        if (sr_circle != null && sr_circle.isRefreshing())
            sr_circle.setRefreshing(false);
        circleAdapter.setEnableLoadMore(true);
        // A reply with no rows clears the list data and shows the empty layout.
        if (bean != null && bean.rows != null && bean.rows.size() >= 1) {
            circleAdapter.setNewData(bean.rows);
        } else {
            circleAdapter.setNewData(new ArrayList<>());
            circleAdapter.setEmptyView(R.layout.layout_empty_layout);
        }
        // Old data indexes no longer match the new list, so any remembered row is dropped.
        clickedPosition = -1;
    }

    /**
     * Appends a load-more page. Example with pageSize 10: a page of 10 rows keeps load-more open,
     * while a page of 7 rows or an empty page ends it.
     */
    @Override
    public void showMoreCircles(SocialCircleListBean bean) {
        Logger.e("获取社圈列表更多成功");
        if (sr_circle != null)
            sr_circle.setEnabled(true);
        if (bean != null && bean.rows != null && bean.rows.size() >= 1) {
            circleAdapter.addData(bean.rows);
            if (bean.rows.size() < pageSize) {
                circleAdapter.loadMoreEnd();
            } else {
                circleAdapter.loadMoreComplete();
            }
        } else {
            circleAdapter.loadMoreEnd();
        }
    }

    /**
     * Applies a like toggle to the row in clickedPosition without reloading. An unliked row
     * becomes liked, gains one count and gets the current user appended to userLikeList; a liked
     * row loses the current user's entry, found by comparing likeUserId with userId as strings,
     * and the count drops only when that entry is found.
     */
    @Override
    public void onRefreshDone() {
        Logger.e("取消/点赞成功");
        if (clickedPosition != -1) {
            if (circleAdapter.getData().get(clickedPosition).haveOwnLike == 0) {//点赞
                circleAdapter.getData().get(clickedPosition).haveOwnLike = 1;
                circleAdapter.getData().get(clickedPosition).likesCount += 1;
                // An empty saved user name falls back to a fixed placeholder name.
                String name = SpUtils.getUserName(getActivity());
                if (TextUtils.isEmpty(name)) {
                    name = "用户n8czkz";
                    Logger.e("name=" +name);
                }
                // userId must parse as an int here, or Integer.parseInt throws
                // NumberFormatException.
                circleAdapter.getData().get(clickedPosition).userLikeList.add(new UserLikeBean(Integer.parseInt(userId),name, 8));
                ToastUtils.showStringRes(R.string.praise_success);
            } else {//取消
                circleAdapter.getData().get(clickedPosition).haveOwnLike = 0;
                List<UserLikeBean> likeBeanList = circleAdapter.getData().get(clickedPosition).userLikeList;
                if (likeBeanList != null && likeBeanList.size() > 0) {
                    int likeId = -1;
                    // Example: likes from users 12 and 7 with userId "7" give likeId 1, so that
                    // entry is removed and likesCount goes from 2 to 1.
                    for (int i = 0; i < likeBeanList.size(); i++) {
                        String id = likeBeanList.get(i).likeUserId + "";
                        if (userId.equals(id)) {
                            likeId = i;
                            break;
                        }
                    }
                    if (likeId != -1 && (likeBeanList.size() - 1) >= likeId) {
                        circleAdapter.getData().get(clickedPosition).userLikeList.remove(likeId);
                        circleAdapter.getData().get(clickedPosition).likesCount -= 1;
                    }
                    ToastUtils.showStringRes(R.string.cancel_success);
                } else {
                    Logger.e("likeList is null or size = 0");
                }
            }
            // Converted to a RecyclerView position only for the notify, then cleared along with
            // postId so the next action starts with no target.
            if (circleAdapter.getHeaderLayoutCount() != 0) {
                clickedPosition = clickedPosition + 1;
            }
            circleAdapter.notifyItemChanged(clickedPosition);
            clickedPosition = -1;
            postId = -1;
        }
    }

    /**
     * Removes the post in clickedPosition from the data list, notifies the removal at its
     * RecyclerView position and clears the target fields.
     */
    @Override
    public void onLoadMoreDone() {
        Logger.e("删除动态成功");
        if (clickedPosition != -1) {
            circleAdapter.getData().remove(clickedPosition);
            if (circleAdapter.getHeaderLayoutCount() != 0) {
                clickedPosition = clickedPosition + 1;
            }
            circleAdapter.notifyItemRemoved(clickedPosition);
            // The rows below move up; rebinding them gives their comment lists the new position.
            circleAdapter.notifyItemRangeChanged(clickedPosition, circleAdapter.getItemCount() - clickedPosition);
            clickedPosition = -1;
            postId = -1;
            ToastUtils.showStringRes(R.string.delete_success);
        }
    }

    /**
     * Removes one comment from the row in clickedPosition. clickedCommentPosition is a preview
     * index, which equals the index in userCommentsList because the preview holds the first three
     * comments in order. Nothing happens unless both indexes are set.
     */
    @Override
    public void onEmpty() {
        Logger.e("删除单个评论成功");
        if (clickedPosition != -1 && clickedCommentPosition != -1) {
            circleAdapter.getData().get(clickedPosition).userCommentsList.remove(clickedCommentPosition);
            circleAdapter.getData().get(clickedPosition).commentsCount -= 1;
            if (circleAdapter.getHeaderLayoutCount() != 0) {
                clickedPosition = clickedPosition + 1;
            }
            circleAdapter.notifyItemChanged(clickedPosition);
            clickedPosition = -1;
            ToastUtils.showStringRes(R.string.comment_delete_success);
        }
    }

    /**
     * Clears the input and closes the popup, then inserts the new comment at the front of the
     * row's list, built from commentText, the toUserId and toUserRealName fields and the ids and
     * roles in the reply. The insert needs an author name, a target name, a fromUserId other than
     * -1 and a commentId other than 0; otherwise nothing is inserted and the target fields stay
     * set.
     */
    @Override
    public void showComments(UserCommentsBean bean) {
        Logger.e("评论成功");
        // commentInput exists only after showCommentPopup has run at least once.
        commentInput.setText("");
        if (commentPopup != null && commentPopup.isShowing())
            commentPopup.dismiss();
        if (bean == null) {
            ToastUtils.showStringRes(R.string.net_error);
        } else {
            if (clickedPosition != -1) {
                Logger.e("fromUserRealName=" + bean.fromUserRealName + ",toUserRealName=" + bean.toUserRealName +
                        ",fromUserId=" + bean.fromUserId + ",commentId=" + bean.commentId);
                if ((!TextUtils.isEmpty(bean.fromUserRealName) || !TextUtils.isEmpty(bean.fromRealName))
                        && !TextUtils.isEmpty(toUserRealName) && bean.fromUserId != -1 && bean.commentId != 0) {
                    SocialCircleBean socialCircleBean = circleAdapter.getData().get(clickedPosition);
                    String tempSearchViewName;
                    // fromUserRealName wins over fromRealName; the empty-string branch is not
                    // reached here because the check above requires one of the two.
                    if (!TextUtils.isEmpty(bean.fromUserRealName))
                        tempSearchViewName = bean.fromUserRealName;
                    else if (!TextUtils.isEmpty(bean.fromRealName))
                        tempSearchViewName = bean.fromRealName;
                    else
                        tempSearchViewName = "";
                    socialCircleBean.userCommentsList.add(0, new UserCommentsBean(bean.commentId, commentText,
                            tempSearchViewName, bean.fromUserId, bean.fromRoleId, toUserRealName, toUserId, bean.toRoleId));
                    // Inserting at index 0 puts the new comment first, so it is inside the
                    // three-comment preview.
                    socialCircleBean.commentsCount += 1;
                    if (circleAdapter.getHeaderLayoutCount() != 0) {
                        clickedPosition = clickedPosition + 1;
                    }
                    circleAdapter.notifyItemChanged(clickedPosition);
                    ToastUtils.showStringRes(R.string.comment_success);
                    clickedPosition = -1;
                    toUserId = -1;
                    postId = -1;
                    toUserRealName = null;
                }
            }
        }
    }

    /**
     * 社圈Banner数据列表
     */
    @Override
    public void showBanners(List<BannerBean> bearBannerList) {
        Logger.e("获取banner列表成功");
        if (bearBannerList != null && bearBannerList.size() >= 1) {
            banners.clear();
            banners.addAll(bearBannerList);
            if (circleAdapter.getHeaderLayoutCount() == 0)
                circleAdapter.setHeaderView(createHeaderView());
            banner.a(banners, null);
            banner.setVisibility(View.VISIBLE);
            if (refreshing)
                rv_circle.scrollToPosition(0);
        } else {
            if (circleAdapter.getHeaderLayoutCount() != 0) {
                banner.setVisibility(View.GONE);
                if (messageLayout.getVisibility() == View.GONE)
                    circleAdapter.removeAllHeaderView();
            }
        }
        if (refreshing)
            refreshing = false;
    }

    /**
     * Binds one banner page: a non-empty cover is loaded and stretched to fill the ImageView with
     * FIT_XY, while a null model or empty cover shows the bundled default banner drawable.
     */
    @Override
    public void a(BGABanner banner, ImageView itemView, @Nullable BannerBean model, int position) {
        if (model != null && !TextUtils.isEmpty(model.cover)) {
            itemView.setScaleType(ImageView.ScaleType.FIT_XY);
            ImageLoader.getInstance().loadBanner(model.cover, itemView);
        } else {
            ImageLoader.getInstance().loadResourceId(R.drawable.icon_banner, itemView);
        }
    }

    /**
     * Routes a banner tap by model.type: 1 opens the web view with url and title, 2 opens book
     * details and 3 opens MustReadActivity, both with typeId. Other types and a null model do
     * nothing.
     */
    @Override
    public void b(BGABanner banner, ImageView itemView, @Nullable BannerBean model, int position) {
        if (model != null) {
            switch (model.type) {
                case 1://外部链接
                    ActivityNavigator.startActivityWithTwoStrings(getActivity(), ShowWebViewActivity.class,
                            "parent_url", model.url, "parent_title", model.title);
                    break;
                case 2://图书
                    ActivityNavigator.startActivityWithInt(getActivity(), BookDetailsActivity.class, "parent_id", model.typeId);
                    break;
                case 3:
                    ActivityNavigator.startActivityWithInt(getActivity(), MustReadActivity.class, "parent_id", model.typeId);
                    break;
            }
        }
    }

    /**
     * Runs on the main thread for each CommentDraft event and only repeats the loadCircleTag
     * request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageCount(CommentDraft event) {
        presenter.loadCircleTag(userId);
    }

    /**
     * Replays a CommentOrder event onto the row in clickedPosition. selected toggles the like,
     * where a parentId other than -1 removes a like and -1 adds the current user's like; a
     * non-null comment is inserted first in the list; start 1 removes the whole post and start 2
     * removes the comment at index end. Unlike the presenter callbacks, clickedPosition is shifted
     * back after each notify and left set, so later steps address the same data row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void CircleAction(CommentOrder event) {
        if (clickedPosition != -1) {
            if (event != null) {
                boolean isChange = false;
                SocialCircleBean socialCircleBean = circleAdapter.getData().get(clickedPosition);
                if (event.selected) {
                    if (event.parentId != -1) {
                        socialCircleBean.haveOwnLike = 0;
                        // An int argument selects List.remove(int), so parentId is used as an
                        // index into userLikeList.
                        socialCircleBean.userLikeList.remove(event.parentId);
                        socialCircleBean.likesCount -= 1;
                    } else {
                        socialCircleBean.haveOwnLike = 1;
                        socialCircleBean.likesCount += 1;
                        String name = SpUtils.getUserName(getActivity());
                        if (TextUtils.isEmpty(name)) {
                            name = "用户n8czkz";
                            Logger.e("name=" +name);
                        }
                        socialCircleBean.userLikeList.add(new UserLikeBean(Integer.parseInt(userId),name, 8));
                    }
                    // Example: with the header attached and data row 2, the notify targets
                    // RecyclerView position 3 and clickedPosition returns to 2 for the next step.
                    if (circleAdapter.getHeaderLayoutCount() != 0) {
                        clickedPosition = clickedPosition + 1;
                        isChange = true;
                    }
                    circleAdapter.notifyItemChanged(clickedPosition);
                    if (isChange) {
                        clickedPosition = clickedPosition - 1;
                        isChange = false;
                    }
                }
                if (event.comment != null) {
                    socialCircleBean.userCommentsList.add(0, event.comment);
                    socialCircleBean.commentsCount += 1;
                    if (circleAdapter.getHeaderLayoutCount() != 0) {
                        clickedPosition = clickedPosition + 1;
                        isChange = true;
                    }
                    circleAdapter.notifyItemChanged(clickedPosition);
                    if (isChange) {
                        clickedPosition = clickedPosition - 1;
                        isChange = false;
                    }
                }
                if (event.start == 1) {
                    // The row is removed from the data list directly, so the adapter is told
                    // separately about the removed row and about the rows that moved up.
                    circleAdapter.getData().remove(clickedPosition);
                    if (circleAdapter.getHeaderLayoutCount() != 0) {
                        clickedPosition = clickedPosition + 1;
                        isChange = true;
                    }
                    circleAdapter.notifyItemRemoved(clickedPosition);
                    circleAdapter.notifyItemRangeChanged(clickedPosition, circleAdapter.getItemCount() - clickedPosition);
                    if (isChange)
                        clickedPosition = clickedPosition - 1;
                } else if (event.start == 2 && event.end != -1) {
                    // end is an index into userCommentsList; -1 means there is no comment to
                    // remove.
                    socialCircleBean.userCommentsList.remove(event.end);
                    socialCircleBean.commentsCount -= 1;
                    if (circleAdapter.getHeaderLayoutCount() != 0) {
                        clickedPosition = clickedPosition + 1;
                        isChange = true;
                    }
                    circleAdapter.notifyItemChanged(clickedPosition);
                    if (isChange)
                        clickedPosition = clickedPosition - 1;
                }
            }
        }
    }

    /**
     * Applies the same steps as CircleAction for a CommentFilter event: like toggle, inserted
     * comment, post removal for start 1 and comment removal at index end for start 2, all on the
     * row in clickedPosition.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ChildHomeAction(CommentFilter event) {
        if (clickedPosition != -1) {
            if (event != null) {
                boolean isChange = false;
                SocialCircleBean socialCircleBean = circleAdapter.getData().get(clickedPosition);
                if (event.selected) {
                    if (event.parentId != -1) {
                        socialCircleBean.haveOwnLike = 0;
                        // As in CircleAction, List.remove(int) treats parentId as a list index.
                        socialCircleBean.userLikeList.remove(event.parentId);
                        socialCircleBean.likesCount -= 1;
                    } else {
                        socialCircleBean.haveOwnLike = 1;
                        socialCircleBean.likesCount += 1;
                        String name = SpUtils.getUserName(getActivity());
                        if (TextUtils.isEmpty(name)) {
                            name = "用户n8czkz";
                            Logger.e("name=" +name);
                        }
                        socialCircleBean.userLikeList.add(new UserLikeBean(Integer.parseInt(userId),name, 8));
                    }
                    if (circleAdapter.getHeaderLayoutCount() != 0) {
                        clickedPosition = clickedPosition + 1;
                        isChange = true;
                    }
                    circleAdapter.notifyItemChanged(clickedPosition);
                    if (isChange) {
                        clickedPosition = clickedPosition - 1;
                        isChange = false;
                    }
                }
                if (event.comment != null) {
                    socialCircleBean.userCommentsList.add(0, event.comment);
                    socialCircleBean.commentsCount += 1;
                    if (circleAdapter.getHeaderLayoutCount() != 0) {
                        clickedPosition = clickedPosition + 1;
                        isChange = true;
                    }
                    circleAdapter.notifyItemChanged(clickedPosition);
                    if (isChange) {
                        clickedPosition = clickedPosition - 1;
                        isChange = false;
                    }
                }
                if (event.start == 1) {
                    // Post removal shifts the following rows up, hence the range rebind after the
                    // removal notify.
                    circleAdapter.getData().remove(clickedPosition);
                    if (circleAdapter.getHeaderLayoutCount() != 0) {
                        clickedPosition = clickedPosition + 1;
                        isChange = true;
                    }
                    circleAdapter.notifyItemRemoved(clickedPosition);
                    circleAdapter.notifyItemRangeChanged(clickedPosition, circleAdapter.getItemCount() - clickedPosition);
                    if (isChange)
                        clickedPosition = clickedPosition - 1;
                } else if (event.start == 2 && event.end != -1) {
                    socialCircleBean.userCommentsList.remove(event.end);
                    socialCircleBean.commentsCount -= 1;
                    if (circleAdapter.getHeaderLayoutCount() != 0) {
                        clickedPosition = clickedPosition + 1;
                        isChange = true;
                    }
                    circleAdapter.notifyItemChanged(clickedPosition);
                    if (isChange)
                        clickedPosition = clickedPosition - 1;
                }
            }
        }
    }


    /*---adapter----*/
    private class CircleAdapter extends BaseQuickAdapter<SocialCircleBean, BaseViewHolder> {

        /**
         * Starts with an empty list; rows arrive through setNewData and addData.
         */
        public CircleAdapter() {
            super(R.layout.item_circle_layout, new ArrayList<>());
        }

        /**
         * Delegates each bound post row to bindCircle.
         */
        @Override
        protected void convert(BaseViewHolder helper, SocialCircleBean item) {
            bindCircle(helper, item);
        }

        /**
         * Fills a post row on every bind; rows are recycled, so each postType branch sets the
         * visibility of the optional blocks it uses. The like and comment area shows when there is
         * at least one like or comment, and the body block is chosen by postType 1 to 5.
         */
        protected void bindCircle(BaseViewHolder helper, SocialCircleBean data) {
            TextView tv_content = helper.getView(R.id.tv_item_circle_content);
            TextView tv_content_show_all = helper.getView(R.id.tv_item_circle_content_show_all);
            TextView tv_book_content = helper.getView(R.id.tv_item_circle_book_content);
            TextView tv_book_read_num = helper.getView(R.id.tv_item_circle_book_read_num);

            TextView tv_book_name = helper.getView(R.id.tv_item_circle_book_name);
            TextView tv_book_author = helper.getView(R.id.tv_item_circle_book_author);
            TextView tv_all_comment = helper.getView(R.id.tv_circle_all_comment);
            TextView tv_praise_show_all = helper.getView(R.id.tv_item_circle_praise_show_all);

            ConstraintLayout cl_praise_comment = helper.getView(R.id.cl_item_circle_praise_comment);
            ImageView img_praise = helper.getView(R.id.img_item_circle_praise);
            ImageView img_child_head = helper.getView(R.id.img_item_circle_child_head);
            ImageView img_book_icon = helper.getView(R.id.img_item_circle_book_icon);

            ConstraintLayout cl_book_info = helper.getView(R.id.cl_item_circle_book_info);
            ConstraintLayout cl_book = helper.getView(R.id.cl_item_circle_book);
            ConstraintLayout cl_new = helper.getView(R.id.cl_item_circle_new_info);
            ConstraintLayout cl_star = helper.getView(R.id.cl_item_circle_star);
            ConstraintLayout cl_play = helper.getView(R.id.cl_item_circle_play);

            TextView tv_praise = helper.getView(R.id.tv_item_circle_praise);
            RecyclerView recyclerView = helper.getView(R.id.rv_item_circle_comment);

            View view_line = helper.getView(R.id.view_item_circle_praise_comment);
            View view_book_line = helper.getView(R.id.view_item_circle_book_line);

            ImageView star1 = helper.getView(R.id.iv_item_circle_star1);
            ImageView star2 = helper.getView(R.id.iv_item_circle_star2);
            ImageView star3 = helper.getView(R.id.iv_item_circle_star3);
            ImageView star4 = helper.getView(R.id.iv_item_circle_star4);
            ImageView star5 = helper.getView(R.id.iv_item_circle_star5);

            // Registering these ids makes taps on them reach the child click handler in initViews;
            // the play button is registered separately, only for rows that show a player.
            helper.addOnClickListener(R.id.tv_item_circle_delete)
                    .addOnClickListener(R.id.img_item_circle_share)
                    .addOnClickListener(R.id.img_item_circle_praise)
                    .addOnClickListener(R.id.img_item_circle_child_head)
                    .addOnClickListener(R.id.img_item_circle_comment)
                    .addOnClickListener(R.id.cl_item_circle_book_info)
                    .setText(R.id.tv_item_circle_praise_num, data.likesCount + "")
                    .setText(R.id.tv_item_circle_comment_num, data.commentsCount + "")
                    .setText(R.id.tv_item_circle_time, data.createTime == 0 ? "" : DateUtils.formatTimeAgo(data.createTime, 1))
                    .setText(R.id.tv_item_circle_child_name, TextUtils.isEmpty(data.realName) ? "未知孩子" : data.realName);

            // The toggle flips isOpen on the bean, so the expanded state is kept on the data;
            // collapsed text is limited to three lines.
            tv_content_show_all.setOnClickListener(v -> {
                data.isOpen = !data.isOpen;
                if (data.isOpen) {
                    tv_content.setMaxLines(Integer.MAX_VALUE);
                    tv_content_show_all.setText(R.string.retract);
                } else {
                    tv_content.setMaxLines(3);
                    tv_content_show_all.setText(R.string.show_open);
                }
                tv_content.invalidate();
            });

            // Showing all likes lifts the line limit that the check below may set and hides the
            // toggle.
            tv_praise_show_all.setOnClickListener(v -> {
                tv_praise_show_all.setVisibility(View.GONE);
                tv_praise.setMaxLines(Integer.MAX_VALUE);
                tv_praise.requestLayout();
            });


            if (data.haveOwnLike == 0) {
                img_praise.setSelected(false);
            } else {
                img_praise.setSelected(true);
            }
            // The divider and the extra top margin on the comment list apply only when likes and
            // comments are both present.
            if ((data.userLikeList != null && data.userLikeList.size() >= 1) && (data.userCommentsList != null && data.userCommentsList.size() >= 1)) {
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) recyclerView.getLayoutParams();
                params.topMargin = cl_praise_comment.getPaddingBottom();
                recyclerView.setLayoutParams(params);
                view_line.setVisibility(View.VISIBLE);
            } else {
                view_line.setVisibility(View.GONE);
            }
            if ((data.userLikeList != null && data.userLikeList.size() >= 1) || (data.userCommentsList != null && data.userCommentsList.size() >= 1)) {
                cl_praise_comment.setVisibility(View.VISIBLE);
                if (data.userLikeList != null && data.userLikeList.size() >= 1) {
                    List<UserLikeBean> likeList = data.userLikeList;
                    tv_praise.setVisibility(View.VISIBLE);
                    tv_praise.setText(CommonUtils.buildLikeNamesSpan(getActivity(), likeList));
                    tv_praise.setMovementMethod(new GrayLinkTouchHandler());
                    // Posted so the check runs after layout, when getLayout and the line count are
                    // known. Ellipsis on the last line means the names are already cut; names that
                    // wrap onto two or more lines are cut to one line with an end ellipsis; both
                    // cases show the toggle.
                    tv_praise.post(() -> {
                        if (tv_praise.getLayout() != null) {
                            int line_count = tv_praise.getLineCount();
                            int ellpsiscount = tv_praise.getLayout().getEllipsisCount(line_count - 1);
                            if (ellpsiscount > 0) {
                                tv_praise_show_all.setVisibility(View.VISIBLE);
                            } else if (tv_praise.getLineCount() > 1) {
                                tv_praise_show_all.setVisibility(View.VISIBLE);
                                tv_praise.setEllipsize(TextUtils.TruncateAt.END);
                                tv_praise.setMaxLines(1);
                            } else {
                                tv_praise_show_all.setVisibility(View.GONE);
                            }
                        } else {
                            Logger.log("tv_praise layout is null");
                        }
                    });
                } else {
                    tv_praise.setVisibility(View.GONE);
                }
                if (data.userCommentsList != null && data.userCommentsList.size() >= 1) {
                    // The preview takes at most the first three comments. Example: five comments
                    // show the first three plus a view-all label using commentsCount rather than
                    // the list size.
                    List<UserCommentsBean> tempCommentList = new ArrayList<>();
                    tempCommentList.clear();
                    if (data.userCommentsList.size() > 3) {
                        tempCommentList.add(data.userCommentsList.get(0));
                        tempCommentList.add(data.userCommentsList.get(1));
                        tempCommentList.add(data.userCommentsList.get(2));
                        tv_all_comment.setText("查看全部" + data.commentsCount + "条评论");
                        tv_all_comment.setVisibility(View.VISIBLE);
                    } else {
                        tempCommentList.addAll(data.userCommentsList);
                        tv_all_comment.setVisibility(View.GONE);
                    }
                    recyclerView.setVisibility(View.VISIBLE);
                    // A new CommentAdapter is built on each bind with this row's RecyclerView
                    // position, post id and type; the comment click refreshes that position before
                    // using it.
                    CommentAdapter commentAdapter = new CommentAdapter(helper.getAdapterPosition(), data.postId, data.postType);
                    CommonUtils.setupVerticalListWithSpacing(getActivity(), recyclerView, R.color.translucent, 0);
                    recyclerView.setAdapter(commentAdapter);
                    commentAdapter.setNewData(tempCommentList);
                } else {
                    recyclerView.setVisibility(View.GONE);
                    tv_all_comment.setVisibility(View.GONE);
                }
            } else {
                cl_praise_comment.setVisibility(View.GONE);
            }
            ImageLoader.getInstance().loadChildHead(data.headImgUrl, img_child_head);

            // Body block by postType; a type outside 1 to 5 leaves the type-specific views as the
            // recycled row had them.
            switch (data.postType) {
                case 1:
                    cl_star.setVisibility(View.GONE);
                    cl_play.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(data.postContent)) {
                        tv_content.setText(data.postContent);
                        // An ellipsis on the last line means the text was cut, so "show all" is
                        // offered. More than three uncut lines means the text is shown in full, so
                        // the toggle reads "retract" and isOpen is set to match that label.
                        tv_content.post(() -> {
                            if (tv_content.getLayout() != null) {
                                int line_count = tv_content.getLineCount();
                                int ellpsiscount = tv_content.getLayout().getEllipsisCount(line_count - 1);
                                if (ellpsiscount > 0) {
                                    tv_content_show_all.setVisibility(View.VISIBLE);
                                } else if (tv_content.getLineCount() > 3) {
                                    data.isOpen = true;
                                    tv_content_show_all.setVisibility(View.VISIBLE);
                                    tv_content_show_all.setText(R.string.retract);
                                } else {
                                    tv_content_show_all.setVisibility(View.GONE);
                                }
                            } else {
                                Logger.log("layout is null");
                            }
                        });
                    } else {
                        tv_content.setText("");
                    }
                    // With a note attached, the book card shows name, author, quote and cover; an
                    // empty quote shows a fixed label instead.
                    if (data.note != null) {
                        cl_book_info.setVisibility(View.VISIBLE);
                        cl_book.setVisibility(View.VISIBLE);
                        cl_new.setVisibility(View.GONE);
                        view_book_line.setVisibility(View.VISIBLE);
                        img_book_icon.setVisibility(View.VISIBLE);
                        tv_book_read_num.setVisibility(View.GONE);
                        tv_book_name.setVisibility(View.VISIBLE);
                        tv_book_author.setVisibility(View.VISIBLE);
                        tv_book_content.setVisibility(View.VISIBLE);
                        NoteBean noteBean = data.note;
                        tv_book_name.setText(TextUtils.isEmpty(noteBean.bookName) ? "" : noteBean.bookName);
                        tv_book_author.setText(TextUtils.isEmpty(noteBean.bookAuthor) ? "" : noteBean.bookAuthor);
                        tv_book_content.setText(TextUtils.isEmpty(noteBean.quoteContent) ? "引用" : noteBean.quoteContent);
                        ImageLoader.getInstance().loadBookCoverAlt(noteBean.coverUrl, img_book_icon);
                        // Note text replaces the body only when the post has no text of its own;
                        // when both are empty the body is cleared.
                        if (!TextUtils.isEmpty(noteBean.noteContent)) {
                            if (TextUtils.isEmpty(data.postContent)) {
                                tv_content.setText(noteBean.noteContent);
                                tv_content.post(() -> {
                                    if (tv_content.getLayout() != null) {
                                        int line_count = tv_content.getLineCount();
                                        int ellpsiscount = tv_content.getLayout().getEllipsisCount(line_count - 1);
                                        Logger.log("tv_content 2 run-->" + ellpsiscount);
                                        if (ellpsiscount > 0) {
                                            tv_content_show_all.setVisibility(View.VISIBLE);
                                        } else if (tv_content.getLineCount() > 3) {
                                            data.isOpen = true;
                                            tv_content_show_all.setVisibility(View.VISIBLE);
                                            tv_content_show_all.setText(R.string.retract);
                                        } else {
                                            tv_content_show_all.setVisibility(View.GONE);
                                        }
                                    } else {
                                        Logger.log("tv_content layout is null");
                                    }
                                });
                            }
                        } else if (!TextUtils.isEmpty(data.postContent)) {
                            tv_content.setText(data.postContent);
                            tv_content.post(() -> {
                                if (tv_content.getLayout() != null) {
                                    int line_count = tv_content.getLineCount();
                                    int ellpsiscount = tv_content.getLayout().getEllipsisCount(line_count - 1);
                                    Logger.log("tv_content run-->" + ellpsiscount);
                                    if (ellpsiscount > 0) {
                                        tv_content_show_all.setVisibility(View.VISIBLE);
                                    } else if (tv_content.getLineCount() > 3) {
                                        data.isOpen = true;
                                        tv_content_show_all.setVisibility(View.VISIBLE);
                                        tv_content_show_all.setText(R.string.retract);
                                    } else {
                                        tv_content_show_all.setVisibility(View.GONE);
                                    }
                                } else {
                                    Logger.log("tv_content layout is null");
                                }
                            });
                        } else {
                            tv_content.setText("");
                        }
                    } else {
                        cl_book_info.setVisibility(View.GONE);
                    }
                    break;
                case 2:
                    cl_book_info.setVisibility(View.GONE);
                    cl_star.setVisibility(View.GONE);
                    cl_play.setVisibility(View.GONE);
                    tv_content.setText(TextUtils.isEmpty(data.postContent) ? "" : data.postContent);
                    tv_content.post(() -> {
                        if (tv_content.getLayout() != null) {
                            int line_count = tv_content.getLineCount();
                            int ellpsiscount = tv_content.getLayout().getEllipsisCount(line_count - 1);
                            if (ellpsiscount > 0) {
                                tv_content_show_all.setVisibility(View.VISIBLE);
                            } else if (tv_content.getLineCount() > 3) {
                                data.isOpen = true;
                                tv_content_show_all.setVisibility(View.VISIBLE);
                                tv_content_show_all.setText(R.string.retract);
                            } else {
                                tv_content_show_all.setVisibility(View.GONE);
                            }
                        } else {
                            Logger.log("layout is null");
                        }
                    });
                    break;
                // Shows content text, a three-star score, an optional recording player and an
                // optional resource card.
                case 3:
                    tv_content.setText(TextUtils.isEmpty(data.content) ? "" : data.content);
                    tv_content.post(() -> {
                        if (tv_content.getLayout() != null) {
                            int line_count = tv_content.getLineCount();
                            int ellpsiscount = tv_content.getLayout().getEllipsisCount(line_count - 1);
                            if (ellpsiscount > 0) {
                                tv_content_show_all.setVisibility(View.VISIBLE);
                            } else if (tv_content.getLineCount() > 3) {
                                data.isOpen = true;
                                tv_content_show_all.setVisibility(View.VISIBLE);
                                tv_content_show_all.setText(R.string.retract);
                            } else {
                                tv_content_show_all.setVisibility(View.GONE);
                            }
                        } else {
                            Logger.log("layout is null");
                        }
                    });

                    cl_star.setVisibility(View.VISIBLE);
                    star4.setVisibility(View.GONE);
                    star5.setVisibility(View.GONE);
                    // Score thresholds: 80 and above lights three stars, 70 to 79 two, 60 to 69
                    // one, below 60 none; for example a score of 75 lights stars 1 and 2.
                    if (data.score >= 80) {
                        star1.setSelected(true);
                        star2.setSelected(true);
                        star3.setSelected(true);
                    } else if (data.score >= 70) {
                        star1.setSelected(true);
                        star2.setSelected(true);
                        star3.setSelected(false);
                    } else if (data.score >= 60) {
                        star1.setSelected(true);
                        star2.setSelected(false);
                        star3.setSelected(false);
                    } else {
                        star1.setSelected(false);
                        star2.setSelected(false);
                        star3.setSelected(false);
                    }

                    // The player shows only with both a non-zero duration and a recording URL, and
                    // only then is the play button registered for child clicks.
                    if (data.time != 0 && !TextUtils.isEmpty(data.recordUrl)) {
                        cl_play.setVisibility(View.VISIBLE);
                        TextView tv_minute = helper.getView(R.id.tv_item_circle_minute);
                        TextView tv_second = helper.getView(R.id.tv_item_circle_second);
                        ImageView img_play = helper.getView(R.id.iv_item_circle_play);
                        helper.addOnClickListener(R.id.iv_item_circle_play);
                        img_play.setSelected(data.playStatus);
                        // time is split as milliseconds into two-digit minutes and seconds; for
                        // example 125000 gives 125 seconds, so the minute reads 02 and the second
                        // 05, with minutes wrapping at 60.
                        long duration_m = data.time / 1000;
                        String tempSecond = ((int) (duration_m % 60)) + "";
                        long minutes_s = duration_m / 60;
                        String tempMinute = ((int) (minutes_s % 60)) + "";
                        String tempHour = ((int) (minutes_s / 60 % 24)) + "";
                        if (tempHour.length() == 1)
                            tempHour = "0" + tempHour;
                        tempMinute = tempMinute.length() == 1 ? "0" + tempMinute : tempMinute;
                        tempSecond = tempSecond.length() == 1 ? "0" + tempSecond : tempSecond;
                        tv_minute.setText(tempMinute);
                        tv_second.setText(tempSecond);
                    } else {
                        cl_play.setVisibility(View.GONE);
                    }

                    // The resource card shows name, cover and a read count; a count of 0 leaves
                    // the count text empty.
                    if (data.resourceInfo != null) {
                        cl_book_info.setVisibility(View.VISIBLE);
                        cl_book.setVisibility(View.VISIBLE);
                        cl_new.setVisibility(View.GONE);

                        view_book_line.setVisibility(View.GONE);
                        tv_book_read_num.setVisibility(View.VISIBLE);
                        tv_book_content.setVisibility(View.GONE);
                        tv_book_author.setVisibility(View.GONE);
                        tv_book_name.setVisibility(View.VISIBLE);
                        img_book_icon.setVisibility(View.VISIBLE);

                        ResourceInfoBean resourceInfoBean = data.resourceInfo;
                        tv_book_name.setText(TextUtils.isEmpty(resourceInfoBean.resourcesName) ? "" : resourceInfoBean.resourcesName);
                        tv_book_read_num.setText(resourceInfoBean.times == 0 ? "" : resourceInfoBean.times + "人读过");
                        ImageLoader.getInstance().loadBookCoverAlt(resourceInfoBean.resourcesCover, img_book_icon);
                    } else {
                        cl_book_info.setVisibility(View.GONE);
                    }
                    break;
                // Shows comment text, an optional book card and a five-star rating from star.
                case 4:
                    cl_play.setVisibility(View.GONE);
                    cl_book_info.setVisibility(View.VISIBLE);
                    cl_book.setVisibility(View.VISIBLE);
                    cl_new.setVisibility(View.GONE);
                    tv_content.setText(TextUtils.isEmpty(data.commentContent) ? "" : data.commentContent);
                    tv_content.post(() -> {
                        if (tv_content.getLayout() != null) {
                            int line_count = tv_content.getLineCount();
                            int ellpsiscount = tv_content.getLayout().getEllipsisCount(line_count - 1);
                            if (ellpsiscount > 0) {
                                tv_content_show_all.setVisibility(View.VISIBLE);
                            } else if (tv_content.getLineCount() > 3) {
                                data.isOpen = true;
                                tv_content_show_all.setVisibility(View.VISIBLE);
                                tv_content_show_all.setText(R.string.retract);
                            } else {
                                tv_content_show_all.setVisibility(View.GONE);
                            }
                        } else {
                            Logger.log("layout is null");
                        }
                    });
                    if (data.bookInfo != null) {
                        img_book_icon.setVisibility(View.VISIBLE);
                        tv_book_name.setVisibility(View.VISIBLE);
                        tv_book_author.setVisibility(View.VISIBLE);
                        tv_book_read_num.setVisibility(View.GONE);
                        view_book_line.setVisibility(View.GONE);
                        tv_book_content.setVisibility(View.GONE);
                        BookInfoBean bookInfoBean = data.bookInfo;
                        tv_book_name.setText(TextUtils.isEmpty(bookInfoBean.bookName) ? "" : bookInfoBean.bookName);
                        tv_book_author.setText(TextUtils.isEmpty(bookInfoBean.bookAuthor) ? "" : bookInfoBean.bookAuthor);
                        ImageLoader.getInstance().loadBookCoverAlt(bookInfoBean.coverUrl, img_book_icon);
                    } else {
                        cl_book_info.setVisibility(View.GONE);
                    }
                    //展示星级
                    cl_star.setVisibility(View.VISIBLE);
                    star4.setVisibility(View.VISIBLE);
                    star5.setVisibility(View.VISIBLE);
                    // star 0 to 5 lights that many stars from the left; other values match no case
                    // and leave the stars as the recycled row had them.
                    switch (data.star) {
                        case 0:
                            star1.setSelected(false);
                            star2.setSelected(false);
                            star3.setSelected(false);
                            star4.setSelected(false);
                            star5.setSelected(false);
                            break;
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
                    }
                    break;
                // Shows comment text and, when newInfo is present, the news card in place of the
                // book card.
                case 5:
                    cl_star.setVisibility(View.GONE);
                    cl_play.setVisibility(View.GONE);
                    tv_content.setText(TextUtils.isEmpty(data.commentContent) ? "" : data.commentContent);
                    tv_content.post(() -> {
                        if (tv_content.getLayout() != null) {
                            int line_count = tv_content.getLineCount();
                            int ellpsiscount = tv_content.getLayout().getEllipsisCount(line_count - 1);
                            if (ellpsiscount > 0) {
                                tv_content_show_all.setVisibility(View.VISIBLE);
                            } else if (tv_content.getLineCount() > 3) {
                                data.isOpen = true;
                                tv_content_show_all.setVisibility(View.VISIBLE);
                                tv_content_show_all.setText(R.string.retract);
                            } else {
                                tv_content_show_all.setVisibility(View.GONE);
                            }
                        } else {
                            Logger.log("layout is null");
                        }
                    });
                    if (data.newInfo != null) {
                        cl_book_info.setVisibility(View.VISIBLE);
                        cl_book.setVisibility(View.GONE);
                        cl_new.setVisibility(View.VISIBLE);
                        NewInfoBean newInfoBean = data.newInfo;
                        ImageView img_new_icon = helper.getView(R.id.iv_item_circle_new_icon);
                        TextView tv_new_title = helper.getView(R.id.tv_item_circle_new_title);
                        TextView tv_new_from = helper.getView(R.id.tv_item_circle_new_from);
                        TextView tv_new_time = helper.getView(R.id.tv_item_circle_new_time);
                        ImageLoader.getInstance().loadBookCoverAlt(newInfoBean.newsImgUrls, img_new_icon);
                        tv_new_title.setText(TextUtils.isEmpty(newInfoBean.newsTitle) ? "" : newInfoBean.newsTitle);
                        // A non-empty origin gets a trailing dash so it reads ahead of the time
                        // text.
                        tv_new_from.setText(TextUtils.isEmpty(newInfoBean.newsOrigin) ? "" : newInfoBean.newsOrigin + "-");
                        tv_new_time.setText(DateUtils.formatTimeAgo(newInfoBean.newsCreateTime));
                    } else {
                        cl_book_info.setVisibility(View.GONE);
                    }
                    break;
            }

        }
    }

    /**
     * Binds the preview comments of one post and opens the comment menu on tap. circlePosition,
     * postId and postType are fixed when bindCircle builds the adapter; circlePosition is
     * refreshed on click because the feed rows may have shifted since.
     */
    private class CommentAdapter extends BaseQuickAdapter<UserCommentsBean, BaseViewHolder> {
        private int circlePosition, postId, postType;

        public CommentAdapter(int circlePosition, int postId, int postType) {
            super(R.layout.item_circle_comment_layout, new ArrayList<>());
            this.circlePosition = circlePosition;
            this.postId = postId;
            this.postType = postType;
        }

        @Override
        protected void convert(BaseViewHolder helper, UserCommentsBean item) {
            bindComment(helper, item);
        }

        /**
         * Builds the line as author, reply marker, target and content, then marks the name ranges
         * as clickable spans by character offsets. Example: a reply from Ann to Bo reads Ann, the
         * two-character reply marker, Bo, a colon and the text, with spans 0 to 3 and 5 to 7. A
         * missing author falls back to the four-character unknown-user label, whose offsets 0 to 4
         * and 6 are fixed.
         */
        protected void bindComment(BaseViewHolder helper, UserCommentsBean data) {
            TextView tv_content = helper.getView(R.id.tv_item_circle_comment_content);
            if (!TextUtils.isEmpty(data.fromUserRealName)) {
                int searchViewNameLength = data.fromUserRealName.length();
                if (!TextUtils.isEmpty(data.toUserRealName)) {
                    int toSearchViewNameLength = data.toUserRealName.length();
                    String fullName = data.fromUserRealName + "回复" + data.toUserRealName + ":" + data.commentsContent;
                    // The target span starts after the author name plus the two-character reply
                    // marker.
                    tv_content.setText(CommonUtils.applyTwoColorClickSpans(getActivity(), fullName, data.fromUserId, data.fromRoleId,
                            0, searchViewNameLength, data.toUserId, data.toRoleId,
                            (searchViewNameLength + 2), (searchViewNameLength + 2 + toSearchViewNameLength)));
                } else {
                    String fullName = data.fromUserRealName + ":" + data.commentsContent;
                    tv_content.setText(CommonUtils.applyColorClickSpan(getActivity(), fullName, data.fromUserId,
                            data.fromRoleId, 0, searchViewNameLength));
                }
            } else if (!TextUtils.isEmpty(data.toUserRealName)) {
                int toSearchViewNameLength = data.toUserRealName.length();
                String fullName = "未知用户回复" + data.toUserRealName + ":" + data.commentsContent;
                tv_content.setText(CommonUtils.applyTwoColorClickSpans(getActivity(), fullName, data.fromUserId,
                        data.fromRoleId, 0, 4, data.toUserId, data.toRoleId, 6,
                        (6 + toSearchViewNameLength)));
            } else {
                String fullName = "未知用户:" + data.commentsContent;
                tv_content.setText(CommonUtils.applyColorClickSpan(getActivity(), fullName, data.fromUserId, data.fromRoleId, 0, 4));
            }
            tv_content.setMovementMethod(new BlueLinkTouchHandler());
            // Tapping a comment closes any open popup, then picks the menu: the user's own
            // comments get type 1, comments with fromUserIsYourChild equal to 1 get type 2, and
            // all others type 3.
            tv_content.setOnClickListener(v -> {
                if (commentPopup != null && commentPopup.isShowing()) {
                    commentPopup.dismiss();
                }
                if (menuPopup != null && menuPopup.isShowing()) {
                    menuPopup.dismiss();
                }
                // The row may have moved since it was bound, so its current position is read here.
                RecyclerView.ViewHolder circleHolder = rv_circle.findContainingViewHolder(v);
                if (circleHolder != null && circleHolder.getAdapterPosition() != RecyclerView.NO_POSITION)
                    circlePosition = circleHolder.getAdapterPosition();
                if (userId.equals(data.fromUserId + "")) {//我评论的
                    // helper.getAdapterPosition() is the comment's index in this preview list,
                    // which matches its index in userCommentsList because the preview holds the
                    // first comments in order.
                    showCommentMenu(1, data, circlePosition, helper.getAdapterPosition(), postId, postType);
                } else if (!userId.equals(data.fromUserId + "") && data.fromUserIsYourChild == 1) {//孩子评论的
                    showCommentMenu(2, data, circlePosition, helper.getAdapterPosition(), postId, postType);
                } else {//别人家孩子评论的
                    showCommentMenu(3, data, circlePosition, helper.getAdapterPosition(), postId, postType);
                }
            });
        }
    }

    /**
     * Adapter for like avatars, binding one liker's head image per row.
     */
    private class PraiseAdapter extends BaseQuickAdapter<UserLikeBean, BaseViewHolder> {
        public PraiseAdapter() {
            super(R.layout.item_layou_circle_praise, new ArrayList<>());
        }

        @Override
        protected void convert(BaseViewHolder helper, UserLikeBean item) {
            bindPraise(helper, item);
        }

        /**
         * An empty image URL skips the load and leaves the ImageView as it was.
         */
        protected void bindPraise(BaseViewHolder helper, UserLikeBean data) {
            ImageView childHeadImage = helper.getView(R.id.img_item_circle_praise_head);
            if (!TextUtils.isEmpty(data.likeHeadImgUrl))
                ImageLoader.getInstance().loadChildHead(data.likeHeadImgUrl, childHeadImage);
        }
    }
}
