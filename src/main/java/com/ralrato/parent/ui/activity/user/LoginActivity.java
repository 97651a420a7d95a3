/*
 * Drives the phone-number and SMS-code login screen: two text watchers keep the get-code button,
 * the code field and the login button enabled only for an 11-character account and a 6-character
 * code, and onViewClicked hands requests to the presenter created in onFinish2. The presenter
 * calls back into hideLoading once a code is sent, which starts a 60-second countdown held in
 * countDownTimer. It calls showUserInfo after login, which stores the user data, picks the next
 * screen and finishes this one. A touch held over seven seconds on tv_title opens a popup that
 * stores a server type from "1" to "4", and both onFinish2 and the popup's dismiss listener show
 * that type in tv_urlType.
 */
package com.ralrato.parent.ui.activity.user;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TextInputEditText;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.ralrato.parent.AppHolder;
import com.ralrato.parent.R;
import com.ralrato.parent.bean.LoginInfo;
import com.ralrato.parent.bean.UserInfoBean;
import com.ralrato.parent.ui.activity.BaseActivity;
import com.ralrato.parent.ui.activity.HelpActivity;
import com.ralrato.parent.ui.activity.MainActivity;
import com.ralrato.parent.ui.activity.ShowWebViewActivity;
import com.ralrato.parent.ui.contract.UserInfoEditContract;
import com.ralrato.parent.ui.presenter.AccountPresenter;
import com.ralrato.parent.utils.ActivityNavigator;
import com.ralrato.parent.utils.FormValidator;
import com.ralrato.parent.utils.ToastUtils;
import com.ralrato.parent.utils.CommonUtils;
import com.ralrato.parent.utils.log.Logger;
import com.ralrato.parent.widget.ExitConfirmPopup;
import com.ralrato.parentbase.utils.SpUtils;

import java.lang.ref.WeakReference;

/**
 * 登录页面
 */

public class LoginActivity extends BaseActivity<UserInfoEditContract.Presenter> implements UserInfoEditContract.View2 {

    /**
     * Set by the first back press and cleared by a delayed task 1500 ms later; a second press
     * while it is still true exits the app.
     */
    private boolean exitPending = false; //按back退出应用的flag
    /**
     * Down time of the current touch on tv_title, compared with the up event's time to detect the
     * seven-second hold.
     */
    private long touchDownTime = 0;
    /**
     * Mirrors the stored type when onFinish2 runs, is overwritten by whichever popup option is
     * picked, and is then read by the dismiss listener to update tv_urlType.
     */
    private String serverType = "1";
    /**
     * A new popup is created on each qualifying hold; the reference is kept so onFinish2 can
     * dismiss one that is still showing.
     */
    private PopupWindow serverPopup;//服务器选择弹出框

    @BindView(R.id.edt_login_account)
    TextInputEditText edt_account;//输入的帐号
    @BindView(R.id.edt_login_pwd)
    TextInputEditText edt_passwd;//输入的密码
    @BindView(R.id.tv_login)
    TextView tv_login;//登录按钮

