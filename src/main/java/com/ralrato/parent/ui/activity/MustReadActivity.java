/*
 * Shows the books of one reading list, with paging, pull-to-refresh and a popup that filters by
 * grade. onFinish2 reads the list passed as JSON in the intent and takes the stored grade,
 * replacing "0" with "3". It sets up the book adapter with an intro header and asks the presenter
 * for the first page; a non-zero "parent_id" extra also requests the list's details. Presenter
 * replies land in showMustRead, which replaces the rows, showMustReadDetail, which appends them,
 * and showBookList and showError. Every request uses the shared pageNum and the picked grade, or
 * gradeCode until a grade is picked.
 */
package com.ralrato.parent.ui.activity;

import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrato.parent.R;
import com.ralrato.parent.bean.BookBean;
import com.ralrato.parent.bean.BookListBean;
import com.ralrato.parent.bean.BookListInfoBean;
import com.ralrato.parent.bean.GradeBean;
import com.ralrato.parent.bean.MustReadBean;
import com.ralrato.parent.ui.contract.MustReadContract;
import com.ralrato.parent.ui.presenter.MustReadPresenter;
import com.ralrato.parent.utils.ActivityNavigator;
import com.ralrato.parent.utils.CommonUtils;
import com.ralrato.parent.utils.ImageLoader;
import com.ralrato.parent.utils.ToastUtils;
import com.ralrato.parent.utils.log.Logger;
import com.ralrato.parentbase.utils.SpUtils;

import java.util.ArrayList;
import java.util.List;

public class MustReadActivity extends BaseActivity<MustReadContract.Presenter> implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, MustReadContract.View2 {
    @BindView(R.id.cl_must_read_grade)
    ConstraintLayout cl_grade;
    @BindView(R.id.img_must_read_grade)
    ImageView img_grade;
    @BindView(R.id.rv_must_read_grade)
    RecyclerView rv_grade;
    @BindView(R.id.tv_must_read_grade)
    TextView tv_grade;
    @BindView(R.id.rv_must_read)
    RecyclerView rv_read;
    @BindView(R.id.sr_must_read)
    SwipeRefreshLayout sr_read;
    /**
     * True while the grade popup (cl_grade) is visible; each open or close path flips it.
     */
    private boolean gradePopupOpen = false;
    /**
     * Position of the marked entry in gradeList, or -1 when there is none; it is matched against
     * gradeCode when grade codes arrive and updated on each pick.
     */
    private int selectedGradeIndex = -1;
    /**
     * Numeric grade of the last picked popup entry; it stays -1 until the user picks one, and
     * while it does, requests send gradeCode instead.
     */
    private int selectedGradeValue = -1;
    private BookAdapter bookAdapter;
    /**
     * Page to request, starting at 1; refresh and a grade change reset it and onLoadMoreRequested
     * raises it.
     */
    private int pageNum = 1;
    /**
     * Rows per page; a returned page shorter than this ends loading more.
     */
    private int pageSize = 10;
    /**
     * Taken from the intent bean, then replaced by a non-zero "parent_id" extra.
     */
    private int bookListId;
    /**
     * Grade code read as a string from SpUtils; initGradeLabel turns "0" into "3".
     */
    private String gradeCode;
    private String userId;
    private GradeAdapter gradeAdapter;
    /**
     * Popup entries, built from the intent bean on the first opening or replaced by showBookList.
     */
    private List<GradeBean> gradeList;
    private BookListBean bookListBean;
    /**
     * Intro text and its expand toggle inside the list header; createHeaderView replaces both each
     * time it runs.
     */
    private TextView introView;
    private TextView showAllView;

    @Override
    public int showEmpty() {
        return R.layout.activity_must_read;
    }

