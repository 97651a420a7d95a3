/*
 * Shows the book store home screen with three lists (book lists, recommended books and student
 * reads), each filled with placeholders at start and then with data from the presenter. initViews
 * creates the presenter and requests the store tab for the saved grade, or shows the empty layout
 * when offline. Pull-to-refresh and the retry text both go through onRefresh. Results return
 * through showStore, showHotRead or showError: showStore fills all three lists, keeps reading
 * abilities for the recommend screen and passes categories to the listener, while showHotRead only
 * replaces the student reads page chosen by the change tap.
 */
package com.ralrato.parent.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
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

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrato.parent.R;
import com.ralrato.parent.bean.BookBean;
import com.ralrato.parent.bean.BookCategoryBean;
import com.ralrato.parent.bean.BookListBean;
import com.ralrato.parent.bean.BookStoreBean;
import com.ralrato.parent.bean.ReadAbilityBean;
import com.ralrato.parent.bean.StudentHotReadBean;
import com.ralrato.parent.ui.activity.BookDetailsActivity;
import com.ralrato.parent.ui.activity.BoutiqueBookListActivity;
import com.ralrato.parent.ui.activity.CategoryListActivity;
import com.ralrato.parent.ui.activity.LemonRecommendActivity;
import com.ralrato.parent.ui.activity.MustReadActivity;
import com.ralrato.parent.ui.contract.BookStoreContract;
import com.ralrato.parent.ui.presenter.BookStorePresenter;
import com.ralrato.parent.utils.ActivityNavigator;
import com.ralrato.parent.utils.CommonUtils;
import com.ralrato.parent.utils.ImageLoader;
import com.ralrato.parent.utils.ToastUtils;
import com.ralrato.parent.utils.log.Logger;
import com.ralrato.parentbase.utils.NetworkUtils;
import com.ralrato.parentbase.utils.SpUtils;

import java.util.ArrayList;
import java.util.List;

public class BookStoreFragment extends BaseFragment<BookStoreContract.Presenter> implements SwipeRefreshLayout.OnRefreshListener, BookStoreContract.View2 {

    /**
     * View fields are filled by the binding class and set back to null by its unbind.
     */
    @BindView(R.id.rv_bookstore_boutique)
    RecyclerView rv_boutique;
    @BindView(R.id.rv_bookstore_recommend)
    RecyclerView rv_recommend;
    @BindView(R.id.rv_bookstore_student_read)
    RecyclerView rv_studentRead;
    @BindView(R.id.sr_book_store)
    SwipeRefreshLayout sr_bookStore;
    @BindView(R.id.tv_book_store_recommend_message)
    TextView tv_recommend_message;

    /**
     * The empty-state layout is shown only when the screen opens offline; any successful store
     * response hides it again.
     */
    @BindView(R.id.layout_empty_layout)
    ConstraintLayout cl_empty;

    @BindView(R.id.img_empty_layout)
    ImageView img_empty;
    @BindView(R.id.tv_layout_empty_content)
    TextView tv_empty_content;
    @BindView(R.id.tv_layout_empty_reference)
    TextView tv_empty_reference;

    private BoutiqueAdapter boutiqueAdapter;
    private RecommendAdapter recommendAdapter;
    private StudentReadAdapter studentReadAdapter;
    /**
     * Reading abilities from the last store response that had any; they are passed on to the
     * recommend screen.
     */
    private ArrayList<ReadAbilityBean> readingAbilityList;
    /**
     * Grades from the last store response that had any.
     */
    private ArrayList<Integer> gradeList;

    /**
     * Grade id from shared preferences; empty or "0" means no grade is set, which shows the
     * recommend message.
     */
    private String gradeId;

    //已经装载完毕的书籍标签Listener
    private BookCategoryListener bookCategoryListener;

    /**
     * Page of the students-read list. It goes back to 1 on refresh or after an empty page, and each change tap requests the
     * next page of pageSize books; for example, the first tap asks for page 2 of 2 books.
     */
    private int pageNum = 1;
    private int pageSize = 2;

    @Override
    protected int showEmpty() {
        return R.layout.fragment_bookstore;
    }

    @Override
    protected void initViews(View view, ViewGroup container, Bundle savedInstanceState) {
        // The presenter is created here, so no load or tap handler may reach it before initViews
        // has run.
        presenter = new BookStorePresenter(getActivity(), this);
        sr_bookStore.setColorSchemeResources(R.color.color_3794ff);
        sr_bookStore.setOnRefreshListener(this);

        // placeholder items shown until the first load finishes
        List<BookBean> recommentBean = new ArrayList<>();
        List<BookListBean> boutiqueBean = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            boutiqueBean.add(new BookListBean());
        }

