/*
 * Runs a guide carousel and then moves on to login. onFinish2 fills the banner with three pages of
 * the same start image and registers the next and skip views, and either of them leads to
 * goToLogin, which opens LoginActivity and closes this screen.
 */
package com.ralrato.parent.ui.activity;

import android.widget.ImageView;

import butterknife.BindView;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.bingoogolapple.bgabanner.BGALocalImageSize;

import com.ralrato.parent.R;
import com.ralrato.parent.ui.activity.user.LoginActivity;
import com.ralrato.parent.utils.ActivityNavigator;

/**
 * 导航页
 *
 */
public class GuideActivity extends BaseActivity {
    @BindView(R.id.banner_guide)
    BGABanner banner_guide;

    @Override
    public int showEmpty() {
        return R.layout.activity_guide;
    }


    @Override
    public void onFinish2() {
        //加载图片
        BGALocalImageSize config = new BGALocalImageSize(720, 1280, 320, 640);
        // The same drawable is given three times, so the banner has three identical pages.
        banner_guide.setData(config, ImageView.ScaleType.CENTER_CROP,
                R.drawable.icon_start_bg,
                R.drawable.icon_start_bg,
                R.drawable.icon_start_bg);
        //跳转
        banner_guide.setEnterSkipViewIdAndDelegate(R.id.tv_guide_next, R.id.tv_guide_pass, () -> {
            // Reached from either the next view on the last page or the skip view.
            goToLogin();
        });
    }

    /**
     * finish() after starting login keeps the guide from being reached again with the back button.
     */
    private void goToLogin() {
        ActivityNavigator.startActivity(this, LoginActivity.class);
        finish();
    }
}
