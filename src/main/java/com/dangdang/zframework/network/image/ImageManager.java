/*
 * Loads an image URL into an ImageView as a bitmap through Glide. Start, failure and completion
 * are reported to a listener of the Universal Image Loader interface. One lazily created instance
 * serves every caller.
 */
package com.dangdang.zframework.network.image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * 图片加载, 交给 Glide 完成, 加载过程通知给监听
 */
public class ImageManager {
    private static ImageManager instance;

    public static synchronized ImageManager getInstance() {
        if (instance == null) {
            instance = new ImageManager();
        }
        return instance;
    }

    /**
     * listener must not be null, since every callback calls it; onLoadingCancelled is never called
     * from here.
     */
    public void displayImage(final String uri, final ImageView view, final ImageLoadingListener listener) {
        Glide.with(view.getContext()).load(uri).asBitmap().into(new BitmapImageViewTarget(view) {
            @Override
            public void onLoadStarted(Drawable placeholder) {
                super.onLoadStarted(placeholder);
                // super runs first, so the view shows the placeholder or bitmap before the
                // listener is told.
                listener.onLoadingStarted(uri, view);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                super.onLoadFailed(e, errorDrawable);
                // The Glide exception is dropped; the listener gets null as the fail reason.
                listener.onLoadingFailed(uri, view, null);
            }

            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> animation) {
                super.onResourceReady(resource, animation);
                listener.onLoadingComplete(uri, view, resource);
            }
        });
    }
}
