// Stand-in for the reader engine's local media server (the engine is not rebuilt): an HTTP server on
// 127.0.0.1:11112 that serves its request's file to every connection, one thread per connection.
package com.dangdang.reader.dread.server;

import com.dangdang.zframework.log.Logger;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;

public abstract class ServerBase {
    /** the port LocalServer's url names */
    public static final int PORT = 11112;
    protected final ServeRequest request;
    protected final String filePath;
    private final ServerSocket serverSocket;
    private Thread acceptThread;

    public interface OpenCallback {
        void onOpen(boolean opened);
    }

    /**
     * Binds the port; throws when it is taken.
     */
    public ServerBase(ServeRequest request, String filePath) throws IOException {
        this.request = request;
        this.filePath = filePath;
        serverSocket = new ServerSocket();
        serverSocket.setReuseAddress(true);
        serverSocket.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), PORT));
    }

    protected abstract ConnectionHandler newConnectionHandler(Socket socket, ServeRequest request);

    /**
     * Makes request.file ready before serving; nothing to do for files on disk.
     */
    public void saveInnerFile(ServeRequest request) {
    }

    /**
     * Starts accepting connections; a started or stopped server is left as it is.
     */
    public synchronized void start() {
        if (acceptThread != null || serverSocket.isClosed()) {
            return;
        }
        saveInnerFile(request);
        acceptThread = new Thread(new Runnable() {
            @Override
            public void run() {
                acceptLoop();
            }
        }, "media-server");
        acceptThread.setDaemon(true);
        acceptThread.start();
        log(" serving " + request.file + " on port " + PORT);
    }

    /**
     * Starts, then tells the callback whether the server is running.
     */
    public void start(OpenCallback callback) {
        start();
        if (callback != null) {
            callback.onOpen(isRunning());
        }
    }

    public synchronized boolean isRunning() {
        return acceptThread != null && !serverSocket.isClosed();
    }

    public synchronized void stop() {
        try {
            serverSocket.close();
        } catch (IOException e) {
            logError(e.toString());
        }
    }

    private void acceptLoop() {
        while (!serverSocket.isClosed()) {
            try {
                final Socket socket = serverSocket.accept();
                final ConnectionHandler handler = newConnectionHandler(socket, request);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        handler.handle(request);
                    }
                }, "media-connection").start();
            } catch (IOException e) {
                if (!serverSocket.isClosed()) {
                    logError(e.toString());
                }
            }
        }
    }

    protected void log(String msg) {
        Logger.info(getClass().getSimpleName(), msg);
    }

    protected void logError(String msg) {
        Logger.e(getClass().getSimpleName(), msg);
    }
}
