/*
 * Contract a screen implements so that shared code can show loading, error and empty states and
 * start observable requests, each tagged by an int code.
 */
package com.ralrato.parent;

import com.ralrato.parent.bean.BaseSerializable;

import rx.Observable;

public interface ViewCallback {

    void showLoading();

    void showError(Throwable throwable);

    void requestData(Observable observable, int what, boolean dialog);

    void requestDataWithBean(Observable observable, int what, boolean dialog, Class<? extends BaseSerializable> data, Object... args);

    void hideLoading();

    <T> T provide(Class<T> cls);

    void showEmpty();

    void onFinish2();
}
