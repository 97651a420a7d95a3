/*
 * Runs each request synchronously on the caller's thread. add registers the request, hands it to
 * the cache or network queue, then waits on the caller's Runnable, used only as a monitor, until
 * onRequestDone notifies it when the request finishes. requestsByKey, pending and both queues come
 * from RequestQueue and are shared with its worker threads.
 */
package com.dangdang.zframework.network.request;

import com.dangdang.zframework.log.Logger;

/**
 * 请求队列
 * 
 * 
 */
public class DiskCacheRequestQueue extends RequestQueue {

	
	public DiskCacheRequestQueue(Cache cache) {
		super(cache);
	}
	
	public DiskCacheRequestQueue(Cache cache, int sizeCoreThreadPool) {
		super(cache, sizeCoreThreadPool);
	}
	
	@Override
	public <T> BaseRequest<T> add(BaseRequest<T> request, Object lock){
		if(lock instanceof Runnable){
			String cacheKey = request.getCacheKey();
			// When duplicate checking is on and the key is already registered, the request is
			// returned at once, without being queued and without waiting.
			boolean dup=request.shouldCheckDuplicate()&&requestsByKey.containsKey(cacheKey);
			if(!dup){
				request.setLock(lock);
				request.setSequence(nextSequence());
				requestsByKey.put(cacheKey, request);
				pending.add(request);
				try{
					// The lock is held before the request is queued, so the worker's notify in
					// onRequestDone can only come once wait() has released it.
					synchronized (lock){
						if(!request.isCacheable()){
							networkQueue.add(request);
						}else{
							cacheQueue.add(request);
						}
						lock.wait();
					}	
				} catch (InterruptedException e1) {
					e1.printStackTrace();		
					// An interrupt ends the wait early; the request is cancelled and returned
					// unfinished.
					request.cancel();
				}
			}
		}else{
			Logger.debug("should add request with a valid runnable");
			// Any lock that is not a Runnable queues nothing, and the caller gets null.
			request=null;
		}
		return request;
	}
	
	@Override
	void onRequestDone(BaseRequest<?> request){
		super.onRequestDone(request);
		// notify needs the monitor held and wakes the one thread blocked in add.
		synchronized (request.getLock()) {
			request.getLock().notify();
		}
	}
}
