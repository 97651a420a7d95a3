package com.ralrato.parent.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dangdang.reader.utils.DDConstants;
import com.dangdang.reader.utils.NetUtils;
import com.example.downlibrary.down.DownloadService;
import com.example.downlibrary.down.exception.DownloadException;
import com.example.downlibrary.down.manager.DownloadManager;
import com.example.downlibrary.down.task.DownloadTask;
import com.ralrato.parent.R;
import com.ralrato.parent.bean.BookBean;
import com.ralrato.parent.bean.BookCommentBean;
import com.ralrato.parent.bean.BookCommentListBean;
import com.ralrato.parent.bean.LoginInfo;
import com.ralrato.parent.bean.UserInfoBean;
import com.ralrato.parent.download.DownloadCallback;
import com.ralrato.parent.configure.ParentApplication;
import com.ralrato.parent.event.CommentOrder;
import com.ralrato.parent.ui.contract.BookDetailContract;
import com.ralrato.parent.ui.presenter.BookDetailPresenter;
import com.ralrato.parent.utils.ActivityNavigator;
import com.ralrato.parent.utils.BookOpener;
import com.ralrato.parent.utils.CommonUtils;
import com.ralrato.parent.utils.DateUtils;
import com.ralrato.parent.utils.FileUtils;
import com.ralrato.parent.utils.ImageLoader;
import com.ralrato.parent.utils.ManagerHolder;
import com.ralrato.parent.utils.PermissionUtils;
import com.ralrato.parent.utils.ToastUtils;
import com.ralrato.parent.utils.log.Logger;
import com.ralrato.parent.utils.storage.StorageUtils;
import com.ralrato.parentbase.utils.SpUtils;

import java.io.File;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 图书详情
 */
