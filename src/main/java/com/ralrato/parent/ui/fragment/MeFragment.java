/*
 * Runs the parent's "me" page. It loads the account through StudentInfoPresenter on every resume
 * and on pull-to-refresh. Each response fills in the coin balance, the order and family red-dot
 * badges, and a list of children with one entry marked as selected. Tapping a child moves the
 * selection, updates the header labels and stores the child's id and grade with SpUtils. The next
 * load matches that stored id to keep the same child selected. Menu taps open other activities,
 * and the order red-dot value is also forwarded to a SeekListener set by the host.
 */
package com.ralrato.parent.ui.fragment;

import android.os.Bundle;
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
import com.ralrato.parent.bean.StudentBean;
import com.ralrato.parent.bean.UserInfoBean;
import com.ralrato.parent.callback.SeekListener;
import com.ralrato.parent.ui.activity.ChildInfoActivity;
import com.ralrato.parent.ui.activity.ChildPermissionManagerActivity;
import com.ralrato.parent.ui.activity.FamilyMemberActivity;
import com.ralrato.parent.ui.activity.OpinionFeedActivity;
import com.ralrato.parent.ui.activity.OrderActivity;
import com.ralrato.parent.ui.activity.RechargeActivity;
import com.ralrato.parent.ui.activity.SetActivity;
import com.ralrato.parent.ui.activity.user.BingParentActivity;
import com.ralrato.parent.ui.contract.UserInfoDetailContract;
import com.ralrato.parent.ui.presenter.StudentInfoPresenter;
import com.ralrato.parent.utils.ActivityNavigator;
import com.ralrato.parent.utils.CommonUtils;
import com.ralrato.parent.utils.ImageLoader;
import com.ralrato.parent.utils.ToastUtils;
import com.ralrato.parent.utils.log.Logger;
import com.ralrato.parentbase.utils.SpUtils;

import java.util.ArrayList;

/**
 * 我页面
 */

public class MeFragment extends BaseFragment<UserInfoDetailContract.Presenter> implements SwipeRefreshLayout.OnRefreshListener, UserInfoDetailContract.View2 {


    /**
     * MeFragment_ViewBinding assigns these views and sets them back to null on unbind, which is
     * why the response handlers check sr_me.
     */
    @BindView(R.id.tv_me_child_parent_name)
    TextView tv_parent_name;
    @BindView(R.id.tv_me_user_phone)
    TextView tv_child_phone;
    @BindView(R.id.rv_me_child)
    RecyclerView rv_child;
    @BindView(R.id.tv_me_my_account_coin)
    TextView tv_coin;
    @BindView(R.id.sr_me_fragment)
    SwipeRefreshLayout sr_me;
    @BindView(R.id.img_me_order_point)
    ImageView img_orderPoint;
    @BindView(R.id.img_me_family_member_point)
    ImageView img_familyPoint;
    /**
     * Adapter position of the selected child. It starts at 0 and can be out of range before any
     * child data has arrived, so readers compare it with the list size.
     */
    private int selectedIndex = 0;

    /**
     * userId is the parent's id and stuUserId the selected child's id as a string; both are
     * re-read from SpUtils at different points.
     */
    private String userId, stuUserId;
    private SeekListener pointListener;
    private UserInfoBean userInfo;
    private ChildAdapter childAdapter;

    @Override
    protected int showEmpty() {
        return R.layout.fragment_me;
    }

    @Override
    protected void initViews(View view, ViewGroup container, Bundle savedInstanceState) {
        presenter = new StudentInfoPresenter(getActivity(), this);
        sr_me.setColorSchemeResources(R.color.colorPrimary);
        sr_me.setOnRefreshListener(this);
        //初始化孩子列表
        childAdapter = new ChildAdapter();
        rv_child.setAdapter(childAdapter);
        // An entry with studentId 0 opens BingParentActivity with parent_id 1 instead of becoming
        // the selection.
        childAdapter.setOnItemClickListener((adapter, view1, position) -> {
                    if (childAdapter.getData().get(position).studentId == 0) {
                        ActivityNavigator.startActivityWithInt(getActivity(), BingParentActivity.class, "parent_id", 1);
                    } else {
                        // Tapping the child that is already selected does nothing. The old entry's
                        // flag is cleared before selectedIndex moves, and notifyDataSetChanged
                        // redraws every row so convert updates both highlights.
                        if (selectedIndex != position) {
                            childAdapter.getData().get(selectedIndex).iSselect = false;
                            selectedIndex = position;
                            StudentBean bean = childAdapter.getData().get(selectedIndex);
                            bean.iSselect = true;
                            adapter.notifyDataSetChanged();
                            // The header joins the child's name and role name with 的, and it is
                            // left unchanged when either part is empty.
                            if (!TextUtils.isEmpty(bean.realName) && !TextUtils.isEmpty(bean.roleName)) {
                                tv_parent_name.setText(bean.realName + "的" + bean.roleName);
                            }
                            if (!TextUtils.isEmpty(bean.phone)) {
                                tv_child_phone.setText(bean.phone);
                            }
                            // Updating the field means a later pull-to-refresh requests the newly
                            // chosen child.
                            stuUserId = bean.studentId + "";
                            SpUtils.putString(getActivity(), "parent_childId", "" + bean.studentId);
                            SpUtils.putString(getActivity(), "parent_child_grade", "" + bean.grade);
                        }
                    }

                }
        );
        //获取学生userId
        stuUserId = SpUtils.getStuUserId(getActivity());
        //获取家长userId
        userId = SpUtils.getUserId(getActivity());
    }


