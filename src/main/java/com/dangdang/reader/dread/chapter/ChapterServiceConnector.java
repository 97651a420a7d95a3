/*
 * A chapter loader that can also bind its backing Android service.
 */
package com.dangdang.reader.dread.chapter;

import android.content.Context;

/**
 * 目录服务连接器
 */
public interface ChapterServiceConnector extends ChapterLoader {
	void bindService2(Context context);
}
