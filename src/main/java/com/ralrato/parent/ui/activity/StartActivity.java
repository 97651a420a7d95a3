/*
 * Startup screen that decides where the user goes after launch. It first asks for storage
 * permission, then branches on connectivity. Offline, it routes by whether a token is stored;
 * online, it reads a deep-link action or falls back to a login check through HomePresenter. The
 * presenter's callbacks then pick among login, parent binding, identity choice, the ad page and
 * the main screen, mostly after a 2000 ms delay. userAccount and userPassword are filled by
 * checkLoginState and reused by showUserInfo, and presenter is only created there, so the
 * presenter callbacks assume checkLoginState has already run.
 */
package com.ralrato.parent.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.ralrato.parent.AppHolder;
import com.ralrato.parent.R;
import com.ralrato.parent.bean.AdPageBean;
import com.ralrato.parent.bean.LoginInfo;
import com.ralrato.parent.bean.UserInfoBean;
import com.ralrato.parent.ui.activity.user.BingParentActivity;
import com.ralrato.parent.ui.activity.user.ChoiceIdentityActivity;
import com.ralrato.parent.ui.activity.user.LoginActivity;
import com.ralrato.parent.ui.contract.AdPageContract;
import com.ralrato.parent.ui.presenter.HomePresenter;
import com.ralrato.parent.utils.ActivityNavigator;
import com.ralrato.parent.utils.PermissionUtils;
import com.ralrato.parent.utils.ToastUtils;
import com.ralrato.parent.utils.log.Logger;
import com.ralrato.parent.widget.PromptDialog;
import com.ralrato.parentbase.utils.NetworkUtils;
import com.ralrato.parentbase.utils.SpUtils;

import java.io.File;
import java.io.FileOutputStream;

/**
 * description : 启动页
 */
public class StartActivity extends BaseActivity<AdPageContract.Presenter> implements AdPageContract.View2 {
    /**
     * Both stay null until checkLoginState reads them from SpUtils, and showUserInfo reuses them
     * to repeat recordAdClick.
     */
    private String userAccount, userPassword;
    //再按一次退出标记
    private boolean exitPending = false;

    /**
     * Supplies this screen's layout resource.
     */
    @Override
    public int showEmpty() {
        return R.layout.activity_start;
    }

    /**
     * If the storage request returns false, nothing more runs here, and onRequestPermissionsResult
     * resumes the flow with handleDeepLink once the permissions are granted.
     */
    @Override
    public void onFinish2() {
        Logger.e("onCrete");
        //启动页判断 动态申请读写权限

        if (PermissionUtils.requestReadWriteStorageCompat(this)) {
            // Offline the deep link and presenter are skipped entirely: an empty token leads to
            // LoginActivity, any stored token leads to MainActivity, each after 2000 ms.
            if (NetworkUtils.isNetworkConnected((Context) this)) {
                handleDeepLink();
            } else {
                if (TextUtils.isEmpty(SpUtils.getToken(StartActivity.this))) {
                    new Handler().postDelayed(() -> {
                        ActivityNavigator.startActivity(getSelf(), LoginActivity.class);
                        finish();
                    }, 2000);
                } else {
                    new Handler().postDelayed(() -> {
                        ActivityNavigator.startActivity(getSelf(), MainActivity.class);
                        finish();
                    }, 2000);
                }
            }
        }
    }

    /**
     * The presenter is created here and nowhere else in this class, so every later presenter call
     * and callback depends on this method having run. Example: a stored token with an empty
     * account goes to LoginActivity after 2000 ms.
     */
    private void checkLoginState() {
        presenter = new HomePresenter(this, this);
        userAccount = SpUtils.getUserAccount(this);
        userPassword = SpUtils.getUserPassword(this);
        if (TextUtils.isEmpty(SpUtils.getToken(getSelf())) || TextUtils.isEmpty(userAccount)) {
            //跳转到登陆页面
            new Handler().postDelayed(() -> {
                ActivityNavigator.startActivity(getSelf(), LoginActivity.class);
                finish();
            }, 2000);
        } else {
            Logger.e("token exists");
            // With both token and account present, routing continues in whichever presenter
            // callback below is invoked.
            presenter.recordAdClick(userAccount, userPassword);
        }
    }

