/*
 * Picks how the bytes of a served request are read. Each connection gets an EpubStreamHandler
 * carrying the request's mode. The handler opens a VideoStream over request.file when the mode is
 * 1 or the MIME type is the video one, and a RandomFileStream otherwise. saveInnerFile copies an
 * entry held inside the epub to request.file on disk through EpubWrap, and only does so for
 * FileInner sources.
 */
package com.dangdang.reader.dread.server;

import com.dangdang.reader.dread.media.MediaInfo;
import com.dangdang.reader.dread.jni.EpubWrap;

import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;

/**
 * Server that streams files taken from an epub or from disk.
 */
public class EpubServer extends ServerBase {

    public EpubServer(ServeRequest request, String filePath) throws IOException {
        super(request, filePath);
    }

    protected class EpubStreamHandler extends ConnectionHandler {

        /**
         * Copied from the request; 1 forces VideoStream whatever the MIME type, and the
         * one-argument constructor leaves it 0.
         */
        private int mode;

        EpubStreamHandler(Socket socket) {
            super(socket);
        }

        EpubStreamHandler(Socket socket, int mode) {
            super(socket);
            this.mode = mode;
        }

        @Override
        protected InputStream openStream(ServeRequest request) {
            InputStream stream = null;
            try {
                EpubServer.this.log(" openRandomAccessInputStream " + request.file);
                // Example: an audio request in mode 1 gets a VideoStream, and so does a video
                // request in mode 0.
                if (mode == 1
                        || request.mimeType.equals(MediaInfo.MediaType2.Video.getMimeType())) {
                    stream = new VideoStream(request.file);
                } else {
                    stream = new RandomFileStream(request.file);
                }
            } catch (Exception e) {
                // Any failure to open is only logged, so the method returns null.
                EpubServer.this.logError(e.toString());
            }
            return stream;
        }
    }

    @Override
    protected ConnectionHandler newConnectionHandler(Socket socket, ServeRequest request) {
        return new EpubStreamHandler(socket, request.getMode());
    }

    @Override
    public void saveInnerFile(ServeRequest request) {
        // Other source types are not written to disk here.
        if (request.getSourceType() == ServeRequest.SourceType.FileInner) {
            new EpubWrap().saveFileToDisk(request.getInnerPath(), request.file.getAbsolutePath());
        }
    }
}
