/*
 * Base for presenters: it runs Rx requests off the main thread, turns each server reply into a
 * success or failure callback on the view, and manages one shared loading dialog. Both request
 * methods turn the reply into ResMsg and branch on errcode: 0 succeeds, 3 sends the user back to
 * login, and 5 shows a dialog. Other codes fail, except that requestDataWithBean treats a
 * non-empty retobj as success. Results pass through logEvent, which calls getView().onSuccess or
 * onFailure with the request code. Every subscription joins one CompositeSubscription, which
 * hideLoading cancels in bulk; context is cast to Activity on errcode 3, so it must be an Activity
 * whenever that code can arrive.
 */
package com.ralrato.parent.configure;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.ralrato.parent.ActivityStack;
import com.ralrato.parent.R;
import com.ralrato.parent.ViewCallback;
import com.ralrato.parent.bean.BaseSerializable;
import com.ralrato.parent.bean.LoginInfo;
import com.ralrato.parent.bean.ResMsg;
import com.ralrato.parent.callback.ActionCallback;
import com.ralrato.parent.callback.EventLogger;
import com.ralrato.parent.callback.ResultCallback;
import com.ralrato.parent.network.RetrofitClient;
import com.ralrato.parent.rx.RetryWithDelay;
import com.ralrato.parent.ui.activity.user.LoginActivity;
import com.ralrato.parent.utils.ActivityNavigator;
import com.ralrato.parent.utils.CommonUtils;
import com.ralrato.parent.utils.ResponseParser;
import com.ralrato.parent.utils.ToastUtils;
import com.ralrato.parent.utils.log.Logger;
import com.ralrato.parent.widget.PromptDialog;
import com.ralrato.parentbase.utils.NetworkUtils;
import com.ralrato.parentbase.utils.SpUtils;

import okhttp3.ResponseBody;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 *  presenter基类
 */
public abstract class BasePresenter implements EventLogger, ViewCallback, RequestCodes {

    /** 日志的tag */
    protected final String tag = getClass().getName();
    /**
     * Used for the network check, toasts, dialogs and navigation; on errcode 3 it is cast to
     * Activity and finished.
     */
    public Context context;
    /**
     * Collects every request's subscription so that hideLoading can cancel them together; it is
     * set to null once that happens.
     */
    private CompositeSubscription subscriptions;
    /**
     * The loading dialog, created lazily by showEmpty and reused for every later request.
     */
    private ActionCallback loadingView;
    public BasePresenter(Context context) {
        this.context = context;
        subscriptions=new CompositeSubscription();
    }

    /**
     * Delegates to the RetrofitClient singleton to build a service for the given interface.
     */
    @Override
    public <T> T provide(Class<T> clazz) {
        return RetrofitClient.getInstance().createService(clazz);
    }

    /**
     * Empty here, so the showLoading call at the end of logEvent does nothing unless a subclass
     * overrides it.
     */
    @Override
    public void showLoading() {
    }

    @Override
    public void showError(Throwable t) {
        Logger.error("[onFail message:] " + t.getMessage());
        // Reports the error to the view as failure code 103 with the throwable's message.
        getView().onFailure(103,t.getMessage());
    }

    @Override
    public void hideLoading() {
        // The null check makes this a one-time teardown: it cancels all pending requests, drops
        // the set and hides the dialog, and repeat calls do nothing.
        if(subscriptions!=null){
            Logger.error("BasePresentersImpl [onDestroy]");
            subscriptions.unsubscribe();
            subscriptions=null;
            onFinish2();
        }

    }


    /**
     * 获取视图
     */
    protected abstract ResultCallback getView();

