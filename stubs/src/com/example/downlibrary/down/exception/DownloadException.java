// Stand-in for the download module's DownloadException: why a download can't be made or failed.
package com.example.downlibrary.down.exception;

public class DownloadException extends Exception {
    public DownloadException(String message) {
        super(message);
    }
}
