/*
 * Opens a locally stored e-book in the bundled reader, splitting the work across two threads. A
 * background thread picks the file to open; for a purchased book it decrypts into a path from
 * FileUtils.buildBookFilePath when no decrypted copy exists yet. The UI thread then fills the
 * reader's builder and starts it. The context must be an Activity, because both the error toast
 * and the launch go through runOnUiThread on it.
 */
package com.ralrato.parent.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.dangdang.reader.utils.DDConstants;
import com.ralrato.parent.bean.BookBean;
import com.ralrato.parent.util.ZipEncryptor;
import com.ralrato.parent.utils.log.Logger;
import com.ralrato.parentbase.utils.SpUtils;

import java.io.File;

/**
 * description：打开电子书工具类
 */

public class BookOpener {

    /**
     * @param book    书籍信息
     * @param context 上下文
     * @title 本地阅读电子书
     */

    public static void openBook(final BookBean book, final Context context, final boolean isNeedExtractText, final boolean isNeadReadHistoryRecord) {

        // Decryption does file I/O, so it runs off the UI thread. openBook returns at once and
        // reports nothing back to the caller.
        new Thread() {
            @Override
            public void run() {
                String targetPath = book.getFilePath();
                // An empty stored value maps to 0; any other value must parse as an int. The
                // result is one input to the decrypted file path.
                int sex = !TextUtils.isEmpty(SpUtils.getSex(context)) ? Integer.parseInt(SpUtils.getSex(context)) : 0;
                String decryptedFilePath = FileUtils.buildBookFilePath(context, sex, book.getBookId(), book.getBookName(), book.getLoadUrl(), "lemon_download");
                boolean useOriginalPath;
                Logger.e("解密文件地址：" + decryptedFilePath);

                // Only books whose purchase flag is 1 are decrypted. All others are opened in
                // place from their stored path.
                if (book.getIsHaveBuy() == 1) {
                    File file = new File(decryptedFilePath);
                    // An existing decrypted file is reused as is, and decryption is skipped
                    // entirely.
                    if (!file.exists()) {
                        // 解密失败时再尝试一次
                        if (!ZipEncryptor.decryptZipWithKeys(targetPath, decryptedFilePath, book.getSecretKey(), book.getUserId() + "", book.getBookId() + "")) {
                            // If the second attempt also fails, the partial copy is removed
                            // and the reader is not started.
                            if (!ZipEncryptor.decryptZipWithKeys(targetPath, decryptedFilePath, book.getSecretKey(), book.getUserId() + "", book.getBookId() + "")) {
                                // Deleting partial output matters because an existing file is
                                // reused on the next open. Leaving a broken copy would stop later
                                // attempts from decrypting again.
                                file.delete();
                                ((Activity) context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(context, "解密失败", Toast.LENGTH_SHORT).show();
                                    }
                                });
                                return;
                            }
                        }
                    }
                    // Records that the decrypted copy, not the stored file, was chosen; the value
                    // is passed to the builder below.
                    useOriginalPath = false;
                }
                else {
                    decryptedFilePath = targetPath;
                    useOriginalPath = true;
                }
                // Final copies let the anonymous Runnable capture these values, since it may only
                // capture final locals.
                final String openFilePath = decryptedFilePath;
                final boolean openOriginalPath = useOriginalPath;
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The builder gets the author, user and book ids, book name, cover URL,
                        // chosen path and cache directory, plus the caller's two flags and the
                        // path choice. It is then handed, with the context, to the reader entry
                        // point.
                        com.dangdang.reader.dread.a_2.b_2 builder = new com.dangdang.reader.dread.a_2.b_2();
                        builder.c(1);
                        builder.d(book.getAuthor());
                        builder.c(book.getUserId() + "");
                        builder.g(context.getCacheDir().getAbsolutePath());
                        builder.h(openFilePath);
                        builder.e(book.getBookId() + "");
                        builder.f(book.getBookName());
                        builder.j(book.getCoverUrl());
                        builder.k("xxx");
                        builder.e(true);
                        builder.i("0");
                        builder.d(1);
                        builder.e(openOriginalPath);
                        builder.f(isNeedExtractText);
                        builder.g(isNeadReadHistoryRecord);
                        new com.dangdang.reader.dread.a_2().a(context, builder);
                        // Set on the UI thread right after the launch call returns.
                        DDConstants.isRead = true;
                    }
                });
            }
        }.start();
    }
}
