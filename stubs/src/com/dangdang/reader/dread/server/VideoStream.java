// Stand-in for the reader engine's video stream (the engine is not rebuilt): the video file read as it is.
package com.dangdang.reader.dread.server;

import java.io.File;
import java.io.FileNotFoundException;

public class VideoStream extends RandomFileStream {

    public VideoStream(File file) throws FileNotFoundException {
        super(file);
    }
}
