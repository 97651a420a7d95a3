/*
 * Shows a splash advertisement for a few seconds, then opens MainActivity and closes itself.
 * onFinish2 starts a countdown first. It then parses an AdPageBean from the parent_bean extra and
 * shows a cached image from external storage, falling back to the bean's coverUrl. A tap on the
 * image opens the ad's url in ShowWebViewActivity when there is one, and a tap on the skip label
 * goes to MainActivity at once. Both paths cancel the timer when they navigate. The back key is
 * swallowed.
 */
package com.ralrato.parent.ui.activity;

import android.graphics.Bitmap;
import android.os.CountDownTimer;
import android.os.Environment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.ralrato.parent.R;
import com.ralrato.parent.bean.AdPageBean;
import com.ralrato.parent.utils.ActivityNavigator;
import com.ralrato.parent.utils.CommonUtils;
import com.ralrato.parent.utils.ImageLoader;
import com.ralrato.parent.utils.log.Logger;

import java.io.File;

public class AdPageActivity extends BaseActivity {

    @BindView(R.id.img_ad_page_main)
    ImageView img_mian;
    @BindView(R.id.tv_ad_page_pass)
    TextView tv_pass;
    /**
     * Set in onFinish2 and nulled right after each cancel, so the null checks below keep cancel
     * from running twice.
     */
    private CountDownTimer countDownTimer;
    private AdPageBean adBean;

    @Override
    public int showEmpty() {
        return R.layout.activity_ad_page;
    }

    @Override
    public void onFinish2() {
        // With 3500 ms and a 1000 ms interval, the label reads 3, 2 and 1 on ticks at about 3500,
        // 2500 and 1500 ms left, then onFinish writes 0. The % 60 has no effect at this length.
        countDownTimer = new CountDownTimer(3500, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                String num = (int) (millisUntilFinished / 1000L % 60) + "";
                // Guards ticks that arrive after unbind has cleared tv_pass.
                if (tv_pass != null) {
                    tv_pass.setText(num + " 跳过");
                }
            }

            @Override
            public void onFinish() {
                if (tv_pass != null) {
                    tv_pass.setText("0" + " 跳过");
                }
                ActivityNavigator.startActivity(AdPageActivity.this, MainActivity.class);

                finish();
            }
        };

        // The timer starts before the parsing below, so a bad extra or a missing file still lets
        // the page move on to MainActivity.
        countDownTimer.start();
        try {
            String adBeanStr = getIntent().getStringExtra("parent_bean");
            if (!TextUtils.isEmpty(adBeanStr)) {
                adBean = JSONObject.parseObject(adBeanStr, AdPageBean.class);
                File appDir = new File(Environment.getExternalStorageDirectory(), "lemon_parent");
                Logger.e("appDir=" + appDir.getAbsolutePath());

                // When the folder is absent nothing is loaded, not even coverUrl, and the image
                // view keeps what the layout shows.
                if (!appDir.exists()) {
                    //文件夹不存在，即没有下载图片
                    Logger.e("appDir is not exists");
                } else {
                    //文件夹存在
                    File imgFile = new File(appDir, "parent_ad_page.png");
                    Logger.e("imgFile=" + imgFile.getAbsolutePath());

                    // If decoding yields null, the bean's coverUrl is loaded instead, provided the
                    // bean parsed.
                    Bitmap bitmap = CommonUtils.decodeBitmapFile(imgFile);
                    if (bitmap != null) {
                        img_mian.setImageBitmap(bitmap);
                        Logger.e("bitmap=" + bitmap);
                    } else {
                        //虽然文件夹存在，但是文件夹中没有广告图
                        Logger.e("bitmap is null");
                        if (adBean != null) {
                            ImageLoader.getInstance().loadUrl(adBean.coverUrl, img_mian);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    @OnClick({R.id.img_ad_page_main, R.id.tv_ad_page_pass})
    public void onViewClick(View view) {

        switch (view.getId()) {
            case R.id.img_ad_page_main:
                // Without an ad url the tap only finishes and the timer is not cancelled, so its
                // onFinish still runs and opens MainActivity.
                if (adBean != null && !TextUtils.isEmpty(adBean.url)) {
                    ActivityNavigator.startActivityWithStringsAndInt(this, ShowWebViewActivity.class,
                            "parent_url", adBean.url, "parent_title", adBean.title, "parent_type", 1);
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                        countDownTimer = null;
                    }
                }
                finish();
                break;
            case R.id.tv_ad_page_pass://跳过
                ActivityNavigator.startActivity(this, MainActivity.class);
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
                finish();
                break;
            default:
                break;
        }


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the event, so the countdown or a tap are the only ways off this
        // page.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //屏蔽掉返回键
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
