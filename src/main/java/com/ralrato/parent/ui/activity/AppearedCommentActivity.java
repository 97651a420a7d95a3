/*
 * Lets the user write a book comment, shown as a count out of 200, and rate it with five star
 * images, then publish it through the presenter. onFinish2 styles the title bar, creates a
 * CommentPresenter, wires a counter to the input and touch handling to the stars, and reads the
 * book id from the parent_id extra. Publishing checks the text, the stars, the book id and userId
 * in turn before calling saveSetting. onSettingSaved clears the form and returns RESULT_OK with a
 * marker extra before finishing.
 */
package com.ralrato.parent.ui.activity;

import android.content.Intent;
import android.support.design.widget.TextInputEditText;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralrato.parent.R;
import com.ralrato.parent.ui.contract.ChildSettingContract;
import com.ralrato.parent.ui.presenter.CommentPresenter;
import com.ralrato.parent.utils.ToastUtils;
import com.ralrato.parent.utils.log.Logger;
import com.ralrato.parentbase.utils.SpUtils;

/**
 * 发表书评
 */

public class AppearedCommentActivity extends BaseActivity<ChildSettingContract.Presenter> implements View.OnTouchListener, ChildSettingContract.View2 {

    @BindView(R.id.tv_right)
    TextView tv_right;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.img_appeared_comment_start1)
    ImageView img_start1;
    @BindView(R.id.img_appeared_comment_start2)
    ImageView img_start2;
    @BindView(R.id.img_appeared_comment_start3)
    ImageView img_start3;
    @BindView(R.id.img_appeared_comment_start4)
    ImageView img_start4;
    @BindView(R.id.img_appeared_comment_start5)
    ImageView img_start5;
    @BindView(R.id.edt_appeared_comment_input)
    TextInputEditText edt_input;
    @BindView(R.id.tv_appeared_comment_num)
    TextView tv_inputNum;
    private String userId;
    /**
     * Stays 0 until a star is touched, and 0 blocks publishing.
     */
    private int starCount;//评星的个数
    /**
     * 0 when the parent_id extra is absent, which the publish check treats as invalid.
     */
    private int bookId;


    @Override
    public int showEmpty() {
        return R.layout.activity_appeared_comment;
    }

    @Override
    public void onFinish2() {
        tv_title.setText(R.string.appeared_book_comment);
        tv_title.setTextSize(19);
        tv_right.setText(R.string.appeared);
        //设置tv_right字体大小和颜色
        tv_right.setTextSize(18);

        tv_right.setTextColor(ContextCompat.getColor(this, R.color.color_appeared_comment_right_seletor));

        presenter = new CommentPresenter(this, this);


        edt_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the counter changes here; this watcher applies no length limit.
                tv_inputNum.setText(s.length() + "/200");
            }
        });
        img_start1.setOnTouchListener(this);
        img_start2.setOnTouchListener(this);
        img_start3.setOnTouchListener(this);
        img_start4.setOnTouchListener(this);
        img_start5.setOnTouchListener(this);
        userId = SpUtils.getToken(this);
        bookId = getIntent().getIntExtra("parent_id", 0);
    }

    @OnClick({R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_right:
                //点击了发表，保存评论设置
                String comment = edt_input.getText().toString().trim();
                // Because of trim(), input made only of spaces counts as empty.
                if (TextUtils.isEmpty(comment)) {
                    ToastUtils.showMessage("请输入您的宝贵意见");
                    return;
                }

                // The checks run in this order, so the user is told about missing text before a
                // missing rating.
                if (starCount == 0) {
                    ToastUtils.showMessage("请为我们评星，谢谢");
                    return;
                }
                // These two values come from the intent and stored preferences, not from what the
                // user typed, so a failure shows the generic network message instead of a prompt.
                if (bookId == 0 || TextUtils.isEmpty(userId)) {
                    Logger.e("参数错误");
                    ToastUtils.showStringRes(R.string.net_error);
                    return;
                }
                Logger.e("bookId=" + bookId + ",input=" + comment + ",star=" + starCount + ",userId=" + userId);
                //发表时，需要携带四个部分的内容
                presenter.saveSetting(bookId, comment, starCount, userId);
                break;
            default:
                break;
        }

    }

    /**
     * Used before each new rating and after a successful publish, so no star stays lit from an
     * earlier choice.
     */
    private void resetStars() {
        img_start1.setSelected(false);
        img_start2.setSelected(false);
        img_start3.setSelected(false);
        img_start4.setSelected(false);
        img_start5.setSelected(false);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Every touch event, including moves and ups, clears all stars and lights them from the
        // first up to the touched one. For example, touching the third star selects stars one to
        // three and sets starCount to 3.
        resetStars();
        switch (v.getId()) {
            case R.id.img_appeared_comment_start1:
                img_start1.setSelected(true);
                starCount = 1;
                break;
            case R.id.img_appeared_comment_start2:
                img_start1.setSelected(true);
                img_start2.setSelected(true);
                starCount = 2;
                break;
            case R.id.img_appeared_comment_start3:

                img_start1.setSelected(true);
                img_start2.setSelected(true);
                img_start3.setSelected(true);
                starCount = 3;

                break;
            case R.id.img_appeared_comment_start4:
                img_start1.setSelected(true);
                img_start2.setSelected(true);
                img_start3.setSelected(true);
                img_start4.setSelected(true);
                starCount = 4;

                break;
            case R.id.img_appeared_comment_start5:
                img_start1.setSelected(true);
                img_start2.setSelected(true);
                img_start3.setSelected(true);
                img_start4.setSelected(true);
                img_start5.setSelected(true);
                starCount = 5;

                break;
            default:
                break;
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }

    @Override
    public void onSettingSaved() {
        Logger.e("发表书评成功");
        ToastUtils.showMessage("发表书评成功");
        //发表成功，清除評星
        edt_input.setText("");
        tv_inputNum.setText("0/200");
        resetStars();
        Intent intent = new Intent();
        intent.putExtra("appreared_comment", "appreared_comment");
        setResult(RESULT_OK, intent);
        finish();
    }
}
