/*
 * Shows the books of one shelf group in a grid and lets the user rename or delete the group, or
 * delete or move picked books, through a presenter. Selection state lives on each BookBean: isEdit
 * shows the pick marker, isDelete marks a pick, and the adapter redraws from these flags. Group
 * changes are sent to presenter.loadBookTag as a JSON list of UpdateBookBean entries, and
 * operationType records which action sent them so onRefreshDone can react. Book deletion goes
 * through presenter.searchBooks and finishes in hideLoading. Read-progress events reorder the list
 * and hand the book to ManagerHolder.
 */
package com.ralrato.parent.ui.activity;

import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dangdang.reader.event.ReadBookEvent;
import com.ralrato.parent.R;
import com.ralrato.parent.bean.BookBean;
import com.ralrato.parent.bean.UpdateBookBean;
import com.ralrato.parent.ui.contract.BookListContract;
import com.ralrato.parent.ui.presenter.BookGroupPresenter;
import com.ralrato.parent.utils.ActivityNavigator;
import com.ralrato.parent.utils.ManagerHolder;
import com.ralrato.parent.utils.CommonUtils;
import com.ralrato.parent.utils.FileUtils;
import com.ralrato.parent.utils.ImageLoader;
import com.ralrato.parent.utils.ToastUtils;
import com.ralrato.parent.utils.log.Logger;
import com.ralrato.parent.widget.CreateGroupDialog;
import com.ralrato.parent.widget.GroupSelectDialog;
import com.ralrato.parent.widget.PromptDialog;
import com.ralrato.parentbase.utils.SpUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BookGroupActivity extends BaseActivity<BookListContract.Presenter> implements BookListContract.View2 {

    @BindView(R.id.tv_right)
    TextView tv_right;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.rv_book_group)
    RecyclerView rv_group;
    @BindView(R.id.cl_book_group_bottom)
    ConstraintLayout cl_bottom;
    @BindView(R.id.img_book_group_delete_book)
    ImageView img_deleteBook;
    @BindView(R.id.tv_book_group_delete_book)
    TextView tv_deleteBook;
    @BindView(R.id.tv_book_group_move)
    TextView tv_move;
    @BindView(R.id.img_book_group_move)
    ImageView img_move;

    private boolean editMode; //是否为编辑状态
    private String groupId;
    /**
     * 1 = rename, 2 = delete group, 3 = move books; onRefreshDone reads it to choose the
     * follow-up, and book deletion leaves it unchanged.
     */
    private int operationType; //操作类型
    /**
     * Names of other groups passed in by the caller; when it is null or empty, the move action
     * offers to create a new group instead.
     */
    private List<String> groupNames;
    /**
     * Rebuilt from the isDelete flags just before a delete or move request, so the success
     * callbacks know which rows to drop.
     */
    private List<BookBean> selectedBooks; //选择的书
    /**
     * Title of this group, taken from the first book on entry and replaced when a rename or a
     * new-group name is confirmed.
     */
    private String groupName;
    private BookGroupAdapter adapter;
    /**
     * showEmpty returns this screen's layout resource id.
     */
    @Override
    public int showEmpty() {
        return R.layout.activity_book_group;
    }


    /**
     * The edit button stays disabled until a non-empty book list arrives in the intent. Every book
     * is assumed to share the first book's groupName, which becomes the title.
     */
    @Override
    public void onFinish2() {
        tv_right.setText(R.string.edit);
        tv_right.setTextSize(17);
        tv_right.setEnabled(false);
        presenter = new BookGroupPresenter(this, this);
        CommonUtils.setupStaggeredList(rv_group, 1, 3);
        adapter = new BookGroupAdapter();

        rv_group.setAdapter(adapter);
        // The extra is cast directly, so a caller must pass an ArrayList of strings or nothing; a
        // missing extra leaves groupNames null.
        groupNames = (ArrayList<String>)getIntent().getSerializableExtra("parent_list");

        List<BookBean>  bookList = (ArrayList<BookBean>) getIntent().getSerializableExtra("parent_bean");
        if (bookList != null && bookList.size() > 0) {
            groupName = bookList.get(0).groupName;
            tv_title.setText(groupName);
            adapter.setNewData(bookList);
            tv_right.setEnabled(true);
        } else {
            Logger.e("bookList is null or bookList.size = 0");
            ToastUtils.showStringRes(R.string.error_data);
        }
        // Outside edit mode, a tap opens the book's details by bookId; in edit mode, it flips the
        // book's isDelete pick and redraws only that row.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            BookBean bookBean = (BookBean) adapter.getData().get(position);
            if (!editMode) {
                ActivityNavigator.startActivityWithInt(getSelf(), BookDetailsActivity.class, "parent_id", bookBean.bookId);
            } else {
                bookBean.isDelete = !bookBean.isDelete;
                adapter.notifyItemChanged(position);
                // Unpicking may leave nothing picked, so every book is scanned; picking a book
                // always enables the delete and move actions without a scan.
                if (!bookBean.isDelete) {
                    boolean hasSelected = false;
                    for (BookBean book : this.adapter.getData()) {
                        if (book.isDelete) {
                            hasSelected = true;
                            break;
                        }
                    }
                    // Enabled actions use the select icons and dark text, and disabled ones use
                    // the normal icons and grey text, matching the reset done by the edit toggle.
                    if (hasSelected) {
                        img_deleteBook.setEnabled(true);
                        tv_deleteBook.setEnabled(true);
                        img_move.setEnabled(true);
                        tv_move.setEnabled(true);
                        img_deleteBook.setImageResource(R.drawable.icon_delete_book_select);
                        tv_deleteBook.setTextColor(ContextCompat.getColor(getSelf(), R.color.color_111111));
                        img_move.setImageResource(R.drawable.icon_book_shelf_move_select);
                        tv_move.setTextColor(ContextCompat.getColor(getSelf(), R.color.color_111111));
                    } else {
                        img_deleteBook.setEnabled(false);
                        tv_deleteBook.setEnabled(false);
                        img_move.setEnabled(false);
                        tv_move.setEnabled(false);
                        img_deleteBook.setImageResource(R.drawable.icon_delete_book_normal);
                        tv_deleteBook.setTextColor(ContextCompat.getColor(getSelf(), R.color.color_cccccc));
                        img_move.setImageResource(R.drawable.icon_book_shelf_move_normal);
                        tv_move.setTextColor(ContextCompat.getColor(getSelf(), R.color.color_cccccc));
                    }

                } else {
                    img_deleteBook.setEnabled(true);
                    tv_deleteBook.setEnabled(true);
                    img_move.setEnabled(true);
                    tv_move.setEnabled(true);
                    img_deleteBook.setImageResource(R.drawable.icon_delete_book_select);
                    tv_deleteBook.setTextColor(ContextCompat.getColor(getSelf(), R.color.color_111111));
                    img_move.setImageResource(R.drawable.icon_book_shelf_move_select);
                    tv_move.setTextColor(ContextCompat.getColor(getSelf(), R.color.color_111111));
                }
            }
        });
        // Read once here and reused for file paths, delete requests and progress updates.
        groupId  = SpUtils.getGroupId(this);
    }

    /**
     * One handler serves the group actions, the bottom-bar delete and move actions, and the edit
     * toggle in the title bar.
     */
    @OnClick({R.id.img_book_group_delete, R.id.tv_book_group_delete, R.id.img_book_group_modify, R.id.tv_book_group_modify,
            R.id.img_book_group_delete_book, R.id.tv_book_group_delete_book, R.id.img_book_group_move, R.id.tv_book_group_move, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_book_group_delete:
            case R.id.tv_book_group_delete:
                // After confirmation, deleting the group sends every book in the list, not just
                // picked ones, each with an empty group name and the current time, and tags the
                // request as type 2.
                new PromptDialog.PromptDialogBuilder(this).
                        setTitle("删除分组后，分组内的书籍将会自动移出分组")
                        .setFirstButton(R.string.cancle, (dialog, which) -> dialog.dismiss())
                        .setSecondButton(R.string.confirm, (dialog, which) -> {
                            dialog.dismiss();
                            operationType = 2;
                            List<UpdateBookBean> groupChangeDatas = new ArrayList<>();
                            for (BookBean bookBean : adapter.getData()) {
                                UpdateBookBean bean = new UpdateBookBean("" + bookBean.bookId, "",
                                        "", System.currentTimeMillis());
                                groupChangeDatas.add(bean);
                            }
                            Logger.e("groupChangeDatas=" + JSON.toJSONString(groupChangeDatas));
                            presenter.loadBookTag(JSON.toJSONString(groupChangeDatas));
                        }).create().show();
                break;
            case R.id.img_book_group_modify:
            case R.id.tv_book_group_modify:
                // Renaming uses the same payload shape, with each book carrying the typed name;
                // the name is stored in groupName before the request so onRefreshDone can display
                // it.
                CreateGroupDialog createDialog2 = new CreateGroupDialog(this);
                createDialog2.show(groupName -> {
                    List<UpdateBookBean> groupChangeDatas = new ArrayList<>();
                    for (BookBean bookBean : adapter.getData()) {
                        UpdateBookBean bean = new UpdateBookBean("" + bookBean.bookId, groupName,
                                "", System.currentTimeMillis());
                        groupChangeDatas.add(bean);
                    }
                    Logger.e("groupChangeDatas=" + JSON.toJSONString(groupChangeDatas));
                    this.groupName = groupName;
                    presenter.loadBookTag(JSON.toJSONString(groupChangeDatas));
                });
                // The rename type is recorded when the dialog opens, not when a name is confirmed.
                operationType = 1;
                break;
            case R.id.img_book_group_delete_book:
            case R.id.tv_book_group_delete_book:
                new PromptDialog.PromptDialogBuilder(this).setTitle("确定删除所选书籍？")
                        .setFirstButton(R.string.cancle, (dialog, which) -> dialog.dismiss())
                        .setSecondButton(R.string.confirm, (dialog, which) -> {
                            dialog.dismiss();
                            // Picked books are collected into selectedBooks and their ids joined
                            // with commas, e.g. picks with ids 12 and 34 give "12,34"; with no
                            // picks, no request is sent.
                            selectedBooks = new ArrayList<>();
                            String deleteBookId = null;
                            Logger.i("size=" + adapter.getData().size());
                            for (BookBean book : adapter.getData()) {
                                if (book.isDelete) {
                                    selectedBooks.add(book);
                                    Logger.i("bookId=" + book.bookId);
                                    deleteBookId = TextUtils.isEmpty(deleteBookId) ? "" + book.bookId : deleteBookId + "," + book.bookId;
                                }
                            }
                            if (!TextUtils.isEmpty(deleteBookId)) {
                                Logger.i("deleteBookId=" + deleteBookId);
                                presenter.searchBooks(deleteBookId, groupId);
                            } else {
                                Logger.e("deleteList size = 0");
                            }
                        }).create().show();
                break;
            case R.id.img_book_group_move:
            case R.id.tv_book_group_move:
                // If other groups exist, the user picks one; otherwise the user names a new group.
                // Either way, only picked books are sent with that name as type 3.
                if (groupNames != null && groupNames.size() > 0) {
                    GroupSelectDialog groupSelectDialog = new GroupSelectDialog(this);
                    // Picking an existing group leaves the groupName field unchanged, because the
                    // callback parameter shadows it.
                    groupSelectDialog.show(groupNames, groupName, (groupName, position) -> {
                        selectedBooks = new ArrayList<>();
                        for (BookBean book : adapter.getData()) {
                            if (book.isDelete) {
                                selectedBooks.add(book);
                            }
                        }

                        if (selectedBooks != null && selectedBooks.size() > 0) {
                            List<UpdateBookBean> groupChangeDatas = new ArrayList<>();
                            for (BookBean book : selectedBooks) {
                                groupChangeDatas.add(new UpdateBookBean("" + book.bookId, groupName,
                                        "", System.currentTimeMillis()));
                            }
                            Logger.e("groupChangeDatas=" + JSON.toJSONString(groupChangeDatas));
                            operationType = 3;
                            presenter.loadBookTag(JSON.toJSONString(groupChangeDatas));
                        } else {
                            Logger.e("deleteList is null or size = 0");
                        }
                    });
                } else {
                    Logger.e("nameList is null or nameList.size = 0");
                    CreateGroupDialog createDialog = new CreateGroupDialog(this);
                    // Here the new name also becomes groupName, and nothing is sent when no book
                    // is picked.
                    createDialog.show(groupName -> {
                                List<UpdateBookBean> groupChangeDatas = new ArrayList<>();
                                selectedBooks = new ArrayList<>();
                                for (BookBean book : adapter.getData()) {
                                    if (book.isDelete) {
                                        selectedBooks.add(book);
                                    }
                                }
                                if (selectedBooks != null && selectedBooks.size() > 0) {
                                    for (BookBean book : selectedBooks) {
                                        groupChangeDatas.add(new UpdateBookBean("" + book.bookId, groupName,
                                                "", System.currentTimeMillis()));
                                    }
                                    Logger.e("groupChangeDatas=" + JSON.toJSONString(groupChangeDatas));
                                    this.groupName = groupName;
                                    presenter.loadBookTag(JSON.toJSONString(groupChangeDatas));
                                }
                            }
                    );
                    operationType = 3;
                }
                break;
            // Toggling edit mode clears every pick and disables both bottom actions. It also
            // switches the right-hand label between edit and cancel, and shows the bottom bar only
            // while editing.
            case R.id.tv_right:
                editMode = !editMode;
                img_deleteBook.setEnabled(false);
                tv_deleteBook.setEnabled(false);
                img_move.setEnabled(false);
                tv_move.setEnabled(false);
                img_deleteBook.setImageResource(R.drawable.icon_delete_book_normal);
                tv_deleteBook.setTextColor(ContextCompat.getColor(getSelf(), R.color.color_cccccc));
                img_move.setImageResource(R.drawable.icon_book_shelf_move_normal);
                tv_move.setTextColor(ContextCompat.getColor(getSelf(), R.color.color_cccccc));
                tv_right.setText(editMode ? R.string.cancle : R.string.edit);
                cl_bottom.setVisibility(editMode ? View.VISIBLE : View.GONE);
                for (BookBean bean : adapter.getData()) {
                    bean.isEdit = editMode;
                    bean.isDelete = false;
                }
                adapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    @Override
    public void showBooks(List<BookBean> bookList) {
    }

    /**
     * Handles a successful book delete: it removes each picked book's stored files and its
     * ManagerHolder record, drops the matching rows and leaves edit mode. If every book was
     * picked, the screen closes instead.
     */
    @Override
    public void hideLoading() {
        Logger.e("删除书籍成功");
        ToastUtils.showMessage("删除书籍成功");
        if (selectedBooks != null && selectedBooks.size() > 0) {
            // decided before removal, since removing shrinks the adapter data
            boolean removedAll = selectedBooks.size() == adapter.getData().size();
            // For each row index, every picked book's files and ManagerHolder record are deleted,
            // and the row at that index is removed when its bookId matches the pick.
            for (int i = 0; i < adapter.getData().size(); i++) {
                for (BookBean book : selectedBooks) {
                    // Two paths are built per book from the same group and book data, differing
                    // only in the last tag, and groupId must parse as an int. An empty first path
                    // skips both file deletions but not the ManagerHolder delete.
                    String bookPath = FileUtils.buildBookFilePath(this, Integer.parseInt(groupId),book.getBookId(), book.getBookName(),
                            book.bookUrl, "ralrato_parent");
                    if (!TextUtils.isEmpty(bookPath)) {
                        File oldzip = new File(bookPath);
                        boolean exist1 = oldzip.exists();
                        boolean oldzipDel = oldzip.delete();
                        // Logs only when the file existed and delete() reported success; for a
                        // missing file, delete() just returns false.
                        if (exist1 & oldzipDel) {
                            Logger.i("更新 删除旧的书籍文件----" + bookPath);
                        }

                        //解密文件的路径
                        String decryptPath = FileUtils.buildBookFilePath(this, Integer.parseInt(groupId), book.getBookId(), book.getBookName(),
                                book.bookUrl, "lemon_download");
                        Logger.e("解密文件路径---->" + decryptPath);
                        File encryptZip = new File(decryptPath);
                        boolean exist2 = encryptZip.exists();
                        boolean encryptZipDel = encryptZip.delete();
                        if (exist2 & encryptZipDel) {
                            Logger.i("更新 删除旧的解密后的书籍文件----" + bookPath);
                        }
                    }

                    ManagerHolder.getInstance().deleteBook(groupId, book.bookId);
                    if (book.bookId == adapter.getData().get(i).bookId) {
                        adapter.remove(i);
                    }
                }
            }
            if (removedAll) {
                finish();
                return;
            } else {
                // The remaining books leave edit mode with no picks before the list is redrawn.
                for (BookBean bookBean : adapter.getData()) {
                    bookBean.isEdit = false;
                    bookBean.isDelete = false;
                }
                adapter.notifyDataSetChanged();
            }
        }
        // Also runs when nothing was picked, so the screen leaves edit mode after any successful
        // delete that does not close it.
        editMode = false;
        cl_bottom.setVisibility(View.GONE);
        tv_right.setText(R.string.edit);
    }

    /**
     * Handles a successful group change, branching on the operationType set by the action that
     * sent it.
     */
    @Override
    public void onRefreshDone() {
        Logger.e("操作分组成功 type=" + operationType);
        switch (operationType) {
            case 1:
                ToastUtils.showMessage("修改名称成功");
                // The first name equal to the current title (the old name) is removed from
                // groupNames, then the title shows the new groupName.
                if (groupNames != null && groupNames.size() > 0) {
                    for (int i = 0;i < groupNames.size();i++) {
                        if (TextUtils.equals(groupNames.get(i), tv_title.getText().toString())) {
                            groupNames.remove(i);
                            break;
                        }
                    }
                }
                tv_title.setText(groupName);
                cl_bottom.setVisibility(View.GONE);
                editMode = false;
                tv_right.setText(R.string.edit);
                for (BookBean bean : adapter.getData()) {
                    bean.isDelete = false;
                    bean.isEdit = false;
                }
                adapter.notifyDataSetChanged();
                break;
            // Type 2 closes the screen once the group is deleted.
            case 2:
                ToastUtils.showMessage("删除分组成功");
                finish();
                break;
            case 3:
                ToastUtils.showMessage("移动分组成功");
                if (selectedBooks != null && selectedBooks.size() > 0) {
                    // The size check runs before any removal: moving every book away closes the
                    // screen, otherwise matching rows are dropped and the rest leave edit mode.
                    if (selectedBooks.size() == adapter.getData().size()) {
                        finish();
                        return;
                    } else {
                        for (int i = 0; i < adapter.getData().size(); i++) {
                            for(BookBean book : selectedBooks) {
                                if (book.bookId == adapter.getData().get(i).bookId) {
                                    adapter.remove(i);
                                }
                            }
                        }
                        for (BookBean bookBean : adapter.getData()) {
                            bookBean.isEdit = false;
                            bookBean.isDelete = false;
                        }
                        adapter.notifyDataSetChanged();
                    }

                }
                cl_bottom.setVisibility(View.GONE);
                editMode = false;
                tv_right.setText(R.string.edit);
                break;
            default:
                break;
        }
    }

    @Override
    public void showError(int errCode, String msg) {
        ToastUtils.showMessage(msg);
    }



    /**
     * Runs on the main thread for each ReadBookEvent; an event with bookId 0 is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageCount(ReadBookEvent event) {
        Logger.i("readBook is ok");
        if (event.bookId != 0) {
            List<BookBean> bookList = adapter.getData();
            if (bookList.size() >= 1) {
                for (int i = 0; i < bookList.size(); i++) {
                    BookBean bean = bookList.get(i);
                    // The matched book takes the event's progress and moves to the front, e.g.
                    // rows A, B, C with an event for C become C, A, B. It is then passed to
                    // ManagerHolder.upsertBook under groupId, and only the first match is handled.
                    if (bean.bookId == event.bookId) {
                        bean.lastReadingTime = event.lastReadingTime;
                        bean.percent = event.percent;
                        bookList.remove(i);
                        bookList.add(0, bean);
                        adapter.notifyDataSetChanged();
                        ManagerHolder.getInstance().upsertBook(bean, groupId, event.bookId);
                        break;
                    }
                }
            } else {
                Logger.e("size == 0");
            }
        } else {
            Logger.d("bookId is null");
        }
    }

    /**
     * Grid adapter that starts with an empty list; onFinish2 fills it with setNewData.
     */
    private class BookGroupAdapter extends BaseQuickAdapter<BookBean, BaseViewHolder> {

        public BookGroupAdapter() {
            super(R.layout.item_book_group_layout, new ArrayList<>());
        }

        @Override
        protected void convert(BaseViewHolder helper, BookBean item) {
            bindItem(helper, item);
        }

        protected void bindItem(BaseViewHolder baseViewHolder, BookBean bookBean) {
            TextView tv_name = baseViewHolder.getView(R.id.tv_item_book_group_name);
            TextView tv_ability = baseViewHolder.getView(R.id.tv_item_book_group_read_ability);
            TextView tv_percent = baseViewHolder.getView(R.id.tv_item_book_group_percent);
            ImageView imgIcon = baseViewHolder.getView(R.id.img_item_book_group_icon);
            ImageView img_delete = baseViewHolder.getView(R.id.img_item_book_group_delete);
            tv_name.setText(TextUtils.isEmpty(bookBean.bookName) ? "" : bookBean.bookName);
            if (!TextUtils.isEmpty(bookBean.readingAbility)) {
                tv_ability.setText(bookBean.readingAbility);
                tv_ability.setVisibility(View.VISIBLE);
            } else {
                tv_ability.setVisibility(View.GONE);
            }
            ImageLoader.getInstance().loadBookCoverAlt(bookBean.coverUrl, imgIcon);
            // isEdit shows the pick marker and isDelete selects it, so the screen's flags alone
            // decide how the marker looks.
            if (bookBean.isEdit) {
                img_delete.setVisibility(View.VISIBLE);
            } else {
                img_delete.setVisibility(View.GONE);
            }
            if (bookBean.isDelete) {
                img_delete.setSelected(true);
            } else {
                img_delete.setSelected(false);
            }
            // percent is read progress. 0 shows a fixed fully-unread label and 100 or more shows a
            // finished label. Values in between show the remaining share, and a negative value
            // hides the label but keeps its space.
            if (bookBean.percent == 0) {
                tv_percent.setText("100%未读");
                tv_percent.setVisibility(View.VISIBLE);
            } else if (bookBean.percent > 0) {
                if (bookBean.percent >= 100) {
                    tv_percent.setText("已读完");
                    tv_percent.setVisibility(View.VISIBLE);
                } else {
                    // The remaining share is 100 minus percent, e.g. 40 gives 60; a "0" is
                    // prepended when it falls below 1, e.g. 99.5 leaves 0.5.
                    tv_percent.setText((100.0 - bookBean.percent < 1.0 ? "0" : "") + CommonUtils.formatTwoDecimal(100.0 - bookBean.percent) + "%未读");
                    tv_percent.setVisibility(View.VISIBLE);
                }
            } else {
                tv_percent.setVisibility(View.INVISIBLE);
            }
        }
    }
}
