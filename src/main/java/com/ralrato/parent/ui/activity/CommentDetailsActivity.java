/*
 * Shows one social-circle post in a list header, with its paged comments below, and lets the user
 * comment, reply, delete a comment or the post, toggle a like and play a recording. onFinish2
 * wires the views, adapter and listeners and reads the intent extras. onResume and pull-to-refresh
 * then ask the presenter for the post and for comment page 1, and load-more asks for each
 * following page. Results come back through the View2 callbacks, which fill the header, replace or
 * append rows, or patch counts and the like list locally and post a CommentOrder on EventBus.
 * contentType, from 1 to 5, picks the presenter method at every step and the header blocks shown,
 * while the reply target fields, commentIndex, pageIndex and circleBean carry state from a user
 * action to the callback that completes it.
 */
package com.ralrato.parent.ui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrato.parent.R;
import com.ralrato.parent.bean.BookInfoBean;
import com.ralrato.parent.bean.NewInfoBean;
import com.ralrato.parent.bean.NoteBean;
import com.ralrato.parent.bean.ResourceInfoBean;
import com.ralrato.parent.bean.SocialCircleBean;
import com.ralrato.parent.bean.UserCommentListBean;
import com.ralrato.parent.bean.UserCommentsBean;
import com.ralrato.parent.bean.UserLikeBean;
import com.ralrato.parent.event.CommentOrder;
import com.ralrato.parent.link.BlueLinkTouchHandler;
import com.ralrato.parent.link.GrayLinkTouchHandler;
import com.ralrato.parent.ui.contract.UserCommentContract;
import com.ralrato.parent.ui.presenter.SocialCirclePresenter2;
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

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Description : 社交圈动态详情页
 */
