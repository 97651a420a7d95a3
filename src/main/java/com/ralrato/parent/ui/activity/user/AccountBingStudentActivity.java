/*
 * Lets a signed-in parent bind a child by typing the child's account phone and password, then
 * hands the child's data to the role-selection screen. Two text watchers keep the clear and
 * show-password icons and the submit button in step with what has been typed. Tapping submit
 * hashes the password and passes the stored token to the presenter's bindStudent. The student then
 * comes back through onStudentLoaded, which serialises it to JSON and opens
 * ChoiceIdentityActivity. The parent_id extra read at setup decides which flow code is forwarded
 * there.
 */
package com.ralrato.parent.ui.activity.user;

import android.support.design.widget.TextInputEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.ralrato.parent.R;
import com.ralrato.parent.bean.StudentBean;
import com.ralrato.parent.configure.RequestHelper;
import com.ralrato.parent.ui.activity.BaseActivity;
import com.ralrato.parent.ui.contract.StudentInfoContract;
import com.ralrato.parent.ui.presenter.LoginPresenter;
import com.ralrato.parent.utils.ActivityNavigator;
import com.ralrato.parent.utils.ToastUtils;
import com.ralrato.parentbase.utils.SpUtils;

public class AccountBingStudentActivity extends BaseActivity<StudentInfoContract.Presenter> implements StudentInfoContract.Callback2 {
    @BindView(R.id.edt_account_bing_phone)
    TextInputEditText edt_phone;
    @BindView(R.id.img_account_bing_clear_phone)
    ImageView img_clear_phone;
    @BindView(R.id.edt_account_bing_pwd)
    TextInputEditText edt_pwd;
    @BindView(R.id.img_account_bing_visibility_pwd)
    ImageView img_visibility_pwd;
    @BindView(R.id.tv_account_bing_submit)
    TextView tv_bing;
    @BindView(R.id.view_title)
    View view_title;
    //是否密码可见
    private boolean passwordVisible = false;
    /**
     * Flow code taken from the "parent_id" extra. It is only ever compared with 0 in this screen,
     * so any other value counts the same.
     */
    private int parentId;

    /**
     * Supplies the layout resource id for this screen.
     */
    @Override
    public int showEmpty() {
        return R.layout.activity_account_bing_student;
    }

    /**
     * Hides the shared title bar, creates the LoginPresenter that serves the bindStudent call, and
     * installs the watchers. The views must already be bound here, because every line dereferences
     * them.
     */
    @Override
    public void onFinish2() {
        view_title.setVisibility(View.GONE);
        presenter = new LoginPresenter(this, this);
        //手机号
        edt_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the clear icon only while the phone field holds text, so it can never
                // clear an empty field.
                if (s.length() > 0) {
                    img_clear_phone.setVisibility(View.VISIBLE);
                } else {
                    img_clear_phone.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The submit button is enabled only when both fields are non-empty. This watcher
                // checks the phone text it receives plus the current password length. Example:
                // phone "1" with an empty password leaves the button disabled.
                if(s.length() == 0){
                    tv_bing.setEnabled(false);
                }else {
                    if(edt_pwd.length()>=1){
                        tv_bing.setEnabled(true);
                    }else {
                        tv_bing.setEnabled(false);
                    }
                }
            }
        });
        //密码
        edt_pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    img_visibility_pwd.setVisibility(View.VISIBLE);
                } else {
                    img_visibility_pwd.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                 // Mirror of the phone watcher: it checks the new password text plus the current
                 // phone length, so whichever field changes last decides the button state.
                 if(s.length() == 0){
                     tv_bing.setEnabled(false);
                 }else {
                     if(edt_phone.length()>=1){
                         tv_bing.setEnabled(true);
                     }else {
                         tv_bing.setEnabled(false);
                     }
                 }
            }
        });
        // Defaults to 0 when the caller passed no extra, which onStudentLoaded treats as the
        // first-login flow.
        parentId = getIntent().getIntExtra("parent_id",0);
    }

    @OnClick({R.id.img_account_bing_clear_phone, R.id.img_account_bing_visibility_pwd, R.id.tv_account_bing_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_account_bing_clear_phone:
                // Clearing the text also fires the phone watcher, which hides the clear icon and
                // disables the button. The explicit setEnabled(false) below gives the same result
                // directly.
                edt_phone.setText("");
                tv_bing.setEnabled(false);
                break;
            case R.id.img_account_bing_visibility_pwd:
                // passwordVisible holds the state before this click, so false means the password
                // is currently masked and should now be revealed.
                if (!passwordVisible) {
                    //显示密码
                    edt_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    //隐藏密码
                    edt_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                //光标移动到最后
                edt_pwd.setSelection(edt_pwd.length());
                // The flag flips only after the transformation is applied, and the icon's selected
                // state then follows it so its drawable can show the current mode.
                passwordVisible = !passwordVisible;
                img_visibility_pwd.setSelected(passwordVisible);
                break;
            case R.id.tv_account_bing_submit:
                // Both values are trimmed, so leading or trailing spaces are never sent.
                // Whitespace-only input can still enable the button but reaches the presenter as
                // an empty string.
                String phone = edt_phone.getText().toString().trim();
                String pwd = edt_pwd.getText().toString().trim();
                String token = SpUtils.getToken(this);
                // The password leaves the device only as its MD5 hex digest, forced to lower case
                // so its casing does not depend on what md5Hex returns.
                presenter.bindStudent(token, phone, RequestHelper.md5Hex(pwd).toLowerCase());
                break;

        }
    }

    @Override
    public void onStudentLoaded(StudentBean bean) {
        // A null result only shows a toast, and the user stays on this screen to retry.
        if (bean == null) {
            ToastUtils.showMessage("孩子信息为空");
        }else {
            String parentBean = JSON.toJSONString(bean);
            // Collapses every non-zero incoming code to 2, so ChoiceIdentityActivity.hideLoading
            // also closes this screen and BingParentActivity. Example: arriving with parent_id 1
            // forwards 2, while arriving with 0 forwards 0.
            int parentId = this.parentId==0?0:2;
            //跳转到选择身份
            ActivityNavigator.startActivityWithStringAndInt(this, ChoiceIdentityActivity.class, "parent_bean", parentBean,"parent_id",parentId);
        }
    }
}
