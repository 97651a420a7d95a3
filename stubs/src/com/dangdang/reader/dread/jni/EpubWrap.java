// Stand-in for the reader engine's native EPUB access (the JNI library is not rebuilt): copies a file out of
// the open book's zip.
package com.dangdang.reader.dread.jni;

import com.dangdang.reader.dread.core.epub.ReaderEngine;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class EpubWrap {

    /**
     * Writes the book's entry innerPath to targetPath; false when the book or the entry is missing.
     */
    public boolean saveFileToDisk(String innerPath, String targetPath) {
        if (ReaderEngine.getInstance().getReadInfo() == null) {
            return false;
        }
        ZipFile zip = null;
        try {
            zip = new ZipFile(ReaderEngine.getInstance().getReadInfo().getBookFile());
            ZipEntry entry = zip.getEntry(innerPath);
            if (entry == null) {
                return false;
            }
            InputStream in = zip.getInputStream(entry);
            OutputStream out = new FileOutputStream(targetPath);
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            out.close();
            in.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (zip != null) zip.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