    /**
     * 请求数据,返回结果解析为ResMsg后回调
     * @param observable 请求
     * @param requestCode 请求码
     * @param showLoading 是否显示等待框
     */
    @Override
    public void requestData(Observable observable, final int requestCode, final boolean showLoading) {
        // retryWhen with RetryWithDelay decides whether to resubscribe after an error. Any error
        // that remains is turned by onErrorReturn into a single null item, so upstream failures
        // reach onNext as null rather than onError.
        Subscription subscription = observable.retryWhen(new RetryWithDelay(3, 10000))
                .onErrorReturn(new Func1() {

                    @Override
                    public Object call(Object o) {
                        return null;
                    }
                }).
                        subscribeOn(Schedulers.io()).
                        unsubscribeOn(Schedulers.io()).
                        observeOn(AndroidSchedulers.mainThread()).
                        subscribe(new Subscriber<ResponseBody>() {
                            // onStart runs on the subscribing thread before the request starts;
                            // the other callbacks run on the main thread because of observeOn.
                            @Override
                            public void onStart() {
                                super.onStart();
                                // Without a network this only shows a toast and calls onCompleted,
                                // which hides the dialog when showLoading is set; the subscription
                                // itself is not cancelled.
                                if(!NetworkUtils.isNetworkAvailable(context)){
                                    ToastUtils.showMessage("当前网络不可用,请检查网络情况");
                                    onCompleted();
                                }else {
                                    if (showLoading){
                                        showEmpty();
                                    }

                                }
                            }

                            @Override
                            public void onCompleted() {
                                Logger.debug("[onCompleted] isUnsubscribed :" + isUnsubscribed());
                                // Hides the dialog only when this request showed one and
                                // hideLoading has not cancelled it.
                                if (showLoading&&!isUnsubscribed()){
                                    onFinish2();
                                }
                            }

                            @Override
                            public void onError(Throwable t) {
                                // Unlike requestDataWithBean, this path does not hide the loading
                                // dialog before reporting.
                                showError(t);
                            }

                            @Override
                            public void onNext(ResponseBody responseBody) {
                                Logger.debug("[onNext]");
                                if (isUnsubscribed()) {
                                    return;
                                }
                                // A null body is what onErrorReturn emits after a failed request,
                                // so it becomes failure 103 for this requestCode.
                                if (responseBody == null) {
                                    logEvent(103,requestCode,"返回结果异常");
                                    return;
                                }
                                try {
                                    // The body stream is read once here, and fastjson parses it
                                    // into ResMsg with errcode, errmsg and retobj.
                                    ResMsg rm = JSONObject.parseObject(responseBody.string(), ResMsg.class);
                                    if (rm == null){
                                        logEvent(103,requestCode,"返回结果异常");
                                        return;
                                    }
                                    // errorDetail stays empty when the server sends no errmsg, so
                                    // the view receives an empty failure message rather than null.
                                    String errorDetail="";
                                    if(!TextUtils.isEmpty(rm.errmsg)){
                                        errorDetail=rm.errmsg;
                                    }
                                    // Example: a reply with errcode 0 and retobj "{...}" for
                                    // requestCode 12 ends, through logEvent, in
                                    // getView().onSuccess(12, "{...}").
                                    if (rm.errcode == 0) {
                                         logEvent(102, requestCode, rm.retobj);
                                    } else if (rm.errcode == 3) {
                                        // errcode 3 ends the session: it shows the notice, opens
                                        // LoginActivity, clears stored preferences, closes all
                                        // activities except LoginActivity, clears the user info
                                        // and finishes the current one. The view gets no callback.
                                        ToastUtils.showStringRes(R.string.login_info_out);
                                        ActivityNavigator.startActivity(context, LoginActivity.class);
                                        SpUtils.clear(context);
                                        ActivityStack.getInstance().finishOtherActivities(LoginActivity.class);
                                        LoginInfo.getInstance().setUserInfo(null);
                                        ((Activity)context).finish();
                                    } else if (rm.errcode == 5) {
                                        // errcode 5 shows a one-button dialog and also reports
                                        // failure with the server message.
                                        new PromptDialog.PromptDialogBuilder(context)
                                                .setTitle(R.string.not_join_class_message)
                                                .setFirstButton(R.string.confirm, (dialog, which) -> {
                                                    dialog.dismiss();
                                                })
                                                .create().show();
                                        logEvent(103,requestCode,errorDetail);
                                    } else {
                                        //其他errcode都按请求失败处理
                                        logEvent(103,requestCode, errorDetail);
                                    }
                                } catch (Exception e) {
                                    // Read or parse failures are reported as failure 103 with the
                                    // exception message.
                                    e.printStackTrace();
                                    logEvent(103,requestCode,e.getMessage());
                                }

                            }
                        });
        // Registering the subscription lets hideLoading cancel it if the presenter is torn down
        // first.
        subscriptions.add(subscription);
    }

    /**
     * 请求的返回结果封装成一个bean,通常用来解析json格式的数据
     * @param observable 请求
     * @param requestCode 请求码
     * @param showLoading 是否显示等待框
     * @param clazz 解析的bean类型
     */
    @Override
    public void requestDataWithBean(Observable observable, final int requestCode, final boolean showLoading, final Class<? extends BaseSerializable
            > clazz, final Object ...objects) {
        // ResponseParser builds the ResMsg stream from the raw request using clazz and objects;
        // threading and registration follow the same scheme as requestData.
        Subscription subscription = ResponseParser.parseResponse(observable, clazz,objects)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResMsg>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        if(!NetworkUtils.isNetworkAvailable(context)){
                            Toast.makeText(context,"当前网络不可用,请检查网络情况",Toast.LENGTH_SHORT).show();
                            onCompleted();
                        }else {
                            if (showLoading){
                                showEmpty();
                            }

                        }
                    }

