/*
 * Builds a multipart/form-data upload in two steps on one instance. build returns the Content-Type
 * header naming this instance's random boundary, and writeTo streams the body to the connection
 * using that same boundary, so both calls must use the same builder. Text fields go first and
 * files after, each in map iteration order, and the body ends with the closing delimiter.
 */
package com.dangdang.zframework.network.request;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * multipart/form-data 请求头和请求体
 */
public class MultipartBuilder {
    private static final String LINE_END = "\r\n";
    /**
     * "----" plus a UUID with its hyphens removed gives 36 characters, which makes a clash with
     * field or file bytes unlikely.
     */
    private final String boundary = "----" + UUID.randomUUID().toString().replace("-", "");

    public HashMap<String, String> build() {
        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("Content-Type", "multipart/form-data; boundary=" + boundary);
        return headers;
    }

    public void writeTo(HttpURLConnection connection, LinkedHashMap<String, String> params,
                        LinkedHashMap<String, byte[]> files) throws IOException {
        DataOutputStream out = new DataOutputStream(connection.getOutputStream());
        for (Map.Entry<String, String> entry : params.entrySet()) {
            out.write(("--" + boundary + LINE_END
                    + "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + LINE_END + LINE_END
                    + entry.getValue() + LINE_END).getBytes("UTF-8"));
        }
        for (Map.Entry<String, byte[]> entry : files.entrySet()) {
            out.write(("--" + boundary + LINE_END
                    + "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"; filename=\"" + entry.getKey() + "\"" + LINE_END
                    + "Content-Type: application/octet-stream" + LINE_END + LINE_END).getBytes("UTF-8"));
            out.write(entry.getValue());
            out.write(LINE_END.getBytes("UTF-8"));
        }
        // The closing delimiter is the boundary followed by two dashes, which marks the last part.
        out.write(("--" + boundary + "--" + LINE_END).getBytes("UTF-8"));
        out.flush();
        // Closing the connection's output stream ends the request body.
        out.close();
    }
}
