/*
 * Runs requests on background threads in two stages. add files each request by cache key and
 * routes it either to the cache queue or straight to the network queue. One cache thread answers
 * hits from the Cache and passes misses on to the network queue. A fixed number of network threads
 * perform requests, store successful cacheable responses and deliver results. Both loops finish
 * each request through onRequestDone. init builds the threads, start runs them and stop interrupts
 * them.
 */
package com.dangdang.zframework.network.request;

import com.dangdang.zframework.log.Logger;
import com.dangdang.zframework.network.http.response.Response;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 请求队列: 一个缓存线程先查缓存, 未命中的请求和不缓存的请求由网络线程执行
 */
public class RequestQueue {
    private static final int DEFAULT_THREADS = 4;

    /**
     * Holds the last request added for each cache key, because a later put replaces an earlier
     * one.
     */
    protected final ConcurrentMap<String, BaseRequest<?>> requestsByKey = new ConcurrentHashMap<String, BaseRequest<?>>();
    /** Every request not yet done; two with the same cache key share one entry of requestsByKey. */
    protected final Set<BaseRequest<?>> pending = Collections.newSetFromMap(new ConcurrentHashMap<BaseRequest<?>, Boolean>());
    /**
     * Filled by add for non-cacheable requests and by the cache loop on a miss, and drained by
     * every network thread.
     */
    protected final BlockingQueue<BaseRequest<?>> networkQueue = new LinkedBlockingQueue<BaseRequest<?>>();
    protected final BlockingQueue<BaseRequest<?>> cacheQueue = new LinkedBlockingQueue<BaseRequest<?>>();
    private final Cache cache;
    private final int threadCount;
    private final AtomicInteger sequence = new AtomicInteger();
    /**
     * The first entry is always the cache thread and the rest are network threads.
     */
    private final List<Thread> workers = new ArrayList<Thread>();

    public RequestQueue(Cache cache) {
        this(cache, DEFAULT_THREADS);
    }

    public RequestQueue(Cache cache, int threadCount) {
        this.cache = cache;
        this.threadCount = threadCount;
    }

    /**
     * 建立工作线程, start 时启动
     */
    public synchronized void init() {
        // Threads built by an earlier init are dropped and never started here.
        workers.clear();
        workers.add(new Thread(new Runnable() {
            @Override
            public void run() {
                runCacheLoop();
            }
        }, "request-cache"));
        for (int i = 0; i < threadCount; i++) {
            workers.add(new Thread(new Runnable() {
                @Override
                public void run() {
                    runNetworkLoop();
                }
            }, "request-network-" + i));
        }
    }

    public synchronized void start() {
        // A Thread can be started only once, so a fresh set is built when none exist or the first
        // one has already left the NEW state.
        if (workers.isEmpty() || workers.get(0).getState() != Thread.State.NEW) {
            init();
        }
        for (Thread worker : workers) {
            worker.start();
        }
    }

    public synchronized void stop() {
        for (Thread worker : workers) {
            // Interrupting makes take() throw InterruptedException, which ends each loop. Requests
            // still queued stay there for a later start.
            worker.interrupt();
        }
        workers.clear();
    }

    public <T> BaseRequest<T> add(BaseRequest<T> request) {
        if (request.getLock() == null) {
            // DiskCacheRequestQueue notifies the lock when the request is done; one added without a lock is its own
            request.setLock(request);
        }
        // Sequence numbers start at 1 and rise by one on each add across all threads.
        request.setSequence(nextSequence());
        requestsByKey.put(request.getCacheKey(), request);
        pending.add(request);
        // Cacheable requests try the cache first and reach the network only on a miss.
        if (request.isCacheable()) {
            cacheQueue.add(request);
        } else {
            networkQueue.add(request);
        }
        return request;
    }

    public <T> BaseRequest<T> add(BaseRequest<T> request, Object lock) {
        request.setLock(lock);
        return add(request);
    }

    /**
     * 取消以 tag 为锁加入的所有请求
     */
    public void cancel(Object tag) {
        for (BaseRequest<?> request : pending) {
            // Locks are compared by identity, so an equal but distinct object cancels nothing.
            if (request.getLock() == tag) {
                request.cancel();
            }
        }
    }

    protected int nextSequence() {
        return sequence.incrementAndGet();
    }

    void onRequestDone(BaseRequest<?> request) {
        // The two-argument remove leaves the entry alone if a newer request with the same key has
        // replaced this one.
        requestsByKey.remove(request.getCacheKey(), request);
        pending.remove(request);
    }

    private void runCacheLoop() {
        try {
            while (true) {
                BaseRequest<?> request = cacheQueue.take();
                // A cancelled request skips the lookup and falls through to the network queue. The
                // network loop also skips it and calls onRequestDone, so cancelled requests are
                // cleaned up in one place.
                byte[] data = request.isCancelled() ? null : cache.get(request.getCacheKey());
                if (data != null) {
                    // A parser or listener that throws must not end this thread.
                    try {
                        request.deliverResponse(new Response(200, data, null));
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                    onRequestDone(request);
                } else {
                    networkQueue.add(request);
                }
            }
        } catch (InterruptedException e) {
            Logger.debug("cache thread stopped");
        }
    }

    private void runNetworkLoop() {
        try {
            while (true) {
                BaseRequest<?> request = networkQueue.take();
                if (!request.isCancelled()) {
                    Response response = request.perform();
                    // Only successful responses of cacheable requests are written, so a failure is
                    // fetched again next time.
                    if (response.isSuccess() && request.isCacheable()) {
                        cache.put(request.getCacheKey(), response.getData());
                    }
                    try {
                        request.deliverResponse(response);
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                }
                // Runs for cancelled requests as well as delivered ones, so pending never keeps a
                // finished request.
                onRequestDone(request);
            }
        } catch (InterruptedException e) {
            Logger.debug("network thread stopped");
        }
    }
}
