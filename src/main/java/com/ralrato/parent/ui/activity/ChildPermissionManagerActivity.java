/*
 * Lists a child's control permissions as switchable rows and edits them through a presenter. Setup
 * builds the adapter and its listeners, reads the user and child ids from preferences, then
 * requests the list; pull-to-refresh repeats that request, and showManagers reorders and shows the
 * result with a footer. Each edit stores the row position in pendingIndex before calling the
 * presenter or starting a selection screen; the matching callback (hideLoading, onSaveDone or
 * onActivityResult) applies the change to that row's bean, redraws it and resets pendingIndex to
 * -1. Only one position is tracked at a time, so a newer edit overwrites an older one.
 */
package com.ralrato.parent.ui.activity;

import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrato.parent.R;
import com.ralrato.parent.bean.ChildPermissionBean;
import com.ralrato.parent.bean.ParentManagerBean;
import com.ralrato.parent.ui.contract.ParentManagerContract;
import com.ralrato.parent.ui.presenter.ParentManagerPresenter;
import com.ralrato.parent.utils.ActivityNavigator;
import com.ralrato.parent.utils.CommonUtils;
import com.ralrato.parent.utils.DateUtils;
import com.ralrato.parent.utils.ToastUtils;
import com.ralrato.parent.utils.log.Logger;
import com.ralrato.parent.widget.LightSetDialog;
import com.ralrato.parent.widget.PromptDialog;
import com.ralrato.parentbase.utils.SpUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ChildPermissionManagerActivity extends BaseActivity<ParentManagerContract.Presenter> implements SwipeRefreshLayout.OnRefreshListener, ParentManagerContract.View2 {

    @BindView(R.id.rv_child_permission)
    RecyclerView rv_permisson;

    @BindView(R.id.sr_child_permission)
    SwipeRefreshLayout sr_permission;
    private PermissionAdapter permissionAdapter;

    @BindView(R.id.img_right)
    ImageView img_right;

    @BindView(R.id.cl_title_bar)
    ConstraintLayout cl_title;

    /**
     * 存储状态开关的index
     */
    private int pendingIndex = -1;


    /**
     * Brightness sent with the last addManager call, copied into the row's bean when onSaveDone
     * arrives.
     */
    private int pendingBrightness;

    /**
     * Points into the footer made by the latest createFooterView call; showManagers sets its
     * visibility right after making it.
     */
    private TextView versionPromptView;

    private String userId;

    private String childId;

    @Override
    public int showEmpty() {
        return R.layout.activity_child_permission_manager;
    }

    @Override
    public void onFinish2() {


        setTitle(R.string.parent_manager);
        img_right.setImageResource(R.drawable.icon_question);
        img_right.setVisibility(View.VISIBLE);
        cl_title.setBackgroundColor(ContextCompat.getColor(this,R.color.color_white));

        presenter = new ParentManagerPresenter(this, this);
        sr_permission.setColorSchemeResources(R.color.colorPrimary);
        sr_permission.setOnRefreshListener(this);
        permissionAdapter = new PermissionAdapter();

        CommonUtils.setupVerticalListWithSpacing(this, rv_permisson, R.color.translucent, 0);
        rv_permisson.setAdapter(permissionAdapter);


        // A row click only acts on id 7 while it is switched on; it opens a slider whose value is
        // the stored brightness divided by 3, so brightness 16 opens at 5.
        permissionAdapter.setOnItemClickListener((adapter, view, position) -> {

                ChildPermissionBean permissionBean = (ChildPermissionBean) adapter.getData().get(position);
                if(permissionBean.id == 7 && permissionBean.status == 1){
                    LightSetDialog lightSetDialog = new LightSetDialog(getSelf());
                    lightSetDialog.showWithProgress(permissionBean.brightness / 3, (dialog, progress) -> {
                        //请求设置模式
                        ChildPermissionManagerActivity.this.pendingIndex = position;
                        // The slider value is scaled back by 3, so progress 5 sends and later
                        // stores brightness 15.
                        pendingBrightness = progress * 3;
                        presenter.addManager(childId, userId, progress * 3);
                        dialog.dismiss();
                    });
                }else{
                    Logger.e("bean != 7 or status == 0");
                }



        });


        // Child clicks are the switch and the three time labels registered in bindItem; each path
        // records the row position for the callback that completes it.
        permissionAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            final ChildPermissionBean permissionBean = (ChildPermissionBean) adapter.getData().get(position);
            switch (view.getId()) {
                //设置权限
                case R.id.img_item_child_permission_switch:
                    // Turning on a row that has a description needs confirmation in a dialog
                    // first; without a description, or when turning off, the request is sent at
                    // once.
                    if (permissionBean.status == 0) {
                        if (!TextUtils.isEmpty(permissionBean.describe)) {
                            //打开弹窗
                            new PromptDialog.PromptDialogBuilder(getSelf())
                                    .setTitle(permissionBean.describe)
                                    .setFirstButton(R.string.cancle, (dialog, which) -> {

                                        dialog.dismiss();
                                    })
                                    .setSecondButton(R.string.confirm, (dialog, which) -> {

                                        //发送请求
                                        ChildPermissionManagerActivity.this.pendingIndex = position;
                                        presenter.saveManager(permissionBean.id, 1, userId, childId);
                                        dialog.dismiss();
                                    })
                                    .create().show();
                        } else {

                            //直接开
                            this.pendingIndex = position;
                            presenter.saveManager(permissionBean.id, 1, userId, childId);
                        }
                    } else {
                        //表示要关闭

                        this.pendingIndex = position;
                        presenter.saveManager(permissionBean.id, 0, userId, childId);
                    }
                    break;


                //读书总时长选择
                case R.id.tv_item_child_permission_total_time:

                    this.pendingIndex = position;
                    // The minutes between the row's start and end time are passed along with the
                    // current readingTime to the total-time screen.
                    int total = DateUtils.minutesBetween(permissionBean.startTime, permissionBean.endTime);
                    Intent intent = new Intent(getSelf(), ReadTimeSelectActivity.class);
                    intent.putExtra("parent_bean", permissionBean.readingTime);
                    intent.putExtra("parent_id", total);

                    startActivityForResult(intent, 1003);
                    break;


                //读书开始时间
                case R.id.tv_item_child_permission_from_time:

                    //读书结束时间
                case R.id.tv_item_child_permission_to_time:
                    // Both time labels open the same period screen with start, end and
                    // readingTime; its result comes back under request code 1004.
                    this.pendingIndex = position;
                    Intent intent1 = new Intent(getSelf(), ReadTimesSelectActivity.class);
                    intent1.putExtra("parent_bean", permissionBean.startTime);
                    intent1.putExtra("parent_id", permissionBean.endTime);
                    intent1.putExtra("parent_type", permissionBean.readingTime);

                    startActivityForResult(intent1, 1004);

                    break;
            }

        });


        // The ids are read after the listeners are set, which still precedes every click, since
        // the listeners capture the fields rather than their values.
        userId = SpUtils.getUserId(this);
        childId = SpUtils.getChildId(this);

        presenter.deleteManager(userId);
    }

    /**
     * Inflates a new footer for each list load and reassigns versionPromptView to its prompt
     * label.
     */
    private View createFooterView() {

        View footerView = getLayoutInflater().inflate(R.layout.layout_child_permission_manager_foot_view, (ViewGroup) rv_permisson.getParent(), false);
        TextView tv_black_list = (TextView) footerView.findViewById(R.id.tv_parent_manager_book_black_list);
        TextView tv_app_list = (TextView) footerView.findViewById(R.id.tv_parent_manager_book_app_list);

        versionPromptView = (TextView) footerView.findViewById(R.id.tv_parent_manager_version_prompt);


        tv_black_list.setOnClickListener(v -> ActivityNavigator.startActivity(getSelf(), BookBlackListActivity.class));
        tv_app_list.setOnClickListener(v -> ActivityNavigator.startActivity(getSelf(), AppListActivity.class));


        return footerView;
    }

    @OnClick({R.id.cl_right})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.cl_right:
                ActivityNavigator.startActivity(this, ControlDescriptionActivity.class);
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Only RESULT_OK is handled; a cancelled screen leaves pendingIndex as it was.
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                //设置每天阅读总时长
                case 1003:
                    if (null != data) {
                        int readTime = data.getIntExtra("parental_control_setting_time", 0);
                        // A zero reading time returns early without changing the row or resetting
                        // pendingIndex.
                        if (readTime == 0) {

                            Logger.e("readTime = 0");
                            return;
                        }

                        if (pendingIndex != -1) {
                            ChildPermissionBean permissionBean = permissionAdapter.getData().get(pendingIndex);
                            permissionBean.readingTime = readTime;
                            permissionAdapter.notifyItemChanged(pendingIndex);
                            pendingIndex = -1;
                        } else {

                            Logger.e("index = -1");
                        }


                    }
                    break;
                //设置读书时间段
                case 1004:
                    if (null != data) {
                        Serializable serializableExtra = data.getSerializableExtra("parental_control_setting_times");

                        try {
                            // A result that is not a list of two Dates is logged and skipped; a
                            // failing cast is caught below.
                            @SuppressWarnings("unchecked")List<Date> dateList = (ArrayList<Date>)serializableExtra;
                            if (dateList == null || dateList.size() != 2) {
                                Logger.e("dateList = null or dateList.size()=0 ");

                            } else {
                                if (pendingIndex != -1) {
                                    ChildPermissionBean permissionBean = permissionAdapter.getData().get(pendingIndex);
                                    // A null entry leaves that bound unchanged, but the row is
                                    // still redrawn and pendingIndex reset.
                                    if (dateList.get(0) != null) {
                                        permissionBean.startTime = DateUtils.formatTimeOfDay(dateList.get(0));
                                    } else {
                                        Logger.e("dateList.get(0) = null");
                                    }

                                    if (dateList.get(1) != null) {
                                        permissionBean.endTime = DateUtils.formatTimeOfDay(dateList.get(1));
                                    } else {
                                        Logger.e("dateList.get(1) = null");

                                    }

                                    permissionAdapter.notifyItemChanged(pendingIndex);
                                    pendingIndex = -1;
                                } else {

                                    Logger.e("index = -1");
                                }

                            }


                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                    break;

            }
        }


    }


    @Override
    public void showManagers(ParentManagerBean managerBean) {

        Logger.e("获取权限列表成功");
        if (sr_permission.isRefreshing()) {
            sr_permission.setRefreshing(false);
        }
        if (null == managerBean || null == managerBean.controlList || managerBean.controlList.size() < 1) {
            permissionAdapter.setEmptyView(R.layout.layout_empty_layout);
        } else {
            List<ChildPermissionBean> tempList = new ArrayList<>();

            ChildPermissionBean add = null;
            // Ids 6 and 8 are dropped, id 7 is held back (the last one wins if it repeats) and
            // every other id keeps its order.
            for (ChildPermissionBean child : managerBean.controlList) {

                switch (child.id) {

                    case 7:

                        add = child;
                        break;

                    case 8:

                    case 6:

                        break;
                    default:
                        tempList.add(child);
                        break;

                }
            }
            // Id 7 goes back at position 2 only when at least three other rows remain: ids 1, 2,
            // 7, 3, 6, 8 become 1, 2, 7, 3, while with only two other rows id 7 is not shown.
            if (tempList.size() >= 3 && null != add) {
                tempList.add(2, add);

            }

            if (tempList.size() > 0) {

                permissionAdapter.setNewData(tempList);

                permissionAdapter.setFooterView(createFooterView());
                // The version prompt in the footer is shown only when isNewVersion is 0.
                versionPromptView.setVisibility( managerBean.isNewVersion == 0?View.VISIBLE: View.GONE);
            } else {
                permissionAdapter.setEmptyView(R.layout.layout_empty_layout);

            }


        }


    }

    /**
     * Acts as the switch-save callback: it flips the pending row's status between 0 and 1 locally
     * instead of reloading the list.
     */
    @Override
    public void hideLoading() {
        Logger.e("设置权限成功");
        if (pendingIndex != -1) {

            ChildPermissionBean manager = permissionAdapter.getData().get(pendingIndex);
            if (manager.status == 0) {
                manager.status = 1;
            } else {
                manager.status = 0;
            }
            permissionAdapter.notifyItemChanged(pendingIndex);
            pendingIndex = -1;
        }

    }

    /**
     * Completes a brightness change by storing pendingBrightness in the pending row and redrawing
     * it.
     */
    @Override
    public void onSaveDone() {
        Logger.e("设置亮度成功");
        ToastUtils.showStringRes(R.string.set_success);
        if (pendingIndex != -1) {

            permissionAdapter.getData().get(pendingIndex).brightness = pendingBrightness ;
            permissionAdapter.notifyItemChanged(pendingIndex);
            pendingIndex = -1;
        }

    }


    @Override
    public void onRefresh() {
        presenter.deleteManager(userId);

    }


    /**
     * Binds each ChildPermissionBean to a row with a title, an on/off switch and a time section
     * that only an enabled row with full reading settings shows.
     */
    private class PermissionAdapter extends BaseQuickAdapter<ChildPermissionBean, BaseViewHolder> {
        private PermissionAdapter() {
            // Starts empty; setNewData in showManagers replaces the list.
            super(R.layout.item_child_permisson_layout, new ArrayList<>());
        }

        @Override
        protected void convert(BaseViewHolder helper, ChildPermissionBean item) {
            bindItem(helper, item);

        }

        protected void bindItem(BaseViewHolder helper, ChildPermissionBean item) {
            //权限名
            TextView tv_title = helper.getView(R.id.tv_item_child_permission_title);
            //开关
            ImageView img_switch = helper.getView(R.id.img_item_child_permission_switch);

            //时间选择
            ConstraintLayout cl_set_time = helper.getView(R.id.cl_item_child_permission_set_time);

            //点击事件
            helper.addOnClickListener(R.id.img_item_child_permission_switch)


                    //读书类总时长
                    .addOnClickListener(R.id.tv_item_child_permission_total_time)

                    //读书的开始时间
                    .addOnClickListener(R.id.tv_item_child_permission_from_time)

                    //读书的结束时间
                    .addOnClickListener(R.id.tv_item_child_permission_to_time);
           // An enabled id 7 row adds the brightness divided by 3 to its title, coloured from
           // character 4 to the end: name A with brightness 15 reads A ( 当前亮度: 5 ).
           if(item.id == 7 && item.status == 1){

               String prompt = item.name + " ( 当前亮度: " + item.brightness / 3 + " )";
               CharSequence spannableString = CommonUtils.applyColorSpan(getSelf(), prompt, 4, prompt.length(), R.color.color_3794ff);
               tv_title.setText(spannableString);
           }else{

               tv_title.setText(item.name);
           }
            //判断自己的开关状态
            if (item.status == 0) {
                img_switch.setSelected(false);
                cl_set_time.setVisibility(View.GONE);
            } else {
                img_switch.setSelected(true);
                //数据为空的时候，就是不可见的
                if (item.readingTime != 0 && !TextUtils.isEmpty(item.startTime) && !TextUtils.isEmpty(item.endTime)) {

                    // readingTime is multiplied by 60 before formatting, so 30 is passed as 1800.
                    String readTime = CommonUtils.formatDurationText(item.readingTime * 60, 1);

                    String startTime = DateUtils.formatPeriodOfDayString(item.startTime);

                    String endTime = DateUtils.formatPeriodOfDayString(item.endTime);

                    helper.setText(R.id.tv_item_child_permission_total_time,readTime)
                            .setText(R.id.tv_item_child_permission_from_time,startTime)
                            .setText(R.id.tv_item_child_permission_to_time,endTime);
                    cl_set_time.setVisibility(View.VISIBLE);
                } else {
                    cl_set_time.setVisibility(View.GONE);
                }
            }


        }

    }

}
