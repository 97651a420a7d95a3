/*
 * Holds the status values a download task can take.
 */
package com.dangdang.zframework.network.download;

public class DownloadConstants {

    /**
     * 下载任务状态
     */
    public enum Status {
        UNSTART, PENDING, DOWNLOADING, PAUSE, RESUME, FINISH, FAILED
    }
}
