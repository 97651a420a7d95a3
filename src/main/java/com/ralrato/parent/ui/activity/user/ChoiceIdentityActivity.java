/*
 * Lets the parent pick their family role for the child received as JSON in "parent_bean". The role
 * is then saved, and the parent_id flow code picks the next screen. A local default role list is
 * built at setup. Roles loaded through presenter.loadRoles replace it, but only when that result
 * is non-empty. The adapter shows whichever list is current, and selectedIndex points into that
 * same list for highlighting and for the role sent by saveRole. hideLoading performs the closing
 * navigation based on parentId and whether the child already has an admin.
 */
package com.ralrato.parent.ui.activity.user;

import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrato.parent.ActivityStack;
import com.ralrato.parent.R;
import com.ralrato.parent.bean.ParentRoleBean;
import com.ralrato.parent.bean.StudentBean;
import com.ralrato.parent.ui.activity.BaseActivity;
import com.ralrato.parent.ui.activity.MainActivity;
import com.ralrato.parent.ui.contract.ParentRoleContract;
import com.ralrato.parent.ui.presenter.ParentRolePresenter;
import com.ralrato.parent.utils.ActivityNavigator;
import com.ralrato.parent.utils.CommonUtils;
import com.ralrato.parent.utils.ImageLoader;
import com.ralrato.parent.utils.ToastUtils;
import com.ralrato.parent.utils.log.Logger;
import com.ralrato.parentbase.utils.SpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述： 身份设置界面
 */
public class ChoiceIdentityActivity extends BaseActivity<ParentRoleContract.Presenter> implements ParentRoleContract.View2 {
    //孩子是否已有管理员
    private int haveAdmin;

    @BindView(R.id.tv_child_name)
    TextView tv_child_name;
    @BindView(R.id.tv_choice_identity_next)
    TextView tv_next;
    @BindView(R.id.rv_choice_identity)
    RecyclerView rv_choice;

    /**
     * Null when the extra is missing or empty. The name label, haveAdmin and studentId then keep
     * their defaults.
     */
    private StudentBean studentBean;
    private RoleAdapter adapter;
    //身份集合
    private List<ParentRoleBean> roleList = new ArrayList<>();
    //默认的家庭角色
    private List<ParentRoleBean> defaultRoleList = new ArrayList<>();
    //选中的角色索引
    private int selectedIndex = 0;
    //需要绑定的学生id
    private int studentId = 0;
    /**
     * Flow code from "parent_id". 3 goes straight to the main screen, 1 and 2 close specific
     * binding screens, and other values reset the stack to the main screen.
     */
    private int parentId;

    @Override
    public int showEmpty() {
        return R.layout.activity_choice_identity;
    }

