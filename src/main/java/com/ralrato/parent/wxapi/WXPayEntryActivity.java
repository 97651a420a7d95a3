/*
 * Receives WeChat payment results. The SDK API object dispatches the intent that started or reused
 * this activity to onReq or onResp, which log the outcome and close the activity.
 */
package com.ralrato.parent.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.ralrato.parent.event.CommentMeta;
import com.ralrato.parent.ui.activity.BaseDialogActivity;
import com.ralrato.parent.utils.log.Logger;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends BaseDialogActivity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // onNewIntent reuses this object, which works because onCreate always runs first for a new
        // instance.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent current for a reused activity before the new intent is
        // dispatched.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (resp.errCode == 0) {   //成功
                Logger.e("成功");
            } else {
                Logger.e("失败");
                // A failed payment posts a new CommentMeta before the activity finishes.
                EventBus.getDefault().post(new CommentMeta());

            }
        }
        // Logged for every response type, and then the activity closes whatever the outcome.
        Logger.e("微信支付结果 errCode:" + resp.errCode + "resp.getType:" + resp.getType());
        finish();
    }
}
