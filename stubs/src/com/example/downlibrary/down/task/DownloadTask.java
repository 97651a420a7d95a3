// Stand-in for the download module's DownloadTask: one HTTP download to a file, resumed from the bytes
// already saved (a Range request); its status, progress and size are read by the screen.
package com.example.downlibrary.down.task;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.example.downlibrary.down.exception.DownloadException;
import com.example.downlibrary.down.listener.DownloadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadTask implements Runnable {
    public static final int STATUS_CONNECTING = 1;
    public static final int STATUS_DOWNLOADING = 2;
    public static final int STATUS_WAITING = 3;
    public static final int STATUS_PAUSE = 4;
    public static final int STATUS_FINISH = 5;
    public static final int STATUS_ERROR = 6;
    /** cancelled or deleted: the task is no longer the manager's */
    public static final int STATUS_CANCEL = 7;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final int id;
    private final String url;
    private final String savePath;
    private volatile int status = STATUS_WAITING;
    private volatile long progress;
    private volatile long size;
    /** set to stop the transfer: by pause, cancel or delete */
    private volatile boolean stopped;
    /** counts the starts, so a transfer that was stopped and started again ends the old run */
    private volatile int generation;
    private volatile DownloadListener listener;

    private DownloadTask(int id, String url, String savePath) {
        this.id = id;
        this.url = url;
        this.savePath = savePath;
        File file = new File(savePath);
        this.progress = file.exists() ? file.length() : 0;
    }

    public int getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public long getProgress() {
        return progress;
    }

    public long getSize() {
        return size;
    }

    public String getSavePath() {
        return savePath;
    }

    public DownloadListener getDownloadListener() {
        return listener;
    }

    public void setDownloadListener(DownloadListener listener) {
        this.listener = listener;
    }

    /** Queued: the manager runs it when a worker is free. */
    public void queue() {
        generation++;
        stopped = false;
        status = STATUS_WAITING;
        notify(l -> l.onPrepare());
    }

    /** Stops the transfer; the listener hears of it through the step given. */
    public void stop(int newStatus, Step step) {
        stopped = true;
        status = newStatus;
        notify(step);
    }

    /** One run at a time: a restarted task waits for the stopped run to leave. */
    @Override
    public synchronized void run() {
        final int run = generation;
        if (stopped) {
            return;
        }
        status = STATUS_CONNECTING;
        HttpURLConnection conn = null;
        try {
            File file = new File(savePath);
            File dir = file.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            long done = file.exists() ? file.length() : 0;
            conn = (HttpURLConnection) new URL(url).openConnection();
            if (done > 0) {
                conn.setRequestProperty("Range", "bytes=" + done + "-");
            }
            int code = conn.getResponseCode();
            if (code == 416 && done > 0) {
                // the saved file is already whole
                progress = size = done;
                finish(STATUS_FINISH, l -> l.onFinish());
                return;
            }
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                throw new IOException("HTTP " + code);
            }
            boolean append = code == HttpURLConnection.HTTP_PARTIAL;
            progress = append ? done : 0;
            long length = conn.getContentLength();
            size = length < 0 ? -1 : progress + length;
            status = STATUS_DOWNLOADING;
            notify(l -> l.onStart());
            long lastReport = 0;
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file, append)) {
                byte[] buffer = new byte[16 * 1024];
                int n;
                while (!stopped && run == generation && (n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    progress += n;
                    long now = SystemClock.uptimeMillis();
                    if (now - lastReport >= 200) {
                        lastReport = now;
                        final long current = progress;
                        final long total = size;
                        notify(l -> l.onProgress(current, total));
                    }
                }
            }
            if (!stopped && run == generation) {
                size = progress;
                finish(STATUS_FINISH, l -> l.onFinish());
            }
        } catch (IOException e) {
            if (!stopped && run == generation) {
                final DownloadException error = new DownloadException(String.valueOf(e.getMessage()));
                finish(STATUS_ERROR, l -> l.onError(error));
            }
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private void finish(int newStatus, Step step) {
        status = newStatus;
        notify(step);
    }

    private void notify(final Step step) {
        MAIN.post(() -> {
            DownloadListener l = listener;
            if (l != null) {
                step.on(l);
            }
        });
    }

    /** one call on the listener */
    public interface Step {
        void on(DownloadListener listener);
    }

    public static class DownloadTaskBuilder {
        private int id;
        private String url;
        private String savePath;

        /** the address to download and the id the task is found by */
        public DownloadTaskBuilder setUrl(String url, int id) {
            this.url = url;
            this.id = id;
            return this;
        }

        public DownloadTaskBuilder setSavePath(String savePath) {
            this.savePath = savePath;
            return this;
        }

        public DownloadTask build() throws DownloadException {
            if (TextUtils.isEmpty(url) || TextUtils.isEmpty(savePath)) {
                throw new DownloadException("A download needs a url and a save path");
            }
            return new DownloadTask(id, url, savePath);
        }
    }
}
