/*
 * Shows a child's one-week reading summary and lets the parent save or share it as an image.
 * onFinish2 creates the presenter and asks it to load the summary by the id in "parent_id". Save
 * and share stay disabled until showWeekSummary gets a non-null bean, which fills the header,
 * quote and three highlighted statistics and records timeRange for the saved file name. Both
 * actions snapshot the cl_content layout as a bitmap. Saving may first go through a storage
 * permission request whose answer comes back in onRequestPermissionsResult.
 */
package com.ralrato.parent.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralrato.parent.R;
import com.ralrato.parent.bean.WeekSummaryDetailsBean;
import com.ralrato.parent.ui.contract.WeekSummaryContract;
import com.ralrato.parent.ui.presenter.WeekSummaryPresenter;
import com.ralrato.parent.utils.CommonUtils;
import com.ralrato.parent.utils.ImageLoader;
import com.ralrato.parent.utils.PermissionUtils;
import com.ralrato.parent.utils.ToastUtils;
import com.ralrato.parent.utils.log.Logger;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

/**
 * 一周阅读小结
 *
 */
public class WeekReadSummaryActivity extends BaseActivity<WeekSummaryContract.Presenter> implements WeekSummaryContract.View2 {

    @BindView(R.id.img_week_read_summary_save)
    ImageView img_save;
    @BindView(R.id.img_week_read_summary_share)
    ImageView img_share;
    @BindView(R.id.cl_week_read_summary_content)
    ConstraintLayout cl_content;
    @BindView(R.id.img_week_read_summary_head)
    ImageView img_head;
    @BindView(R.id.tv_week_read_summary_title)
    TextView tv_title;
    @BindView(R.id.tv_week_read_summary_name)
    TextView tv_name;
    @BindView(R.id.tv_week_read_summary_word)
    TextView tv_word;
    @BindView(R.id.tv_week_read_summary_author)
    TextView tv_author;
    @BindView(R.id.tv_week_read_summary_read_num)
    TextView tv_readNum;
    @BindView(R.id.tv_week_read_summary_read_time)
    TextView tv_readTime;
    @BindView(R.id.tv_week_read_summary_more_than)
    TextView tv_moreThan;
    @BindView(R.id.view_title)
    View view_line;
    /**
     * Copied from the loaded summary and used as the prefix of the saved image's file name.
     */
    private String timeRange;
    /**
     * Success and start are only logged; errors and cancellation also show a toast to the user.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            Logger.e("分享开始 media=" + share_media);
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            Logger.e("分享成功 media=" + share_media);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            ToastUtils.showStringRes(R.string.share_fail);
            Logger.e("分享失败 throwable=" + throwable.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            ToastUtils.showStringRes(R.string.share_cancel);
            Logger.e("取消分享 media=" + share_media);
        }
    };

    @Override
    public void onFinish2() {
        // The shared title divider is hidden on this screen.
        view_line.setVisibility(View.GONE);
        presenter = new WeekSummaryPresenter(this,this);
        String stringExtra = getIntent().getStringExtra("parent_title");
        if(!TextUtils.isEmpty(stringExtra)) {
            tv_name.setText(stringExtra);
        }
        // Zero means no id was passed, so nothing is loaded and the buttons stay disabled.
        int intExtra = getIntent().getIntExtra("parent_id", 0);
        if(intExtra != 0) {
            presenter.loadWeekSummary(intExtra);
        }else {
            Logger.e("summaryId == 0");
        }
        // Disabled until data arrives, so an empty layout cannot be saved or shared.
        img_save.setEnabled(false);
        img_share.setEnabled(false);
    }

    @Override
    public int showEmpty() {
        return R.layout.activity_week_read_summary;
    }

    @OnClick({R.id.img_week_read_summary_save, R.id.img_week_read_summary_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Saves right away only when the permission helper returns true; otherwise the save
            // waits for onRequestPermissionsResult.
            case R.id.img_week_read_summary_save: if(PermissionUtils.requestReadWriteStorage(getSelf())) saveImage(); break;
            case R.id.img_week_read_summary_share:
                // The drawing cache turns the summary card into a bitmap that the share image
                // wraps.
                cl_content.setDrawingCacheEnabled(true);
                cl_content.buildDrawingCache();
                Bitmap drawingCache = cl_content.getDrawingCache();
                // The share panel offers only the WeChat Moments target and reports back through
                // shareListener.
                new ShareAction(this)
                        .withText("书香阅读")
                        .withMedia(new UMImage(this, drawingCache))
                        .setDisplayList(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(shareListener)
                        .open();
                break;
            default:
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only results for the storage permissions are handled here; anything else goes straight
        // to super.
        if (PermissionUtils.matchesReadWriteStorage(permissions)) {
            if (PermissionUtils.isReadWriteStorageGranted(permissions, grantResults)) {
                saveImage();
            }else {
                ToastUtils.showStringRes(R.string.err_permission_save_photo);
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void showWeekSummary(WeekSummaryDetailsBean bean) {
        Logger.e("获取一周小结详情成功");
        if(bean != null) {
            img_save.setEnabled(true);
            img_share.setEnabled(true);
            // Buttons are enabled only once real data is present, matching the disabled state set
            // in onFinish2.
            ImageLoader.getInstance().loadChildHead(bean.headImgUrl,img_head);
            timeRange = bean.timeRange;
            tv_title.setText(TextUtils.isEmpty(bean.timeRange) ? "本周小结" : "一周阅读小结 " +bean.timeRange);
            if(!TextUtils.isEmpty(bean.idiom)) {
                // The idiom is split at the first dash, e.g. "A—B" gives word "A" and author "—B"
                // with the dash kept; without a dash both labels keep their layout text.
                if(bean.idiom.contains("—")) {
                    int i = bean.idiom.indexOf("—");
                    String word = bean.idiom.substring(0, i);
                    String author = bean.idiom.substring(i);
                    tv_word.setText(word);
                    tv_author.setText(author);
                }
            }
            String readNum = "看了" + bean.bookNum + "本书";
            String readTime = "阅读了" + bean.readingTime + "分钟";
            String moreThan = "超过了" + bean.globalRate + "%小朋友";
            // Span indexes cover just the number: "看了12本书" has length 6, so the range 2 to 4 is
            // "12".
            tv_readNum.setText(CommonUtils.applySizeAndColorSpan(this,readNum,19,2,readNum.length() - 2, R.color.color_0f1215));
            // "阅读了30分钟" uses the range 3 to length-2, which skips the "分钟" suffix and highlights
            // "30".
            tv_readTime.setText(CommonUtils.applySizeAndColorSpan(this,readTime,19,3,readTime.length() - 2, R.color.color_0f1215));
            // "超过了80%小朋友" has length 9, so the range 3 to 6 highlights "80%" and leaves "小朋友"
            // plain.
            tv_moreThan.setText(CommonUtils.applySizeAndColorSpan(this,moreThan,19,3,moreThan.length() - 3, R.color.color_0f1215));
        }
    }

    private void saveImage() {
        cl_content.setDrawingCacheEnabled(true);
        cl_content.buildDrawingCache();
        Bitmap
                drawingCache = cl_content.getDrawingCache();
        File folder;
        try {
            // Prefers the app-specific external files directory; if that lookup throws, folder is
            // set to null and the public external storage root is used instead.
            folder = new File(getExternalFilesDir(null).getAbsolutePath(), "lemon_parent");
        } catch (Exception e) {
            e.printStackTrace();
            folder = null;
        }
        if (folder != null) {
            // mkdir creates only the last folder level, and it is called on both paths.
            if (!folder.exists()) folder.mkdir();
        } else {
            folder = new File(Environment.getExternalStorageDirectory(), "lemon_parent");
            if (!folder.exists()) folder.mkdir();
        }
        // The file name comes from the week's time range, so saving the same week again writes to
        // the same file.
        String s = timeRange + "_week_summary.jpg";
        FileOutputStream fOut = null;
        try {
            File file = new File(folder, s);
            fOut = new FileOutputStream(file);
            // JPEG at quality 100 keeps the snapshot at the highest JPEG quality setting.
            drawingCache.compress(Bitmap.CompressFormat.JPEG,100,fOut);
            ToastUtils.showMessage("保存成功");
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showMessage("保存失败");
            // Returning on failure skips the gallery insert and scan for a file that was not
            // written.
            return;
        } finally {
            // The stream is closed in finally on both paths, and a failing close is only logged.
            if (fOut != null) {
                try {
                    fOut.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        try {
            // Copies the saved file into the media store under its file name as the title; a
            // missing file is only logged.
            MediaStore.Images.Media.insertImage(getContentResolver(), new File(folder, s).getAbsolutePath(), s, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // 最后通知图库更新
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,Uri.parse("file://" + new File(folder, s))));
    }
}