    /**
     * 设置红点监听
     */
    public void setOnShowPointListener(SeekListener pointListener) {
        this.pointListener = pointListener;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the account every time the fragment resumes.
        onFinish2();
    }

    /**
     * Re-reads the student id first, so a value changed in SpUtils while the fragment was paused
     * is used. It passes 2 as the third argument, whereas onRefresh passes 1.
     */
    private void onFinish2() {
        //获取学生userId
        stuUserId = SpUtils.getStuUserId(getActivity());
        Logger.log("MeFragment stuUserId=" + stuUserId);
        presenter.saveUserInfo(userId, stuUserId, 2);
    }

    @OnClick({R.id.img_me_setting, R.id.tv_me_recharge, R.id.cl_me_my_order,
            R.id.cl_me_child_info, R.id.cl_me_child_power, R.id.cl_me_family_member, R.id.cl_me_opinion_feedback})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_me_setting:
                ActivityNavigator.startActivity(getActivity(), SetActivity.class);
                break;
            case R.id.tv_me_recharge:
                ActivityNavigator.startActivity(getActivity(), RechargeActivity.class);
                break;
            case R.id.cl_me_my_order:
                // The badge is hidden only on screen; the next load sets it again from
                // orderRedPoint.
                if (img_orderPoint.getVisibility() == View.VISIBLE) {
                    img_orderPoint.setVisibility(View.GONE);

                }
                ActivityNavigator.startActivity(getActivity(), OrderActivity.class);
                break;
            case R.id.cl_me_child_info:
                ActivityNavigator.startActivity(getActivity(), ChildInfoActivity.class);
                break;
            case R.id.cl_me_child_power:
                ActivityNavigator.startActivity(getActivity(), ChildPermissionManagerActivity.class);
                break;
            case R.id.cl_me_family_member:
                // The family badge is hidden even when the guard below stops navigation.
                img_familyPoint.setVisibility(View.GONE);
                // With no child data yet, selectedIndex 0 is not below size 0, so nothing opens.
                if (selectedIndex >= childAdapter.getData().size()) {
                    break;
                }
                // The selected child's isAdmin value goes to FamilyMemberActivity as the parent_id
                // extra.
                int role = childAdapter.getData().get(selectedIndex).isAdmin;
                ActivityNavigator.startActivityWithInt(getActivity(), FamilyMemberActivity.class, "parent_id", role);
                break;
            case R.id.cl_me_opinion_feedback:
                ActivityNavigator.startActivity(getActivity(), OpinionFeedActivity.class);
                break;
        }
    }

    @Override
    public void showUserInfo(UserInfoBean userInfo) {
        Logger.e("获取个人信息成功");
        // unbind clears the bound fields, and a response can arrive after that.
        if (sr_me == null) {
            return;
        }
        // Ends the pull-to-refresh spinner; a load started from onResume may finish with no
        // spinner running.
        if (sr_me.isRefreshing()) {
            sr_me.setRefreshing(false);
        }
        if (userInfo != null) {
            this.userInfo = userInfo;
            //设置总币数
            tv_coin.setText("柠檬币:" + userInfo.coin + "个");
            // A red-dot value of 0 hides the badge, and any other value shows it.
            img_orderPoint.setVisibility(userInfo.orderRedPoint == 0 ? View.GONE : View.VISIBLE);
            img_familyPoint.setVisibility(userInfo.familyMemberRedPoint==0?View.GONE:View.VISIBLE);
            if (pointListener != null) {
                // The host receives the raw orderRedPoint value, not only whether the badge is
                // visible.
                pointListener.onSeek(userInfo.orderRedPoint);
            }
            //设置孩子列表
            if (userInfo.studentList != null && userInfo.studentList.size() >= 1) {
                // Example: if the children have ids 11 and 12 and the stored id is "12", the loop
                // sets selectedIndex to 1.
                for (int i = 0; i < userInfo.studentList.size(); i++) {
                    // The ids are compared as strings because the stored id is a string. If no
                    // child matches, selectedIndex keeps its previous value while it is still in
                    // range, otherwise the first child is used.
                    if ((userInfo.studentList.get(i).studentId + "").equals(SpUtils.getStuUserId(getActivity()))) {//是否选中
                        selectedIndex = i;
                        break;
                    }
                }
                // Example: if selectedIndex was 2 and the new list holds 2 children with no match,
                // the selection falls back to 0.
                if (selectedIndex >= userInfo.studentList.size()) {
                    selectedIndex = 0;
                }
                StudentBean bean = userInfo.studentList.get(selectedIndex);
                // Only this entry's flag is set here; the other entries keep the flags they
                // arrived with.
                bean.iSselect = true;
                if (!TextUtils.isEmpty(bean.realName) && !TextUtils.isEmpty(bean.roleName)) {
                    tv_parent_name.setText(bean.realName + "的" + bean.roleName);
                }
                if (!TextUtils.isEmpty(bean.phone)) {
                    tv_child_phone.setText(bean.phone);
                }
                //不足4个孩子时显示添加按钮
                if (userInfo.studentList.size() < 4) {
                    StudentBean add_student = new StudentBean("添加孩子", R.drawable.icon_me_add_child, 0);
                    userInfo.studentList.add(add_student);
                }
                CommonUtils.setupStaggeredList(rv_child, 1, userInfo.studentList.size());
                // The old data is cleared and the response list, extra entry included, becomes the
                // adapter's data, so the click handler indexes into it.
                childAdapter.getData().clear();
                childAdapter.setNewData(userInfo.studentList);
            }

            // When present, the parent's own name replaces the child-based label set above,
            // because it is applied last.
            if (!TextUtils.isEmpty(userInfo.realName)) {
                tv_parent_name.setText(userInfo.realName);
            }
            if (!TextUtils.isEmpty(userInfo.token)) {
                // A non-empty token from the response overwrites the stored parent_token.
                SpUtils.putString(getActivity(), "parent_token", userInfo.token);
            }
        }

    }

    @Override
    public void showError(int errorCode, String msg) {
        // The null check covers a failure reported after unbind. errorCode and msg are not used,
        // so every failure shows the same network-error toast.
        if (sr_me != null && sr_me.isRefreshing()) sr_me.setRefreshing(false);
        ToastUtils.showStringRes(R.string.net_error);
    }

    @Override
    public void onRefresh() {
        // Recreates the presenter if it is missing, so a refresh can still load.
        if (presenter == null)
            presenter = new StudentInfoPresenter(getActivity(), this);
        // Re-reads the parent id, but keeps the stuUserId field that the child click handler
        // updates, and passes 1 as the third argument.
        userId = SpUtils.getUserId(getActivity());
        presenter.saveUserInfo(userId, stuUserId, 1);
    }

    private class ChildAdapter extends BaseQuickAdapter<StudentBean, BaseViewHolder> {
        public ChildAdapter() {
            // Starts with an empty list; showUserInfo replaces it with each response's children.
            super(R.layout.item_me_child_list_layout, new ArrayList<>());
        }

        @Override
        protected void convert(BaseViewHolder helper, StudentBean item) {
            ImageView img_head = helper.getView(R.id.img_item_me_child_head);
            ImageView img_head_bg = helper.getView(R.id.img_item_me_child_head_bg);
            // A head image URL takes precedence over a drawable id, and when neither is set the
            // image view is left as it was.
            if (!TextUtils.isEmpty(item.headImgUrl)) {
                ImageLoader.getInstance().loadChildHead(item.headImgUrl, img_head);
            } else if (item.headImg != 0) {
                ImageLoader.getInstance().loadResourceId(item.headImg, img_head);
            }
            // The background's selected state marks the chosen child, driven by the iSselect flag
            // set in the click handler and showUserInfo.
            if (item.iSselect) {
                img_head_bg.setSelected(true);
            } else {
                img_head_bg.setSelected(false);
            }
            if (!TextUtils.isEmpty(item.realName)) {
                helper.setText(R.id.tv_item_me_child_name, item.realName);
            }
        }
    }
}
