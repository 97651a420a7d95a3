/*
 * Activity with no layout that sits between the caller and the system image chooser. openPicker
 * starts it with the max count. onCreate forwards to ACTION_GET_CONTENT, and onActivityResult
 * turns the returned uris into file paths and finishes with them. takePhoto and cropPhoto never
 * start this activity. They hand Intents straight to the camera and crop apps with FileProvider
 * uris from uriOf, so their results reach the caller's own onActivityResult.
 */
package com.ralrato.parent.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.util.ArrayList;

/**
 * 选择、拍摄、裁剪照片。
 * openPicker 打开本页（请求码 233），本页转到系统相册，把选中图片的路径以 "SELECTED_PHOTOS" 返回；
 * takePhoto 打开系统相机（请求码 1），cropPhoto 打开系统裁剪（请求码 3），结果都写入调用方给的文件。
 */
public class PhotoPicker extends Activity {

    /**
     * Also used by onCreate for its own chooser request, so the same code comes back both here and
     * at the caller.
     */
    public static final int REQUEST_CODE = 233;
    /**
     * Key of the ArrayList of file paths in a RESULT_OK Intent.
     */
    public static final String KEY_SELECTED_PHOTOS = "SELECTED_PHOTOS";
    /**
     * Carries the max count from openPicker to this activity, where a missing value reads as 1.
     */
    private static final String EXTRA_MAX_COUNT = "MAX_COUNT";

    public static String getCameraFileName() {
        return "camera_photo.jpg";
    }

    /**
     * 也用作上传文件名的前缀
     */
    public static String getCropFileName() {
        return "crop_photo";
    }

    /**
     * @param maxCount 最多选几张
     * @param showCamera 未用（系统相册自带拍照入口）
     */
    public static void openPicker(Activity activity, int maxCount, boolean showCamera) {
        Intent intent = new Intent(activity, PhotoPicker.class);
        intent.putExtra(EXTRA_MAX_COUNT, maxCount);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    public static void takePhoto(Activity activity, File output) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // EXTRA_OUTPUT makes the camera write the full image to the file instead of returning a
        // thumbnail. The write grant lets the camera app use the content uri.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uriOf(activity, output));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, 1);
    }

    public static void cropPhoto(Activity activity, File source, File output) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uriOf(activity, source), "image/*");
        // The extras ask for a 1:1 crop scaled to 300 by 300 pixels. return-data false means the
        // crop is written to output instead of coming back in the result Intent.
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("return-data", false);
        Uri outputUri = uriOf(activity, output);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        // Grant flags apply to uris in the Intent's data and ClipData, not to those in extras.
        // Putting the output uri in ClipData is what lets the crop app write to it.
        intent.setClipData(ClipData.newRawUri("", outputUri));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, 3);
    }

    /**
     * 文件的 content 地址（widget.ParentProvider，authority 为 包名 + ".fileprovider"）
     */
    private static Uri uriOf(Activity activity, File file) {
        // getUriForFile throws IllegalArgumentException if the file lies outside the paths
        // configured for this authority.
        return FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs only on first creation. After a recreate the chooser is already open and its result
        // still arrives here, so launching again would open a second chooser.
        if (savedInstanceState == null) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
            // Multiple selection is requested only when more than one photo is allowed, and the
            // loop below still caps the count.
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getIntExtra(EXTRA_MAX_COUNT, 1) > 1);
            startActivityForResult(intent, REQUEST_CODE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code is not checked, because this activity starts only one request.
        ArrayList<String> photos = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            int maxCount = getIntent().getIntExtra(EXTRA_MAX_COUNT, 1);
            ClipData clipData = data.getClipData();
            // A multi-select returns ClipData, while a single pick only sets getData. The loop
            // stops once maxCount paths are gathered, e.g. 5 picks with maxCount 3 keep the first
            // 3 that resolve. Items with no path do not count toward the limit.
            if (clipData != null) {
                for (int i = 0; i < clipData.getItemCount() && photos.size() < maxCount; i++) {
                    addPath(photos, clipData.getItemAt(i).getUri());
                }
            } else {
                addPath(photos, data.getData());
            }
        }
        // An empty list, from a cancel or from no resolvable path, is reported as RESULT_CANCELED,
        // so RESULT_OK always carries at least one path.
        if (photos.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putStringArrayListExtra(KEY_SELECTED_PHOTOS, photos));
        }
        finish();
    }

    private void addPath(ArrayList<String> photos, Uri uri) {
        // Uris that FileUtils cannot turn into a path are dropped without notice.
        String path = FileUtils.getPathFromUri(this, uri);
        if (path != null) {
            photos.add(path);
        }
    }
}