public class BookDetailsActivity extends BaseActivity<BookDetailContract.Presenter>
        implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, BookDetailContract.View2 {
@BindView(R.id.ll_main)
LinearLayout ll_main;
@BindView(R.id.sr_book_details)
SwipeRefreshLayout sr_details;
@BindView(R.id.rv_book_details)
RecyclerView rv_details;
@BindView(R.id.tv_book_details_add_book_shelf)
TextView tv_add_book_shelf;
@BindView(R.id.tv_book_details_buy)
TextView tv_buy;
@BindView(R.id.tv_book_details_trial_read)
TextView tv_read;
/**
 * The header views below are not bound by annotation. createHeadView assigns them from the
 * inflated header, so they stay null until onFinish2 has called it.
 */
private TextView commentTabText;
private TextView readAbilityText;
private TextView authorTypeText;
private TextView labelText;
private TextView priceText;
private TextView coinText;
private TextView readPeopleText;
private TextView introductionText;
private TextView copyrightTabText;
private TextView commentNumText;
private View commentIndicator;
private View copyrightIndicator;
private TextView pressNameText;
private TextView pressTimeText;
private TextView bookTypeText;
private TextView wordNumberText;
private ConstraintLayout labelLayout;
private ConstraintLayout commentNumLayout;
private ConstraintLayout copyrightLayout;
private TextView emptyCommentText;
private ImageView coverImage;
private TextView bookNameText;
/**
 * Kept so that a buy tap can dismiss a sheet that is already showing before it builds a new one.
 */
private PopupWindow payPopup;
/**
 * Obtained in showBook only when the book exists in the library. Pause, resume and cancel calls on
 * it run only after that.
 */
private DownloadManager downloadManager;
/**
 * The current download for this book, either found in the manager by showBook or created by
 * startDownload. Null means no download is tracked.
 */
private DownloadTask downloadTask;
/**
 * Set by refreshBookState when the local copy's md5 differs from the server's. It is passed to
 * BookOpener on a trial open and then cleared.
 */
private boolean needsUpdate;
/**
 * bookDetails is the server's record from showBook. shelfBook is the local record, loaded from the
 * database or built fresh by refreshBookState, and it is what gets saved, downloaded into and
 * opened.
 */
private BookBean shelfBook, bookDetails;
private CommentAdapter commentAdapter;
/**
 * The comment page number starts at 1. Refresh and reload reset it to 1, load-more increments it,
 * and showError decrements it again when a load-more fails.
 */
private int pageIndex = 1;
private int pageSize = 10;
/**
 * Data index of the comment row whose child view was last tapped, or -1 when none is pending.
 * onCollectDone consumes it.
 */
private int clickedPosition = -1;
private List<BookCommentBean> commentList = new ArrayList<>();
/**
 * md5 and secretKey come from the download-address response in showBookStatus and are copied into
 * shelfBook before downloading.
 */
private String md5;
private String secretKey;
private String userId;
private String token;
private int bookId;
/**
 * Read-button states. A tap in free trial, download or update fetches a new file. Trial, read and
 * read-done open the local file. Downloading pauses, resumes or opens, depending on the task
 * status.
 */
private static final int STATE_FREE_TRIAL = 0;
private static final int STATE_TRIAL = 1;
private static final int STATE_DOWNLOAD = 2;
private static final int STATE_READ = 3;
private static final int STATE_UPDATE = 4;
private static final int STATE_DOWNLOADING = 5;
private static final int STATE_READ_DONE = 6;

private int bookState = STATE_FREE_TRIAL;

/**
 * The base activity inflates this layout for the screen.
 */
@Override
public int showEmpty() {
    return R.layout.activity_book_details;
}

/**
 * Setup entry point called by the base activity once the layout is bound. The header must be
 * created before the tab text and indicator are touched, and userId and token must be read before
 * the first requests.
 */
@Override
public void onFinish2() {
    setTitle(R.string.book_details);
    //设置下拉刷新
    sr_details.setColorSchemeResources(R.color.color_3794ff);
    sr_details.setOnRefreshListener(this);
    //实例化presenter
    presenter = new BookDetailPresenter(this, this);
    //获取bookId
    bookId = getIntent().getIntExtra("parent_id", 0);
    Logger.e("bookId=" + bookId);
    //设置recyclerView manager
    CommonUtils.setupLinearList(this, 1, rv_details);
    commentAdapter = new CommentAdapter();
    // The header takes adapter position 0, so each comment's adapter position is its data index
    // plus one.
    commentAdapter.addHeaderView(createHeadView());
    rv_details.setAdapter(commentAdapter);
    commentAdapter.setOnLoadMoreListener(this, rv_details);
    // Turns load-more off when the first page does not fill the screen, so a short list does not
    // request page 2 on its own.
    commentAdapter.disableLoadMoreIfNotFullPage(rv_details);
    commentTabText.setSelected(true);
    commentIndicator.setVisibility(View.VISIBLE);
    //设置item 中view的点击事件
    commentAdapter.setOnItemChildClickListener((adapter, view, position) -> {
        BookCommentBean comment = (BookCommentBean) adapter.getData().get(position);
        clickedPosition = position;
        switch (view.getId()) {
            case R.id.img_item_book_details_comment:
                // An id of 0 is treated as missing data and only shows an error toast.
                if (comment.id != 0) {
                    ActivityNavigator.startActivityWithTwoInts(this, CommentDetailsActivity.class, "parent_id",
                            comment.id, "parent_title", 4);
                } else {
                    ToastUtils.showStringRes(R.string.error_comment_data);
                }
                break;
            case R.id.img_item_book_details_comment_head:   //头像
            case R.id.tv_item_book_details_comment_name:    //昵称
                // Only a roleId of 1 opens the child home page; any other role just logs.
                if (comment.roleId == 1) { //跳转到学生个人中心
                    ActivityNavigator.startActivityWithString(this, ChildHomeActivity.class, "parent_id",
                            "" + comment.userId);
                } else {
                    Logger.e("role is not student");
                }
                break;
            case R.id.img_item_book_details_comment_praise:   //点赞
                // The praise tap only sends the request with the comment id. The like flag and the
                // count change locally in onCollectDone.
                presenter.shareBook(comment.id, userId);
                break;
            default:
                break;
        }
    });
    //获取userId,token
    userId = SpUtils.getUserId(this);
    token = SpUtils.getToken(this);
    //请求网络
    presenter.submitBookComment(bookId, pageIndex, pageSize, userId, token);
    presenter.loadBookComments(bookId, pageIndex, pageSize, 1, userId);
}

/**
 * Maps bookState to the read-button label. STATE_DOWNLOADING has no case, so the label keeps
 * whatever updateDownloadProgress last wrote, such as a percentage.
 */
private void updateReadButtonText() {
    switch (bookState) {
        case STATE_FREE_TRIAL:
            tv_read.setText("免费试读");
            break;
        case STATE_TRIAL:
            tv_read.setText("试读");
            break;
        case STATE_DOWNLOAD:
            tv_read.setText("下载");
            break;
        case STATE_READ_DONE:
            tv_read.setText("阅读");
            break;
        case STATE_READ:
            tv_read.setText("阅读");
            break;
        case STATE_UPDATE:
            tv_read.setText("更新");
            break;
    }
}


/**
 * Inflates the list header against the RecyclerView's parent without attaching it. It then assigns
 * the header fields and wires the two tab switches and the link for writing a comment.
 */
private View createHeadView() {
    View parentView = getLayoutInflater().inflate(R.layout.layout_book_details_head_view,
            (ViewGroup) rv_details.getParent(), false);
    //head中的view实例化
    coverImage = parentView.findViewById(R.id.img_book_details_book);
    bookNameText = parentView.findViewById(R.id.tv_book_details_name);
    readAbilityText = parentView.findViewById(R.id.tv_book_details_read_ability);
    authorTypeText = parentView.findViewById(R.id.tv_book_details_author_type);
    labelText = parentView.findViewById(R.id.tv_book_details_label);
    priceText = parentView.findViewById(R.id.tv_book_details_price);
    coinText = parentView.findViewById(R.id.tv_book_details_coin);
    readPeopleText = parentView.findViewById(R.id.tv_book_details_read_people);
    introductionText = parentView.findViewById(R.id.tv_book_details_introduction_content);
    commentTabText = parentView.findViewById(R.id.tv_book_details_comment);
    copyrightTabText = parentView.findViewById(R.id.tv_book_details_copyright);
    commentNumText = parentView.findViewById(R.id.tv_book_comment_num);
    TextView commentAppearedText = parentView.findViewById(R.id.tv_book_comment_appeared);
    emptyCommentText = parentView.findViewById(R.id.rv_book_comment_empty);
    commentIndicator = parentView.findViewById(R.id.view_book_details_comment);
    copyrightIndicator = parentView.findViewById(R.id.view_book_details_copyright);
    labelLayout = parentView.findViewById(R.id.cl_book_details_label);
    commentNumLayout = parentView.findViewById(R.id.cl_book_details_head_comment_num);
    copyrightLayout = parentView.findViewById(R.id.cl_book_details_head_copyright);
    pressNameText = parentView.findViewById(R.id.tv_copyright_press_name);
    pressTimeText = parentView.findViewById(R.id.tv_copyright_press_time);
    bookTypeText = parentView.findViewById(R.id.tv_copyright_book_type);
    wordNumberText = parentView.findViewById(R.id.tv_copyright_word_number);
    //默认显示图书评论
    commentTabText.setSelected(true);
    commentIndicator.setVisibility(View.VISIBLE);
    //tv_book_comment_appeared的点击事件
    commentAppearedText.setOnClickListener(v -> ActivityNavigator.startActivityForResultWithInt(getSelf(), AppearedCommentActivity.class,
            "parent_id", bookId, 1002));
    //设置commentTabTextView的点击事件，处理逻辑
    commentTabText.setOnClickListener(v -> {
        commentTabText.setSelected(true);
        commentIndicator.setVisibility(View.VISIBLE);
        copyrightTabText.setSelected(false);
        copyrightIndicator.setVisibility(View.GONE);
        copyrightLayout.setVisibility(View.GONE);
        commentNumLayout.setVisibility(View.VISIBLE);
        if (commentList == null || commentList.size() < 1) { //如果评论该书的列表里面没有数据
            emptyCommentText.setVisibility(View.VISIBLE);
        } else {
            emptyCommentText.setVisibility(View.GONE);
            commentAdapter.setNewData(new ArrayList<>(commentList));
        }
    });

    //设置copyrightTabTextView的点击事件，处理逻辑
    copyrightTabText.setOnClickListener(v -> {
        commentTabText.setSelected(false);
        commentIndicator.setVisibility(View.GONE);
        copyrightTabText.setSelected(true);
        copyrightIndicator.setVisibility(View.VISIBLE);
        copyrightLayout.setVisibility(View.VISIBLE);
        commentNumLayout.setVisibility(View.GONE);
        emptyCommentText.setVisibility(View.GONE);
        commentAdapter.setNewData(null);
    });
    return parentView;
}

//底部的三个按钮的点击事件
@OnClick({R.id.tv_book_details_add_book_shelf, R.id.tv_book_details_trial_read, R.id.tv_book_details_buy})
public void onViewClicked(View view) {
    switch (view.getId()) {
        //加入书架
        case R.id.tv_book_details_add_book_shelf:
            presenter.collectBook(bookId, userId);
            break;
        //购买
        case R.id.tv_book_details_buy:
            // The sheet opens only when there is a logged-in user and the book details have
            // loaded. A sheet that is already showing is dismissed first, so two never stack.
            UserInfoBean userInfoBean = LoginInfo.getInstance().getUserInfo();
            if (userInfoBean != null) {
                int ownCoin = userInfoBean.coin;
                if (bookDetails != null) {
                    if (payPopup != null && payPopup.isShowing()) {
                        payPopup.dismiss();
                    }
                    showBuyPopup(ownCoin, bookDetails);
                }
            }
            break;
        //试读
        case R.id.tv_book_details_trial_read:
            // isExist 0 means the book is not in the library. showBook then labels this button as
            // a want-to-read request, and a tap sends markBook instead of reading.
            if (bookDetails != null && bookDetails.isExist == 0) {
                presenter.markBook(userId, bookId);
            } else {    //申请权限
                // The state switch runs only when requestReadWriteStorage returns true. After a
                // later grant, onRequestPermissionsResult calls loadBook directly instead.
                if (PermissionUtils.requestReadWriteStorage(this)) {
                    switch (bookState) {
                        case STATE_FREE_TRIAL:
                        case STATE_DOWNLOAD:
                        case STATE_UPDATE:
                            // The old encrypted and decrypted files of the shelf record are
                            // removed before a new copy is fetched, so an update leaves no stale
                            // version behind.
                            if (shelfBook != null) {
                                Logger.e("UPDATE bookShelf.getFilePath()=" + shelfBook.getFilePath());
                                //删除本地保存的书籍文件
                                deleteOldFiles(shelfBook.getFilePath());
                            }
                            // showBookStatus receives the download address and md5 and starts the
                            // download from there.
                            presenter.loadBook(userId, bookId);
                            break;
                        case STATE_TRIAL:
                            // While the shared isRead flag is set, a tap only shows a toast, so
                            // the book is not opened a second time.
                            if (DDConstants.isRead) {
                                ToastUtils.showMessage("正在努力打开书籍...");
                            } else {
                                //打开书籍
                                BookOpener.openBook(shelfBook, this, false, needsUpdate);
                                // needsUpdate is cleared after the first trial open, so later taps
                                // pass false.
                                if (needsUpdate) {
                                    needsUpdate = false;
                                }
                            }
                            break;
                        case STATE_READ:
                            if (DDConstants.isRead) {
                                ToastUtils.showMessage("正在努力打开书籍...");
                            } else {
                                BookOpener.openBook(shelfBook, this, false, false);
                            }
                            break;
                        case STATE_DOWNLOADING:
                            // Status 2, 3 and 8 pause the task. Status 4 and 6 resume it when the
                            // network is available. Status 5 opens the file. downloadTask is not
                            // null here, because STATE_DOWNLOADING is only ever assigned together
                            // with a non-null task.
                            switch (downloadTask.getStatus()) {
                                case 2:
                                case 3:
                                case 8:
                                    downloadManager.pauseTask(downloadTask);
                                    break;
                                case 4:
                                case 6:
                                    if (NetUtils.isNetworkAvailable(this)) {
                                        downloadManager.resumeTask(downloadTask);
                                    } else {
                                        ToastUtils.showStringRes(R.string.net_error);
                                    }
                                    break;
                                case 5:
                                    if (DDConstants.isRead) {
                                        ToastUtils.showMessage("正在努力打开书籍...");
                                    } else {
                                        BookOpener.openBook(shelfBook, this, false, false);
                                    }
                                    break;
                                default:
                                    break;
                            }
                            break;
                        case STATE_READ_DONE:
                            BookOpener.openBook(shelfBook, this, false, false);
                            break;
                    }
                }
            }
            break;
    }
}

/**
 * Builds a new bottom sheet on each call. It dims the window to alpha 0.65 while shown and
 * restores 1.0 on dismiss. The balance decides the buttons: 20 coins against a 30-coin book shows
 * only the recharge link, while 50 against 30 shows the confirm texts and hides recharge.
 */
private void showBuyPopup(int ownCoin, BookBean bookDetails) {
    View sharePopupView = getLayoutInflater()
            .inflate(R.layout.pop_book_details_pay_layout, null);
    payPopup = new PopupWindow(sharePopupView, WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT, true);
    payPopup.setBackgroundDrawable(new ColorDrawable());
    payPopup.setAnimationStyle(R.style.popup_bottom_anim);
    payPopup.showAtLocation(ll_main, Gravity.BOTTOM, 0, 0);
    WeakReference<Activity> reference = new WeakReference<>(this);
    CommonUtils.animateWindowAlpha(reference.get(), 1.0f, 0.65f);
    payPopup.setOnDismissListener(() -> CommonUtils.animateWindowAlpha(reference.get(), 0.65f, 1.0f));
    ImageView closeImg = sharePopupView.findViewById(R.id.img_pop_pay_close);
    TextView bookNameText = sharePopupView.findViewById(R.id.tv_pop_pay_book_name);
    TextView authorText = sharePopupView.findViewById(R.id.tv_pop_pay_book_author);
    TextView needCoinText = sharePopupView.findViewById(R.id.tv_pop_pay_need_coin);
    TextView ownCoinText = sharePopupView.findViewById(R.id.tv_pop_pay_coin_balance);
    TextView ensureCoinText = sharePopupView.findViewById(R.id.tv_pop_pay_message);
    TextView messageText = sharePopupView.findViewById(R.id.tv_pop_pay_confirm);
    TextView rechargeText = sharePopupView.findViewById(R.id.tv_pop_pay_recharge);
    if (!TextUtils.isEmpty(bookDetails.bookName)) {
        bookNameText.setText(bookDetails.bookName);
    }
    if (!TextUtils.isEmpty(bookDetails.author)) {
        authorText.setText("作者：" + bookDetails.author);
    }
    // Concatenating with an empty string passes a String, because setText(int) would treat the
    // number as a resource id.
    ownCoinText.setText("" + ownCoin);
    needCoinText.setText("" + bookDetails.coin);
    if (ownCoin < bookDetails.coin) { //余额不足
        rechargeText.setVisibility(View.VISIBLE);
        ensureCoinText.setVisibility(View.GONE);
        messageText.setVisibility(View.GONE);
    } else {
        rechargeText.setVisibility(View.GONE);
        ensureCoinText.setVisibility(View.VISIBLE);
        messageText.setVisibility(View.VISIBLE);
    }
    closeImg.setOnClickListener(v -> payPopup.dismiss());
    rechargeText.setOnClickListener(v -> {  //立即充值
        ActivityNavigator.startActivity(getSelf(), RechargeActivity.class);
        payPopup.dismiss();
    });
    messageText.setOnClickListener(v -> {  //确认购买
        // The price sent with the purchase is the coin value of the bookDetails passed in when the
        // sheet was built.
        presenter.loadBookByPage(userId, bookId, bookDetails.coin);
        payPopup.dismiss();
    });
}

//接收发表评论后返回的结果
@Override
protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == 1002 && resultCode == Activity.RESULT_OK &&
            data != null && !TextUtils.isEmpty(data.getStringExtra("appreared_comment"))) {
        //重新加载数据
        pageIndex = 1;
        this.presenter.submitBookComment(bookId, pageIndex, pageSize, userId, token);
        this.presenter.loadBookComments(bookId, pageIndex, pageSize, 1, userId);
    }
}

