package com.dangdang.reader.dread.chapter;

import com.dangdang.reader.dread.book.BookReader;
import com.dangdang.reader.dread.book.ChapterPart;

import java.util.List;

public interface ChapterStore {
	String HTML_SUFFIX = ".html";

	String ZIP_SUFFIX = ".zip";

	/**
	 * Values for the mode argument of loadChapters.
	 */
	int MODE_ALL = 0;
	int MODE_PART = 1;

	/**
	 * 其中一个章节信息文件名
	 */
	String CHAPTERS_FILE_NAME = "chapters.obj";

	/**
	 * 加载指定范围章节列表, 回调中返回章节列表
	 * 
	 * @param startIndex 请求的起始索引, 包含. indexOrder=n(包含)
	 * @param endIndex   请求的结束索引, 包含. indexOrder=m(包含)
	 * @param mode       MODE_ALL = 0; MODE_PART = 1;
	 */
	void loadChapters(String pid, int startIndex, int endIndex, int mode, ChapterCallback callback);

	/**
	 * PartReadLoader calls this with startIndex 0 and its stored index order as endIndex, and the
	 * results arrive in the callback.
	 */
	void loadChapterList(String pid, int startIndex, int endIndex, ChapterCallback callback);

	/**
	 * 是否已缓存
	 */
	boolean isCached(String pid);

	interface ChapterCallback {
		void onChaptersLoaded(int code, int total, List<BookReader.ChapterItem> finish, List<ChapterPart> chapters, List<BookReader.ChapterItem> packagePaths);

		/**
		 * 加载失败
		 * 
		 * @param errorCode
		 * @param errorInfo
		 */
		void onLoadFailed(int errorCode, String errorInfo);
	}
}
