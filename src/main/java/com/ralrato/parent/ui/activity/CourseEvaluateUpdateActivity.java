/*
 * Lets a parent revise an existing course evaluation. A JSON bean from the launching intent fills
 * in the star rating, the text and up to three pictures, and each edit updates three change flags
 * that decide whether submit is enabled. Each newly picked photo is added to the shown list with a
 * generated storage key, and a token is requested through the presenter for each file. showMessage
 * takes a token string and starts the Qiniu uploads for keys still pending. Submitting joins all
 * keys with commas and, after a confirmation dialog, sends the star, text and keys through the
 * presenter; onUnbindSuccess then posts a CommentRecord and closes the screen. CommentRecord
 * events with enabled false add or remove pictures by position, growing or shrinking picUrls and
 * uploadedKeys together.
 */
package com.ralrato.parent.ui.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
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

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrato.parent.R;
import com.ralrato.parent.bean.CourseEvaluateBean;
import com.ralrato.parent.event.CommentRecord;
import com.ralrato.parent.ui.contract.AccountBindContract;
import com.ralrato.parent.ui.presenter.LessonCommentPresenter;
import com.ralrato.parent.utils.log.Logger;
import com.ralrato.parent.utils.FileUtils;
import com.ralrato.parent.utils.ImageLoader;
import com.ralrato.parent.utils.PermissionUtils;
import com.ralrato.parent.utils.PhotoPicker;
import com.ralrato.parent.utils.ToastUtils;
import com.ralrato.parent.utils.CommonUtils;
import com.ralrato.parent.widget.PromptDialog.PromptDialogBuilder;
import com.ralrato.parentbase.bean.Proxy;
import com.ralrato.parentbase.utils.SpUtils;
import com.qiniu.android.storage.UploadManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the View2 callbacks for the LessonCommentPresenter that onFinish2 assigns to the
 * inherited presenter field.
 */
public class CourseEvaluateUpdateActivity extends BaseActivity<AccountBindContract.Presenter> implements AccountBindContract.View2 {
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
    /**
     * Star picked in this session; it stays 0 until a star is clicked, and in that case submit
     * falls back to originalStar.
     */
    private int selectedStar;
    /**
     * Star from the loaded bean, 1 to 5, or 0 when no bean was passed or its star is outside that
     * range.
     */
    private int originalStar;
    /**
     * Entries shown in the picture list, at most three: remote URLs from the bean and local paths
     * from the picker; showMessage and the delete branch index it in parallel with uploadedKeys.
     */
    private List<String> picUrls;
    /**
     * Storage keys sent on submit as one comma-separated string; a loaded URL contributes the text
     * after the image URL prefix, and a picked file contributes a generated name.
     */
    private List<String> uploadedKeys;
    /**
     * Keys of picked files whose upload has not succeeded yet.
     */
    private final List<String> pendingKeys = new ArrayList<>();
    /**
     * contentChanged is true while the text differs from originalContent, and picChanged turns
     * true on any pick; with starChanged they enable submit and cause the discard prompt on back.
     */
    private boolean contentChanged, picChanged;
    private boolean starChanged;
    /**
     * Trimmed text captured on submit and read later by the confirm-dialog lambda.
     */
    private String content;
    /**
     * Created anew on each photo pick, and showMessage uploads through it, so a pick must come
     * before a token reply.
     */
    private UploadManager uploadManager;
    private PictureAdapter picAdapter;
    /**
     * Read from the intent extra "parent_id", 0 when absent, and passed unchanged to the update
     * request.
     */
    private int parentId;
    /**
     * lessonCommentId of the loaded bean; stays 0 if no bean was passed.
     */
    private int commentId;
    private CourseEvaluateBean evaluateBean;
    /**
     * Baseline for contentChanged; it stays null when the bean has no text, so any input then
     * counts as a change.
     */
    private String originalContent;

    @Override
    public int showEmpty() {
        return R.layout.activity_course_evaluate;
    }