public class CommentDetailsActivity extends BaseActivity<UserCommentContract.Presenter> implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, UserCommentContract.View2 {
    /**
     * Data position of the comment whose deletion is in flight, or -1 when none is. The delete
     * dialogs set it before calling the presenter, and onRefreshDone removes that row and resets
     * it to -1.
     */
    private int commentIndex = -1;
    /*被回复人的userId*/
    private int replyToUserId = -1;
    /**
     * Display name of the post author, filled by showCircle. The bottom comment button copies it
     * into replyToName, so a top-level comment still has a reply target name.
     */
    private String ownerName = "";
    /**
     * Name of the person being replied to. showCommentDetail returns early while it is empty and
     * sets it to null after a successful send, so it must be set again before each new comment.
     */
    private String replyToName = "";
    /*底部列表*/
    @BindView(R.id.rv_item_circle_comment)
    RecyclerView rv_comment;
    private PraiseAdapter praiseAdapter;
    private CommentAdapter commentAdapter;
    /*整个主布局*/
    @BindView(R.id.cl_main)
    LinearLayout cl_main;
    /**
     * A new input popup is built on each open; this holds the newest one so row clicks and
     * showCommentDetail can dismiss it.
     */
    private PopupWindow commentPopup;
    /**
     * Holds the ExitConfirmPopup built by showItemMenu; it is typed as PopupWindow, so one show
     * and dismiss path serves all three menu types.
     */
    private PopupWindow actionPopup;
    @BindView(R.id.img_comment_details_praise)
    ImageView img_praise;
    @BindView(R.id.sr_comment_details)
    SwipeRefreshLayout sr_comment;
    /*评论数量*/
    @BindView(R.id.tv_comment_details_comment)
    TextView tv_comment_count;
    /*这条消息点赞数量*/
    @BindView(R.id.tv_comment_details_praise)
    TextView tv_praise_count;
    /*当前分页*/
    private int pageIndex = 1;
    /**
     * Rows asked for per page; showMoreComments treats a page shorter than this as the last one.
     */
    private int pageSize = 10;
    /**
     * Id of the post shown, from the "parent_id" extra. The default of 0 makes onResume stop with
     * an error toast and blocks the type 1 and 2 like action and the delete-post action.
     */
    private int parentId;
    /**
     * Read from SpUtils in onFinish2 and compared with .equals in the click handlers and
     * onLoadMoreDone, so it has to be non-null by the time the user can tap.
     */
    private String currentUserId;
    /**
     * Author of the post, set by showCircle and 0 until then. The comment button compares it as
     * text with currentUserId and does nothing on the user's own post.
     */
    private int postUserId;
    private EditText edtInput;
    /*最终发表的评论文本内容*/
    private String commentText;
    /**
     * Role from SpUtils; only the type 1 and 2 requests send it.
     */
    private String userRole;
    /**
     * Like counter shown in the praise label; onLoadMoreDone adds or subtracts one after a like
     * toggle instead of reloading the post.
     */
    private int likeCount;
    /*来源类型，非0表示从孩子主页进入*/
    private int parentType;
    /**
     * The post last delivered by showCircle, or null before that. It is the same object showCircle
     * received, so the play receiver and the like toggle change the header's own state.
     */
    private SocialCircleBean circleBean;
    /**
     * Value from the "parent_title" extra, default 1; types 1 and 2 share every branch. A value
     * outside 1 to 5 matches no case, so nothing is loaded or sent.
     */
    private int contentType;
    /**
     * Count shown in the comment label. It is set from the row count of page 1, then raised by one
     * per new comment and lowered by one per deletion.
     */
    private int commentCount;
    /*头部*/
    private ImageView imgHead;
    /**
     * Shown by showComments when page 1 comes back null or with no rows, hidden when rows arrive.
     */
    private TextView tvEmptyComment;
    /*孩子姓名*/
    private TextView tvName;
    private TextView tvDelete;
    /*评论内容*/
    private TextView tvContent;
    private TextView tvBookContent;
    /*图书封面*/
    private ImageView imgBookIcon;
    /*图书名称*/
    private TextView tvBookName;
    /*图书作者*/
    private TextView tvBookAuthor;
    /*图书阅读人数*/
    private TextView tvReadNum;
    private TextView tvTime;
    private ConstraintLayout clBookInfo;
    /*图书布局*/
    private ConstraintLayout clBook;
    /*新闻布局*/
    private ConstraintLayout clNewInfo;
    /*底层新闻封面*/
    private ImageView ivNewIcon;
    /*底层新闻标题*/
    private TextView tvNewTitle;
    /*底层新闻来源*/
    private TextView tvNewFrom;
    /*底层新闻来源时间*/
    private TextView tvNewTime;
    private ConstraintLayout clPlay;
    /*评分布局*/
    private ConstraintLayout clStar;
    /*播放按钮*/
    private ImageView imgPlay;
    private ImageView ivStar1;
    private ImageView ivStar2;
    private ImageView ivStar3;
    private ImageView ivStar4;
    private ImageView ivStar5;
    /*分钟*/
    private TextView tvMinute;
    /*秒*/
    private TextView tvSecond;
    /*点赞消息*/
    private TextView tvPraiseNames;
    private int parentUrlType;
    /**
     * Guards registerReceiver so the receiver is added at most once and onDestroy unregisters only
     * when it was added.
     */
    private boolean playReceiverRegistered;
    /*接收广播*/
    private BroadcastReceiver playCompleteReceiver = new BroadcastReceiver() {
        // Runs when the media completion broadcast arrives and undoes the flip made when playback
        // started, so the play icon returns to its earlier state.
        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.e("接收广播-->播放完成");
            // circleBean is non-null here: the receiver is only registered from the play button
            // that showCircle wires after storing circleBean.
            circleBean.playStatus = !(circleBean.playStatus);
            imgPlay.setSelected(circleBean.playStatus);
        }
    };

    /**
     * Called by the play button before each playback; the first call registers for the completion
     * action and later calls return at the flag check.
     */
    private void registerPlayReceiver() {
        Logger.e("registerBroadCast");
        // Registered once, so each completion flips playStatus once; onDestroy removes it.
        if (playReceiverRegistered) return;
        playReceiverRegistered = true;
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.ralrato.parent.music.ACTION_MEDIA_COMPLETE");//接收完成
        registerReceiver(playCompleteReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        // Unregistering a receiver that was never registered throws IllegalArgumentException,
        // hence the flag check.
        if (playReceiverRegistered) unregisterReceiver(playCompleteReceiver);
        super.onDestroy();
    }

    /**
     * Returns the layout resource for this screen.
     */
    @Override
    public int showEmpty() {
        return R.layout.activity_comment_details;
    }

    /**
     * Builds the list with the post header and wires refresh, load-more and row clicks, then reads
     * the intent extras and the stored user. The listeners read parentType, currentUserId and the
     * rest only when a click arrives, so those fields hold their values by then even though they
     * are read last.
     */
    @Override
    public void onFinish2() {
        setTitle(R.string.comment_details);
        presenter = new SocialCirclePresenter2(this, this);
        sr_comment.setColorSchemeResources(R.color.colorPrimary);
        sr_comment.setOnRefreshListener(this);
        commentAdapter = new CommentAdapter();
        // The header is added before the adapter is attached, and createHeaderView fills every
        // header field that showCircle later uses.
        commentAdapter.addHeaderView(createHeaderView());
        CommonUtils.setupLinearList(this, 1, rv_comment);
        rv_comment.setAdapter(commentAdapter);
        // The adapter calls onLoadMoreRequested when the list reaches its end;
        // disableLoadMoreIfNotFullPage turns that off while the rows do not fill the screen.
        commentAdapter.setOnLoadMoreListener(this, rv_comment);
        commentAdapter.disableLoadMoreIfNotFullPage(rv_comment);
        // A row tap opens a menu picked by who wrote the comment: 1 for the current user's own
        // comment, 2 for a comment by the user's child (fromUserIsYourChild is 1), 3 for anyone
        // else. Any open input popup is closed first.
        commentAdapter.setOnItemClickListener((adapter, view, position) -> {
            UserCommentsBean bean = (UserCommentsBean) adapter.getData().get(position);
            if (commentPopup != null && commentPopup.isShowing()) {
                commentPopup.dismiss();
            }
            // User ids are ints in the beans and a String from SpUtils, so the int is turned into
            // text before comparing; fromUserId 305 matches currentUserId "305".
            if (currentUserId.equals(bean.fromUserId + "")) {
                showItemMenu(1, bean, position);
            } else if (!currentUserId.equals(bean.fromUserId + "") && bean.fromUserIsYourChild == 1) {
                showItemMenu(2, bean, position);
            } else {
                showItemMenu(3, bean, position);
            }
        });
        // A tap on a commenter's avatar opens that user's child home page only for role id 1 and
        // only when this screen was not opened from a child page (parentType 0); other cases only
        // log.
        commentAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            UserCommentsBean bean = (UserCommentsBean) adapter.getData().get(position);
            if (bean.fromRoleId == 1 && parentType == 0) {
                ActivityNavigator.startActivityWithString(getSelf(), ChildHomeActivity.class, "parent_id", bean.fromUserId + "");
            } else {
                Logger.e("commenter head -> role is not student or this activity from childHomeActivity");
            }
        });
        // When missing, the extras fall back to 0, 0, 1 and 0.
        parentType = getIntent().getIntExtra("parent_type", 0);
        parentId = getIntent().getIntExtra("parent_id", 0);
        contentType = getIntent().getIntExtra("parent_title", 1);
        parentUrlType = getIntent().getIntExtra("parent_url", 0);
        currentUserId = SpUtils.getUserId(this);
        userRole = SpUtils.getUserRole(this);
    }

    /**
     * Inflates the header with the list's parent as layout parent but without attaching it, so the
     * root's layout params come from that parent. Each header view is cached in a field, and
     * showCircle later shows or hides whole blocks.
     */
    private View createHeaderView() {
        View headView = getLayoutInflater().inflate(R.layout.layout_comment_details_head, (ViewGroup) rv_comment.getParent(), false);
        imgHead = headView.findViewById(R.id.img_all_comment_child_head);
        tvEmptyComment = headView.findViewById(R.id.tv_comment_details_empty_comment);
        tvName = headView.findViewById(R.id.tv_all_comment_child_name);
        tvDelete = headView.findViewById(R.id.tv_all_comment_delete);
        tvContent = headView.findViewById(R.id.tv_all_comment_content);
        tvBookContent = headView.findViewById(R.id.tv_all_comment_book_content);
        imgBookIcon = headView.findViewById(R.id.img_all_comment_book_icon);
        tvBookName = headView.findViewById(R.id.tv_all_comment_book_name);
        tvBookAuthor = headView.findViewById(R.id.tv_all_comment_book_author);
        tvReadNum = headView.findViewById(R.id.tv_all_comment_book_read_num);
        tvTime = headView.findViewById(R.id.tv_all_comment_time);
        clBookInfo = headView.findViewById(R.id.cl_all_comment_book_info);
        clBook = headView.findViewById(R.id.cl_comment_details_book);
        clNewInfo = headView.findViewById(R.id.cl_comment_details_new_info);
        ivNewIcon = headView.findViewById(R.id.iv_comment_details_new_icon);
        tvNewTitle = headView.findViewById(R.id.tv_comment_details_new_title);
        tvNewFrom = headView.findViewById(R.id.tv_comment_details_new_from);
        tvNewTime = headView.findViewById(R.id.tv_comment_details_new_time);
        clPlay = headView.findViewById(R.id.cl_comment_details_play);
        clStar = headView.findViewById(R.id.cl_comment_details_star);
        ivStar1 = headView.findViewById(R.id.iv_comment_details_star1);
        ivStar2 = headView.findViewById(R.id.iv_comment_details_star2);
        ivStar3 = headView.findViewById(R.id.iv_comment_details_star3);
        ivStar4 = headView.findViewById(R.id.iv_comment_details_star4);
        ivStar5 = headView.findViewById(R.id.iv_comment_details_star5);
        imgPlay = headView.findViewById(R.id.img_comment_details_play);
        tvMinute = headView.findViewById(R.id.tv_comment_details_minute);
        tvSecond = headView.findViewById(R.id.tv_comment_details_second);
        tvPraiseNames = headView.findViewById(R.id.tv_all_comment_praise);
        return headView;
    }

    /**
     * Handles the comment, like and share buttons of the bottom bar.
     */
    @OnClick({R.id.cl_comment_details_comment, R.id.cl_comment_details_praise, R.id.cl_comment_details_share})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.cl_comment_details_comment:
                // Otherwise the comment targets the post author. replyToUserId and replyToName
                // must be set before the popup opens, because the send handler rejects a target of
                // -1 and showCommentDetail needs the name.
                if (!currentUserId.equals(postUserId + "")) {
                    if (commentPopup != null && commentPopup.isShowing()) {
                        commentPopup.dismiss();
                    }
                    replyToUserId = postUserId;
                    replyToName = ownerName;
                    // An empty reply name gives the generic comment hint.
                    showCommentPopup("");
                }
                break;
            case R.id.cl_comment_details_praise:
                // The praise call depends on contentType. Types 4 and 5 read circleBean.postId, so
                // they do nothing until showCircle has delivered the post (or when loading failed).
                switch (contentType) {
                    case 1:
                    case 2:
                        // Only types 1 and 2 check for a missing post id (0) here; type 3 sends
                        // parentId as it is.
                        if (parentId != 0) {
                            presenter.loadCommentsByKey(parentId, currentUserId, userRole);
                        } else {
                            ToastUtils.showStringRes(R.string.error_data);
                        }
                        break;
                    case 3:
                        presenter.pinComment(parentId, currentUserId);
                        break;
                    case 4:
                        if (circleBean != null) presenter.approveComment(circleBean.postId, currentUserId);
                        break;
                    case 5:
                        if (circleBean != null) presenter.unpinComment(circleBean.postId, currentUserId);
                        break;
                }
                break;
            case R.id.cl_comment_details_share:
                // Share only shows a toast.
                ToastUtils.showMessage("分享");
                break;
        }
    }

    /**
     * Opens the bottom input popup and wires its send button. The popup is focusable, so the
     * EditText can take the soft keyboard.
     */
    private void showCommentPopup(String replyName) {
        View view = getLayoutInflater().inflate(R.layout.pop_circle_comment_layout, null);
        commentPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // An empty ColorDrawable gives the popup a transparent background.
        commentPopup.setBackgroundDrawable(new ColorDrawable());
        commentPopup.setAnimationStyle(R.style.popup_bottom_anim);
        commentPopup.showAtLocation(cl_main, Gravity.BOTTOM, 0, 0);
        TextView sendView = view.findViewById(R.id.tv_pop_circle_send);
        edtInput = view.findViewById(R.id.edt_pop_circle_input);
        // When a name is given, the hint is "回复" followed by that name.
        if (TextUtils.isEmpty(replyName)) {
            edtInput.setHint(R.string.appeared_comment);
        } else {
            edtInput.setHint("回复" + replyName);
        }
        // The weak reference is made once and read again by the dismiss listener; each get()
        // returns this activity while it is alive.
        WeakReference<Activity> activityWeakReference = new WeakReference<>(this);
        KeyboardUtils.toggleSoftInputWithView(activityWeakReference.get(), edtInput, true);
        // Dims the window from alpha 1.0 to 0.65 while the popup is open; the dismiss listener
        // animates it back and hides the keyboard, so every way of closing restores the screen.
        CommonUtils.animateWindowAlpha(activityWeakReference.get(), 1.0f, 0.65f);
        commentPopup.setOnDismissListener(() -> {
            CommonUtils.animateWindowAlpha(activityWeakReference.get(), 0.65f, 1.0f);
            KeyboardUtils.setSoftInputMode2(activityWeakReference.get(), false);
        });
        sendView.setOnClickListener(v -> {
            // Kept in a field because showCommentDetail builds the new row from this text after
            // the server answers.
            commentText = edtInput.getText().toString();
            // Whitespace-only input counts as empty and shows a toast, but accepted text is sent
            // untrimmed.
            if (!TextUtils.isEmpty(commentText.trim())) {
                // A reply target of -1 means none was picked, so a send without a target stops
                // with an error toast.
                if (TextUtils.isEmpty(currentUserId) || parentId == -1 || replyToUserId == -1) {
                    ToastUtils.showStringRes(R.string.error_data);
                    return;
                }
                // Each type posts through its own presenter method with the same text, user, post
                // and target; types 1 and 2 also pass the role.
                switch (contentType) {
                    case 1:
                    case 2:
                        presenter.replyComment(commentText, currentUserId, parentId, replyToUserId, userRole);
                        break;
                    case 3:
                        presenter.loadReplies(commentText, currentUserId, parentId, replyToUserId);
                        break;
                    case 4:
                        presenter.loadCommentReplies(commentText, currentUserId, parentId, replyToUserId);
                        break;
                    case 5:
                        presenter.loadRepliesPage(commentText, currentUserId, parentId, replyToUserId);
                        break;
                }
            } else {
                ToastUtils.showStringRes(R.string.comment_input_empty_message);
            }
        });
    }

    /**
     * @param menuType 1-> 删除评论 2-> 回复+删除 3-> 回复
     */
    private void showItemMenu(int menuType, UserCommentsBean item, int position) {
        // menuType comes only from the row click listener, as 1, 2 or 3. Each delete entry opens a
        // confirm dialog first, and a reply entry points the reply target at the comment's author.
        switch (menuType) {
            case 1:
                actionPopup = new ExitConfirmPopup(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, "删除评论", () -> new PromptDialog.PromptDialogBuilder(getSelf())
                        .setTitle("确定删除这条评论吗？")
                        .setFirstButton(R.string.cancle, (dialog1, which) -> dialog1.dismiss())
                        .setSecondButton(R.string.confirm, (dialog1, which) -> {
                            // Set before the request so onRefreshDone knows which row to drop once
                            // the delete completes.
                            commentIndex = position;
                            switch (contentType) {
                                case 1:
                                case 2:
                                    presenter.likeComment(currentUserId, item.commentId);
                                    break;
                                case 3:
                                    presenter.unlikeReply(currentUserId, item.commentId);
                                    break;
                                case 4:
                                    // Types 4 and 5 send replayId when it is set and commentId
                                    // otherwise: replayId 7 with commentId 42 sends 7, replayId 0
                                    // with commentId 42 sends 42. Types 1 to 3 send commentId.
                                    presenter.deleteComment(currentUserId, item.replayId != 0 ? item.replayId : item.commentId);
                                    break;
                                case 5:
                                    presenter.unlikeComment(currentUserId, item.replayId != 0 ? item.replayId : item.commentId);
                                    break;
                            }
                            dialog1.dismiss();
                        })
                        .setCanceledOnTouchOutside3(true)
                        .create()
                        .show(), "取消"
                );
                break;
            case 2:
                actionPopup = new ExitConfirmPopup(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, "回复", "删除评论", () -> {
                    // Retargets the input at the comment's author; showCommentPopup then puts that
                    // name in the hint.
                    replyToUserId = item.fromUserId;
                    replyToName = item.fromUserRealName;
                    showCommentPopup(replyToName);
                }, () -> new PromptDialog.PromptDialogBuilder(getSelf())
                        .setTitle("确定删除这条评论吗？")
                        .setFirstButton(R.string.cancle, (dialog, which) -> dialog.dismiss())
                        .setSecondButton(R.string.confirm, (dialog, which) -> {
                            commentIndex = position;
                            int commentId = item.commentId;
                            // Same id choice as in the first menu: replayId when non-zero, else
                            // commentId, used only by types 4 and 5.
                            int replyId = item.replayId != 0 ? item.replayId : item.commentId;
                            switch (contentType) {
                                case 1:
                                case 2:
                                    presenter.likeComment(currentUserId, commentId);
                                    break;
                                case 3:
                                    presenter.unlikeReply(currentUserId, commentId);
                                    break;
                                case 4:
                                    presenter.deleteComment(currentUserId, replyId);
                                    break;
                                case 5:
                                    presenter.unlikeComment(currentUserId, replyId);
                                    break;
                            }
                            dialog.dismiss();
                        })
                        .setCanceledOnTouchOutside3(true)
                        .create()
                        .show(), "取消");
                break;
            case 3:
                actionPopup = new ExitConfirmPopup(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, "回复", () -> {
                    replyToUserId = item.fromUserId;
                    replyToName = item.fromUserRealName;
                    showCommentPopup(replyToName);
                }, "取消");
                break;
        }
        // actionPopup is assigned in each of the three cases above, so it is set when shown here.
        // The window is dimmed while the menu is up and restored on dismiss.
        WeakReference<Activity> activityWeakReference = new WeakReference<>(this);
        CommonUtils.animateWindowAlpha(activityWeakReference.get(), 1.0f, 0.65f);
        actionPopup.showAtLocation(cl_main, Gravity.BOTTOM, 0, 0);
        actionPopup.setOnDismissListener(() -> CommonUtils.animateWindowAlpha(activityWeakReference.get(), 0.65f, 1.0f));
    }

    /**
     * Reloads the header and page 1 each time the screen comes to the front, including on return
     * from another screen, so changes made there appear.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // This reloads the header and the comment list from page 1 every time the screen resumes.
        // It makes one call for the post and one for a page of comments, chosen by contentType.
        if (parentId == 0) {
            ToastUtils.showStringRes(R.string.error_data);
            return;
        }
        // Reset before the requests so later load-more calls count on from page 1.
        pageIndex = 1;
        switch (contentType) {
            case 1:
            case 2:
                presenter.reportComment(parentId, currentUserId);
                presenter.submitComment(pageIndex, pageSize, parentId, currentUserId, userRole);
                break;
            case 3:
                presenter.deleteReply(parentId, currentUserId);
                presenter.loadCommentList(pageIndex, pageSize, parentId, currentUserId);
                break;
            case 4:
                presenter.loadCommentDetail(parentId, currentUserId);
                presenter.loadCommentPage(pageIndex, pageSize, parentId, currentUserId);
                break;
            case 5:
                presenter.hideComment(parentId, currentUserId);
                presenter.loadHotComments(pageIndex, pageSize, parentId, currentUserId);
                break;
        }
    }

    /**
     * Fills the header for a delivered post. It first stops the refresh spinner and re-enables
     * load-more, which onRefresh turned off, even when data is null. Each content type then shows
     * its own blocks, and the shared tail wires the delete dialog, book link and avatar, and sets
     * the author, like count, time and like names.
     */
    @Override
    public void showCircle(SocialCircleBean data) {
        Logger.e("获取评论详情成功");
        if (sr_comment != null && sr_comment.isRefreshing()) {
            sr_comment.setRefreshing(false);
        }
        commentAdapter.setEnableLoadMore(true);
        if (data == null) {
            return;
        }
        // Stored before anything else so the click handlers, the play receiver and onLoadMoreDone
        // see this post.
        this.circleBean = data;
        switch (contentType) {
            case 1:
            case 2:
                // Types 1 and 2 show the post text and, when a note is attached, the quoted book
                // with name, author, quote and cover; without a note the whole book block is
                // hidden.
                clStar.setVisibility(View.GONE);
                clPlay.setVisibility(View.GONE);
                clBookInfo.setVisibility(View.VISIBLE);
                clBook.setVisibility(View.VISIBLE);
                clNewInfo.setVisibility(View.GONE);
                tvReadNum.setVisibility(View.GONE);
                tvContent.setText(TextUtils.isEmpty(data.postContent) ? "" : data.postContent);
                if (data.note != null) {
                    NoteBean note = data.note;
                    tvBookName.setText(TextUtils.isEmpty(note.bookName) ? "" : note.bookName);
                    tvBookAuthor.setText(TextUtils.isEmpty(note.bookAuthor) ? "" : note.bookAuthor);
                    tvBookContent.setText(TextUtils.isEmpty(note.quoteContent) ? "" : note.quoteContent);
                    ImageLoader.getInstance().loadBookCoverAlt(note.coverUrl, imgBookIcon);
                } else {
                    clBookInfo.setVisibility(View.GONE);
                }
                break;
            case 3:
                // Type 3 shows up to three stars from the score: 80 or more lights three, 70 to 79
                // two, 60 to 69 one, below 60 none; a score of 75 lights the first two.
                tvReadNum.setVisibility(View.VISIBLE);
                clStar.setVisibility(View.VISIBLE);
                ivStar4.setVisibility(View.GONE);
                ivStar5.setVisibility(View.GONE);
                if (data.score >= 80) {
                    ivStar1.setSelected(true);
                    ivStar2.setSelected(true);
                    ivStar3.setSelected(true);
                } else if (data.score >= 70) {
                    ivStar1.setSelected(true);
                    ivStar2.setSelected(true);
                    ivStar3.setSelected(false);
                } else if (data.score >= 60) {
                    ivStar1.setSelected(true);
                    ivStar2.setSelected(false);
                    ivStar3.setSelected(false);
                } else {
                    ivStar1.setSelected(false);
                    ivStar2.setSelected(false);
                    ivStar3.setSelected(false);
                }
                tvContent.setText(TextUtils.isEmpty(data.content) ? "" : data.content);
                imgPlay.setSelected(data.playStatus);
                // The play button starts the recording at recordUrl and flips playStatus right
                // away; the completion receiver flips it back on circleBean, which is this same
                // object.
                imgPlay.setOnClickListener(v -> {
                    if (!TextUtils.isEmpty(data.recordUrl)) {
                        registerPlayReceiver();
                        CommonUtils.startMusicPlay(this, data.recordUrl);
                        data.playStatus = !data.playStatus;
                        imgPlay.setSelected(data.playStatus);
                    } else {
                        ToastUtils.showStringRes(R.string.error_data);
                    }
                });
                // The length block shows only when there is both a duration and a recording. time
                // is in milliseconds: 125000 gives sec 125, so second 5 and minute 2, padded to
                // "05" and "02"; minutes wrap at 60.
                if (data.time != 0 && !TextUtils.isEmpty(data.recordUrl)) {
                    clPlay.setVisibility(View.VISIBLE);
                    long sec = data.time / 1000;
                    int second = (int) (sec % 60);
                    String s = second + "";
                    int min = (int) ((sec / 60) % 60);
                    String m = min + "";
                    String h = ((int) (((sec / 60) / 60) % 24)) + "";
                    if (h.length() == 1) {
                        h = "0" + h;
                    }
                    if (m.length() == 1) {
                        m = "0" + m;
                    }
                    if (s.length() == 1) {
                        s = "0" + s;
                    }
                    tvMinute.setText(m);
                    tvSecond.setText(s);
                } else {
                    clPlay.setVisibility(View.GONE);
                }
                // A linked resource reuses the book block with its name, cover and read count,
                // hiding the author and quote lines. times 12 shows "12人读过", and times 0 leaves
                // the count text empty.
                if (data.resourceInfo != null) {
                    clBookInfo.setVisibility(View.VISIBLE);
                    clBook.setVisibility(View.VISIBLE);
                    clNewInfo.setVisibility(View.GONE);
                    tvReadNum.setVisibility(View.VISIBLE);
                    tvBookContent.setVisibility(View.GONE);
                    tvBookAuthor.setVisibility(View.GONE);
                    ResourceInfoBean resourceInfo = data.resourceInfo;
                    tvBookName.setText(TextUtils.isEmpty(resourceInfo.resourcesName) ? "" : resourceInfo.resourcesName);
                    tvReadNum.setText(resourceInfo.times == 0 ? "" : resourceInfo.times + "人读过");
                    ImageLoader.getInstance().loadBookCoverAlt(resourceInfo.resourcesCover, imgBookIcon);
                } else {
                    clBookInfo.setVisibility(View.GONE);
                }
                break;
            case 4:
                // Type 4 shows the comment text, the linked book's name, author and cover, and a
                // five-star row.
                clPlay.setVisibility(View.GONE);
                clBookInfo.setVisibility(View.VISIBLE);
                clBook.setVisibility(View.VISIBLE);
                clNewInfo.setVisibility(View.GONE);
                tvContent.setText(TextUtils.isEmpty(circleBean.commentContent) ? "" : circleBean.commentContent);
                if (circleBean.bookInfo != null) {
                    tvBookAuthor.setVisibility(View.VISIBLE);
                    tvReadNum.setVisibility(View.GONE);
                    tvReadNum.setVisibility(View.GONE);
                    tvBookContent.setVisibility(View.GONE);
                    BookInfoBean bookInfo = circleBean.bookInfo;
                    tvBookName.setText(TextUtils.isEmpty(bookInfo.bookName) ? "" : bookInfo.bookName);
                    tvBookAuthor.setText(TextUtils.isEmpty(bookInfo.bookAuthor) ? "" : bookInfo.bookAuthor);
                    ImageLoader.getInstance().loadBookCoverAlt(bookInfo.coverUrl, imgBookIcon);
                } else {
                    clBookInfo.setVisibility(View.GONE);
                }
                clStar.setVisibility(View.VISIBLE);
                ivStar4.setVisibility(View.VISIBLE);
                ivStar5.setVisibility(View.VISIBLE);
                // star lights that many stars from the left, 3 lights the first three; a value
                // outside 0 to 5 matches no case and leaves the earlier selection.
                switch (circleBean.star) {
                    case 0:
                        ivStar1.setSelected(false);
                        ivStar2.setSelected(false);
                        ivStar3.setSelected(false);
                        ivStar4.setSelected(false);
                        ivStar5.setSelected(false);
                        break;
                    case 1:
                        ivStar1.setSelected(true);
                        ivStar2.setSelected(false);
                        ivStar3.setSelected(false);
                        ivStar4.setSelected(false);
                        ivStar5.setSelected(false);
                        break;
                    case 2:
                        ivStar1.setSelected(true);
                        ivStar2.setSelected(true);
                        ivStar3.setSelected(false);
                        ivStar4.setSelected(false);
                        ivStar5.setSelected(false);
                        break;
                    case 3:
                        ivStar1.setSelected(true);
                        ivStar2.setSelected(true);
                        ivStar3.setSelected(true);
                        ivStar4.setSelected(false);
                        ivStar5.setSelected(false);
                        break;
                    case 4:
                        ivStar1.setSelected(true);
                        ivStar2.setSelected(true);
                        ivStar3.setSelected(true);
                        ivStar4.setSelected(true);
                        ivStar5.setSelected(false);
                        break;
                    case 5:
                        ivStar1.setSelected(true);
                        ivStar2.setSelected(true);
                        ivStar3.setSelected(true);
                        ivStar4.setSelected(true);
                        ivStar5.setSelected(true);
                        break;
                }
                break;
            case 5:
                // Type 5 shows a news card inside the same outer block: clBook is hidden and
                // clNewInfo shown.
                clStar.setVisibility(View.GONE);
                clPlay.setVisibility(View.GONE);
                tvContent.setText(TextUtils.isEmpty(circleBean.commentContent) ? "" : circleBean.commentContent);
                if (circleBean.newInfo != null) {
                    clBookInfo.setVisibility(View.VISIBLE);
                    clBook.setVisibility(View.GONE);
                    clNewInfo.setVisibility(View.VISIBLE);
                    NewInfoBean newInfo = circleBean.newInfo;
                    ImageLoader.getInstance().loadBookCoverAlt(newInfo.newsImgUrls, ivNewIcon);
                    tvNewTitle.setText(TextUtils.isEmpty(newInfo.newsTitle) ? "" : newInfo.newsTitle);
                    // A non-empty origin gets a trailing "-" ahead of the relative time shown
                    // beside it.
                    tvNewFrom.setText(TextUtils.isEmpty(newInfo.newsOrigin) ? "" : newInfo.newsOrigin + "-");
                    tvNewTime.setText(DateUtils.formatTimeAgo(newInfo.newsCreateTime));
                } else {
                    clBookInfo.setVisibility(View.GONE);
                }
                break;
        }
        // The header delete link asks for confirmation, then sends the post id and contentType to
        // loadCommentsByType; a post id of 0 only shows an error toast.
        tvDelete.setOnClickListener(v -> new PromptDialog.PromptDialogBuilder(getSelf())
                .setTitle("确定删除这条动态吗？\n(相关的赞和回复也会一并删除)")
                .setFirstButton(R.string.cancle, (dialog, which) -> dialog.dismiss())
                .setSecondButton(R.string.confirm, (dialog, which) -> {
                    if (parentId != 0) {
                        presenter.loadCommentsByType(parentId, currentUserId, contentType);
                    } else {
                        ToastUtils.showStringRes(R.string.error_data);
                    }
                    dialog.dismiss();
                })
                .setCanceledOnTouchOutside3(true)
                .create()
                .show());
        // Opens book details with the note's book id when it is non-zero, else with the bookInfo
        // id; with neither, the tap does nothing.
        clBookInfo.setOnClickListener(v -> {
            if (circleBean.note != null && circleBean.note.bookId != 0) {
                ActivityNavigator.startActivityWithInt(getSelf(), BookDetailsActivity.class, "parent_id", circleBean.note.bookId);
            } else {
                if (circleBean.bookInfo != null && circleBean.bookInfo.bookId != 0) {
                    ActivityNavigator.startActivityWithInt(this, BookDetailsActivity.class, "parent_id", circleBean.bookInfo.bookId);
                }
            }
        });
        // ownerName changes only on a non-empty real name, so a blank name keeps the earlier
        // value.
        if (!TextUtils.isEmpty(data.realName)) {
            tvName.setText(data.realName);
            ownerName = data.realName;
        }
        if (!TextUtils.isEmpty(data.headImgUrl)) {
            ImageLoader.getInstance().loadChildHead(data.headImgUrl, imgHead);
        }
        // Opens the author's child home page unless this screen was opened from one (parentType
        // non-zero).
        imgHead.setOnClickListener(v -> {
            if (parentType == 0) {
                ActivityNavigator.startActivityWithString(this, ChildHomeActivity.class, "parent_id", data.userId + "");
            } else {
                Logger.e("this activity from childHomeActivity");
            }
        });
        // A like count of 0 shows the praise label text instead of a number.
        if (data.likesCount != 0) {
            likeCount = data.likesCount;
            tv_praise_count.setText(likeCount + "");
        } else {
            tv_praise_count.setText(R.string.praise);
        }
        if (data.createTime != 0) {
            tvTime.setText(DateUtils.formatMonthDayTime(data.createTime));
        }
        // Set only from a non-zero user id; the comment button compares against it.
        if (data.userId != 0) {
            postUserId = data.userId;
        }
        // Like names show only when at least one like exists; GrayLinkTouchHandler lets the
        // clickable name spans take taps.
        if (data.userLikeList != null && data.userLikeList.size() >= 1) {
            tvPraiseNames.setVisibility(View.VISIBLE);
            List<UserLikeBean> userLikeList = data.userLikeList;
            tvPraiseNames.setVisibility(View.VISIBLE);
            tvPraiseNames.setText(CommonUtils.buildLikeNamesClickableSpan(this, userLikeList));
            tvPraiseNames.setMovementMethod(new GrayLinkTouchHandler());
        } else {
            tvPraiseNames.setVisibility(View.GONE);
        }
        // Selected when haveOwnLike is non-zero; onLoadMoreDone reads the same flag to choose
        // between removing and adding the user's like.
        img_praise.setSelected(data.haveOwnLike != 0);
    }

    /**
     * Replaces the rows with page 1. The count label shows the number of rows on this page, so a
     * full page of 10 shows 10; a null result or empty rows only shows the empty-comment text.
     */
    @Override
    public void showComments(UserCommentListBean data) {
        Logger.e("获取评论详情列表成功");
        if (sr_comment != null && sr_comment.isRefreshing()) {
            sr_comment.setRefreshing(false);
        }
        // Turned off by onRefresh and turned back on here whatever the result.
        commentAdapter.setEnableLoadMore(true);
        if (data != null) {
            if (data.rows != null && data.rows.size() >= 1) {
                commentCount = data.rows.size();
                tv_comment_count.setText(commentCount + "");
                commentAdapter.setNewData(data.rows);
                tvEmptyComment.setVisibility(View.GONE);
            } else {
                tvEmptyComment.setVisibility(View.VISIBLE);
            }
        } else {
            tvEmptyComment.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Appends a later page and re-enables swipe refresh, which onLoadMoreRequested turned off.
     * With pageSize 10, a page of 7 rows is appended and ends loading, a page of 10 keeps
     * load-more active, and a null or empty page just ends it.
     */
    @Override
    public void showMoreComments(UserCommentListBean data) {
        Logger.e("获取评论详情列表更多成功");
        if (sr_comment != null) {
            sr_comment.setEnabled(true);
        }
        if (data == null || data.rows == null || data.rows.size() <= 0) {
            commentAdapter.loadMoreEnd();
            return;
        }
        // addData appends after the rows already in the adapter.
        commentAdapter.addData(data.rows);
        if (data.rows.size() < pageSize) {
            commentAdapter.loadMoreEnd();
        } else {
            commentAdapter.loadMoreComplete();
        }
    }

    /**
     * Shared failure path: stops any refresh spinner, enables swipe refresh and load-more again,
     * and shows the message.
     */
    @Override
    public void showError(int errorCode, String msg) {
        if (sr_comment != null) {
            if (sr_comment.isRefreshing()) {
                sr_comment.setRefreshing(false);
            }
            sr_comment.setEnabled(true);
        }
        if (commentAdapter != null) {
            if (commentAdapter.isLoading()) {
                // A failed load-more steps the page back so the retry asks for the same page:
                // pageIndex 3 fails and drops to 2, and the next load-more raises it to 3 again.
                pageIndex--;
                commentAdapter.loadMoreFail();
            }
            commentAdapter.setEnableLoadMore(true);
        }
        ToastUtils.showMessage(msg);
    }

    /**
     * Posts CommentOrder(1, 0) on EventBus and closes the screen; the log marks this as the
     * post-deletion result.
     */
    @Override
    public void hideLoading() {
        Logger.e("删除动态成功");
        EventBus.getDefault().post(new CommentOrder(1, 0));
        finish();
    }

    /**
     * Completes a comment deletion started from a row menu: removes the row at commentIndex, posts
     * CommentOrder(2, index) and lowers the count. A count of 1 becomes 0 and the label reads
     * "评论"; with commentIndex -1 nothing happens.
     */
    @Override
    public void onRefreshDone() {
        Logger.e("删除单个评论成功");
        if (commentIndex != -1) {
            Logger.debug("commentIndex=" + commentIndex);
            commentAdapter.remove(commentIndex);
            EventBus.getDefault().post(new CommentOrder(2, commentIndex));
            if (commentCount >= 1) {
                commentCount--;
                tv_comment_count.setText(commentCount == 0 ? "评论" : "" + commentCount);
            }
            ToastUtils.showStringRes(R.string.comment_delete_success);
            commentIndex = -1;
        }
    }

    /**
     * Applies a like toggle locally instead of reloading the post. It needs circleBean and its
     * like list, so before showCircle has delivered a post it only shows an error toast.
     */
    @Override
    public void onLoadMoreDone() {
        Logger.e("取消/点赞成功");
        if (circleBean == null || circleBean.userLikeList == null) {
            ToastUtils.showStringRes(R.string.error_data);
            return;
        }
        List<UserLikeBean> userLikeList = circleBean.userLikeList;
        // The removal branch needs both haveOwnLike set and a non-empty list; any other state adds
        // a new like.
        if (circleBean.haveOwnLike != 0 && circleBean.userLikeList.size() > 0) {
            int index = -1;
            for (int i = 0; i < userLikeList.size(); i++) {
                UserLikeBean userLikeBean = userLikeList.get(i);
                // likeUserId is an int, so it is compared as text with the stored id, and the
                // first match wins.
                if (currentUserId.equals(userLikeBean.likeUserId + "")) {
                    index = i;
                    break;
                }
            }
            if (index != -1) {
                userLikeList.remove(index);
                EventBus.getDefault().post(new CommentOrder(true, index));
                tvPraiseNames.setText(CommonUtils.buildLikeNamesSpan(this, userLikeList));
                // likeCount 3 becomes 2 and shows "2"; 1 becomes 0, which hides the names and
                // shows the praise label.
                likeCount--;
                if (likeCount > 0) {
                    tvPraiseNames.setVisibility(View.VISIBLE);
                    tv_praise_count.setText(likeCount + "");
                } else {
                    tvPraiseNames.setVisibility(View.GONE);
                    tv_praise_count.setText(R.string.praise);
                }
                circleBean.haveOwnLike = 0;
                img_praise.setSelected(false);
                ToastUtils.showStringRes(R.string.cancel_success);
            } else {
                ToastUtils.showStringRes(R.string.error_data);
                Logger.e("index == -1");
            }
        } else {
            // Adding a like posts CommentOrder(true) with no index, unlike the removal branch.
            EventBus.getDefault().post(new CommentOrder(true));
            likeCount++;
            tvPraiseNames.setVisibility(View.VISIBLE);
            tv_praise_count.setText(likeCount + "");
            // The new entry uses the stored user name, falling back to a fixed name string when it
            // is empty.
            String userName = SpUtils.getUserName(this);
            if (TextUtils.isEmpty(userName)) {
                userName = "用户n8czkz";
            }
            // Integer.parseInt throws NumberFormatException if the stored id is not a decimal
            // number.
            userLikeList.add(new UserLikeBean(Integer.parseInt(currentUserId), userName, 8));
            tvPraiseNames.setText(CommonUtils.buildLikeNamesSpan(this, userLikeList));
            // Set so the next tap goes through the removal branch and the icon shows as liked.
            circleBean.haveOwnLike = 1;
            img_praise.setSelected(true);
            ToastUtils.showStringRes(R.string.praise_success);
        }
    }

    /**
     * Handles a posted comment or reply. It clears and closes the input first, then stops if the
     * result is null, has no sender name, lacks a reply target name, or has fromUserId -1 or
     * commentId 0; otherwise it builds, appends and announces a row locally.
     */
    @Override
    public void showCommentDetail(UserCommentsBean data) {
        Logger.e("评论成功");
        edtInput.setText("");
        if (commentPopup != null && commentPopup.isShowing()) {
            commentPopup.dismiss();
        }
        if (data == null) {
            ToastUtils.showStringRes(R.string.net_error);
            return;
        }
        Logger.e("fromUserRealName=" + data.fromUserRealName + ",toUserRealName=" + data.toUserRealName + ",fromUserId=" + data.fromUserId + ",commentId=" + data.commentId);
        if ((TextUtils.isEmpty(data.fromUserRealName) && TextUtils.isEmpty(data.fromRealName)) || TextUtils.isEmpty(replyToName) || data.fromUserId == -1 || data.commentId == 0) {
            return;
        }
        String realName;
        // fromUserRealName is preferred; fromRealName is used only when the first is empty.
        if (!TextUtils.isEmpty(data.fromUserRealName)) {
            realName = data.fromUserRealName;
        } else if (!TextUtils.isEmpty(data.fromRealName)) {
            realName = data.fromRealName;
        } else {
            realName = "";
        }
        // Built from the sent text and the target kept in fields, with the child head drawable as
        // avatar; CommentAdapter loads that drawable when a row has no head URL.
        UserCommentsBean commentsBean = new UserCommentsBean(data.commentId, commentText, realName, data.fromUserId,
                replyToName, replyToUserId, data.createTime, R.drawable.icon_child_head);
        EventBus.getDefault().post(new CommentOrder(commentsBean));
        // The row goes to the end of the list, after the rows already loaded.
        commentAdapter.getData().add(commentsBean);
        commentAdapter.notifyItemInserted(commentAdapter.getData().size());
        commentCount++;
        tv_comment_count.setText(commentCount + "");
        ToastUtils.showMessage("评论成功");
        // Clears the target so the next comment must pick one again, through the comment button or
        // a row's reply entry.
        replyToUserId = -1;
        replyToName = null;
    }

    /**
     * Pull-to-refresh turns off load-more until showCircle or showComments turns it back on,
     * resets to page 1 and sends the same two requests as onResume.
     */
    @Override
    public void onRefresh() {
        commentAdapter.setEnableLoadMore(false);
        pageIndex = 1;
        switch (contentType) {
            case 1:
            case 2:
                presenter.reportComment(parentId, currentUserId);
                presenter.submitComment(pageIndex, pageSize, parentId, currentUserId, userRole);
                break;
            case 3:
                presenter.deleteReply(parentId, currentUserId);
                presenter.loadCommentList(pageIndex, pageSize, parentId, currentUserId);
                break;
            case 4:
                presenter.loadCommentDetail(parentId, currentUserId);
                presenter.loadCommentPage(pageIndex, pageSize, parentId, currentUserId);
                break;
            case 5:
                presenter.hideComment(parentId, currentUserId);
                presenter.loadHotComments(pageIndex, pageSize, parentId, currentUserId);
                break;
        }
    }

    /**
     * Called by the adapter at the end of the list. It turns off swipe refresh so no refresh
     * starts while a page loads, raises pageIndex and asks only for the next page of comments;
     * showMoreComments and showError turn swipe refresh back on.
     */
    @Override
    public void onLoadMoreRequested() {
        if (sr_comment != null) {
            sr_comment.setEnabled(false);
        }
        pageIndex++;
        switch (contentType) {
            case 1:
            case 2:
                presenter.submitComment(pageIndex, pageSize, parentId, currentUserId, userRole);
                break;
            case 3:
                presenter.loadCommentList(pageIndex, pageSize, parentId, currentUserId);
                break;
            case 4:
                presenter.loadCommentPage(pageIndex, pageSize, parentId, currentUserId);
                break;
            case 5:
                presenter.loadHotComments(pageIndex, pageSize, parentId, currentUserId);
                break;
        }
    }

    /**
     * Binds one comment row: time, sender name, reply text and avatar.
     */
    private class CommentAdapter extends BaseQuickAdapter<UserCommentsBean, BaseViewHolder> {
        public CommentAdapter() {
            super(R.layout.item_all_comment_comments, new ArrayList<>());
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, UserCommentsBean bean) {
            ImageView img_head = baseViewHolder.getView(R.id.img_item_all_comment_head);
            TextView tv_name = baseViewHolder.getView(R.id.tv_item_all_comment_comment_name);
            TextView tvContent = baseViewHolder.getView(R.id.tv_item_all_comment_content);
            // A createTime of 0 leaves the time view unset.
            if (bean.createTime != 0) {
                baseViewHolder.setText(R.id.tv_item_all_comment_time, DateUtils.formatMonthDayTime(bean.createTime));
            }
            // An empty sender name shows "未知用户".
            if (!TextUtils.isEmpty(bean.fromUserRealName)) {
                tv_name.setText(bean.fromUserRealName);
            } else {
                tv_name.setText("未知用户");
            }
            if (!TextUtils.isEmpty(bean.toUserRealName)) {
                // A reply reads "回复" + name + ":" + text. The first two characters get the gray
                // span, and characters 2 to end+2 get a clickable span carrying the target's id
                // and role; for a three-character name that is positions 2 to 5, exactly the name.
                int end = bean.toUserRealName.length();
                String comment;
                if (!TextUtils.isEmpty(bean.commentsContent)) {
                    comment = "回复" + bean.toUserRealName + ":" + bean.commentsContent;
                } else {
                    comment = "回复" + bean.toUserRealName + ":";
                }
                /*第0个字符到第2个字符颜色改为灰色*/
                tvContent.setText(CommonUtils.applyColorClickSpan(getSelf(), CommonUtils.applyColorSpan(getSelf(), comment, 0, 2, R.color.color_666666), bean.toUserId, bean.toRoleId, 2, end + 2));
                // The link touch handler is set only when this screen was not opened from a child
                // page, so the name is tappable only then.
                if (parentType == 0) {
                    tvContent.setMovementMethod(new BlueLinkTouchHandler());
                }
            } else if (!TextUtils.isEmpty(bean.commentsContent)) {
                tvContent.setText(bean.commentsContent);
            }
            // A head URL is preferred; otherwise a drawable id, such as the one set on rows built
            // in showCommentDetail, is loaded.
            if (!TextUtils.isEmpty(bean.fromUserHeadImgUrl)) {
                ImageLoader.getInstance().loadChildHead(bean.fromUserHeadImgUrl, img_head);
            } else if (bean.imgDefault != 0) {
                ImageLoader.getInstance().loadResourceId(bean.imgDefault, img_head);
            }
        }
    }

    /**
     * Binds one liker's avatar, from a URL when present and from a drawable id otherwise.
     */
    private class PraiseAdapter extends BaseQuickAdapter<UserLikeBean, BaseViewHolder> {
        public PraiseAdapter() {
            super(R.layout.item_layou_circle_praise, new ArrayList<>());
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, UserLikeBean bean) {
            ImageView imgHead = baseViewHolder.getView(R.id.img_item_circle_praise_head);
            if (!TextUtils.isEmpty(bean.likeHeadImgUrl)) {
                ImageLoader.getInstance().loadChildHead(bean.likeHeadImgUrl, imgHead);
            } else if (bean.imgHead != 0) {
                ImageLoader.getInstance().loadResourceId(bean.imgHead, imgHead);
            }
        }
    }
}
