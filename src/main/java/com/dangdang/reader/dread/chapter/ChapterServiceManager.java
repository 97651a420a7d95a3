/*
 * Singleton front for chapter and page loading that forwards each request to a ChapterLoader
 * received by binding a service. bindService2 starts the binding, and the connection callback
 * stores the binder in a static field. Only after that do the load calls reach a loader. Until the
 * connection completes, every call returns without doing anything, so the handler gets no message.
 */
package com.dangdang.reader.dread.chapter;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;

/**
 * 目录服务管理
 * 
 * 
 */
public class ChapterServiceManager implements ChapterServiceConnector {
	/**
	 * Created lazily in getInstance, which is synchronized so that concurrent first calls still
	 * produce one instance.
	 */
	private static ChapterServiceManager instance;
	/**
	 * Static and shared by every caller; stays null until onServiceConnected receives a binder
	 * that implements ChapterLoader.
	 */
	private static ChapterLoader loader;
	
	private static ServiceConnection connection = new ServiceConnection() {
		
		@Override
		public void onServiceDisconnected(ComponentName name) {
		}
		
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// The binder is the loader only when the service hands back its own object in the same
			// process; any other binder leaves the loader unset.
			if(service instanceof ChapterLoader) {
				ChapterServiceManager.loader = (ChapterLoader) service;
			}
		}
	};

	private ChapterServiceManager() {
	}

	public synchronized static ChapterServiceManager getInstance() {
		if (instance == null)
			instance = new ChapterServiceManager();
		return instance;
	}

	public static ChapterLoader getLoader() {
		return loader;
	}

	@Override
	public void loadPages(String pid, int startChapterIndex, int endChapterIndex, Handler handler, int startPageIndex, int endPageIndex) {
		if (loader != null) {
			loader.loadPages(pid, startChapterIndex, endChapterIndex, handler, startPageIndex, endPageIndex);
		}
	}

	@Override
	public void loadChapter(String pid, String path, Handler handler) {
		if (loader != null) {
			loader.loadChapter(pid, path, handler);
		}
	}


	@Override
	public void preloadChapter(String pid, String path, Handler handler) {
		if (loader != null) {
			loader.preloadChapter(pid, path, handler);
		}
	}
	
	@Override
	public void bindService2(Context context) {
		Intent service = new Intent("BindChapterLoadService");
		// The binding is made on the application context, so it is not tied to the lifetime of the
		// calling component.
		Context applicationContext = context.getApplicationContext();
		// Android 5+ binds only explicit intents: the action is looked up in this app's own services.
		service.setPackage(applicationContext.getPackageName());
		applicationContext.bindService(service, connection, Context.BIND_AUTO_CREATE);
	}
}
