/*
 * Shows a paged list of reading tasks for one user in three row layouts chosen by task type.
 * Type-1 rows can play their recordings inline, and type-2 rows open a popup of notes. initViews
 * builds the presenter and list and asks for page 1. Refresh and load-more ask for further pages,
 * and the contract callbacks replace the rows, append them, or roll back. helperIndex (the task
 * row) and readIndex (the recording within it) mark the current recording. Click handlers, the
 * media-complete receiver and isMarkedPlaying all read and write those two fields. The receiver is
 * registered in initViews and unregistered in onDestroy.
 */
package com.ralrato.parent.ui.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.ralrato.parent.R;
import com.ralrato.parent.bean.NoteBean;
import com.ralrato.parent.bean.PlayBean;
import com.ralrato.parent.bean.ReadNoteBean;
import com.ralrato.parent.bean.ReadTaskBean;
import com.ralrato.parent.bean.TaskDetailsBean;
import com.ralrato.parent.ui.activity.TaskScheduleActivity;
import com.ralrato.parent.ui.contract.TaskDetailsContract;
import com.ralrato.parent.ui.presenter.TaskDetailsPresenter;
import com.ralrato.parent.utils.ActivityNavigator;
import com.ralrato.parent.utils.CommonUtils;
import com.ralrato.parent.utils.DateUtils;
import com.ralrato.parent.utils.ImageLoader;
import com.ralrato.parent.utils.ToastUtils;
import com.ralrato.parent.utils.log.Logger;
import com.ralrato.parentbase.utils.SpUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Acts as the swipe-refresh listener, the adapter's load-more listener and the View2 side of the
 * task contract. The presenter field it inherits is assigned in initViews before any request is
 * made.
 */
