/*
 * Base adapter for table of contents lists that holds the navigation point list and inflates one
 * row layout per entry, filling in the title and a page number. Subclasses decide through
 * buildItem how each entry maps to a page and highlight state, and through styleItem how the row
 * looks. getCount reports 0 until setNavPoints is called, and setLockedMode chooses the mode
 * passed to every buildItem call. Colors and paddings are resolved once, from resources and screen
 * density, in the constructor.
 */
package com.dangdang.reader.dread.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dangdang.reader.R;
import com.dangdang.reader.dread.book.BookReader;
import com.dangdang.zframework.log.Logger;
import com.dangdang.zframework.util.DeviceUtil;
import com.dangdang.zframework.view.DDTextView;

import java.util.List;

abstract public class DirItemAdapter extends TextBaseAdapter {
	public static final int DEFAULT_INDENT = 15;
	public static final int DEFAULT_PADDING = 15;
	protected Context context;
	private LayoutInflater inflater;
	private List<BookReader.ChapterItem> navPoints;
	protected float density = 1f;
	protected int highlightColor = 0xFF000000;
	protected int textColor = 0xFF000000;
	protected int subTextColor = 0xFF000000;
	protected int indent = 20;
	/**
	 * These initial values are replaced in the constructor by density-scaled ones.
	 */
	protected int paddingSmall = indent * 2;
	protected int paddingMedium = 10;
	/**
	 * These two colors are static, so each new instance overwrites the values that all instances
	 * use.
	 */
	protected static int lockColor;
	protected static int depthBlackColor;
	protected boolean lockedMode;

	public DirItemAdapter(Context context) {
		super(context);
		this.context = context;
		inflater = LayoutInflater.from(context);
		density = DeviceUtil.getDensity();
		// Sizes are given in dp and scaled to pixels: at density 2, indent is 40px, paddingSmall
		// 10px and paddingMedium 20px.
		indent = (int) (20 * density);
		paddingSmall = (int) (5 * density);
		paddingMedium = (int) (10 * density);
		highlightColor = this.context.getResources().getColor(R.color.blue_2390ec);
		subTextColor = this.context.getResources().getColor(R.color.gray_detail);
		lockColor = this.context.getResources().getColor(R.color.read_dir_text_lock_color);
		depthBlackColor = this.context.getResources().getColor(R.color.read_text_depth_black);

	}

	@Override
	public int getCount() {
		return navPoints != null ? navPoints.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return navPoints.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 标引显示
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row keeps its previous state, so styleItem has to set visibility and colors
		// again on every call.
		View view = (convertView == null) ? inflater.inflate(R.layout.read_dmn_dir_item, null) : convertView;
		DDTextView textView = (DDTextView)view.findViewById(R.id.read_dmn_ditem_text);
		DDTextView pageView = (DDTextView)view.findViewById(R.id.read_dmn_ditem_page);//标引
		BookReader.ChapterItem navigation = null;
		// A null list or an out-of-range position is caught here; it leads to an error log, and
		// the row is left as inflated or recycled.
		try {
			navigation = navPoints.get(position);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(navigation == null) {
			logErrorMessage(" navPoint == null ");
		} else {
			DirItem item = buildItem(position, navigation, lockedMode);
			int startPage = item.pageIndex;
			// Negative page numbers are shown as 0, and the clamped value is also stored as the
			// row's tag.
			if(startPage <= 0) {
				startPage = 0;
			}
			pageView.setText(convertText(String.valueOf(startPage)));
			textView.setText(convertText(navigation.lableText));
			view.setTag(Integer.valueOf(startPage));
			try {
				// Styling errors are printed and ignored, so the row still displays its text.
				styleItem(view, textView, pageView, navigation, item.isEnabled());
			}catch (Throwable e) {
				e.printStackTrace();
			}

			// Applied after styleItem, so the highlight color wins over whatever color styleItem
			// set.
			if(item.highlighted) {
				textView.setTextColor(highlightColor);
			}
		}
		return view;
	}

	abstract protected void styleItem(View view, DDTextView textView, DDTextView pageView, BookReader.ChapterItem navPoint, boolean enable);

	abstract public DirItem buildItem(int position, BookReader.ChapterItem navigation, boolean lockMode);

	public void setLockedMode(boolean lockedMode) {
		this.lockedMode = lockedMode;
	}
	protected boolean isLockedMode() {
		return lockedMode;
	}

	public void setNavPoints(List<BookReader.ChapterItem> navPoints) {
		this.navPoints = navPoints;
	}

	public List<BookReader.ChapterItem> getNavPoints() {
		return navPoints;
	}
	public LayoutInflater getInflater() {
		return inflater;
	}
	protected void logDebug(String msg) {
		Logger.log(getClass().getSimpleName(), msg);
	}

	static public class DirItem {
		/**
		 * Defaults are page 1, enabled and not highlighted; buildItem implementations override
		 * only what they resolve.
		 */
		public int pageIndex = 1;
		private boolean enabled = true;
		public boolean highlighted = false;

		public boolean isEnabled() {
			return enabled;
		}

		public void setEnabled(boolean enabled) {
			this.enabled = enabled;
		}
	}
}
