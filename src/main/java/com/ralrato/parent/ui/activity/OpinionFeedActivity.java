/*
 * Feedback form screen: a text field, a character counter and a submit button that is enabled only
 * while the text is non-empty. A tap on submit sends the stored user id and the text to
 * FeedbackPresenter with a fixed 0. When the presenter calls back onActionDone, the screen shows a
 * toast and resets the form.
 */
package com.ralrato.parent.ui.activity;

import android.support.design.widget.TextInputEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralrato.parent.R;
import com.ralrato.parent.ui.contract.ActionContract;
import com.ralrato.parent.ui.presenter.FeedbackPresenter;
import com.ralrato.parent.utils.ToastUtils;
import com.ralrato.parentbase.utils.SpUtils;

/**
 * 意见反馈
 */

public class OpinionFeedActivity extends BaseActivity<ActionContract.Presenter> implements ActionContract.View2 {

    @BindView(R.id.edt_opinion_feed)
    TextInputEditText edt_input;
    @BindView(R.id.tv_opinion_feed_input_num)
    TextView tv_inputNum;
    @BindView(R.id.tv_opinion_feed_submit)
    TextView tv_submit;


    @Override
    public int showEmpty() {
        return R.layout.activity_opinion_feed;
    }


    @Override
    public void onFinish2() {
        // The presenter is created here and not when the field is declared, so the submit handler
        // works only after onFinish2 has run.
        presenter = new FeedbackPresenter(this,this);

        setTitle(R.string.opinion_feedback);
        edt_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length over a fixed 120, e.g. 5 characters gives "5/120". This
                // code only displays the 120 and does not cut the text.
                tv_inputNum.setText(s.length()+"/"+"120");
                // Disabling on empty keeps the button from sending blank feedback.
                if(s.length()>0){
                    tv_submit.setEnabled(true);
                }else{
                    tv_submit.setEnabled(false);
                }
            }
        });
    }

    /**
     * 点击控件
     */
    @OnClick({R.id.tv_opinion_feed_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_opinion_feed_submit:
                String content = edt_input.getText().toString();
                String userId = SpUtils.getUserId(this);
                // The third argument is always 0 from this screen.
                presenter.submitRecord(userId,content,0);
                break;
        }

    }

    @Override
    public void onActionDone() {
        ToastUtils.showMessage("意见提交成功");
        // Clearing the text fires afterTextChanged, which disables submit and writes "0/120". The
        // next line then replaces the counter with the string resource.
        edt_input.setText("");
        tv_inputNum.setText(R.string.zero_input);
    }
}
