/*
 * Shows a set of images full screen in a pager and, in edit mode, lets the user delete the current
 * image and upload a replacement. Deleting sends the image's storage key to the presenter, whose
 * success callback onBindSuccess blanks the entry. Picking a photo asks the presenter for an
 * upload token. showMessage then uploads the file with UploadManager under a timestamped key and
 * posts a CommentRecord event. imgFile and uploadTime are kept between these steps, so the key
 * used when asking for the token is also the key used for the upload.
 */
package com.ralrato.parent.ui.activity;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralrato.parent.R;
import com.ralrato.parent.event.CommentRecord;
import com.ralrato.parent.ui.contract.AccountBindContract;
import com.ralrato.parent.ui.presenter.LessonCommentPresenter;
import com.ralrato.parent.utils.FileUtils;
import com.ralrato.parent.utils.ImageLoader;
import com.ralrato.parent.utils.PermissionUtils;
import com.ralrato.parent.utils.PhotoPicker;
import com.ralrato.parent.utils.ToastUtils;
import com.ralrato.parent.utils.log.Logger;
import com.ralrato.parent.widget.NoScrollViewPager;
import com.qiniu.android.storage.UploadManager;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * @desc: 看大图界面
 */

public class LookBigImageMaxActivity extends BaseActivity<AccountBindContract.Presenter> implements ViewPager.OnPageChangeListener, AccountBindContract.View2 {
    @BindView(R.id.vp_look_image)
    NoScrollViewPager vp_lookImage;
    @BindView(R.id.img_right)
    ImageView img_right;
    @BindView(R.id.tv_look_image_again_submit)
    TextView tv_submit;
    @BindView(R.id.tv_title)
    TextView tv_title;


    /**
     * Image paths shown by the pager, one per page; a deleted entry becomes an empty string.
     */
    private List<String> imageUrls;
    /**
     * Page on screen; delete, upload and the title all act on this index.
     */
    private int currentIndex;
    private LookBigImageMaxActivity.ImagePagerAdapter imagePagerAdapter;
    /**
     * Photo picked for re-upload; null until a pick, after which blanked pages display it.
     */
    private File imgFile;
    private UploadManager uploadManager;
    /**
     * Millisecond time appended to the upload key; set once per pick so that the token request and
     * the upload use the same key.
     */
    private long uploadTime;
    private boolean imageUploaded;
    /**
     * Storage file names for local images, read by position when an image's URL lacks the media
     * host prefix.
     */
    private List<String> imageBeans;
    /**
     * With imageUploaded, decides whether leaving posts a deletion-only event.
     */
    private boolean imageDeleted;

    @Override
    public int showEmpty() {
        return R.layout.activity_look_big_image_max;
    }

    @Override
    public void onFinish2() {
        presenter = new LessonCommentPresenter(this, this);
        Intent intent = getIntent();
        imageUrls = (List<String>) intent.getSerializableExtra("parent_list");
        imageBeans = (List<String>) intent.getSerializableExtra("parent_bean");
        currentIndex = intent.getIntExtra("parent_id", 0);
        // Type 0 turns on edit mode, showing the delete icon and the re-upload button.
        int dataType = intent.getIntExtra("parent_type", 0);
        if (dataType == 0) {
            tv_submit.setVisibility(View.VISIBLE);
            img_right.setImageResource(R.drawable.icon_delete_img);
            img_right.setVisibility(View.VISIBLE);
        }
        imagePagerAdapter = new LookBigImageMaxActivity.ImagePagerAdapter();
        vp_lookImage.setAdapter(imagePagerAdapter);
        vp_lookImage.setCurrentItem(currentIndex);
        vp_lookImage.addOnPageChangeListener(this);
        vp_lookImage.setEnabled(false);

        // The title is one-based: index 2 of 5 images reads "图3/5".
        tv_title.setText("图" + (currentIndex + 1) + "/" + imageUrls.size());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        currentIndex = position;
        tv_title.setText("图" + (currentIndex + 1) + "/" + imageUrls.size());
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the read-storage result is handled; granting it opens the picker for one photo,
        // just as the re-upload button does when the permission is already held.
        if (PermissionUtils.matchesReadStoragePermission(permissions)) {
            if (PermissionUtils.isReadStorageGranted(permissions, grantResults)) {
                PhotoPicker.openPicker(getSelf(), 1, false);
            } else {
                ToastUtils.showStringRes(R.string.err_permission_read_photo);
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case 233:

                    // Only results for request code 233 are read here, and only the first selected
                    // photo is used.
                    List<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    if (photos.size() >= 1) {
                        uploadTime = System.currentTimeMillis();
                        uploadManager = new UploadManager();
                        String photoPath = photos.get(0);
                        imgFile = new File(photoPath);
                        Logger.log("photo.path=" + photoPath);
                        // The key is the photo name part, then uploadTime, then ".jpg", so a name
                        // part n at time 1234 gives "n1234.jpg". The token comes back through
                        // showMessage.
                        presenter.verifyCode("bucketMasterpieceLessons", FileUtils.getPhotoNameWithoutExt(photoPath) + uploadTime + ".jpg");
                    }
                    break;
            }
        }
    }

