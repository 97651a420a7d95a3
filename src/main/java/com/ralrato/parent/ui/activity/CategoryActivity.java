/*
 * Shows a paged, pull-to-refresh list of books for one section and lets the user narrow it through
 * four filter tabs, each opening a drop-down popup under the tab bar. Startup reads the section
 * id, title and an optional preloaded book list from the intent, then asks the presenter for the
 * first page; the View2 callbacks further down receive book pages, filter options and failures.
 * Filter options are fetched on first use and cached in the list fields, and the user's picks are
 * stored as flags on those cached beans, so they persist between popups. The query mode in
 * loadMode and the page number in currentPage decide what refresh and load-more ask for next.
 */
package com.ralrato.parent.ui.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrato.parent.R;
import com.ralrato.parent.bean.BookBean;
import com.ralrato.parent.bean.BookCategoryBean;
import com.ralrato.parent.bean.BookFilerBean;
import com.ralrato.parent.bean.CategoryBean;
import com.ralrato.parent.bean.GradeBean;
import com.ralrato.parent.ui.contract.BookFilterContract;
import com.ralrato.parent.ui.presenter.BookFilterPresenter;
import com.ralrato.parent.utils.ActivityNavigator;
import com.ralrato.parent.utils.CommonUtils;
import com.ralrato.parent.utils.DisplayUtils;
import com.ralrato.parent.utils.ImageLoader;
import com.ralrato.parent.utils.ToastUtils;
import com.ralrato.parent.utils.log.Logger;
import com.ralrato.parentbase.utils.SpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the View2 side of BookFilterContract, and also serves as the swipe-refresh listener and
 * the adapter's load-more listener, so paging and refreshing both start here.
 */
