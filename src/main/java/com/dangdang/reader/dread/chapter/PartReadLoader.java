/*
 * Opens a book read in parts (type 5). startRead prepares the book and calls createReader, which
 * only asks the shared ChapterLoaderHolder store for chapters 0 to the index order and returns
 * null. The book is actually opened later, in chapterCallback. When the list arrives, the callback
 * turns the target chapter id into an index, records the last index, puts the chapters on the
 * book, opens the reader and hands the chapters on. release clears the shared holder only while it
 * still holds this loader's callback.
 */
package com.dangdang.reader.dread.chapter;

import android.content.Context;

import com.dangdang.reader.dread.core.BaseReadLoader;
import com.dangdang.reader.dread.book.BookReader;
import com.dangdang.reader.dread.book.ChapterPart;
import com.dangdang.reader.dread.data.PartReadInfo;
import com.dangdang.reader.dread.data.ReadInfo;
import com.dangdang.reader.utils.LogReaderUtil;

import java.io.FileNotFoundException;
import java.util.List;

public class PartReadLoader extends BaseReadLoader {
	private ChapterStore.ChapterCallback chapterCallback = new ChapterStore.ChapterCallback() {

		@Override
		public void onChaptersLoaded(int code, int total, List<BookReader.ChapterItem> finish, List<ChapterPart> chapters, List<BookReader.ChapterItem> packagePaths) {
			LogReaderUtil.i("threadId=" + Thread.currentThread().getId());

			LogReaderUtil.i("chapters.size=" + (chapters == null ? "null" : chapters.size()));

			if (chapters != null) {
				int i = 0;
				for (ChapterPart chapter : chapters) {
					LogReaderUtil.i("i=" + i + ", getStartPageNum=" + chapter.getStartPageNum() + ",end=" + chapter.getEndPageNum() + ",path=" + chapter.getPath()
							+ ", chapter=" + chapter);
					i++;
				}
			}

			// A null or empty list is treated like a failed load and reported as -111.
			if (chapters != null && chapters.size() != 0) {

				// 根据当前阅读的目标章节id得到其对应的章节index
				PartReadInfo partReadInfo = (PartReadInfo) readInfo;
				int targetChapterId = partReadInfo.getTargetChapterId();
				// A value of -1, or an id that is not found, leaves the chapter index unchanged.
				// For example, a match at position 2 sets chapter 2, element 0.
				if (targetChapterId != -1) {
					for (int i = 0; i < chapters.size(); i++) {
						if (targetChapterId == ((PartChapter) chapters.get(i)).getId()) {
							readInfo.initChapterIndexAndElementIndex(i, 0);
							break;
						}
					}
				}
				// With 5 chapters this stores 4, which becomes the inclusive end index of the next
				// loadChapterList request.
				partReadInfo.setIndexOrder(chapters.size() - 1);

				// The chapters and package items are set on the book before the reader is opened
				// and onBookOpened runs.
				book.setChapterList(chapters);
				book.setChapterItems(packagePaths);
				setBook(PartReadLoader.this.book);
				bookReader.openFile(null, 2, null);
				onBookOpened();

				boolean isInit = isFirstLoad();
				handleChapters(chapters, false, isInit);
			} else {
				onLoadError(-111);
			}
		}

		@Override
		public void onLoadFailed(int errorCode, String errorInfo) {
			onLoadError(-111);
		}
	};

	public PartReadLoader(Context context, BookReader reader) {
		super(context, reader);
	}

	@Override
	protected void initReadInfo(ReadInfo cataLogInfo) {
		this.readInfo = cataLogInfo;
		this.bookFile = cataLogInfo.getBookFile();
		this.bookPath = bookFile;

		book.setVersion("19991101.1");
	}

	@Override
	public void startRead(ReadInfo ri) {
		super.startRead(ri);
		try {
			prepareBook();
			// This call only starts the asynchronous chapter request, so its null result is
			// ignored; 5 is the same type that isSupported accepts.
			createReader(null, 5, false);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			onLoadError(-111);
		}
	}

	@Override
	public boolean isSupported(ReadInfo cataLogInfo) {
		return cataLogInfo.getEBookType() == 5;
	}

	@Override
	protected BookReader createReader(String defaultPid, int eBookType, boolean useDefault) throws FileNotFoundException {
		LogReaderUtil.callerI("");
		LogReaderUtil.i("threadId=" + Thread.currentThread().getId());
		ChapterStore loader = ChapterLoaderHolder.getInstance();

		PartReadInfo partReadInfo = (PartReadInfo) readInfo;
		loader.loadChapterList(readInfo.getDefaultPid(), 0, partReadInfo.getIndexOrder(), chapterCallback);

		return null;
	}

	@Override
	public void release() {
		super.release();

		// The holder is shared, so a callback registered by another loader is left in place.
		ChapterStore.ChapterCallback callback = ChapterLoaderHolder.getInstance().getCallback();
		if (callback != null && callback.equals(chapterCallback)) {
			ChapterLoaderHolder.getInstance().clear();
		}
	}

	@Override
	protected void onChaptersChanged(List<ChapterPart> chapters, int changeFlag, boolean order, boolean lastOrder) {
		LogReaderUtil.i("");
	}
}
