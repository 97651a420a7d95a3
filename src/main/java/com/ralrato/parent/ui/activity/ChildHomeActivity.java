/*
 * Shows a child's home page: a header with profile stats and three switchable book lists, above a
 * paged RecyclerView of social-circle posts that can be liked, commented on, replied to, deleted
 * and, for knowledge posts, played as audio. onFinish2 wires the adapters and asks the presenter
 * for page 1. The presenter callbacks (showChildHome, showChildHomeDetail, hideLoading,
 * onRefreshDone, onLoadMoreDone, showComments, showError) then update the shared circleList and
 * the header widgets. A click on a post stores its data index in circlePosition, plus postId and
 * the reply target, and the matching callback reads and then resets those fields, so they describe
 * one pending action at a time. The header sits at adapter position 0, so every row notification
 * uses circlePosition + 1; CommentFilter events go out on EventBus and CommentOrder events come
 * back into CircleAction.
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
import android.text.Layout;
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrato.parent.R;
import com.ralrato.parent.bean.BookBean;
import com.ralrato.parent.bean.BookInfoBean;
import com.ralrato.parent.bean.ChildHomeBean;
import com.ralrato.parent.bean.NewInfoBean;
import com.ralrato.parent.bean.NoteBean;
import com.ralrato.parent.bean.ResourceInfoBean;
import com.ralrato.parent.bean.SocialCircleBean;
import com.ralrato.parent.bean.UserCommentsBean;
import com.ralrato.parent.bean.UserLikeBean;
import com.ralrato.parent.event.CommentFilter;
import com.ralrato.parent.event.CommentOrder;
import com.ralrato.parent.link.BlueLinkTouchHandler;
import com.ralrato.parent.link.GrayLinkTouchHandler;
import com.ralrato.parent.ui.contract.ChildHomeContract;
import com.ralrato.parent.ui.presenter.ChildHomePresenter;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @desc 孩子主页的Activity
 */
public class ChildHomeActivity extends BaseActivity<ChildHomeContract.Presenter> implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, ChildHomeContract.View2 {

    /**
     * Adapter row 0 is the header view from createHeaderView; rows 1 and up are the entries of
     * circleList in order.
     */
    @BindView(R.id.rv_child_home_comment)
    RecyclerView rv_comment;
    /**
     * Pull-to-refresh is disabled while a load-more request runs, so a refresh and a next-page
     * request never overlap.
     */
    @BindView(R.id.sr_child_home)
    SwipeRefreshLayout sr_home;
    /**
     * Header widgets, looked up once in createHeaderView; the header is added once, so these
     * references stay valid for the whole activity.
     */
    private ImageView headImage, sexImage;
    private TextView levelText, nameText, readTimeText, praiseCountText, dynamicEmptyText, newReadTab, finishReadTab,
            togetherReadTab, emptyText;
    /**
     * Underlines for the three book tabs; after any tab click exactly one of them is VISIBLE.
     */
    private View newReadIndicator, finishReadIndicator, togetherReadIndicator;

    /**
     * A new popup is built on every showCommentPopup call; this field keeps only the latest one,
     * which showComments and the comment text click dismiss.
     */
    private PopupWindow commentPopup;
    /**
     * Menu for a tapped comment, built by showCommentMenu; a later comment tap dismisses it before
     * building the next one.
     */
    private PopupWindow moreMenuPopup;
    /**
     * Input field of the latest comment popup; showComments clears it after the presenter reports
     * the result.
     */
    private EditText commentEdit;
    private CircleAdapter circleAdapter;
    /**
     * After setNewData(circleList) this is the adapter's own data list: showChildHome refills it
     * in place and addData appends to it, so an index here equals the adapter's data index.
     */
    private List<SocialCircleBean> circleList = new ArrayList<>();
    /**
     * Book lists for the three header tabs; null until showChildHome receives them, and a tab
     * click with a null or empty list only shows emptyText.
     */
    private List<BookBean> newReadBooks, finishReadBooks, togetherReadBooks;
    /**
     * pageNum is the page last requested and starts at 1; pageSize also decides when the last page
     * is reached. circlePosition is the data index of the post being acted on and commentPosition
     * the index within its comment list; these two, postId and replyUserId use -1 for "none" and
     * the success callbacks reset them to -1.
     */
    private int pageNum = 1, pageSize = 10, circlePosition = -1, commentPosition = -1, postId = -1, replyUserId = -1;
    /**
     * userId is the logged-in user, read in onFinish2 and compared as a string against numeric
     * ids; parentId is the child id sent with each page request; replyUserName and replyContent
     * keep the reply target and text until showComments uses them.
     */
    private String userId, replyUserName = null, parentId, replyContent = null;
    private BookAdapter bookAdapter;
    @BindView(R.id.cl_main)
    LinearLayout cl_main;

    @Override
    public int showEmpty() {
        return R.layout.activity_child_home;
    }

