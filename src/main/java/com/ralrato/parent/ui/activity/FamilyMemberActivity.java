/*
 * Shows the family members for the stored child id in a pull-to-refresh list and lets an admin
 * approve, reject or remove members. The list request is the presenter's deleteMember(familyId),
 * made in onFinish2, onRefresh and from the empty view's reload button, and members are delivered
 * to showMembers. Each admin action goes through a confirm dialog and then presenter.updateMember;
 * the row position and kind of action are kept in pendingPosition and pendingAction so onComplete
 * can update just that row. showError stops the refresh spinner and shows the message.
 */
package com.ralrato.parent.ui.activity;

import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrato.parent.R;
import com.ralrato.parent.bean.FamilyMemberBean;
import com.ralrato.parent.ui.contract.FamilyMemberContract;
import com.ralrato.parent.ui.presenter.FamilyMemberPresenter;
import com.ralrato.parent.utils.CommonUtils;
import com.ralrato.parent.utils.ImageLoader;
import com.ralrato.parent.utils.ToastUtils;
import com.ralrato.parent.utils.log.Logger;
import com.ralrato.parent.widget.PromptDialog;
import com.ralrato.parentbase.utils.SpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 家庭成员
 *
 */
public class FamilyMemberActivity extends BaseActivity<FamilyMemberContract.Presenter> implements SwipeRefreshLayout.OnRefreshListener, FamilyMemberContract.View2 {
    @BindView(R.id.sr_family)
    SwipeRefreshLayout sr_family;
    @BindView(R.id.rv_family)
    RecyclerView rv_family;
    @BindView(R.id.cl_title_bar)
    ConstraintLayout cl_title;

    /**
     * Filled by setNewData in showMembers; starts empty.
     */
    private MemberAdapter memberAdapter;
    // 0:普通成员；1:管理员；
    private int userRole = 0;

    /**
     * The parent id from preferences, sent as the first argument of every updateMember call.
     */
    private String userId;
    /**
     * Read from SpUtils.getChildId, so the member list is requested by the current child's id.
     */
    private String familyId;
    //审批 或 删除的位置
    private int pendingPosition = -1;
    //操作类型  1.不通过 3.删除
    private int pendingAction = 1;

    @Override
    public int showEmpty() {
        return R.layout.activity_family_member;
    }