    /**
     * Creates the presenter and picture list, then, when the intent carries a parsable bean,
     * copies its text, pictures and star into the views.
     */
    @Override
    public void onFinish2() {
        setTitle(R.string.my_evaluate);
        parentId = getIntent().getIntExtra("parent_id", 0);
        presenter = new LessonCommentPresenter(this, this);
        CommonUtils.setupLinearList(this, 2, rv_img);
        picAdapter = new PictureAdapter();
        rv_img.setAdapter(picAdapter);

        String parentBean = getIntent().getStringExtra("parent_bean");
        // Without a bean extra none of the block below runs, so picUrls, uploadedKeys and the star
        // listeners stay unset.
        if (!TextUtils.isEmpty(parentBean)) {
            evaluateBean = JSONObject.parseObject(parentBean, CourseEvaluateBean.class);
            if (evaluateBean != null) {
                commentId = evaluateBean.lessonCommentId;

                if (!TextUtils.isEmpty(evaluateBean.content)) {
                    originalContent = evaluateBean.content;
                    edt_content.setText(evaluateBean.content);
                    // Counter colour follows the same rule as afterTextChanged: a 12-character
                    // text shows color_f97979, a 20-character text color_999999.
                    if (evaluateBean.content.length() < 15) {
                        tv_inputNum.setTextColor(ContextCompat.getColor(getSelf(), R.color.color_f97979));
                    } else {
                        tv_inputNum.setTextColor(ContextCompat.getColor(getSelf(), R.color.color_999999));
                    }
                    tv_inputNum.setText("" + evaluateBean.content.length());
                    // The submit label switches to the save-update string only when there is
                    // existing text.
                    tv_submit.setText(R.string.save_update);
                } else Logger.e("content is null");
                if (evaluateBean.picUrl != null && evaluateBean.picUrl.size() > 0) {
                    // Three or fewer pictures are kept as they are, and the add button is hidden
                    // once all three slots are filled.
                    if (evaluateBean.picUrl.size() <= 3) {
                        if (evaluateBean.picUrl.size() == 3) {
                            img_add.setVisibility(View.GONE);
                        } else img_add.setVisibility(View.VISIBLE);
                        // separate list so that changes are not applied twice to the bean's list
                        picUrls = new ArrayList<>(evaluateBean.picUrl);
                    } else {
                        img_add.setVisibility(View.GONE);
                        picUrls = new ArrayList<>();
                        picUrls.add(evaluateBean.picUrl.get(0));
                        picUrls.add(evaluateBean.picUrl.get(1));
                        picUrls.add(evaluateBean.picUrl.get(2));
                        img_add.setVisibility(picUrls.size() == 3 ? View.GONE : View.VISIBLE);
                    }
                    picAdapter.setNewData(picUrls);
                    // For each loaded entry that contains the image URL prefix, the key is the
                    // entry with its first imageUrl.length() characters dropped. With prefix P,
                    // "Px.png" gives "x.png", while an entry without P adds no key.
                    if (uploadedKeys == null) {
                        uploadedKeys = new ArrayList<>();
                        String imageUrl = Proxy.getImageUrl();
                        for (String str : picUrls) {
                            if (str.contains(imageUrl)) {
                                uploadedKeys.add(str.substring(imageUrl.length()));
                            }
                        }
                    }
                }
                // Star taps go to onClick, which recomputes starChanged against originalStar.
                img_star1.setOnClickListener(this);
                img_star2.setOnClickListener(this);
                img_star3.setOnClickListener(this);
                img_star4.setOnClickListener(this);
                img_star5.setOnClickListener(this);

                // Mirrors the bean's star onto the five icons and the title; a value outside 1..5
                // matches no case and leaves originalStar at 0.
                switch (evaluateBean.star) {
                    case 1:
                        img_star1.setSelected(true);
                        img_star2.setSelected(false);
                        img_star3.setSelected(false);
                        img_star4.setSelected(false);
                        img_star5.setSelected(false);
                        tv_title.setText(R.string.bad_course);
                        tv_title.setTextColor(ContextCompat.getColor(this, R.color.color_9da3a8));
                        originalStar = 1;
                        break;
                    case 2:
                        img_star1.setSelected(true);
                        img_star2.setSelected(true);
                        img_star3.setSelected(false);
                        img_star4.setSelected(false);
                        img_star5.setSelected(false);
                        tv_title.setText(R.string.not_good_course);
                        tv_title.setTextColor(ContextCompat.getColor(this, R.color.color_9da3a8));
                        originalStar = 2;
                        break;
                    case 3:
                        img_star1.setSelected(true);
                        img_star2.setSelected(true);
                        img_star3.setSelected(true);
                        img_star4.setSelected(false);
                        img_star5.setSelected(false);
                        tv_title.setText(R.string.general_course);
                        tv_title.setTextColor(ContextCompat.getColor(this, R.color.color_4a4a4a));
                        originalStar = 3;
                        break;
                    case 4:
                        img_star1.setSelected(true);
                        img_star2.setSelected(true);
                        img_star3.setSelected(true);
                        img_star4.setSelected(true);
                        img_star5.setSelected(false);
                        tv_title.setText(R.string.pretty_good_course);
                        tv_title.setTextColor(ContextCompat.getColor(this, R.color.color_f59123));
                        originalStar = 4;
                        break;
                    case 5:
                        img_star1.setSelected(true);
                        img_star2.setSelected(true);
                        img_star3.setSelected(true);
                        img_star4.setSelected(true);
                        img_star5.setSelected(true);
                        tv_title.setText(R.string.very_good_course);
                        tv_title.setTextColor(ContextCompat.getColor(this, R.color.color_f59123));
                        originalStar = 5;
                        break;
                }
            }
        }
        // Tapping a picture opens the large-image screen with the tapped position, the shown list
        // and the current keys under the extra names below.
        picAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(getSelf(), LookBigImageMaxActivity.class);
            intent.putExtra("parent_id", position);
            intent.putExtra("parent_list", (Serializable) adapter.getData());
            intent.putExtra("parent_bean", (Serializable) uploadedKeys);
            startActivity(intent);
        });

        //输入框监听
        edt_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Compares against the loaded text rather than the previous keystroke, so typing
                // the original text back clears the flag.
                contentChanged = !android.text.TextUtils.equals(s, originalContent);
                tv_submit.setEnabled(contentChanged || picChanged || starChanged);

                int length1 = s.length();
                tv_inputNum.setText(length1 + "");
                if (length1 > 0) {
                    if (length1 < 15) {
                        tv_inputNum.setTextColor(ContextCompat.getColor(getSelf(), R.color.color_f97979));
                    } else {
                        tv_inputNum.setTextColor(ContextCompat.getColor(getSelf(), R.color.color_999999));
                    }
                } else {
                    // Empty input disables submit whatever the change flags say.
                    tv_submit.setEnabled(false);
                    tv_inputNum.setTextColor(ContextCompat.getColor(getSelf(), R.color.color_999999));
                }
            }
        });
    }


    /**
     * Tapping star n selects icons 1 through n and sets the matching title and colour; for example
     * star 3 selects icons 1 to 3, shows general_course and sets selectedStar to 3.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_my_course_evaluate_star1:
                img_star1.setSelected(true);
                img_star2.setSelected(false);
                img_star3.setSelected(false);
                img_star4.setSelected(false);
                img_star5.setSelected(false);
                tv_title.setText(R.string.bad_course);
                tv_title.setTextColor(ContextCompat.getColor(this, R.color.color_9da3a8));
                selectedStar = 1;
                break;
            case R.id.img_my_course_evaluate_star2:
                img_star1.setSelected(true);
                img_star2.setSelected(true);
                img_star3.setSelected(false);
                img_star4.setSelected(false);
                img_star5.setSelected(false);
                tv_title.setText(R.string.not_good_course);
                tv_title.setTextColor(ContextCompat.getColor(this, R.color.color_9da3a8));
                selectedStar = 2;
                break;
            case R.id.img_my_course_evaluate_star3:
                img_star1.setSelected(true);
                img_star2.setSelected(true);
                img_star3.setSelected(true);
                img_star4.setSelected(false);
                img_star5.setSelected(false);
                tv_title.setText(R.string.general_course);
                tv_title.setTextColor(ContextCompat.getColor(this, R.color.color_4a4a4a));
                selectedStar = 3;
                break;
            case R.id.img_my_course_evaluate_star4:
                img_star1.setSelected(true);
                img_star2.setSelected(true);
                img_star3.setSelected(true);
                img_star4.setSelected(true);
                img_star5.setSelected(false);
                tv_title.setText(R.string.pretty_good_course);
                tv_title.setTextColor(ContextCompat.getColor(this, R.color.color_f59123));
                selectedStar = 4;
                break;
            case R.id.img_my_course_evaluate_star5:
                img_star1.setSelected(true);
                img_star2.setSelected(true);
                img_star3.setSelected(true);
                img_star4.setSelected(true);
                img_star5.setSelected(true);
                tv_title.setText(R.string.very_good_course);
                tv_title.setTextColor(ContextCompat.getColor(this, R.color.color_f59123));
                selectedStar = 5;
                break;
        }
        // With originalStar 4, tapping star 4 gives starChanged false, so going back to the loaded
        // rating disables submit unless the text or pictures changed.
        starChanged = selectedStar != originalStar;
        tv_submit.setEnabled(contentChanged || picChanged || starChanged);
    }

    /**
     * After a storage-permission prompt, a grant opens the picker for the free slots, so with one
     * picture shown it allows 3 - 1 = 2 more; a denial shows an error toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull
            int[] grantResults) {
        if (PermissionUtils.matchesReadStoragePermission(permissions)) {
            if (PermissionUtils.isReadStorageGranted(permissions, grantResults)) {
                int size = picUrls == null ? 0 : picUrls.size();
                PhotoPicker.openPicker(getSelf(), (3 - size), false);
            } else {
                ToastUtils.showStringRes(R.string.err_permission_read_photo);
            }
        }
        // Forwarded to super in every case, so results this method ignores still reach the base
        // handling.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Request code 233 delivers the picked paths under "SELECTED_PHOTOS"; other codes and non-OK
     * results are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case 233:
                    ArrayList<String> list = data.getStringArrayListExtra("SELECTED_PHOTOS");//准备上传的文件路径集合
                    // An empty pick leaves all state untouched.
                    if (list.size() < 1)
                        break;
                    // One timestamp serves every file of this pick, so keys in a batch differ only
                    // by file name; with name N and time 1700 the key is "N_1700.png".
                    long timeMillis = System.currentTimeMillis();
                    uploadManager = new UploadManager();
                    if (picUrls == null)
                        picUrls = new ArrayList<>();
                    if (uploadedKeys == null)
                        uploadedKeys = new ArrayList<>();

                    for (int k = 0; k < list.size(); k++) {
                        String path = list.get(k);
                        Logger.e("photo.path=" + path);
                        // Path and key are appended together, so each path and its key share an
                        // index as long as the two lists were aligned before.
                        picUrls.add(path);
                        picChanged = true;
                        tv_submit.setEnabled(true);
                        //获取图片名称
                        uploadedKeys.add(FileUtils.getPhotoNameWithoutExt(path) + "_" + timeMillis + ".png");
                        // The key stays pending until the upload callback in showMessage reports
                        // success.
                        pendingKeys.add(uploadedKeys.get(uploadedKeys.size() - 1));
                        //发送网络请求既可以获取上传所需要的token
                        presenter.verifyCode("bucketMasterpieceLessons", FileUtils.getPhotoNameWithoutExt(path) + "_" + timeMillis + ".png");
                    }
                    // Hides the add button when this pick fills the third slot.
                    if (picUrls.size() == 3)
                        img_add.setVisibility(View.GONE);
                    picAdapter.setNewData(picUrls);
                    break;
            }
        }
    }

    /**
     * Bound by the generated binding class to the back, add-picture and submit views.
     */
    @OnClick({R.id.img_course_back, R.id.img_my_course_evaluate_add_img, R.id.tv_my_course_evaluate_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_course_back:
                // Any unsaved change asks first; only the second button finishes, and the first
                // just closes the dialog.
                if (starChanged || picChanged || contentChanged) {
                    //提示是否退出编辑
                    new PromptDialogBuilder(this)
                            .setMessage("退出编辑，将不会保存此次修改的内容")
                            .setMessageTextSize(18.0F)
                            .setFirstButton(R.string.continue_edit,
                                    (dialog, which) -> dialog.dismiss()
                            )
                            .setSecondButton(R.string.exit,
                                    (dialog, which) -> {
                                        dialog.dismiss();
                                        finish();
                                    }).create().show();
                } else finish();
                break;
            case R.id.img_my_course_evaluate_add_img://添加图片
                // When requestReadStoragePermission returns false, the picker opens only later,
                // from onRequestPermissionsResult, after a grant.
                if (PermissionUtils.requestReadStoragePermission(getSelf())) {
                    int num = picUrls == null ? 0 : picUrls.size();
                    PhotoPicker.openPicker(getSelf(), (3 - num), false);
                }
                break;
            case R.id.tv_my_course_evaluate_submit:
                //提交之前 需要判断
                String token = SpUtils.getToken(this);
                content = edt_content.getText().toString().trim();
                String picUlr = "";
                // Keeps the loaded star when none was tapped; this writes originalStar into
                // selectedStar, so a later star tap still compares as usual.
                if (selectedStar == 0)//默认值
                    selectedStar = originalStar;

                //修改页面 字数至少就是15，其他不需要判断
                if (content.length() < 15) {
                    ToastUtils.showMessage("评价不能少于15字");
                } else {
                    // Joins the keys in list order, so ["a.png", "b.png"] gives "a.png,b.png";
                    // with no keys the parameter stays empty.
                    if (uploadedKeys != null && uploadedKeys.size() > 0) {
                        for (int i = 0; i < uploadedKeys.size(); i++) {
                            if (TextUtils.isEmpty(picUlr)) {
                                picUlr = uploadedKeys.get(i);
                            } else picUlr += "," + uploadedKeys.get(i);
                        }
                    }
                    Logger.e("picUlr=" + picUlr + ",inputContent=" + content);
                    // Copied into a local that is never reassigned so the dialog lambda can
                    // capture it, since picUlr is reassigned in the loop.
                    String picParam = picUlr;
                    new PromptDialogBuilder(this)
                            .setMessage("每条评价只能修改1次，确认修改吗？")
                            .setFirstButton(R.string.cancle,
                                    (dialog, which) -> dialog.dismiss())
                            .setSecondButton(R.string.confirm,
                                    (dialog, which) -> {
                                        dialog.dismiss();
                                        // The update is sent only on confirm; cancelling leaves
                                        // every edit in place.
                                        presenter.bindAccount(token, parentId, commentId, selectedStar, content, picParam);
                                    }).create().show();
                }
                break;
        }
    }

    @Override
    public void hideLoading() {

    }

    /**
     * Uses a non-empty key as the upload token for each key still pending; an empty key is
     * ignored, and empty lists show an error toast.
     */
    @Override
    public void showMessage(String key) {
        Logger.e("获取token成功");
        if (!TextUtils.isEmpty(key)) {
            if (uploadedKeys != null && uploadedKeys.size() != 0) {
                if (picUrls != null && picUrls.size() != 0) {
                    // Each token reply puts the picked files still pending by index; a token admits
                    // only its own key.
                    for (int m = 0; m < uploadedKeys.size(); m++) {
                        // Skips keys already uploaded, so a later call retries only the rest;
                        // loaded remote entries are never pending and are skipped too.
                        if (!pendingKeys.contains(uploadedKeys.get(m)))
                            continue;
                        //上传到七牛，key是文件名，保证不重复即可
                        uploadManager.put(picUrls.get(m), uploadedKeys.get(m), key, (key1, info, response) -> {
                            Logger.e("isOK=" + info.isOK() + ",key=" + key1);
                            // Only a successful upload clears the pending mark; after a failure
                            // the key stays pending for the next call.
                            if (info.isOK())
                                pendingKeys.remove(key1);
                        }, null);
                    }
                } else {
                    ToastUtils.showStringRes(R.string.error_data);
                    Logger.e("pathList is null or size = 0");
                }
            } else {
                ToastUtils.showStringRes(R.string.error_data);
                Logger.e("picList is null or size = 0");
            }
        }
    }

    @Override
    public void onBindSuccess() {
        Logger.e("删除图片成功");
    }

    /**
     * Runs after a successful update: posts CommentRecord(true), which the handler below ignores
     * because it acts only on enabled false, then closes the screen.
     */
    @Override
    public void onUnbindSuccess() {
        Logger.e("修改评价成功");
        ToastUtils.showMessage("修改评价成功");
        EventBus.getDefault().post(new CommentRecord(true));
        finish();
    }

    /**
     * Handles CommentRecord events with enabled false. bookId is the position, title the picture
     * URL and content an optional key, and positions above 2 are dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ChildHomeAction(CommentRecord action) {
        if (action != null && !action.enabled) {
            int position = action.bookId;
            Logger.e("position=" + position);
            if (position > 2) {
                Logger.e("max size is 3");
                return;
            }
            if (picUrls != null && picUrls.size() > 0) {
                // With two pictures shown, position 1 falls in this branch and position 2 in the
                // append branch below.
                if (picUrls.size() >= (position + 1)) {
                    Logger.e("size >= position+1");
                    // An empty title removes the picture at that position from the shown list, the
                    // bean's list where present, and the key list together.
                    if (TextUtils.isEmpty(action.title)) {//删除
                        picUrls.remove(position);
                        picAdapter.notifyItemRemoved(position);
                        // The bean's list is trimmed only when it has an entry at this position.
                        if (evaluateBean != null && evaluateBean.picUrl != null && position < evaluateBean.picUrl.size())
                            evaluateBean.picUrl.remove(position);
                        // Expects uploadedKeys to have an entry at this position as well.
                        uploadedKeys.remove(position);
                        // Removing one of three pictures brings the add button back.
                        if (picUrls.size() < 3)
                            img_add.setVisibility(View.VISIBLE);
                    } else {
                        Logger.e("imgUrl=" + action.title);
                        // A non-empty title for an occupied position appends rather than replaces;
                        // the key is the event's content or, when that is empty,
                        // FileUtils.getPhotoName of the title.
                        picUrls.add(action.title);
                        if (evaluateBean != null && evaluateBean.picUrl != null)
                            evaluateBean.picUrl.add(action.title);
                        if (!TextUtils.isEmpty(action.content))
                            uploadedKeys.add(action.content);
                        else uploadedKeys.add(FileUtils.getPhotoName(action.title));
                        picAdapter.notifyItemInserted(picUrls.size() - 1);
                    }
                } else {// 添加
                    // picUrls, the bean's list and uploadedKeys grow together here.
                    Logger.e("size < position+1");
                    picUrls.add(action.title);
                    evaluateBean.picUrl.add(action.title);
                    if (!TextUtils.isEmpty(action.content))
                        uploadedKeys.add(action.content);
                    else uploadedKeys.add(FileUtils.getPhotoName(action.title));
                    picAdapter.notifyItemInserted(position);
                }
            } else {
                // With no pictures shown, both lists are created if needed and the title itself is
                // stored as the key.
                if (picUrls == null)
                    picUrls = new ArrayList<>();
                if (uploadedKeys == null)
                    uploadedKeys = new ArrayList<>();
                picUrls.add(action.title);
                if (evaluateBean != null && evaluateBean.picUrl != null)
                    evaluateBean.picUrl.add(action.title);
                uploadedKeys.add(action.title);
                picAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Shows each picUrls entry, a remote URL or a local path, as an image; it starts with an empty
     * list and gets picUrls through setNewData.
     */
    private class PictureAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        @Override
        protected void convert(BaseViewHolder helper, String item) {
            bindPicture(helper, item);
        }

        public PictureAdapter() {
            super(R.layout.item_course_evaluate_picture_write_layout, new ArrayList<>());
        }

        /**
         * Loads the entry into the item's icon view through the shared ImageLoader.
         */
        protected void bindPicture(BaseViewHolder holder, String url) {
            ImageView image = holder.getView(R.id.img_item_course_evaluate_picture_icon);
            //加载图片
            ImageLoader.getInstance().loadBookCoverSecond(url, image);
        }
    }
}