    /**
     * Re-runs deep-link routing when an intent arrives while this activity already exists.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.e("onNewIntent");
        handleDeepLink();
    }

    /**
     * Only actionType "0" jumps straight to MainActivity with parent_id 0, skipping the login
     * check; any other value, or none, goes through checkLoginState. Example: actionType=5 runs
     * checkLoginState.
     */
    private void handleDeepLink() {
        Intent intent = getIntent();
        Uri uri = intent.getData();
        String queryParameter = null;
        // A launch without data gives a null uri, so this call throws; the catch leaves
        // queryParameter null, which leads to checkLoginState.
        try {
            queryParameter = uri.getQueryParameter("actionType");
            Logger.e("queryParameter=" + queryParameter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(queryParameter)) {
            checkLoginState();
        } else {
            switch (queryParameter) {
                case "0":
                    //首页
                    ActivityNavigator.startActivityWithInt(this, MainActivity.class, "parent_id", 0);
                    finish();
                    break;
                default:
                    Logger.e("default");
                    checkLoginState();
                    break;
            }
        }
    }

    /**
     * Only storage-permission results are handled here. A grant calls handleDeepLink directly,
     * without the connectivity check done in onFinish2. A denial shows a dialog where cancel exits
     * the app and confirm asks again. If that second request returns true, routing continues at
     * once; otherwise it waits for the next result. super is called for every request.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (PermissionUtils.matchesReadWriteStorageCompat(permissions)) {
            if (PermissionUtils.isReadWriteStorageCompatGranted(permissions, grantResults)) {
                handleDeepLink();
            } else {
                //重新获取权限
                new PromptDialog.PromptDialogBuilder(this)
                        .setMessage("获取星河书屋权限失败，是否重新获取？")
                        .setFirstButton(R.string.cancle, (dialog, which) -> {
                            dialog.dismiss();
                            AppHolder.exitApp(StartActivity.this);
                        })
                        .setSecondButton(R.string.confirm, (dialog, which) -> {
                            dialog.dismiss();
                            if (PermissionUtils.requestReadWriteStorage(StartActivity.this)) {
                                //跳转页面操作
                                handleDeepLink();
                            }
                        })
                        .create()
                        .show();

            }
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 刷新token
     */
    @Override
    public void showUserInfo(UserInfoBean userInfoBean) {
        // The refreshed token is stored only when non-empty. With a known account the app calls
        // recordAdClick again; without one it opens LoginActivity immediately, with no delay.
        Logger.e("刷新token成功");
        if (userInfoBean != null && !TextUtils.isEmpty(userInfoBean.token)) {
            SpUtils.saveToken(StartActivity.this, userInfoBean.token);
        }
        if (!TextUtils.isEmpty(userAccount)) {
            presenter.recordAdClick(userAccount, userPassword);
        } else {
            ActivityNavigator.startActivity(getSelf(), LoginActivity.class);
            finish();
        }


    }


    /**
     * Caches the user in LoginInfo and in preferences; a userId of 0 and an empty token are not
     * written. A null bean leads to LoginActivity after 2000 ms.
     */
    @Override
    public void showUserInfoUpdate(UserInfoBean userInfoBean) {
        Logger.e("获取个人信息成功");
        if (userInfoBean != null) {
            LoginInfo.getInstance().setUserInfo(userInfoBean);
            if (userInfoBean.userId != 0) {
                SpUtils.putString(this, "parent_userId", "" + userInfoBean.userId);
            }
            if (!TextUtils.isEmpty(userInfoBean.token)) {
                SpUtils.putString(this, "parent_token", "" + userInfoBean.token);
            }
            new Handler().postDelayed(() -> {
                // A null or empty student list means no child is linked, so the user goes to
                // BingParentActivity.
                if (userInfoBean.studentList == null || userInfoBean.studentList.size() < 1) {
                    //跳转到绑定家长页面
                    ActivityNavigator.startActivity(getSelf(), BingParentActivity.class);
                    finish();
                } else {
                    //保存第一个孩子的信息
                    SpUtils.putString(getSelf(), "parent_childId", "" + userInfoBean.studentList.get(0).studentId);
                    SpUtils.putString(getSelf(), "parent_child_grade", "" + userInfoBean.studentList.get(0).grade);
                    // Finds the first child whose familyRole is 0. Example: roles [1, 0, 2] give
                    // num = 1, so that child's JSON is passed to ChoiceIdentityActivity with
                    // parent_id 3.
                    int num = -1;
                    for (int i = 0; i < userInfoBean.studentList.size(); i++) {
                        if (userInfoBean.studentList.get(i).familyRole == 0) {
                            num = i;
                            break;
                        }
                    }
                    // No child with familyRole 0 asks for ad page type 2, whose result comes back
                    // through showAdPage or showError.
                    if (num == -1) {
                        //没有familyRole为0的孩子时加载广告页
                        presenter.loadAdPage(2);
                    } else {
                        //跳转到选择身份页面
                        ActivityNavigator.startActivityWithStringAndInt(getSelf(), ChoiceIdentityActivity.class, "parent_bean", JSON.toJSONString(userInfoBean.studentList.get(num)), "parent_id", 3);
                        finish();
                    }
                }
            }, 2000);
        } else {
            new Handler().postDelayed(() -> {
                ActivityNavigator.startActivity(getSelf(), LoginActivity.class);
                finish();
            }, 2000);
        }
    }

    @Override
    public void showAdPage(AdPageBean data) {
        Logger.e("获取广告信息成功");

        // Without a cover URL there is nothing to show, so the user goes straight to MainActivity
        // with parent_id 0.
        if (data == null || TextUtils.isEmpty(data.coverUrl)) {
            Logger.e("adBean is null");
            ActivityNavigator.startActivityWithInt(getSelf(), MainActivity.class, "parent_id", 0);
            finish();
        } else {
            //缓存到本地
            new Thread(() -> {
                try {
                    // get() blocks until Glide has loaded the image at 540x960, which is why this
                    // runs off the main thread.
                    final Bitmap bitmap = Glide.with(StartActivity.this)
                            .load(data.coverUrl)
                            .asBitmap()
                            .into(540, 960)
                            .get();
                    // The result of mkdir is not checked; if the folder cannot be made, opening
                    // the stream throws and the inner catch prints it.
                    File myDir = new File(Environment.getExternalStorageDirectory(), "lemon_parent");
                    if (!myDir.exists()) {
                        myDir.mkdir();
                    }
                    FileOutputStream fileOutputStream = null;
                    try {
                        //文件创建
                        File file = new File(myDir, "parent_ad_page.png");//图片存储的地址
                        //文件写入
                        fileOutputStream = new FileOutputStream(file);

                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        try {
                            if (fileOutputStream != null) {
                                fileOutputStream.close();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }).start();
            //跳转到广告页；
            Intent intent = new Intent(getSelf(), AdPageActivity.class);
            intent.putExtra("parent_bean", JSON.toJSONString(data));
            startActivityWithAnim(intent, 1);
            loadMustRead(1);
        }
    }

    /**
     * Request code 101 leads to MainActivity with parent_id 0; any other code leads to
     * LoginActivity. Both paths finish this screen.
     */
    @Override
    public void showError(int requestCode, String errorMsg) {
        Logger.e("requestCode=" + requestCode + ",errorMsg=" + errorMsg);
        if (requestCode == 101) {
            //跳转首页
            ActivityNavigator.startActivityWithInt(getSelf(), MainActivity.class, "parent_id", 0);
        } else {
            //跳转到登陆页面
            ActivityNavigator.startActivity(this, LoginActivity.class);
        }
        finish();

    }

    /**
     * The first press shows a toast and arms exitPending for 1500 ms; a second press inside that
     * window exits the app, and after it the flag resets.
     */
    @Override
    public void onBackPressed() {
        if (exitPending) {
            AppHolder.exitApp(this);
        } else {
            ToastUtils.showMessage("再按一次退出");
            exitPending = true;
            new Handler().postDelayed(() -> {
                exitPending = false;
            }, 1500);
        }
    }

    /**
     * Returning true consumes every BACK key event here; all other keys get the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


}
