// Stand-in for the download module's DownloadListener: told of each step of a download, on the main thread.
package com.example.downlibrary.down.listener;

import com.example.downlibrary.down.exception.DownloadException;

import java.lang.ref.SoftReference;

public abstract class DownloadListener {
    /** an object the caller ties to this listener */
    protected final SoftReference<Object> tag;

    public DownloadListener() {
        this(null);
    }

    public DownloadListener(SoftReference<Object> tag) {
        this.tag = tag;
    }

    /** the task is queued */
    public abstract void onPrepare();

    /** bytes are coming in */
    public abstract void onStart();

    public abstract void onProgress(long current, long total);

    public abstract void onPause();

    /** the task was cancelled */
    public abstract void onStop();

    public abstract void onFinish();

    /** the task and its file were deleted */
    public abstract void onDelete();

    public abstract void onError(DownloadException e);
}
