/*
 * Collects a course rating of one to five stars, a written review of at least 15 characters after
 * trimming, and up to three photos, then submits them through the presenter. Each picked photo
 * gets its path added to selectedPhotos, a generated key to uploadedKeys and to pendingKeys, and a
 * call to presenter.verifyCode with the bucket name and that key. When a token reaches
 * showMessage, every photo whose key is still pending is put to Qiniu with UploadManager, and a
 * successful upload drops its key from pendingKeys. Submit joins uploadedKeys with commas and
 * passes them with the text and rating to presenter.bindAccountAlt. hideLoading then shows a
 * success toast and closes the screen.
 */
package com.ralrato.parent.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TextInputEditText;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrato.parent.R;
import com.ralrato.parent.ui.contract.AccountBindContract;
import com.ralrato.parent.ui.presenter.LessonCommentPresenter;
import com.ralrato.parent.utils.log.Logger;
import com.ralrato.parent.utils.FileUtils;
import com.ralrato.parent.utils.ImageLoader;
import com.ralrato.parent.utils.PermissionUtils;
import com.ralrato.parent.utils.PhotoPicker;
import com.ralrato.parent.utils.ToastUtils;
import com.ralrato.parent.utils.CommonUtils;
import com.ralrato.parentbase.utils.SpUtils;
import com.ralrato.parent.widget.PromptDialog;
import com.qiniu.android.storage.UploadManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CourseEvaluateActivity extends BaseActivity<AccountBindContract.Presenter> implements
        AccountBindContract.View2 {
    @BindView(R.id.tv_my_course_evaluate_submit)
    TextView tv_submit;
    @BindView(R.id.img_my_course_evaluate_star1)
    ImageView img_star1;
    @BindView(R.id.img_my_course_evaluate_star2)
    ImageView img_star2;
    @BindView(R.id.img_my_course_evaluate_star3)
    ImageView img_star3;
    @BindView(R.id.img_my_course_evaluate_star4)
    ImageView img_star4;
    @BindView(R.id.img_my_course_evaluate_star5)
    ImageView img_star5;
    @BindView(R.id.tv_my_course_evaluate_title)
    TextView tv_title;
    @BindView(R.id.edt_my_course_evaluate_content)
    TextInputEditText edt_content;
    @BindView(R.id.tv_my_course_evaluate_content_input_num)
    TextView tv_inputNum;
    @BindView(R.id.rv_my_course_evaluate_img)
    RecyclerView rv_img;
    @BindView(R.id.img_my_course_evaluate_add_img)
    ImageView img_add;
    // 星级评分
    private int starRating;
    //上传的key值集合
    private List<String> uploadedKeys;
    //上传的时间  用来区分上传的图片
    private long uploadTime;
    //七牛云上传管理类
    private UploadManager uploadManager;
    //选择的图片路径集合
    private List<String> selectedPhotos;
    //适配器
    private PictureAdapter adapter;
    //家长Id
    private int parentId;
    //还没有上传成功的key
    private final List<String> pendingKeys = new ArrayList<>();

    @Override
    public int showEmpty() {
        return R.layout.activity_course_evaluate;
    }

    @Override
    public void onFinish2() {
        setTitle(R.string.my_evaluate);

        // A missing extra gives 0, and that value goes unchanged into bindAccountAlt at submit.
        parentId = getIntent().getIntExtra("parent_id", 0);
        presenter = new LessonCommentPresenter(this, this);
        CommonUtils.setupLinearList(this, 2, rv_img);
        adapter = new PictureAdapter();
        rv_img.setAdapter(adapter);
        // The tapped index is sent under "parent_id" and the adapter's path list under
        // "parent_list". The Serializable cast holds because the data is the ArrayList given in
        // setNewData.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            Intent intent = new Intent(getSelf(), LookBigImageMaxActivity.class);
            intent.putExtra("parent_id", position);
            intent.putExtra("parent_list", (Serializable) adapter1.getData());
            startActivity(intent);
        });
        edt_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int
                    after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the untrimmed length, while the submit handler trims before it
                // makes its own 15-character check.
                int length = s.length();
                tv_inputNum.setText(length + "");
                // Any non-empty text enables submit, and short text only turns the counter red.
                // For example, 10 characters leave submit enabled with a color_f97979 counter, and
                // 15 characters turn it grey. The check in onViewClicked is what rejects short
                // text.
                if (length > 0) {
                    tv_submit.setEnabled(true);
                    //字数小于15 不能提交
                    if (length < 15) {
                        tv_inputNum.setTextColor(ContextCompat.getColor(getSelf(), R.color.color_f97979));
                    } else {
                        tv_inputNum.setTextColor(ContextCompat.getColor(getSelf(), R.color.color_999999));
                    }
                } else {
                    tv_submit.setEnabled(false);
                    tv_inputNum.setTextColor(ContextCompat.getColor(getSelf(), R.color.color_999999));
                }
            }
        });
        // Star taps go to onClick below, not to onViewClicked, because this binding is set up here
        // rather than by the annotation.
        img_star1.setOnClickListener(this);
        img_star2.setOnClickListener(this);
        img_star3.setOnClickListener(this);
        img_star4.setOnClickListener(this);
        img_star5.setOnClickListener(this);
    }


    @OnClick({R.id.img_course_back, R.id.tv_my_course_evaluate_submit, R.id.img_my_course_evaluate_add_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_course_back:
                // The first button only dismisses the dialog. The second dismisses it and
                // finishes, dropping the typed text and the chosen photos.
                new PromptDialog.PromptDialogBuilder(this)
                        .setMessage("退出编辑，将不会保存此次 修改的内容")
                        .setMessageTextSize(18.0F)
                        .setFirstButton(R.string.continue_edit, (dialog, which) -> dialog.dismiss())
                        .setSecondButton(R.string.exit, (dialog, which) -> {
                            dialog.dismiss();
                            finish();
                        }).create().show();
                break;
            case R.id.img_my_course_evaluate_add_img:
                // When this returns false, no picker opens here. onRequestPermissionsResult opens
                // it once the read permission is granted.
                if (PermissionUtils.requestReadStoragePermission(getSelf())) {
                    int curSelSize = selectedPhotos == null ? 0 : selectedPhotos.size();
                    // The limit is the slots left out of three, so with one photo already chosen
                    // the picker allows two more.
                    PhotoPicker.openPicker(getSelf(), 3 - curSelSize, false);
                }
                break;
            case R.id.tv_my_course_evaluate_submit:
                String token = SpUtils.getUserToken(this);
                String uid = SpUtils.getUserId(this);
                String content = edt_content.getText().toString().trim();
                // starRating is set only in onClick, so 0 means no star has been tapped yet. Once
                // set, it can be changed but never cleared.
                if (starRating == 0) {
                    ToastUtils.showMessage("您还没有为课程评星");
                    return;
                }
                // The trim makes leading and trailing spaces not count toward the 15 characters.
                if (content.length() < 15) {
                    ToastUtils.showMessage("评价不能少于15字");
                    return;
                }
                String picUrl = "";
                // Keys are joined in selection order. For example, ["a_7.png","b_7.png"] becomes
                // "a_7.png,b_7.png", and with no photos picUrl stays "". This step reads only
                // uploadedKeys, not pendingKeys.
                if (uploadedKeys != null && uploadedKeys.size() > 0) {
                    for (int n = 0; n < uploadedKeys.size(); n++) {
                        if (TextUtils.isEmpty(picUrl)) {
                            picUrl = uploadedKeys.get(n);
                        } else {
                            picUrl += "," + uploadedKeys.get(n);
                        }
                    }
                }
                Logger.debug("picUlr=" + picUrl + ",content=" + content);
                presenter.bindAccountAlt(token, parentId, content, starRating, picUrl, uid);
                break;
            default:
                break;
        }
    }

    @Override
    public void hideLoading() {
        // This callback is used as the submit completion: it toasts success and closes the screen.
        Logger.debug("提交评价成功");
        ToastUtils.showStringRes(R.string.evaluate_success);
        finish();
    }

    /**
     * Receives the upload token. An empty token does nothing. Each photo whose key is still pending
     * is put under the key at the same index, so selectedPhotos and uploadedKeys must stay parallel;
     * onActivityResult appends to both together. A token admits only its own key, and a key leaves
     * pendingKeys once its upload succeeds.
     */
    @Override
    public void showMessage(String token) {
        Logger.debug("获取token成功");
        if (!TextUtils.isEmpty(token)) {
            if (null == uploadedKeys || uploadedKeys.size() == 0) {
                ToastUtils.showStringRes(R.string.error_data);
                Logger.debug("picList is null or size = 0");
            } else if (null == selectedPhotos || selectedPhotos.size() == 0) {
                ToastUtils.showStringRes(R.string.error_data);
                Logger.debug("beanList is null or size = 0");
            } else {
                // The loop walks every key, not only the one this token was requested for, and
                // skips those already out of pendingKeys. So each token arrival also retries any
                // earlier upload that has not yet succeeded.
                for (int i = 0; i < uploadedKeys.size(); i++) {
                    if (!pendingKeys.contains(uploadedKeys.get(i))) {
                        continue;
                    }
                    // Arguments are the local file path, the key, the token, the completion
                    // handler and null upload options. A failed upload leaves its key pending, so
                    // the next token retries it.
                    uploadManager.put(selectedPhotos.get(i), uploadedKeys.get(i), token, (key, info, response) -> {
                        Logger.debug("isOK=" + info.isOK() + ",key=" + key);
                        if (info.isOK()) {
                            // remove(Object) drops a single matching entry. If one batch has two
                            // photos with the same base name, they share a key, and each success
                            // removes one copy.
                            pendingKeys.remove(key);
                        }
                    }, null);
                }
            }
        }
    }

    @Override
    public void onBindSuccess() {
    }

    @Override
    public void onUnbindSuccess() {

    }

    @Override
    public void onClick(View view) {
        // Tapping star N selects stars 1 through N, clears the rest, sets the label and stores N.
        // The label colour is color_9da3a8 for 1–2, color_4a4a4a for 3 and color_f59123 for 4–5.
        switch (view.getId()) {
            case R.id.img_my_course_evaluate_star1:
                img_star1.setSelected(true);
                img_star2.setSelected(false);
                img_star3.setSelected(false);
                img_star4.setSelected(false);
                img_star5.setSelected(false);
                tv_title.setText(R.string.bad_course);
                tv_title.setTextColor(ContextCompat.getColor(this, R.color.color_9da3a8));
                starRating = 1;
                break;
            case R.id.img_my_course_evaluate_star2:
                img_star1.setSelected(true);
                img_star2.setSelected(true);
                img_star3.setSelected(false);
                img_star4.setSelected(false);
                img_star5.setSelected(false);
                tv_title.setText(R.string.not_good_course);
                tv_title.setTextColor(ContextCompat.getColor(this, R.color.color_9da3a8));
                starRating = 2;
                break;
            case R.id.img_my_course_evaluate_star3:
                img_star1.setSelected(true);
                img_star2.setSelected(true);
                img_star3.setSelected(true);
                img_star4.setSelected(false);
                img_star5.setSelected(false);
                tv_title.setText(R.string.general_course);
                tv_title.setTextColor(ContextCompat.getColor(this, R.color.color_4a4a4a));
                starRating = 3;
                break;
            case R.id.img_my_course_evaluate_star4:
                img_star1.setSelected(true);
                img_star2.setSelected(true);
                img_star3.setSelected(true);
                img_star4.setSelected(true);
                img_star5.setSelected(false);
                tv_title.setText(R.string.pretty_good_course);
                tv_title.setTextColor(ContextCompat.getColor(this, R.color.color_f59123));
                starRating = 4;
                break;
            case R.id.img_my_course_evaluate_star5:
                img_star1.setSelected(true);
                img_star2.setSelected(true);
                img_star3.setSelected(true);
                img_star4.setSelected(true);
                img_star5.setSelected(true);
                tv_title.setText(R.string.very_good_course);
                tv_title.setTextColor(ContextCompat.getColor(this, R.color.color_f59123));
                starRating = 5;
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[]
            grantResults) {
        // Only read-storage results are handled here, and super is called afterwards in every
        // case.
        if (PermissionUtils.matchesReadStoragePermission(permissions)) {
            if (PermissionUtils.isReadStorageGranted(permissions, grantResults)) {
                // 权限允许
                int curSelSize = selectedPhotos == null ? 0 : selectedPhotos.size();
                // The remaining-slot count is re-read here, giving the same three-photo limit as
                // the add button.
                PhotoPicker.openPicker(getSelf(), 3 - curSelSize, false);
            } else {
                ToastUtils.showStringRes(R.string.err_permission_read_photo);
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result leaves the lists, the keys and the adapter unchanged.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case 233:
                    ArrayList<String> list = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    if (list.size() >= 1) {
                        // One timestamp per batch means every key in the batch carries it. For
                        // example, with uploadTime 1000 and a base name "cat", the key is
                        // "cat_1000.png".
                        uploadTime = System.currentTimeMillis();
                        // A fresh UploadManager replaces the previous one on every batch, and
                        // showMessage uses whichever is current.
                        uploadManager = new UploadManager();
                        // The lists are created on the first batch and appended to on later ones,
                        // so photos build up across picks.
                        if (uploadedKeys == null) {
                            uploadedKeys = new ArrayList<>();
                        }
                        if (selectedPhotos == null) {
                            selectedPhotos = new ArrayList<>();
                        }
                        for (int i = 0; i < list.size(); i++) {
                            String photoPath = list.get(i);
                            Logger.debug("photo.path=" + photoPath);
                            // The path, the key and the pending entry are appended together, so
                            // index i of selectedPhotos always matches index i of uploadedKeys,
                            // which showMessage relies on.
                            selectedPhotos.add(photoPath);
                            uploadedKeys.add(FileUtils.getPhotoNameWithoutExt(photoPath) + "_" + uploadTime + ".png");
                            pendingKeys.add(uploadedKeys.get(uploadedKeys.size() - 1));
                            // One token request is made per photo, with the same key string built
                            // again from the path and uploadTime.
                            presenter.verifyCode("bucketMasterpieceLessons", FileUtils.getPhotoNameWithoutExt(photoPath) + "_" + uploadTime + ".png");
                        }

                        // Hiding the add button at three works with the picker limit, so the add
                        // button disappears once three photos are chosen.
                        if (selectedPhotos.size() == 3) {
                            img_add.setVisibility(View.GONE);
                        }
                        // The adapter receives the selectedPhotos list itself, which the thumbnail
                        // click later passes on as "parent_list".
                        adapter.setNewData(selectedPhotos);
                    }
                    break;
            }
        }
    }

    /**
     * Shows each selected local path as a thumbnail through ImageLoader.loadBookCoverSecond.
     */
    private class PictureAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        @Override
        protected void convert(BaseViewHolder helper, String item) {
            convertPicture(helper, item);
        }

        public PictureAdapter() {
            // The adapter starts empty, and rows appear only after onActivityResult calls
            // setNewData.
            super(R.layout.item_course_evaluate_picture_write_layout, new ArrayList<>());
        }

        protected void convertPicture(BaseViewHolder baseViewHolder, String path) {
            ImageView iconImageView = baseViewHolder.getView(R.id.img_item_course_evaluate_picture_icon);
            ImageLoader.getInstance().loadBookCoverSecond(path, iconImageView);
        }
    }
}
