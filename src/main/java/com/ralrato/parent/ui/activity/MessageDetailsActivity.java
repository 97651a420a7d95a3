/*
 * Shows one message that arrives as JSON in the "parent_bean" intent extra. The "parent_id" extra
 * picks the layout: 1 shows title and content in their own views, and any other value puts the
 * content in the title view and hides the content view.
 */
package com.ralrato.parent.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.ralrato.parent.R;
import com.ralrato.parent.bean.MessageBean;
import com.ralrato.parent.utils.log.Logger;

public class MessageDetailsActivity extends BaseActivity {
    @BindView(R.id.tv_message_details_time)
    TextView tv_time;
    @BindView(R.id.tv_message_details_title)
    TextView tv_title;
    @BindView(R.id.tv_message_details_content)
    TextView tv_content;


    @Override
    public int showEmpty() {
        return R.layout.activity_message_details;
    }

    @Override
    public void onFinish2() {
        setTitle(R.string.details);
        // Missing or empty JSON skips all the work below, leaving the three views as the layout
        // defines them.
        String json_msg_bean = this.getIntent().getStringExtra("parent_bean");
        // Defaults to 0 when the extra is absent, which leads to the content-only branch below.
        int index = this.getIntent().getIntExtra("parent_id", 0);
        Logger.debug("index=" + index);
        if (!TextUtils.isEmpty(json_msg_bean)) {
            MessageBean message_bean = JSONObject.parseObject(json_msg_bean, MessageBean.class);
            if (message_bean != null) {
                Logger.info("bean=" + message_bean);
                // An empty creation time leaves the time view unchanged rather than clearing it.
                if (!TextUtils.isEmpty(message_bean.createtime)) {
                    tv_time.setText(message_bean.createtime);
                }
                if (index == 1) {
                    // Empty title or content fields are shown as empty text instead of being
                    // skipped.
                    tv_title.setText(TextUtils.isEmpty(message_bean.title) ? "" : message_bean.title);
                    tv_content.setText(TextUtils.isEmpty(message_bean.content) ? "" : message_bean.content);
                    tv_content.setVisibility(View.VISIBLE);
                } else {
                    // only the content is shown, as the title
                    tv_title.setText(TextUtils.isEmpty(message_bean.content) ? "" : message_bean.content);
                    tv_content.setVisibility(View.GONE);
                }

            }
        }


    }
}