                    @Override
                    public void onCompleted() {
                        Logger.debug("[onCompleted] isUnsubscribed :" + isUnsubscribed());
                        if (showLoading&&!isUnsubscribed()){
                            onFinish2();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // clazz may be null; it only labels the log line.
                        if (clazz != null) {
                            Logger.error(clazz.getSimpleName() + "==>[onError] 异常了");
                        } else {
                            Logger.error("[onError] 异常了");
                        }
                        // This path hides the dialog before reporting the error through showError.
                        if (showLoading) {
                            onFinish2();
                        }
                        showError(t);
                    }

                    @Override
                    public void onNext(ResMsg rm) {
                        Logger.debug("[onNext] ");
                        //判断是否取消订阅
                        boolean isUnsubscribed = isUnsubscribed();
                        try {
                            if (!isUnsubscribed) {
                                // A null message gets a more specific text when the device is
                                // offline, and the generic failure text otherwise.
                                if (rm == null) {
                                    if (!NetworkUtils.isNetworkAvailable(context)){
                                        logEvent(103,requestCode,"当前网络不可用,请检查网络情况");
                                    }else {
                                        logEvent(103,requestCode,"返回结果异常");
                                    }
                                } else {
                                    String errorDetail="";
                                    if(!TextUtils.isEmpty(rm.errmsg)){
                                        errorDetail=rm.errmsg;
                                    }
                                    if (rm.errcode == 0) {
                                        logEvent(102, requestCode, rm.retobj);
                                    } else if (rm.errcode == 3) {
                                        ToastUtils.showStringRes(R.string.login_info_out);
                                        ActivityNavigator.startActivity(context, LoginActivity.class);
                                        SpUtils.clear(context);
                                        ActivityStack.getInstance().finishOtherActivities(LoginActivity.class);
                                        LoginInfo.getInstance().setUserInfo(null);
                                        ((Activity) context).finish();
                                    } else if (rm.errcode == 5) {//家长服务号已经解绑班级
                                        new PromptDialog.PromptDialogBuilder(context)
                                                .setTitle(R.string.not_join_class_message)
                                                .setFirstButton(R.string.confirm, (dialog, which) -> {
                                                    dialog.dismiss();
                                                })
                                                .create().show();
                                        logEvent(103,requestCode,errorDetail);
                                    } else {
                                        //errcode不等于0但retobj有数据时按成功处理
                                        if (!TextUtils.isEmpty(rm.retobj)) {
                                            logEvent(102, requestCode, rm.retobj);
                                            return;
                                        }
                                        //其他情况按请求失败处理
                                        logEvent(103,requestCode, errorDetail);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // Exceptions here are only printed: the view gets neither success nor
                            // failure, and a shown dialog is hidden only if onCompleted later
                            // runs.
                            e.printStackTrace();
                        }
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void logFlag(boolean flag, Object ...objects) {
    }

    /**
     * Routes outcomes to the view: objects[0] is the request code, parsed back from its string
     * form, and objects[1] is the payload. Action 102 calls onSuccess, passing an empty string for
     * an empty payload. Any other action calls onFailure, which needs a non-null objects[1].
     */
    @Override
    public void logEvent(int action, Object ...objects) {
        if (action==102){
            getView().onSuccess(Integer.valueOf(objects[0].toString()), CommonUtils.isEmptyValue(objects[1])?"":objects[1].toString());
        }else {
            getView().onFailure(Integer.valueOf(objects[0].toString()),objects[1].toString());
        }
        showLoading();
    }
    /** 统计计时事件*/
    @Override
    public void logTimedEvent(String eventName, float duration1, long startTime, long endTime, long deltaTime, Object... objects) {
    }
    /** 统计计时事件*/
    @Override
    public void logTimedEventEnd(String eventName, float duration1, long startTime, long endTime, long deltaTime, Object... objects) {
    }

    /**
     * 请求前显示等待框
     */
    @Override
    public void showEmpty() {
        // Each presenter creates one dialog and reuses it, so overlapping requests share it and
        // the first request to call onFinish2 stops it for all of them.
        if (loadingView==null){
            loadingView=new LoadingDialog(context);
        }
        loadingView.onStart();
    }

    /**
     * 完成后隐藏等待框
     */
    @Override
    public void onFinish2() {
        // Does nothing if showEmpty never created the dialog.
        if (loadingView!=null){
            loadingView.onStop();
        }
    }
}