/**
 * Only storage-permission results are handled. A grant calls loadBook whatever the current
 * bookState is, and a denial shows a toast. super is called for every result.
 */
@Override
public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    if (PermissionUtils.matchesReadWriteStorage(permissions)) {
        if (PermissionUtils.isReadWriteStorageGranted(permissions, grantResults)) {
            presenter.loadBook(userId, bookId);
        } else {
            ToastUtils.showStringRes(R.string.err_permission_read_write);
        }
    }
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
}

@Override
public void onDestroy() {
    // The anonymous listener calls back into this activity, so it is detached here. The task
    // itself is not removed from the manager.
    if (downloadTask != null && downloadTask.getDownloadListener() != null) {
        downloadTask.setDownloadListener(null);
    }
    super.onDestroy();
}

//下拉刷新
@Override
public void onRefresh() {
    if (commentAdapter != null) {
        commentAdapter.setEnableLoadMore(false);
    }
    pageIndex = 1;
    presenter.submitBookComment(bookId, pageIndex, pageSize, userId, token);
    this.presenter.loadBookComments(bookId, pageIndex, pageSize, 1, userId);
}

//上拉加载
@Override
public void onLoadMoreRequested() {
    // Pull-to-refresh is switched off while a load-more runs; showBookDetail, showMoreComments and
    // showError switch it back on. For example, after page 1 this asks for page 2.
    if (sr_details != null) {
        sr_details.setEnabled(false);
    }
    pageIndex += 1;
    this.presenter.loadBookComments(bookId, pageIndex, pageSize, 1, userId);

}

