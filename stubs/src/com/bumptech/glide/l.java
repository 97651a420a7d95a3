// Stand-in for Glide under its shortened name (com.bumptech.glide.l): every call hands on to Glide 3.7.0.
package com.bumptech.glide;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.b.b_2;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

@SuppressWarnings({"rawtypes", "unchecked"})
public class l {
    private final Glide glide;

    private l(Glide glide) {
        this.glide = glide;
    }

    /** Glide.with(context) */
    public static Manager c(Context context) {
        return new Manager(Glide.with(context));
    }

    /** Glide.with(activity) */
    public static Manager a(Activity activity) {
        return new Manager(Glide.with(activity));
    }

    /** Glide.get(context) */
    public static l b(Context context) {
        return new l(Glide.get(context));
    }

    /** clearDiskCache: call off the main thread. */
    public void l() {
        glide.clearDiskCache();
    }

    /** clearMemory: call on the main thread. */
    public void k() {
        glide.clearMemory();
    }

    /** RequestManager: load(...) */
    public static final class Manager {
        private final RequestManager manager;

        Manager(RequestManager manager) {
            this.manager = manager;
        }

        public Drawables a(String url) {
            return new Drawables(manager.load(url));
        }

        public Drawables a(Integer resourceId) {
            return new Drawables(manager.load(resourceId));
        }
    }

    /** DrawableTypeRequest / DrawableRequestBuilder */
    public static final class Drawables {
        private final DrawableTypeRequest type;
        private DrawableRequestBuilder request;

        Drawables(DrawableTypeRequest type) {
            this.type = type;
            this.request = type;
        }

        public Drawables a(com.bumptech.glide.load.b.c_2 strategy) {
            request = request.diskCacheStrategy(strategy.strategy);
            return this;
        }

        public Drawables a(boolean skipMemoryCache) {
            request = request.skipMemoryCache(skipMemoryCache);
            return this;
        }

        public Drawables a(p priority) {
            request = request.priority(priority.priority);
            return this;
        }

        public Drawables a(float sizeMultiplier) {
            request = request.thumbnail(sizeMultiplier);
            return this;
        }

        public Drawables a(com.bumptech.glide.load.g[] transformations) {
            request = request.bitmapTransform(transformations);
            return this;
        }

        public Drawables a(com.bumptech.glide.f.f<String, b_2> listener) {
            request = request.listener((RequestListener) listener);
            return this;
        }

        /** placeholder */
        public Drawables d(int resourceId) {
            request = request.placeholder(resourceId);
            return this;
        }

        /** placeholder, as loadWithPlaceholderOnly uses it */
        public Drawables c(int resourceId) {
            request = request.placeholder(resourceId);
            return this;
        }

        /** error */
        public Drawables j(int resourceId) {
            request = request.error(resourceId);
            return this;
        }

        /** override */
        public Drawables e(int width, int height) {
            request = request.override(width, height);
            return this;
        }

        /** centerCrop */
        public Drawables f() {
            request = request.centerCrop();
            return this;
        }

        /** crossFade */
        public Drawables d() {
            request = request.crossFade();
            return this;
        }

        /** dontAnimate */
        public Drawables p() {
            request = request.dontAnimate();
            return this;
        }

        /** asBitmap: right after load(...), as the callers use it. */
        public Bitmaps j() {
            return new Bitmaps(type.asBitmap());
        }

        /** into(ImageView) */
        public Target a(ImageView view) {
            return request.into(view);
        }

        /** into(Target) */
        public Target b(com.bumptech.glide.f.b.j<b_2> target) {
            return request.into((Target) target);
        }
    }

    /** BitmapRequestBuilder */
    public static final class Bitmaps {
        private BitmapRequestBuilder request;

        Bitmaps(BitmapRequestBuilder request) {
            this.request = request;
        }

        public Bitmaps a(com.bumptech.glide.load.b.c_2 strategy) {
            request = request.diskCacheStrategy(strategy.strategy);
            return this;
        }

        public Bitmaps a(boolean skipMemoryCache) {
            request = request.skipMemoryCache(skipMemoryCache);
            return this;
        }

        /** into(width, height): get() waits for the bitmap. */
        public FutureTarget<Bitmap> f(int width, int height) {
            return request.into(width, height);
        }

        public Target a(ImageView view) {
            return request.into(view);
        }
    }
}
