/*
 * Runs the book search screen, where a keyword can come from a history entry, a hot-search tag or
 * text typed into the search field and confirmed with the keyboard's search action. Each path
 * stores the keyword in searchKeyword, resets pageIndex to 1 and calls presenter.searchBooks. The
 * presenter answers through showMustRead, which opens BlackSearchActivity when parentType is 1 and
 * CategoryActivity otherwise. Hot-search tags are requested only when parentType is 0;
 * showHotSearch fills hotSearchList, which the tag adapter reads by position. onFinish2 must
 * create the presenter and both adapters before any listener or callback can use them.
 */
package com.ralrato.parent.ui.activity;

import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TextInputEditText;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrato.parent.R;
import com.ralrato.parent.bean.HistoryBookBean;
import com.ralrato.parent.bean.HistorySearchInfo;
import com.ralrato.parent.bean.HotSearchBean;
import com.ralrato.parent.bean.HotSearchListBean;
import com.ralrato.parent.bean.MustReadBean;
import com.ralrato.parent.ui.contract.HotSearchContract;
import com.ralrato.parent.ui.presenter.HotSearchPresenter;
import com.ralrato.parent.utils.CommonUtils;
import com.ralrato.parent.utils.ToastUtils;
import com.ralrato.parent.utils.log.Logger;
import com.ralrato.parent.widget.flowlayout.FlowLayout;
import com.ralrato.parent.widget.flowlayout.TagAdapter;
import com.ralrato.parent.widget.flowlayout.TagFlowLayout;
import com.ralrato.parentbase.utils.SpUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：搜索
 */