public class CategoryActivity extends BaseActivity<BookFilterContract.Presenter> implements
        SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, BookFilterContract.View2 {
    @BindView(R.id.cl_main)
    ConstraintLayout cl_main;//主界面
    @BindView(R.id.cl_title_bar)
    ConstraintLayout cl_title;//标题
    @BindView(R.id.cl_category_grade)
    ConstraintLayout cl_grade;//年级
    @BindView(R.id.cl_category_list)
    ConstraintLayout cl_category;//分类
    @BindView(R.id.tv_category_grade)
    TextView tv_grade;//年级
    @BindView(R.id.tv_category_list)
    TextView tv_category;//分类
    @BindView(R.id.tv_category_screen)
    TextView tv_screen;// 筛选
    @BindView(R.id.tv_category_popularity)
    TextView tv_popularity;// 人气
    @BindView(R.id.img_category_grade)
    ImageView img_grade;//年级
    @BindView(R.id.img_category_list)
    ImageView img_category;//分类
    @BindView(R.id.img_category_screen)
    ImageView img_screen;// 筛选
    @BindView(R.id.img_category_popularity)
    ImageView img_popularity;// 人气
    @BindView(R.id.view_category_line)
    View view_line;//线
    @BindView(R.id.sr_category)
    SwipeRefreshLayout sr_category;//刷新
    @BindView(R.id.rv_category)
    RecyclerView rv_category;//列表
    /**
     * Holds the current book rows; it is replaced on page one and appended to on later pages.
     */
    private BookAdapter bookAdapter;//适配器
    /**
     * Points at the confirm button of whichever popup was built last, because the item click
     * handlers enable and disable it.
     */
    private TextView completeView;//完成
    private PopupWindow filterPopup;//筛选弹框
    /**
     * Read once from the intent with a default of 0; when it stays 0, no book query is sent at
     * startup.
     */
    private int parentId;//板块id
    private String parentTitle;//板块标题
    /**
     * Starts at 1, goes up by one for each load-more request, and goes back to 1 on refresh or
     * confirm. It goes down by one again when a load-more fails, so a retry asks for the same
     * page.
     */
    private int currentPage = 1;//当前页
    private int pageSize = 10;//每页大小
    /**
     * Chosen once per load: 1 is set when the intent carries a preloaded list, and 2 is set when a
     * filter popup is confirmed; onRefresh and onLoadMoreRequested pick the presenter call from
     * it.
     */
    private int loadMode = 0;//0:为首次加载，1：为搜索加载，2：为筛选加载
    /**
     * Set by the tab that was clicked, and read later by showFilter, by showFilterPopup and by the
     * popup's dismiss listener, so it must be set before the options are requested.
     */
    private int filterType;//1:年级，2：人气，3：分类，4：筛选
    private String userToken;//登录标致
    /**
     * Points at the content part of the current popup; adjustPopupHeight measures its height after
     * layout.
     */
    private ConstraintLayout filterMidLayout;
    /**
     * Points at the area below the popup content; it is stretched to fill the screen, and tapping
     * it closes the popup.
     */
    private ConstraintLayout filterBottomLayout;
    private List<GradeBean> gradeList;//年级集合
    private List<GradeBean> sortList;//人气排序
    private List<GradeBean> wordNumList;//字数
    private List<GradeBean> updateTimeList;//更新时间
    private List<BookCategoryBean> categoryList;//分类
    /**
     * Each of these flags records whether its list has at least one selected entry; it sets the
     * confirm button's enabled state when a popup opens again.
     */
    private boolean gradeChecked = false;//年级是否选中
    private boolean sortChecked = false;//人气排序是否选中
    private boolean categoryChecked = false;//分类是否选中
    private boolean wordNumChecked = false;//字数是否选中
    private boolean updateTimeChecked = false;//更新时间是否选中
    /**
     * Each of these result strings is a comma-joined list of the selected values, rebuilt only for
     * the tab being confirmed, so picks made on other tabs carry over into every detailed query.
     */
    private String gradeIds = "";//年级筛选结果
    private String sortIds = "";//人气筛选结果
    /**
     * Seeded in onFinish2 with the section id, so a detailed query made before any category pick
     * still limits results to this section.
     */
    private String categoryIds = "";//分类筛选结构
    private String wordNumIndexes = "";//字数筛选结果
    private String updateTimeValue = "";//更新时间筛选结果
    /**
     * Stays 0 unless the section id matches the one special-cased in onFinish2; it is passed with
     * every detailed filter query.
     */
    private int specialFlag;//是否是特殊参数

    /**
     * Returns the layout resource this screen is built from.
     */
    @Override
    public int showEmpty() {
        return R.layout.activity_category;
    }

    /**
     * Sets up the presenter, the list, the item clicks and the paging listeners, then starts the
     * first load. The intent supplies "parent_id" (default 0), "parent_title" and an optional
     * serialized "parent_list".
     */
    @Override
    public void onFinish2() {
        // Created before anything else, because the section query at the end of this method needs
        // it.
        presenter = new BookFilterPresenter(this, this);
        parentId = getIntent().getIntExtra("parent_id", 0);
        categoryIds = parentId + "";
        String parentName = getIntent().getStringExtra("parent_title");
        Logger.e("categoryId=" + parentId + ",categoryName=" + parentName);
        // A title that is not all digits is passed to deleteMember; a title made only of digits
        // falls back to the generic category title.
        if (!TextUtils.isDigitsOnly(parentName)) {
            deleteMember(parentName);
        } else {
            setTitle(R.string.category_book);
        }
        sr_category.setColorSchemeResources(R.color.color_3794ff);
        sr_category.setOnRefreshListener(this);
        bookAdapter = new BookAdapter();
        CommonUtils.setupVerticalListWithSpacing(this, rv_category, R.color.translucent, 0);
        rv_category.setAdapter(bookAdapter);
        bookAdapter.setOnLoadMoreListener(this, rv_category);
        // Stops the adapter from asking for page two while the first rows don't yet fill the
        // screen.
        bookAdapter.disableLoadMoreIfNotFullPage(rv_category);
        // Opens the detail screen for the tapped book, passing its bookId under the "parent_id"
        // key.
        bookAdapter.setOnItemClickListener((adapter, view, position) -> {
            BookBean bookBean = bookAdapter.getData().get(position);
            ActivityNavigator.startActivityWithInt(getSelf(), BookDetailsActivity.class, "parent_id", bookBean.bookId);
        });
        parentTitle = getIntent().getStringExtra("parent_title");
        List<BookBean> bookList = (ArrayList<BookBean>) getIntent().getSerializableExtra("parent_list");
        // With a preloaded list, its rows are shown at once and the mode becomes search, so later
        // refresh and load-more use filterBooks with the title and token.
        if (bookList != null && bookList.size() >= 1) {
            bookAdapter.setNewData(bookList);
            loadMode = 1;
        }
        userToken = SpUtils.getToken(this);
        if (parentId != 0) {
            // For this one section, a flag is set for detailed queries and the category tab is
            // hidden.
            if (parentId == 12) {
                specialFlag = 1;
                cl_category.setVisibility(View.GONE);
            }
            // Runs whenever a section id is present, even if preloaded rows are already shown, and
            // asks for page 1 of that section.
            presenter.loadFilter(currentPage, pageSize, parentId + "");
        }
    }

    /**
     * Handles the four tab clicks. Each tab highlights its arrow, records filterType, and then
     * either opens the popup from cached options or fetches the options when its list has none
     * yet.
     */
    @OnClick({R.id.cl_category_grade, R.id.cl_category_list, R.id.cl_category_screen, R.id.cl_category_popularity})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cl_category_grade://年级
                img_grade.setSelected(true);
                filterType = 1;
                if (gradeList == null || gradeList.size() < 1) {
                    presenter.loadCategories();
                } else {
                    refreshFilterPopup();
                }
                break;
            case R.id.cl_category_list://分类
                filterType = 3;
                img_category.setSelected(true);
                if (categoryList == null || categoryList.size() < 1) {
                    presenter.loadCategories();
                } else {
                    refreshFilterPopup();
                }
                break;
            case R.id.cl_category_screen://筛选
                filterType = 4;
                img_screen.setSelected(true);
                // The screen tab needs both of its lists, and a list with one entry or fewer
                // counts as not loaded. The other tabs only refetch when their list is empty.
                if (wordNumList == null || wordNumList.size() <= 1 || updateTimeList == null || updateTimeList.size() <= 1) {
                    presenter.loadCategories();
                } else {
                    refreshFilterPopup();
                }
                break;
            case R.id.cl_category_popularity://人气
                filterType = 2;
                img_popularity.setSelected(true);
                if (sortList == null || sortList.size() < 1) {
                    presenter.loadCategories();
                } else {
                    refreshFilterPopup();
                }
                break;
            default:
                break;

        }
    }

    /**
     * Closes any popup that is showing before building a new one, so at most one filter popup is
     * open at a time.
     */
    private void refreshFilterPopup() {
        if (filterPopup != null && filterPopup.isShowing()) {
            filterPopup.dismiss();
        }
        showFilterPopup();
    }

    /**
     * Builds a new popup for the current filterType every time: it wires the confirm and close
     * actions, shows only the sections that tab uses, and binds the matching cached list to an
     * adapter.
     */
    private void showFilterPopup() {
        View filterView = getLayoutInflater().inflate(R.layout.pop_category_filter_layout, null);
        // The last argument makes the popup focusable. Together with the non-null background on
        // the next line, taps outside it close it.
        filterPopup = new PopupWindow(filterView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        filterPopup.setBackgroundDrawable(new ColorDrawable());
        filterPopup.setAnimationStyle(R.style.popup_bottom_anim);
        // Anchored under the divider line below the tabs, so the popup opens just below them.
        filterPopup.showAsDropDown(view_line);
        // Clears the arrow highlight of the tab whose popup is closing. Closing the popup any way,
        // including confirm, ends up here.
        filterPopup.setOnDismissListener(() -> {
            switch (filterType) {
                case 1:
                    img_grade.setSelected(false);
                    break;
                case 2:
                    img_popularity.setSelected(false);
                    break;
                case 3:
                    img_category.setSelected(false);

                    break;
                case 4:
                    img_screen.setSelected(false);
                    break;
            }
        });
        completeView = filterView.findViewById(R.id.tv_pop_category_complete);
        TextView updateTimeView = filterView.findViewById(R.id.tv_pop_category_update_time);
        TextView wordNumView = filterView.findViewById(R.id.tv_pop_category_word_num);
        filterMidLayout = filterView.findViewById(R.id.cl_pop_category_filter_mid);
        filterBottomLayout = filterView.findViewById(R.id.cl_pop_category_filter_bottom);
        ConstraintLayout updateTimeLayout = filterView.findViewById(R.id.cl_pop_category_filter_first);
        ConstraintLayout filterLayout = filterView.findViewById(R.id.cl_pop_category_filter_second);
        ConstraintLayout completeLayout = filterView.findViewById(R.id.cl_pop_category_filter_foot);
        View wordNumLine = filterView.findViewById(R.id.view_pop_category_mid_line);
        RecyclerView updateTimeListView = filterView.findViewById(R.id.rv_pop_category_top);
        RecyclerView filterListView = filterView.findViewById(R.id.rv_pop_category_bottom);
        // The stretched area under the options works as a tap-to-close backdrop.
        filterBottomLayout.setOnClickListener(v -> {
            if (filterPopup != null && filterPopup.isShowing()) {
                filterPopup.dismiss();
            }
        });
        // On confirm, rebuilds the result string for the current tab from the selected beans, then
        // sends a detailed query for page 1 and closes the popup. For example, with grades 3 and 5
        // selected, gradeIds becomes "3,5".
        completeView.setOnClickListener(v -> {
            currentPage = 1;
            // Switching to filter mode makes later refresh and load-more repeat this detailed
            // query, not the section or search query.
            loadMode = 2;
            switch (filterType) {
                case 1://年级
                    gradeIds = "";
                    for (GradeBean gradeBean : gradeList) {
                        if (gradeBean.isSelete) {
                            // The first selected value starts the string; each later one is
                            // appended after a comma, so no leading comma appears.
                            if (TextUtils.isEmpty(gradeIds)) {
                                gradeIds = gradeBean.grade + "";
                            } else {
                                gradeIds = gradeIds + "," + gradeBean.grade;
                            }
                        }
                    }
                    break;
                case 2://人气
                    sortIds = "";
                    for (GradeBean gradeBean : sortList) {
                        if (gradeBean.isSelete) {
                            if (TextUtils.isEmpty(sortIds)) {
                                sortIds = gradeBean.index + "";
                            } else {
                                sortIds = sortIds + "," + gradeBean.index;
                            }
                        }
                    }
                    break;
                case 3://分类
                    categoryIds = "";
                    for (BookCategoryBean categoryBean : categoryList) {
                        if (categoryBean.isSelect) {
                            if (TextUtils.isEmpty(categoryIds)) {
                                categoryIds = categoryBean.categoryId + "";
                            } else {
                                categoryIds = categoryIds + "," + categoryBean.categoryId;
                            }
                        }
                    }
                    break;
                case 4://筛选
                    // The screen tab confirms two lists at once: word-count indexes and
                    // update-time day values. Each is rebuilt from empty.
                    wordNumIndexes = "";
                    for (GradeBean gradeBean : wordNumList) {
                        if (gradeBean.isSelete) {
                            if (TextUtils.isEmpty(wordNumIndexes)) {
                                wordNumIndexes = gradeBean.index + "";
                            } else {
                                wordNumIndexes = wordNumIndexes + "," + gradeBean.index;
                            }
                        }
                    }
                    updateTimeValue = "";
                    for (GradeBean updateTimeBean : updateTimeList) {
                        if (updateTimeBean.isSelete) {
                            if (TextUtils.isEmpty(updateTimeValue)) {
                                updateTimeValue = updateTimeBean.day + "";
                            } else {
                                updateTimeValue = updateTimeValue + "," + updateTimeBean.day;
                            }
                        }
                    }
                    break;
            }
            Logger.i("currentPage=" + currentPage + ", pageSize=" + pageSize + ", grades=" + gradeIds + ", sort=" + sortIds + ", categoryIds=" + categoryIds + ", wordNumIndexs=" + wordNumIndexes + ", updateTime=" + updateTimeValue);
            // All five result strings are sent, so the other tabs' earlier picks still apply
            // together with this tab's new picks.
            presenter.filterBooksDetailed(currentPage, pageSize, gradeIds, sortIds, categoryIds, wordNumIndexes, updateTimeValue, specialFlag);
            if (filterPopup != null && filterPopup.isShowing()) {
                filterPopup.dismiss();
            }

        });
        // The first three tabs show a single list, with the update-time block, divider and section
        // labels hidden. Only the screen tab shows two lists with labels.
        switch (filterType) {
            case 1://年级
                updateTimeLayout.setVisibility(View.GONE);
                wordNumLine.setVisibility(View.GONE);
                filterLayout.setVisibility(View.VISIBLE);
                wordNumView.setVisibility(View.GONE);
                updateTimeView.setVisibility(View.GONE);
                CommonUtils.setupLinearList(this, 1, filterListView);
                GradeFilterAdapter gradeAdapter = new GradeFilterAdapter();
                filterListView.setAdapter(gradeAdapter);
                gradeAdapter.setNewData(gradeList);
                adjustPopupHeight();
                // The confirm button starts enabled only if this list already had a selection from
                // an earlier popup.
                if (gradeChecked) {
                    completeView.setEnabled(true);
                } else {
                    completeView.setEnabled(false);
                }
                // Flips the tapped grade's selection flag on the cached bean. When a grade is
                // deselected, the whole list is scanned to see whether anything is still selected,
                // and the confirm button follows that result.
                gradeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        GradeBean gradeBean = gradeList.get(position);
                        gradeBean.isSelete = !gradeBean.isSelete;
                        adapter.notifyItemChanged(position);
                        if (!gradeBean.isSelete) {
                            gradeChecked = false;
                            for (GradeBean gradeBean1 : gradeList) {
                                if (gradeBean1.isSelete) {
                                    gradeChecked = true;
                                    break;
                                }
                            }
                            if (gradeChecked) {
                                completeView.setEnabled(true);
                            } else {
                                completeView.setEnabled( false);
                            }
                        } else {
                            completeView.setEnabled(true);
                            gradeChecked = true;
                        }

                    }
                });
                break;
            case 2://人气
                updateTimeLayout.setVisibility(View.GONE);
                wordNumLine.setVisibility(View.GONE);
                filterLayout.setVisibility(View.VISIBLE);
                wordNumView.setVisibility(View.GONE);
                updateTimeView.setVisibility(View.GONE);
                CommonUtils.setupLinearList(this, 1, filterListView);
                GradeFilterAdapter sortAdapter = new GradeFilterAdapter();
                filterListView.setAdapter(sortAdapter);
                sortAdapter.setNewData(sortList);
                adjustPopupHeight();
                if (sortChecked) {
                    completeView.setEnabled(true);
                } else {
                    completeView.setEnabled(false);
                }
                // Same toggle-and-rescan logic as the grade list, applied to the popularity sort
                // entries and sortChecked.
                sortAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        GradeBean gradeBean = sortList.get(position);
                        gradeBean.isSelete = !gradeBean.isSelete;
                        adapter.notifyItemChanged(position);
                        if (!gradeBean.isSelete) {
                            sortChecked = false;
                            for (GradeBean gradeBean1 : sortList) {
                                if (gradeBean1.isSelete) {
                                    sortChecked = true;
                                    break;
                                }
                            }
                            if (sortChecked) {
                                completeView.setEnabled(true);
                            } else {
                                completeView.setEnabled(false);
                            }
                        } else {
                            completeView.setEnabled(true);
                            sortChecked = true;
                        }
                    }
                });
                break;
            case 3://分类
                updateTimeLayout.setVisibility(View.GONE);
                wordNumLine.setVisibility(View.GONE);
                filterLayout.setVisibility(View.VISIBLE);
                wordNumView.setVisibility(View.GONE);
                updateTimeView.setVisibility(View.GONE);
                CommonUtils.setupLinearList(this, 1, filterListView);
                CategoryFilterAdapter categoryAdapter = new CategoryFilterAdapter();
                filterListView.setAdapter(categoryAdapter);
                categoryAdapter.setNewData(categoryList);
                adjustPopupHeight();
                if (categoryChecked) {
                    completeView.setEnabled(true);
                } else {
                    completeView.setEnabled(false);
                }
                // Same toggle-and-rescan logic, using the category beans' isSelect flag and
                // categoryChecked.
                categoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        BookCategoryBean categoryBean = categoryList.get(position);
                        categoryBean.isSelect = !categoryBean.isSelect;
                        adapter.notifyItemChanged(position);
                        if (!categoryBean.isSelect) {
                            categoryChecked = false;
                            for (BookCategoryBean categoryBean1 : categoryList) {
                                if (categoryBean1.isSelect) {
                                    categoryChecked = true;
                                    break;
                                }
                            }
                            if (categoryChecked) {
                                completeView.setEnabled(true);
                            } else {
                                completeView.setEnabled(false);
                            }
                        } else {
                            categoryChecked = true;
                            completeView.setEnabled(true);
                        }
                    }
                });
                break;
            case 4://筛选
                updateTimeLayout.setVisibility(View.VISIBLE);
                completeLayout.setVisibility(View.VISIBLE);
                wordNumLine.setVisibility(View.VISIBLE);
                filterLayout.setVisibility(View.VISIBLE);
                wordNumView.setVisibility(View.VISIBLE);
                updateTimeView.setVisibility(View.VISIBLE);
                // Both lists use the staggered layout helper here, while the single-list tabs use
                // the linear one.
                CommonUtils.setupStaggeredList(updateTimeListView, 1, 3);
                CommonUtils.setupStaggeredList(filterListView, 1, 3);
                WordFilterAdapter updateTimeAdapter = new WordFilterAdapter();
                WordFilterAdapter wordNumAdapter = new WordFilterAdapter();
                updateTimeListView.setAdapter(updateTimeAdapter);
                filterListView.setAdapter(wordNumAdapter);
                // The top list, held in updateTimeListView through updateTimeAdapter, shows the
                // wordNumList entries. The bottom list shows the updateTimeList entries, and each
                // click handler below toggles entries from the list its adapter shows.
                updateTimeAdapter.setNewData(wordNumList);
                wordNumAdapter.setNewData(updateTimeList);
                adjustPopupHeight();
                // Either list having a selection is enough to enable confirm.
                if (wordNumChecked || updateTimeChecked) {
                    completeView.setEnabled(true);
                } else {
                    completeView.setEnabled(false);
                }
                // Handles taps in the top list and toggles a wordNumList entry. On deselect, it
                // checks updateTimeList first and then wordNumList, and disables confirm only when
                // both lists have nothing selected.
                updateTimeAdapter.setOnItemClickListener((adapter, view1, position) -> {
                    GradeBean gradeBean = wordNumList.get(position);
                    gradeBean.isSelete = !gradeBean.isSelete;
                    adapter.notifyItemChanged(position);
                    if (!gradeBean.isSelete) {
                        updateTimeChecked = false;
                        for (GradeBean gradeBean1 : updateTimeList) {
                            if (gradeBean1.isSelete) {
                                updateTimeChecked = true;
                                break;
                            }
                        }
                        if (updateTimeChecked) {
                            completeView.setEnabled(true);
                        } else {
                            wordNumChecked = false;
                            for (GradeBean gradeBean1 : wordNumList) {
                                if (gradeBean1.isSelete) {
                                    wordNumChecked = true;
                                    break;
                                }
                            }
                            if (wordNumChecked) {
                                completeView.setEnabled(true);
                            } else {
                                completeView.setEnabled(false);
                            }
                        }
                    } else {
                        completeView.setEnabled(true);
                        wordNumChecked = true;
                    }
                });
                // Handles taps in the bottom list and toggles an updateTimeList entry. On
                // deselect, it checks wordNumList first and then updateTimeList, and keeps confirm
                // enabled while either list has a selection.
                wordNumAdapter.setOnItemClickListener((adapter, view1, position) -> {
                    GradeBean gradeBean = updateTimeList.get(position);
                    gradeBean.isSelete = !gradeBean.isSelete;
                    adapter.notifyItemChanged(position);
                    if (!gradeBean.isSelete) {
                        wordNumChecked = false;
                        for (GradeBean gradeBean1 : wordNumList) {
                            if (gradeBean1.isSelete) {
                                wordNumChecked = true;
                                break;
                            }
                        }
                        if (wordNumChecked) {
                            completeView.setEnabled(true);
                        } else {
                            updateTimeChecked = false;
                            for (GradeBean gradeBean1 : updateTimeList) {
                                if (gradeBean1.isSelete) {
                                    updateTimeChecked = true;
                                    break;
                                }
                            }
                            if (updateTimeChecked) {
                                completeView.setEnabled(true);

                            } else {
                                completeView.setEnabled( false);
                            }
                        }

                    } else {
                        completeView.setEnabled(true);
                        updateTimeChecked = true;
                    }
                });
                break;
        }
    }

    /**
     * 调整筛选框高度
     */
    private void adjustPopupHeight() {
        // Waits 200 ms so the newly shown popup has been laid out; before layout, the measured
        // heights would read as 0.
        new Handler().postDelayed(() -> {
            int mid = filterMidLayout.getHeight();
            int srceenHeight = DisplayUtils.getScreenHeight();
            int gradeHeight = cl_grade.getHeight();
            int titleHeight = cl_title.getHeight();
            int barHeight = CommonUtils.getStatusBarHeight(getSelf());
            int lineHeight = view_line.getHeight();
            Logger.i("cl_mid getHeight=" + filterMidLayout.getHeight() + ",srceenHeight=" + srceenHeight + ",titleHeight=" + titleHeight + ",gradeHeight=" + gradeHeight + ",barHeight=" + barHeight + ",lineHeight=" + lineHeight);
            if ((mid + titleHeight + gradeHeight + barHeight + lineHeight) < srceenHeight) {
                ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) filterBottomLayout.getLayoutParams();
                lp.height = srceenHeight - mid - titleHeight - gradeHeight - barHeight - lineHeight;
                filterBottomLayout.setLayoutParams(lp);
            }
        }, 200);
    }

    /**
     * Pull-to-refresh reloads page 1 in the current mode. Load-more is turned off so a page
     * request can't overlap the refresh; showCategory turns it back on.
     */
    @Override
    public void onRefresh() {
        if (bookAdapter != null) {
            bookAdapter.setEnableLoadMore(false);
        }
        currentPage = 1;
        if (loadMode == 0) {
            //0:为首次加载
            presenter.loadFilter(currentPage, pageSize, parentId + "");
        } else if (loadMode == 1) {
            //1：为搜索加载
            presenter.filterBooks(currentPage, pageSize, parentTitle, userToken);
        } else if (loadMode == 2) {
            //2：为筛选加载
            presenter.filterBooksDetailed(currentPage, pageSize, gradeIds, sortIds, categoryIds, wordNumIndexes, updateTimeValue, specialFlag);
        }
    }

    /**
     * Requests the next page in the current mode. Swipe refresh is disabled until showMoreCategory
     * or hideLoading3 turns it back on, so the two requests can't overlap.
     */
    @Override
    public void onLoadMoreRequested() {
        if (sr_category != null) {
            sr_category.setEnabled(false);
        }
        currentPage++;
        if (loadMode == 0) {
            //0:为首次加载
            presenter.loadFilter(currentPage, pageSize, parentId + "");
        } else if (loadMode == 1) {
            //1：为搜索加载
            presenter.filterBooks(currentPage, pageSize, parentTitle, userToken);
        } else if (loadMode == 2) {
            //2：为筛选加载
            presenter.filterBooksDetailed(currentPage, pageSize, gradeIds, sortIds, categoryIds, wordNumIndexes, updateTimeValue, specialFlag);
        }

    }

    /**
     * Shows a first-page result. It stops the refresh spinner, turns load-more back on, and either
     * replaces the rows or, for a null or empty result, clears them and shows the empty layout.
     */
    @Override
    public void showCategory(CategoryBean categoryBean) {
        Logger.e("获取分类图书成功");
        if (sr_category != null && sr_category.isRefreshing()) {
            sr_category.setRefreshing(false);
        }
        if (bookAdapter != null) {
            bookAdapter.setEnableLoadMore(true);
            if (categoryBean != null && categoryBean.rows != null && categoryBean.rows.size() >= 1) {
                bookAdapter.setNewData(categoryBean.rows);
            } else {
                bookAdapter.getData().clear();
                bookAdapter.notifyDataSetChanged();
                bookAdapter.setEmptyView(R.layout.layout_empty_layout);
            }
        }
    }

    /**
     * Adds a later page to the list. A page smaller than pageSize marks the end of the list; for
     * example, with pageSize 10, a page of 7 rows ends paging, while exactly 10 leaves it open. A
     * null or empty page also ends paging.
     */
    @Override
    public void showMoreCategory(CategoryBean categoryBean) {
        Logger.e("获取分类图书更多成功");
        if (sr_category != null) {
            sr_category.setEnabled(true);
        }
        if (categoryBean != null && categoryBean.rows != null && categoryBean.rows.size() >= 1) {
            bookAdapter.addData(categoryBean.rows);
            if (categoryBean.rows.size() < pageSize) {
                bookAdapter.loadMoreEnd();
            } else {
                bookAdapter.loadMoreComplete();
            }
        } else {
            bookAdapter.loadMoreEnd();
        }

    }

    /**
     * Receives the filter options. Each list replaces the cache only when it is non-empty, so an
     * empty field in the reply keeps the options already held. Then the popup for the tab in
     * filterType is opened.
     */
    @Override
    public void showFilter(BookFilerBean bookFilerBean) {
        Logger.e("获取筛选条件成功");
        if (bookFilerBean != null) {
            if (bookFilerBean.gradeList != null && bookFilerBean.gradeList.size() >= 1) {
                gradeList = bookFilerBean.gradeList;
            }
            if (bookFilerBean.sortList != null && bookFilerBean.sortList.size() >= 1) {
                sortList = bookFilerBean.sortList;
            }
            if (bookFilerBean.categoryList != null && bookFilerBean.categoryList.size() >= 1) {
                categoryList = bookFilerBean.categoryList;
            }
            if (bookFilerBean.wordNumList != null && bookFilerBean.wordNumList.size() >= 1) {
                wordNumList = bookFilerBean.wordNumList;
            }
            if (bookFilerBean.updateTimeList != null && bookFilerBean.updateTimeList.size() >= 1) {
                updateTimeList = bookFilerBean.updateTimeList;
            }
            switch (filterType) {
                case 1://年级
                    // The popup opens only when the list has more than one entry; otherwise a
                    // network-error toast is shown and nothing opens.
                    if (gradeList != null && gradeList.size() > 1) {
                        refreshFilterPopup();
                    } else {
                        ToastUtils.showStringRes(R.string.net_error);
                        Logger.e("grade is null");
                    }
                    break;
                case 2://人气
                    if (sortList != null && sortList.size() > 1) {
                        refreshFilterPopup();
                    } else {
                        ToastUtils.showStringRes(R.string.net_error);
                        Logger.e("sort is null");
                    }
                    break;
                case 3://分类
                    if (categoryList != null && categoryList.size() > 1) {
                        refreshFilterPopup();
                    } else {
                        ToastUtils.showStringRes(R.string.net_error);
                        Logger.e("category is null");
                    }
                    break;
                case 4://筛选
                    if (wordNumList != null && wordNumList.size() > 1 && updateTimeList != null && updateTimeList.size() > 1) {
                        refreshFilterPopup();
                    } else {
                        ToastUtils.showStringRes(R.string.net_error);
                        Logger.e("wordNum or updateTime is null");
                    }
                    break;
            }
        } else {
            Logger.d("筛选条件为空");
            ToastUtils.showStringRes(R.string.error_data);
        }

    }

    /**
     * Failure path for book requests. It re-enables swipe and load-more and stops the spinner. If
     * a load-more was in progress, it steps currentPage back and marks the load failed, so a retry
     * asks for the same page again.
     */
    @Override
    public void hideLoading3() {
        if (sr_category != null) {
            sr_category.setEnabled(true);
            if (sr_category.isRefreshing()) {
                sr_category.setRefreshing(false);
            }
        }
        if (bookAdapter != null) {
            bookAdapter.setEnableLoadMore(true);
            if (bookAdapter.isLoading()) {
                currentPage--;
                bookAdapter.loadMoreFail();
            }
        }
        ToastUtils.showStringRes(R.string.net_error);
    }

    /**
     * Binds word-count and update-time options as selectable text items. The selected state is set
     * on the TextView itself, not shown with a check image.
     */
    private class WordFilterAdapter extends BaseQuickAdapter<GradeBean, BaseViewHolder> {

        public WordFilterAdapter() {
            super(R.layout.item_pop_category_filter_word_layout, new ArrayList<>());
        }

        @Override
        protected void convert(BaseViewHolder helper, GradeBean item) {
            bindWordItem(helper, item);
        }

        protected void bindWordItem(BaseViewHolder helper, GradeBean gradeBean) {
            TextView wordView = helper.getView(R.id.tv_item_pop_category_filter_word);
            if (!TextUtils.isEmpty(gradeBean.describe)) {
                wordView.setText(gradeBean.describe);
            }
            // Runs on every bind, not only when a description exists, so a reused row always gets
            // the current bean's selection.
            wordView.setSelected(gradeBean.isSelete);
        }
    }

    /**
     * Binds category options as rows with a title and a check image that shows only when the
     * bean's isSelect is true.
     */
    private class CategoryFilterAdapter extends BaseQuickAdapter<BookCategoryBean, BaseViewHolder> {

        public CategoryFilterAdapter() {
            super(R.layout.item_pop_category_filter_layout, new ArrayList<>());
        }

        @Override
        protected void convert(BaseViewHolder helper, BookCategoryBean item) {
            bindCategoryItem(helper, item);
        }

        protected void bindCategoryItem(BaseViewHolder helper, BookCategoryBean categoryBean) {
            ImageView selectView = helper.getView(R.id.img_item_pop_category_filter_select);
            if (!TextUtils.isEmpty(categoryBean.describe)) {
                helper.setText(R.id.tv_item_pop_category_filter_title, categoryBean.describe);
            }
            if (categoryBean.isSelect) {
                selectView.setVisibility(View.VISIBLE);
            } else {
                selectView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Binds grade and popularity options with the same row layout as categories, reading the
     * GradeBean isSelete flag instead.
     */
    private class GradeFilterAdapter extends BaseQuickAdapter<GradeBean, BaseViewHolder> {

        public GradeFilterAdapter() {
            super(R.layout.item_pop_category_filter_layout, new ArrayList<>());
        }

        @Override
        protected void convert(BaseViewHolder helper, GradeBean item) {
            bindGradeItem(helper, item);
        }

        protected void bindGradeItem(BaseViewHolder helper, GradeBean gradeBean) {
            ImageView selectView = helper.getView(R.id.img_item_pop_category_filter_select);
            if (!TextUtils.isEmpty(gradeBean.describe)) {
                helper.setText(R.id.tv_item_pop_category_filter_title, gradeBean.describe);
            }
            if (gradeBean.isSelete) {
                selectView.setVisibility(View.VISIBLE);
            } else {
                selectView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Binds book rows for the main list. Missing text fields show as empty strings, so a reused
     * row never keeps an old book's text.
     */
    private class BookAdapter extends BaseQuickAdapter<BookBean, BaseViewHolder> {

        public BookAdapter() {
            super(R.layout.item_must_read_book_layout, new ArrayList<>());
        }

        @Override
        protected void convert(BaseViewHolder helper, BookBean item) {
            bindBookItem(helper, item);
        }

        protected void bindBookItem(BaseViewHolder helper, BookBean bookBean) {
            ImageView posterView = helper.getView(R.id.img_item_must_read_book);
            TextView ReadingAbilityView = helper.getView(R.id.tv_item_must_read_book_ability);
            helper.setText(R.id.tv_item_must_read_name, TextUtils.isEmpty(bookBean.bookName) ? "" : bookBean.bookName)
                    .setText(R.id.tv_item_must_read_book_content, TextUtils.isEmpty(bookBean.introduction) ? "" : bookBean.introduction)
                    .setText(R.id.tv_item_must_read_author_type, TextUtils.isEmpty(bookBean.author) ? "" : bookBean.author)
                    .setText(R.id.tv_item_must_read_money, bookBean.coin == 0 ? "免费" : bookBean.coin + "柠檬币")
                    .setText(R.id.tv_item_must_read_num, bookBean.beReadingPeopleNum + "人在读");
            ImageLoader.getInstance().loadBookCoverAlt(bookBean.coverUrl, posterView);
            // The reading-ability tag is hidden when the book has none, and shown again when a
            // reused row gets a book that has one.
            if (!TextUtils.isEmpty(bookBean.readingAbility)) {
                ReadingAbilityView.setText(bookBean.readingAbility);
                ReadingAbilityView.setVisibility(View.VISIBLE);
            } else {
                ReadingAbilityView.setVisibility(View.GONE);
            }
        }
    }
}
