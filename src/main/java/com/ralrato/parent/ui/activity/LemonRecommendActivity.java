/*
 * Lists recommended books for one reading grade, with pull-to-refresh, paging and a dropdown for
 * switching grade. onFinish2 builds the presenter and both lists, reads the grade list from the
 * intent and requests page 1. The presenter answers through showMustRead, which replaces the rows,
 * showMustReadDetail, which appends a further page, or showError, which resets the loading
 * indicators. pageIndex and selectedGradeIndex are shared by all requests: refresh and a grade
 * change reset the page to 1, load-more adds one, and a failed load-more takes one back. The
 * dropdown list and its adapter are rebuilt each time it is opened, and the same header click
 * closes it.
 */
package com.ralrato.parent.ui.activity;

import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrato.parent.R;
import com.ralrato.parent.bean.BookBean;
import com.ralrato.parent.bean.BookListInfoBean;
import com.ralrato.parent.bean.MustReadBean;
import com.ralrato.parent.bean.ReadAbilityBean;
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

/**
 * @desc: 柠檬推荐
 */

public class LemonRecommendActivity extends BaseActivity<MustReadContract.Presenter> implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener,MustReadContract.View2
{
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_must_read_grade)
    TextView tv_read;
    @BindView(R.id.img_must_read_grade)
    ImageView img_grade;
    @BindView(R.id.sr_must_read)
    SwipeRefreshLayout sr_read;
    @BindView(R.id.rv_must_read)
    RecyclerView rv_read;
    @BindView(R.id.rv_must_read_grade)
    RecyclerView rv_grade;
    @BindView(R.id.cl_must_read_grade)
    ConstraintLayout cl_grade;
    /**
     * True while the grade dropdown is visible; each header click flips it after showing or hiding
     * the panel.
     */
    private boolean gradeListShown = false;
    /**
     * Position in gradeList of the selected grade, also sent as the grade argument of
     * loadBookList; each first-page reply overwrites it with the server's index.
     */
    private int selectedGradeIndex = 0;
    private List<ReadAbilityBean> gradeList = new ArrayList<>();
    private GradeAdapter gradeAdapter;
    private BookAdapter bookAdapter;
    /**
     * One-based page number of the last page requested.
     */
    private int pageIndex = 1;
    /**
     * Rows per request, and also the test for the last page: a reply with fewer rows ends paging.
     */
    private int pageSize = 10;
    private String userId;
    private String token;

    @Override
    public int showEmpty()
    {
        return R.layout.activity_lemon_recommend;
    }

    @Override
    public void onFinish2()
    {

        // The presenter must exist before the loadBookList call at the end of this method.
        presenter = new MustReadPresenter(this, this);
        sr_read.setColorSchemeResources(R.color.color_3794ff);
        sr_read.setOnRefreshListener(this);
        // The grade list comes from the launching intent and may be null; the code that shows or
        // selects grades checks for that.
        gradeList = (ArrayList<ReadAbilityBean>) getIntent().getSerializableExtra
                ("parent_list");

        bookAdapter = new LemonRecommendActivity.BookAdapter();
        CommonUtils.setupVerticalListWithSpacing(this, rv_read, R.color.translucent, 0);
        rv_read.setAdapter(bookAdapter);
        bookAdapter.setOnLoadMoreListener(this, rv_read);
        // Keeps load-more from firing while the rows do not yet fill the screen.
        bookAdapter.disableLoadMoreIfNotFullPage(rv_read);
        // Tapping a row opens the details screen, passing the row's bookId as the int extra
        // parent_id.
        bookAdapter.setOnItemClickListener((adapter, view, i) -> ActivityNavigator.startActivityWithInt
                (getSelf(), BookDetailsActivity.class, "parent_id", ((List<BookBean>) adapter.getData()).get(i)
                        .bookId));
        userId = SpUtils.getUserId(this);
        token = SpUtils.getToken(this);
        // The first request uses grade 0; the reply's index then decides which grade is selected
        // and shown in the header.
        presenter.loadBookList(pageIndex, pageSize, 0, userId);
    }

    @OnClick({R.id.cl_must_read_grade_right, R.id.view_must_read_grade_othero})
    public void onViewClicked(View view)
    {
        switch (view.getId())
        {
            case R.id.cl_must_read_grade_right:
                // Opening rebuilds the dropdown and marks the grade at selectedGradeIndex, so the
                // highlight matches the grade currently listed.
                if (!gradeListShown)
                {
                    CommonUtils.setupStaggeredList(rv_grade, 1, 3);
                    gradeAdapter = new GradeAdapter();
                    rv_grade.setAdapter(gradeAdapter);

                    if (gradeList != null)
                    {
                        gradeList.get(selectedGradeIndex).isSelete = true;
                        gradeAdapter.setNewData(gradeList);
                    }
                    cl_grade.setVisibility(View.VISIBLE);
                    img_grade.setSelected(true);
                } else
                {
                    cl_grade.setVisibility(View.GONE);
                    img_grade.setSelected(false);
                }
                // Flipped after either branch so that the next header click does the opposite.
                gradeListShown = !gradeListShown;
                gradeAdapter.setOnItemClickListener((adapter, view1, position) ->
                {

                    Logger.debug("readIndex=" + selectedGradeIndex + ",position=" + position);
                    // Picking the grade already selected only closes the panel. A new pick moves
                    // the highlight, updates the header text and reloads from page 1. Example:
                    // selected 0, tap 2 → entry 0 is cleared, entry 2 is set, and loadBookList(1,
                    // 10, 2, userId) is sent.
                    if (selectedGradeIndex != position)
                    {
                        ((List<ReadAbilityBean>) adapter.getData()).get(selectedGradeIndex).isSelete = false;
                        ReadAbilityBean readIndexBean = ((List<ReadAbilityBean>) adapter.getData()).get(position);
                        readIndexBean.isSelete = true;
                        adapter.notifyDataSetChanged();
                        tv_read.setText(readIndexBean.describe);
                        selectedGradeIndex = position;
                        pageIndex = 1;
                        presenter.loadBookList(pageIndex, pageSize, selectedGradeIndex, userId);

                    }
                    // The panel closes after any pick, whether or not the grade changed.
                    cl_grade.setVisibility(View.GONE);
                    img_grade.setSelected(false);

                });
                break;
            // Tapping the area outside the panel hides it.
            case R.id.view_must_read_grade_othero:
                cl_grade.setVisibility(View.GONE);
                img_grade.setSelected(false);
                break;
        }

    }

    @Override
    public void onRefresh()
    {
        // Pull-to-refresh starts again from page 1 with the current grade.
        pageIndex = 1;
        presenter.loadBookList(pageIndex, pageSize, selectedGradeIndex, userId);
    }

    @Override
    public void onLoadMoreRequested()
    {
        // Refresh is disabled while a further page loads so that the two requests cannot overlap;
        // showMustReadDetail or showError enables it again.
        if (sr_read != null)
        {
            sr_read.setEnabled(false);
        }
        pageIndex++;
        presenter.loadBookList(pageIndex, pageSize, selectedGradeIndex, userId);
    }

    @Override
    public void showMustRead(MustReadBean mustReadBean)
    {
        Logger.log("获取柠檬推荐成功");
        // A new first page turns load-more back on so that paging can start again.
        bookAdapter.setEnableLoadMore(true);
        if (sr_read != null)
        {
            if (sr_read.isRefreshing())
            {
                sr_read.setRefreshing(false);
            }

        }
        if (mustReadBean != null)
        {
            // The server's index must be a valid position in gradeList, since it selects the
            // header text.
            selectedGradeIndex = mustReadBean.index;
            if (gradeList != null && gradeList.size() > 0)
            {
                tv_read.setText(gradeList.get(selectedGradeIndex).describe);
            }
            // The list is replaced when rows are non-empty; an empty first page clears the old
            // rows and shows the empty layout.
            if (mustReadBean.rows != null && mustReadBean.rows.size() >= 1)
            {
                bookAdapter.getData().clear();
                bookAdapter.setNewData(mustReadBean.rows);
            } else
            {
                bookAdapter.setNewData(new ArrayList<>());
                bookAdapter.setEmptyView(R.layout.layout_empty_layout);
            }
        } else
        {
            // A null reply keeps whatever rows are shown and only sets the empty view.
            bookAdapter.setEmptyView(R.layout.layout_empty_layout);
        }
    }

    @Override
    public void showMustReadDetail(MustReadBean mustReadBean)
    {
        Logger.log("获取柠檬推荐更多成功");
        if (sr_read != null)
        {
            sr_read.setEnabled(true);
        }
        // A missing or empty page marks the end of paging.
        if (mustReadBean == null || mustReadBean.rows == null || mustReadBean.rows.size() < 1)
        {
            bookAdapter.loadMoreEnd();
        } else
        {
            bookAdapter.addData(mustReadBean.rows);
            // A short page is the last one. With pageSize 10, a reply of 7 rows ends paging, and a
            // reply of 10 rows allows another request.
            if (mustReadBean.rows.size() < pageSize)
            {
                bookAdapter.loadMoreEnd();

            } else
            {
                bookAdapter.loadMoreComplete();
            }

        }
    }

    @Override
    public void showBookList(BookListInfoBean bookListInfoBean)
    {
        Logger.log("获取书单详情信息成功");
    }

    @Override
    public void showError(int errorCode, String msg)
    {

        // Both indicators are reset whichever request failed, because a failure can follow either
        // a refresh or a load-more.
        if (sr_read != null)
        {
            sr_read.setEnabled(true);
            if (sr_read.isRefreshing())
            {
                sr_read.setRefreshing(false);

            }
        }
        if (bookAdapter != null)
        {
            bookAdapter.setEnableLoadMore(true);
            // Only a failed load-more rolls the page back, so the retry asks for the same page.
            // For example, page 3 fails → pageIndex returns to 2, and the next load-more requests
            // 3 again.
            if (bookAdapter.isLoading())
            {
                pageIndex--;
                bookAdapter.loadMoreFail();
            }
        }
        ToastUtils.showStringRes(R.string.net_error);
    }

    /**
     * Draws each grade as text whose selected state follows isSelete, which the click handler sets
     * and clears.
     */
    private class GradeAdapter extends BaseQuickAdapter<ReadAbilityBean, BaseViewHolder>
    {
        public GradeAdapter()
        {

            super(R.layout.item_pop_lemon_read_ability_layou, new ArrayList<>());
        }

        @Override
        protected void convert(BaseViewHolder helper, ReadAbilityBean item)
        {
            TextView tvGrade = helper.getView(R.id.tv_item_pop_must_read_grade);
            if (!TextUtils.isEmpty(item.describe))
            {
                tvGrade.setText(item.describe);
            }
            tvGrade.setSelected(item.isSelete);

        }
    }

    /**
     * Binds one book row: list label, cover, name, introduction, price, reader count and
     * author/category line.
     */
    private class BookAdapter extends BaseQuickAdapter<BookBean, BaseViewHolder>
    {

        public BookAdapter()
        {
            super(R.layout.item_must_read_book_layout, new ArrayList<>());
        }

        @Override
        protected void convert(BaseViewHolder helper, BookBean item)
        {
            TextView tvLabel=helper.getView(R.id.tv_item_must_read_label);
            TextView tvAuthor=helper.getView(R.id.tv_item_must_read_author_type);
            TextView tvBookAbility=helper.getView(R.id.tv_item_must_read_book_ability);
            ImageView imageView = helper.getView(R.id.img_item_must_read_book);
            if(!TextUtils.isEmpty(item.bookDanName)){
                // Only the first comma-separated list name is shown, so "A,B,C" displays "A".
                if(item.bookDanName.contains(",")){
                    tvLabel.setText(item.bookDanName.substring(0, item.bookDanName.indexOf(",")));
                }else{
                    tvLabel.setText(item.bookDanName);
                }
                tvLabel.setVisibility(View.VISIBLE);
            }else{
                tvLabel.setVisibility(View.GONE);
            }
            // The reading-ability label is hidden when the book has no value for it.
            if(!TextUtils.isEmpty(item.readingAbility)){
                tvBookAbility.setText(item.readingAbility);
                tvBookAbility.setVisibility(View.VISIBLE);
            }else{
                tvBookAbility.setVisibility(View.GONE);
            }
            ImageLoader.getInstance().loadBookCoverAlt(item.coverUrl, imageView);
            // Price shows the free label when coin is 0, otherwise the number followed by the coin
            // unit, so 30 gives "30柠檬币"; the reader count appends its suffix to the number.
            helper.setText(R.id.tv_item_must_read_name, TextUtils.isEmpty(item.bookName)?"":item.bookName)
                    .setText(R.id.tv_item_must_read_book_content, TextUtils.isEmpty(item.introduction)?"":item.introduction)
                    .setText(R.id.tv_item_must_read_money, item.coin==0?"免费":item.coin+"柠檬币")
                    .setText(R.id.tv_item_must_read_num, item.beReadingPeopleNum+"人在读");
            // Author and category are joined as "X | Y" when both exist; otherwise whichever
            // exists is shown, or empty text when neither does.
            if(!TextUtils.isEmpty(item.author)&&!TextUtils.isEmpty(item.categoryName)){
                tvAuthor.setText(item.author+" | "+item.categoryName);
            }else if(!TextUtils.isEmpty(item.author)&&TextUtils.isEmpty(item.categoryName)){
                tvAuthor.setText(item.author);
            }else if(TextUtils.isEmpty(item.author)&&!TextUtils.isEmpty(item.categoryName)){
                tvAuthor.setText(item.categoryName);
            }else {
                tvAuthor.setText("");
            }

        }
    }
}
