// Stand-in for the reader engine's media server request (the engine is not rebuilt): the file to serve, its
// mime type and where it comes from.
package com.dangdang.reader.dread.server;

import java.io.File;

public class ServeRequest {

    public enum SourceType {
        /** a file inside the book, extracted to {@link #file} before serving */
        FileInner,
        /** a file already on disk */
        FileDisk
    }

    public File file;
    public String mimeType;
    private String innerPath;
    private int mode;
    private SourceType sourceType;

    public String getInnerPath() {
        return innerPath;
    }

    public void setInnerPath(String innerPath) {
        this.innerPath = innerPath;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public SourceType getSourceType() {
        return sourceType;
    }

    public void setSourceType(SourceType sourceType) {
        this.sourceType = sourceType;
    }
}
