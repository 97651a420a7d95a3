/*
 * Declares book downloading, which reports progress and outcome through a callback, and checks for
 * whether a whole book or a single chapter part is ready.
 */
package com.dangdang.reader.dread.chapter;

import com.dangdang.reader.dread.book.ChapterPart;

/**
 * 
 * 书籍加载接口
 */
public interface BookLoadApi {
	/**
	 * Event codes passed as the event argument of DownloadCallback.onResult.
	 */
	int TRANSFER_PROGRESS = 10010;
	int TRANSFER_CANCEL = 10011;
	int TRANSFER_RETRY = 10013;
	int TRANSFER_TIMEOUT = 10014;
	int TRANSFER_START = 10003;
	int TRANSFER_PAUSE = 10004;
	int TRANSFER_DONE = 10009;
	int TRANSFER_FAIL = 12002;

	/**
	 * 下载书籍
	 */
	void downloadBook(String bookId, String saleId, boolean forceUpdate, DownloadCallback callback);

	interface DownloadCallback {
		/**
		 * 结果回调
		 * 
		 * @param event   事件, 如下载，下载完成
		 * @param errorInfo 错误信息
		 */
		void onResult(int event, String bookId, ErrorInfo errorInfo);
	}

	boolean isChapterReady(ChapterPart chapter);

	boolean isBookReady(String pid);
}
