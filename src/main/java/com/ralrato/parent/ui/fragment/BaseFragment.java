/*
 * Base class for the app's fragments. onCreateView inflates the layout id from showEmpty and binds
 * views before calling initViews, so bound fields are ready inside it. It also registers the
 * fragment with EventBus, adds a touch listener to the host and reports analytics page start and
 * end, undoing each of these in a later lifecycle step. The host must be a BaseActivity, because
 * it is cast without a check.
 */
package com.ralrato.parent.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cc.cloudist.acplibrary.d;

import com.ralrato.parent.ViewCallback;
import com.ralrato.parent.bean.UserInfoBean;
import com.ralrato.parent.rx.RxFragment;
import com.ralrato.parent.ui.activity.BaseActivity;
import com.ralrato.parent.utils.CommonUtils;
import com.ralrato.parent.utils.log.Logger;
import com.ralrato.parentbase.common.BaseView;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description: 各个Fragment的父类
 */
public abstract class BaseFragment<T extends ViewCallback> extends RxFragment implements View.OnClickListener, BaseView {
  //每个Fragment都有自己的TAG
  protected String tag = getClass().getSimpleName();
  //每个子类Fragment持有一个Presenter对象
  protected T presenter;
  protected d loadingDialog;
  private Unbinder unbinder;
  private boolean attached = false;
  /**
   * 每个继承该类的子类Fragment必须实现的两个抽象方法
   */
  /**
   * 初始化布局文件
   *
   * @return 布局文件ID
   */
  protected abstract int showEmpty();

  /**
   * 初始化数据视图
   *
   * @param savedInstanceState 状态View
   */
  protected abstract void initViews(View contentView, ViewGroup container, Bundle savedInstanceState);

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    // Because the parent is null, the layout parameters on the layout's root element are not
    // applied.
    View contentView = inflater.inflate(showEmpty(), null);
    unbinder = ButterKnife.bind(this, contentView);
    initViews(contentView, container, savedInstanceState);
    ((BaseActivity)getActivity()).addTouchListener(touchListener);
    return contentView;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // EventBus throws if the same subscriber registers twice. The flag stops a recreated view from
    // registering again while the fragment is still attached, and onDetach clears it.
    if (!attached) {
      attached = true;
      EventBus.getDefault().register(this);
    }
  }
  @Override
  public void onResume() {
    super.onResume();
    MobclickAgent.onPageStart(getClass().getSimpleName());
  }

  @Override
  public void onPause() {
    super.onPause();
    Logger.e(tag + "->onPause");
    // Music is paused each time the fragment pauses and is stopped for good in onDestroy.
    CommonUtils.pauseMusic(getActivity());
    MobclickAgent.onPageEnd(getClass().getSimpleName());
  }

  @Override
  public void onDetach() {
    super.onDetach();
    EventBus.getDefault().unregister(this);
    attached = false;
  }
  @Override
  public void onDestroy() {
    super.onDestroy();
    unbinder.unbind();
    CommonUtils.stopMusic(getActivity());
    ((BaseActivity)getActivity()).removeTouchListener(touchListener);
  }

  @Override
  public void onClick(View v) {

  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void TranferInfo(UserInfoBean userInfo) {
  }

  @Override
  public void startActivity(Intent intent) {
    getActivity().startActivity(intent);
  }

  /**
   * Does nothing by default; this instance is added to the host in onCreateView and removed in
   * onDestroy.
   */
  protected BaseActivity.TouchListener touchListener = new BaseActivity.TouchListener() {
    @Override
    public void onTouchEvent(MotionEvent ev) {

    }
  };
}
