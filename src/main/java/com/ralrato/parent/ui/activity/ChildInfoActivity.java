/*
 * Shows a child's profile and lets the parent replace the child's head image. Setup creates the
 * presenter, fixed camera and crop files in the external cache and an upload manager, then sends
 * one presenter request with the stored user id; showStudentDetail fills the labels. Tapping the
 * head opens a bottom popup to shoot or pick a photo, and both paths end in a crop into
 * croppedFile, after which a key built from the crop file name and a timestamp goes to the
 * presenter. showMessage gets an upload token, uploads croppedFile under that same key and, on
 * success, hands the key back to the presenter.
 */
package com.ralrato.parent.ui.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralrato.parent.R;
import com.ralrato.parent.bean.StudentBean;
import com.ralrato.parent.ui.contract.StudentManageContract;
import com.ralrato.parent.ui.presenter.StudentPresenter2;
import com.ralrato.parent.utils.CommonUtils;
import com.ralrato.parent.utils.ImageLoader;
import com.ralrato.parent.utils.PermissionUtils;
import com.ralrato.parent.utils.PhotoPicker;
import com.ralrato.parent.utils.ToastUtils;
import com.ralrato.parent.utils.log.Logger;
import com.ralrato.parentbase.utils.SpUtils;
import com.qiniu.android.storage.UploadManager;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class ChildInfoActivity extends BaseActivity<StudentManageContract.Presenter> implements StudentManageContract.View2 {

    @BindView(R.id.img_child_info_head)
    ImageView img_head;

    @BindView(R.id.tv_child_info_name)
    TextView tv_name;

    @BindView(R.id.tv_child_info_bing_phone)
    TextView tv_phone;

    @BindView(R.id.tv_child_info_sex)
    TextView tv_sex;

    @BindView(R.id.tv_child_info_grade)
    TextView tv_grade;

    @BindView(R.id.tv_child_info_used_day)
    TextView tv_used_day;

    @BindView(R.id.cl_child_info)
    ConstraintLayout cl_main;

    /**
     * Replaced with a new window each time showChoicePopup runs; the click handlers dismiss
     * whichever instance this field holds at that moment.
     */
    private PopupWindow choicePopup;

    /**
     * 拍照的文件
     */
    private File cameraFile;
    /**
     * Destination of every crop, whether the source is the camera or the album, and the file that
     * showMessage later uploads.
     */
    private File croppedFile;

    private UploadManager uploadManager;

    /**
     * Set when a crop returns and read again in showMessage, so the key given to updateStudent and
     * the upload key are rebuilt from the same value.
     */
    private long photoTimestamp;

    private String studentId;


    @Override
    public int showEmpty() {
        return R.layout.activity_child_info;
    }

    @Override
    public void onFinish2() {

        setTitle(R.string.child_info);
        presenter = new StudentPresenter2(this, this);
        // Both file paths are fixed for the activity's lifetime, so each new photo or crop reuses
        // the same two cache files.
        cameraFile = new File(getExternalCacheDir(), PhotoPicker.getCameraFileName());
        croppedFile = new File(getExternalCacheDir(), PhotoPicker.getCropFileName());
        uploadManager = new UploadManager();

        // The user id kept in preferences is used as the student id, both for the first request
        // here and for bindStudentAccount after an upload.
        studentId = SpUtils.getUserId(this);
        //学生信息
        presenter.deleteStudent(studentId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result other than RESULT_OK, such as a cancelled camera, picker or crop, is ignored
        // and leaves the fields unchanged.
        if (RESULT_OK == resultCode) {
            switch (requestCode) {

                case 1:
                    // Request code 1 is handled as a camera capture: the picture written to
                    // cameraFile is cropped into croppedFile.
                    PhotoPicker.cropPhoto(this, cameraFile, croppedFile);
                    break;

                case 233:
                    // 裁剪照片
                    ArrayList<String> selectedPhotos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    // Only the first selected path is cropped; an empty list does nothing.
                    if (selectedPhotos.size() >= 1) {
                        PhotoPicker.cropPhoto(this, new File(selectedPhotos.get(0)), croppedFile);
                    }
                    break;

                //裁剪回来
                case 3:
                    // A new timestamp per crop gives a distinct key; with timestamp 12345 the key
                    // is the crop file name followed by 12345.jpg.
                    photoTimestamp = System.currentTimeMillis();
                    presenter.updateStudent("bucketHeadimg", PhotoPicker.getCropFileName() + photoTimestamp + ".jpg");
                    break;


            }
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {


        // Completes the popup actions whose permission check returned false: once the matching
        // permissions come back granted, the picker or camera is opened here, otherwise a toast
        // explains the refusal.
        if (PermissionUtils.matchesReadStoragePermission(permissions)) {
            if (PermissionUtils.isReadStorageGranted(permissions, grantResults)) {
                PhotoPicker.openPicker(getSelf(), 1, false);
            } else {
                ToastUtils.showStringRes(R.string.err_permission_read_photo);
            }

        } else if (PermissionUtils.matchesCameraAndStorage(permissions)) {

            if (PermissionUtils.isCameraAndStorageGranted(permissions, grantResults)) {
                PhotoPicker.takePhoto(this, cameraFile);
            } else {
                ToastUtils.showStringRes(R.string.err_permission_camera);

            }
        }
        // The base class still sees every permission result after the local handling.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @OnClick(R.id.cl_child_info_head)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cl_child_info_head:
                showChoicePopup();
                break;

        }
    }


    /**
     * Builds a full-width bottom popup with camera, album and cancel choices and dims the window
     * while it is shown.
     */
    private void showChoicePopup() {
        View popupView = getLayoutInflater().inflate(R.layout.pop_child_info_choice_head, null);


        // The final true makes the popup focusable; together with the background drawable set
        // next, a touch outside it dismisses it and so runs the dismiss listener.
        choicePopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        choicePopup.setBackgroundDrawable(new ColorDrawable());
        choicePopup.setAnimationStyle(R.style.popup_bottom_anim);
        choicePopup.showAtLocation(cl_main, Gravity.BOTTOM, 0, 0);

        //背景变暗
        final WeakReference<ChildInfoActivity> weakReference = new WeakReference<>(this);
        // Window alpha goes from 1 to 0.65 on show, and the dismiss listener animates it back to
        // 1, so every way of closing restores the brightness.
        CommonUtils.animateWindowAlpha(weakReference.get(), 1f, 0.65f);
        choicePopup.setOnDismissListener(() -> CommonUtils.animateWindowAlpha(weakReference.get(), 0.65f, 1f));


        TextView tv_camera = (TextView) popupView.findViewById(R.id.tv_pop_choice_head_camera);

        TextView tv_album = (TextView) popupView.findViewById(R.id.tv_pop_choice_head_album);

        TextView tv_cancel = (TextView) popupView.findViewById(R.id.tv_pop_choice_head_cancle);


        tv_camera.setOnClickListener(v -> {
            // When the check returns true the photo is taken at once; otherwise the action resumes
            // in onRequestPermissionsResult. The popup closes in both cases.
            if (PermissionUtils.requestCameraAndStorage(getSelf())) {
                PhotoPicker.takePhoto(getSelf(), cameraFile);
            }
            if (choicePopup != null && choicePopup.isShowing()) {
                choicePopup.dismiss();
            }

        });

        tv_album.setOnClickListener(v -> {
            // Same pattern as the camera button, for the read-storage permission and the album
            // picker.
            if (PermissionUtils.requestReadStoragePermission(getSelf())) {
                PhotoPicker.openPicker(getSelf(), 1, false);
            }
            if (choicePopup != null && choicePopup.isShowing()) {
                choicePopup.dismiss();
            }
        });
        tv_cancel.setOnClickListener(v -> {
            if (choicePopup != null && choicePopup.isShowing()) {
                choicePopup.dismiss();
            }
        });


    }

    @Override
    public void showStudent(StudentBean studentBean) {
        Logger.e("修改孩子头像成功");
        //对头像进行修改 设置成功
        if (studentBean != null && !TextUtils.isEmpty(studentBean.imgUrl)) {

            ImageLoader.getInstance().loadChildHead(studentBean.imgUrl, img_head);
        }
    }

    @Override
    public void showStudentDetail(StudentBean studentBean) {

        Logger.e("获取孩子信息成功");
        //请求孩子头像信息成功
        if (studentBean != null) {
            if (!TextUtils.isEmpty(studentBean.headImgUrl)) {
                ImageLoader.getInstance().loadChildHead(studentBean.headImgUrl, img_head);
            }
            if (!TextUtils.isEmpty(studentBean.realName)) {
                tv_name.setText(studentBean.realName);
            }

            // Only sex 1 shows the man label; every other value, including 0, shows woman.
            if (studentBean.sex == 1) {
                tv_sex.setText(R.string.man);
            } else {
                tv_sex.setText(R.string.woman);

            }
            // Builds school, grade and class into one label, skipping each part that is empty or
            // zero: school A, grade 3, class 2 gives A3年级2班, and grade 0 with class 2 gives A2班.
            String value = "";
            if (!TextUtils.isEmpty(studentBean.schoolName)) {
                value = studentBean.schoolName;
            }
            if (studentBean.grade != 0) {

                value += studentBean.grade + "年级";
            }
            if (studentBean.classNum != 0) {
                value += studentBean.classNum + "班";
            }

            tv_grade.setText(value);
            if (!TextUtils.isEmpty(studentBean.phone)) {
                // The number is shown in masked form through CommonUtils.maskPhoneNumber.
                tv_phone.setText(CommonUtils.maskPhoneNumber(studentBean.phone));
            }

            if (studentBean.dayNum != 0) {
                tv_used_day.setText(studentBean.dayNum + "天");
            }

        }
    }

    /**
     * The token authorises uploading croppedFile under the same key that was sent to
     * updateStudent. The key is then passed to bindStudentAccount only when info.isOK() returns
     * true; otherwise an error toast is shown.
     */
    @Override
    public void showMessage(String qiuNiuToken) {

        Logger.e("获取token成功");
        if (!TextUtils.isEmpty(qiuNiuToken)) {


            Logger.e("-->key=" + PhotoPicker.getCropFileName() + photoTimestamp);
            Logger.e("path=" + croppedFile.getPath());
            Logger.e("path1=" + croppedFile.getAbsolutePath());
            // The key is rebuilt from the same crop name and photoTimestamp, so it matches the one
            // sent to updateStudent; the completion callback's key is what reaches
            // bindStudentAccount, and no upload options are passed.
            uploadManager.put(croppedFile.getAbsolutePath(), PhotoPicker.getCropFileName() + photoTimestamp + ".jpg", qiuNiuToken, (key, info, response) -> {
                Logger.e("isOK=" + info.isOK());
                if (info.isOK()) {
                    presenter.bindStudentAccount(key, studentId);
                } else {
                    ToastUtils.showStringRes(R.string.error_data);
                }
            }, null);

        } else {
            Logger.e("获取七牛token失败");
            ToastUtils.showStringRes(R.string.error_data);
        }

    }
}
