/*
 * Stores cached response bytes on disk, one file per key inside the given directory, named by the
 * hex MD5 of the key. get reads a whole file back into memory and put overwrites it. Both methods
 * are synchronized on the instance, so a read and a write through the same cache never interleave.
 * Neither method throws on I/O errors: get reports a miss with null, and put deletes the file.
 */
package com.dangdang.zframework.network.request;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;

/**
 * 磁盘缓存: 每个 key 一个文件, 文件名为 key 的 md5
 */
public class FileCache implements Cache {
    private final File dir;

    public FileCache(File dir) {
        this.dir = dir;
    }

    @Override
    public synchronized byte[] get(String key) {
        File file = fileFor(key);
        // A missing file, or a directory under that name, counts as a miss.
        if (!file.isFile()) {
            return null;
        }
        byte[] data = new byte[(int) file.length()];
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            int off = 0;
            int n;
            // read may return fewer bytes than asked, so the loop keeps filling from the current
            // offset until the array is full or the stream ends.
            while (off < data.length && (n = in.read(data, off, data.length - off)) > 0) {
                off += n;
            }
            return data;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            closeQuietly(in);
        }
    }

    @Override
    public synchronized void put(String key, byte[] data) {
        OutputStream out = null;
        try {
            out = new FileOutputStream(fileFor(key));
            out.write(data);
        } catch (IOException e) {
            e.printStackTrace();
            // The stream is closed before the delete so the half-written file is not held open,
            // which would block deleting it on some platforms.
            closeQuietly(out);
            fileFor(key).delete();
        } finally {
            closeQuietly(out);
        }
    }

    private File fileFor(String key) {
        StringBuilder name = new StringBuilder();
        try {
            // The 16 digest bytes become 32 lowercase hex characters, so any key maps to a safe,
            // fixed-length file name.
            for (byte b : MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"))) {
                name.append(String.format("%02x", b));
            }
        } catch (Exception e) {
            // If hashing or encoding fails, the shorter hex of hashCode is used, and different
            // keys can then share a file.
            name.append(Integer.toHexString(key.hashCode()));
        }
        return new File(dir, name.toString());
    }

    private static void closeQuietly(java.io.Closeable c) {
        try {
            if (c != null) c.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
