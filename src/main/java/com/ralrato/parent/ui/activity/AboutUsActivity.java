/*
 * Shows the about-us screen. showEmpty supplies the layout. onFinish2 sets the title and fills the
 * version line from the installed package info. onViewClicked opens ShowWebViewActivity with a
 * page url and title for one of two rows. The view fields and click routing are set by
 * AboutUsActivity_ViewBinding.
 */
package com.ralrato.parent.ui.activity;

import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralrato.parent.R;
import com.ralrato.parent.utils.ActivityNavigator;

/**
 * 关于我们
 */

public class AboutUsActivity extends BaseActivity {

    @BindView(R.id.img_about_us_logo)
    ImageView img_logo;
    @BindView(R.id.tv_about_us_app_name)
    TextView tv_appName;
    @BindView(R.id.tv_about_us_version)
    TextView tv_version;


    @Override
    public int showEmpty() {
        return R.layout.activity_about_us;
    }

    @Override
    public void onFinish2() {
        setTitle(R.string.about_us);
        // Starts empty, so if the package lookup fails or versionName is null the check below
        // skips setText and the layout's own version text stays.
        String versionName = "";
        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(versionName)) {
            tv_version.setText("当前版本" + versionName);
        }


    }


    /**
     * Both rows share this handler. The view id decides which url and title are passed under the
     * parent_url and parent_title keys.
     */
    @OnClick({R.id.cl_about_us_copyright_declaration, R.id.cl_about_us_serve_rule})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cl_about_us_copyright_declaration://版权声明
                ActivityNavigator.startActivityWithTwoStrings(this, ShowWebViewActivity.class, "parent_url", "http://webview.reading-app.example/copyright1.html",
                        "parent_title","版权声明");
                break;
            case R.id.cl_about_us_serve_rule://服务条款
                ActivityNavigator.startActivityWithTwoStrings(this, ShowWebViewActivity.class, "parent_url", "http://webview.reading-app.example/userAgreement1.html",
                        "parent_title","用户协议");
                break;
            default:
                break;
        }
    }
}
