/*
 * Turns each download lifecycle callback into one integer code passed to notifyState, so
 * subclasses handle every event in a single method. The codes are prepare 9, progress 2, pause 3,
 * stop 4, start 5, error 6, finish 7 and delete 8.
 */
package com.ralrato.parent.download;

import com.example.downlibrary.down.exception.DownloadException;
import com.example.downlibrary.down.listener.DownloadListener;

import java.lang.ref.SoftReference;

/**
 * Maps each download callback to a state code passed to {@link #notifyState(int)}.
 */
public abstract class DownloadCallback extends DownloadListener {
    public DownloadCallback() {
        super();
    }

    public DownloadCallback(SoftReference<Object> tag) {
        super(tag);
    }


    @Override
    public void onPrepare() {
        notifyState(9);
    }

    @Override
    public void onPause() {
        notifyState(3);
    }

    @Override
    public void onStop() {
        notifyState(4);
    }

    @Override
    public void onProgress(long current, long total) {
        // Sends 2 on every progress tick and ignores current and total; subclasses that need the
        // numbers must override this method.
        notifyState(2);

    }

    @Override
    public void onFinish() {
        notifyState(7);

    }

    @Override
    public void onDelete() {
        notifyState(8);
    }

    @Override
    public void onStart() {
        notifyState(5);
    }

    @Override
    public void onError(DownloadException e) {
        notifyState(6);
    }

    public abstract void notifyState(int state);
}
