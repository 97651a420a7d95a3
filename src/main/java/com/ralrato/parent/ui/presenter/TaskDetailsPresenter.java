/*
 * Pages through a student's practice list and loads the reading notes for one book, routing
 * replies to a TaskDetailsContract.View2 by request code. Practice pages use code 37 for page 1
 * and 38 for later pages, both parsed as TaskDetailsBean for showTaskDetails or
 * showMoreTaskDetails. Notes use code 39 and are parsed as ReadNoteBean for showReadNote. Failures
 * are logged and forwarded with their code.
 */
package com.ralrato.parent.ui.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.ralrato.parent.bean.ReadNoteBean;
import com.ralrato.parent.bean.TaskDetailsBean;
import com.ralrato.parent.callback.ResultCallback;
import com.ralrato.parent.configure.BasePresenter;
import com.ralrato.parent.configure.ParentApi;
import com.ralrato.parent.configure.RequestHelper;
import com.ralrato.parent.ui.contract.TaskDetailsContract;
import com.ralrato.parent.utils.log.Logger;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import rx.Observable;

/**
 * @描述 学习任务详情
 */
public class TaskDetailsPresenter extends BasePresenter implements ResultCallback, TaskDetailsContract.Presenter {

    private TaskDetailsContract.View2 view;

    public TaskDetailsPresenter(Context context, TaskDetailsContract.View2 view2) {
        super(context);
        view = view2;
    }

    @Override
    protected ResultCallback getView() {
        return this;
    }

    @Override
    public void submitTask(int currentPage, int pageSize, String stuUserId, int isEnd, int loadingFlag) {
        Map<String, Object> params = new HashMap<>();
        params.put("currentPage", currentPage);
        params.put("pageSize", pageSize);
        params.put("stuUserId", stuUserId);
        // The server receives isEnd minus one: a caller passing 1 sends 0, passing 2 sends 1, and
        // passing 0 sends -1.
        params.put("isEnd", isEnd - 1);
        RequestHelper.addCommonParams(params);
        // The code and flag are picked inline: currentPage 1 gives 37 and any other page gives 38,
        // while the flag is true only for loadingFlag 0.
        requestData(provide(ParentApi.class).getPracticeList(params), currentPage == 1 ? 37 : 38, loadingFlag == 0);
    }

    @Override
    public void loadTasks(int bookId, int onlyNotes, String stuUserId) {
        // Requests getStuNotesListByBookId with the book id, the onlyNotes value and the student
        // id, and the reply returns as code 39.
        Map<String, Object> params = new HashMap<>();
        params.put("bookId", bookId);
        params.put("onlyNotes", onlyNotes);
        params.put("stuUserId", stuUserId);
        RequestHelper.addCommonParams(params);
        Observable<ResponseBody> observable = provide(ParentApi.class).getStuNotesListByBookId(params);
        requestData(observable, 39, true);
    }

    @Override
    public void onSuccess(int requestCode, String result) {
        // Codes 37 and 38 share the bean type, and only the view method they call differs.
        switch (requestCode) {
            case 37:
                TaskDetailsBean taskDetailsBeanInit = JSONObject.parseObject(result, TaskDetailsBean.class);
                view.showTaskDetails(taskDetailsBeanInit);
                break;
            case 38:
                TaskDetailsBean taskDetailsBeanMore = JSONObject.parseObject(result, TaskDetailsBean.class);
                view.showMoreTaskDetails(taskDetailsBeanMore);
                break;
            case 39:
                ReadNoteBean readNoteBean = JSONObject.parseObject(result, ReadNoteBean.class);
                view.showReadNote(readNoteBean);
                break;
        }
    }

    @Override
    public void onFailure(int requestCode, String errorMsg) {
        Logger.e("requestCode=" + requestCode + ",errorMsg=" + errorMsg);
        view.showError(requestCode, errorMsg);
    }

}