        // Two empty book lists and three empty books fill the lists; the students list is given
        // the same three-book list object as the recommend list.
        for (int i = 0; i < 3; i++) {
            recommentBean.add(new BookBean());
        }
        boutiqueAdapter = new BoutiqueAdapter();
        recommendAdapter = new RecommendAdapter();
        studentReadAdapter = new StudentReadAdapter();

        CommonUtils.setupStaggeredList(rv_boutique, 1, 2);
        CommonUtils.setupStaggeredList(rv_recommend, 1, 3);

        CommonUtils.setupLinearList(getActivity(), 1, rv_studentRead);

        // Binding each adapter to its RecyclerView first is what lets showStore later call
        // setEmptyView with a layout id.
        boutiqueAdapter.bindToRecyclerView(rv_boutique);
        recommendAdapter.bindToRecyclerView(rv_recommend);
        studentReadAdapter.bindToRecyclerView(rv_studentRead);

        boutiqueAdapter.setNewData(boutiqueBean);
        recommendAdapter.setNewData(recommentBean);
        studentReadAdapter.setNewData(recommentBean);
        // A boutique tap serializes the tapped BookListBean to JSON and hands it to the must-read
        // screen as a string extra.
        boutiqueAdapter.setOnItemClickListener((adapter, view1, position) ->
                ActivityNavigator.startActivityWithString(getActivity(), MustReadActivity.class, "parent_bean", JSON.toJSONString(adapter.getData().get(position))));

