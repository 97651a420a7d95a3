/*
 * Lists apps for the stored user and lets the parent flip each app's status with a switch icon.
 * onFinish2 builds the presenter and adapter and asks for data through deleteMember, and onRefresh
 * repeats that call. A tap on a row's switch records clickedPosition and sends the flipped status
 * through searchApps. The local row is flipped only when hideLoading2 reports success. showAppList
 * and showError both stop the refresh spinner.
 */
package com.ralrato.parent.ui.activity;

import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.ImageView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrato.parent.R;
import com.ralrato.parent.bean.AppListBean;
import com.ralrato.parent.ui.contract.AppListContract;
import com.ralrato.parent.ui.presenter.AppListPresenter;
import com.ralrato.parent.utils.CommonUtils;
import com.ralrato.parent.utils.ToastUtils;
import com.ralrato.parent.utils.log.Logger;
import com.ralrato.parentbase.utils.SpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用商城管理
 */

public class AppListActivity extends BaseActivity<AppListContract.Presenter> implements SwipeRefreshLayout.OnRefreshListener, AppListContract.View2 {


    @BindView(R.id.rv_child_permission)
    RecyclerView rv_app;//应用商城列表
    @BindView(R.id.sr_child_permission)
    SwipeRefreshLayout sr_app;
    @BindView(R.id.cl_title_bar)
    ConstraintLayout cl_title;
    private AppAdapter adapter;
    /**
     * -1 means no status change is waiting for a reply. A second tap before the reply overwrites
     * it, so only the latest row gets flipped.
     */
    private int clickedPosition = -1;
    private String userId;


    @Override
    public int showEmpty() {
        return R.layout.activity_child_permission_manager;
    }

    @Override
    public void onFinish2() {
        setTitle(R.string.app_store_manager);

        sr_app.setColorSchemeResources(R.color.colorPrimary);
        sr_app.setOnRefreshListener(this);

        cl_title.setBackgroundColor(ContextCompat.getColor(this, R.color.color_white));

        presenter = new AppListPresenter(this, this);

        adapter = new AppAdapter();
        CommonUtils.setupLinearList(this, 1, rv_app);
        adapter.bindToRecyclerView(rv_app);
        // Fires only for child views registered with addOnClickListener in bindAppItem, which here
        // is the switch icon.
        adapter.setOnItemChildClickListener((baseAdapter, view, position) -> {
            //修改应用的开放和屏蔽状态
            AppListBean appListBean = (AppListBean) baseAdapter.getData().get(position);
            clickedPosition = position;
            // The request sends the opposite of the current status: 0 is sent as 1 and any other
            // value as 0. The bean itself stays unchanged until hideLoading2.
            String bearerToken = SpUtils.getToken(getSelf());
            //这个地方需要把当前应用的status状态变过来
            ((AppListContract.Presenter) presenter).searchApps(bearerToken, userId, appListBean.appId,
                    appListBean.status == 0 ? 1 : 0);


        });
        userId = SpUtils.getUserId(this);
        presenter.deleteMember(userId);


    }

    @Override
    public void onRefresh() {
        presenter.deleteMember(userId);

    }

    @Override
    public void showAppList(List<AppListBean> appListBeans) {
        Logger.e("获取应用商城列表成功");
        if (sr_app != null && sr_app.isRefreshing()) {
            sr_app.setRefreshing(false);
        }
        // A null or empty result takes the else branch, so an empty reply clears rows left over
        // from an earlier load.
        if (appListBeans != null && appListBeans.size() > 0) {

            adapter.setNewData(appListBeans);

        } else {
            //空白应用列表
            // Emptied so only the empty view shows; setEmptyView with a layout id needs the
            // adapter bound to the RecyclerView, which happens once in onCreate.
            adapter.getData().clear();
            adapter.setEmptyView(R.layout.layout_empty_layout);

        }


    }

    @Override
    public void hideLoading2() {
        //修改应用状态成功
        Logger.e("修改应用状态成功");
        //修改应用状态完成之后需要把应用的状态设置过来
        if (clickedPosition != -1) {
            AppListBean appListBean = (AppListBean) adapter.getData().get(clickedPosition);
            // Uses the same rule as the request, 0 to 1 and anything else to 0, so the row matches
            // what was sent. notifyItemChanged then redraws just that row through bindAppItem.
            appListBean.status = appListBean.status == 0 ? 1 : 0;
            adapter.notifyItemChanged(clickedPosition);
            // Reset so a later success with no pending tap changes nothing.
            clickedPosition = -1;
        }
    }

    @Override
    public void showError(int code, String errorMsg) {
        if (sr_app != null && sr_app.isRefreshing()) {
            sr_app.setRefreshing(false);
        }
        // Shows the same generic network message whatever code and errorMsg hold.
        ToastUtils.showStringRes(R.string.net_error);

    }

    private class AppAdapter extends BaseQuickAdapter<AppListBean, BaseViewHolder> {

        public AppAdapter() {
            // Starts with an empty list so getData() has a list to index before the first load.
            super(R.layout.item_child_permisson_layout, new ArrayList<>());
        }

        @Override
        protected void convert(BaseViewHolder helper, AppListBean item) {
            bindAppItem(helper, item);
        }

        protected void bindAppItem(BaseViewHolder helper, AppListBean item) {
            ImageView img = helper.getView(R.id.img_item_child_permission_switch);
            helper.addOnClickListener(R.id.img_item_child_permission_switch)
                    .setText(R.id.tv_item_child_permission_title, TextUtils.isEmpty(item.appName) ? "" : item.appName);
            // Any non-zero status shows the switch as selected, matching the 0 / non-zero rule
            // used when toggling.
            img.setSelected(item.status != 0);
        }


    }

}
