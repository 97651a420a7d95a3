/*
 * Runs the settings screen: shows the image disk cache size, clears that cache after confirmation,
 * opens the delete-child and about-us screens, and handles logout. onFinish2 starts a background
 * thread that measures the cache folder and posts the formatted size to the label. A cache-clear
 * tap reads cacheSizeText, which stays null until that thread finishes. Logout goes through a
 * bottom popup whose confirm action wipes stored login data and leaves only the login screen open.
 */
package com.ralrato.parent.ui.activity;

import android.app.Dialog;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.ralrato.parent.ActivityStack;
import com.ralrato.parent.R;
import com.ralrato.parent.bean.HistorySearchInfo;
import com.ralrato.parent.bean.LoginInfo;
import com.ralrato.parent.ui.activity.user.LoginActivity;
import com.ralrato.parent.utils.ActivityNavigator;
import com.ralrato.parent.utils.CommonUtils;
import com.ralrato.parent.utils.FileUtils;
import com.ralrato.parent.utils.ImageLoader;
import com.ralrato.parent.utils.ToastUtils;
import com.ralrato.parent.widget.ExitConfirmPopup;
import com.ralrato.parent.widget.PromptDialog;
import com.ralrato.parentbase.utils.SpUtils;

import java.io.File;
import java.lang.ref.WeakReference;

public class SetActivity extends BaseActivity {
    @BindView(R.id.tv_set_clear_cache_num)
    TextView tv_cacheNum;
    /**
     * Null until the background measurement succeeds; a tap on clear cache before then only shows
     * the success toast without asking.
     */
    private String cacheSizeText;
    /**
     * Raw byte count from FileUtils.getFolderSize, turned into cacheSizeText by formatFileSize.
     */
    private long cacheSize;
    @BindView(R.id.cl_main)
    ConstraintLayout cl_main;
    /**
     * Held so that a second logout tap can dismiss the popup still on screen before a new one is
     * made.
     */
    private PopupWindow exitPopup;

    @Override
    public int showEmpty() {
        return R.layout.activity_set;
    }

    @Override
    public void onFinish2() {
        setTitle(R.string.set);
        // The folder walk is file IO, so it runs off the main thread. It writes cacheSize and
        // cacheSizeText, then hands the label to the main thread once it is done.
        new Thread(() -> {
            try {
                // Measures only the image_manager_disk_cache folder under the app cache directory.
                // If the walk throws, cacheSizeText stays null and the label is set to null, which
                // shows as empty.
                cacheSize = FileUtils.getFolderSize(new File(getCacheDir() + "/image_manager_disk_cache"));
                cacheSizeText = FileUtils.formatFileSize(cacheSize);
            } catch (Exception e) {
                e.printStackTrace();
            }
            runOnUiThread(() -> {
                // The screen may have closed during a long walk; its views are unbound then.
                if (tv_cacheNum != null) tv_cacheNum.setText(cacheSizeText);
            });
        }).start();
    }

    @OnClick({R.id.cl_set_clear_cache, R.id.tv_set_delete_child, R.id.tv_set_about_us, R.id.tv_set_exit_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cl_set_clear_cache:
                // An empty size text is taken to mean there is nothing to clear, so no dialog is
                // shown.
                if (TextUtils.isEmpty(cacheSizeText)) {
                    ToastUtils.showStringRes(R.string.clear_cache_success);
                } else {
                    Dialog manPortDialog = new PromptDialog.PromptDialogBuilder(this).setMessage("缓存大小" + cacheSizeText + "，确定删除吗？")
                            .setFirstButton(R.string.cancle, (dialog, which) -> {
                                dialog.dismiss();
                            })
                            .setSecondButton(R.string.confirm, (dialog, which) -> {
                                // Runs when the second button is pressed; only the label is
                                // emptied here, and cacheSizeText keeps its earlier value.
                                ImageLoader.getInstance().clearAllCache(getSelf());
                                tv_cacheNum.setText("");
                                ToastUtils.showStringRes(R.string.clear_cache_success);
                                dialog.dismiss();
                            }).setCanceledOnTouchOutside3(true).create();
                    manPortDialog.show();
                }
                break;
            case R.id.tv_set_delete_child:
                ActivityNavigator.startActivity(this, DeleteChildActivity.class);
                break;
            case R.id.tv_set_about_us:
                ActivityNavigator.startActivity(this, AboutUsActivity.class);
                break;
            case R.id.tv_set_exit_login:
                // Dismissing the previous popup first keeps two logout popups from stacking.
                if (exitPopup != null && exitPopup.isShowing()) {
                    exitPopup.dismiss();
                }
                exitPopup = new ExitConfirmPopup(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                        "退出后不会删除任何历史数据，下次登录依然可以使用本账号",
                        "退出登录", "取消", () -> {
                    // The login screen is started before finishOtherActivities runs, so it is
                    // already on the stack and survives; in between, stored preferences, the user
                    // info, the search history and the push alias are all cleared.
                    ToastUtils.showStringRes(R.string.login_exit_success);
                    //需要跳转到登录页面
                    ActivityNavigator.startActivity(getSelf(), LoginActivity.class);
                    //清除缓存
                    SpUtils.clear(getSelf());
                    LoginInfo.getInstance().setUserInfo(null);
                    HistorySearchInfo.getInstance().setHistoryList(null);//历史搜索记录清空
                    //关闭别名
                    JPushInterface.setAlias(getApplicationContext(), 0, "");
                    ActivityStack.getInstance().finishOtherActivities(LoginActivity.class);
                });

                // reference.get() is read right here while the activity is alive; the dismiss
                // listener reads it again later and may then get null.
                WeakReference<BaseActivity> reference = new WeakReference<BaseActivity>(this);
                // The window is dimmed from alpha 1.0 to 0.65 while the popup shows and brought
                // back to 1 when it is dismissed.
                CommonUtils.animateWindowAlpha(reference.get(), 1.0f, 0.65f);
                exitPopup.showAtLocation(cl_main, Gravity.BOTTOM, 0, 0);
                exitPopup.setOnDismissListener(() -> CommonUtils.animateWindowAlpha(reference.get(), 0.65f, 1f));
                break;
        }
    }
}