        recommendAdapter.setOnItemClickListener((adapter, view1, position) -> {
            BookBean s = (BookBean) adapter.getData().get(position);
            // An item whose bookId is 0 has no book to open, so the tap only shows an error toast.
            if (s.bookId != 0) {
                ActivityNavigator.startActivityWithInt(getActivity(), BookDetailsActivity.class, "parent_id", s.bookId);
            } else {
                ToastUtils.showStringRes(R.string.error_data);
            }
        });
        // Same rule as the recommend list: a bookId of 0 gives a toast instead of the details
        // screen.
        studentReadAdapter.setOnItemClickListener((adapter, view1, position) -> {
            BookBean s = (BookBean) adapter.getData().get(position);
            if (s.bookId != 0) {
                ActivityNavigator.startActivityWithInt(getActivity(), BookDetailsActivity.class, "parent_id", s.bookId);
            } else {
                ToastUtils.showStringRes(R.string.error_data);
            }
        });
        gradeId = SpUtils.getGradeId(getActivity());
        // Without a network no request is made; the empty layout shows the no-network text and the
        // retry text, whose tap runs onRefresh.
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            if (TextUtils.isEmpty(gradeId) || "0".equals(gradeId)) {
                tv_recommend_message.setVisibility(View.VISIBLE);
            } else {
                tv_recommend_message.setVisibility(View.GONE);
            }
            presenter.loadStoreTab(gradeId);
        } else {
            img_empty.setVisibility(View.VISIBLE);
            img_empty.setSelected(true);
            tv_empty_content.setText(R.string.net_not_have_power);
            tv_empty_reference.setVisibility(View.VISIBLE);
            cl_empty.setVisibility(View.VISIBLE);
        }

    }


    /**
     * One handler serves five views and tells them apart by id; the binding class attaches it to
     * each view.
     */
    @OnClick({R.id.cl_bookstore_boutique_more, R.id.cl_bookstore_recommend_more, R.id.cl_bookstore_student_read_change, R.id.tv_book_store_all, R.id.tv_layout_empty_reference})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cl_bookstore_boutique_more:
                ActivityNavigator.startActivity(getActivity(), BoutiqueBookListActivity.class);
                break;
            case R.id.cl_bookstore_recommend_more:
                Intent intent = new Intent(getActivity(), LemonRecommendActivity.class);
                // The abilities are added only after a store response has supplied at least one;
                // otherwise the recommend screen opens without the extra.
                if (readingAbilityList != null && readingAbilityList.size() >= 1) {
                    intent.putExtra("parent_list", readingAbilityList);
                }
                startActivity(intent);
                break;
            case R.id.cl_bookstore_student_read_change:
                ++pageNum;
                // Only the students list is reloaded here; the other two lists keep their data.
                presenter.loadStore(pageNum, pageSize);
                break;
            case R.id.tv_book_store_all:
                ActivityNavigator.startActivity(getActivity(), CategoryListActivity.class);
                break;
            case R.id.tv_layout_empty_reference:
                // A retry from the offline empty layout takes the same path as pull-to-refresh.
                onRefresh();
                break;
            default:
                break;
        }
    }

    /**
     * Runs from the swipe gesture and from the retry text. It reloads the whole tab, not only the
     * students list, and reads the grade again so a grade changed since initViews is used.
     */
    @Override
    public void onRefresh() {
        pageNum = 1;
        gradeId = SpUtils.getGradeId(getActivity());
        if (TextUtils.isEmpty(gradeId) || "0".equals(gradeId)) {
            tv_recommend_message.setVisibility(View.VISIBLE);
        } else {
            tv_recommend_message.setVisibility(View.GONE);
        }
        presenter.loadStoreTab(gradeId);
    }

    @Override
    public void showStore(BookStoreBean data) {
        Logger.e("获取书城首页信息成功");
        // Hiding the empty layout on success means a retry that works brings the lists back into
        // view.
        if (cl_empty.getVisibility() == View.VISIBLE) {
            cl_empty.setVisibility(View.GONE);
        }
        // sr_bookStore is null once the binding has been unbound, so this check covers a response
        // that arrives after that.
        if (sr_bookStore != null && sr_bookStore.isRefreshing()) {
            sr_bookStore.setRefreshing(false);
        }
        // A null response changes none of the lists; it only stops the spinner above.
        if (data != null) {
            // Each list takes the new data when it has at least one item. Otherwise its adapter is
            // cleared and shows the empty layout, which also replaces the placeholders from
            // initViews.
            if (data.bookDanList != null && data.bookDanList.size() >= 1) {
                boutiqueAdapter.setNewData(data.bookDanList);
            } else {
                boutiqueAdapter.setNewData(null);
                boutiqueAdapter.setEmptyView(R.layout.layout_empty_layout);
            }

            if (data.recommendList != null && data.recommendList.size() >= 1) {
                recommendAdapter.setNewData(data.recommendList);
            } else {
                recommendAdapter.setNewData(null);
                recommendAdapter.setEmptyView(R.layout.layout_empty_layout);
            }

            if (data.hotBookList != null && data.hotBookList.size() >= 1) {
                studentReadAdapter.setNewData(data.hotBookList);
            } else {
                studentReadAdapter.setNewData(null);
                studentReadAdapter.setEmptyView(R.layout.layout_empty_layout);
            }

            //重置当前年级列表
            if (data.gradeList != null && data.gradeList.size() >= 1) {
                // The casts need the parsed lists to be ArrayList instances. An empty or missing
                // list keeps the previous value.
                gradeList = (ArrayList<Integer>) data.gradeList;
            }

            //重置阅读能力列表
            if(data.readingAbilityList != null&&data.readingAbilityList.size()>=1){
                // Kept as an ArrayList so it can go into the intent extra in onViewClicked.
                readingAbilityList = (ArrayList<ReadAbilityBean>) data.readingAbilityList;
            }

            //标签数据装载完毕回调
            if (data.categoryList != null && data.categoryList.size() >= 1&&bookCategoryListener!=null) {
                bookCategoryListener.onCategoriesLoaded(data.categoryList);
            }
        }
    }

    @Override
    public void showHotRead(StudentHotReadBean data) {
        Logger.e("获取同学热读成功");
        // A non-empty page replaces the students list. Otherwise the list keeps its books and
        // pageNum drops to 1, so with pageSize 2, if page 4 comes back empty the next tap asks for
        // page 2.
        if (data != null && data.rows != null && data.rows.size() >= 1) {
            studentReadAdapter.setNewData(data.rows);
        } else {
            pageNum = 1;
            ToastUtils.showStringRes(R.string.net_error);
        }
    }

    @Override
    public void showError(int code, String error) {
        // Errors stop the spinner and show a toast but leave all lists and pageNum as they were,
        // so a failed change tap still counts as a page step.
        if (sr_bookStore != null && sr_bookStore.isRefreshing()) {
            sr_bookStore.setRefreshing(false);
        }
        ToastUtils.showStringRes(R.string.net_error);
    }

    /**
     * Each field of the book list item is written only when the bean has a value for it; a bean
     * without values leaves the item layout's own content in place.
     */
    private class BoutiqueAdapter extends BaseQuickAdapter<BookListBean, BaseViewHolder> {

        public BoutiqueAdapter() {
            super(R.layout.item_bookstore_boutique_list, new ArrayList<>());
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, BookListBean boutiqueBean) {
            bindBoutiqueItem(baseViewHolder, boutiqueBean);
        }

        protected void bindBoutiqueItem(BaseViewHolder holder, BookListBean boutiqueBean) {
            ImageView bookCover_left = holder.getView(R.id.img_item_bookstore_boutique_book_left);
            ImageView bookCover_right = holder.getView(R.id.img_item_bookstore_boutique_book);
            // Both covers load only when the list has at least two URLs; with one or none, neither
            // image is set here.
            if (boutiqueBean.coverList != null && boutiqueBean.coverList.size() >= 2) {
                ImageLoader.getInstance().loadBookCoverAlt(boutiqueBean.coverList.get(0), bookCover_left);
                ImageLoader.getInstance().loadBookCoverAlt(boutiqueBean.coverList.get(1), bookCover_right);
            }
            // A count of 12 shows as "12本书"; a count of 0 leaves the text untouched.
            if (boutiqueBean.bookNum != 0) {
                holder.setText(R.id.tv_item_bookstore_boutique_num, boutiqueBean.bookNum + "本书");
            }
            if (!TextUtils.isEmpty(boutiqueBean.name)) {
                holder.setText(R.id.tv_item_bookstore_boutique_title, boutiqueBean.name);
            }
            if (!TextUtils.isEmpty(boutiqueBean.introduction)) {
                holder.setText(R.id.tv_item_bookstore_boutique_content, boutiqueBean.introduction);
            }
        }
    }

    /**
     * Empty names and authors are written as "", so every bound recommend item overwrites both of
     * its texts.
     */
    private class RecommendAdapter extends BaseQuickAdapter<BookBean, BaseViewHolder> {

        public RecommendAdapter() {
            super(R.layout.item_bookstore_recommend_list, new ArrayList<>());
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, BookBean bookBean) {
            bindRecommendItem(baseViewHolder, bookBean);
        }

        protected void bindRecommendItem(BaseViewHolder holder, BookBean bookBean) {
            ImageView recommend_cover = holder.getView(R.id.img_item_bookstore_recommend_book);

            // The cover is loaded even when coverUrl is empty, unlike in the students list.
            ImageLoader.getInstance().loadBookCoverAlt(bookBean.coverUrl, recommend_cover);
            holder.setText(R.id.tv_item_bookstore_recommend_book_name, TextUtils.isEmpty(bookBean.bookName) ? "" : bookBean.bookName)
                    .setText(R.id.tv_item_bookstore_recommend_book_type, TextUtils.isEmpty(bookBean.author) ? "" : bookBean.author);
        }
    }

    /**
     * Fields without values are skipped here rather than cleared.
     */
    private class StudentReadAdapter extends BaseQuickAdapter<BookBean, BaseViewHolder> {

        public StudentReadAdapter() {
            super(R.layout.item_bookstore_student_read_list, new ArrayList<>());
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, BookBean bookBean) {
            bindStudentReadItem(baseViewHolder, bookBean);
        }

        protected void bindStudentReadItem(BaseViewHolder holder, BookBean book) {
            ImageView bookCover = holder.getView(R.id.img_item_bookstore_student_book);

            TextView authorType = holder.getView(R.id.tv_item_bookstore_student_book_author_type);
            if (!TextUtils.isEmpty(book.bookName))
                holder.setText(R.id.tv_item_bookstore_student_book_name, book.bookName);
            if (!TextUtils.isEmpty(book.coverUrl)) {
                ImageLoader.getInstance().loadBookCoverAlt(book.coverUrl, bookCover);
            }
            // Author and category are joined as "author | category", so "A" and "B" give "A | B".
            // With only one present it stands alone, and with neither the text is left as it was.
            if (!TextUtils.isEmpty(book.author) && !TextUtils.isEmpty(book.categoryName)) {
                authorType.setText(book.author + " | " + book.categoryName);
            } else if (!TextUtils.isEmpty(book.author) && TextUtils.isEmpty(book.categoryName)) {
                authorType.setText(book.author);
            } else if (TextUtils.isEmpty(book.author) && !TextUtils.isEmpty(book.categoryName)) {
                authorType.setText(book.categoryName);
            }
            if (!TextUtils.isEmpty(book.introduction)) {
                holder.setText(R.id.tv_item_bookstore_student_book_introduction, book.introduction);
            }
        }
    }

    /**
     * Replaces any earlier listener; passing null stops the callback.
     */
    public void setBookCategoryListener(BookCategoryListener bookCategoryListener) {
        this.bookCategoryListener = bookCategoryListener;
    }

    /**
     * Receives the categories from a store response, and only when that response has at least one.
     */
    public interface BookCategoryListener {
        void onCategoriesLoaded(List<BookCategoryBean> categoryBeans);
    }

}
