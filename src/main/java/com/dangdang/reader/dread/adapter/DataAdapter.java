/*
 * Base list adapter that serves a caller-supplied list of items to an Android list view. It treats
 * a null list as empty and uses each position as the item id. Subclasses build their own rows and
 * can call bindImage with a ViewHolder. That shows either a remote image, loaded through the
 * shared ImageManager with imageListener, or the holder's text view when there is no image source.
 */
package com.dangdang.reader.dread.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.RadioButton;

import com.dangdang.zframework.log.Logger;
import com.dangdang.zframework.network.image.ImageManager;
import com.dangdang.zframework.view.DDImageView;
import com.dangdang.zframework.view.DDTextView;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.ralrato.parentbase.utils.AppLog;

import java.util.List;

/**
 * 数据适配器
 */
public abstract class DataAdapter<T> extends BaseAdapter {

	protected Context context;
	protected List<T> items;
	/**
	 * 图片加载监听
	 */
	protected ImageLoadingListener imageListener = new ImageLoadingListener() {

		// All four callbacks of this listener are empty, so image loading reports nothing back.
		// The field is protected, so a subclass can assign its own listener before bindImage runs.
		@Override
		public void onLoadingStarted(String imageUri, View view) {

		}

		@Override
		public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

		}

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

		}

		@Override
		public void onLoadingCancelled(String imageUri, View view) {

		}

	};

	public DataAdapter(Context context, List<T> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		// A null list gives a count of 0, and every call logs the count.
		int i = (items != null) ? items.size() : 0;
		AppLog.print("count=" + i);
		return i;

	}

	@Override
	public T getItem(int position) {
		// Expects items to be non-null and position to be within 0 to getCount()-1.
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	protected void logDebug(String msg) {
		Logger.d(getClass().getSimpleName(), msg);
	}

	/**
	 * 加载图片
	 */
	protected void bindImage(ViewHolder holder, String src) {
		// Exactly one of text and image stays visible. A non-null source hides the text and starts
		// the load, and a null source shows the text and hides the image. An empty string still
		// counts as a source.
		if (src != null) {
			holder.text.setVisibility(View.GONE);
			holder.image.setVisibility(View.VISIBLE);
			ImageManager.getInstance().displayImage(src, holder.image, imageListener);
		} else {
			holder.text.setVisibility(View.VISIBLE);
			holder.image.setVisibility(View.GONE);
		}

	}

	public static class ViewHolder {
		/** 容器 */
		View container;
		/** 文字 */
		DDTextView text;
		/** 图片 */
		DDImageView image;
		/** 章节 */
		DDTextView caption;
		/** 标题 */
		DDTextView title;
		RadioButton checkBox;
		/** 分隔符 */
		View spacer;
		View root;
		/** 底部 */
		View footer;
		/** 封面 */
		DDImageView cover;
		/** 副标题 */
		DDTextView subtitle;
	}

}
