// Stand-in for the download module's DownloadManager: keeps the tasks by id and runs them on up to three
// worker threads; pause/resume/cancel/delete act on a running or queued task.
package com.example.downlibrary.down.manager;

import android.util.SparseArray;

import com.example.downlibrary.down.task.DownloadTask;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadManager {
    private final SparseArray<DownloadTask> tasks = new SparseArray<>();
    private final ExecutorService workers = Executors.newFixedThreadPool(3);

    /** the task with this id, or null */
    public synchronized DownloadTask getTask(int id) {
        return tasks.get(id);
    }

    /** Queues the task; one with the same id already here is cancelled first. */
    public synchronized void addTask(DownloadTask task) {
        DownloadTask old = tasks.get(task.getId());
        if (old != null && old != task) {
            cancelTask(old);
        }
        tasks.put(task.getId(), task);
        start(task);
    }

    public synchronized void pauseTask(DownloadTask task) {
        int status = task.getStatus();
        if (status != DownloadTask.STATUS_FINISH && status != DownloadTask.STATUS_ERROR) {
            task.stop(DownloadTask.STATUS_PAUSE, l -> l.onPause());
        }
    }

    /** Continues a paused or failed task from the bytes already saved. */
    public synchronized void resumeTask(DownloadTask task) {
        int status = task.getStatus();
        if (status == DownloadTask.STATUS_PAUSE || status == DownloadTask.STATUS_ERROR) {
            tasks.put(task.getId(), task);
            start(task);
        }
    }

    /** Stops the task and forgets it; the saved bytes stay. */
    public synchronized void cancelTask(DownloadTask task) {
        tasks.remove(task.getId());
        task.stop(DownloadTask.STATUS_CANCEL, l -> l.onStop());
    }

    /** Stops the task, forgets it and deletes its file. */
    public synchronized void deleteTask(DownloadTask task) {
        tasks.remove(task.getId());
        task.stop(DownloadTask.STATUS_CANCEL, l -> l.onDelete());
        new File(task.getSavePath()).delete();
    }

    private void start(DownloadTask task) {
        task.queue();
        workers.execute(task);
    }
}
