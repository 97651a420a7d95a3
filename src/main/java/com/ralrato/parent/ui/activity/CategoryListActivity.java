/*
 * Lists book categories in a RecyclerView and opens the category screen for the tapped entry.
 * onFinish2 builds the presenter and the adapter, then asks the presenter to load. The result
 * arrives through showCategories.
 */
package com.ralrato.parent.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrato.parent.R;
import com.ralrato.parent.bean.BookCategoryBean;
import com.ralrato.parent.ui.contract.BookCategoryContract;
import com.ralrato.parent.ui.presenter.BookCategoryPresenter;
import com.ralrato.parent.utils.ActivityNavigator;
import com.ralrato.parent.utils.CommonUtils;
import com.ralrato.parent.utils.ImageLoader;
import com.ralrato.parent.utils.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class CategoryListActivity extends BaseActivity<BookCategoryContract.Presenter> implements BookCategoryContract.View2 {
  @BindView(R.id.rv_category_list)
  RecyclerView rv_category;
  /**
   * Created in onFinish2 before the load starts, so showCategories finds it already set.
   */
  private CategoryAdapter adapter;

  @Override
  public int showEmpty() {
    return R.layout.activity_category_list;
  }

  @Override
  public void onFinish2() {
    setTitle(R.string.category);
    presenter = new BookCategoryPresenter(this, this);
    adapter = new CategoryAdapter();
    CommonUtils.setupStaggeredList(rv_category, 1, 3);
    rv_category.setAdapter(adapter);
    // Extras keyed parent_title and parent_id carry the tapped category's name and id to
    // CategoryActivity.
    adapter.setOnItemClickListener((quickAdapter, itemView, position) -> {
      BookCategoryBean bean = (BookCategoryBean) quickAdapter.getData().get(position);
      ActivityNavigator.startActivityWithStringAndInt(getSelf(), CategoryActivity.class, "parent_title", bean.categoryName, "parent_id", bean.categoryId);
    });
    presenter.loadCategoryList();
  }

  @Override
  public void showCategories(List<BookCategoryBean> data) {
    Logger.e("获取分类列表成功");
    // A null or empty result shows the empty layout and leaves any earlier rows in place; a
    // non-empty result replaces the list.
    if (data == null || data.size() < 1) {
      adapter.setEmptyView(R.layout.layout_empty_layout);
      return;
    }
    adapter.setNewData(data);
  }

  private class CategoryAdapter extends BaseQuickAdapter<BookCategoryBean, BaseViewHolder> {

    public CategoryAdapter() {
      // Starts with an empty list, so the adapter has data to index before the first load.
      super(R.layout.item_category_list_layout, new ArrayList());
    }

    @Override
    protected void convert(BaseViewHolder helper, BookCategoryBean item) {
      // Each row binds only the cover icon; no category text is set here.
      ImageView img_item_list = helper.getView(R.id.img_item_category_list_cover);
      ImageLoader.getInstance().loadBookCoverSecond(item.iconUrl, img_item_list);
    }
  }
}