    @BindView(R.id.img_login_clear_accout)
    ImageView img_clear_account;//清理帐号按钮
    @BindView(R.id.tv_login_get_code)
    TextView tv_code;//获取验证码按钮
    @BindView(R.id.tv_login_register)
    TextView tv_title;//注册提示布局
    @BindView(R.id.tv_login_show_server_type)
    TextView tv_urlType;//显示服务器类型
    @BindView(R.id.cl_main)//主布局
    ConstraintLayout cl_main;
    /**
     * Non-null only while a code countdown runs; the account watcher checks it so typing cannot
     * re-enable tv_code mid-countdown, and onFinish, hideLoading and showUserInfo reset it to
     * null.
     */
    private CountDownTimer countDownTimer;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onFinish2() {
        // The presenter must exist before any click reaches onViewClicked, since every request
        // there goes through it.
        presenter = new AccountPresenter(this, this);

        // The code field starts unfocusable and only becomes focusable once the account reaches 11
        // characters.
        edt_passwd.setFocusableInTouchMode(false);
        edt_passwd.clearFocus();

        //当输入的帐号改变时，重新判断登录按钮状态[验证码状态根据手机号是否合法，登录按钮状态则需要判断输入的验证码是否完整]
        edt_account.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button is shown only while the account field has text.
                if (s.length() > 0) {
                    img_clear_account.setVisibility(View.VISIBLE);
                } else {
                    img_clear_account.setVisibility(View.GONE);
                }
                // Any length other than 11, e.g. 10 or 12 digits, disables the code button, the
                // code field and the login button together.
                if (s.length() != 11) {
                    tv_code.setEnabled(false);
                    edt_passwd.setEnabled(false);
                    tv_login.setEnabled(false);
                } else {
                    edt_passwd.setEnabled(true);
                    edt_passwd.setFocusableInTouchMode(true);
                    edt_passwd.requestFocus();
                    // Login is re-checked here too, so correcting the account to 11 digits after a
                    // 6-character code is already typed enables login without touching the code
                    // field.
                    if (edt_passwd.getText().length() != 6) {
                        tv_login.setEnabled(false);
                    } else {
                        tv_login.setEnabled(true);
                    }
                    if (countDownTimer == null) {//倒计时开始时，按钮不可再点击
                        tv_code.setEnabled(true);
                    }
                }
            }
        });

        //当输入框中有变化时，重新判断登录按钮状态
        edt_passwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Login needs both lengths at once, 6 code characters and 11 account characters;
                // either one alone keeps the button disabled.
                if (s.length() != 6) {
                    tv_login.setEnabled(false);
                } else {
                    if (edt_account.getText().length() != 11) {
                        tv_login.setEnabled(false);
                    } else {
                        tv_login.setEnabled(true);
                    }
                }
            }
        });

        //检测框消失
        if (serverPopup != null && serverPopup.isShowing()) {
            serverPopup.dismiss();
        }

        //设置环境长按监听
        tv_title.setOnTouchListener(touchListener);
        // Type "1" hides the label, "2" to "4" show a matching string resource, and any other
        // stored value leaves the label as laid out.
        serverType = SpUtils.getServerType(this);
        switch (serverType) {
            case "1":
                tv_urlType.setVisibility(View.GONE);
                break;
            case "2":
                tv_urlType.setText(R.string.test_server);
                tv_urlType.setVisibility(View.VISIBLE);
                break;
            case "3":
                tv_urlType.setText(R.string.location1_server);
                tv_urlType.setVisibility(View.VISIBLE);
                break;
            case "4":
                tv_urlType.setText(R.string.location2_server);
                tv_urlType.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public int showEmpty() {
        // Returns the layout resource for this screen.
        return R.layout.activity_login;
    }

    @OnClick({R.id.tv_login, R.id.img_login_clear_accout, R.id.tv_login_get_code, R.id.tv_login_user_rule, R.id.tv_login_register, R.id.tv_login_help})
    public void onViewClicked(View view) {
        // Both inputs are trimmed before use, so surrounding spaces never reach the validator or
        // the presenter.
        String account = edt_account.getText().toString().trim();//帐号
        String password = edt_passwd.getText().toString().trim();//密码
        switch (view.getId()) {
            case R.id.tv_login:
                // Sends the trimmed account, the fixed "4" and the code; a result comes back
                // through showUserInfo.
                presenter.updateUserInfo(account, "4", password);
                break;
            case R.id.img_login_clear_accout:
                // Clearing the text also fires the account watcher, which hides the clear icon.
                edt_account.setText("");
                tv_code.setEnabled(false);
                tv_login.setEnabled(false);
                break;
            case R.id.tv_login_get_code:
                // The button is only enabled at 11 characters, but the number is validated again
                // before any request is sent.
                if (!FormValidator.containsMobileNumber(account)) {
                    ToastUtils.showMessage("请输入正确手机号码");
                } else {
                    // Clearing the code fires the code watcher and keeps login disabled until a
                    // new 6-character code is typed; the presenter reports success through
                    // hideLoading.
                    edt_passwd.setText("");
                    tv_login.setEnabled(false);
                    presenter.updateField("4", account);
                }
                break;
            case R.id.tv_login_user_rule:
                // Opens the web view with the agreement address and its title passed as two string
                // extras.
                ActivityNavigator.startActivityWithTwoStrings(this, ShowWebViewActivity.class, "parent_url", "http://webview.example/UserAgreement.html", "parent_title", "用户协议");
                break;
            case R.id.tv_login_help:     //帮助中心
                ActivityNavigator.startActivity(this, HelpActivity.class);
                break;
            default:
                break;
        }
    }

    //点击获取验证后，开始倒计时，倒计时过程中，按钮不可被按下
    public void startCountDown() {
        // A fresh timer is built on every start rather than reused, since onFinish drops the
        // reference to the old one.
        createCountDownTimer();
        countDownTimer.start();
    }

    private void createCountDownTimer() {
        // Counts down 60 seconds, ticking once per second.
        countDownTimer = new CountDownTimer(1000 * 60, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                updateCodeText(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                // tv_code is null once the view binding is cleared, so the reset is skipped after
                // the views are gone.
                if (tv_code != null) {
                    tv_code.setText(R.string.get_code_again);
                    tv_code.setEnabled(true);

                    countDownTimer.cancel();
                    countDownTimer = null;
                }
            }
        };
    }

    private void updateCodeText(long millis) {
        // Whole seconds left, kept below 60; e.g. 45300 ms gives 45 and the text "45s重新获取".
        String sec = "" + (int) (millis / 1000 % 60);
        if (tv_code != null) {
            tv_code.setText(sec + "s重新获取");
        }
    }

    @Override
    public void onBackPressed() {
        if (exitPending) {
            AppHolder.exitApp(LoginActivity.this);
        } else {
            ToastUtils.showMessage("再按一次退出");
            exitPending = true;
            // Resets the flag after 1500 ms, so only a second press inside that window exits.
            new Handler().postDelayed(() -> exitPending = false, 1500);
        }

    }

    @Override
    public void hideLoading() {
        // Any running countdown is cancelled before a new one starts, so two timers never write to
        // tv_code at once.
        tv_code.setEnabled(false);
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        startCountDown();
        ToastUtils.showMessage("验证码已发送！");
    }

    /**
     * Detects a hold on tv_title of more than seven seconds and opens the server choice popup.
     */
    View.OnTouchListener touchListener = new View.OnTouchListener() {
        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    //按下的时间

                    touchDownTime = event.getDownTime();
                    // Consuming the down event ensures the rest of the gesture, including the up
                    // event, is delivered to this listener.
                    return true;
                case MotionEvent.ACTION_UP:
                    //松开的时间
                    long endTime = event.getEventTime();
                    Logger.debug("endTime-startTime=" + (endTime - touchDownTime) + ",endTime=" + endTime + ",startTime=" + touchDownTime);
                    // Both times must be non-zero and the gap over 7000 ms; e.g. down at 10000 and
                    // up at 17500 gives 7500 and opens the popup, while a 6900 ms hold does
                    // nothing.
                    if (endTime != 0 && touchDownTime != 0 && endTime - touchDownTime > 7000) {
                        // Each of the four actions stores its own type, "1" to "4" in the order
                        // the labels are passed, both in memory and in preferences.
                        serverPopup = new ExitConfirmPopup(getSelf(), -1, -2, "正式环境", "测试环境", "张三本地", "李四本地",
                                () -> {
                                    serverType = "1";
                                    SpUtils.putString(getSelf(), "parent_server_url", "1");//服务器地址
                                },
                                () -> {
                                    serverType = "2";
                                    SpUtils.putString(getSelf(), "parent_server_url", "2");//服务器地址
                                },
                                () -> {
                                    serverType = "3";
                                    SpUtils.putString(getSelf(), "parent_server_url", "3");//服务器地址
                                },
                                () -> {
                                    serverType = "4";
                                    SpUtils.putString(getSelf(), "parent_server_url", "4");//服务器地址
                                }
                        );
                        WeakReference reference = new WeakReference<>(LoginActivity.this);
                        // Dims the window from full to 0.65 alpha while the popup shows; the
                        // dismiss listener restores it.
                        CommonUtils.animateWindowAlpha((Activity) reference.get(), 1.0f, 0.65f);
                        serverPopup.showAtLocation(cl_main, Gravity.BOTTOM, 0, 0);
                        serverPopup.setOnDismissListener(() -> {
                            CommonUtils.animateWindowAlpha((Activity) reference.get(), 0.65f, 1.0f);
                            // Same mapping as in onFinish2, applied to whatever type the last
                            // chosen action stored.
                            switch (serverType) {
                                case "1":
                                    tv_urlType.setVisibility(View.GONE);
                                    break;
                                case "2":
                                    tv_urlType.setText(R.string.test_server);
                                    tv_urlType.setVisibility(View.VISIBLE);
                                    break;
                                case "3":
                                    tv_urlType.setText(R.string.location1_server);
                                    tv_urlType.setVisibility(View.VISIBLE);
                                    break;
                                case "4":
                                    tv_urlType.setText(R.string.location2_server);
                                    tv_urlType.setVisibility(View.VISIBLE);
                                    break;
                                default:
                                    break;
                            }
                        });
                    }
                    break;
                default:
                    break;
            }
            // Up and all other events are not consumed.
            return false;
        }
    };

    @Override
    public void showUserInfo(UserInfoBean user) {
        Logger.info("获取登录信息成功");
        // A null user is treated as a network error and the screen stays open.
        if (user == null) {
            ToastUtils.showStringRes(R.string.net_error);
        } else {
            LoginInfo.getInstance().setUserInfo(user);

            // Each value is stored only when present, so a zero id or an empty token or name
            // leaves any earlier stored value in place.
            if (user.userId != 0) {
                SpUtils.putString(this, "parent_userId", user.userId + "");
            }
            if (!TextUtils.isEmpty(user.token)) {
                SpUtils.putString(this, "parent_token", user.token + "");
            }
            if (!TextUtils.isEmpty(user.realName)) {
                SpUtils.putString(this, "parent_realName", user.realName + "");
            }

            // With no students the user is sent to BingParentActivity; otherwise the first
            // student's id and grade become the current child.
            if (user.studentList == null || user.studentList.size() < 1) {
                ActivityNavigator.startActivity(this, BingParentActivity.class);
            } else {
                SpUtils.putString(this, "parent_childId", user.studentList.get(0).studentId + "");
                SpUtils.putString(this, "parent_child_grade", user.studentList.get(0).grade + "");
                int flag = -1;
                // Finds the first student whose familyRole is 0; e.g. roles 1, 0, 0 give index 1,
                // whose data is sent as JSON to ChoiceIdentityActivity, and with no 0 role
                // MainActivity opens instead.
                for (int i = 0; i < user.studentList.size(); i++) {
                    if (user.studentList.get(i).familyRole == 0) {//存在 familyRole 为 0 的学生时，跳转到身份选择页面
                        flag = i;
                        break;
                    }
                }
                if (flag == -1) {
                    ActivityNavigator.startActivityWithInt(this, MainActivity.class, "parent_id", 0);
                } else {
                    ActivityNavigator.startActivityWithStringAndInt(this, ChoiceIdentityActivity.class, "parent_bean", JSON.toJSONString(user.studentList.get(flag)), "parent_id", 3);
                }
            }
            // Registers the push alias as the user id string, also passing the id as the sequence
            // number.
            JPushInterface.setAlias(getApplicationContext(), user.userId, user.userId + "");
            // The countdown is stopped before finishing so it does not keep ticking after this
            // screen closes.
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
            finish();
        }
    }
}
