// Stand-in for the reader engine's video server (the engine is not rebuilt): serves the request's video file.
package com.dangdang.reader.dread.server;

import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;

public class VideoServer extends ServerBase {

    public VideoServer(ServeRequest request, String filePath) throws IOException {
        super(request, filePath);
    }

    @Override
    protected ConnectionHandler newConnectionHandler(Socket socket, ServeRequest request) {
        return new ConnectionHandler(socket) {
            @Override
            protected InputStream openStream(ServeRequest request) {
                try {
                    return new VideoStream(request.file);
                } catch (IOException e) {
                    logError(e.toString());
                    return null;
                }
            }
        };
    }
}
