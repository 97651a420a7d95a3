/*
 * Lets the user mark books from a list passed in through the intent and submit their ids, as one
 * comma-separated string, for the book blacklist. Tapping an item's select icon flips that book's
 * isEdit flag, which convert draws as the icon's selected state, and keeps selectedBookIds in step
 * with the flags. The title-bar confirm button asks for confirmation and then calls
 * presenter.submitFeedback. The presenter reports success through onFeedbackSent, which asks
 * ActivityStack to close SearchBookActivity and then finishes this screen.
 */
package com.ralrato.parent.ui.activity;

import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrato.parent.ActivityStack;
import com.ralrato.parent.R;
import com.ralrato.parent.bean.BookBean;
import com.ralrato.parent.ui.contract.FeedbackContract;
import com.ralrato.parent.ui.presenter.BookPresenter;
import com.ralrato.parent.utils.CommonUtils;
import com.ralrato.parent.utils.ImageLoader;
import com.ralrato.parent.utils.ToastUtils;
import com.ralrato.parent.utils.log.Logger;
import com.ralrato.parent.widget.PromptDialog;
import com.ralrato.parentbase.utils.SpUtils;

import java.util.ArrayList;
import java.util.List;

//添加书籍到黑名单以及书籍列表
public class BlackSearchActivity extends BaseActivity<FeedbackContract.Presenter> implements FeedbackContract.View2 {
    @BindView(R.id.rv_black_search)
    RecyclerView rv_black;
    @BindView(R.id.tv_right)
    TextView tv_right;
    private BlackSearchAdapter adapter;
    /**
     * Ids of the currently marked books, in the order they were marked, which is also their order
     * in the submitted string. Created on the first selection, so it may be null.
     */
    private List<Integer> selectedBookIds;

    @Override
    public int showEmpty() {
        return R.layout.activity_black_search;
    }

