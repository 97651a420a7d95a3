/*
 * Creates one DiskCacheRequestQueue over a FileCache directory and forwards add, cancel, start and
 * stop to it.
 */
package com.dangdang.zframework.network.request;

import android.content.Context;
import android.os.Environment;

import java.io.File;

import com.dangdang.zframework.utils.AppConfig;

/**
 * 网络请求管理者类
 * 
 * 
 */
public class RequestManager {

	private DiskCacheRequestQueue queue;

	public RequestManager(Context context) {
		// The path is <external storage>/Android/data/<package>/requestCache.
		StringBuilder b = new StringBuilder();
		b.append(Environment.getExternalStorageDirectory().getAbsolutePath());
		b.append("/Android/data/");
		b.append(context.getPackageName());
		b.append("/requestCache");
		String cacheDir = b.toString();
		int thread = 4;
		// Four worker threads; the cache size is four times AppConfig.getCacheSize().
		int size = AppConfig.getCacheSize() * 4;
		createCache(cacheDir, thread, size);
	}

	public RequestManager(String cacheDir, int thread, int size) {
		createCache(cacheDir, thread, size);
	}

	private void createCache(String cacheDir, int thread, int size) {
		File cacheDirFile = new File(cacheDir);
		// Creates the directory and any parents when missing; a plain file at that path is not a
		// directory either.
		if (!cacheDirFile.exists() || !cacheDirFile.isDirectory()) {
			cacheDirFile.mkdirs();
		}
		FileCache cache = new FileCache(cacheDirFile);
		queue = new DiskCacheRequestQueue(cache, thread);
		// init runs before the manager is returned, so start() can be called next.
		queue.init();
	}

	public void add(BaseRequest<?> request,Runnable runnable){
		// The request is linked to the queue before queuing. The add with a runnable then blocks
		// the calling thread until the request is done.
		request.setQueue(queue);
		queue.add(request,runnable);
		
	}
	
	public void cancel(Object tag){
		queue.cancel(tag);
	}


	/**
	 * 开始队列执行
	 */
	public void start() {
		queue.start();
	}

	/**
	 * 停止请求队列执行
	 */
	public void stop() {
		queue.stop();
	}

	/**
	 * 添加请求
	 * 
	 * @param request
	 */
	public void add(BaseRequest<?> request) {
		queue.add(request);
	}

}
