/*
 * Keeps at most one server for the current file path and gives out its URL on loopback port 11112.
 * A call to open with the same path while a server exists reuses it and reports onOpen(false).
 * Otherwise open builds a ServeRequest from its arguments, picks VideoServer for video outside
 * mode 1 and EpubServer for everything else, and starts it. close stops and drops the server, so
 * the next open builds a new one even for the same path. The progress listener is only stored and
 * returned here.
 */
package com.dangdang.reader.dread.server;

import com.dangdang.reader.dread.media.MediaInfo;
import com.dangdang.zframework.log.Logger;

import java.io.File;
import java.io.IOException;

/**
 * Local HTTP server that serves a media file to the player.
 */
public class LocalServer {
    protected String filePath;
    private ServerBase server;
    private final String baseUrl = "http://127.0.0.1:11112";
    private ProgressListener listener;

    public LocalServer() {}

    /**
     * 打开服务
     */
    public void open(String innerPath, String filePath, MediaInfo.MediaType2 mediaType, ServeRequest.SourceType sourceType, int mode, ServerBase.OpenCallback callback) throws IOException {
        // A null filePath argument throws NullPointerException here, while a null stored path just
        // fails the match.
        if (filePath.equals(this.filePath) && server != null) {
            log(" openServer: already open ");
            if (callback != null) {
                callback.onOpen(false);
            }
        } else {
            // Stored so that a later call with this path is recognised as already open.
            this.filePath = filePath;
            ServeRequest request = new ServeRequest();
            request.file = new File(this.filePath);
            request.mimeType = mediaType.getMimeType();
            request.setInnerPath(innerPath);
            request.setSourceType(sourceType);
            request.setMode(mode);
            // videos get the video server unless shown in mode 1
            if (request.mimeType.equals(MediaInfo.MediaType2.Video.getMimeType())
                    && mode != 1) {
                // Example: video in mode 0 gets a VideoServer; video in mode 1 or any audio gets
                // an EpubServer, whose handler still streams mode 1 through VideoStream.
                server = new VideoServer(request, null);
            } else {
                server = new EpubServer(request, null);
            }
            server.start();
        }
        // Runs on both branches, so the callback is passed to start even when the server was
        // already open.
        server.start(callback);
    }

    /**
     * 关闭服务
     */
    public void close() {
        if (server != null) {
            server.stop();
            // filePath is kept, but with the server cleared the next open starts a fresh one.
            server = null;
        }
    }

    public String getFilePath() {
        return filePath;
    }

    public String getUrl() {
        File file = new File(filePath);
        return baseUrl + File.separator + file.getName();
    }

    public ProgressListener getListener() {
        return listener;
    }

    public void setListener(ProgressListener listener) {
        this.listener = listener;
    }

    protected void log(String msg) {
        Logger.info(this.getClass().getSimpleName(), msg);
    }

    protected void logError(String msg) {
        Logger.e(this.getClass().getSimpleName(), msg);
    }

    /**
     * Reports progress as a single int; nothing in this class calls it.
     */
    public interface ProgressListener {
        public void onProgress(int progress);
    }
}
