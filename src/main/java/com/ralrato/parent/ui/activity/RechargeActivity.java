/*
 * Shows a grid of recharge options, lets the user pick one option and a payment type, and submits
 * the order through the presenter. onFinish2 wires the views and asks the presenter for data.
 * showRechargeList fills the grid and selects the first option. The pay click calls
 * submitRecharge, and showRechargeInfo then either shows a QR-code popup or sends a WeChat pay
 * request. The fields selectedIndex, payMoney and payType carry state between the click handlers
 * and these callbacks, and a CommentMeta event from the bus shows a failure dialog.
 */
package com.ralrato.parent.ui.activity;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrato.parent.R;
import com.ralrato.parent.bean.RechargeBean;
import com.ralrato.parent.bean.RechargeInfoBean;
import com.ralrato.parent.event.CommentMeta;
import com.ralrato.parent.ui.contract.RechargeContract;
import com.ralrato.parent.ui.presenter.RechargePresenter;
import com.ralrato.parent.utils.ActivityNavigator;
import com.ralrato.parent.utils.BarcodeUtils;
import com.ralrato.parent.utils.CommonUtils;
import com.ralrato.parent.utils.ToastUtils;
import com.ralrato.parent.utils.log.Logger;
import com.ralrato.parent.widget.RechargeResultDialog;
import com.ralrato.parentbase.utils.SpUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RechargeActivity extends BaseActivity<RechargeContract.Presenter> implements RechargeContract.View2 {


    @BindView(R.id.tv_right)
    TextView tv_right;
    @BindView(R.id.img_recharge_alipay_selete)
    ImageView img_alipay;
    @BindView(R.id.img_recharge_wechat_selete)
    ImageView img_wechat;
    @BindView(R.id.rv_recharge)
    RecyclerView rv_recharge;
    @BindView(R.id.tv_recharge_money)
    TextView tv_money;
    @BindView(R.id.tv_recharge_message_other)
    TextView tv_other;
    @BindView(R.id.tv_recharge_money_not_message)
    TextView tv_no_recharge_message;
    @BindView(R.id.tv_recharge_pay)
    TextView tv_pay;
    @BindView(R.id.ll_main)
    LinearLayout ll_main;

    /**
     * 1:微信  2:支付宝
     */
    private int payType = 1;

    /**
     * 选中的下标
     */
    private int selectedIndex = 0;


    private RechargeAdapter rechargeAdapter;

    /**
     * Created lazily, either on the first WeChat pay click or in showRechargeInfo, whichever runs
     * first.
     */
    private IWXAPI wxApi;


    /**
     * 是否已安装微信
     */
    private boolean weChatInstalled = false;

    private String deviceId;

    private PopupWindow qrPopup;

    /**
     * Amount of the current selection in the unit that is divided by 100 for display; it is passed
     * to the QR popup so the popup shows the amount being paid.
     */
    private int payMoney;

    @Override
    public int showEmpty() {
        return R.layout.activity_recharge;
    }

    @Override
    public void onFinish2() {
        // The presenter must exist before loadRechargeInfo is called at the end of this method.
        presenter = new RechargePresenter(this, this);
        setTitle(R.string.recharge);
        // 充值记录
        tv_right.setText(R.string.recharge_record);
        String messageStr = "2.充值到账可能有时间延迟，若扣款后1小时以上仍未到账，请致电我们的客服：400-123-4567";
        // The link span covers the range from messageStr.length() - numberStr.length() to the end,
        // so the number must stay the exact suffix of messageStr.
        String numberStr = "400-123-4567";
        // 将末尾的客服电话设为可点击的链接
        tv_other.setText(CommonUtils.applyLinkSpan(this, messageStr, numberStr, messageStr.length() - numberStr.length(), messageStr.length()));
        //TextView添加MovementMethod
        tv_other.setMovementMethod(LinkMovementMethod.getInstance());

        // A transparent highlight keeps LinkMovementMethod from painting a coloured background
        // over the tapped link.
        tv_other.setHighlightColor(Color.TRANSPARENT);
        // 设置支付宝默认选中
        img_alipay.setSelected(true);
        rechargeAdapter = new RechargeAdapter();
        CommonUtils.setupGridList(this, rv_recharge, 3, R.color.translucent, 0);
        rv_recharge.setAdapter(rechargeAdapter);
        rechargeAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Tapping the item that is already selected does nothing.
            if (selectedIndex != position) {
                ((RechargeBean) adapter.getData().get(selectedIndex)).isSelete = false;
                selectedIndex = position;
                RechargeBean bean = (RechargeBean) adapter.getData().get(selectedIndex);
                bean.isSelete = true;
                payMoney = bean.money;
                // The amount label is only refreshed for positive amounts; payMoney is updated
                // either way.
                if (bean.money > 0) {
                    tv_money.setText("充值金额:" + CommonUtils.formatTwoDecimal(bean.money / 100) + "元");
                }
                // A full refresh redraws both the newly selected item and the one that was just
                // cleared.
                adapter.notifyDataSetChanged();
            }
        });
        img_wechat.setSelected(true);
        // 微信选择框不可点击
        img_wechat.setEnabled(false);
        // Read once here and sent with every submitRecharge call.
        deviceId = SpUtils.getDeviceId(this);
        presenter.loadRechargeInfo();
    }


    @OnClick({R.id.img_recharge_alipay_selete, R.id.img_recharge_wechat_selete, R.id.tv_recharge_pay, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_recharge_alipay_selete://支付宝选择框
                img_alipay.setSelected(true);
                img_wechat.setSelected(false);
                payType = 2;
                break;
            case R.id.img_recharge_wechat_selete://微信选择框
                img_alipay.setSelected(false);
                img_wechat.setSelected(true);
                payType = 1;
                break;
            case R.id.tv_recharge_pay://充值
                // Relies on a non-empty list; showRechargeList disables the pay button when the
                // list is empty.
                RechargeBean bean = rechargeAdapter.getData().get(selectedIndex);
                if (payType == 1) {
                    wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
                    // The SDK check needs WeChat to be installed and to report a pay API level at
                    // least as high as the SDK's pay constant.
                    if (wxApi.isWXAppInstalled() && wxApi.getWXAppSupportAPI() >= com.tencent.mm.opensdk.constants.Build.PAY_SUPPORTED_SDK_INT) {
                        weChatInstalled = true;
                        Logger.e("type =1  isInstallWeChat = true");
                        presenter.submitRecharge(deviceId, payType, bean.index, bean.money, 2);
                    } else {
                        //遍历本地已安装应用，查找微信
                        PackageManager pm = getPackageManager();
                        List<PackageInfo> pinfo = pm.getInstalledPackages(0);
                        if (pinfo != null) {
                            for (int i = 0; i < pinfo.size(); i++) {
                                String pn = pinfo.get(i).packageName;
                                if (TextUtils.equals("com.tencent.mm", pn)) {
                                    weChatInstalled = true;
                                    break;
                                }
                            }
                        }
                        if (weChatInstalled) {
                            presenter.submitRecharge(deviceId, payType, bean.index, bean.money, 2);
                            Logger.e("isInstallWeChat = true");
                        } else {
                            // The last argument is 1 only when WeChat was chosen and was not
                            // found; every other path passes 2.
                            presenter.submitRecharge(deviceId, payType, bean.index, bean.money, 1);
                            Logger.e("isInstallWeChat = false");
                        }
                    }
                } else {
                    presenter.submitRecharge(deviceId, payType, bean.index, bean.money, 2);
                    Logger.e("type =2  isInstallWeChat = false ");
                }
                break;
            case R.id.tv_right://充值记录
                ActivityNavigator.startActivity(this, RechargeRecordActivity.class);
                break;
        }
    }

    @Override
    public void showRechargeList(List<RechargeBean> list) {
        Logger.e("获取充值列表成功");
        // The pay button is enabled only when at least one option exists. For example, a first
        // item with money 3000 sets payMoney to 3000, and the label formats 3000 / 100.
        if (list != null && list.size() >= 1) {
            tv_pay.setEnabled(true);
            payMoney = list.get(0).money;
            tv_money.setText("充值金额:" + CommonUtils.formatTwoDecimal(payMoney / 100) + "元");
            list.get(0).isSelete = true;
            rechargeAdapter.setNewData(list);
        } else {
            // 无列表
            tv_pay.setEnabled(false);
            // setEmptyView with a layout id inflates into the adapter's bound RecyclerView, so the
            // adapter is bound first.
            rechargeAdapter.bindToRecyclerView(rv_recharge);
            rechargeAdapter.setEmptyView(R.layout.layout_empty_layout);
        }
    }


    @Override
    public void showRechargeInfo(RechargeInfoBean bean) {
        Logger.e("获取充值信息成功");
        // Branches on the payType current at callback time, so changing the selector before the
        // response arrives changes the branch taken.
        if (payType == 1) {
            if (wxApi == null) {
                wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
            }
            if (bean == null) {
                Logger.e("infoBean is null");
                ToastUtils.showStringRes(R.string.error_data);
            } else {
                Logger.e(bean.toString());
                // A non-empty codeUrl takes priority. Only when it is empty are the prepay fields
                // used to build a PayReq.
                if (!TextUtils.isEmpty(bean.codeUrl)) {
                    // 生成二维码
                    Logger.e("生成二维码");
                    showQrCodePopup(payMoney, bean.codeUrl);
                } else {
                    // 调起微信支付
                    Logger.e("起调微信支付");
                    // The app is registered with the WeChat API before the request is sent.
                    wxApi.registerApp("YOUR_WECHAT_APP_ID");
                    PayReq req = new PayReq();
                    req.appId = "YOUR_WECHAT_APP_ID";
                    req.partnerId = bean.partnerid;
                    req.prepayId = bean.prepayid;
                    req.nonceStr = bean.noncestr;
                    req.timeStamp = bean.timestamp;
                    req.packageValue = "Sign=WXPay";
                    req.sign = bean.sign;
                    wxApi.sendReq(req);
                }
            }
        } else {
            Logger.e("支付宝支付结果");
        }
    }

    /**
     * 使用二维码
     */

    private void showQrCodePopup(int money, String url) {
        View view = getLayoutInflater().inflate(R.layout.pop_wx_qr_code_layout, null);
        qrPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Setting a background drawable lets the focusable popup be dismissed by touching outside
        // it or pressing back.
        qrPopup.setBackgroundDrawable(new ColorDrawable());
        qrPopup.showAtLocation(ll_main,
                Gravity.CENTER, 0, 10);
        WeakReference<Activity> weakReference = new WeakReference<>(this);
        CommonUtils.animateWindowAlpha(weakReference.get(), 1.0f, 0.65f);
        qrPopup.setOnDismissListener(() -> CommonUtils.animateWindowAlpha(weakReference.get(), 0.65f, 1.0f));
        TextView tv_money = (TextView) view.findViewById(R.id.tv_pop_wx_qr_code_money);
        ImageView qr = (ImageView) view.findViewById(R.id.img_pop_wx_qr_code_main);
        Bitmap bitmap = BarcodeUtils.createQrCodeBitmap(url, 150, 150);
        qr.setImageBitmap(bitmap);
        if (money > 0) {
            tv_money.setText("￥" + (double) money / 100 + "元");
        }
    }


    /**
     * 购买失败
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RechargeFail(CommentMeta commentMeta) {
        new RechargeResultDialog.RechargeResultDialogBuilder(this)
                .setMessage("购买失败")
                .setResult("已取消支付")
                .setConfirmButton("关闭", dialog -> {
                    dialog.dismiss();
                })
                .setCanceledOnTouchOutside4(true)
                .create()
                .show();
    }


    /**
     * Starts with an empty list; the data is replaced by setNewData in showRechargeList.
     */
    private class RechargeAdapter extends BaseQuickAdapter<RechargeBean, BaseViewHolder> {

        public RechargeAdapter() {
            super(R.layout.item_recharge_layout, new ArrayList<RechargeBean>());
        }

        @Override
        protected void convert(BaseViewHolder helper, RechargeBean item) {
            bindItem(helper, item);
        }

        protected void bindItem(BaseViewHolder helper, RechargeBean item) {
            ImageView img_present = (ImageView) helper.getView(R.id.img_item_recharge_present);
            TextView tv_money = (TextView) helper.getView(R.id.tv_item_recharge_money);
            TextView tv_give_coin = (TextView) helper.getView(R.id.tv_item_recharge_give_coin);

            // Amounts of 100 or more use integer division, so 200 shows "2元". Smaller amounts use
            // double division, so 50 shows "0.5元".
            if (item.money >= 100) {
                // 整数
                tv_money.setText(item.money / 100 + "元");
            } else {
                // 小数
                tv_money.setText((double) item.money / 100 + "元");
            }

            tv_money.setSelected(item.isSelete);

            // The bonus text and gift icon are shown only for a positive freeCoin, and are hidden
            // otherwise so recycled rows don't keep stale values.
            if (item.freeCoin > 0) {
                tv_give_coin.setText("送" + item.freeCoin + "柠檬币");
                tv_give_coin.setVisibility(View.VISIBLE);
                tv_give_coin.setSelected(item.isSelete);
                img_present.setVisibility(View.VISIBLE);
            } else {
                tv_give_coin.setVisibility(View.GONE);
                img_present.setVisibility(View.GONE);
            }
            // The selection state drives the background, money and bonus text through their
            // selected drawables and colours.
            helper.getView(R.id.cl_item_recharge_bg).setSelected(item.isSelete);
        }


    }

}
