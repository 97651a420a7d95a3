/*
 * Receives WeChat SDK callbacks through the Umeng WXCallbackActivity base. A show-message request
 * relaunches this app, and payment responses are logged, with a toast on success. Any other
 * response goes to the base class. Both onReq and onResp call finish as their last step, so every
 * callback ends this activity.
 */
package com.ralrato.parent.wxapi;

import android.content.Intent;

import com.ralrato.parent.utils.ToastUtils;
import com.ralrato.parent.utils.log.Logger;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

    public void handleGetMessage(WXMediaMessage mediaMessage) {
        if (mediaMessage != null) {
            // Opens this app through its launcher intent when a message comes in.
            Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
            startActivity(intent);

            Logger.e("onGetMessageFromWXReq");
        }
    }

    public void handleShowMessage(WXMediaMessage mediaMessage) {
        if (mediaMessage != null && mediaMessage.mediaObject != null
                && (mediaMessage.mediaObject instanceof WXAppExtendObject)) {
            WXAppExtendObject appdata = (WXAppExtendObject) mediaMessage.mediaObject;

            Logger.e("onShowMessageFromWXReq");
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        Logger.e("onReq");
        if (baseReq instanceof ShowMessageFromWX.Req) {
            handleGetMessage(((ShowMessageFromWX.Req) baseReq).message);
        }
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // errCode 0 means success; only that case shows a toast, and any other code is only
        // logged.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (resp.errCode == 0) {
                Logger.e("成功");
                ToastUtils.showMessage("支付成功");

            } else {
                Logger.e("失败");
            }
        } else {
            // Non-payment responses keep the base class handling, and are still logged below
            // before finishing.
            super.onResp(resp);

        }
        Logger.e("微信回调结果 errCode:" + resp.errCode + "，resp.getType:" + resp.getType());
        finish();
    }

}
