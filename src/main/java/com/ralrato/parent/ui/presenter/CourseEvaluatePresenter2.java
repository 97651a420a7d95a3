/*
 * Loads a lesson's comment list page by page. loadEvaluateList sends one request to
 * getLessonComments and picks the request code from the page number, so onSuccess can route page
 * one and later pages to different view methods. Both cases parse the body as
 * CourseEvaluateListBean. Failures are logged and passed with their code to view.showError.
 */
package com.ralrato.parent.ui.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.ralrato.parent.bean.CourseEvaluateListBean;
import com.ralrato.parent.callback.ResultCallback;
import com.ralrato.parent.configure.BasePresenter;
import com.ralrato.parent.configure.ParentApi;
import com.ralrato.parent.configure.RequestHelper;
import com.ralrato.parent.ui.contract.CourseEvaluateListContract;
import com.ralrato.parent.utils.log.Logger;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class CourseEvaluatePresenter2 extends BasePresenter implements ResultCallback, CourseEvaluateListContract.Presenter {
    private CourseEvaluateListContract.View2 view;

    public CourseEvaluatePresenter2(Context context, CourseEvaluateListContract.View2 view) {
        super(context);
        this.view = view;
    }

    /**
     * Returning this makes BasePresenter deliver results to this presenter's onSuccess and
     * onFailure.
     */
    @Override
    protected ResultCallback getView() {
        return this;
    }

    @Override
    public void onSuccess(int requestCode, String result) {
        switch (requestCode) {
            case 102:
                //加载评价列表数据
                CourseEvaluateListBean listBean = JSONObject.parseObject(result, CourseEvaluateListBean.class);
                view.showEvaluateList(listBean);
                break;
            // Code 103 is used for every page after the first; see loadEvaluateList.
            case 103:
                //加载更多评价列表数据
                CourseEvaluateListBean moreListBean = JSONObject.parseObject(result, CourseEvaluateListBean.class);
                view.showMoreEvaluates(moreListBean);
                break;
        }
    }


    @Override
    public void onFailure(int requestCode, String result) {
        Logger.e("requestCode=" + requestCode + ",errorMsg=" + result);
        // Passing requestCode lets the view tell a failed first load (102) from a failed later
        // page (103).
        view.showError(requestCode, result);
    }

    /**
     * 加载课程评价列表
     */
    @Override
    public void loadEvaluateList(int recodeStuId, int recodeAid, String recode_deal_state, int recode_entsid, String childUserId) {
        Map<String, Object> map = new HashMap<>();
        // Arguments map to keys by position, not by name: recode_entsid is lessonId, recodeStuId
        // is currentPage, recodeAid is pageSize, childUserId is filter and recode_deal_state is
        // userId.
        map.put("lessonId", recode_entsid);
        map.put("currentPage", recodeStuId);
        map.put("pageSize", recodeAid);
        map.put("filter", childUserId);
        map.put("userId", recode_deal_state);
        RequestHelper.addCommonParams(map);
        Observable observable = provide(ParentApi.class).getLessonComments(map);
        // Example: currentPage 1 goes out with code 102 and flag true and lands in
        // showEvaluateList. currentPage 3 goes out with code 103 and flag false and lands in
        // showMoreEvaluates.
        if (recodeStuId == 1) {
            requestData(observable, 102, true);
        } else {
            requestData(observable, 103, false);
        }
    }
}