    @OnClick({R.id.img_look_image_back, R.id.img_right, R.id.tv_look_image_again_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_look_image_back:
                // A delete not followed by a successful upload is reported with only the index.
                if (imageDeleted && !imageUploaded) {
                    EventBus.getDefault().post(new CommentRecord(currentIndex));
                }
                finish();
                break;
            case R.id.img_right:
                // Delete is offered only when the current entry is not already blank.
                if (!TextUtils.isEmpty(imageUrls.get(currentIndex))) {
                    new com.ralrato.parent.widget.PromptDialog.PromptDialogBuilder(this)
                            .setMessage("您确定要删除这张图片吗？")
                            .setFirstButton(R.string.cancle, (dialog1, which1) -> dialog1.dismiss())

                            .setSecondButton(R.string.confirm, (dialog1, which1) -> {
                                dialog1.dismiss();
                                String key = null;
                                String imgPath = imageUrls.get(currentIndex);
                                // A remote image's key is its URL with the media host prefix
                                // removed; otherwise the local file name at the same position is
                                // used, if imageBeans reaches that index.
                                if (imgPath.contains("http://media.example/")) {
                                    Logger.log("imgPath=" + imgPath);
                                    key = imgPath.substring("http://media.example/".length());
                                } else if (imageBeans != null && imageBeans.size() >= currentIndex + 1) {
                                    //本地图片
                                    key = FileUtils.getPhotoName(imageBeans.get(currentIndex));
                                }
                                // Without a key no delete request is sent, and the user sees a
                                // failure message instead.
                                if (TextUtils.isEmpty(key)) {
                                    ToastUtils.showMessage("获取图片信息失败");
                                } else {
                                    Logger.log("key=" + key);
                                    presenter.sendCode(key);
                                }
                            }).create().show();
                }
                break;
            case R.id.tv_look_image_again_submit:
                if (PermissionUtils.requestReadStoragePermission(getSelf())) {
                    PhotoPicker.openPicker(getSelf(), 1, false);
                }
                break;
        }
    }

    /**
     * Handled as re-upload success: the current entry becomes the local file path, and the
     * re-upload button stays disabled until another delete.
     */
    @Override
    public void hideLoading() {
        Logger.log("重新上传成功");
        ToastUtils.showMessage("上传成功");
        imageUploaded = true;
        imageUrls.set(currentIndex, imgFile.getAbsolutePath());

        tv_submit.setEnabled(false);
        vp_lookImage.setNoScroll(true);
    }

    @Override
    public void showMessage(String uploadToken) {
        Logger.log("获取token成功 token=" + uploadToken);
        // An empty token ends the upload without a message.
        if (TextUtils.isEmpty(uploadToken)) return;
        if (imgFile == null) {
            ToastUtils.showStringRes(R.string.error_data);
            Logger.log("imgFile is null");
            return;
        }
        // Uses the same key formula and the same uploadTime as onActivityResult, so the file is
        // stored under the key the token was requested for.
        uploadManager.put(imgFile.getAbsolutePath(), FileUtils.getPhotoNameWithoutExt(imgFile.getAbsolutePath()) + uploadTime + ".jpg"
                , uploadToken, (key, info, response) -> {
                    Logger.log("isOK=" + info.isOK() + ",key=" + key);
                    if (!info.isOK()) {
                        ToastUtils.showMessage("上传失败");
                        return;
                    }
                    // A redraw makes the blanked page load imgFile.
                    imagePagerAdapter.notifyDataSetChanged();
                    Logger.log("imgFile.path=" + imgFile.getAbsolutePath());
                    if (imageBeans == null) {
                        imageBeans = new ArrayList<>();
                    }
                    imageBeans.add(FileUtils.getPhotoName(key));
                    // Subscribers receive the index, local path and key of the new image.
                    EventBus.getDefault().post(new CommentRecord(currentIndex, imgFile.getAbsolutePath(), key));
                }, null);

    }

    /**
     * 删除成功
     */
    @Override
    public void onBindSuccess() {
        Logger.log("删除图片成功");
        // Delete succeeded: the entry is blanked in both lists, re-upload is enabled again, and
        // the pager redraws.
        tv_submit.setEnabled(true);
        imageUrls.set(currentIndex, "");
        if (imageBeans != null && imageBeans.size() > currentIndex) {
            imageBeans.set(currentIndex, "");
        }
        imagePagerAdapter.notifyDataSetChanged();
        vp_lookImage.setNoScroll(false);
        imageDeleted = true;
    }

    /**
     * 更新评论成功
     */
    @Override
    public void onUnbindSuccess() {
        Logger.log("更新评论成功");
    }

    /**
     * Builds one zoomable view per page, fitted to the centre.
     */
    class ImagePagerAdapter extends PagerAdapter {
        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            com.ralrato.parent.widget.zoompicture.PhotoView imageView = new com.ralrato.parent.widget.zoompicture.PhotoView(getSelf());

            imageView.enableZoom();
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Once a photo has been picked, an emptied page loads that local file instead of its own
            // URL.
            if (imgFile == null || !TextUtils.isEmpty(imageUrls.get(position))) {
                Logger.log("imgFile==null");
                ImageLoader.getInstance().loadBookCoverAlt(imageUrls.get(position), imageView);
            } else {
                Logger.log("imgFile!=null");
                ImageLoader.getInstance().loadBookCoverAlt(imgFile.getAbsolutePath(), imageView);
            }
            container.addView(imageView);
            return imageView;
        }

        @Override
        public int getCount() {
            return imageUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /**
         * Returning POSITION_NONE makes notifyDataSetChanged rebuild every page, so blanked or
         * replaced images reload.
         */
        @Override
        public int getItemPosition(Object object) {

            return POSITION_NONE;
        }
    }
}