/**
 * Fills the header from the server's book record. When the book exists in the library, it also
 * recomputes bookState from the local shelf, attaches to any download the manager already holds,
 * and redraws the read button. When it does not exist, the buy, shelf and price views are hidden
 * and the read button becomes a want-to-read request.
 */
@Override
public void showBook(BookBean bookBean) {
    Logger.e("获取图书详情成功");
    //是否取消刷新
    if (sr_details != null && sr_details.isRefreshing()) {
        sr_details.setRefreshing(false);
    }
    commentAdapter.setEnableLoadMore(true);
    if (bookBean != null) {

        bookDetails = bookBean;
        Logger.e("bookDetails.md5=" + bookDetails.md5);

        // Re-enabled on every load, because showBookStatus and onShareDone may have disabled it.
        tv_read.setEnabled(true);
        if (bookBean.isExist == 0) {
            //如果图书库中不存在，则显示求读按钮
            tv_read.setText(R.string.want_to_read);
            priceText.setVisibility(View.GONE);
            tv_buy.setVisibility(View.GONE);
            tv_add_book_shelf.setVisibility(View.GONE);
        } else {
            //如果图书库中存在
            tv_buy.setVisibility(View.VISIBLE);
            tv_add_book_shelf.setVisibility(View.VISIBLE);
            // For example, coin 0 shows the free label and coin 30 shows "30柠檬币". A reader count
            // of 0 leaves the text empty.
            priceText.setText(bookBean.coin == 0 ? "免费" : bookBean.coin + "柠檬币");
            readPeopleText.setText(bookBean.beReadingPeopleNum == 0 ? "" : bookBean.beReadingPeopleNum + "人在读");
            // 刷新页面
            refreshBookState();
            updateReadButtonText();
            if (bookBean.isOnShelf == 0) {
                //如果这本书没有加入书架，则显示加入书架按钮
                tv_add_book_shelf.setText(R.string.add_book_shelf);
                tv_add_book_shelf.setEnabled(true);
            } else {
                //如果这本书已经加入了书架，则禁用加入书架按钮
                tv_add_book_shelf.setText(R.string.have_add_book_shelf);
                tv_add_book_shelf.setEnabled(false);
            }
            //实例化下载管理器
            downloadManager = DownloadService.getDownloadManager(ParentApplication.getInstance());
            //根据ID取出该本书籍的下载任务
            downloadTask = downloadManager.getTask(bookBean.getBookId());
            // The manager is app-level, so a task can already exist for this book id. The state is
            // then forced to downloading and a new listener replaces the old one.
            if (downloadTask != null) {
                //如果下载任务不为空，则设置下载状态改变的回调监听，更新进度
                bookState = STATE_DOWNLOADING;
                downloadTask.setDownloadListener(new DownloadCallback(new SoftReference<Object>(null)) {
                    @Override
                    public void notifyState(int status) {
                        updateDownloadProgress();
                    }
                });
            }
            // Called once directly, so the button shows the task's current status without waiting
            // for the next change. With no task it does nothing.
            updateDownloadProgress();
        }
        if (!TextUtils.isEmpty(bookBean.readingAbility)) {
            readAbilityText.setText(bookBean.readingAbility);
            readAbilityText.setVisibility(View.VISIBLE);
        } else {
            readAbilityText.setVisibility(View.GONE);
        }
        //加载图书封面
        ImageLoader.getInstance().loadBookCoverAlt(bookBean.coverUrl, coverImage);
        // Author "A" with category "B" gives "A | B". When both are empty, the previous text
        // stays.
        if (!TextUtils.isEmpty(bookBean.author) && !TextUtils.isEmpty(bookBean.categoryName)) {
            authorTypeText.setText(bookBean.author + " | " + bookBean.categoryName);
        } else if (!TextUtils.isEmpty(bookBean.author) && TextUtils.isEmpty(bookBean.categoryName)) {
            authorTypeText.setText(bookBean.author);
        } else if (TextUtils.isEmpty(bookBean.author) && !TextUtils.isEmpty(bookBean.categoryName)) {
            authorTypeText.setText(bookBean.categoryName);
        }

        if (bookBean.comments != null && bookBean.comments.total != 0) {
            commentTabText.setText("评论(" + bookBean.comments.total + ")");
        }
        if (!TextUtils.isEmpty(bookBean.bookDanName)) {
            // Only the first comma-separated tag is shown, so "x,y,z" shows "x". INVISIBLE, not
            // GONE, keeps the label's space in the layout.
            if (bookBean.bookDanName.contains(",")) {
                labelText.setText(bookBean.bookDanName.substring(0, bookBean.bookDanName.indexOf(",")));
            } else {
                labelText.setText(bookBean.bookDanName);
            }
            labelLayout.setVisibility(View.VISIBLE);
        } else {
            labelLayout.setVisibility(View.INVISIBLE);
        }
        bookNameText.setText(TextUtils.isEmpty(bookBean.bookName) ? "" : bookBean.bookName);
        introductionText.setText(TextUtils.isEmpty(bookBean.introduction) ? "" : bookBean.introduction);
        pressNameText.setText(TextUtils.isEmpty(bookBean.press) ? "" : "出版社：" + bookBean.press);
        pressTimeText.setText(TextUtils.isEmpty(bookBean.publicationDate) ? "" : "出版时间：" + bookBean.publicationDate);
        bookTypeText.setText(TextUtils.isEmpty(bookBean.categoryName) ? "" : "分类：" + bookBean.categoryName);
        wordNumberText.setText(bookBean.wordNum == 0 ? "" : "字数：" + bookBean.wordNum);
        commentNumText.setText(bookBean.commentUserNum + "位书友正在讨论这本书");
    } else {
        Logger.e("bookBean is null");
        ToastUtils.showStringRes(R.string.error_data);
    }
}

