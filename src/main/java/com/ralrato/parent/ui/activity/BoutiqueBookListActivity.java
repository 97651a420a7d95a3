/*
 * Shows a paged list of boutique book lists and opens the must-read screen for a tapped entry.
 * onFinish2 sets up the list and adapter, makes this activity the load-more listener and requests
 * page 1 from BoutiquePresenter. Results come back through showBoutique, which replaces the data,
 * or showMoreBoutique, which appends it, and failures come through showError. pageNum is the state
 * they share: onLoadMoreRequested raises it before each request, and a failed load-more lowers it
 * again so that the next attempt asks for the same page.
 */
package com.ralrato.parent.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrato.parent.R;
import com.ralrato.parent.bean.BookListBean;
import com.ralrato.parent.bean.BoutiqueListBean;
import com.ralrato.parent.ui.contract.BoutiqueContract;
import com.ralrato.parent.ui.presenter.BoutiquePresenter;
import com.ralrato.parent.utils.ActivityNavigator;
import com.ralrato.parent.utils.CommonUtils;
import com.ralrato.parent.utils.ImageLoader;
import com.ralrato.parent.utils.ToastUtils;
import com.ralrato.parent.utils.log.Logger;

import java.util.ArrayList;

public class BoutiqueBookListActivity extends BaseActivity<BoutiqueContract.Presenter>
        implements BaseQuickAdapter.RequestLoadMoreListener, BoutiqueContract.View2 {
    @BindView(R.id.rv_boutique_book)
    RecyclerView rv_boutique;
    @BindView(R.id.tv_title)
    TextView tv_title;


    /**
     * The 1-based number of the last page requested.
     */
    private int pageNum = 1;
    /**
     * Used both as the request size and as the full-page threshold that decides whether more pages
     * may follow.
     */
    private int pageSize = 10;

    private BoutiqueBookAdapter adapter;

    /**
     * Returns the layout resource for this screen.
     */
    @Override
    public int showEmpty() {
        return R.layout.activity_boutique_book_list;
    }

    @Override
    public void onFinish2() {
        setTitle(R.string.boutique_book_list);
        // The presenter must exist before loadBoutique is called at the end of this method.
        presenter = new BoutiquePresenter(this, this);
        tv_title.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        adapter = new BoutiqueBookAdapter();
        CommonUtils.setupVerticalListWithSpacing(this, rv_boutique, R.color.translucent, 0);
        rv_boutique.setAdapter(adapter);

        // Scrolling to the end triggers onLoadMoreRequested. It is disabled while the list does
        // not fill the screen, so a short first page never asks for page 2.
        adapter.setOnLoadMoreListener(this, rv_boutique);
        adapter.disableLoadMoreIfNotFullPage(rv_boutique);
        // The tapped bean is passed whole, as a JSON string under the key "parent_bean".
        adapter.setOnItemClickListener((adapter, view, position) -> {
            ActivityNavigator.startActivityWithString(getSelf(), MustReadActivity.class,
                    "parent_bean",JSON.toJSONString(adapter.getData().get(position)));
        });
        presenter.loadBoutique(pageNum, pageSize);
    }

    @Override
    public void showBoutique(BoutiqueListBean boutiqueListBean) {
        Logger.e("获取精品书单列表成功");
        // Only a non-empty row list replaces the data. A null bean, null rows or zero rows instead
        // show the empty layout.
        if(boutiqueListBean!=null&&boutiqueListBean.rows!=null&&boutiqueListBean.rows.size()>=1){
            adapter.setNewData(boutiqueListBean.rows);
        }else{
            adapter.setEmptyView(R.layout.layout_empty_layout);
        }
    }

    @Override
    public void showMoreBoutique(BoutiqueListBean boutiqueListBean) {
        Logger.e("获取精品书单列表更多成功");

        // A null or empty page means there is nothing more, so load-more is ended.
        if(boutiqueListBean!=null&&boutiqueListBean.rows!=null&&boutiqueListBean.rows.size()>=1){
            adapter.addData(boutiqueListBean.rows);
            // A short page is taken as the last one. With pageSize 10, 7 rows end loading, while
            // exactly 10 rows complete it so that another page may be requested. If that next page
            // is empty, the else branch then ends loading.
            if(boutiqueListBean.rows.size()<pageSize){
                adapter.loadMoreEnd();
            }else{
                adapter.loadMoreComplete();
            }
        }else{
            adapter.loadMoreEnd();
        }
    }



    @Override
    public void onLoadMoreRequested() {
        // The page number rises before the request, so a failure has to undo it in showError.
        pageNum++;
        presenter.loadBoutique(pageNum, pageSize);
    }

    @Override
    public void showError(int code, String msg) {
        // The page number is rolled back only when a load-more is in flight. If page 3 fails,
        // pageNum returns to 2 and the retry asks for 3 again. A failed first load only shows the
        // toast.
        if(adapter!=null&&adapter.isLoading()){
            pageNum--;
            adapter.loadMoreFail();
        }
        ToastUtils.showStringRes(R.string.net_error);
    }
    /**
     * Item view for one BookListBean, using item_boutique_book_layout, starting from an empty
     * list.
     */
    private class BoutiqueBookAdapter extends BaseQuickAdapter<BookListBean,BaseViewHolder>{
        public BoutiqueBookAdapter() {
            super(R.layout.item_boutique_book_layout, new ArrayList<>());
        }
        @Override
        protected void convert(BaseViewHolder helper, BookListBean item) {
            bindItem(helper, item);
        }

        protected void bindItem(BaseViewHolder helper,  BookListBean item) {
            ImageView bgView = helper.getView(R.id.img_item_boutique_book_bg);
            helper.getView(R.id.tv_item_boutique_book_num);

            // The name text is set only when there is no cover URL, with bookDanName preferred
            // over name. With a cover, the name view is cleared.
            helper.setText(R.id.tv_item_boutique_book_name,"");
            if(!TextUtils.isEmpty(item.coverUrl)){
                ImageLoader.getInstance().loadUrl(item.coverUrl,bgView);
            }else{
                bgView.setImageDrawable(null);
                if(!TextUtils.isEmpty(item.bookDanName)){
                    helper.setText(R.id.tv_item_boutique_book_name,item.bookDanName);
                }else if(!TextUtils.isEmpty(item.name)){
                    helper.setText(R.id.tv_item_boutique_book_name,item.name);
                }
            }
            // The people count is turned into text by concatenating it with an empty string. The
            // book count is followed by a count suffix.
            helper.setText(R.id.tv_item_boutique_book_read_num,"" + item.peopleNum)
                    .setText(R.id.tv_item_boutique_book_num,item.bookNum+"本书");
        }
    }
}
