/*
 * Entry screen for binding a child, offering logout, account binding or QR-code binding. Account
 * binding opens AccountBingStudentActivity with the same parent_id. Scanning first asks for camera
 * permission, then opens the capture screen for request code 1001. onActivityResult pulls the
 * child's userId and randomCode out of the scanned text for presenter.addStudent. A successful add
 * arrives in showStudent, which forwards the student as JSON to ChoiceIdentityActivity.
 */
package com.ralrato.parent.ui.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.google.zxing.client.android.CaptureActivity;
import com.ralrato.parent.ActivityStack;
import com.ralrato.parent.R;
import com.ralrato.parent.bean.HistorySearchInfo;
import com.ralrato.parent.bean.LoginInfo;
import com.ralrato.parent.bean.StudentBean;
import com.ralrato.parent.ui.activity.BaseActivity;
import com.ralrato.parent.ui.contract.StudentAddContract;
import com.ralrato.parent.ui.presenter.StudentPresenter;
import com.ralrato.parent.utils.ActivityNavigator;
import com.ralrato.parent.utils.PermissionUtils;
import com.ralrato.parent.utils.ToastUtils;
import com.ralrato.parent.utils.log.Logger;
import com.ralrato.parentbase.utils.SpUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述： 绑定孩子
 */
public class BingParentActivity extends BaseActivity<StudentAddContract.Presenter> implements StudentAddContract.View2 {


    @BindView(R.id.cl_main)
    ConstraintLayout cl_main;

    /**
     * Flow code from the "parent_id" extra. A value of 1 makes the exit button just close this
     * screen instead of logging out.
     */
    private int parentId;



    @OnClick({R.id.tv_bing_student_exit, R.id.tv_bing_student_use_account, R.id.tv_bing_student_use_scan})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_bing_student_exit:
                // For any code other than 1, exit logs the user out. It clears preferences, the
                // in-memory user and search history, and the push alias, then opens login and
                // closes every other activity. When the code is 1, only this screen closes.
                if (parentId != 1) {
                    //跳到登录界面
                    ActivityNavigator.startActivity(this, LoginActivity.class);
                    //清空sp数据
                    SpUtils.clear(getSelf());
                    //清空内存中的用户信息
                    LoginInfo.getInstance().setUserInfo(null);
                    // The in-memory caches are reset here alongside the preferences, so the next
                    // account does not see this one's data.
                    HistorySearchInfo.getInstance().setHistoryList(null);
                    //清空绑定的极光别名
                    JPushInterface.setAlias(getApplicationContext(), 0, "");
                    //关闭所有除去登录页面的其他页面
                    ActivityStack.getInstance().finishOtherActivities(LoginActivity.class);
                }
                // Runs in both branches. In the logout branch it removes this screen in case
                // finishOtherActivities left it open.
                finish();
                break;
            case R.id.tv_bing_student_use_account:
                //跳转到账号绑定界面
                ActivityNavigator.startActivityWithInt(this,AccountBingStudentActivity.class,"parent_id",parentId);
                break;
            case R.id.tv_bing_student_use_scan:
                //扫描二维码绑定
                if (PermissionUtils.requestCameraPermission(this)) {
                    startScan();
                }
                break;

        }
    }

    /**
     *  开始扫码
     */
    private void startScan() {
        //跳转扫描
        ActivityNavigator.startActivityForResult(this, CaptureActivity.class, 1001);
    }

    // 权限回调
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Reacts only to results that include the camera permission, and calls super for every
        // result.
        if (PermissionUtils.matchesCameraPermission(permissions)){
            if (PermissionUtils.isCameraGranted(permissions, grantResults)) {
                startScan();
            } else {
                //没有相机权限
                ToastUtils.showStringRes(R.string.no_have_scan);
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    // 扫码回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //扫描二维码
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK && data != null) {
            String result = data.getStringExtra("scan_result");
            Logger.debug("扫描结果 result=" + result);
            if (TextUtils.isEmpty(result)) {
                ToastUtils.showStringRes(R.string.qr_code_error);
                Logger.debug("content is null");
                return;
            }
            // A cheap text check that rejects unrelated QR codes before any URI parsing.
            if (!result.contains("scanBindChildParam")) {
                ToastUtils.showStringRes(R.string.qr_code_error);
                Logger.debug("content not have scanBindChildParam");
                return ;
            }

            //处理特例数据
            if (result.contains("#/")) {
                // Uri.parse treats everything after '#' as the fragment. In text shaped like
                // path#/page?scanBindChildParam=…, getQueryParameter would therefore find nothing.
                // Removing every "#/" turns the query back into a real query.
                result = result.replaceAll("#/", "");
                Logger.debug("content=" + result);
            }

            // getQueryParameter returns the decoded value, so URL-escaped JSON arrives here as
            // plain JSON text.
            Uri uri = Uri.parse(result);
            String scanBindChildParam = uri.getQueryParameter("scanBindChildParam");
            Logger.debug("scanBindChildParam="+scanBindChildParam);
            // The name can occur without a value, for example only in the path, so an empty
            // parameter is rejected as a bad code.
            if (TextUtils.isEmpty(scanBindChildParam)) {
                ToastUtils.showStringRes(R.string.qr_code_error);
                Logger.debug("scanBindChildParam is null");
                return;
            }
            //将json解析 获取孩子的id
            JSONObject json = null;
            try {
                // The parameter is JSON with userId and randomCode. getString throws on a missing
                // key, which lands in the catch and shows the qr_code_error toast.
                json = new JSONObject(scanBindChildParam);
                String studentId = json.getString("userId");
                String randomCode = json.getString("randomCode");
                Logger.info("studentId=" + studentId + ",randomCode=" + randomCode);
                // Both keys may be present but empty. Either empty value stops the request with
                // the same error toast.
                if (TextUtils.isEmpty(studentId) || TextUtils.isEmpty(randomCode)) {
                    ToastUtils.showStringRes(R.string.qr_code_error);
                    Logger.debug("studentId or randomCode is null");
                    return;
                }
                // The stored login token goes with the child id and random code, and the outcome
                // comes back through showStudent.
                String token = SpUtils.getToken(this);
                presenter.addStudent(token, studentId, randomCode);
            } catch (JSONException e) {
                ToastUtils.showStringRes(R.string.qr_code_error);
                e.printStackTrace();
            }
        }
    }


    @Override
    public int showEmpty() {
        return R.layout.activity_bing_parent;
    }

    @Override
    public void onFinish2() {
        //绑定presenter
        presenter = new StudentPresenter(this, this);
        // Defaults to 0 when absent. That is not 1, so exit performs a full logout.
        parentId = getIntent().getIntExtra("parent_id",0);
    }

    // ---------------------------- 具体业务处理 ----------------------------

    @Override
    public void showStudent(StudentBean studentBean) {
        // The bean is sent as a JSON string because ChoiceIdentityActivity parses the
        // "parent_bean" extra back into a StudentBean.
        String parentBean = JSON.toJSONString(studentBean);
        //跳转到选择身份
        ActivityNavigator.startActivityWithStringAndInt(this, ChoiceIdentityActivity.class, "parent_bean", parentBean,"parent_id",parentId);
    }
}