/**
 * Only re-enables pull-to-refresh; the book argument is not used.
 */
@Override
public void showBookDetail(BookBean bookBean) {
    Logger.e("获取图书详情更多成功");
    if (sr_details != null) {
        sr_details.setEnabled(true);
    }
}


/**
 * Runs after a successful add to shelf, as its log and toast show. It locks the shelf button and
 * saves the current shelf record to the local database when one exists.
 */
@Override
public void hideLoading() { //加入书架成功
    Logger.e("加入书架成功");
    ToastUtils.showStringRes(R.string.add_book_shelf_success);
    //禁用加入书架按钮
    tv_add_book_shelf.setEnabled(false);
    tv_add_book_shelf.setText(R.string.have_add_book_shelf);
    if (shelfBook != null) {
        ManagerHolder.getInstance().upsertBook(shelfBook, userId, shelfBook.bookId);

    }
}

@Override
public void showComments(BookCommentListBean commentListBean) {
    Logger.e("获取图书评论成功");
    //取消刷新
    if (sr_details != null && sr_details.isRefreshing()) {
        sr_details.setRefreshing(false);
    }
    commentAdapter.setEnableLoadMore(true);
    if (commentListBean != null && commentListBean.rows != null && commentListBean.rows.size() >= 1) {
        //添加评论到容器中
        commentList.clear();
        commentList.addAll(commentListBean.rows);
        // The adapter gets the response list itself, while commentList holds its own copy. Later
        // load-more pages are added to both.
        commentAdapter.setNewData(commentListBean.rows);
        commentTabText.setSelected(true);
        commentIndicator.setVisibility(View.VISIBLE);
        copyrightTabText.setSelected(false);
        copyrightIndicator.setVisibility(View.GONE);
        copyrightLayout.setVisibility(View.GONE);
        commentNumLayout.setVisibility(View.VISIBLE);
        emptyCommentText.setVisibility(View.GONE);
    } else {
        commentAdapter.setNewData(null);
        //显示评论
        commentTabText.setText(R.string.comment);
        emptyCommentText.setVisibility(View.VISIBLE);
    }
}

/**
 * Appends one page. A full page of pageSize (10) rows allows another load. A shorter page, for
 * example 7 rows, or an empty one ends loading, so no further page is requested.
 */
@Override
public void showMoreComments(BookCommentListBean commentListBean) {
    Logger.e("获取图书评论更多成功");
    if (sr_details != null) {
        sr_details.setEnabled(true);
    }
    if (commentListBean != null && commentListBean.rows != null && commentListBean.rows.size() >= 1) {
        commentList.addAll(commentListBean.rows);
        commentAdapter.addData(commentListBean.rows);
        if (commentListBean.rows.size() < pageSize) {
            commentAdapter.loadMoreEnd();
        } else {
            commentAdapter.loadMoreComplete();
        }
    } else {
        commentAdapter.loadMoreEnd();
    }
}

/**
 * Toggles the like state of the row at clickedPosition locally, without a reload. A liked comment
 * with 5 likes becomes unliked with 4, and an unliked one becomes liked with one more.
 */
@Override
public void onCollectDone() {
    Logger.e("点赞/取消成功");
    //点赞或取消点赞
    if (clickedPosition != -1) {
        if (commentAdapter.getData().get(clickedPosition).hasOwnLike == 0) {
            commentAdapter.getData().get(clickedPosition).hasOwnLike = 1;
            commentAdapter.getData().get(clickedPosition).likeCount++;
            ToastUtils.showStringRes(R.string.praise_success); //点赞成功
        } else {
            commentAdapter.getData().get(clickedPosition).hasOwnLike = 0;
            commentAdapter.getData().get(clickedPosition).likeCount--;
            ToastUtils.showStringRes(R.string.cancel_success); //取消成功
        }
        //因为添加了头布局，所以刷新的position需要加一
        commentAdapter.notifyItemChanged(++clickedPosition);
        clickedPosition = -1;
    }
}

/**
 * After a want-to-read request the button is disabled, so the request cannot be sent twice.
 * showBook enables it again on the next load.
 */
@Override
public void onShareDone() {  //想读之后的回调
    Logger.e("书籍想读成功");
    tv_read.setEnabled(false);
    ToastUtils.showMessage("感谢您的反馈，我们将会很快更新此书");
}

/**
 * Receives the download address, decryption key and md5, and requires bookDetails to be set
 * already. An empty md5 disables the read button with a no-resource message. Otherwise bookDetails
 * takes the new md5, shelfBook is filled from bookDetails, and the download starts.
 */
