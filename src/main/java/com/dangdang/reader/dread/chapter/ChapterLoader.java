package com.dangdang.reader.dread.chapter;

import android.os.Handler;

/**
 * ChapterServiceManager implements this by forwarding each call to the bound service's loader, and
 * drops the call while none is bound.
 */
public interface ChapterLoader {
	/**
	 * 分页加载
	 * 
	 * @param pid               书籍ID
	 * @param startChapterIndex 起始章节索引
	 * @param endChapterIndex   结束章节索引
	 * @param handler           返回消息的Handler
	 * @param startPageIndex    开始页码
	 * @param endPageIndex      结束页码
	 */
	void loadPages(String pid, int startChapterIndex, int endChapterIndex, Handler handler, int startPageIndex, int endPageIndex);

	/**
	 * 加载一个章节
	 * 
	 * @param pid              书籍ID
	 * @param chapterPath      章节路径
	 * @param handler          返回消息的Handler
	 */
	void loadChapter(String pid, String chapterPath, Handler handler);

	/**
	 * 预加载
	 * 
	 * @param pid              书籍ID
	 * @param chapterPath      章节路径
	 * @param handler          返回消息的Handler
	 */
	void preloadChapter(String pid, String chapterPath, Handler handler);
}
