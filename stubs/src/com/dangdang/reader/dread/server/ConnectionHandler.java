// Stand-in for the reader engine's media server connection (the engine is not rebuilt): answers one HTTP
// GET or HEAD with the request's file, whole (200) or the byte range a Range header asks for (206).
package com.dangdang.reader.dread.server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;

public abstract class ConnectionHandler {
    protected final Socket socket;

    public ConnectionHandler(Socket socket) {
        this.socket = socket;
    }

    /**
     * The stream of request.file from its start, null when it cannot be opened.
     */
    protected abstract InputStream openStream(ServeRequest request);

    public void handle(ServeRequest request) {
        InputStream in = null;
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), "ISO-8859-1"));
            String requestLine = reader.readLine();
            if (requestLine == null) {
                return;
            }
            String range = null;
            String line;
            while ((line = reader.readLine()) != null && !line.isEmpty()) {
                int colon = line.indexOf(':');
                if (colon > 0 && line.substring(0, colon).trim().equalsIgnoreCase("Range")) {
                    range = line.substring(colon + 1).trim();
                }
            }
            OutputStream out = socket.getOutputStream();
            in = openStream(request);
            if (in == null) {
                out.write("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes("ISO-8859-1"));
                out.flush();
                return;
            }
            long total = request.file.length();
            long start = 0;
            long end = total - 1;
            boolean partial = false;
            if (range != null && range.startsWith("bytes=")) {
                try {
                    String[] bounds = range.substring(6).split(",")[0].split("-", 2);
                    if (bounds[0].trim().isEmpty()) {
                        start = Math.max(0, total - Long.parseLong(bounds[1].trim()));
                    } else {
                        start = Long.parseLong(bounds[0].trim());
                        if (bounds.length > 1 && !bounds[1].trim().isEmpty()) {
                            end = Math.min(end, Long.parseLong(bounds[1].trim()));
                        }
                    }
                    partial = true;
                } catch (NumberFormatException e) {
                    // an unreadable range is ignored: the whole file is sent
                }
            }
            if (partial && start > end) {
                out.write(("HTTP/1.1 416 Range Not Satisfiable\r\nContent-Range: bytes */" + total
                        + "\r\nContent-Length: 0\r\nConnection: close\r\n\r\n").getBytes("ISO-8859-1"));
                out.flush();
                return;
            }
            long length = end - start + 1;
            String head = (partial ? "HTTP/1.1 206 Partial Content\r\nContent-Range: bytes " + start + "-" + end + "/" + total + "\r\n"
                    : "HTTP/1.1 200 OK\r\n")
                    + "Content-Type: " + request.mimeType + "\r\n"
                    + "Content-Length: " + length + "\r\n"
                    + "Accept-Ranges: bytes\r\n"
                    + "Connection: close\r\n\r\n";
            out.write(head.getBytes("ISO-8859-1"));
            if (!requestLine.startsWith("HEAD")) {
                long skipped = 0;
                while (skipped < start) {
                    long n = in.skip(start - skipped);
                    if (n <= 0) {
                        break;
                    }
                    skipped += n;
                }
                byte[] buf = new byte[16 * 1024];
                long left = length;
                int n;
                while (left > 0 && (n = in.read(buf, 0, (int) Math.min(buf.length, left))) != -1) {
                    out.write(buf, 0, n);
                    left -= n;
                }
            }
            out.flush();
        } catch (IOException e) {
            // the player closed the connection
        } finally {
            try {
                if (in != null) in.close();
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