    @Override
    public void onFinish2() {
        setTitle(R.string.family_member);
        presenter = new FamilyMemberPresenter(this, this);
        // Gives the title bar a white background.
        cl_title.setBackgroundColor(ContextCompat.getColor(this, R.color.color_white));

        sr_family.setColorSchemeResources(R.color.color_3794ff);
        sr_family.setOnRefreshListener(this);

        CommonUtils.setupLinearList(this, 1, rv_family);
        memberAdapter = new MemberAdapter();
        rv_family.setAdapter(memberAdapter);

        // The role comes from the "parent_id" extra; a missing extra gives 0, which is treated as
        // non-admin.
        userRole = getIntent().getIntExtra("parent_id", 0);

        // Long press: non-admins get a toast; admins confirm and then the member is removed with
        // status 0 and pendingAction 3.
        memberAdapter.setOnItemLongClickListener((adapter, view, position) -> {
            if (userRole != 1) {
                ToastUtils.showStringRes(R.string.not_admin_role);
            } else {
                PromptDialog exit_dialog = new PromptDialog.PromptDialogBuilder(getSelf())
                        .setTitle(R.string.delete_parent_role_prompt)
                        .setFirstButton(R.string.cancle, (dialog, which) -> dialog.dismiss())
                        .setSecondButton(R.string.confirm, (dialog, which) -> {
                            FamilyMemberBean memberBean = (FamilyMemberBean) adapter.getData().get(position);
                            // A relationId of 0 counts as invalid data: no request is sent and the
                            // pending state is left as it was.
                            if (memberBean.relationId != 0) {
                                // The position is saved before the request because onComplete has
                                // no other way to know which row to update.
                                pendingPosition = position;
                                pendingAction = 3;//删除操作
                                // Removal and rejection both send status 0; only pendingAction
                                // tells onComplete which one happened.
                                presenter.updateMember(userId, 0, memberBean.relationId);
                            } else {
                                ToastUtils.showStringRes(R.string.error_data);
                            }
                            dialog.dismiss();
                        })
                        .setCanceledOnTouchOutside3(true).create();
                exit_dialog.show();
            }
            return false;
        });

        // Child clicks come from the agree and reject buttons registered in bindMember; for
        // non-admins they only log.
        memberAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (userRole != 1) {
                Logger.e("is not admin");
            } else {
                switch (view.getId()) {
                    case R.id.tv_item_family_member_agree:
                        PromptDialog agreeJoin = new PromptDialog.PromptDialogBuilder(getSelf())
                                .setTitle(R.string.success_parent_role_prompt)
                                .setFirstButton(R.string.cancle, (dialog, which) -> dialog.dismiss())
                                .setSecondButton(R.string.confirm, (dialog, which) -> {
                                    FamilyMemberBean memberBean = (FamilyMemberBean) adapter.getData().get(position);
                                    if (memberBean.relationId != 0) {
                                        pendingPosition = position;
                                        // Action 2 marks approval, which onComplete handles by
                                        // setting the row's status to 1.
                                        pendingAction = 2;//通过操作
                                        // Approval is the only action that sends status 1.
                                        presenter.updateMember(userId, 1, memberBean.relationId);
                                    } else {
                                        ToastUtils.showStringRes(R.string.error_data);
                                    }
                                    dialog.dismiss();
                                })
                                .setCanceledOnTouchOutside3(true).create();
                        agreeJoin.show();

                        break;
                    case R.id.tv_item_family_member_not_agree:

                        PromptDialog disagreJoin = new PromptDialog.PromptDialogBuilder(getSelf())
                                .setTitle(R.string.no_success_parent_role_prompt)
                                .setFirstButton(R.string.cancle, (dialog, which) -> dialog.dismiss())
                                .setSecondButton(R.string.confirm, (dialog, which) -> {
                                    FamilyMemberBean memberBean = (FamilyMemberBean) adapter.getData().get(position);
                                    if (memberBean.relationId != 0) {
                                        pendingPosition = position;
                                        pendingAction = 1;//拒绝操作
                                        presenter.updateMember(userId, 0, memberBean.relationId);
                                    } else {
                                        ToastUtils.showStringRes(R.string.error_data);
                                    }
                                    dialog.dismiss();
                                })
                                .setCanceledOnTouchOutside3(true).create();
                        disagreJoin.show();

                        break;
                }
            }
        });

        // Both ids are read after the listeners are set but before the first request; the
        // listeners only read them when a dialog is confirmed later.
        userId = SpUtils.getParentId(this);
        familyId = SpUtils.getChildId(this);
        presenter.deleteMember(familyId);
    }

    @Override
    public void onRefresh() {
        // Pull to refresh repeats the same request as the first load.
        presenter.deleteMember(familyId);
    }

    @Override
    public void showMembers(List<FamilyMemberBean> members) {
        Logger.e("获取家庭成员列表成功");
        // The null check covers a call arriving after the views were unbound.
        if (sr_family != null) {
            if (sr_family.isRefreshing()) {
                sr_family.setRefreshing(false);
            }
        }
        if (members != null && members.size() > 0) {
            for (int i = 0; i < members.size(); i++) {
                // Non-admins do not see pending (status 0) members; i-- makes the loop check the
                // element that shifted into slot i, so [A status 0, B status 1] removes A at i 0,
                // then i goes back to 0 and checks B.
                if (members.get(i).status == 0 && userRole == 0) {
                    members.remove(i);
                    i--;
                }
            }
            // The filtered list is passed as is; the removals above changed the caller's list in
            // place.
            memberAdapter.setNewData(members);
        } else {
            // The adapter is attached to the RecyclerView before setEmptyView if it is not
            // attached yet.
            if (!memberAdapter.isBound()) {
                memberAdapter.bindToRecyclerView(rv_family);
            }
            View emptyView = getLayoutInflater().inflate(R.layout.layout_empty_layout, null);
            ImageView img_empty_layout = emptyView.findViewById(R.id.img_empty_layout);
            TextView tv_content = emptyView.findViewById(R.id.tv_layout_empty_content);
            TextView tv_reload = emptyView.findViewById(R.id.tv_layout_empty_reference);
            img_empty_layout.setSelected(true);
            img_empty_layout.setVisibility(View.VISIBLE);
            tv_content.setText(R.string.net_not_have_power);
            tv_reload.setVisibility(View.VISIBLE);
            // Reload repeats the list request.
            tv_reload.setOnClickListener(v -> {
                presenter.deleteMember(familyId);
            });

            memberAdapter.setEmptyView(emptyView);
        }
    }

    @Override
    public void onComplete() {
        Logger.e("审核、删除家庭成员成功");
        // 同意
        if (pendingPosition != -1) {
            // memberBean is read before the switch and is only used by the approval case.
            FamilyMemberBean memberBean = memberAdapter.getData().get(pendingPosition);
            switch (pendingAction) {
                case 1:
                    ToastUtils.showStringRes(R.string.refusal_success);
                    // Removing and notifying just that row shifts the later rows up without
                    // rebinding the whole list.
                    memberAdapter.getData().remove(pendingPosition);
                    memberAdapter.notifyItemRemoved(pendingPosition);
                    break;
                case 2:
                    ToastUtils.showStringRes(R.string.agree_success);
                    memberBean.status = 1;//通过
                    memberAdapter.notifyItemChanged(pendingPosition);
                    break;
                case 3:
                    ToastUtils.showStringRes(R.string.delete_success);
                    memberAdapter.getData().remove(pendingPosition);
                    memberAdapter.notifyItemRemoved(pendingPosition);
                    break;
            }
            // Reset so a later completion with no new pending action leaves the list alone.
            pendingPosition = -1;
        }
    }

    @Override
    public void showError(int errorCode, String msg) {
        if (sr_family != null) {
            if (sr_family.isRefreshing()) {
                sr_family.setRefreshing(false);
            }
            // Pull to refresh is enabled again after an error.
            sr_family.setEnabled(true);
        }
        ToastUtils.showMessage(msg);
    }

    private class MemberAdapter extends BaseQuickAdapter<FamilyMemberBean, BaseViewHolder> {
        public MemberAdapter() {
            super(R.layout.item_family_member_layout, new ArrayList<>());
        }

        @Override
        protected void convert(BaseViewHolder helper, FamilyMemberBean item) {
            bindMember(helper, item);
        }

        /**
         * True when the adapter reports a RecyclerView it is attached to.
         */
        private boolean isBound() {
            return getRecyclerView() != null;
        }

        /**
         * Fills one row and decides which of the type label, agree button and reject button are
         * visible.
         */
        protected void bindMember(BaseViewHolder helper, FamilyMemberBean member) {
            ImageView img_item_family_member_head = helper.getView(R.id.img_item_family_member_head);
            TextView tv_item_family_member_agree = helper.getView(R.id.tv_item_family_member_agree);
            TextView tv_item_family_member_not_agree = helper.getView(R.id.tv_item_family_member_not_agree);
            TextView tv_item_family_member_type = helper.getView(R.id.tv_item_family_member_type);

            // A null or empty name or phone is shown as an empty string, not left over from a
            // recycled row.
            helper.setText(R.id.tv_item_family_member_name, TextUtils.isEmpty(member.roleName) ? "" :member.roleName)
                    .setText(R.id.tv_item_family_member_phone, TextUtils.isEmpty(member.username) ? "" : member.username)
                    .addOnClickListener(R.id.tv_item_family_member_agree)
                    .addOnClickListener(R.id.tv_item_family_member_not_agree);

            ImageLoader.getInstance().loadChildHead(member.headImgUrl, img_item_family_member_head);
            // Rows with isAdmin set show only the type label; other rows show the agree and reject
            // buttons only while status is 0 and hide all three otherwise.
            if (member.isAdmin == 0) {
                switch (member.status) {
                    case 0:

                        tv_item_family_member_type.setVisibility(View.GONE);
                        tv_item_family_member_agree.setVisibility(View.VISIBLE);
                        tv_item_family_member_not_agree.setVisibility(View.VISIBLE);
                        break;
                    case 1:

                        tv_item_family_member_type.setVisibility(View.GONE);
                        tv_item_family_member_agree.setVisibility(View.GONE);
                        tv_item_family_member_not_agree.setVisibility(View.GONE);
                        break;
                    default:

                        tv_item_family_member_type.setVisibility(View.GONE);
                        tv_item_family_member_agree.setVisibility(View.GONE);
                        tv_item_family_member_not_agree.setVisibility(View.GONE);
                        break;
                }
            } else {
                tv_item_family_member_type.setVisibility(View.VISIBLE);
                tv_item_family_member_agree.setVisibility(View.GONE);
                tv_item_family_member_not_agree.setVisibility(View.GONE);
            }
        }
    }
}