    @Override
    public void onFinish2() {
        presenter = new MustReadPresenter(this, this);
        sr_read.setColorSchemeResources(R.color.color_3794ff);
        sr_read.setOnRefreshListener(this);
        // Runs before the intent is read because the grade search below and the first request both
        // compare against or send gradeCode.
        initGradeLabel();
        String book_list = this.getIntent().getStringExtra("parent_bean");
        if (!TextUtils.isEmpty(book_list)) {
            bookListBean = JSONObject.parseObject(book_list, BookListBean.class);
        }
        if (bookListBean != null) {
            bookListId = bookListBean.bookDanId;
            String name = "";
            if (!TextUtils.isEmpty(bookListBean.name)) {
                name = bookListBean.name;
            }
            // Example: name "Classics" with bookNum 12 becomes "Classics(12)"; a count of 0 adds
            // nothing.
            if (bookListBean.bookNum != 0) {
                name = name + "(" + bookListBean.bookNum + ")";
            }
            deleteMember(name);
            // Finds where the stored grade sits among the list's grade codes so the popup can mark
            // it; with no match the index stays -1.
            if (bookListBean.gradeList != null&&bookListBean.gradeList.size()>=1) {
                for (int i = 0; i < bookListBean.gradeList.size(); i++) {
                    if (gradeCode.equals(bookListBean.gradeList.get(i))) {
                        selectedGradeIndex = i;
                        break;
                    }
                }
            }
        }

        bookAdapter = new BookAdapter();
        // showMustRead adds a fresh header if an earlier empty result removed this one.
        bookAdapter.addHeaderView(createHeaderView());
        CommonUtils.setupVerticalListWithSpacing(this, rv_read, R.color.translucent, 0);
        rv_read.setAdapter(bookAdapter);
        bookAdapter.setOnLoadMoreListener(this, rv_read);
        // Keeps the load-more footer from firing when the first page does not fill the screen.
        bookAdapter.disableLoadMoreIfNotFullPage(rv_read);
        //点击进入书籍详情
        bookAdapter.setOnItemClickListener((adapter, view, position) -> {
            ActivityNavigator.startActivityWithInt(this.getSelf(), BookDetailsActivity.class, "parent_id",
                    ((BookBean) adapter.getData().get(position)).bookId);
        });
        userId = SpUtils.getUserId(this);
        int intExtra = this.getIntent().getIntExtra("parent_id", 0);
        // A non-zero extra replaces the id from the bean and also asks for the list's details,
        // which the presenter returns through showBookList.
        if (intExtra != 0) {
            bookListId = intExtra;
            presenter.loadMustRead(bookListId);
        }
        // No grade has been picked yet, so the first page is requested with the stored gradeCode.
        presenter.submitMustRead(bookListId, pageNum, pageSize, gradeCode, userId);//获取书单信息

    }

    /**
     * 创建头部view
     */
    private View createHeaderView() {
        // Inflated against the list's parent without attaching it, so layout params resolve while
        // the adapter owns the view; the two TextViews are kept for the intro handling in
        // showMustRead and showBookList.
        View head_view = this.getLayoutInflater().inflate(R.layout.layout_must_read_head_layout, (ViewGroup) rv_read.getParent(), false);
        introView = head_view.findViewById(R.id.tv_item_must_read_head_content);
        showAllView = head_view.findViewById(R.id.tv_item_must_read_head_content_show_all);
        return head_view;
    }

    /**
     * 初始化状态
     */
    private void initGradeLabel() {
        // Example: a stored "0" becomes "3" and shows the third-grade label; a code outside "1" to
        // "9" leaves the label text unchanged.
        gradeCode = SpUtils.getGrade(this);
        if (gradeCode.equals("0")) {
            gradeCode = "3";
            tv_grade.setText("三年级");
        } else {
            switch (gradeCode) {
                case "1":
                    tv_grade.setText("一年级");
                    break;
                case "2":
                    tv_grade.setText("二年级");
                    break;
                case "3":
                    tv_grade.setText("三年级");
                    break;
                case "4":
                    tv_grade.setText("四年级");
                    break;
                case "5":
                    tv_grade.setText("五年级");
                    break;
                case "6":
                    tv_grade.setText("六年级");
                    break;
                case "7":
                    tv_grade.setText("七年级");
                    break;
                case "8":
                    tv_grade.setText("八年级");
                    break;
                case "9":
                    tv_grade.setText("九年级");
                    break;
            }
        }
    }