    /**
     * Set by registerMusicReceiver and read in onDestroy, so the receiver is registered at most
     * once and unregistered only if it was registered.
     */
    private boolean musicReceiverRegistered;
    //广播接收者
    private BroadcastReceiver musicCompleteReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The post at circlePosition is taken to be the one playing. circlePosition is
            // overwritten by any later child click, so this clears the last clicked post; the row
            // is rebound at circlePosition + 1 because of the header, and resetting to -1 makes a
            // second broadcast do nothing.
            if (circlePosition != -1) {
                circleAdapter.getData().get(circlePosition).playStatus = false;
                Logger.e("onReceive()->index=" + circlePosition);
                circleAdapter.notifyItemChanged(circlePosition + 1);
                circlePosition = -1;
            }
        }
    };

    /**
     * Builds the screen in order: the presenter first, since every listener calls it; the header
     * before the adapter is attached; then setNewData(circleList) so the adapter and this activity
     * share one list. The first page is requested last, once parentId and userId are known.
     */
    @Override
    public void onFinish2() {
        presenter = new ChildHomePresenter(this, this);
        setTitle(R.string.child_home);
        sr_home.setColorSchemeResources(R.color.colorPrimary);
        sr_home.setOnRefreshListener(this);
        circleAdapter = new CircleAdapter();
        circleAdapter.addHeaderView(createHeaderView());
        CommonUtils.setupVerticalListWithSpacing(getSelf(), rv_comment, R.color.color_f8f8f8, 0);
        rv_comment.setAdapter(circleAdapter);
        circleAdapter.setNewData(circleList);
        // Load-more starts off when the first page does not fill the screen; showChildHome turns
        // it back on with setEnableLoadMore(true).
        circleAdapter.setOnLoadMoreListener(this, rv_comment);
        circleAdapter.disableLoadMoreIfNotFullPage(rv_comment);
        // position here is the data index with the header excluded, so it indexes circleList
        // directly; the detail screen receives the post id and parent_type 1.
        circleAdapter.setOnItemClickListener((adapter, view, position) -> {
            ActivityNavigator.startActivityWithTwoInts(getSelf(), CommentDetailsActivity.class,
                    "parent_id", circleList.get(position).postId, "parent_type", 1);
        });
        // Each child click first records the post's id and data index. The praise, comment and
        // delete paths depend on these fields in the later presenter callback, and the music
        // receiver reads circlePosition as well.
        circleAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            SocialCircleBean bean = (SocialCircleBean) adapter.getData().get(position);
            postId = bean.postId;
            circlePosition = position;
            switch (view.getId()) {
                case R.id.cl_item_circle_book_info://跳转到每本书详情页
                    // Opens the book only for a post with a note whose bookId is non-zero; for
                    // other posts this click does nothing.
                    if (bean.note != null) {
                        if (bean.note.bookId != 0)
                            ActivityNavigator.startActivityWithInt(getSelf(), BookDetailsActivity.class
                                    , "parent_id", bean.note.bookId);
                    }
                    break;
                case R.id.img_item_circle_comment://评论
                    // Comments are offered only on posts by another user. The post author becomes
                    // the reply target, and the empty name passed on gives the generic comment
                    // hint.
                    if (!(bean.userId + "").equals(userId)) {//发表评论
                        replyUserId = bean.userId;
                        replyUserName = bean.realName;
                        if (commentPopup != null && commentPopup.isShowing()) commentPopup.dismiss();
                        showCommentPopup("", postId, bean.postType);
                    }
                    break;
                case R.id.img_item_circle_share://分享
                    ToastUtils.showMessage("分享");
                    break;
                case R.id.img_item_circle_praise://取消/点赞动态
                    // postType picks the like request: types 1 and 2 also send parentId and are
                    // the only ones that check postId first. hideLoading then flips the like
                    // locally using circlePosition.
                    switch (bean.postType) {
                        case 1://发动态取消/点赞
                        case 2:
                            if (postId != -1) presenter.loadHomeFilter(postId, userId, parentId);
                            else ToastUtils.showStringRes(R.string.error_data);
                            break;
                        case 3://知识取消/点赞
                            presenter.loadChildSummary(postId, userId);
                            break;
                        case 4://书评取消/点赞
                            presenter.loadChildHistory(bean.postId, userId);
                            break;
                        case 5://新知取消/点赞
                            presenter.loadChildDetail(bean.postId, userId);
                            break;
                        default:
                            break;
                    }
                    break;
                case R.id.iv_item_circle_play://播放录音
                    // Registers the completion receiver on first use, starts playing recordUrl and
                    // flips playStatus so the play icon changes; position + 1 is the adapter row
                    // because of the header.
                    if (!TextUtils.isEmpty(bean.recordUrl)) {
                        registerMusicReceiver();//注册广播
                        CommonUtils.startMusicPlay(getSelf(), bean.recordUrl);
                        bean.playStatus = !bean.playStatus;
                        adapter.notifyItemChanged(position + 1);
                    } else ToastUtils.showStringRes(R.string.error_data);
                    break;
                case R.id.tv_item_circle_delete://删除动态
                    // Asks for confirmation first. Confirm sends the delete only when postId is
                    // non-zero, and onRefreshDone later removes the row at circlePosition.
                    new PromptDialog.PromptDialogBuilder(getSelf())
                            .setTitle("确定删除这条动态吗？\n(相关的赞和回复也会一并删除)")
                            .setFirstButton(R.string.cancle, (dialog, which) -> {
                                dialog.dismiss();
                            })
                            .setSecondButton(R.string.confirm, (dialog, which) -> {
                                if (postId != 0)
                                    presenter.loadHomeItems(postId, userId, bean.postType);
                                else ToastUtils.showStringRes(R.string.error_data);
                                dialog.dismiss();
                            })
                            .setCanceledOnTouchOutside3(true)
                            .create()
                            .show();
                    break;
            }
        });
        // The parent_id extra is optional; an empty or missing one falls back to the child id
        // stored by SpUtils.
        parentId = getIntent().getStringExtra("parent_id");
        if (TextUtils.isEmpty(parentId)) parentId = SpUtils.getChildId(this);
        userId = SpUtils.getUserId(this);
        presenter.loadChildHome(pageNum, pageSize, parentId, userId);
    }

    /**
     * 注册广播接收者
     */
    private void registerMusicReceiver() {
        Logger.e("registerBroadCast");
        // One registration serves every later tap; onDestroy removes it.
        if (musicReceiverRegistered) return;
        // The flag is set before registering so the early return above skips every later
        // registration.
        musicReceiverRegistered = true;
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.ralrato.parent.music.ACTION_MEDIA_COMPLETE");
        registerReceiver(musicCompleteReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        // Unregistering a receiver that was never registered throws IllegalArgumentException, so
        // the flag guards this call; it runs before super.onDestroy.
        if (musicReceiverRegistered) unregisterReceiver(musicCompleteReceiver);
        super.onDestroy();
    }

    /**
     * 创建头部view
     */
    private View createHeaderView() {
        // Inflated against the list's parent for layout params but not attached; addHeaderView in
        // onFinish2 inserts it as adapter row 0.
        View view = getLayoutInflater().inflate(R.layout.layout_child_home_head, (ViewGroup) rv_comment.getParent(), false);
        headImage = view.findViewById(R.id.img_child_home_head);
        levelText = view.findViewById(R.id.tv_child_home_level);
        nameText = view.findViewById(R.id.tv_child_home_name);
        sexImage = view.findViewById(R.id.img_child_home_sex);
        readTimeText = view.findViewById(R.id.tv_child_home_read);
        praiseCountText = view.findViewById(R.id.tv_child_home_praise);
        dynamicEmptyText = view.findViewById(R.id.tv_child_home_dynamic_empty);
        newReadTab = view.findViewById(R.id.tv_child_home_new_read);
        newReadIndicator = view.findViewById(R.id.view_child_home_new_read);
        finishReadTab = view.findViewById(R.id.tv_child_home_finish_read);
        finishReadIndicator = view.findViewById(R.id.view_child_home_finish_read);
        togetherReadTab = view.findViewById(R.id.tv_child_home_together_read);
        togetherReadIndicator = view.findViewById(R.id.view_child_home_together_read);
        // Book strip inside the header; the tab clicks and showChildHome swap its adapter data.
        RecyclerView rv_head_book = view.findViewById(R.id.rv_child_home_head_read);
        emptyText = view.findViewById(R.id.tv_layout_empty_content);
        bookAdapter = new BookAdapter();
        CommonUtils.setupLinearList(this, 2, rv_head_book);
        rv_head_book.setAdapter(bookAdapter);
        // Opens details for the tapped book from whichever tab list bookAdapter currently holds.
        bookAdapter.setOnItemClickListener((adapter, view1, position) -> {
            ActivityNavigator.startActivityWithInt(getSelf(), BookDetailsActivity.class, "parent_id",
                    ((BookBean) adapter.getData().get(position)).bookId);
        });
        //最近在读
        view.findViewById(R.id.tv_child_home_new_read).setOnClickListener(view1 -> {
            // Selects this tab and clears the other two. With an empty or null list, emptyText
            // appears while bookAdapter keeps the previous tab's books.
            newReadTab.setSelected(true);
            newReadIndicator.setVisibility(View.VISIBLE);
            finishReadTab.setSelected(false);
            finishReadIndicator.setVisibility(View.GONE);
            togetherReadTab.setSelected(false);
            togetherReadIndicator.setVisibility(View.GONE);
            if (newReadBooks != null && newReadBooks.size() >= 1) {
                bookAdapter.setNewData(newReadBooks);
                emptyText.setVisibility(View.GONE);
            } else emptyText.setVisibility(View.VISIBLE);
        });
        //读完了本书
        view.findViewById(R.id.tv_child_home_finish_read).setOnClickListener(view1 -> {
            newReadTab.setSelected(false);
            newReadIndicator.setVisibility(View.GONE);
            finishReadTab.setSelected(true);
            finishReadIndicator.setVisibility(View.VISIBLE);
            togetherReadTab.setSelected(false);
            togetherReadIndicator.setVisibility(View.GONE);
            if (finishReadBooks != null && finishReadBooks.size() >= 1) {
                bookAdapter.setNewData(finishReadBooks);
                emptyText.setVisibility(View.GONE);
            } else emptyText.setVisibility(View.VISIBLE);
        });
        //也在读
        view.findViewById(R.id.tv_child_home_together_read).setOnClickListener(view1 -> {
            newReadTab.setSelected(false);
            newReadIndicator.setVisibility(View.GONE);
            finishReadTab.setSelected(false);
            finishReadIndicator.setVisibility(View.GONE);
            togetherReadTab.setSelected(true);
            togetherReadIndicator.setVisibility(View.VISIBLE);
            if (togetherReadBooks != null && togetherReadBooks.size() >= 1) {
                bookAdapter.setNewData(togetherReadBooks);
                emptyText.setVisibility(View.GONE);
            } else emptyText.setVisibility(View.VISIBLE);
        });
        //进入孩子书架
        view.findViewById(R.id.tv_child_home_see_book_shelf).setOnClickListener(v -> {
            ActivityNavigator.startActivity(getSelf(), ChildBookShelfActivity.class);
        });
        // Recent-reading is the selected tab before any data arrives.
        newReadTab.setSelected(true);
        newReadIndicator.setVisibility(View.VISIBLE);
        return view;
    }

    /**
     * 评论界面
     */
    private void showCommentPopup(String name, int commentId, int postType) {
        // A new focusable popup, full width and wrap height, anchored at the bottom of cl_main, is
        // created on every call.
        View view = getLayoutInflater().inflate(R.layout.pop_circle_comment_layout, null);
        commentPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        commentPopup.setBackgroundDrawable(new ColorDrawable());
        commentPopup.setAnimationStyle(R.style.popup_bottom_anim);
        commentPopup.showAtLocation(cl_main, Gravity.BOTTOM, 0, 0);
        commentEdit = view.findViewById(R.id.edt_pop_circle_input);
        // An empty name means a comment on the post itself; otherwise the hint names the user
        // being replied to.
        if (TextUtils.isEmpty(name)) commentEdit.setHint(R.string.appeared_comment);
        else commentEdit.setHint("回复" + name);
        TextView commentSend = view.findViewById(R.id.tv_pop_circle_send);
        WeakReference<Activity> wr = new WeakReference<>(this);
        // Opens the keyboard on the input and dims the window from alpha 1 to 0.65; the dismiss
        // listener below animates back from 0.65 to 1 and calls KeyboardUtils with false.
        KeyboardUtils.toggleSoftInputWithView(wr.get(), commentEdit, true);
        CommonUtils.animateWindowAlpha(wr.get(), 1f, 0.65f);
        commentPopup.setOnDismissListener(() -> {
            CommonUtils.animateWindowAlpha(wr.get(), 0.65f, 1f);
            KeyboardUtils.setSoftInputMode2(wr.get(), false);
        });
        // Whitespace-only text shows the empty-input toast. Otherwise userId, commentId and
        // replyUserId must be set, and postType chooses the presenter call, with types 1 and 2
        // also sending parentId; other types send nothing. The untrimmed text stays in
        // replyContent for showComments.
        commentSend.setOnClickListener(v -> {
            replyContent = commentEdit.getText().toString();
            if (!TextUtils.isEmpty(replyContent.trim())) {
                if (!TextUtils.isEmpty(userId) && commentId != -1 && replyUserId != -1) {
                    switch (postType) {
                        case 1:
                        case 2:
                            presenter.loadChildReportDetail(replyContent, userId, commentId, replyUserId, parentId);
                            break;
                        case 3:
                            presenter.loadChildReport(replyContent, userId, commentId, replyUserId);
                            break;
                        case 4:
                            presenter.loadChildTrend(replyContent, userId, commentId, replyUserId);
                            break;
                        case 5:
                            presenter.loadChildRanking(replyContent, userId, commentId, replyUserId);
                            break;
                    }
                } else ToastUtils.showStringRes(R.string.error_data);
            } else ToastUtils.showStringRes(R.string.comment_input_empty_message);
        });
    }

    /**
     * 评论弹出菜单
     */
    private void showCommentMenu(int type, UserCommentsBean bean, int index, int commentIndex, int commentId, int postType) {
        // type 1 is the current user's own comment (delete only), 2 is a comment by the user's
        // child (reply or delete), 3 is any other comment (reply only). CommentAdapter passes only
        // these values, and the code after the switch needs moreMenuPopup to have been built.
        switch (type) {
            case 1://删除评论
                moreMenuPopup = new ExitConfirmPopup(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                        "删除评论", () -> {
                    PromptDialog prompt = new PromptDialog.PromptDialogBuilder(getSelf())
                            .setTitle("确定删除这条评论吗？")
                            .setFirstButton(R.string.cancle, (dialog, which) -> {
                                dialog.dismiss();
                            })
                            .setSecondButton(R.string.confirm, (dialog, which) -> {
                                // index is the post row's adapter position with the header
                                // counted, so subtracting 1 gives the data index; index 0 would be
                                // the header and leaves circlePosition unchanged.
                                if (index >= 1) circlePosition = index - 1;
                                commentPosition = commentIndex;
                                // The request carries the tapped comment's own commentId rather
                                // than the commentId parameter; postType chooses the presenter
                                // call, and onLoadMoreDone later removes commentPosition from that
                                // post's list.
                                int transmitCommentId = bean.commentId;
                                switch (postType) {
                                    case 1:
                                    case 2:
                                        presenter.updateChildInfo(userId, transmitCommentId);
                                        break;
                                    case 3://知识
                                        presenter.loadChildDetailStatus(userId, transmitCommentId);
                                        break;
                                    case 4://书评
                                        presenter.loadChildStatus(userId, transmitCommentId);
                                        break;
                                    case 5://新知
                                        presenter.saveChildInfo(userId, transmitCommentId);
                                        break;
                                }
                                dialog.dismiss();
                            })
                            .setCanceledOnTouchOutside3(true)
                            .create();
                    prompt.show();
                }, "取消");
                break;
            case 2://回复
                moreMenuPopup = new ExitConfirmPopup(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                        "回复", "删除评论", () -> {
                    // The reply targets the comment's author. commentId here is the post id the
                    // CommentAdapter was built with, so it becomes postId and is handed to the
                    // popup just like a comment on the post.
                    if (index >= 1) circlePosition = index - 1;
                    this.postId = commentId;
                    replyUserId = bean.fromUserId;
                    replyUserName = bean.fromUserRealName;
                    showCommentPopup(replyUserName, commentId, postType);
                }, () -> {
                    PromptDialog prompt = new PromptDialog.PromptDialogBuilder(getSelf())
                            .setTitle("确定删除这条评论吗？")
                            .setFirstButton(R.string.cancle, (dialog, which) -> {
                                dialog.dismiss();
                            })
                            .setSecondButton(R.string.confirm, (dialog, which) -> {
                                // Same delete flow as menu type 1.
                                if (index >= 1) circlePosition = index - 1;
                                commentPosition = commentIndex;
                                int transmitCommentId = bean.commentId;
                                switch (postType) {
                                    case 1:
                                    case 2:
                                        presenter.updateChildInfo(userId, transmitCommentId);
                                        break;
                                    case 3://知识
                                        presenter.loadChildDetailStatus(userId, transmitCommentId);
                                        break;
                                    case 4://书评
                                        presenter.loadChildStatus(userId, transmitCommentId);
                                        break;
                                    case 5://新知
                                        presenter.saveChildInfo(userId, transmitCommentId);
                                        break;
                                }
                                dialog.dismiss();
                            })
                            .setCanceledOnTouchOutside3(true)
                            .create();
                    prompt.show();
                }, "取消");
                break;
            case 3:
                moreMenuPopup = new ExitConfirmPopup(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                        "回复", () -> {
                    // Same reply flow as menu type 2.
                    if (index >= 1) circlePosition = index - 1;
                    this.postId = commentId;
                    replyUserId = bean.fromUserId;
                    replyUserName = bean.fromUserRealName;
                    showCommentPopup(replyUserName, commentId, postType);
                }, "取消");
                break;
        }
        // Dims the window while the menu shows; the dismiss listener restores full opacity.
        WeakReference<Activity> wr = new WeakReference<>(this);
        CommonUtils.animateWindowAlpha(wr.get(), 1f, 0.65f);
        moreMenuPopup.showAtLocation(cl_main, Gravity.BOTTOM, 0, 0);
        moreMenuPopup.setOnDismissListener(() -> CommonUtils.animateWindowAlpha(wr.get(), 0.65f, 1f));
    }

    @Override
    public void showChildHome(ChildHomeBean bean) {
        // Ends the refresh spinner and re-enables load-more, then fills the header. The finished
        // and shared tab labels change only for non-zero counts, and any sex value other than 1
        // shows the female icon.
        Logger.e("获取孩子主页信息成功");
        if (sr_home != null && sr_home.isRefreshing()) sr_home.setRefreshing(false);
        if (circleAdapter != null) circleAdapter.setEnableLoadMore(true);
        if (bean != null) {
            if (!TextUtils.isEmpty(bean.realName)) nameText.setText(bean.realName);
            if (!TextUtils.isEmpty(bean.headImgUrl))
                ImageLoader.getInstance().loadChildHead(bean.headImgUrl, headImage);
            if (bean.haveBeenReadBooksNum != 0)
                finishReadTab.setText("读完" + bean.haveBeenReadBooksNum);
            if (bean.theSameReadingBooksNum != 0)
                togetherReadTab.setText("共同阅读" + bean.theSameReadingBooksNum);
            levelText.setText("Lv" + bean.level);
            readTimeText.setText(CommonUtils.formatDurationText(bean.totalReadTime, 0));
            praiseCountText.setText(bean.receivedThumpsUpNum + "");
            if (bean.sex == 1)
                sexImage.setImageResource(R.drawable.icon_identity_man);
            else
                sexImage.setImageResource(R.drawable.icon_identity_woman);
            // A non-null recent list becomes the selected tab. The finished and shared lists are
            // only stored here and appear when their tab is clicked.
            if (bean.recentReadingBooksList != null) {//最近在读的书籍
                newReadBooks = bean.recentReadingBooksList;
                newReadTab.setSelected(true);
                newReadIndicator.setVisibility(View.VISIBLE);
                if (newReadBooks.size() >= 1) {
                    bookAdapter.setNewData(newReadBooks);
                    newReadTab.setSelected(true);
                    newReadIndicator.setVisibility(View.VISIBLE);
                    finishReadTab.setSelected(false);
                    finishReadIndicator.setVisibility(View.GONE);
                    togetherReadTab.setSelected(false);
                    togetherReadIndicator.setVisibility(View.GONE);
                    emptyText.setVisibility(View.GONE);
                } else emptyText.setVisibility(View.VISIBLE);
            }
            if (bean.haveBeenReadBooksList != null)//读完的图书列表
                finishReadBooks = bean.haveBeenReadBooksList;
            if (bean.theSameReadingBooksList != null)//共同阅读列表
                togetherReadBooks = bean.theSameReadingBooksList;
            // Non-empty rows replace circleList in place. Empty or missing rows only show
            // dynamicEmptyText, so posts already in the list stay.
            if (bean.socialCircleList != null && bean.socialCircleList.rows != null && bean.socialCircleList.rows.size() >= 1) {
                circleList.clear();
                circleList.addAll(bean.socialCircleList.rows);
                circleAdapter.setNewData(circleList);
                dynamicEmptyText.setVisibility(View.GONE);
            } else dynamicEmptyText.setVisibility(View.VISIBLE);
        } else {
            // A null bean leaves the header unchanged, sets the adapter's empty view and shows the
            // data-error toast.
            if (circleAdapter != null)
                circleAdapter.setEmptyView(R.layout.layout_empty_layout);
            ToastUtils.showStringRes(R.string.error_data);
        }
    }

    @Override
    public void showChildHomeDetail(ChildHomeBean bean) {
        Logger.e("获取孩子主页信息更多成功");
        // Swipe refresh was disabled in onLoadMoreRequested and is enabled again here.
        if (sr_home != null)
            sr_home.setEnabled(true);
        if (bean != null && bean.socialCircleList != null && bean.socialCircleList.rows != null && bean.socialCircleList.rows.size() >= 1) {
            List<SocialCircleBean> rows = bean.socialCircleList.rows;
            // The adapter's data is circleList itself, so addData alone appends the rows.
            circleAdapter.addData(rows);
            // Example with pageSize 10: 7 rows give 7 < 10, so loadMoreEnd stops further requests;
            // exactly 10 rows call loadMoreComplete and allow the next page. A missing or empty
            // page also ends loading.
            if (rows.size() < pageSize) circleAdapter.loadMoreEnd();
            else circleAdapter.loadMoreComplete();
        } else circleAdapter.loadMoreEnd();
    }

    @Override
    public void showError(int errorCode, String msg) {
        // Puts both loading controls back in a usable state whichever request failed.
        if (sr_home != null) {
            if (sr_home.isRefreshing()) sr_home.setRefreshing(false);
            sr_home.setEnabled(true);
        }
        if (circleAdapter != null) {
            if (circleAdapter.isLoading()) {
                // Undoes the increment from onLoadMoreRequested so the retry asks for the same
                // page: a failed page 3 sets pageNum back to 2, and the next request raises it to
                // 3 again.
                pageNum--;
                circleAdapter.loadMoreFail();
            }
            circleAdapter.setEnableLoadMore(true);
        }
        ToastUtils.showStringRes(R.string.net_error);
    }


    @Override
    public void onRefresh() {
        // Load-more is paused during a refresh so two page requests do not run at once;
        // showChildHome and showError turn it back on. The list restarts from page 1.
        circleAdapter.setEnableLoadMore(false);
        pageNum = 1;
        presenter.loadChildHome(pageNum, pageSize, parentId, userId);
    }

    @Override
    public void onLoadMoreRequested() {
        // Pull-to-refresh stays blocked until the page arrives in showChildHomeDetail or fails in
        // showError.
        if (sr_home != null) sr_home.setEnabled(false);
        pageNum++;
        presenter.loadChildHome(pageNum, pageSize, parentId, userId);
    }

    /**
     * 取消/点赞动态
     */
    @Override
    public void hideLoading() {
        // Flips the like on the post at circlePosition locally. Unliking finds the current user by
        // comparing each likeUserId, as a string, with userId, and lowers the count and removes
        // the entry only when found. Liking adds an entry built with Integer.parseInt(userId), so
        // userId must be numeric here or a NumberFormatException is thrown.
        Logger.e("取消/点赞成功");
        if (circlePosition != -1) {
            SocialCircleBean bean = circleAdapter.getData().get(circlePosition);
            Logger.e("bean=" + bean.toString());
            if (bean.haveOwnLike != 0) {
                circleAdapter.getData().get(circlePosition).haveOwnLike = 0;
                List<UserLikeBean> like = circleAdapter.getData().get(circlePosition).userLikeList;
                int p = -1;
                for (int i = 0; i < like.size(); i++) {
                    String name = "" + like.get(i).likeUserId;
                    if (userId.equals(name)) {
                        p = i;
                        break;
                    }
                }
                if (p != -1 && like.size() >= p + 1) {
                    circleAdapter.getData().get(circlePosition).likesCount--;
                    circleAdapter.getData().get(circlePosition).userLikeList.remove(p);
                    // The unlike event carries circlePosition; the like event is posted without
                    // it.
                    EventBus.getDefault().post(new CommentFilter(true, circlePosition));
                }
                ToastUtils.showMessage("取消成功");
            } else {
                EventBus.getDefault().post(new CommentFilter(true));
                circleAdapter.getData().get(circlePosition).haveOwnLike = 1;
                circleAdapter.getData().get(circlePosition).likesCount++;
                circleAdapter.getData().get(circlePosition).userLikeList.add(new UserLikeBean(Integer.parseInt(userId), "", 8));
                ToastUtils.showMessage("点赞成功");
            }
            // Turns the data index into the adapter row, since the header is row 0, before
            // rebinding; then the action state is cleared.
            circlePosition++;
            circleAdapter.notifyItemChanged(circlePosition);
            circlePosition = -1;
            postId = -1;
        }
    }

    /**
     * 删除动态
     */
    @Override
    public void onRefreshDone() {
        Logger.e("删除动态成功");
        // Removes the post at circlePosition after a delete, announces it with CommentFilter(1,
        // 0), and notifies row circlePosition + 1 because of the header.
        if (circlePosition != -1) {
            circleAdapter.getData().remove(circlePosition);
            EventBus.getDefault().post(new CommentFilter(1, 0));
            circlePosition++;
            circleAdapter.notifyItemRemoved(circlePosition);
            // The rows below move up; rebinding them gives their comment lists the new position.
            circleAdapter.notifyItemRangeChanged(circlePosition, circleAdapter.getItemCount() - circlePosition);
            circlePosition = -1;
            postId = -1;
            ToastUtils.showMessage("动态删除成功");
        }
    }

    /**
     * 删除单个评论
     */
    @Override
    public void onLoadMoreDone() {
        Logger.e("删除单个评论成功");
        // commentPosition is the row index in the post's CommentAdapter, which lists the first
        // entries of userCommentsList in the same order, so it is also the index into
        // userCommentsList. Both positions must be set, and the post row is rebound at
        // circlePosition + 1.
        if (circlePosition != -1 && commentPosition != -1) {
            Logger.c("index=" + circlePosition + ",commentIndex=" + commentPosition);
            circleAdapter.getData().get(circlePosition).userCommentsList.remove(commentPosition);
            EventBus.getDefault().post(new CommentFilter(2, commentPosition));
            circlePosition++;
            circleAdapter.notifyItemChanged(circlePosition);
            ToastUtils.showStringRes(R.string.comment_delete_success);
            circlePosition = -1;
            commentPosition = -1;
        }
    }

    /**
     * 评论成功
     */
    @Override
    public void showComments(UserCommentsBean bean) {
        Logger.e("评论成功");
        // commentEdit belongs to the latest showCommentPopup; it is cleared and the popup closed
        // before the result is checked.
        commentEdit.setText("");
        if (commentPopup != null && commentPopup.isShowing()) commentPopup.dismiss();
        if (bean == null) ToastUtils.showStringRes(R.string.net_error);
        else {
            // The comment is added locally only when a post is selected, the response names its
            // author in either name field, a reply target name is kept and the response ids are
            // set; in any other case the list is left unchanged.
            if (circlePosition != -1 && (!TextUtils.isEmpty(bean.fromUserRealName) || !TextUtils.isEmpty(bean.fromRealName)) &&
                    !TextUtils.isEmpty(replyUserName) && bean.fromUserId != -1 && bean.commentId != 0) {
                String fromName = "";
                if (!TextUtils.isEmpty(bean.fromUserRealName)) fromName = bean.fromUserRealName;
                else if (!TextUtils.isEmpty(bean.fromRealName)) fromName = bean.fromRealName;
                // Combines the server's comment id, author and time with the text and target kept
                // when sending. Inserting at index 0 puts the new comment among the three shown in
                // the row.
                UserCommentsBean commentsBean = new UserCommentsBean(bean.commentId, replyContent, fromName,
                        bean.fromUserId, replyUserName, replyUserId, bean.createTime, R.drawable.icon_child_head);
                circleAdapter.getData().get(circlePosition).userCommentsList.add(0, commentsBean);
                EventBus.getDefault().post(new CommentFilter(commentsBean));
                circlePosition++;
                circleAdapter.notifyItemChanged(circlePosition);
                ToastUtils.showMessage("评论成功");
                circlePosition = -1;
                replyUserId = -1;
                postId = -1;
                replyUserName = null;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void CircleAction(CommentOrder event) {
        // Does nothing when no post is selected. One event can carry several changes, applied in
        // order: like state, new comment, then either a post deletion or a single comment
        // deletion. Each rebind adds 1 for the header and subtracts it again, so circlePosition is
        // still a data index when the method returns.
        if (circlePosition != -1 && event != null) {
            SocialCircleBean circleBean = circleAdapter.getData().get(circlePosition);
            if (event.selected) {
                if (event.parentId != -1) {
                    circleBean.haveOwnLike = 0;
                    // parentId is an int, so remove(int) drops the like entry at that index, not
                    // an entry whose id equals it.
                    circleBean.userLikeList.remove(event.parentId);
                    circleBean.likesCount--;
                } else {
                    circleBean.haveOwnLike = 1;
                    circleBean.likesCount++;
                    String name = SpUtils.getUserName(this);
                    // A fixed display name is used when SpUtils has no stored user name.
                    if (TextUtils.isEmpty(name)) {
                        name = "用户n8czkz";
                        Logger.e("name=" + "用户n8czkz");
                    }
                    // As in hideLoading, userId must parse as an int.
                    circleBean.userLikeList.add(new UserLikeBean(Integer.parseInt(userId), name, 8));
                }
                circlePosition++;
                circleAdapter.notifyItemChanged(circlePosition);
                circlePosition--;
            }
            if (event.comment != null) {//添加评论
                circleBean.userCommentsList.add(0, event.comment);
                circleBean.commentsCount++;
                circlePosition++;
                circleAdapter.notifyItemChanged(circlePosition);
                circlePosition--;
            }
            // After a post deletion circleBean refers to the removed post, and circlePosition
            // keeps the index it had.
            if (event.start == 1) {//删除动态
                circleAdapter.getData().remove(circlePosition);
                circlePosition++;
                circleAdapter.notifyItemRemoved(circlePosition);
                circleAdapter.notifyItemRangeChanged(circlePosition, circleAdapter.getItemCount() - circlePosition);
                circlePosition--;
            } else if (event.start == 2 && event.end != -1) {//删除单个评论
                circleBean.userCommentsList.remove(event.end);
                circleBean.commentsCount--;
                circlePosition++;
                circleAdapter.notifyItemChanged(circlePosition);
                circlePosition--;
            }
        }
    }

    /**
     * 发表动态
     */
    private class CircleAdapter extends BaseQuickAdapter<SocialCircleBean, BaseViewHolder> {

        /**
         * Starts with an empty list; onFinish2 then replaces it with circleList.
         */
        public CircleAdapter() {
            super(R.layout.item_circle_layout, new ArrayList<>());
        }

        /**
         * Rebinds one post row. Rows are recycled, so each branch sets the visibility of the
         * shared views it uses, and the child ids handled in onFinish2 are registered for clicks
         * on every bind. The time text is blank when createTime is 0.
         */
        @Override
        protected void convert(BaseViewHolder helper, SocialCircleBean item) {
            ImageView headImage = helper.getView(R.id.img_item_circle_child_head);
            ImageView praiseImage = helper.getView(R.id.img_item_circle_praise);
            ImageView bookImage = helper.getView(R.id.img_item_circle_book_icon);
            ImageView cl_book_cover = helper.getView(R.id.iv_item_circle_new_icon);
            TextView contentText = helper.getView(R.id.tv_item_circle_book_content);
            ConstraintLayout bookLayout = helper.getView(R.id.cl_item_circle_book_info);
            TextView readNumText = helper.getView(R.id.tv_item_circle_book_read_num);
            TextView bookNameText = helper.getView(R.id.tv_item_circle_book_name);
            TextView bookAuthorText = helper.getView(R.id.tv_item_circle_book_author);
            TextView praiseText = helper.getView(R.id.tv_item_circle_praise);
            TextView praiseShowAllText = helper.getView(R.id.tv_item_circle_praise_show_all);
            TextView commentCountText = helper.getView(R.id.tv_circle_all_comment);
            ConstraintLayout praiseCommentLayout = helper.getView(R.id.cl_item_circle_praise_comment);
            TextView moodContentText = helper.getView(R.id.tv_item_circle_content);
            TextView moodShowAllText = helper.getView(R.id.tv_item_circle_content_show_all);
            ConstraintLayout bookParentLayout = helper.getView(R.id.cl_item_circle_book);
            ConstraintLayout newParentLayout = helper.getView(R.id.cl_item_circle_new_info);
            ConstraintLayout starLayout = helper.getView(R.id.cl_item_circle_star);
            ConstraintLayout playLayout = helper.getView(R.id.cl_item_circle_play);
            RecyclerView commentRecycler = helper.getView(R.id.rv_item_circle_comment);
            View commentsLineView = helper.getView(R.id.view_item_circle_praise_comment);
            View bookLineView = helper.getView(R.id.view_item_circle_book_line);
            helper.addOnClickListener(R.id.tv_item_circle_delete)
                    .addOnClickListener(R.id.img_item_circle_share)
                    .addOnClickListener(R.id.img_item_circle_praise)
                    .addOnClickListener(R.id.img_item_circle_comment)
                    .addOnClickListener(R.id.cl_item_circle_book_info)
                    .setText(R.id.tv_item_circle_time, item.createTime == 0 ? "" :
                            DateUtils.formatTimeAgo(item.createTime, 1))
                    .setText(R.id.tv_item_circle_child_name, TextUtils.isEmpty(item.realName) ? "" :
                            item.realName);
            // Expanding the likes only goes one way: it lifts the line limit and hides the toggle.
            praiseShowAllText.setOnClickListener(v -> {
                item.isPraiseOpen = !item.isPraiseOpen;
                praiseText.setMaxLines(Integer.MAX_VALUE);
                praiseShowAllText.setVisibility(View.GONE);
                praiseText.invalidate();
            });
            // Switches the post text between 3 lines and no limit and keeps the state in
            // item.isOpen.
            moodShowAllText.setOnClickListener(v -> {
                item.isOpen = !item.isOpen;
                if (item.isOpen) {
                    moodContentText.setMaxLines(Integer.MAX_VALUE);
                    moodShowAllText.setText(R.string.retract);
                } else {
                    moodContentText.setMaxLines(3);
                    moodShowAllText.setText(R.string.show_open);
                }
                moodContentText.requestLayout();
            });

            if (item.haveOwnLike == 0) praiseImage.setSelected(false);
            else praiseImage.setSelected(true);
            if (!TextUtils.isEmpty(item.headImgUrl))
                ImageLoader.getInstance().loadChildHead(item.headImgUrl, headImage);
            // postType picks the layout: 1 text with an optional note card, 2 text only, 3
            // knowledge with optional audio and resource card, 4 book review with stars, 5 news
            // card; other values set no content views.
            switch (item.postType) {//发表动态
                case 1://文字+书籍
                    starLayout.setVisibility(View.GONE);
                    playLayout.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(item.postContent)) {
                        moodContentText.setText(item.postContent);
                        // Runs after layout so getLayout is available. An ellipsized last line
                        // shows the toggle; text already taller than 3 lines is expanded, so
                        // isOpen is set and the toggle offers to retract; otherwise the toggle is
                        // hidden. The same check repeats in the branches below.
                        moodContentText.post(() -> {
                            Layout layout = moodContentText.getLayout();
                            if (layout != null) {
                                if (moodContentText.getLayout().getEllipsisCount(moodContentText.getLineCount() - 1) > 0) {
                                    moodShowAllText.setVisibility(View.VISIBLE);
                                } else if (moodContentText.getLineCount() > 3) {
                                    item.isOpen = true;
                                    moodShowAllText.setVisibility(View.VISIBLE);
                                    moodShowAllText.setText(R.string.retract);
                                } else moodShowAllText.setVisibility(View.GONE);
                            } else Logger.c("layout is null");
                        });
                    } else moodContentText.setText("");
                    // The note card uses the book variant: cover, name, author and quoted text,
                    // with the read count and news image hidden.
                    if (item.note != null) {
                        bookLayout.setVisibility(View.VISIBLE);
                        bookParentLayout.setVisibility(View.VISIBLE);
                        newParentLayout.setVisibility(View.GONE);
                        bookLineView.setVisibility(View.VISIBLE);
                        cl_book_cover.setVisibility(View.GONE);
                        bookImage.setVisibility(View.VISIBLE);
                        readNumText.setVisibility(View.GONE);
                        bookNameText.setVisibility(View.VISIBLE);
                        bookAuthorText.setVisibility(View.VISIBLE);
                        contentText.setVisibility(View.VISIBLE);
                        NoteBean bean = item.note;
                        bookNameText.setText(TextUtils.isEmpty(bean.bookName) ? "" : bean.bookName);
                        bookAuthorText.setText(TextUtils.isEmpty(bean.bookAuthor) ? "" : bean.bookAuthor);
                        contentText.setText(TextUtils.isEmpty(bean.quoteContent) ? "" : bean.quoteContent);
                        ImageLoader.getInstance().loadBookCoverAlt(bean.coverUrl, bookImage);
                        // The text is postContent when present; noteContent is used only when
                        // postContent is empty, and both empty gives blank text.
                        if (!TextUtils.isEmpty(bean.noteContent)) {
                            if (TextUtils.isEmpty(item.postContent)) {
                                moodContentText.setText(bean.noteContent);
                                moodContentText.post(() -> {
                                    Layout layout = moodContentText.getLayout();
                                    if (layout != null) {
                                        Logger.c("tv_content 2 run-->" +
                                                moodContentText.getLayout().getEllipsisCount(moodContentText.getLineCount() - 1));
                                        if (moodContentText.getLayout().getEllipsisCount(moodContentText.getLineCount() - 1) > 0) {
                                            moodShowAllText.setVisibility(View.VISIBLE);
                                        } else if (moodContentText.getLineCount() > 3) {
                                            item.isOpen = true;
                                            moodShowAllText.setVisibility(View.VISIBLE);
                                            moodShowAllText.setText(R.string.retract);
                                        } else moodShowAllText.setVisibility(View.GONE);
                                    } else Logger.c("tv_content layout is null");
                                });
                            }
                        } else if (!TextUtils.isEmpty(item.postContent)) {
                            moodContentText.setText(item.postContent);
                            moodContentText.post(() -> {
                                Layout layout = moodContentText.getLayout();
                                if (layout != null) {
                                    Logger.c("tv_content run-->" +
                                            moodContentText.getLayout().getEllipsisCount(moodContentText.getLineCount() - 1));
                                    if (moodContentText.getLayout().getEllipsisCount(moodContentText.getLineCount() - 1) > 0) {
                                        moodShowAllText.setVisibility(View.VISIBLE);
                                    } else if (moodContentText.getLineCount() > 3) {
                                        item.isOpen = true;
                                        moodShowAllText.setVisibility(View.VISIBLE);
                                        moodShowAllText.setText(R.string.retract);
                                    } else moodShowAllText.setVisibility(View.GONE);
                                } else Logger.c("tv_content layout is null");
                            });
                        } else moodContentText.setText("");
                    } else bookLayout.setVisibility(View.GONE);
                    break;
                case 2://文字
                    starLayout.setVisibility(View.GONE);
                    playLayout.setVisibility(View.GONE);
                    bookLayout.setVisibility(View.GONE);
                    moodContentText.setText(TextUtils.isEmpty(item.postContent) ? "" : item.postContent);
                    moodContentText.post(() -> {
                        Layout layout = moodContentText.getLayout();
                        if (layout != null) {
                            if (moodContentText.getLayout().getEllipsisCount(moodContentText.getLineCount() - 1) > 0) {
                                moodShowAllText.setVisibility(View.VISIBLE);
                            } else if (moodContentText.getLineCount() > 3) {
                                item.isOpen = true;
                                moodShowAllText.setVisibility(View.VISIBLE);
                                moodShowAllText.setText(R.string.retract);
                            } else moodShowAllText.setVisibility(View.GONE);
                        } else Logger.c("layout is null");
                    });
                    break;
                case 3://知识
                    starLayout.setVisibility(View.GONE);
                    moodContentText.setText(TextUtils.isEmpty(item.content) ? "" : item.content);
                    moodContentText.post(() -> {
                        Layout layout = moodContentText.getLayout();
                        if (layout != null) {
                            if (moodContentText.getLayout().getEllipsisCount(moodContentText.getLineCount() - 1) > 0) {
                                moodShowAllText.setVisibility(View.VISIBLE);
                            } else if (moodContentText.getLineCount() > 3) {
                                item.isOpen = true;
                                moodShowAllText.setVisibility(View.VISIBLE);
                                moodShowAllText.setText(R.string.retract);
                            } else moodShowAllText.setVisibility(View.GONE);
                        } else Logger.c("layout is null");
                    });
                    // The audio bar needs a non-zero time and a recordUrl, and only then is the
                    // play button registered as a click child.
                    if (item.time != 0 && !TextUtils.isEmpty(item.recordUrl)) {
                        playLayout.setVisibility(View.VISIBLE);
                        TextView minuteText = helper.getView(R.id.tv_item_circle_minute);
                        TextView secondText = helper.getView(R.id.tv_item_circle_second);
                        ImageView playImage = helper.getView(R.id.iv_item_circle_play);
                        helper.addOnClickListener(R.id.iv_item_circle_play);
                        playImage.setSelected(item.playStatus);
                        // time is in milliseconds. Example: 125000 gives 125 s, so second 5 and
                        // minute 2, padded to "05" and "02". Only minute and second are set on
                        // views; the hour value is computed and padded but not shown.
                        long timeS = item.time / 1000;//获取秒
                        String second = (timeS % 60) + "";//获取当前秒数
                        long timeM = timeS / 60;//获取分钟
                        String minute = (timeM % 60) + "";
                        long timeH = timeM / 60;
                        String hour = (timeH % 24) + "";
                        if (hour.length() == 1)
                            hour = "0" + hour;
                        if (minute.length() == 1)
                            minute = "0" + minute;
                        if (second.length() == 1)
                            second = "0" + second;
                        minuteText.setText(minute);
                        secondText.setText(second);
                    } else playLayout.setVisibility(View.GONE);
                    // The resource card reuses the book views, showing the read count in place of
                    // the author and quoted text.
                    if (item.resourceInfo != null) {
                        bookLayout.setVisibility(View.VISIBLE);
                        bookParentLayout.setVisibility(View.VISIBLE);
                        newParentLayout.setVisibility(View.GONE);
                        bookLineView.setVisibility(View.GONE);
                        readNumText.setVisibility(View.VISIBLE);
                        contentText.setVisibility(View.GONE);
                        bookAuthorText.setVisibility(View.GONE);
                        bookNameText.setVisibility(View.VISIBLE);
                        bookImage.setVisibility(View.VISIBLE);
                        ResourceInfoBean bean = item.resourceInfo;
                        bookNameText.setText(TextUtils.isEmpty(bean.resourcesName) ? "" : bean.resourcesName);
                        // A times value of 0 gives blank text; otherwise the count is followed by
                        // the "people have read" suffix.
                        readNumText.setText(bean.times == 0 ? "" : bean.times + "人读过");
                        ImageLoader.getInstance().loadBookCoverAlt(bean.resourcesCover, bookImage);
                    } else bookLayout.setVisibility(View.GONE);
                    break;
                case 4://书评记录
                    playLayout.setVisibility(View.GONE);
                    bookLayout.setVisibility(View.VISIBLE);
                    bookParentLayout.setVisibility(View.VISIBLE);
                    newParentLayout.setVisibility(View.GONE);
                    moodContentText.setText(TextUtils.isEmpty(item.commentContent) ? "" : item.commentContent);
                    moodContentText.post(() -> {
                        Layout layout = moodContentText.getLayout();
                        if (layout != null) {
                            if (moodContentText.getLayout().getEllipsisCount(moodContentText.getLineCount() - 1) > 0) {
                                moodShowAllText.setVisibility(View.VISIBLE);
                            } else if (moodContentText.getLineCount() > 3) {
                                item.isOpen = true;
                                moodShowAllText.setVisibility(View.VISIBLE);
                                moodShowAllText.setText(R.string.retract);
                            } else moodShowAllText.setVisibility(View.GONE);
                        } else Logger.c("layout is null");
                    });
                    // Review card shows cover, name and author; without bookInfo the whole card is
                    // hidden while the star row still shows.
                    if (item.bookInfo != null) {
                        bookImage.setVisibility(View.VISIBLE);
                        bookNameText.setVisibility(View.VISIBLE);
                        bookAuthorText.setVisibility(View.VISIBLE);
                        readNumText.setVisibility(View.GONE);
                        BookInfoBean bean = item.bookInfo;
                        bookNameText.setText(TextUtils.isEmpty(bean.bookName) ? "" : bean.bookName);
                        bookAuthorText.setText(TextUtils.isEmpty(bean.bookAuthor) ? "" : bean.bookAuthor);
                        ImageLoader.getInstance().loadBookCoverAlt(bean.coverUrl, bookImage);
                    } else bookLayout.setVisibility(View.GONE);
                    starLayout.setVisibility(View.VISIBLE);
                    ImageView star1 = helper.getView(R.id.iv_item_circle_star1);
                    ImageView star2 = helper.getView(R.id.iv_item_circle_star2);
                    ImageView star3 = helper.getView(R.id.iv_item_circle_star3);
                    ImageView star4 = helper.getView(R.id.iv_item_circle_star4);
                    ImageView star5 = helper.getView(R.id.iv_item_circle_star5);
                    // star selects the first N of the five stars; a value outside 0 to 5 leaves
                    // the stars as they were last bound.
                    switch (item.star) {//五星评价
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
                case 5://新知记录
                    starLayout.setVisibility(View.GONE);
                    playLayout.setVisibility(View.GONE);
                    moodContentText.setText(TextUtils.isEmpty(item.commentContent) ? "" : item.commentContent);
                    moodContentText.post(() -> {
                        Layout layout = moodContentText.getLayout();
                        if (layout != null) {
                            if (moodContentText.getLayout().getEllipsisCount(moodContentText.getLineCount() - 1) > 0) {
                                moodShowAllText.setVisibility(View.VISIBLE);
                            } else if (moodContentText.getLineCount() > 3) {
                                item.isOpen = true;
                                moodShowAllText.setVisibility(View.VISIBLE);
                                moodShowAllText.setText(R.string.retract);
                            } else moodShowAllText.setVisibility(View.GONE);
                        } else Logger.c("layout is null");
                    });
                    // News uses the separate news layout inside the card; the source gets a
                    // trailing dash before the relative time.
                    if (item.newInfo != null) {
                        bookLayout.setVisibility(View.VISIBLE);
                        bookParentLayout.setVisibility(View.GONE);
                        newParentLayout.setVisibility(View.VISIBLE);
                        NewInfoBean bean = item.newInfo;
                        ImageView cl_new_img = helper.getView(R.id.iv_item_circle_new_icon);
                        // A recycled note row (type 1) hid this view.
                        cl_new_img.setVisibility(View.VISIBLE);
                        TextView tv_book_name = helper.getView(R.id.tv_item_circle_new_title);
                        TextView tv_book_author = helper.getView(R.id.tv_item_circle_new_from);
                        TextView tv_new_time = helper.getView(R.id.tv_item_circle_new_time);
                        ImageLoader.getInstance().loadBookCoverAlt(bean.newsImgUrls, cl_new_img);
                        tv_book_name.setText(TextUtils.isEmpty(bean.newsTitle) ? "" : bean.newsTitle);
                        tv_book_author.setText(TextUtils.isEmpty(bean.newsOrigin) ? "" : bean.newsOrigin + "-");
                        tv_new_time.setText(DateUtils.formatTimeAgo(bean.newsCreateTime));
                    } else bookLayout.setVisibility(View.GONE);
                    break;
            }
            // The divider between likes and comments shows only when both lists have entries, and
            // then the comment list's top margin is set to the block's bottom padding.
            if (item.userLikeList != null && item.userLikeList.size() >= 1 && item.userCommentsList != null
                    && item.userCommentsList.size() >= 1) {
                ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) commentRecycler.getLayoutParams();
                lp.topMargin = praiseCommentLayout.getPaddingBottom();
                commentRecycler.setLayoutParams(lp);
                commentsLineView.setVisibility(View.VISIBLE);
            } else commentsLineView.setVisibility(View.GONE);
            // The like and comment block shows when either list has an entry.
            if ((item.userLikeList != null && item.userLikeList.size() >= 1) ||
                    (item.userCommentsList != null && item.userCommentsList.size() >= 1)) {
                praiseCommentLayout.setVisibility(View.VISIBLE);
                if (item.userLikeList != null && item.userLikeList.size() > 0) {
                    List<UserLikeBean> likeList = item.userLikeList;
                    praiseText.setVisibility(View.VISIBLE);
                    praiseText.setText(CommonUtils.buildLikeNamesSpan(getSelf(), likeList));
                    praiseText.setMovementMethod(new GrayLinkTouchHandler());
                    // After layout, the show-all link appears when the names are ellipsized or run
                    // past one line.
                    praiseText.post(() -> {
                        if (praiseText.getLayout() != null) {
                            Logger.c("tv_praise run-->" + praiseText.getLayout().getEllipsisCount(praiseText.getLineCount() - 1));
                            if (praiseText.getLayout().getEllipsisCount(praiseText.getLineCount() - 1) > 0)
                                praiseShowAllText.setVisibility(View.VISIBLE);//点击收缩/下拉
                            else if (praiseText.getLineCount() > 1)
                                praiseShowAllText.setVisibility(View.VISIBLE);
                            else praiseShowAllText.setVisibility(View.GONE);
                        } else Logger.c("tv_praise layout is null");
                    });
                } else praiseText.setVisibility(View.GONE);
                if (item.userCommentsList != null && item.userCommentsList.size() >= 1) {
                    List<UserCommentsBean> commentList = new ArrayList<>();
                    commentList.clear();
                    // At most three comments are shown. Example: 5 comments show entries 0 to 2
                    // and the link reads 查看全部5条评论; 3 or fewer show all and hide the link.
                    if (item.userCommentsList.size() > 3) {
                        commentList.add(item.userCommentsList.get(0));
                        commentList.add(item.userCommentsList.get(1));
                        commentList.add(item.userCommentsList.get(2));
                        commentCountText.setText("查看全部" + item.userCommentsList.size() + "条评论");
                        commentCountText.setVisibility(View.VISIBLE);
                    } else {
                        commentList.addAll(item.userCommentsList);
                        commentCountText.setVisibility(View.GONE);
                    }
                    commentRecycler.setVisibility(View.VISIBLE);
                    // A new CommentAdapter is built on each bind, carrying the row's adapter
                    // position with the header counted plus the post's id and type, which
                    // showCommentMenu needs later.
                    CommentAdapter commentAdapter = new CommentAdapter(helper.getAdapterPosition(), item.postId, item.postType);
                    CommonUtils.setupVerticalListWithSpacing(getSelf(), commentRecycler, R.color.translucent, 0);
                    commentRecycler.setAdapter(commentAdapter);
                    commentAdapter.setNewData(commentList);
                } else {
                    commentRecycler.setVisibility(View.GONE);
                    commentCountText.setVisibility(View.GONE);
                }
            } else praiseCommentLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 点赞适配器
     */
    private class PraiseAdapter extends BaseQuickAdapter<UserLikeBean, BaseViewHolder> {

        public PraiseAdapter() {
            super(R.layout.item_layou_circle_praise, new ArrayList<>());
        }

        @Override
        protected void convert(BaseViewHolder helper, UserLikeBean item) {
            ImageView headImage = helper.getView(R.id.img_item_circle_praise_head);
            // The head image is loaded only for a non-empty URL, so a recycled row keeps its
            // previous image otherwise.
            if (!TextUtils.isEmpty(item.likeHeadImgUrl))
                ImageLoader.getInstance().loadChildHead(item.likeHeadImgUrl, headImage);
        }
    }

    /**
     * 评论适配器
     */
    private class CommentAdapter extends BaseQuickAdapter<UserCommentsBean, BaseViewHolder> {
        private int position, postId, postType;

        /**
         * position is the post row's adapter position including the header; showCommentMenu
         * subtracts 1 to get the data index.
         */
        public CommentAdapter(int adapterPosition, int postId, int postType) {
            super(R.layout.item_circle_comment_layout, new ArrayList<>());
            this.position = adapterPosition;
            this.postId = postId;
            this.postType = postType;
        }

        @Override
        protected void convert(BaseViewHolder helper, UserCommentsBean item) {
            TextView commentText = helper.getView(R.id.tv_item_circle_comment_content);
            // Builds "from回复to:content" or "from:content" and marks each name as a clickable span
            // by character offsets into that string.
            if (!TextUtils.isEmpty(item.fromUserRealName)) {//你回复我:内容
                int fromUserNameCount = item.fromUserRealName.length();
                if (!TextUtils.isEmpty(item.toUserRealName)) {
                    int toUserNameCount = item.toUserRealName.length();
                    String content = item.fromUserRealName + "回复" + item.toUserRealName + ":" + item.commentsContent;
                    // Example: from "Ann" (3 characters) and to "Bo" (2) give "Ann回复Bo:…"; the
                    // first span covers 0 to 3 and the second starts after the two-character 回复,
                    // covering 5 to 7.
                    commentText.setText(CommonUtils.applyTwoColorClickSpans(getSelf(), content, item.fromUserId,
                            item.fromRoleId, 0, fromUserNameCount, item.toUserId, item.toRoleId,
                            fromUserNameCount + 2, fromUserNameCount + 2 + toUserNameCount));
                } else {//我:内容
                    String content = item.fromUserRealName + ":" + item.commentsContent;
                    commentText.setText(CommonUtils.applyColorClickSpan(getSelf(), content,
                            item.fromUserId, item.fromRoleId, 0, fromUserNameCount));
                }
            } else if (!TextUtils.isEmpty(item.toUserRealName)) {//未知用户回复你:内容
                // An empty author name is replaced by 未知用户, four characters at 0 to 4, so after 回复
                // the target name starts at offset 6.
                int toUserNameCount = item.toUserRealName.length();
                String content = "未知用户回复" + item.toUserRealName + ":" + item.commentsContent;
                commentText.setText(CommonUtils.applyTwoColorClickSpans(getSelf(), content, item.fromUserId,
                        item.fromRoleId, 0, 4, item.toUserId, item.toRoleId, 6, 6 + toUserNameCount));
            } else {//未知用户:内容
                String content = "未知用户:" + item.commentsContent;
                commentText.setText(CommonUtils.applyColorClickSpan(getSelf(), content, item.fromUserId, item.fromRoleId,
                        0, 4));
            }
            commentText.setMovementMethod(new BlueLinkTouchHandler());
            // Tapping the text closes any open popup, then picks the menu: the current user's own
            // comment gets type 1, a comment by the user's child gets type 2, any other gets type
            // 3. helper.getAdapterPosition() is the index within this list of at most three
            // comments.
            commentText.setOnClickListener(v -> {
                if (commentPopup != null && commentPopup.isShowing()) commentPopup.dismiss();
                if (moreMenuPopup != null && moreMenuPopup.isShowing()) moreMenuPopup.dismiss();
                if (userId.equals(item.fromUserId + "")) showCommentMenu(1, item, position, helper.getAdapterPosition(), postId, postType);
                else {
                    if (!userId.equals(item.fromUserId + "") && item.fromUserIsYourChild == 1)
                        showCommentMenu(2, item, position, helper.getAdapterPosition(), postId, postType);
                    else
                        showCommentMenu(3, item, position, helper.getAdapterPosition(), postId, postType);
                }
            });
        }
    }

    /**
     * 书籍适配器
     */
    private class BookAdapter extends BaseQuickAdapter<BookBean, BaseViewHolder> {

        public BookAdapter() {
            super(R.layout.item_bookshelf_new_book, new ArrayList<>());
        }

        @Override
        protected void convert(BaseViewHolder helper, BookBean item) {
            ImageView bookImage = helper.getView(R.id.img_item_shelf_book);
            // Name and cover are set only when non-empty, so a recycled row can keep the previous
            // book's values.
            if (!TextUtils.isEmpty(item.bookName))
                helper.setText(R.id.tv_item_shelf_book_name, item.bookName);
            if (!TextUtils.isEmpty(item.coverUrl))
                ImageLoader.getInstance().loadBookCoverAlt(item.coverUrl, bookImage);
        }
    }
}
