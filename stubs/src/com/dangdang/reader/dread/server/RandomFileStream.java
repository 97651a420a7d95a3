// Stand-in for the reader engine's file stream (the engine is not rebuilt): an InputStream over a
// RandomAccessFile, whose skip seeks.
package com.dangdang.reader.dread.server;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

public class RandomFileStream extends InputStream {
    private final RandomAccessFile file;

    public RandomFileStream(File file) throws FileNotFoundException {
        this.file = new RandomAccessFile(file, "r");
    }

    @Override
    public int read() throws IOException {
        return file.read();
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        return file.read(b, off, len);
    }

    @Override
    public long skip(long n) throws IOException {
        long pos = file.getFilePointer();
        long target = Math.min(file.length(), pos + Math.max(0, n));
        file.seek(target);
        return target - pos;
    }

    @Override
    public int available() throws IOException {
        return (int) Math.min(Integer.MAX_VALUE, file.length() - file.getFilePointer());
    }

    @Override
    public void close() throws IOException {
        file.close();
    }
}
