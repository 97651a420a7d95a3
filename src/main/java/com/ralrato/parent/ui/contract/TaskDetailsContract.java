/*
 * Presenter loads tasks by day, task and type, and submits one with a train id and score; View2
 * shows task details, further pages, a read note, or an error.
 */
package com.ralrato.parent.ui.contract;

import com.ralrato.parent.ViewCallback;
import com.ralrato.parent.bean.ReadNoteBean;
import com.ralrato.parent.bean.TaskDetailsBean;

public class TaskDetailsContract {
    public interface Presenter extends ViewCallback {
        void loadTasks(int todayId, int taskId, String typeId);
        void submitTask(int todayId, int taskId, String typeId, int trainId, int score);
    }

    public interface View2 {
        void showTaskDetails(TaskDetailsBean bean);

        void showMoreTaskDetails(TaskDetailsBean bean);

        void showError(int code, String message);

        void showReadNote(ReadNoteBean readNote);
    }
}
