/*
 * Lists the parent's children and deletes one after the user confirms in a bottom popup. onFinish2
 * builds the adapter and calls the presenter's changePhone, whose user info arrives in
 * showUserInfo; confirming a row calls checkPhone with the parent and child ids, and hideLoading4
 * then updates the cached LoginInfo and the stored child id. onlyChild and selectedChildId carry
 * the user's choice from the confirm callback to hideLoading4. When the removed child was the only
 * one, the stored child keys are cleared and the app restarts at BingParentActivity.
 */
package com.ralrato.parent.ui.activity;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrato.parent.ActivityStack;
import com.ralrato.parent.R;
import com.ralrato.parent.ui.contract.PhoneBindContract;
import com.ralrato.parent.bean.LoginInfo;
import com.ralrato.parent.bean.StudentBean;
import com.ralrato.parent.bean.UserInfoBean;
import com.ralrato.parent.ui.activity.user.BingParentActivity;
import com.ralrato.parent.ui.presenter.UserInfoPresenter;
import com.ralrato.parent.utils.ActivityNavigator;
import com.ralrato.parent.utils.CommonUtils;
import com.ralrato.parent.utils.ImageLoader;
import com.ralrato.parent.utils.ToastUtils;
import com.ralrato.parent.utils.log.Logger;
import com.ralrato.parent.widget.ExitConfirmPopup;
import com.ralrato.parentbase.utils.SpUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 删除孩子
 *
 */
public class DeleteChildActivity extends BaseActivity<PhoneBindContract.Presenter> implements PhoneBindContract.View2 {
    @BindView(R.id.rv_delete_child)
    RecyclerView rv_child;
    @BindView(R.id.cl_main)
    ConstraintLayout cl_main;

    /**
     * Starts with an empty list; showUserInfo fills it.
     */
    private ChildAdapter childAdapter;
    // 是否是唯一的孩子,  初始化值为0，表示删除的不是唯一的孩子
    private int onlyChild = 0;

    /**
     * A new popup is built on every row tap; this field holds the latest one.
     */
    private PopupWindow deletePopup;
    /**
     * The studentId as a string, matched in hideLoading4 against the cached list and the stored
     * current child id.
     */
    private String selectedChildId;

    @Override
    public int showEmpty() {
        return R.layout.activity_delete_child;
    }

    @Override
    public void onFinish2() {
        setTitle(R.string.delete_child);
        // The presenter is created before any request in this method is made.
        presenter = new UserInfoPresenter(this, this);
        childAdapter = new ChildAdapter();
        rv_child.setAdapter(childAdapter);

        childAdapter.setOnItemClickListener((adapter, view, position) -> {// 选择删除孩子
            // position indexes the adapter's current data, which is the list set in showUserInfo.
            StudentBean childBean = (StudentBean) adapter.getData().get(position);
            deletePopup = new ExitConfirmPopup(getSelf(), WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT,
                    "删除孩子将无法看到孩子的学习信息，请谨慎操作", "确认删除", "取消", () -> {
                // onlyChild is decided at confirm time from the cached LoginInfo, not from the
                // adapter list, and this class never sets it back to 0.
                UserInfoBean value = LoginInfo.getInstance().getUserInfo();
                if (value != null && value.studentList != null && value.studentList.size() == 1) {
                    onlyChild = 1;
                }
                String parentId = SpUtils.getParentId(getSelf());

                // studentId + "" turns the id into text, so a numeric id 12 becomes "12" for the
                // string comparisons later.
                selectedChildId = childBean.studentId + "";
                presenter.checkPhone(parentId, selectedChildId);
            });

            final WeakReference<DeleteChildActivity> activityWeakReference = new WeakReference<>(this);
            // Dims the window from alpha 1 to 0.65 while the popup is shown; the dismiss listener
            // below animates it back to 1.
            CommonUtils.animateWindowAlpha(activityWeakReference.get(), 1f, 0.65f);
            deletePopup.showAtLocation(cl_main, Gravity.BOTTOM, 0, 0);
            deletePopup.setOnDismissListener(() -> {
                CommonUtils.animateWindowAlpha(activityWeakReference.get(), 0.65f, 1f);
            });//恢复弹出popup页面的alpha值

        });

        // The first load uses the stored parent and child ids, before any child has been chosen.
        String parentId = SpUtils.getParentId(this);
        String childId = SpUtils.getChildId(this);
        presenter.changePhone(parentId, childId);
    }