    @OnClick({R.id.cl_must_read_grade_right, R.id.view_must_read_grade_othero})
    public void onViewClicked(View view) {
        // The grade button toggles the popup, while the overlay id only closes it.
        switch (view.getId()) {
            case R.id.cl_must_read_grade_right://弹出选择年级

                if (!gradePopupOpen) {
                    // Every opening builds a new adapter, so the item listener set further down is
                    // attached to whichever adapter is current.
                    CommonUtils.setupStaggeredList(rv_grade, 1, 4);
                    gradeAdapter = new GradeAdapter();
                    rv_grade.setAdapter(gradeAdapter);
                    // Entries come from the intent bean only when gradeList is still null;
                    // showBookList may already have filled it.
                    if (gradeList == null) {
                        gradeList = new ArrayList<>();
                        if (bookListBean != null && bookListBean.gradeList != null && bookListBean.gradeList.size() >= 1) {
                            for (int i = 0; i < bookListBean.gradeList.size(); i++) {

                                addGradeItem(bookListBean.gradeList.get(i));
                            }

                        } else {
                            gradeAdapter.setEmptyView(R.layout.layout_empty_layout);//显示空布局
                        }

                    }
                    if (gradeList != null) {
                        // The remembered pick is marked again on every opening, because the
                        // adapter is new each time.
                        if (selectedGradeIndex != -1) {
                            gradeList.get(selectedGradeIndex).isSelete = true;
                        }
                        if (gradeList.isEmpty()) {
                            gradeAdapter.setEmptyView(R.layout.layout_empty_layout);//显示空布局
                        }
                        gradeAdapter.setNewData(gradeList);
                        cl_grade.setVisibility(View.VISIBLE);
                        img_grade.setSelected(true);
                        gradePopupOpen = !gradePopupOpen ? true : false;
                    } else {
                        Logger.info("gradeList is null");
                    }


                } else {
                    //关闭
                    cl_grade.setVisibility(View.GONE);
                    img_grade.setSelected(false);
                    gradePopupOpen = gradePopupOpen == false ? true : false;
                }
                //条目点击事件
                gradeAdapter.setOnItemClickListener((adapter, v, position) -> {
                    Logger.debug("selectIndex=" + selectedGradeIndex + ",position=" + position);
                    // Tapping the entry that is already marked only closes the popup. Any other
                    // tap moves the mark and asks for page 1 again with that grade; for example,
                    // picking grade 5 sends "5".
                    if (selectedGradeIndex != position) {
                        if (selectedGradeIndex != -1) {
                            ((GradeBean) adapter.getData().get(selectedGradeIndex)).isSelete = false;

                        }
                        //当前点中的位置
                        GradeBean bean = ((GradeBean) adapter.getData().get(position));
                        bean.isSelete = true;
                        adapter.notifyDataSetChanged();
                        tv_grade.setText(bean.name);
                        selectedGradeIndex = position;
                        selectedGradeValue = bean.grade;
                        pageNum = 1;
                        //重新请求书单详情
                        presenter.submitMustRead(bookListId, pageNum, pageSize, "" + selectedGradeValue, userId);
                    }
                    cl_grade.setVisibility(View.GONE);
                    img_grade.setSelected(false);
                    // Closing through an item tap flips the flag, so the next button tap opens the
                    // popup again.
                    gradePopupOpen = !gradePopupOpen ? true : false;

                });
                break;
            case R.id.view_must_read_grade_othero:
                // A tap on the overlay closes the popup without changing the selection.
                cl_grade.setVisibility(View.GONE);
                img_grade.setSelected(false);
                gradePopupOpen = gradePopupOpen == false ? true : false;
                break;
        }


    }

