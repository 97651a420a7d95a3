/*
 * Shows the user's bookshelf as a grid of group rows, single-book rows and a trailing add tile,
 * and runs an edit mode for deleting or regrouping books. The presenter loads the shelf in
 * onResume or on swipe refresh, and showBooks syncs each book into the local store through
 * ManagerHolder before rebuilding the adapter rows. setEditMode(false) opens a bottom popup whose
 * buttons act on books marked isDelete. Deleting goes through presenter.searchBooks and is
 * finished by hideLoading; moving goes through presenter.loadBookTag and is finished by
 * onRefreshDone, which reloads the shelf.
 */
package com.ralrato.parent.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.ralrato.parent.R;
import com.ralrato.parent.bean.BookBean;
import com.ralrato.parent.bean.BookShelfBean;
import com.ralrato.parent.bean.UpdateBookBean;
import com.ralrato.parent.ui.activity.BookDetailsActivity;
import com.ralrato.parent.ui.activity.BookGroupActivity;
import com.ralrato.parent.ui.contract.BookListContract;
import com.ralrato.parent.ui.presenter.BookGroupPresenter;
import com.ralrato.parent.utils.ActivityNavigator;
import com.ralrato.parent.utils.CommonUtils;
import com.ralrato.parent.utils.FileUtils;
import com.ralrato.parent.utils.ImageLoader;
import com.ralrato.parent.utils.ManagerHolder;
import com.ralrato.parent.utils.ToastUtils;
import com.ralrato.parent.utils.log.Logger;
import com.ralrato.parent.widget.CreateGroupDialog;
import com.ralrato.parent.widget.GroupSelectDialog;
import com.ralrato.parent.widget.PromptDialog;
import com.ralrato.parentbase.utils.SpUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 书架界面
 */