    @Override
    public void showUserInfo(UserInfoBean bean) {
        // At least one student is needed; otherwise only an error toast is shown and the list
        // stays as it was.
        if (bean != null && bean.studentList != null && bean.studentList.size() >= 1) {
            // One column, sized for the number of students.
            CommonUtils.setupStaggeredList(rv_child, 1, bean.studentList.size());
            childAdapter.getData().clear();
            childAdapter.setNewData(bean.studentList);
        } else {
            ToastUtils.showStringRes(R.string.error_data);
        }
    }


    @Override
    public void hideLoading4() {
        Logger.e("删除成功");
        ToastUtils.showStringRes(R.string.delete_success);
        UserInfoBean userInfoBean = LoginInfo.getInstance().getUserInfo();

        // Only-child path: removes both child preference keys, empties the cached student list,
        // closes SetActivity and MainActivity, opens BingParentActivity and finishes every other
        // activity.
        if (onlyChild == 1) {
            SpUtils.remove(this, "parent_childId");
            SpUtils.remove(this, "parent_child_grade");
            userInfoBean.studentList.clear();
            LoginInfo.getInstance().setUserInfo(userInfoBean);

            ActivityStack.getInstance().finishActivityByClass(SetActivity.class);
            ActivityStack.getInstance().finishActivityByClass(MainActivity.class);
            ActivityNavigator.startActivity(this, BingParentActivity.class);
            ActivityStack.getInstance().finishOtherActivities(BingParentActivity.class);
        } else {
            // With fewer than two cached children this branch changes nothing and the screen just
            // closes.
            if (userInfoBean != null && userInfoBean.studentList != null && userInfoBean.studentList.size() >= 2) {
                int position = -1;
                // Linear search by string id; with cached ids [5, 9] and selectedChildId "9" the
                // loop stops at position 1.
                for (int i = 0; i < userInfoBean.studentList.size(); i++) {
                    if (selectedChildId.equals(userInfoBean.studentList.get(i).studentId + "")) {
                        position = i;
                        break;
                    }
                }

                // If the id is not in the cache the list and preferences are left untouched.
                if (position != -1) {
                    userInfoBean.studentList.remove(position);
                    LoginInfo.getInstance().setUserInfo(userInfoBean);

                    // Only when the removed child was the current one does the current child
                    // change, to the first remaining; with ids [5, 9], current "5" and 5 deleted,
                    // the stored id becomes "9".
                    if (selectedChildId.equals(SpUtils.getChildId(this))) {
                        if (userInfoBean.studentList.size() >= 1) {
                            SpUtils.putString(getSelf(), "parent_childId", userInfoBean.studentList.get(0).studentId + "");
                        } else {
                            SpUtils.putString(getSelf(), "parent_childId", "");
                        }
                    }
                }
            }
        }
        // Reached on both paths.
        finish();
    }

    /**
     * Renders each child as a head image, a selection background and a name.
     */
    private class ChildAdapter extends BaseQuickAdapter<StudentBean, BaseViewHolder> {

        public ChildAdapter() {
            super(R.layout.item_me_child_list_layout, new ArrayList<>());
        }

        @Override
        protected void convert(BaseViewHolder helper, StudentBean item) {
            bindChild(helper, item);
        }

        protected void bindChild(BaseViewHolder helper, StudentBean item) {
            ImageView img_item_me_child_head = helper.getView(R.id.img_item_me_child_head);
            ImageView img_item_me_child_head_bg = helper.getView(R.id.img_item_me_child_head_bg);

            // The image URL takes precedence; a nonzero resource id is the fallback, and with
            // neither the image view is left as it is.
            if (!TextUtils.isEmpty(item.headImgUrl)) {
                ImageLoader.getInstance().loadChildHead(item.headImgUrl, img_item_me_child_head);
            } else if (item.headImg != 0) {
                ImageLoader.getInstance().loadResourceId(item.headImg, img_item_me_child_head);
            }
            // The background's selected state mirrors the bean's iSselect flag.
            img_item_me_child_head_bg.setSelected(item.iSselect);

            // An empty name leaves the name text as it already was.
            if (!TextUtils.isEmpty(item.realName)) {
                helper.setText(R.id.tv_item_me_child_name, item.realName);
            }
        }

    }
}
