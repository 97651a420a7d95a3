/*
 * Base for reader list adapters that picks text colors for day or night mode. It can also convert
 * text through the native layer before display. Night mode comes from the global ReadConfig, and
 * subclasses can opt out by overriding supportsNightMode.
 */
package com.dangdang.reader.dread.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dangdang.reader.R;
import com.dangdang.reader.dread.book.Book;
import com.dangdang.reader.dread.config.ReadConfig;
import com.dangdang.reader.dread.core.epub.ReaderEngine;
import com.dangdang.reader.dread.jni.BaseJniWarp;
import com.dangdang.zframework.log.Logger;

public abstract class TextBaseAdapter extends BaseAdapter {
	private int dayColor;
	private int nightColor;


	public TextBaseAdapter(Context context) {
		nightColor = Color.WHITE;
		dayColor = Color.BLACK;

		// The day color from resources replaces the black set just above.
		dayColor = context.getResources().getColor(R.color.read_text_depth_black);
	}

	protected boolean supportsNightMode() {
		return true;
	}

	protected boolean isNightMode() {
		return supportsNightMode() && ReadConfig.getInstance().isNightMode();
	}

	public void applyTextColor(TextView... views) {
		if(views == null || views.length <= 0 )
			return;
		for(TextView v : views) {
			// The mode is checked for each view, and null entries are skipped.
			if(v != null)
				v.setTextColor(isNightMode() ? nightColor : dayColor);
		}
	}

	protected String convertText(String src) {
		boolean e = ReadConfig.getInstance().isConvertEnabled();
		Book reader = ReaderEngine.getInstance().getBook();
		if(reader != null) {
			// With no book loaded, the ReadConfig setting alone decides; with a book loaded, the
			// book must also support conversion.
			e = e && reader.isSupportConvert();
		}
		return e ?  BaseJniWarp.ConvertToGBorBig5(src, 0) : src;
	}

	protected void logError(String msg) {
		Logger.e(getClass().getSimpleName(), msg);
	}

	protected void logErrorMessage(String msg) {
		Logger.e(getClass().getSimpleName(), msg);
	}
}