public class TaskDetailsFragment extends BaseFragment<TaskDetailsContract.Presenter> implements
        SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener,
        TaskDetailsContract.View2 {

    @BindView(R.id.sr_task_details)
    SwipeRefreshLayout sr_task;
    @BindView(R.id.rv_task_details)
    RecyclerView rv_task;
    /**
     * Anchor view under which the notes popup is dropped down.
     */
    @BindView(R.id.view_task_details)
    View view_task;

    /**
     * pageIndex is 1-based and moves up by one per load-more, down by one when that load fails.
     * pageSize also marks the last page. readType is set by setReadType, sent with every task
     * request and picks the playing flag. noteStart stays 0 in this class. Both indexes start at
     * 0, so row 0, recording 0 is the initial current recording.
     */
    private int pageIndex = 1,pageSize = 10,readType,noteStart = 0,readIndex = 0,helperIndex = 0;
    private TaskAdapter taskAdapter;
    private NoteAdapter noteAdapter;
    /**
     * A new popup is built and stored each time showNotePopup runs.
     */
    private PopupWindow notePopup;
    /**
     * Set when playback starts: flag 1 when readType is 1, flag 2 otherwise. The media receiver
     * clears the flag only after it also clears the recording's playing mark.
     */
    private boolean playingFlag1 = false,playingFlag2 = false;
    private String userId;
    private CountDownTimer countDownTimer;

    @Override
    protected int showEmpty() {
        return R.layout.fragment_task_details;
    }

    @Override
    protected void initViews(View view, ViewGroup container, Bundle savedInstanceState) {
        // Created before the first submitTask call, which depends on it.
        presenter = new TaskDetailsPresenter(getActivity(),this);
        sr_task.setColorSchemeResources(R.color.colorPrimary);
        sr_task.setOnRefreshListener(this);
        CommonUtils.setupVerticalListWithSpacing(getActivity(),rv_task,R.color.translucent,0);
        taskAdapter = new TaskAdapter();
        rv_task.setAdapter(taskAdapter);
        taskAdapter.setOnLoadMoreListener(this,rv_task);
        // Stops the adapter from asking for more pages when the first page does not fill the
        // screen.
        taskAdapter.disableLoadMoreIfNotFullPage(rv_task);
        // Type 1 toggles its recordings list, type 2 opens the notes popup, and type 3
        // passes the whole bean as JSON to the schedule screen.
        taskAdapter.setOnItemClickListener((adapter,view1,position) -> {
            // Cast needed because the listener receives the adapter in its generic form.
            ReadTaskBean taskBean = (ReadTaskBean)adapter.getData().get(position);
            if(taskBean.type == 1){
                // Type-1 rows without recordings ignore the click.
                if(taskBean.recordList == null || taskBean.recordList.size() < 1){
                    return;
                }
                // showPlay is inverted in bindTask: true hides the recordings list and false shows
                // it. When the list is being hidden and the recording at readIndex in this row is
                // marked playing, the mark is cleared and the music is stopped.
                taskBean.showPlay = !taskBean.showPlay;
                if(taskBean.showPlay && readIndex < taskBean.recordList.size()){
                    if(taskBean.recordList.get(readIndex).status){
                        taskBean.recordList.get(readIndex).status = false;
                        CommonUtils.stopMusic(getActivity());
                    }
                }
                adapter.notifyItemChanged(position);
            }else if(taskBean.type == 3){
                // The whole bean goes across as a JSON string under the key "parent_bean".
                ActivityNavigator.startActivityWithString(getActivity(), TaskScheduleActivity.class,
                        "parent_bean",JSON.toJSONString(taskBean));
            }else if(taskBean.type == 2){
                showNotePopup(taskBean.bookId);
            }
        });
        // userId must be read before the first request, which sends it. The last argument is 0
        // here, while refresh and load-more pass 1.
        userId = SpUtils.getUserId(getActivity());
        presenter.submitTask(pageIndex,pageSize,userId,readType,0);
        // Paired with the unregister call in onDestroy.
        registerMediaReceiver();
    }

    /**
     * Only affects requests made after the call, so it must run before initViews for the first
     * page to use it.
     */
    public void setReadType(int readType){
        this.readType = readType;
    }

    @Override
    public void onRefresh() {
        // Load-more is turned off while a refresh runs so the two requests cannot overlap.
        // showTaskDetails and showError turn it back on.
        taskAdapter.setEnableLoadMore(false);
        pageIndex = 1;
        presenter.submitTask(pageIndex,pageSize,userId,readType,1);
    }

    @Override
    public void onLoadMoreRequested() {
        if(sr_task != null){
            // Swipe-refresh is disabled during a page load. showMoreTaskDetails or showError
            // enables it again.
            sr_task.setEnabled(false);
        }
        // Incremented before the request. For example, page 1 becomes 2, and a failure in
        // showError returns it to 1.
        pageIndex++;
        presenter.submitTask(pageIndex,pageSize,userId,readType,1);
    }

    @Override
    public void showTaskDetails(TaskDetailsBean taskDetailsBean) {
        Logger.e("获取作业列表成功");
        if(sr_task != null && sr_task.isRefreshing()){
            sr_task.setRefreshing(false);
        }
        // Re-enables load-more that onRefresh switched off.
        taskAdapter.setEnableLoadMore(true);
        // A null or empty result clears the current rows and shows the empty layout; otherwise the
        // list is replaced with the new rows.
        if(taskDetailsBean == null || taskDetailsBean.rows == null || taskDetailsBean.rows.size() < 1){
            taskAdapter.setNewData(new ArrayList<>());
            taskAdapter.setEmptyView(R.layout.layout_empty_layout);
        }else{
            // Rows replaced here keep whatever showPlay/showNote values they arrived with, unlike
            // appended rows.
            taskAdapter.setNewData(taskDetailsBean.rows);
        }
    }

    @Override
    public void showMoreTaskDetails(TaskDetailsBean taskDetailsBean) {
        Logger.e("获取作业列表更多成功");
        if(sr_task != null){
            sr_task.setEnabled(true);
        }
        // An empty page means there is nothing more, so the footer switches to its end state.
        if(taskDetailsBean == null || taskDetailsBean.rows == null || taskDetailsBean.rows.size() < 1){
            taskAdapter.loadMoreEnd();
        }else{
            for(ReadTaskBean readTaskBean : taskDetailsBean.rows){
                // Appended rows start with showPlay false, which bindTask treats as the recordings
                // list being visible.
                readTaskBean.showPlay = false;
                readTaskBean.showNote = false;
            }
            taskAdapter.addData(taskDetailsBean.rows);
            // A short page ends paging. For example, 7 rows against pageSize 10 ends it. A full
            // page of 10 allows another request, and if that returns nothing the empty branch
            // above ends it.
            if(taskDetailsBean.rows.size() < pageSize){
                taskAdapter.loadMoreEnd();
            }else{
                taskAdapter.loadMoreComplete();
            }
        }
    }

    @Override
    public void showError(int status, String errMsg) {
        if(sr_task != null){
            sr_task.setEnabled(true);
            if(sr_task.isRefreshing()){
                sr_task.setRefreshing(false);
            }
        }
        if(taskAdapter != null) {
            // A loading adapter means the failed request was a load-more, so the page number is
            // rolled back and the footer shows the failed state.
            if (taskAdapter.isLoading()) {
                pageIndex--;
                taskAdapter.loadMoreFail();
            }
            // Restores load-more whether the failure came from a refresh or a page load.
            taskAdapter.setEnableLoadMore(true);
        }
        ToastUtils.showMessage(errMsg);
    }

    @Override
    public void showReadNote(ReadNoteBean readNoteBean) {
        Logger.e("获取笔记列表成功");
        if(readNoteBean == null || readNoteBean.rows == null || readNoteBean.rows.size() < 1){
            // The empty case clears the existing list in place rather than swapping it out.
            noteAdapter.getData().clear();
            noteAdapter.notifyDataSetChanged();
            noteAdapter.setEmptyView(R.layout.layout_empty_layout);
        }else{
            noteAdapter.setNewData(readNoteBean.rows);
        }
    }

    @Override
    public void onDestroy() {
        // The receiver was registered on the activity, so it is unregistered from that same
        // activity.
        getActivity().unregisterReceiver(mediaReceiver);
        super.onDestroy();
    }

    /**
     * Picks the row layout from the bean's type field, with types 1, 2 and 3 mapped to their three
     * layouts.
     */
    private class TaskAdapter extends BaseQuickAdapter<ReadTaskBean, BaseViewHolder>{

        public TaskAdapter() {
            super(null);
            setMultiTypeDelegate(new MultiTypeDelegate<ReadTaskBean>() {
                @Override
                protected int getItemType(ReadTaskBean readTaskBean) {
                    return readTaskBean.type;
                }
            });
            getMultiTypeDelegate()
                    .registerItemType(1, R.layout.item_task_details_layout)
                    .registerItemType(2, R.layout.item_report_task_layout)
                    .registerItemType(3,R.layout.item_task_details_master_layout);
        }
        @Override
        protected void convert(BaseViewHolder helper, ReadTaskBean item) {
            bindTask(helper,item);
        }
        /**
         * Looks up three views by ids that all three layouts share, then fills each layout from
         * the view type. Status codes 1–4 each set a text and colour, and other status values
         * leave the status view untouched.
         */
        protected void bindTask(BaseViewHolder holder,ReadTaskBean readTaskBean){
            TextView tvBookName = holder.getView(R.id.tv_item_report_child_book_name);
            TextView tvStatus = holder.getView(R.id.tv_item_report_child_task_status);
            TextView tvDate = holder.getView(R.id.tv_item_report_child_task_time);
            switch (holder.getItemViewType()){
                case 1:
                    switch (readTaskBean.status){
                        case 1://未完成
                            tvStatus.setText(R.string.task_unfinish);
                            tvStatus.setTextColor(ContextCompat.getColor(getActivity(),R.color.color_4184ee));
                            break;
                        case 2://完成
                            tvStatus.setText(R.string.task_complete);
                            tvStatus.setTextColor(ContextCompat.getColor(getActivity(),R.color.color_9da3a8));
                            break;
                        case 3:
                            tvStatus.setText(R.string.task_ment_submit);
                            tvStatus.setTextColor(ContextCompat.getColor(getActivity(),R.color.color_9da3a8));
                            break;
                        case 4:
                            tvStatus.setText(R.string.task_doing);//进行中
                            tvStatus.setTextColor(ContextCompat.getColor(getActivity(),R.color.color_4184ee));
                            break;
                    }
                    // A non-empty end time gets a deadline suffix, and an empty one shows blank
                    // text.
                    CharSequence charSequence = TextUtils.isEmpty(readTaskBean.endTime) ? "" : readTaskBean.endTime + " 截止";
                    tvDate.setText(charSequence);
                    CharSequence bookName = TextUtils.isEmpty(readTaskBean.bookName) ? "" : "《" + readTaskBean.bookName + "》";
                    tvBookName.setText(bookName);
                    holder.setText(R.id.tv_item_report_details_read_num,"朗读"+readTaskBean.times+"次");
                    RecyclerView rvPlay = holder.getView(R.id.item_report_task_read);
                    // Without recordings the inner list is hidden and the method returns before
                    // any PlayAdapter is built.
                    if(readTaskBean.recordList == null || readTaskBean.recordList.size() < 1){
                        rvPlay.setVisibility(View.GONE);
                        return;
                    }
                    if(!readTaskBean.showPlay){
                        rvPlay.setVisibility(View.VISIBLE);
                    }else{
                        rvPlay.setVisibility(View.GONE);
                    }
                    CommonUtils.setupVerticalListWithSpacing(getActivity(),rvPlay,R.color.translucent,0);
                    // A new PlayAdapter is made on every bind, so play state has to live in each
                    // PlayBean rather than in the adapter.
                    PlayAdapter playAdapter = new PlayAdapter(readTaskBean.bookName);
                    rvPlay.setAdapter(playAdapter);
                    playAdapter.setNewData(readTaskBean.recordList);
                    // Handles a play tap in three cases. First, the same row and the same
                    // recording toggles its status. Second, the same row and a different recording
                    // clears the old mark and marks the new one. Third, a different row clears the
                    // mark in the old row if it is still set, then moves helperIndex and
                    // readIndex. For example, with 0/0 current, tapping recording 2 in row 3
                    // leaves helperIndex 3 and readIndex 2 with that recording marked.
                    playAdapter.setOnItemChildClickListener((adapter, view, position) -> {
                        switch (view.getId()) {
                            case R.id.img_item_task_details_play_status://播放
                                String playUrl = null;
                                Logger.e("helperIndex="+helperIndex+",getLayoutPosition()="+holder.getLayoutPosition());
                                // The captured holder's current layout position identifies which
                                // task row this inner list belongs to at click time.
                                if(helperIndex == holder.getLayoutPosition()){
                                    Logger.e("readIndex="+readIndex+",position="+position);
                                    if(readIndex == position){
                                        PlayBean playBean = (PlayBean) adapter.getData().get(position);
                                        playBean.status = !playBean.status;
                                        if(!TextUtils.isEmpty(playBean.recordUrl)){
                                            playUrl = playBean.recordUrl;
                                        }
                                    }else{
                                        PlayBean playBean = (PlayBean) adapter.getData().get(readIndex);
                                        playBean.status = false;
                                        // Redraws the recording that lost its mark so its play
                                        // icon updates.
                                        adapter.notifyItemChanged(readIndex);
                                        readIndex = position;
                                        playBean = (PlayBean) adapter.getData().get(position);
                                        playBean.status = true;
                                        if(!TextUtils.isEmpty(playBean.recordUrl)){
                                            playUrl = playBean.recordUrl;
                                        }
                                    }
                                }else{
                                    Logger.e("helperIndex1="+helperIndex+",getLayoutPosition()1="+holder.getLayoutPosition());
                                    // isMarkedPlaying guards the index lookups below against a
                                    // list that has since shrunk.
                                    if(isMarkedPlaying()){
                                        taskAdapter.getData().get(helperIndex).recordList.get(readIndex).status = false;
                                        taskAdapter.notifyItemChanged(helperIndex);
                                    }
                                    helperIndex = holder.getLayoutPosition();
                                    Logger.e("helperIndex2="+helperIndex+",getLayoutPosition()2="+holder.getLayoutPosition());
                                    ReadTaskBean taskBean = (ReadTaskBean)taskAdapter.getData().get(helperIndex);
                                    readIndex = position;
                                    taskBean.recordList.get(position).status = true;
                                    if(!TextUtils.isEmpty(taskBean.recordList.get(position).recordUrl)){
                                        playUrl = taskBean.recordList.get(position).recordUrl;
                                    }
                                }
                                // Redraws the tapped recording, whose icon's selected state
                                // follows its status.
                                adapter.notifyItemChanged(position);
                                // Playback starts only when the chosen recording has a non-empty
                                // URL.
                                if(!TextUtils.isEmpty(playUrl)){
                                    CommonUtils.startMusicPlay(getActivity(),playUrl);
                                    if (readType == 1){
                                        playingFlag1 = true;
                                    }else{
                                        playingFlag2 = true;
                                    }
                                }
                                break;
                        }
                    });
                    break;
                case 2:
                    switch (readTaskBean.status){
                        case 1://未完成
                            tvStatus.setText(R.string.task_unfinish);
                            tvStatus.setTextColor(ContextCompat.getColor(getActivity(),R.color.color_3dcaa0));
                            break;
                        case 2://完成
                            tvStatus.setText(R.string.task_complete);
                            tvStatus.setTextColor(ContextCompat.getColor(getActivity(),R.color.color_9da3a8));
                            break;
                        case 3:
                            tvStatus.setText(R.string.task_ment_submit);
                            tvStatus.setTextColor(ContextCompat.getColor(getActivity(),R.color.color_9da3a8));
                            break;
                        case 4:
                            tvStatus.setText(R.string.task_doing);//进行中
                            tvStatus.setTextColor(ContextCompat.getColor(getActivity(),R.color.color_3dcaa0));
                            break;
                    }
                    CharSequence charSequence1 = TextUtils.isEmpty(readTaskBean.endTime) ? "" : readTaskBean.endTime + " 截止";
                    tvDate.setText(charSequence1);
                    CharSequence bookName1 = TextUtils.isEmpty(readTaskBean.bookName) ? "" : "《" + readTaskBean.bookName + "》";
                    tvBookName.setText(bookName1);
                    TextView tvSchedule = holder.getView(R.id.tv_item_report_note_schedule);
                    ProgressBar pbSchedule = holder.getView(R.id.progress_item_report_note_schedule);
                    TextView tvBookSpeed = holder.getView(R.id.tv_item_report_note_book_speed);
                    TextView tvBookTime = holder.getView(R.id.tv_item_report_note_book_time);
                    TextView tvBookProgress = holder.getView(R.id.tv_item_report_note_book_progress);
                    TextView tvTestInfo = holder.getView(R.id.tv_item_report_note_test_info);
                    TextView tvTestSchedule = holder.getView(R.id.tv_item_report_note_test_schedule);
                    TextView tvNum = holder.getView(R.id.tv_item_report_child_task_rates);
                    // The bar rounds up, so progress 12.3 fills to 13.
                    double dim = Math.ceil(readTaskBean.progress);//向上取整
                    pbSchedule.setProgress((int) dim);
                    // A progress of 0 shows "0", and values below 0.15 show "0.1". Values below 1
                    // put a "0" in front of formatOneDecimal's output, and values of 1 or more use
                    // that output alone.
                    String sch = readTaskBean.progress == 0 ? "0" : (readTaskBean.progress < 0.15 ? 0.1+"" : (readTaskBean.progress < 1 ? 0 : "")+ CommonUtils.formatOneDecimal(readTaskBean.progress));
                    tvBookProgress.setText(sch+"%");
                    // A duration of 0 is written out directly, and anything else goes through the
                    // formatter.
                    CharSequence sequence1 = readTaskBean.duration == 0 ? "0分0秒" : CommonUtils.formatMillisToMinuteSecond(readTaskBean.duration);
                    tvBookTime.setText(sequence1);
                    // Speed is truncated, so 123.9 shows 123.
                    String charSequence2 = readTaskBean.readSpeed == 0 ? "0" : String.valueOf((int)readTaskBean.readSpeed);
                    tvBookSpeed.setText(charSequence2 + "字/分");
                    // The test block appears only when there were questions. With 15 or more
                    // questions, missing at most two counts as a pass, so 13 out of 15 passes and
                    // 12 shows the rate. With fewer questions, missing at most one passes, so 9
                    // out of 10 passes. Zero right always shows 0%, even for a single question,
                    // because that check comes first.
                    if(readTaskBean.totalNum != 0){
                        tvTestInfo.setVisibility(View.VISIBLE);
                        tvTestSchedule.setVisibility(View.VISIBLE);
                        tvNum.setVisibility(View.VISIBLE);
                        if (readTaskBean.totalNum >= 15) {
                            if (readTaskBean.rightNum >= readTaskBean.totalNum - 2) {
                                tvTestSchedule.setText("通过测试");
                            } else {
                                tvTestSchedule.setText("正确率 " + readTaskBean.rate + "%");
                            }
                        } else {
                            if (readTaskBean.rightNum == 0) {
                                tvTestSchedule.setText("正确率 0%");
                            } else if (readTaskBean.rightNum >= readTaskBean.totalNum - 1) {
                                tvTestSchedule.setText("通过测试");
                            } else {
                                tvTestSchedule.setText("正确率 " + readTaskBean.rate + "%");
                            }
                        }
                        // The rate text above comes from the bean's rate field, and this line
                        // shows the raw right/total count.
                        tvNum.setText(readTaskBean.rightNum + "/" + readTaskBean.totalNum);
                    }else{
                        tvTestInfo.setVisibility(View.GONE);
                        tvTestSchedule.setVisibility(View.GONE);
                        tvNum.setVisibility(View.GONE);
                    }
                    // Set visible on every bind because row views are recycled.
                    tvSchedule.setVisibility(View.VISIBLE);
                    pbSchedule.setVisibility(View.VISIBLE);
                    tvBookSpeed.setVisibility(View.VISIBLE);
                    tvBookTime.setVisibility(View.VISIBLE);
                    tvBookProgress.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    switch (readTaskBean.status){
                        case 1://未完成
                            tvStatus.setText(R.string.task_unfinish);
                            tvStatus.setTextColor(ContextCompat.getColor(getActivity(),R.color.color_ffb20e));
                            break;
                        case 2://完成
                            tvStatus.setText(R.string.task_complete);
                            tvStatus.setTextColor(ContextCompat.getColor(getActivity(),R.color.color_9da3a8));
                            break;
                        case 3:
                            tvStatus.setText(R.string.task_ment_submit);
                            tvStatus.setTextColor(ContextCompat.getColor(getActivity(),R.color.color_9da3a8));
                            break;
                        case 4:
                            tvStatus.setText(R.string.task_doing);//进行中
                            tvStatus.setTextColor(ContextCompat.getColor(getActivity(),R.color.color_ffb20e));
                            break;
                    }
                    // Type-3 rows show a reading time range instead of a deadline, and the book
                    // name without brackets.
                    String readTimeRang = TextUtils.isEmpty(readTaskBean.readTimeRange) ? "" : "阅读时间："+readTaskBean.readTimeRange;
                    tvDate.setText(readTimeRang + "");
                    String bookName11 = TextUtils.isEmpty(readTaskBean.bookName) ? "" : readTaskBean.bookName;
                    tvBookName.setText(bookName11 + "");
                    break;
            }
        }
    }

    /**
     * One adapter per task row's recording list. minuteView and secondView hold the views of the
     * row bound most recently, and both the countdown and onFinish write to those fields.
     */
    private class PlayAdapter extends BaseQuickAdapter<PlayBean, BaseViewHolder>{

        String bookName;
        TextView minuteView,secondView;
        public PlayAdapter(String bookName) {
            super(R.layout.item_task_details_play_layout,new ArrayList<>());
            this.bookName = bookName;
        }

        @Override
        protected void convert(BaseViewHolder helper, PlayBean item) {
            bindPlay(helper,item);
        }
        protected void bindPlay(BaseViewHolder holder,final PlayBean playBean){
            minuteView = holder.getView(R.id.tv_item_task_details_play_minute);
            secondView = holder.getView(R.id.tv_item_task_details_play_second);
            ImageView imgStatus = holder.getView(R.id.img_item_task_details_play_status);
            ImageView imgPraise = holder.getView(R.id.img_item_task_details_play_praise);
            ImageView imgStar3 = holder.getView(R.id.img_item_task_details_play_star3);
            ImageView imgStar2 = holder.getView(R.id.img_item_task_details_play_star2);
            ImageView imgStar1 = holder.getView(R.id.img_item_task_details_play_star1);
            imgStatus.setSelected(playBean.status);
            // The praise icon is selected whenever the like count is non-zero.
            imgPraise.setSelected(playBean.stuLikeCount != 0);
            holder.setText(R.id.tv_item_task_details_play_praise,""+playBean.stuLikeCount)
                    .addOnClickListener(R.id.img_item_task_details_play_status);
            // Shows one, two or three stars for values 1–3, and hides all of them for any other
            // value.
            switch (playBean.star){
                case 1:
                    imgStar1.setVisibility(View.VISIBLE);
                    imgStar2.setVisibility(View.INVISIBLE);
                    imgStar3.setVisibility(View.INVISIBLE);
                    break;
                case 2:
                    imgStar1.setVisibility(View.VISIBLE);
                    imgStar2.setVisibility(View.VISIBLE);
                    imgStar3.setVisibility(View.INVISIBLE);
                    break;
                case 3:
                    imgStar1.setVisibility(View.VISIBLE);
                    imgStar2.setVisibility(View.VISIBLE);
                    imgStar3.setVisibility(View.VISIBLE);
                    break;
                default:
                    imgStar1.setVisibility(View.INVISIBLE);
                    imgStar2.setVisibility(View.INVISIBLE);
                    imgStar3.setVisibility(View.INVISIBLE);
                    break;
            }
            // A bean with a non-zero time gets its previous timer cancelled, so rebinding does not
            // leave two attached. It then shows the starting value and gets a new one-second
            // timer.
            if(playBean.time != 0){
                if (playBean.countDownTimer != null) {
                    playBean.countDownTimer.cancel();
                    playBean.countDownTimer = null;
                }
                updateCountdown(playBean.time);
                playBean.countDownTimer = new CountDownTimer(playBean.time,1000L) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        updateCountdown(millisUntilFinished);
                    }
                    @Override
                    public void onFinish() {
                        // On finish the views show the bean's own minutes and seconds strings
                        // instead of a computed value.
                        if (secondView!=null) secondView.setText(playBean.seconds);
                        if (minuteView!=null) minuteView.setText(playBean.minutes);
                    }
                };
            }
        }
        /**
         * 以两位的分和秒显示剩余时间
         */
        private void updateCountdown(long millis){
            // Integer division truncates, so 125900 ms becomes 125 s, then minutes "2"→"02" and
            // seconds "5"→"05". Minute values of three digits are left as they are.
            int totalSeconds = (int) (millis / 1000L);
            String seconds = (totalSeconds % 60) + "";
            String minutes = (totalSeconds / 60) + "";
            if (minutes.length() == 1) minutes = "0" + minutes;
            if (seconds.length() == 1) seconds = "0" + seconds;
            minuteView.setText(minutes);
            secondView.setText(seconds);
        }
    }

    private class NoteAdapter extends BaseQuickAdapter<NoteBean, BaseViewHolder>{

        public NoteAdapter() {
            super(R.layout.item_pop_task_details_note,new ArrayList<>());
        }

        @Override
        protected void convert(BaseViewHolder helper, NoteBean item) {
            bindNote(helper,item);
        }
        /**
         * Blank fields show as empty text, a createTime of 0 shows no time, and a quote gets a
         * prefix.
         */
        protected void bindNote(BaseViewHolder holder,NoteBean noteBean){
            ImageView imgHead = holder.getView(R.id.img_item_pop_task_details_note_head);
            ImageLoader.getInstance().loadChildHead(noteBean.headImgUrl,imgHead);
            CharSequence charSequence = TextUtils.isEmpty(noteBean.realName) ? "" : noteBean.realName;
            holder.setText(R.id.tv_item_pop_task_details_note_child_name,charSequence+"");
            CharSequence sequence = noteBean.createTime == 0 ? "" : DateUtils.formatDateMinuteShort(noteBean.createTime);
            holder.setText(R.id.tv_item_pop_task_details_note_time,sequence+"");
            CharSequence charSequence1 = TextUtils.isEmpty(noteBean.noteContent) ? "" : noteBean.noteContent;
            holder.setText(R.id.tv_item_pop_task_details_note_content,charSequence1+"");
            CharSequence charSequence2 = TextUtils.isEmpty(noteBean.quoteContent) ? "" : "引用："+noteBean.quoteContent;
            holder.setText(R.id.tv_item_pop_task_details_note_book_content,charSequence2+"");
        }
    }

    private void showNotePopup(int bookId) {
        View contentView = getLayoutInflater().inflate(R.layout.pop_task_details_note_layout, null);
        // The final true makes the full-screen popup focusable.
        notePopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,true);
        // A background drawable lets the popup dismiss on outside touches and the back key.
        notePopup.setBackgroundDrawable(new ColorDrawable());
        notePopup.setAnimationStyle(R.style.popup_bottom_anim);
        notePopup.showAsDropDown(view_task);
        WeakReference<Activity> mActivity = new WeakReference<>(getActivity());
        // Dims the activity window from 1 to 0.65 while the popup is open, and the dismiss
        // listener restores it.
        CommonUtils.animateWindowAlpha(mActivity.get(), 1f, 0.65f);
        notePopup.setOnDismissListener(() -> CommonUtils.animateWindowAlpha(mActivity.get(), 0.65f, 1f));
        RecyclerView rvNote = (RecyclerView)contentView.findViewById(R.id.rv_pop_task_details_note);
        CommonUtils.setupVerticalListWithSpacing(getActivity(),rvNote,R.color.translucent,0);
        // Each popup gets a fresh adapter, and showReadNote fills it once the request below
        // answers.
        noteAdapter = new NoteAdapter();
        rvNote.setAdapter(noteAdapter);
        presenter.loadTasks(bookId,noteStart,userId);
    }

    /**
     * Reacts only to the media-complete action. It clears the current recording's mark when the
     * flag for the current readType is set and the mark is still present. For example, readType 1
     * with flag 1 set and row 3, recording 2 marked clears that mark, redraws row 3 and resets
     * flag 1.
     */
    private BroadcastReceiver mediaReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.e("接收广播-->播放完成");
            if("com.ralrato.parent.music.ACTION_MEDIA_COMPLETE".equals(intent.getAction())){
                if(readType == 1 && playingFlag1){
                    Logger.e("helperIndex1="+helperIndex+",readIndex1="+readIndex);
                    if(isMarkedPlaying()) {
                        taskAdapter.getData().get(helperIndex).recordList.get(readIndex).status = false;
                        taskAdapter.notifyItemChanged(helperIndex);
                        playingFlag1 = false;
                    }
                }else if(readType == 2 && playingFlag2){
                    Logger.e("helperIndex2="+helperIndex+",readIndex2="+readIndex);
                    if(isMarkedPlaying()){
                        taskAdapter.getData().get(helperIndex).recordList.get(readIndex).status = false;
                        taskAdapter.notifyItemChanged(helperIndex);
                        playingFlag2 = false;
                    }
                }
            }
        }
    };

    /**
     * Checks that the stored indexes are still in range before reading the status. For example,
     * helperIndex 12 after a refresh down to 10 rows returns false instead of throwing.
     */
    private boolean isMarkedPlaying() {
        if (helperIndex >= taskAdapter.getData().size()) return false;
        ReadTaskBean bean = taskAdapter.getData().get(helperIndex);
        return bean.recordList != null && readIndex < bean.recordList.size() && bean.recordList.get(readIndex).status;
    }

    private void registerMediaReceiver() {
        Logger.e("registerBroadCast");
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.ralrato.parent.music.ACTION_MEDIA_COMPLETE");
        // Registered on the host activity, so onDestroy has to unregister it there.
        getActivity().registerReceiver(mediaReceiver,filter);
    }
}