public class BookShelfFragment extends BaseFragment<BookListContract.Presenter>
        implements SwipeRefreshLayout.OnRefreshListener, BookListContract.View2 {

    @BindView(R.id.rv_book_shelf)
    RecyclerView rv_shelf;

    @BindView(R.id.cl_main)
    ConstraintLayout cl_main;

    @BindView(R.id.sr_book_shelf)
    SwipeRefreshLayout sr_bookShelf;

    /**
     * 是否能够进入编辑模式，true=编辑模式
     */
    private boolean isEditing;
    /**
     * 选中的书的id，number类型，多本书，逗号分隔
     */
    private String deleteBookIds;
    /**
     * Read from SpUtils in initViews and passed to every presenter and ManagerHolder call; it is
     * also fed to Integer.parseInt, so it must hold a decimal integer for showBooks and
     * hideLoading to work.
     */
    private String userId;

    /**
     * Its data list is the only store of shelf rows; click handling, edit state and deletion all
     * index into shelfAdapter.getData() directly.
     */
    private ShelfAdapter shelfAdapter;
    /**
     * Created anew each time edit mode starts; while it is non-null and showing, onResume skips
     * reloading, so a reload cannot replace the rows and lose the books currently marked for
     * deletion.
     */
    private PopupWindow editPopup;

    /**
     * Set by the host through setEditCallback; every use checks for null, so without a callback
     * the fragment still works but sends no add-tile or edit-finished notice.
     */
    private EditCallback editCallback;
    private int selectedPosition = -1;

    /**
     * 选中的删除或者移动的书的List
     */
    private List<BookBean> deleteList;

    /**
     * 选中的分组名
     */
    private String selectedGroup;

    /**
     * 1:移动书籍到已有分组
     * 2：移动图书到新建分组
     */
    private int operationType;
    /**
     * 删除按钮
     */
    private ConstraintLayout deleteLayout;
    /**
     * These six views are looked up from the popup content in setEditMode, so they are null until
     * edit mode has been entered once; the click handler only touches them while isEditing is
     * true, which is set on that same path.
     */
    private TextView deleteText;
    private ImageView deleteIcon;
    /**
     * 移动按钮
     */
    private ConstraintLayout moveLayout;
    private TextView moveText;
    private ImageView moveIcon;

    @Override
    protected int showEmpty() {
        // Hands the bookshelf layout resource to BaseFragment.
        return R.layout.fragment_bookshelf;
    }

    @Override
    protected void initViews(View view, ViewGroup viewGroup, Bundle savedInstanceState) {

        // The presenter is created here and is then used by onResume, onRefresh, the popup buttons
        // and onRefreshDone, with this fragment receiving its results through the View2 callbacks.
        presenter = new BookGroupPresenter(getActivity(), this);

        sr_bookShelf.setColorSchemeResources(R.color.color_3794ff);
        // Swipe-to-refresh calls onRefresh, which reloads the shelf; setEditMode disables this
        // gesture while editing.
        sr_bookShelf.setOnRefreshListener(this);
        shelfAdapter = new ShelfAdapter();
        CommonUtils.setupStaggeredList(rv_shelf, 1, 3);
        rv_shelf.setAdapter(shelfAdapter);
        // Taps are detected by RecyclerItemClickListener rather than by per-view listeners, so one
        // handler dispatches on the row type held in BookShelfBean.type.
        rv_shelf.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), rv_shelf, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // getChildAdapterPosition reports -1 (RecyclerView.NO_POSITION) for a child that
                // has no adapter position, such as one being removed, so such taps are only
                // logged.
                if (position != -1) {
                    BookShelfBean bookShelfBean = shelfAdapter.getData().get(position);
                    switch (bookShelfBean.type) {
                        // Type 1 is a group row; in edit mode group rows ignore taps because only
                        // single books can be selected.
                        case 1:
                            if (isEditing) {
                                Logger.e("isDelete=true");
                                break;
                            }
                            //收集除当前分组外的其他分组名
                            List<String> group = new ArrayList<>();
                            for (int index = 0; index < shelfAdapter.getData().size(); index++) {
                                if (index != position) {
                                    if (shelfAdapter.getData().get(index).type == 1) {
                                        group.add(shelfAdapter.getData().get(index).groupName);
                                    }
                                }
                            }

                            Intent intent = new Intent(getActivity(), BookGroupActivity.class);
                            // The name list is attached only when another group exists, so with a
                            // single group BookGroupActivity receives no parent_list extra at all;
                            // the group's own book list always travels as parent_bean.
                            if (group.size() > 0) {
                                intent.putExtra("parent_list", (Serializable) group);
                            }

                            intent.putExtra("parent_bean", (Serializable) bookShelfBean.group);
                            startActivity(intent);
                            break;
                        // Type 2 is a single ungrouped book: in edit mode a tap toggles its
                        // isDelete mark and rebinds only that row, otherwise it opens
                        // BookDetailsActivity with the book id.
                        case 2:
                            BookBean bookBean = bookShelfBean.bookBean;
                            if (isEditing) {
                                bookBean.isDelete = !bookBean.isDelete;
                                shelfAdapter.notifyItemChanged(position);
                                // Selecting a book can only make the selection non-empty, so the
                                // buttons switch to their enabled look without scanning the list.
                                if (bookBean.isDelete) {
                                    deleteLayout.setEnabled(true);
                                    moveLayout.setEnabled(true);
                                    deleteText.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_111111));
                                    moveText.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_111111));
                                    deleteIcon.setImageResource(R.drawable.icon_book_shelf_delete_select);
                                    moveIcon.setImageResource(R.drawable.icon_book_shelf_move_select);
                                } else {
                                    //只要还有选中的书，按钮就保持可用
                                    boolean isEnable = false;
                                    try {
                                        // Deselecting needs a full scan: with books A and B
                                        // marked, unmarking A leaves B selected and the buttons
                                        // stay enabled, while unmarking the last marked book
                                        // disables them.
                                        for (BookShelfBean bookShelfDelete : shelfAdapter.getData()) {
                                            if (bookShelfDelete.bookBean == null) {
                                                continue;
                                            }

                                            if (bookShelfDelete.bookBean.isDelete) {
                                                isEnable = true;
                                                break;
                                            }

                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    try {
                                        if (isEnable) {
                                            deleteLayout.setEnabled(true);
                                            moveLayout.setEnabled(true);
                                            deleteText.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_111111));
                                            moveText.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_111111));
                                            deleteIcon.setImageResource(R.drawable.icon_book_shelf_delete_select);
                                            moveIcon.setImageResource(R.drawable.icon_book_shelf_move_select);
                                        } else {
                                            deleteLayout.setEnabled(false);
                                            moveLayout.setEnabled(false);
                                            deleteText.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_cccccc));
                                            moveText.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_cccccc));
                                            deleteIcon.setImageResource(R.drawable.icon_book_shelf_delete_normal);
                                            moveIcon.setImageResource(R.drawable.icon_book_shelf_move_normal);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                ActivityNavigator.startActivityWithInt(getActivity(), BookDetailsActivity.class, "parent_id", bookBean.bookId);
                            }
                            break;
                        // Type 3 is the trailing add tile that showBooks appends; outside edit
                        // mode it forwards to the host through onAddClick.
                        case 3:
                            if (isEditing) {
                                Logger.e("isDelete=true");
                                break;
                            }

                            if (editCallback != null) {
                                editCallback.onAddClick();
                            }
                            break;
                    }
                } else {
                    Logger.e("position = -1");
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        }));

        userId = SpUtils.getUserId(getActivity());
    }

    /**
     * 显示编辑状态
     */
    private void showEditState() {
        // Marks each ungrouped book row as editable and clears any earlier selection, so every
        // edit session starts with nothing selected; group rows fail the group check and rows with
        // bookId -1 fail the id check.
        for (BookShelfBean bookShelfBean : shelfAdapter.getData()) {
            if (bookShelfBean.group == null || bookShelfBean.group.size() == 0) {
                if (bookShelfBean.bookBean != null && bookShelfBean.bookBean.bookId != -1) {
                    bookShelfBean.bookBean.isEdit = true;
                    bookShelfBean.bookBean.isDelete = false;
                }
            }

        }

        // notifyDataSetChanged rebinds every row so the adapter shows or hides the selection icon
        // from isEdit.
        shelfAdapter.notifyDataSetChanged();
    }

    private void hideEditState() {
        // Unlike showEditState it leaves isDelete untouched and has no group check; any row whose
        // bookBean is set and whose id is not -1 loses its isEdit flag.
        for (int index = 0; index < shelfAdapter.getData().size(); index++) {
            BookShelfBean bookShelfBean = shelfAdapter.getData().get(index);
            BookBean bookBean = bookShelfBean.bookBean;
            if (bookBean != null && bookBean.bookId != -1) {
                bookBean.isEdit = false;
            }
        }

        // This full refresh also repaints rows that hideLoading removed from the data list without
        // an item notification.
        shelfAdapter.notifyDataSetChanged();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloading while the edit popup is up would rebuild the BookBean objects and drop their
        // isDelete marks, so the load waits until editing ends.
        if (editPopup == null || !editPopup.isShowing()) {
            presenter.loadBooks(userId);
        }
    }

    /**
     * 设置进入或退出编辑模式
     *
     * @param isShow 编辑模式或者显示模式
     */
    public void setEditMode(boolean isShow) {
        // The flag is inverted: setEditMode(false) enters edit mode and setEditMode(true) returns
        // to the normal display, and swipe refresh is enabled only in the latter.
        isEditing = !isShow;
        sr_bookShelf.setEnabled(isShow);
        if (isShow) {
            // Leaving edit mode dismisses the popup, which also runs its dismiss listener, then
            // drops any pending delete selection.
            if (editPopup != null) {
                if (editPopup.isShowing()) {
                    editPopup.dismiss();
                }
            }

            deleteBookIds = null;
            if (deleteList != null) {
                deleteList.clear();
                deleteList = null;
            }

            hideEditState();
        } else {
            View contentView = getLayoutInflater().inflate(R.layout.pop_book_shelf_edit_book_layout, null);
            // Focusable is passed as true to the constructor and then turned off, so the popup
            // takes no focus and touches outside it reach the shelf underneath, which is how books
            // get selected while it is shown.
            editPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    true);
            editPopup.setFocusable(false);
            editPopup.setAnimationStyle(R.style.popup_bottom_anim);
            editPopup.setOutsideTouchable(false);
            editPopup.showAtLocation(cl_main, Gravity.BOTTOM, 0, 0);
            // Every way of closing the popup, including the explicit dismiss calls in setEditMode,
            // hideLoading and onRefreshDone, ends edit mode here and tells the host through
            // onEditFinished.
            editPopup.setOnDismissListener(() -> {
                isEditing = false;
                if (editCallback != null) {
                    editCallback.onEditFinished();
                }
                hideEditState();
            });

            // Rows switch to their editable look before the buttons are wired; both buttons start
            // disabled because showEditState has just cleared every selection.
            showEditState();
            deleteLayout = contentView.findViewById(R.id.cl_pop_book_shelf_delete);
            deleteText = contentView.findViewById(R.id.tv_pop_book_shelf_delete);
            deleteIcon = contentView.findViewById(R.id.img_pop_book_shelf_delete);
            moveLayout = contentView.findViewById(R.id.cl_pop_book_shelf_move);
            moveText = contentView.findViewById(R.id.tv_pop_book_shelf_move);
            moveIcon = contentView.findViewById(R.id.img_pop_book_shelf_move);
            deleteLayout.setEnabled(false);
            moveLayout.setEnabled(false);
            // Delete asks for confirmation first; only the confirm button builds the id list, and
            // cancel leaves the selection as it was.
            deleteLayout.setOnClickListener(v -> {
                PromptDialog promptDialog = new PromptDialog.PromptDialogBuilder(getActivity())
                        .setTitle("确定删除所选书籍？")
                        .setFirstButton(R.string.cancle, (dialog, which) -> dialog.dismiss())
                        .setSecondButton(R.string.confirm, (dialog, which) -> {
                            dialog.dismiss();
                            //获取选中删除的书的bookId组装id组，发送到服务器
                            deleteBookIds = null;
                            deleteList = new ArrayList<>();

                            Logger.d("size=" + shelfAdapter.getData().size());
                            // Ids are joined in shelf order: marking books 12 and 40 yields
                            // "12,40", which is sent with userId, while the marked BookBeans are
                            // kept in deleteList for hideLoading to remove afterwards.
                            for (BookShelfBean book : shelfAdapter.getData()) {
                                if (book.bookBean == null) {
                                    continue;
                                }

                                if (book.bookBean.isDelete) {
                                    deleteList.add(book.bookBean);
                                    Logger.d("bookId=" + book.bookBean.bookId);

                                    if (TextUtils.isEmpty(deleteBookIds)) {
                                        deleteBookIds = book.bookBean.bookId + "";
                                    } else {
                                        deleteBookIds = deleteBookIds + "," + book.bookBean.bookId;
                                    }
                                }
                            }

                            //判断是否有要删除的图书
                            if (!TextUtils.isEmpty(deleteBookIds)) {
                                Logger.d("deleteBookId=" + deleteBookIds);
                                //请求接口，删除图书
                                presenter.searchBooks(deleteBookIds, userId);
                            } else {
                                //说明用户点击删除图书的时候，没有选中任何图书
                                Logger.e("deleteList size = 0");
                                // With nothing marked the edit session is closed here by hand,
                                // doing the dismiss listener's work and also re-enabling swipe
                                // refresh.
                                isEditing = false;
                                if (editPopup != null) {
                                    if (editPopup.isShowing()) {
                                        editPopup.dismiss();
                                    }
                                }

                                if (editCallback != null) {
                                    editCallback.onEditFinished();
                                }

                                sr_bookShelf.setEnabled(true);
                                hideEditState();
                            }
                        })
                        .create();
                promptDialog.show();
            });

            moveLayout.setOnClickListener(v -> {
                // deleteList is rebuilt from the current marks on each tap, so the move uses
                // whatever is selected when the button is pressed.
                deleteList = new ArrayList<>();

                //收集已有分组和选中的书
                List<List<BookBean>> group = new ArrayList<>();
                for (BookShelfBean bookShelfBean : shelfAdapter.getData()) {
                    // A row with a non-empty group list counts as an existing group; any other row
                    // contributes its book only if marked, so books already inside a group are
                    // never collected here.
                    if ((bookShelfBean.group != null && bookShelfBean.group.size() > 0)) {
                        group.add(bookShelfBean.group);
                    } else {
                        if (bookShelfBean.bookBean != null) {
                            if (bookShelfBean.bookBean.isDelete) {
                                deleteList.add(bookShelfBean.bookBean);
                                Logger.d("bookId=" + bookShelfBean.bookBean.bookId + ",size=" + deleteList.size());
                            }
                        }
                    }
                }

                // If at least one group exists the user picks one of them and operationType
                // becomes 1; otherwise the user names a new group and it becomes 2, which
                // onRefreshDone uses to choose its message.
                if (group.size() > 0) {
                    Logger.e("group.size > 0");
                    GroupSelectDialog groupSelectDialog = new GroupSelectDialog(getActivity());
                    groupSelectDialog.showGroups(group, (groupName, position) -> {
                        if (deleteList != null && deleteList.size() > 0) {
                            List<UpdateBookBean> groupChangeDatas = new ArrayList<>();
                            Logger.e("deleteList=" + deleteList.get(0).bookId);
                            for (BookBean bookBean : deleteList) {
                                // Each selected book becomes one UpdateBookBean holding its id as
                                // a string, the target group name, an empty string and the current
                                // time in milliseconds; the list is serialized with fastjson and
                                // sent to loadBookTag.
                                groupChangeDatas.add(new UpdateBookBean("" + bookBean.bookId, groupName, "", System.currentTimeMillis()));
                            }

                            Logger.e("groupChangeDatas=" + JSON.toJSONString(groupChangeDatas));
                            operationType = 1;
                            selectedGroup = groupName;
                            presenter.loadBookTag(JSON.toJSONString(groupChangeDatas));

                        } else {
                            Logger.e("deleteList is null or size = 0");
                        }


                    });
                } else {
                    Logger.e("group.size = 0");

                    CreateGroupDialog createGroupDialog = new CreateGroupDialog(getActivity());
                    createGroupDialog.show(groupName -> {
                        // Same request as the existing-group path, but the name comes from
                        // CreateGroupDialog; an empty selection sends nothing and leaves edit mode
                        // open.
                        if (deleteList != null && deleteList.size() > 0) {
                            List<UpdateBookBean> groupChangeDatas = new ArrayList<>();
                            Logger.e("deleteList=" + deleteList.get(0).bookId);
                            for (BookBean bookBean : deleteList) {
                                groupChangeDatas.add(new UpdateBookBean("" + bookBean.bookId, groupName, "", System.currentTimeMillis()));
                            }

                            Logger.e("groupChangeDatas=" + JSON.toJSONString(groupChangeDatas));
                            operationType = 2;
                            selectedGroup = groupName;
                            presenter.loadBookTag(JSON.toJSONString(groupChangeDatas));

                        }
                    });
                }
            });
        }
    }

    @Override
    public void showBooks(List<BookBean> books1) {
        Logger.e("获取书架列表成功");

        // Stops the refresh spinner whether the load came from a swipe, onResume or onRefreshDone.
        if (sr_bookShelf != null) {
            if (sr_bookShelf.isRefreshing()) {
                sr_bookShelf.setRefreshing(false);
            }
        }

        List<BookShelfBean> bookShelfs = new ArrayList<>();
        if (books1 != null && books1.size() > 0) {
            // First pass: a stored row for this user and book keeps its own fields and takes the
            // server's display fields, while a book with no such row first has any rows returned
            // by queryByField for its id deleted and is then inserted fresh, including md5,
            // bookUrl and secretKey.
            for (BookBean bookBean1 : books1) {
                List<BookBean> dbBook = ManagerHolder.getInstance().queryByUserAndField(userId, bookBean1.bookId + "");
                if (dbBook != null && dbBook.size() > 0) {
                    Logger.e("books.size > 0");
                    BookBean dbBook1 = dbBook.get(0);
                    dbBook1.bookName = bookBean1.bookName;
                    dbBook1.coverUrl = bookBean1.coverUrl;
                    dbBook1.author = bookBean1.author;
                    dbBook1.percent = bookBean1.percent;
                    dbBook1.isHaveBuy = bookBean1.isHaveBuy;
                    dbBook1.wordNum = bookBean1.wordNum;
                    dbBook1.readingAbility = bookBean1.readingAbility;
                    dbBook1.lastUpdateTime = bookBean1.lastUpdateTime;
                    dbBook1.groupName = bookBean1.groupName;
                    ManagerHolder.getInstance().upsertBook(dbBook1, userId, bookBean1.bookId);
                } else {
                    Logger.e("books is null");
                    List<BookBean> bookBeans1 = ManagerHolder.getInstance().queryByField(bookBean1.bookId + "");
                    if (bookBeans1 != null && bookBeans1.size() > 0) {
                        for (BookBean bb : bookBeans1) {
                            ManagerHolder.getInstance().delete(bb);
                        }
                    }
                    BookBean bookBean = new BookBean();
                    bookBean.setBookId(bookBean1.bookId);
                    bookBean.setAuthor(bookBean1.author);
                    bookBean.setBookName(bookBean1.bookName);
                    bookBean.setCoverUrl(bookBean1.coverUrl);
                    bookBean.setMd5(bookBean1.md5);
                    bookBean.setPercent(bookBean1.percent);
                    bookBean.setLastUpdateTime(bookBean1.lastUpdateTime);
                    bookBean.setMedia(bookBean1.media);
                    bookBean.setBookUrl(bookBean1.bookUrl);
                    bookBean.setIsHaveBuy(bookBean1.isHaveBuy);
                    bookBean.setIsOnShelf(bookBean1.isOnShelf);
                    bookBean.setSecretKey(bookBean1.secretKey);
                    // Integer.parseInt throws NumberFormatException if userId is not a decimal
                    // integer.
                    bookBean.setUserId(Integer.parseInt(userId));
                    bookBean.setGroupName(bookBean1.groupName);
                    ManagerHolder.getInstance().upsertBook(bookBean, userId, bookBean1.bookId);
                }
            }

            // Keyed by group name so a group is listed once however many books share it: three
            // server books in group "A" give one map entry.
            Map<String, BookBean> map = new HashMap<>();

            //未分组的书直接加入，分组的书按分组名汇总
            for (BookBean bookBean : books1) {
                // Books without a group become type 2 rows directly; grouped books only register
                // their group name, and only when the local store holds books for that user and
                // group.
                if (TextUtils.isEmpty(bookBean.groupName)) {
                    bookShelfs.add(new BookShelfBean(2, bookBean, bookBean.lastUpdateTime));
                } else {
                    Logger.e("userId=" + userId + ",groupName=" + bookBean.groupName);
                    List<BookBean> groupList = ManagerHolder.getInstance().queryByUserAndType(userId, bookBean.groupName);
                    if (groupList != null && groupList.size() > 0) {
                        BookBean bean = map.get(bookBean.groupName);
                        if (bean == null) {
                            bean = new BookBean(bookBean.groupName);
                            map.put(bookBean.groupName, bean);
                        }
                    } else {
                        Logger.e("groupList is null");
                    }
                }
            }

            // Second pass: each group row is filled from the local store rather than from the
            // server list, sorted newest first, so the row's lastUpdateTime is that of its most
            // recent book.
            if (map.keySet().size() > 0) {
                Iterator<String> list = map.keySet().iterator();
                while (list.hasNext()) {
                    String groupName = list.next();
                    List<BookBean> bookBeanList = ManagerHolder.getInstance().queryByUserAndType(userId, groupName);
                    if (bookBeanList != null && bookBeanList.size() > 0) {
                        Collections.sort(bookBeanList, (o1, o2) -> o2.lastUpdateTime.compareTo(o1.lastUpdateTime));
                        bookShelfs.add(new BookShelfBean(1, bookBeanList, groupName, bookBeanList.get(0).lastUpdateTime));
                    } else {
                        Logger.e("groupList1 is null");
                    }
                }
            }


        }

        // All rows are sorted newest first, mixing groups and single books by that time; this sort
        // also removes any effect of the HashMap's iteration order.
        Collections.sort(bookShelfs, (o1, o2) -> o2.lastUpdateTime.compareTo(o1.lastUpdateTime));
        // The add tile is appended after sorting so it is always the last row, even when the
        // server returned no books.
        bookShelfs.add(new BookShelfBean(3));

        // setNewData replaces the whole list, which discards any isEdit and isDelete flags held by
        // the previous row objects.
        shelfAdapter.setNewData(bookShelfs);
    }

    @Override
    public void hideLoading() {
        Logger.e("删除书籍成功");

        // For each book in deleteList, finds the first shelf row with the same bookId, deletes two
        // local files built from its data, removes the stored record and drops the row from the
        // adapter list.
        if (deleteList != null && deleteList.size() >= 1) {


            for (int index = 0; index < deleteList.size(); index++) {
                for (int j = 0; j < shelfAdapter.getData().size(); j++) {
                    BookShelfBean bookShelfBean = shelfAdapter.getData().get(j);

                    if (bookShelfBean == null || bookShelfBean.bookBean == null) {
                        continue;
                    }

                    if (deleteList.get(index).bookId == bookShelfBean.bookBean.bookId) {
                        BookBean bookBean = bookShelfBean.bookBean;
                        List<BookBean> dbBook = ManagerHolder.getInstance().queryByUserAndField(userId, bookBean.bookId + "");
                        BookBean dbBookBean;
                        // The stored record is preferred as the source of bookUrl; without one the
                        // row's own BookBean is used.
                        if (dbBook != null && dbBook.size() > 0) {
                            dbBookBean = dbBook.get(0);
                        } else {
                            dbBookBean = bookShelfBean.bookBean;
                        }
                        // Two paths are built from the same book data, differing only in the last
                        // argument; the second file is only touched when this first path is
                        // non-empty.
                        String filePath = FileUtils.buildBookFilePath(getActivity(), Integer.parseInt(userId), bookBean.getBookId(),
                                bookBean.getBookName(), dbBookBean.bookUrl, "ralrato_parent");

                        if (!TextUtils.isEmpty(filePath)) {
                            File file = new File(filePath);
                            boolean exists = file.exists();
                            // The non-short-circuit & evaluates delete() even when exists()
                            // returned false, and the log line appears only when both calls
                            // returned true.
                            if (exists & file.delete()) {
                                Logger.d("更新 删除旧的书籍文件----" + filePath);
                            }

                            String decryptionFilePath = FileUtils.buildBookFilePath(getActivity(), Integer.parseInt(userId), bookBean.getBookId(),
                                    bookBean.getBookName(), dbBookBean.bookUrl, "lemon_download");
                            Logger.e("解密文件路径---->" + decryptionFilePath);
                            File file1 = new File(decryptionFilePath);
                            boolean exists1 = file1.exists();
                            if (exists1 & file1.delete()) {
                                Logger.d("更新 删除旧的解密后的书籍文件----" + filePath);
                            }
                        }

                        // The stored record is removed even when no file path could be built.
                        ManagerHolder.getInstance().deleteBook(userId, dbBookBean.bookId);
                        // Removing row j shifts later rows down, so the inner loop breaks at once;
                        // the change is drawn later by notifyDataSetChanged in hideEditState.
                        shelfAdapter.getData().remove(j);
                        break;
                    }

                }
            }


            ToastUtils.showStringRes(R.string.delete_success);
            deleteList.clear();
        }

        // Cleanup runs whether or not anything was deleted, ending edit mode through the popup's
        // dismiss listener and re-enabling swipe refresh.
        if (editPopup != null) {
            if (editPopup.isShowing()) {
                editPopup.dismiss();
            }
        }
        sr_bookShelf.setEnabled(true);

        deleteBookIds = null;
        if (deleteList != null) {
            deleteList.clear();
            deleteList = null;
        }

        hideEditState();

    }

    @Override
    public void onRefreshDone() {
        Logger.e("操作分组成功");

        // operationType 1 means books went into an existing group; any other value, including the
        // initial 0, is reported as a newly created group.
        if (operationType == 1) {
            ToastUtils.showMessage("移动分组成功");
        } else {
            ToastUtils.showMessage("创建分组成功");
        }


        if (editPopup != null) {
            if (editPopup.isShowing()) {
                editPopup.dismiss();
            }
        }
        sr_bookShelf.setEnabled(true);

        if (deleteList != null) {
            deleteList.clear();
            deleteList = null;
        }

        if (editCallback != null) {
            editCallback.onEditFinished();
        }

        // The shelf is reloaded because group rows in showBooks are rebuilt from the server's
        // groupName and the local store, so moved books leave their single-book rows only after
        // this load.
        presenter.loadBooks(userId);
    }

    @Override
    public void showError(int errorCode, String error) {
        // Only stops the spinner and shows the network error toast; edit mode, the popup and
        // deleteList stay as they were, so the user can try the action again.
        if (sr_bookShelf != null) {
            if (sr_bookShelf.isRefreshing()) {
                sr_bookShelf.setRefreshing(false);
            }
        }

        ToastUtils.showStringRes(R.string.net_error);
    }

    /**
     * ===========================================   适配器  ==================================================   *
     */
    private class ShelfAdapter extends BaseQuickAdapter<BookShelfBean, BaseViewHolder> {

        /**
         * Starts with no data until showBooks calls setNewData, and picks each row's layout from
         * BookShelfBean.type: 1 for a group, 2 for a book, 3 for the add tile.
         */
        public ShelfAdapter() {
            super(null);
            setMultiTypeDelegate(new MultiTypeDelegate<BookShelfBean>() {
                @Override
                protected int getItemType(BookShelfBean bookShelfBean) {
                    return judgeType(bookShelfBean);
                }

                private int judgeType(BookShelfBean bookShelfBean) {
                    return bookShelfBean.type;
                }
            });

            getMultiTypeDelegate()
                    .registerItemType(1, R.layout.item_book_shelf_gourp_layout)
                    .registerItemType(2, R.layout.item_book_shelf_layout)
                    .registerItemType(3, R.layout.item_book_shelf_add_layout);
        }

        @Override
        protected void convert(BaseViewHolder helper, BookShelfBean item) {
            loadCoverAlt(helper, item);
        }

        /**
         * 按条目类型绑定分组或图书
         *
         * @param helper
         * @param item
         */
        protected void loadCoverAlt(BaseViewHolder helper, BookShelfBean item) {
            // Type 3 has no case, so the add tile shows its layout without any binding.
            switch (helper.getItemViewType()) {
                case 1:
                    // A fresh GroupAdapter is created on each bind, so a recycled group row never
                    // shows another group's covers; a group with an empty list keeps the new
                    // adapter empty.
                    RecyclerView rv_group = helper.getView(R.id.rv_item_book_shelf_group);
                    helper.setText(R.id.tv_item_child_book_shelf_name, item.groupName);
                    CommonUtils.setupStaggeredList(rv_group, 1, 3);
                    GroupAdapter groupAdapter = new GroupAdapter();
                    rv_group.setAdapter(groupAdapter);
                    if (item.group != null && item.group.size() > 0) {
                        groupAdapter.setNewData(item.group);
                    }
                    break;
                case 2:
                    BookBean bookBean = item.bookBean;
                    ImageView imgCover = helper.getView(R.id.img_item_child_book_shelf);
                    ImageView imgDelete = helper.getView(R.id.img_item_child_book_shelf_delete);
                    TextView tv_read_percent = helper.getView(R.id.tv_item_book_shelf_percent);
                    TextView tv_bookName = helper.getView(R.id.tv_item_child_book_shelf_name);
                    TextView tv_ability = helper.getView(R.id.tv_item_book_shelf_read_ability);
                    ImageLoader.getInstance().loadBookCoverAlt(bookBean.coverUrl, imgCover);
                    tv_bookName.setText(TextUtils.isEmpty(bookBean.bookName) ? "" : bookBean.bookName);
                    // The reading-ability label is hidden for books with id -1 as well as when its
                    // text is empty.
                    if (!TextUtils.isEmpty(bookBean.readingAbility) && bookBean.bookId != -1) {
                        tv_ability.setText(bookBean.readingAbility);
                        tv_ability.setVisibility(View.VISIBLE);
                    } else {
                        tv_ability.setVisibility(View.GONE);
                    }

                    // isEdit shows the selection icon and isDelete sets its selected state; the
                    // fragment writes both flags before notifying the adapter.
                    if (bookBean.isEdit) {
                        imgDelete.setVisibility(View.VISIBLE);
                    } else {
                        imgDelete.setVisibility(View.GONE);
                    }

                    if (bookBean.isDelete) {
                        imgDelete.setSelected(true);
                    } else {
                        imgDelete.setSelected(false);
                    }

                    // Progress text: percent 0 reads "100%未读", 100 or more reads "已读完", and values
                    // between show the unread part 100 - percent, e.g. 40 gives
                    // formatTwoDecimal(60) then "%未读", with "0" put in front when that remainder
                    // is below 1; a negative percent hides the label but keeps its space.
                    if (bookBean.percent == 0) {
                        tv_read_percent.setText("100%未读");
                        tv_read_percent.setVisibility(View.VISIBLE);
                    } else if (bookBean.percent > 0) {
                        if (bookBean.percent >= 100) {
                            tv_read_percent.setText("已读完");
                            tv_read_percent.setVisibility(View.VISIBLE);
                        } else {
                            tv_read_percent.setText((100 - bookBean.percent < 1 ? "0" : "") + CommonUtils.formatTwoDecimal(100-bookBean.percent) + "%未读");
                            tv_read_percent.setVisibility(View.VISIBLE);
                        }
                    } else {
                        tv_read_percent.setVisibility(View.INVISIBLE);
                    }
                    break;
            }
        }
    }

    /**
     * 分组内书籍封面的适配器
     */
    private class GroupAdapter extends BaseQuickAdapter<BookBean, BaseViewHolder> {

        /**
         * Binds one cover image per book of a group, all with the same item layout.
         */
        public GroupAdapter() {
            super(R.layout.item_book_shelf_group_layout, new ArrayList<>());
        }

        @Override
        protected void convert(BaseViewHolder helper, BookBean item) {
            loadGroupCover(helper, item);
        }

        /**
         * 加载分组内图书封面
         *
         * @param helper
         * @param item
         */
        protected void loadGroupCover(BaseViewHolder helper, BookBean item) {
            ImageView imageView = helper.getView(R.id.img_item_book_shelf_group_icon);
            ImageLoader.getInstance().loadBookCoverAlt(item.coverUrl, imageView);
        }
    }

    /**
     * 书架操作回调
     */
    public static interface EditCallback {
        /**
         * 添加书
         */
        void onAddClick();

        /**
         * 编辑完成
         */
        void onEditFinished();
    }

    /**
     * The host sets this to learn about add-tile taps and about the end of each edit session.
     */
    public void setEditCallback(EditCallback editCallback) {
        this.editCallback = editCallback;
    }

    @Override
    public void onRefresh() {
        // Swipe refresh triggers the same load as onResume; the result returns through showBooks
        // or showError.
        presenter.loadBooks(userId);
    }

    /**
     * Turns raw touches on a RecyclerView into item tap and long-press callbacks by passing every
     * intercepted event through a GestureDetector.
     */
    public static class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

        /**
         * 这个需要自己定义一个点击回调接口
         */
        public interface OnItemClickListener {

            void onItemClick(View view, int position);

            void onItemLongClick(View view, int position);
        }

        GestureDetector gestureDetector;
        private OnItemClickListener listener;

        public RecyclerItemClickListener(Context context, final RecyclerView recyclerView, OnItemClickListener listener) {
            this.listener = listener;
            //GestureDetector 手势识别类 判断手势
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                // Returning true from onSingleTapUp makes gestureDetector.onTouchEvent return true
                // for the up event of a tap, which is the signal onInterceptTouchEvent uses to
                // report a click.
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    // Long presses are reported from the detector's own callback instead of
                    // through the intercept path; the shelf's onItemLongClick does nothing with
                    // them.
                    View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    if (childView != null && RecyclerItemClickListener.this.listener != null) {
                        RecyclerItemClickListener.this.listener.onItemLongClick(childView, recyclerView.getChildAdapterPosition(childView));
                    }
                }
            });

        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            View childView = rv.findChildViewUnder(e.getX(), e.getY());//点击事件获取到当前的childView
            //判断 childView 不为空 并且 gestureDetector.onTouchEvent(e) 判断当前手势是 点击手势
            if (childView != null && listener != null && gestureDetector.onTouchEvent(e)) {
                //如果手势处理是点击手势 那进行Item点击事件回调
                listener.onItemClick(childView, rv.getChildAdapterPosition(childView));
                // Returning true intercepts the tap's up event, so the row's child views do not
                // receive it; all other events return false and scrolling proceeds normally.
                return true;
            }
            return false;
        }

        /**
         * Nothing is handled here because onInterceptTouchEvent already reports the tap.
         */
        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

        }
    }

}