public class SearchBookActivity extends BaseActivity<HotSearchContract.Presenter> implements BaseQuickAdapter.RequestLoadMoreListener,
        HotSearchContract.View2 {
    /**
     * Read from the "parent_type" extra at the end of onFinish2; 0 shows and loads hot searches,
     * and 1 sends search results to BlackSearchActivity instead of CategoryActivity.
     */
    private int parentType=0;
    @BindView(R.id.cl_search_history)
    ConstraintLayout cl_history;
    @BindView(R.id.cl_hot_search)
    ConstraintLayout cl_hot;
    @BindView(R.id.img_search_clear)
    ImageView img_clear;
    @BindView(R.id.edt_search_book)
    TextInputEditText edt_search;
    @BindView(R.id.rv_search_history)
    RecyclerView rv_history;
    private HistoryBookAdapter historyAdapter;
    @BindView(R.id.tfl_hot_search)
    TagFlowLayout flowLayout;
    private HotSearchTagAdapter hotSearchAdapter;
    /**
     * Every search path sets this back to 1 before calling searchBooks, so each request asks for
     * the first page of 12 results.
     */
    private int pageIndex = 1;
    private int pageSize = 12;
    private String userId;
    /**
     * Last keyword sent to the presenter; showMustRead uses it as the CategoryActivity title, and
     * onLoadMoreRequested searches it again.
     */
    private String searchKeyword = "";
    private List<HistoryBookBean> historyList;
    /**
     * The same list object is handed to HotSearchTagAdapter, so showHotSearch changes it in place
     * and then notifies the adapter rather than replacing it.
     */
    private List<HotSearchBean> hotSearchList;

    @Override
    public int showEmpty() {
        return R.layout.activity_search_book;
    }

    @Override
    public void onFinish2() {
        // Created before anything else because the click listeners and the hot-search load at the
        // end of this method all call it.
        presenter = new HotSearchPresenter(this, this);
        historyAdapter = new HistoryBookAdapter();
        // Added as a footer, so the row holding the clear-history link is drawn after the history
        // entries.
        historyAdapter.addFooterView(createHistoryHeaderView());
        CommonUtils.setupLinearList(this, 1, rv_history);
        rv_history.setAdapter(historyAdapter);
        // A stored list that is null or empty is swapped for a new ArrayList; the empty-history
        // branch of the search action later stores it back through setHistoryList.
        historyList = HistorySearchInfo.getInstance().getHistoryList();
        if (historyList == null || historyList.size() == 0) {
            historyList = new ArrayList<>();
        }
        hotSearchList = new ArrayList<>();
        historyAdapter.setNewData(historyList);
        hotSearchAdapter = new HotSearchTagAdapter(hotSearchList);
        flowLayout.setAdapter(hotSearchAdapter);
        //历史记录的列表点击事件
        historyAdapter.setOnItemClickListener((adapter, view, position) -> {
            // position indexes the adapter data directly, because the clear row is a footer and is
            // not counted; entries with an empty word do nothing.
            HistoryBookBean historyBookBean = (HistoryBookBean) adapter.getData().get(position);
            if (!TextUtils.isEmpty(historyBookBean.searchWord)) {
                searchKeyword = historyBookBean.searchWord;
                edt_search.setText(searchKeyword);
                pageIndex = 1;
                presenter.searchBooks(pageIndex, pageSize, searchKeyword, userId);
            }
        });
        //热门搜索列表点击
        flowLayout.setOnTagClickListener((view, position, parent) -> {
            // Tag positions match hotSearchList indexes because the tag adapter was built from
            // this same list.
            searchKeyword = hotSearchList.get(position).searchWord;
            edt_search.setText(searchKeyword);
            pageIndex = 1;
            presenter.searchBooks(pageIndex, pageSize, searchKeyword, userId);
            return false;
        });
        edt_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is visible only while the field holds at least one character.
                if (s.length() > 0) {
                    img_clear.setVisibility(View.VISIBLE);
                } else {
                    img_clear.setVisibility(View.GONE);
                }
            }
        });
        //对Editext监听，回车！=换行
        edt_search.setOnEditorActionListener((view, actionId, event) -> {
            // Only IME_ACTION_SEARCH returns true; for any other action false is returned, so the
            // editor's default handling still runs.
            boolean isSuccess = false;
            switch (actionId) {
                case EditorInfo.IME_ACTION_SEARCH:
                    // An empty field only shows a toast. Text made only of spaces passes this
                    // check and is searched as an empty string after trim.
                    if (TextUtils.isEmpty(view.getText())) {
                        ToastUtils.showStringRes(R.string.book_empty_input);
                    } else {
                        searchKeyword = view.getText().toString().trim();
                        pageIndex = 1;
                        presenter.searchBooks(pageIndex, pageSize, searchKeyword, userId);
                        // A keyword is recorded only if no stored entry equals it exactly. With a
                        // non-empty list the new entry goes through HistorySearchInfo.addHistory;
                        // with an empty list it is inserted at index 0 here and the whole list is
                        // stored. Example: searching "cat" when the history holds "dog" adds
                        // "cat", and searching "cat" again adds nothing.
                        if (historyList.size() != 0) {
                            boolean isIn = false;
                            for (HistoryBookBean historyBookBean : historyList) {
                                if (historyBookBean.searchWord.equals(searchKeyword)) {
                                    isIn = true;
                                    break;
                                }
                            }
                            if (!isIn) {
                                HistorySearchInfo.getInstance().addHistory(new HistoryBookBean(searchKeyword));
                                historyAdapter.notifyDataSetChanged();
                            }
                        } else {
                            historyList.add(0, new HistoryBookBean(searchKeyword));
                            historyAdapter.notifyDataSetChanged();
                            HistorySearchInfo.getInstance().setHistoryList(historyList);
                        }
                        isSuccess = true;
                    }
                    break;
                default:
                    break;
            }
            return isSuccess;
        });
        // Read after the listeners are set, which is fine because they only fire on later user
        // input; the first hot-search load uses pageIndex 1 and pageSize 12.
        parentType = getIntent().getIntExtra("parent_type", 0);
        userId = SpUtils.getUserId(this);
        if (parentType == 0) {
            cl_hot.setVisibility(View.VISIBLE);
            presenter.loadHotSearch(pageIndex,pageSize);
        }
    }

    @OnClick({R.id.tv_search_cancel, R.id.img_search_clear, R.id.edt_search_book})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_search_clear:
                // Clearing the text also fires afterTextChanged, which hides the clear icon as
                // well; the history panel is then shown in place of the hot-search panel.
                edt_search.setText("");
                searchKeyword = "";
                cl_history.setVisibility(View.VISIBLE);
                cl_hot.setVisibility(View.GONE);
                img_clear.setVisibility(View.GONE);
                break;
            case R.id.tv_search_cancel:
                finish();
                break;
            case R.id.edt_search_book:
                cl_history.setVisibility(View.VISIBLE);
                cl_hot.setVisibility(View.GONE);
                break;
        }
    }

    private View createHistoryHeaderView() {
        // The row is inflated with rv_history's parent only for layout parameters and is not
        // attached (false), because the adapter adds it itself.
        View headerView = getLayoutInflater().inflate(R.layout.layout_search_history_head_layout, (ViewGroup) rv_history.getParent(), false);
        TextView tv_clear = headerView.findViewById(R.id.tv_search_history_head_clear);
        tv_clear.setOnClickListener(v -> {
            // Clears the stored history and the adapter data, then redraws so the list shows empty
            // at once.
            HistorySearchInfo.getInstance().setHistoryList(null);
            historyAdapter.getData().clear();
            historyAdapter.notifyDataSetChanged();
        });
        return headerView;
    }

    /**
     * Starts with an empty list; onFinish2 replaces it with historyList through setNewData.
     */
    private class HistoryBookAdapter extends BaseQuickAdapter<HistoryBookBean, BaseViewHolder> {
        public HistoryBookAdapter() {
            super(R.layout.item_search_history_book_layout, new ArrayList<>());
        }

        @Override
        protected void convert(BaseViewHolder helper, HistoryBookBean item) {
            bindHistoryItem(helper, item);
        }

        protected void bindHistoryItem(BaseViewHolder helper, HistoryBookBean item) {
            //在缓存对象中搜索到数据则显示，没有则隐藏的后果为，出现空条目
            if (!TextUtils.isEmpty(item.searchWord)) {
                helper.setText(R.id.tv_item_search_history_name, item.searchWord);
            }
        }
    }

    private class HotSearchTagAdapter extends TagAdapter<HotSearchBean> {
        /**
         * Kept as its own reference so getView can look up the word at a given position in the
         * list the activity fills.
         */
        private List<HotSearchBean> items;

        public HotSearchTagAdapter(List<HotSearchBean> items) {
            super(items);
            this.items = items;
        }

        @Override
        public View getView(FlowLayout parent, int position, HotSearchBean hotSearchBean) {
            View view = LayoutInflater.from(getSelf()).inflate(R.layout.item_hot_search_book_layout, null);
            TextView textView = view.findViewById(R.id.tv_item_hot_search_name);
            textView.setTag(position);
            textView.setText(items.get(position).searchWord);
            return view;
        }
    }

    /**
     * Binds a history-style item's searchWord into the hot-search item layout, leaving the text
     * unset when the word is empty.
     */
    private class HotSearchAdapter extends BaseQuickAdapter<HistoryBookBean, BaseViewHolder> {
        public HotSearchAdapter() {
            super(R.layout.item_hot_search_book_layout, new ArrayList<>());
        }

        @Override
        protected void convert(BaseViewHolder helper, HistoryBookBean item) {
            bindHotSearchItem(helper, item);
        }


        protected void bindHotSearchItem(BaseViewHolder helper, HistoryBookBean item) {
            if (!TextUtils.isEmpty(item.searchWord)) {
                helper.setText(R.id.tv_item_hot_search_name, item.searchWord);
            }
        }
    }


    @Override
    public void showHotSearch(HotSearchListBean listBean) {
        Logger.e("获取热门搜索列表成功");
        // The tags are replaced only when at least one row arrives; a null or empty response keeps
        // the tags already shown.
        if (listBean!=null&&listBean.rows!=null&&listBean.rows.size()>=1){
            hotSearchList.clear();
            hotSearchList.addAll(listBean.rows);
            hotSearchAdapter.notifyDataChanged();
        }
    }

    @Override
    public void showMoreHotSearch(HotSearchListBean listBean) {
        Logger.e("获取热门搜索列表更多成功");
        // Non-empty rows are appended after the existing tags; an empty or null response calls
        // loadMoreEnd on the history adapter.
        if (listBean!=null&&listBean.rows!=null&&listBean.rows.size()>=1){
            hotSearchList.addAll(listBean.rows);
            hotSearchAdapter.notifyDataChanged();
        }else {
            historyAdapter.loadMoreEnd();
        }
    }

    @Override
    public void showMustRead(MustReadBean bean) {
        Logger.e("获取搜索书籍列表成功");
        if (bean != null && bean.rows != null && bean.rows.size() >= 1) {
            // The rows go into the "parent_list" extra through a cast to Serializable, so the list
            // object has to be serializable at run time or the cast throws ClassCastException.
            if (parentType==1){
                Intent intent=new Intent(this,BlackSearchActivity.class);
                intent.putExtra("parent_list",(Serializable) bean.rows);
                startActivity(intent);
            }else {
                Intent intent = new Intent(this, CategoryActivity.class);
                intent.putExtra("parent_list", (Serializable) bean.rows);
                intent.putExtra("parent_title", searchKeyword);
                startActivity(intent);
            }
        } else {
            ToastUtils.showStringRes(R.string.search_no_data_message);
        }
    }

    @Override
    public void showError(int code, String msg) {
        // The code and message are not used; every error shows the same network-error toast.
        ToastUtils.showStringRes(R.string.net_error);
    }

    @Override
    public void onLoadMoreRequested() {
        // Searches the current keyword again, starting from page 1.
        pageIndex = 1;
        presenter.searchBooks(pageIndex, pageSize, searchKeyword, userId);
    }
}