@Override
public void showBookStatus(BookBean successResponse) {
    Logger.e("获取书籍下载地址成功");
    String bookUrl = successResponse.getBookUrl();
    Logger.e("下载地址：bookUrl=" + successResponse.getBookUrl());
    //保存秘钥，以便解密
    secretKey = successResponse.getSecretKey();
    md5 = successResponse.getMd5();
    Logger.e("下载 bookBean.md5=" + successResponse.getMd5());
    if (TextUtils.isEmpty(md5)) {
        ToastUtils.showStringRes(R.string.error_not_have_resource);
        tv_read.setText(R.string.error_not_have_resource);
        tv_read.setEnabled(false);
    } else {
        //更新bookDetails 信息
        bookDetails.md5 = md5;
        if (shelfBook == null) {
            shelfBook = new BookBean();
        }
        //更新加入书架的图书
        updateShelfBook(secretKey, md5, bookUrl);
        //开始下载图书
        startDownload(bookUrl);
    }
}


/**
 * Handles a successful purchase. It drops any trial download and file, reuses or rebuilds the
 * shelf record, marks the record bought and saves it, and stores the new coin balance. Last, it
 * deletes the old file on a background task and then downloads the full copy.
 */
@Override
public void showBookShare(final BookBean bookBean) {
    Logger.e("书籍购买成功");
    ToastUtils.showStringRes(R.string.buy_success);
    clearDownloadState();

    // A record for this user and book is reused. Otherwise every record that queryByField returns
    // for this book id is deleted from the database before a new one is built.
    List<BookBean> beans = ManagerHolder.getInstance().queryByUserAndField(userId, bookId + "");
    //如果图书库中已经存在此图书，则从数据库中直接获取对象
    if (beans != null && beans.size() > 0) {
        shelfBook = beans.get(0);
    } else {
        //从数据库中删除试读的书籍
        List<BookBean> bookBeans = ManagerHolder.getInstance().queryByField(bookId + "");
        if (bookBeans != null && bookBeans.size() > 0) {
            for (BookBean bean : bookBeans) {
                ManagerHolder.getInstance().delete(bean); // 删除数据库里面的
            }
        }
        shelfBook = new BookBean();
        updateShelfBook(bookBean.getSecretKey(), bookBean.getMd5(), bookDetails.getBookUrl());
    }
    tv_buy.setText(R.string.have_buy);
    tv_buy.setEnabled(false);
    //更新用户的柠檬币余额
    UserInfoBean userInfoBean = LoginInfo.getInstance().getUserInfo();
    // The balance after purchase comes from the response's currentCoin. It is stored back into
    // LoginInfo, so the next purchase sheet shows it.
    userInfoBean.coin = bookBean.currentCoin;
    LoginInfo.getInstance().setUserInfo(userInfoBean);
    bookState = STATE_DOWNLOAD;
    //更新bookDetails 和 bookShelf
    bookDetails.setIsHaveBuy(1);
    bookDetails.setMd5(bookBean.md5);
    shelfBook.setIsHaveBuy(1);
    shelfBook.setSecretKey(bookBean.getSecretKey());
    shelfBook.setMd5(bookBean.getMd5());
    shelfBook.setPercent(0.0);
    shelfBook.setBookUrl(bookBean.getBookUrl());
    shelfBook.setLastUpdateTime("" + System.currentTimeMillis());
    shelfBook.isOnShelf = 1;
    // userId must be a numeric string; Integer.parseInt throws NumberFormatException otherwise.
    shelfBook.setUserId(Integer.parseInt(userId));
    ManagerHolder.getInstance().upsertBook(shelfBook, userId, bookId);
    //刷新页面
    refreshBookState();
    updateReadButtonText();
    //清理试读文件，并开始下载
    new CleanupAndDownloadTask(this, bookBean.getBookUrl()).execute();
}

/**
 * Removes the tracked task from the manager. For a shelf record not marked bought, it also deletes
 * the trial file. showBookShare calls it before replacing shelfBook, so it acts on the previous
 * record.
 */
private void clearDownloadState() {
    if (downloadTask != null) {
        downloadManager.deleteTask(downloadTask);
        downloadTask = null;
        Log.e("BookDetailsActivity", "删除下载任务");
    }
    if (shelfBook != null) {
        //是否购买了这本书
        int isBuy = shelfBook.getIsHaveBuy();
        if (isBuy == 0) { //如果(书店中的书)没有购买
            if (!TextUtils.isEmpty(shelfBook.getFilePath())) {
                //删除试读本
                File file = new File(shelfBook.getFilePath());
                if (file.exists() && file.delete()) {
                    Log.e("BookDetailsActivity", "删除试读本");
                }
            }
        }
    }
}

/**
 * Holds the activity through a WeakReference. If the activity has been collected by either step,
 * that step does nothing. doInBackground reads the activity's fields from a worker thread.
 */
private static class CleanupAndDownloadTask extends AsyncTask<String, Void, Void> {
    private WeakReference<BookDetailsActivity> reference;
    private String bookUrl;

    CleanupAndDownloadTask(BookDetailsActivity activity, String bookUrl) {
        this.bookUrl = bookUrl;
        reference = new WeakReference<>(activity);
    }

