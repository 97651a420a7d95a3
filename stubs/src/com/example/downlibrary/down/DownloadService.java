// Stand-in for the download module's DownloadService: hands out the one DownloadManager of the process (the
// downloads run on the manager's own threads, so the service itself is never bound).
package com.example.downlibrary.down;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.example.downlibrary.down.manager.DownloadManager;

public class DownloadService extends Service {
    private static DownloadManager manager;

    public static synchronized DownloadManager getDownloadManager(Context context) {
        if (manager == null) {
            manager = new DownloadManager();
        }
        return manager;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