    /**
     * Adds the entry for a grade code from a response. A code that does not parse stays 0, which
     * addGradeItem labels as the "all" entry.
     */
    private void addGradeItem(String code) {
        int grade = 0;
        try {
            grade = Integer.parseInt(code);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        addGradeItem(grade);
    }

    /**
     * Maps 0 to the "all" label and 1 to 9 to grade labels; any other number adds no entry.
     */
    private void addGradeItem(int grade) {
        switch (grade) {
            case 0:
                gradeList.add(new GradeBean("全部", grade));
                break;
            case 1:
                gradeList.add(new GradeBean("一年级", grade));
                break;
            case 2:
                gradeList.add(new GradeBean("二年级", grade));
                break;
            case 3:
                gradeList.add(new GradeBean("三年级", grade));
                break;
            case 4:
                gradeList.add(new GradeBean("四年级", grade));
                break;
            case 5:
                gradeList.add(new GradeBean("五年级", grade));
                break;
            case 6:
                gradeList.add(new GradeBean("六年级", grade));
                break;
            case 7:
                gradeList.add(new GradeBean("七年级", grade));
                break;
            case 8:
                gradeList.add(new GradeBean("八年级", grade));
                break;
            case 9:
                gradeList.add(new GradeBean("九年级", grade));
                break;
        }
    }


    @Override
    public void onRefresh() {
        // Refresh always starts again at page 1 and keeps whichever grade filter is in force.
        pageNum = 1;
        if (selectedGradeValue == -1) {
            presenter.submitMustRead(bookListId, pageNum, pageSize, gradeCode, userId);
        } else {
            presenter.submitMustRead(bookListId, pageNum, pageSize, "" + selectedGradeValue, userId);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        //再次获取数据时，不允许下拉刷新
        if (sr_read != null) {
            // Turned off so a pull-to-refresh cannot reset pageNum while this page loads;
            // showMustReadDetail and showError turn it back on.
            sr_read.setEnabled(false);
        }

        // pageNum advances before the request, and showError steps it back if the request fails.
        pageNum++;
        if (selectedGradeValue == -1) {
            presenter.submitMustRead(bookListId, pageNum, pageSize, gradeCode, userId);
        } else {
            presenter.submitMustRead(bookListId, pageNum, pageSize, "" + selectedGradeValue, userId);
        }
    }

    @Override
    public void showMustRead(MustReadBean mustReadBeans) {
        Logger.info("获取书单列表成功");
        // An earlier empty result removes every header, so the header is rebuilt before its intro
        // is filled in.
        if (bookAdapter.getHeaderLayoutCount() == 0) {
            bookAdapter.addHeaderView(createHeaderView());
        }
        bookAdapter.setEnableLoadMore(true);
        if (sr_read != null && sr_read.isRefreshing()) {
            sr_read.setRefreshing(false);
        }
        if (bookListBean != null && !TextUtils.isEmpty(bookListBean.introduction)) {

            if (introView != null) {
                introView.setText(bookListBean.introduction);
                // Posted so the check runs after the text has been laid out; before that,
                // getLayout returns null.
                introView.post(() -> {
                    if (introView.getLayout() != null) {
                        // Counts the characters cut off on the last shown line; any clipped text
                        // means the intro needs the show-all toggle.
                        int count = introView.getLayout().getEllipsisCount(introView.getLineCount() - 1);
                        if (count > 0) {
                            showAllView.setVisibility(View.VISIBLE);
                        } else {
                            // Text longer than 6 lines that is not clipped is already fully shown.
                            // isOpen is set so the next tap collapses it.
                            if (introView.getLineCount() > 6) {
                                bookListBean.isOpen = true;//设置打开关闭状态
                                showAllView.setVisibility(View.VISIBLE);
                                showAllView.setText(R.string.retract);
                            } else {
                                showAllView.setVisibility(View.GONE);
                            }

                        }

                    } else {
                        Logger.debug("layout is null");
                    }

                });

                // Each tap flips isOpen on the bean: open lifts the line limit, closed brings back
                // 6 lines, and the button label follows the state.
                showAllView.setOnClickListener(v -> {
                    bookListBean.isOpen = bookListBean.isOpen == true ? false : true;
                    if (bookListBean.isOpen) {
                        introView.setMaxLines(Integer.MAX_VALUE);//展开
                        showAllView.setText(R.string.retract);
                    } else {
                        introView.setMaxLines(6);//折叠
                        showAllView.setText(R.string.see_details);


                    }
                    introView.requestLayout();

                });

            } else {
                Logger.debug("bookListBean or tv_content is null");
            }

        }

        // A page with rows replaces the whole list; an empty one drops the header and shows the
        // empty layout.
        if (mustReadBeans != null && mustReadBeans.rows != null && mustReadBeans.rows.size() >= 1) {
            bookAdapter.getData().clear();
            bookAdapter.setNewData(mustReadBeans.rows);
        } else {
            bookAdapter.removeAllHeaderView();
            bookAdapter.setEmptyView(R.layout.layout_empty_layout);
        }

    }

    @Override
    public void showMustReadDetail(MustReadBean mustReadBean) {
        Logger.info("获取书单列表更多成功");
        // Turns pull-to-refresh back on after onLoadMoreRequested turned it off.
        if (sr_read != null) {
            sr_read.setEnabled(true);
        }
        if (mustReadBean != null && mustReadBean.rows != null && mustReadBean.rows.size() >= 1) {
            bookAdapter.addData(mustReadBean.rows);
            // Example: with pageSize 10, a page of 7 rows ends paging, while 10 rows leaves it
            // open for another request.
            if (mustReadBean.rows.size() < pageSize) {
                //已经全部加载完成
                bookAdapter.loadMoreEnd();
            } else {
                //本次加载成功
                bookAdapter.loadMoreComplete();
            }

        } else {
            //已经全部加载完成
            bookAdapter.loadMoreEnd();
        }

    }

    @Override
    public void showBookList(BookListInfoBean bookListInfoBean) {
        Logger.info("获取书单详情信息成功");
        if (bookListInfoBean != null) {
            // Unlike in onFinish2, the name from the details is passed without a book count.
            deleteMember(TextUtils.isEmpty(bookListInfoBean.name) ? "" : bookListInfoBean.name);
            // Replaces any existing popup entries, so the next opening shows these grades instead
            // of the intent bean's.
            gradeList = new ArrayList<>();
            if (bookListInfoBean.gradeList != null) {
                for (int i = 0; i < bookListInfoBean.gradeList.size(); i++) {
                    addGradeItem(bookListInfoBean.gradeList.get(i));
                    // This loop keeps the last matching position, while the search in onFinish2
                    // stops at the first.
                    if (bookListInfoBean.gradeList.get(i).equals(gradeCode)) {
                        selectedGradeIndex = i;
                    }
                }
            }
            if (introView != null) {
                introView.setText(TextUtils.isEmpty(bookListInfoBean.introduction) ? "" : bookListInfoBean.introduction);
                introView.post(() -> {
                    if (introView.getLayout() != null) {
                        int count = introView.getLayout().getEllipsisCount(introView.getLineCount() - 1);
                        if (count > 0) {
                            showAllView.setVisibility(View.VISIBLE);
                        } else {
                            if (introView.getLineCount() > 6) {
                                // Here the open state is kept on the details bean, separate from
                                // the one on bookListBean.
                                bookListInfoBean.isOpen = true;//设置打开关闭状态
                                showAllView.setVisibility(View.VISIBLE);
                                showAllView.setText(R.string.retract);
                            } else {
                                showAllView.setVisibility(View.GONE);
                            }

                        }

                    } else {
                        Logger.debug("layout is null");
                    }

                });

                showAllView.setOnClickListener(v -> {
                    bookListInfoBean.isOpen = bookListInfoBean.isOpen == true ? false : true;
                    if (bookListInfoBean.isOpen) {
                        introView.setMaxLines(Integer.MAX_VALUE);//展开
                        showAllView.setText(R.string.retract);
                    } else {
                        introView.setMaxLines(6);//折叠
                        showAllView.setText(R.string.see_details);

                    }
                    introView.requestLayout();

                });
            }
        }

    }

    @Override
    public void showError(int errorCode, String msg) {

        // Turns pull-to-refresh back on and stops its spinner, whichever request failed.
        if (sr_read != null) {
            sr_read.setEnabled(true);
            if (sr_read.isRefreshing()) {
                sr_read.setRefreshing(false);
            }
        }
        if (bookAdapter != null) {
            bookAdapter.setEnableLoadMore(true);
            // A failed load-more undoes the page step, so the retry asks for the same page.
            if (bookAdapter.isLoading()) {
                pageNum--;
                bookAdapter.loadMoreFail();
            }
        }
        // For code 49, the header keeps the intent bean's intro when it has one; otherwise the
        // header is removed.
        if (errorCode == 49) {
            if (bookListBean != null && !TextUtils.isEmpty(bookListBean.introduction)) {
                if (introView != null) {
                    introView.setText(bookListBean.introduction);
                } else {
                    Logger.debug("tv_content is null");
                }
            } else {
                bookAdapter.removeAllHeaderView();
            }

        }
        ToastUtils.showStringRes(R.string.net_error);

    }

    /**
     * One row per book, filled in by convertBook.
     */
    private class BookAdapter extends BaseQuickAdapter<BookBean, BaseViewHolder> {


        public BookAdapter() {
            super(R.layout.item_must_read_book_layout, new ArrayList<>());
        }

        @Override
        protected void convert(BaseViewHolder helper, BookBean item) {
            convertBook(helper, item);
        }

        /**
         * 设置子项所有数据
         *
         * @param helper
         * @param book
         */
        protected void convertBook(BaseViewHolder helper, BookBean book) {
            TextView typeAndAuthor = helper.getView(R.id.tv_item_must_read_author_type);
            ImageView coverImg = helper.getView(R.id.img_item_must_read_book);
            TextView level = helper.getView(R.id.tv_item_must_read_book_ability);
            ImageLoader.getInstance().loadBookCoverAlt(book.coverUrl, coverImg);//设置封面
            helper.setText(R.id.tv_item_must_read_name, TextUtils.isEmpty(book.bookName) ? "" : book.bookName)//书名
                    .setText(R.id.tv_item_must_read_book_content, TextUtils.isEmpty(book.introduction) ? "" : book.introduction)
                    .setText(R.id.tv_item_must_read_money, book.coin == 0 ? "免费" : book.coin + "柠檬币")
                    .setText(R.id.tv_item_must_read_num, book.beReadingPeopleNum + "人在读");
            // The level label is hidden when there is no value, so a recycled row never shows
            // another book's level.
            if (!TextUtils.isEmpty(book.readingAbility)) {//能力显示
                level.setText(book.readingAbility);
                level.setVisibility(View.VISIBLE);
            } else {
                level.setVisibility(View.GONE);
            }
            //设置作者或分类
            if (!TextUtils.isEmpty(book.author) && !TextUtils.isEmpty(book.categoryName)) {
                typeAndAuthor.setText(book.author + " | " + book.categoryName);
            } else if (!TextUtils.isEmpty(book.author) && TextUtils.isEmpty(book.categoryName)) {
                typeAndAuthor.setText(book.author);
            } else if (TextUtils.isEmpty(book.author) && !TextUtils.isEmpty(book.categoryName)) {
                typeAndAuthor.setText(book.categoryName);
            } else {
                typeAndAuthor.setText("");
            }


        }
    }

    private class GradeAdapter extends BaseQuickAdapter<GradeBean, BaseViewHolder> {


        public GradeAdapter() {
            super(R.layout.item_pop_must_read_grade_layout, new ArrayList<>());
        }

        @Override
        protected void convert(BaseViewHolder helper, GradeBean item) {
            convertGrade(helper, item);
        }

        protected void convertGrade(BaseViewHolder helper, GradeBean item) {
            TextView grade = helper.getView(R.id.tv_item_pop_must_read_grade);
            // An empty name leaves the old text on a recycled row, but the selected state is
            // always set from isSelete, so the highlight follows the data.
            if (!TextUtils.isEmpty(item.name)) {
                grade.setText(item.name);
            }
            grade.setSelected(item.isSelete);
        }
    }
}