    @Override
    public void onFinish2() {
        setTitle(R.string.related_book);
        tv_right.setText(R.string.confirm_choice);
        tv_right.setTextColor(ContextCompat.getColor(this, R.color.color_3794ff));
        tv_right.setTextSize(15);
        presenter = new BookPresenter(this, this);
        // 设置样式
        CommonUtils.setupLinearList(this, LinearLayoutManager.VERTICAL, rv_black);
        adapter = new BlackSearchAdapter();
        rv_black.setAdapter(adapter);
        // The extra must be an ArrayList of BookBean or this cast throws; a missing extra gives
        // null and shows the empty layout.
        List<BookBean> list = (ArrayList<BookBean>) getIntent().getSerializableExtra("parent_list");
        if (list != null && list.size() > 0) {
            adapter.setNewData(list);
        } else {
            // setEmptyView with a layout id needs the adapter bound to its RecyclerView, which
            // setAdapter alone does not do for this adapter type.
            adapter.bindToRecyclerView(rv_black);
            adapter.setEmptyView(R.layout.layout_empty_layout);
        }

        // Fires only for child views registered with addOnClickListener in convert, which here is
        // the select icon.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            BookBean bean = (BookBean) adapter.getData().get(position);
            // A marked book is unmarked and its id dropped, while an unmarked one is marked and
            // its id appended. A book that arrives already marked has no id in the list, so
            // tapping it only clears the mark.
            if (bean.isEdit) {
                if (selectedBookIds != null && selectedBookIds.size() > 0) {
                    // Searches for the id's position first because List.remove(int) removes by
                    // index, not by value; passing the id itself would remove a different element.
                    int index = -1;
                    for (int i = 0; i < selectedBookIds.size(); i++) {
                        if (bean.bookId == selectedBookIds.get(i)) {
                            index = i;
                            break;
                        }
                    }
                    if (index != -1) {
                        selectedBookIds.remove(index);
                    }
                }
            } else {
                if (selectedBookIds == null) {
                    selectedBookIds = new ArrayList<>();
                }
                selectedBookIds.add(bean.bookId);
            }
            // The flag flips after the list is updated in both branches, and notifyItemChanged
            // then reruns convert for that row to redraw the icon.
            bean.isEdit = !bean.isEdit;
            adapter.notifyItemChanged(position);
        });
    }

    @OnClick({R.id.tv_right})
    public void OnViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_right:
                // Shows a toast asking the user to pick at least one book when nothing is marked.
                if (selectedBookIds == null || selectedBookIds.size() <= 0) {
                    ToastUtils.showMessage("请至少选择一本书");
                    return;
                }
                PromptDialog.PromptDialogBuilder builder = new PromptDialog.PromptDialogBuilder(getSelf());
                builder.setTitle(R.string.prompt)
                        .setMessage(R.string.add_black_list_prompt)
                        .setMessageTextColor(ContextCompat.getColor(getSelf(), R.color.color_0f1215))
                        .setMessageTextSize(16)
                        .setFirstButton(R.string.cancel, (dialog, which) -> dialog.dismiss())
                        .setSecondButton(R.string.confirm, (dialog, which) -> {
                            String bookId = null;
                            // Joins the ids in selection order: for [12, 7, 30], bookId becomes
                            // "12", then "12,7", then "12,7,30".
                            for (int i = 0; i < selectedBookIds.size(); i++) {
                                bookId = TextUtils.isEmpty(bookId) ? selectedBookIds.get(i) + "" :
                                        bookId + "," + selectedBookIds.get(i);
                            }
                            Logger.e("bookId=" + bookId);
                            // bookId is still null only if the list is empty when confirm is
                            // pressed.
                            if (!TextUtils.isEmpty(bookId)) {
                                String userId = SpUtils.getUserId(getSelf());
                                presenter.submitFeedback(userId, bookId);
                            } else {
                                ToastUtils.showStringRes(R.string.error_data);
                            }
                            dialog.dismiss();
                        })
                        .setCancelable(true).create().show();
                break;
        }
    }

    @Override
    public void onFeedbackSent() {
        Logger.e("添加书籍黑名单成功");
        ToastUtils.showStringRes(R.string.add_success);
        // Asks ActivityStack to close SearchBookActivity before this screen finishes itself.
        ActivityStack.getInstance().finishActivityByClass(SearchBookActivity.class);
        finish();
    }

    private class BlackSearchAdapter extends BaseQuickAdapter<BookBean, BaseViewHolder> {

        public BlackSearchAdapter() {
            // Starts with an empty list; the books arrive through setNewData in onFinish2.
            super(R.layout.item_black_search_layout, new ArrayList<>());
        }

        @Override
        protected void convert(BaseViewHolder helper, BookBean item) {
            ImageView img_select, img_book;
            TextView tv_author_type, tv_book_ability, tv_book_price, tv_book_coin;
            ConstraintLayout cl_label;
            TextView tv_label;
            img_select = (ImageView) helper.getView(R.id.img_item_black_search_select);
            img_book = (ImageView) helper.getView(R.id.img_item_black_search_book);
            cl_label = (ConstraintLayout) helper.getView(R.id.cl_black_search_label);
            tv_label = (TextView) helper.getView(R.id.tv_black_search_label);
            tv_author_type = (TextView) helper.getView(R.id.tv_item_black_search_author_type);
            tv_book_ability = (TextView) helper.getView(R.id.tv_item_black_search_book_ability);
            tv_book_price = (TextView) helper.getView(R.id.tv_item_black_search_book_price);
            tv_book_coin = (TextView) helper.getView(R.id.tv_item_black_search_book_coin);
            // The author_type text set here from bookAuthor is overwritten below whenever author
            // or categoryName is non-empty, so bookAuthor stays only when both are empty.
            helper.setText(R.id.tv_item_black_search_name, TextUtils.isEmpty(item.bookName) ? "" : item.bookName)
                    .setText(R.id.tv_item_black_search_author_type, TextUtils.isEmpty(item.bookAuthor) ? "" : item.bookAuthor)
                    .setText(R.id.tv_item_black_search_book_content, TextUtils.isEmpty(item.introduction) ? "" : item.introduction)
                    .setText(R.id.tv_item_black_search_num, item.beReadingPeopleNum + "人在读")
                    .addOnClickListener(R.id.img_item_black_search_select);

            ImageLoader.getInstance().loadBookCoverAlt(item.coverUrl, img_book);
            // The icon's state is read from the bean on every bind, so a reused row never keeps
            // another book's selection.
            img_select.setSelected(item.isEdit);
            //价格和柠檬币
            if (!(TextUtils.isEmpty(item.price) || item.price.equals("0") || item.price.equals("0.00"))) {
                // An empty price, "0" or "0.00" counts as free and shows no_pay_money with no coin
                // text. Any other string, for example "9.90", shows "￥9.90", with the coin count
                // only when coin is non-zero. Each branch sets visibility explicitly because views
                // are reused between rows.
                tv_book_price.setText("￥" + item.price);
                if (item.coin != 0) {
                    tv_book_coin.setText(item.coin + "柠檬币");
                    tv_book_coin.setVisibility(View.VISIBLE);
                } else {
                    tv_book_coin.setVisibility(View.GONE);
                }
            } else {
                tv_book_price.setText(R.string.no_pay_money);
                tv_book_coin.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(item.readingAbility)) {
                tv_book_ability.setText(item.readingAbility);
                tv_book_ability.setVisibility(View.VISIBLE);
            } else {
                tv_book_ability.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(item.author) && !TextUtils.isEmpty(item.categoryName)) {
                // For example, author "A" with categoryName "B" gives "A | B", and either value
                // alone is shown on its own.
                tv_author_type.setText(item.author + " | " + item.categoryName);
            } else if (!TextUtils.isEmpty(item.author) && TextUtils.isEmpty(item.categoryName)) {
                tv_author_type.setText(item.author);
            } else if (TextUtils.isEmpty(item.author) && !TextUtils.isEmpty(item.categoryName)) {
                tv_author_type.setText(item.categoryName);
            }

            if (!TextUtils.isEmpty(item.bookDanName)) {
                // Only the text before the first comma is shown, so "X,Y" gives "X".
                if (item.bookDanName.contains(",")) {
                    tv_label.setText(item.bookDanName.substring(0, item.bookDanName.indexOf(",")));
                } else {
                    tv_label.setText(item.bookDanName);
                }
                tv_label.setSelected(true);
                cl_label.setVisibility(View.VISIBLE);
            } else {
                cl_label.setVisibility(View.GONE);
            }


        }


    }
}