    @Override
    protected Void doInBackground(String... params) {
        BookDetailsActivity activity = reference.get();
        if (activity == null) {
            return null;
        }
        if (activity.downloadTask != null) {
            activity.downloadManager.cancelTask(activity.downloadTask);
        }
        if (activity.shelfBook != null) {
            String filePath = activity.shelfBook.getFilePath();
            if (!TextUtils.isEmpty(filePath) && new File(filePath).delete()) {
                Log.e("BookDetailsActivity", "删除试读本成功");
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        BookDetailsActivity activity = reference.get();
        if (activity != null) {
            // onPostExecute runs on the main thread, so the download is created and added from
            // there.
            activity.startDownload(bookUrl);
        }
    }
}

/**
 * Needs shelfBook and bookDetails to be set. It builds the save path, deletes old files for it,
 * stores the path and url in the shelf record and saves it. It then creates a task with the
 * encoded url, keyed by book id, and hands it to the manager. With no storage directory it only
 * shows a toast; if the builder throws DownloadException, a toast is shown and bookState is left
 * as it was.
 */
private void startDownload(String bookUrl) {
    if (StorageUtils.getStorageDir(this) != null) {
        String filePath = FileUtils.buildBookFilePath(this,
                shelfBook.userId, bookDetails.getBookId(), bookDetails.getBookName(), bookUrl, "ralrato_parent");
        try {
            Logger.e("downLoad url=" + bookUrl);
            //删除老版本的文件
            deleteOldFiles(filePath);
            shelfBook.filePath = filePath;
            shelfBook.loadUrl = bookUrl;
            //更新书架中的书籍
            ManagerHolder.getInstance().upsertBook(shelfBook, userId, bookId);
            Logger.logWithTag("bookFilePath---", filePath);
            Logger.print("BookDetails---url----" + CommonUtils.buildEncodedPath(bookUrl));
            downloadTask = new DownloadTask.DownloadTaskBuilder().setUrl(CommonUtils.buildEncodedPath(bookUrl), bookDetails.getBookId()).
                    setSavePath(filePath).build();
            downloadTask.setDownloadListener(new DownloadCallback(new SoftReference<Object>(null)) {
                @Override
                public void notifyState(int status) {
                    updateDownloadProgress();
                }
            });
            // In this state a read tap pauses, resumes or opens the book, depending on the task
            // status.
            bookState = STATE_DOWNLOADING;
            //添加任务到下载管理者里面
            downloadManager.addTask(downloadTask);
        } catch (DownloadException e) {
            ToastUtils.showMessage("文件无法下载");
        }
    } else {
        ToastUtils.showStringRes(R.string.error_check_sd_card);
    }
}

/**
 * Copies identity and display fields from bookDetails into shelfBook and sets the given key, md5
 * and url. Progress resets to 0, the timestamp to now, and filePath to empty, so the record points
 * at no file until startDownload sets one. Does nothing when shelfBook is null.
 */
private void updateShelfBook(String secretKey, String md5, String bookUrl) {
    //更新图书
    if (shelfBook != null) {
        shelfBook.setBookId(bookDetails.getBookId());
        shelfBook.setAuthor(bookDetails.getAuthor());
        shelfBook.setBookName(bookDetails.getBookName());
        shelfBook.setCoverUrl(bookDetails.getCoverUrl());
        shelfBook.setMd5(md5);
        shelfBook.setPercent(0.0);
        shelfBook.lastUpdateTime = "" + System.currentTimeMillis();
        shelfBook.filePath = "";
        shelfBook.setMedia(bookDetails.getMedia());
        shelfBook.setSecretKey(secretKey);
        shelfBook.setBookUrl(bookUrl);
        shelfBook.setIsHaveBuy(bookDetails.getIsHaveBuy());
        shelfBook.setIsOnShelf(bookDetails.isOnShelf);
        shelfBook.setGroupName(bookDetails.groupName);
        shelfBook.setUserId(Integer.parseInt(userId));
    }
}

//删除加密的文件和解密后的文件
private void deleteOldFiles(String filePath1) {

    if (!TextUtils.isEmpty(filePath1)) {
        File filePathFile = new File(filePath1);
        boolean exists = filePathFile.exists();
        // The non-short-circuit & means delete() always runs; the log appears only when the file
        // existed and was removed.
        if (filePathFile.delete() & exists) {
            Logger.print("更新 删除旧的书籍文件----" + filePath1);
        }
        if (bookDetails != null) {
            String dangFilePath = FileUtils.buildBookFilePath(this, shelfBook.userId, bookDetails.getBookId(),
                    bookDetails.getBookName(), shelfBook.bookUrl, "lemon_download");
            Logger.e("解密文件路径---->" + dangFilePath);
            File dangFilePathFile = new File(dangFilePath);
            // Here too both exists() and delete() run, and the log needs both to return true.
            if (dangFilePathFile.exists() & dangFilePathFile.delete()) {
                Logger.print("更新 删除旧的解密后的书籍文件----" + filePath1);
            }
        }
    }
}

/**
 * Writes the current task status onto the read button, and skips everything once the activity is
 * no longer alive. Status 0 and 5 both switch to STATE_READ and recompute the state from the
 * database.
 */
private void updateDownloadProgress() {
    if (com.ralrato.parentbase.http.HttpUtil.isAlive(getSelf())) {
        if (downloadTask != null) {
            switch (downloadTask.getStatus()) {
                case 0:
                case 5:
                    bookState = STATE_READ; //下载完成，设置为阅读
                    refreshBookState();
                    updateReadButtonText();
                    break;
                case 1:
                    tv_read.setText(R.string.connecting);
                    break;
                case 2:
                    // Integer percent of bytes: progress 512000 of size 2048000 gives 25. With
                    // size 0, the double division gives NaN or infinity, which the int cast turns
                    // into 0 or Integer.MAX_VALUE.
                    tv_read.setText("下载 " + (int) (downloadTask.getProgress() * 100.0 / downloadTask.getSize()) + "%");
                    break;
                case 3:
                    tv_read.setText(R.string.wait_for);
                    break;
                case 4:
                    tv_read.setText(R.string.continues);
                    break;
                case 6:
                    //出现错误时，已有进度则显示继续下载
                    if (downloadTask.getProgress() > 100L) {
                        tv_read.setText(R.string.continues);
                    } else {
                        ToastUtils.showStringRes(R.string.error_down_please_again);
                        downloadManager.cancelTask(downloadTask);
                        refreshBookState();
                        updateReadButtonText();
                    }
                    break;
                case 8:
                    tv_read.setText("下载 " + (int) (downloadTask.getProgress() * 100.0 / downloadTask.getSize()) + "%");
                    // This status is shown as a percentage, and the task is resumed right away.
                    downloadManager.resumeTask(downloadTask);
                    break;
                default:
                    break;
            }
        }
    }
}

/**
 * Sets bookState and the buy button from bookDetails and the local shelf record for this user and
 * book. With a record, a different md5 gives STATE_UPDATE. With the same md5: bought with an
 * existing file gives STATE_READ, bought without one STATE_DOWNLOAD, unbought with a file
 * STATE_TRIAL, and unbought without one STATE_FREE_TRIAL. Without a record it builds a new,
 * unsaved shelfBook and picks STATE_DOWNLOAD if bought, else STATE_FREE_TRIAL.
 */
private void refreshBookState() {
    int isHaveBuy = bookDetails.getIsHaveBuy() == 1 ? 1 : 0;
    List<BookBean> beans = ManagerHolder.getInstance().queryByUserAndField(userId, bookId + "");
    //如果图书库中已经存在此图书，则从数据库中直接获取对象
    if (beans != null && beans.size() != 0) {
        shelfBook = beans.get(0);

        Logger.e(shelfBook.bookId + "书籍存在");
        // The comparison ignores case, so "AB12" and "ab12" count as the same version.
        boolean isSameMd5 = shelfBook.getMd5().equalsIgnoreCase(bookDetails.getMd5());
        Logger.e("bookShelf.getMd5()=" + shelfBook.getMd5() + ",bookDetails.getMd5()=" + bookDetails.getMd5());
        //书架中的MD5 是否与服务器返回的一致，不一致则需要更新
        if (!isSameMd5) {
            bookState = STATE_UPDATE;
            needsUpdate = true;
        } else {
            //如果没有购买这本书
            if (isHaveBuy == 0) {
                //如果试读本存在
                if (!TextUtils.isEmpty(shelfBook.filePath) && new File(shelfBook.filePath).exists()) {
                    bookState = STATE_TRIAL; //已试读
                } else {
                    bookState = STATE_FREE_TRIAL; //点击则以试读的下载方式下载
                }

            } else { //如果已经购买了这本书
                //如果文件路径存在
                if (!TextUtils.isEmpty(shelfBook.filePath) && new File(shelfBook.filePath).exists()) {
                    bookState = STATE_READ;
                } else {
                    bookState = STATE_DOWNLOAD;
                }
            }
        }

        if (isHaveBuy != 0) {  //已经购买了
            tv_buy.setText(R.string.have_buy);
            tv_buy.setEnabled(false);
        } else { //没有购买
            tv_buy.setText(R.string.buy_now);
            tv_buy.setEnabled(true);
        }
    } else {
        bookState = STATE_FREE_TRIAL;
        Logger.e("书籍不存在");
        if (isHaveBuy != 0) {  //已经购买了
            tv_buy.setText("已购买");
            tv_buy.setEnabled(false);
            bookState = STATE_DOWNLOAD;
        } else { //没有购买
            tv_buy.setText("立即购买");
            tv_buy.setEnabled(true);
        }
        shelfBook = new BookBean();
        updateShelfBook("", bookDetails.getMd5(), bookDetails.getBookUrl());
    }
}

/**
 * Shared failure path. It re-enables refresh and load-more, and if a load-more was in flight it
 * rolls pageIndex back, for example from 3 to 2, so the next attempt asks for the same page.
 */
@Override
public void showError(int errorCode, String msg) {
    //取消刷新
    if (sr_details != null) {
        sr_details.setEnabled(true);
        sr_details.setRefreshing(false);
    }
    //取消评论加载更多
    if (commentAdapter != null) {
        if (commentAdapter.isLoading()) {
            pageIndex--;
            commentAdapter.loadMoreFail();
        }
        commentAdapter.setEnableLoadMore(true);
    }
    ToastUtils.showMessage(msg);
}


/**
 * Event-bus subscriber delivered on the main thread. A CommentOrder with start 1 reloads page 1 of
 * the book and the comments; any other value is ignored.
 */
@Subscribe(threadMode = ThreadMode.MAIN)
public void CircleAction(CommentOrder action) {
    if (action != null && action.start == 1) {
        //重新加载数据
        pageIndex = 1;
        this.presenter.submitBookComment(bookId, pageIndex, pageSize, userId, token);
        this.presenter.loadBookComments(bookId, pageIndex, pageSize, 1, userId);
    }
}

/**
 * Inner adapter with one row per comment, starting from an empty list. convert hands each row to
 * bindCommentItem.
 */
private class CommentAdapter extends BaseQuickAdapter<BookCommentBean, BaseViewHolder> {
    CommentAdapter() {
        super(R.layout.item_book_details_comment_layout, new ArrayList<>());
    }

    @Override
    protected void convert(BaseViewHolder helper, BookCommentBean item) {
        bindCommentItem(helper, item);
    }

    protected void bindCommentItem(BaseViewHolder helper, BookCommentBean item) {
        ImageView headImg = helper.getView(R.id.img_item_book_details_comment_head);
        ImageView praiseImg = helper.getView(R.id.img_item_book_details_comment_praise);
        ImageView starImg1 = helper.getView(R.id.img_item_book_details_comment_start1);
        ImageView starImg2 = helper.getView(R.id.img_item_book_details_comment_start2);
        ImageView starImg3 = helper.getView(R.id.img_item_book_details_comment_start3);
        ImageView starImg4 = helper.getView(R.id.img_item_book_details_comment_start4);
        ImageView starImg5 = helper.getView(R.id.img_item_book_details_comment_start5);

        // The four click targets registered here route taps to the item-child listener set in
        // onFinish2. Taps elsewhere on the row are not handled.
        helper.setText(R.id.tv_item_book_details_praise_num, "" + item.likeCount)
                .setText(R.id.tv_item_book_details_comment_num, "" + item.commentCount)
                .setText(R.id.tv_item_book_details_comment_name, TextUtils.isEmpty(item.nickName) ? "" : item.nickName)
                .setText(R.id.tv_item_book_details_comment_content, TextUtils.isEmpty(item.content) ? "" : item.content)
                .setText(R.id.tv_item_book_details_comment_time, TextUtils.isEmpty(item.retime) ? "" : DateUtils.formatTimeAgo(item.retime))
                .addOnClickListener(R.id.img_item_book_details_comment_head)
                .addOnClickListener(R.id.tv_item_book_details_comment_name)
                .addOnClickListener(R.id.img_item_book_details_comment_praise)
                .addOnClickListener(R.id.img_item_book_details_comment);

        //设置头像
        ImageLoader.getInstance().loadChildHead(item.headImgUrl, headImg);
        //设置是否点赞
        if (item.hasOwnLike == 0) { //未赞
            praiseImg.setSelected(false);
        } else {
            praiseImg.setSelected(true);
        }
        //设置星级
        starImg1.setSelected(false);
        starImg2.setSelected(false);
        starImg3.setSelected(false);
        starImg4.setSelected(false);
        starImg5.setSelected(false);
        if (item.rating != 0) {

            switch (item.rating) {
                case 1:
                    starImg1.setSelected(true);
                    starImg2.setSelected(false);
                    starImg3.setSelected(false);
                    starImg4.setSelected(false);
                    starImg5.setSelected(false);
                    break;
                case 2:
                    starImg1.setSelected(true);
                    starImg2.setSelected(true);
                    starImg3.setSelected(false);
                    starImg4.setSelected(false);
                    starImg5.setSelected(false);
                    break;
                case 3:
                    starImg1.setSelected(true);
                    starImg2.setSelected(true);
                    starImg3.setSelected(true);
                    starImg4.setSelected(false);
                    starImg5.setSelected(false);
                    break;
                case 4:
                    starImg1.setSelected(true);
                    starImg2.setSelected(true);
                    starImg3.setSelected(true);
                    starImg4.setSelected(true);
                    starImg5.setSelected(false);
                    break;
                case 5:
                    starImg1.setSelected(true);
                    starImg2.setSelected(true);
                    starImg3.setSelected(true);
                    starImg4.setSelected(true);
                    starImg5.setSelected(true);
                    break;
            }
        }
    }
}
}