    @Override
    public void onFinish2() {
        //绑定presenter
        presenter = new ParentRolePresenter(this,this);
        // Parsed with fastjson, matching the JSON.toJSONString call used by both binding screens.
        String parentBean = getIntent().getStringExtra("parent_bean");
        if (!TextUtils.isEmpty(parentBean)) {
            studentBean = JSONObject.parseObject(parentBean, StudentBean.class);
        }
        if (studentBean != null) {
            if (!TextUtils.isEmpty(studentBean.realName)){
                tv_child_name.setText("我是"+studentBean.realName+"的");
            }
            haveAdmin = studentBean.isHaveAdmin;
            // A studentId of 0 is treated as absent and stays 0, which saveRole would then send as
            // "0".
            if (studentBean.studentId != 0) {
                studentId = studentBean.studentId;
                String parentChild = SpUtils.getChildId(this);
                //尚未保存孩子id时保存当前孩子
                if (TextUtils.isEmpty(parentChild)) {
                    // Writes the child id only when no child id is stored yet, so an existing
                    // current child is never overwritten.
                    SpUtils.putString(this, "parent_childId", studentId + "");
                }

            }
        }
        //角色列表适配器
        adapter = new RoleAdapter();
        //配置rv
        CommonUtils.setupStaggeredList(rv_choice, 1, 3);
        rv_choice.setAdapter(adapter);
        //角色选择事件
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // Tapping the item that is already selected does nothing.
            if (selectedIndex != position){
                // When the server list is empty, the adapter is showing defaultRoleList. Copying
                // its references into roleList makes the select flags set below land on those
                // displayed objects. Example: selectedIndex 0, tap position 2 → item 0 is cleared,
                // item 2 is marked, then the list refreshes.
                if (roleList.size() == 0){
                    if (defaultRoleList.size() == 0){
                        initDefaultRoles();
                    }
                    roleList.addAll(defaultRoleList);
                }
                //切换选中的身份
                roleList.get(selectedIndex).select = false;
                selectedIndex = position;
                roleList.get(selectedIndex).select = true;
                adapter.notifyDataSetChanged();
            }
        });
        // Fills the defaults before loading, so a failed or empty load still has roles to show and
        // submit.
        initDefaultRoles();
        parentId = getIntent().getIntExtra("parent_id",0);
        // The result arrives in showRoles, which fills the adapter. Until then the list is empty.
        presenter.loadRoles();
    }



    @OnClick({R.id.tv_choice_identity_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_choice_identity_next:
                //下一步
                Logger.info("下一步");
                String token = SpUtils.getToken(getSelf());
                // Picks the role from the list currently on screen. Example: with defaults shown
                // and the third item selected, role 3 is sent.
                if (roleList == null || roleList.size() < 1){
                    presenter.saveRole( token,studentId+"", defaultRoleList.get(selectedIndex).role+"");
                }else {
                    presenter.saveRole( token,studentId+"", roleList.get(selectedIndex).role+"");
                }
                break;

        }
    }
    @Override
    public void showRoles(List<ParentRoleBean> familyRoleList) {
        // With an empty or null result, the defaults are shown with the current index
        // pre-selected.
        if (familyRoleList == null || familyRoleList.isEmpty()){
            //接口返回数据为空，直接使用本地数据
            if (defaultRoleList.size() == 0){
                initDefaultRoles();
            }
            defaultRoleList.get(selectedIndex).select = true;
            adapter.setNewData(defaultRoleList);
        }else {
            // Server roles replace any earlier copy. Selection starts at selectedIndex, which is 0
            // unless the user tapped before the load finished.
            roleList.clear();
            roleList.addAll(familyRoleList);
            //选中当前索引的角色
            roleList.get(selectedIndex).select = true;
            // setNewData makes this list the adapter's data, so later select changes on roleList
            // show directly.
            adapter.setNewData(roleList);
        }
    }
    // ---------------------------- 私有方法 ----------------------------
    //初始化默认角色
    private void initDefaultRoles() {
        // Appends the same seven roles on every call. The role number after each name is the value
        // saveRole submits.
        defaultRoleList.add(new ParentRoleBean("爸爸",1));
        defaultRoleList.add(new ParentRoleBean("妈妈",2));
        defaultRoleList.add(new ParentRoleBean("爷爷",3));
        defaultRoleList.add(new ParentRoleBean("奶奶",4));
        defaultRoleList.add(new ParentRoleBean("姥爷",5));
        defaultRoleList.add(new ParentRoleBean("姥姥",6));
        defaultRoleList.add(new ParentRoleBean("其他监护人",99));
    }

    @Override
    public void hideLoading() {
        // Code 3 ignores haveAdmin: it reports success, opens the main screen and closes this one.
        if (parentId == 3) {
            ToastUtils.showStringRes(R.string.set_role_success);
            ActivityNavigator.startActivity(this, MainActivity.class);
            finish();
        }else {
            // haveAdmin 0 means the binding takes effect at once, so the screens used to reach
            // this one are closed. With code 0 the whole stack is replaced by the main screen.
            if (haveAdmin == 0) {
                //跳转到主页
                ToastUtils.showStringRes(R.string.bing_success);
                // Code 1 came straight from BingParentActivity, so only that screen remains to
                // close.
                if (parentId == 1) {
                    ActivityStack.getInstance().finishActivityByClass(BingParentActivity.class);
                } else if (parentId == 2) {
                    // Code 2 came through AccountBingStudentActivity, so both earlier binding
                    // screens are closed.
                    ActivityStack.getInstance().finishActivityByClass(BingParentActivity.class);
                    ActivityStack.getInstance().finishActivityByClass(AccountBingStudentActivity.class);
                }else {
                    // Starting MainActivity before finishOtherActivities lets it survive as the
                    // only remaining screen.
                    ActivityNavigator.startActivity(this, MainActivity.class);
                    ActivityStack.getInstance().finishOtherActivities(MainActivity.class);
                }
                this.finish();
            } else {
                //需要管理员同意
                ToastUtils.showStringRes(R.string.need_admin_agree_prompt);
                // When admin approval is pending, the toast is shown and the screen closes after
                // 2000 ms so the toast stays readable. For codes other than 1 and 2 the screen is
                // left open.
                if (parentId == 1){
                    //当前activity延迟2000ms关闭
                    ActivityStack.getInstance().finishActivityByClass(BingParentActivity.class);
                    // A Handler built here without a looper argument posts to this thread's
                    // looper, so the delayed finish runs on the UI thread.
                    new Handler().postDelayed(this::finish, 2000);
                }else if (parentId == 2){
                    ActivityStack.getInstance().finishActivityByClass(BingParentActivity.class);
                    ActivityStack.getInstance().finishActivityByClass(AccountBingStudentActivity.class);
                    //当前activity延迟2000ms关闭
                    new Handler().postDelayed(this::finish, 2000);
                }
            }
        }
    }

    /**
     * 描述：角色选择
     */

    private class RoleAdapter extends BaseQuickAdapter<ParentRoleBean, BaseViewHolder> {

        public RoleAdapter() {
            super(R.layout.item_choice_identity, new ArrayList<>());
        }

        @Override
        protected void convert(BaseViewHolder helper, ParentRoleBean item) {
            bindRoleItem(helper, item);
        }

        protected void bindRoleItem(BaseViewHolder helper, ParentRoleBean item) {
            helper.setText(R.id.tv_item_identity_name,item.name);
            ImageView iv_head = helper.getView(R.id.img_item_identity_icon);
            ImageView iv_bg = helper.getView(R.id.img_item_identity_bg);
            // The head image is loaded only when a URL exists, so default roles, which have none,
            // keep the layout's image.
            if (!TextUtils.isEmpty(item.url)) {
                ImageLoader.getInstance().loadChildHead(item.url, iv_head);
            }
            // The background's selected state carries the highlight, driven by the select flag set
            // in the click listener and in showRoles.
            iv_bg.setSelected(item.select);
        }
    }
}
