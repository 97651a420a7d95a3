/*
 * Wraps Glide request builders so that views can load network URLs or drawable resources with
 * shared cache settings, optional placeholder and error images, fixed sizes, and circle or
 * rounded-corner transforms. Most URL methods read the two private static settings
 * diskCacheStrategy and skipMemoryCache. Nothing here reassigns them, so those loads always use
 * DiskCacheStrategy.ALL with memory caching on. The methods from loadSkipMemoryCache through
 * loadIntoTarget set only their own option and leave every other setting to Glide's defaults.
 * Cache clearing is split by thread: disk work runs off the main thread and memory work on it, and
 * clearAllCache runs both and then deletes files.
 */
package com.ralrato.parent.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ralrato.parent.R;
import com.ralrato.parent.utils.transform.CircleTransform;
import com.ralrato.parent.utils.transform.RoundTransform;

import java.io.File;

/**
 * Glide 图片加载管理类
 */
public class ImageLoader {

    /**
     * 磁盘缓存大小: 100MB
     */
    private static final int DISK_CACHE_LIMIT = 100 * 1024 * 1024;

    /**
     * 缓存大小<p>
     * 10MB
     */
    public static final int CACHE_SIZE = 10 * 1024 * 1024;

    /**
     * 磁盘缓存策略：ALL
     */
    private static DiskCacheStrategy diskCacheStrategy = DiskCacheStrategy.ALL;

    /**
     * 是否跳过内存缓存
     */
    private static boolean skipMemoryCache = false;

    /**
     * Holds no state of its own, because all the settings are static, so the single instance only
     * gives callers a shared object to call methods on.
     */
    private static ImageLoader instance;

    /**
     * 单例模式
     */
    public static ImageLoader getInstance() {
        // The first call creates the instance, and every later call returns that same object.
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    /**
     * 加载图片
     */
    public void load(Context ctx, String url, ImageView iv) {
        // Glide.with(ctx) ties the request to the lifecycle of that context, and into(iv) replaces
        // any earlier request still running on the same view.
        Glide.with(ctx)
                .load(url)
                .diskCacheStrategy(diskCacheStrategy)
                .skipMemoryCache(skipMemoryCache)
                .into(iv);
    }

    /**
     * 加载网络图片以bitmap方式缓存
     */
    public void loadAsBitmap(Context ctx, String url, ImageView iv) {
        // Same as load plus centerCrop, so the image is scaled to fill the view and the overflow
        // is cut off.
        Glide.with(ctx)
                .load(url)
                .diskCacheStrategy(diskCacheStrategy)
                .skipMemoryCache(skipMemoryCache)
                .centerCrop()
                .into(iv);
    }

    /**
     * 加载网络图片以bitmap方式缓存
     */
    public void loadBitmap(String url, ImageView imageView) {
        // Takes its context from the view itself, so callers do not pass one; the steps are
        // otherwise the same as loadAsBitmap.
        Glide.with(imageView.getContext())
                .load(url)
                .diskCacheStrategy(diskCacheStrategy)
                .skipMemoryCache(skipMemoryCache)
                .centerCrop()
                .into(imageView);
    }

    /**
     * 加载图书封面（带占位图）
     * 使用icon_book_bg作为占位图和错误图
     */
    public void loadBookCover(String url, ImageView imageView) {
        // One drawable is used both while loading and when the load fails, so a broken URL leaves
        // the default cover in place.
        Glide.with(imageView.getContext())
                .load(url)
                .diskCacheStrategy(diskCacheStrategy)
                .skipMemoryCache(skipMemoryCache)
                .placeholder(R.drawable.icon_book_bg)
                .error(R.drawable.icon_book_bg)
                .centerCrop()
                .into(imageView);
    }

    /**
     * 加载图片（自定义占位图和错误图）
     */
    public void loadWithPlaceholder(String url, int placeholderResId, int errorResId, ImageView imageView) {
        // The resource ids are passed straight to Glide, so both must be valid drawable ids.
        Glide.with(imageView.getContext())
                .load(url)
                .diskCacheStrategy(diskCacheStrategy)
                .skipMemoryCache(skipMemoryCache)
                .placeholder(placeholderResId)
                .error(errorResId)
                .centerCrop()
                .into(imageView);
    }

    /**
     * 加载图片（圆形裁剪）
     */
    public void loadWithPlaceholderAndCircle(String url, int placeholderResId, int errorResId, ImageView imageView) {
        // centerCrop runs before the circle transform, so a non-square image is cropped to fill
        // the view and then clipped to a circle.
        Glide.with(imageView.getContext())
                .load(url)
                .diskCacheStrategy(diskCacheStrategy)
                .skipMemoryCache(skipMemoryCache)
                .placeholder(placeholderResId)
                .error(errorResId)
                .centerCrop()
                .bitmapTransform(new CircleTransform(imageView.getContext()))
                .into(imageView);
    }

    /**
     * 加载指定尺寸的图片
     */
    public void loadWithSize(Context ctx, String url, int width, int height, ImageView imageView) {
        // override makes Glide decode to width by height pixels instead of measuring the view,
        // which lets a load start before the view is laid out.
        Glide.with(ctx)
                .load(url)
                .diskCacheStrategy(diskCacheStrategy)
                .skipMemoryCache(skipMemoryCache)
                .override(width, height)
                .into(imageView);
    }

    /**
     * 简化版加载（带占位图和错误图）
     */
    public void loadWithPlaceholderError(Context ctx, String url, ImageView iv, int placeholderResId, int errorResId) {
        // Same steps as load, with the caller's placeholder and error drawables added.
        Glide.with(ctx)
                .load(url)
                .diskCacheStrategy(diskCacheStrategy)
                .skipMemoryCache(skipMemoryCache)
                .placeholder(placeholderResId)
                .error(errorResId)
                .into(iv);
    }

    /**
     * 加载指定尺寸的图片（带占位图和错误图）
     */
    public void loadWithSizeAndPlaceholder(Context ctx, String url, int width, int height,
            ImageView imageView, int placeholderResId, int errorResId) {
        // Combines the fixed decode size of loadWithSize with the caller's placeholder and error
        // drawables.
        Glide.with(ctx)
                .load(url)
                .diskCacheStrategy(diskCacheStrategy)
                .skipMemoryCache(skipMemoryCache)
                .override(width, height)
                .placeholder(placeholderResId)
                .error(errorResId)
                .into(imageView);
    }

    /**
     * 加载图片（跳过内存缓存）
     */
    public void loadSkipMemoryCache(Context ctx, String url, ImageView iv) {
        // Skips only the memory cache, and disk caching stays at Glide's default instead of the
        // shared strategy.
        Glide.with(ctx)
                .load(url)
                .skipMemoryCache(true)
                .into(iv);
    }

    /**
     * 加载图片（普通优先级）
     */
    public void loadNormalPriority(Context ctx, String url, ImageView iv) {
        // Sets only the request priority, so the shared cache settings are not applied here.
        Glide.with(ctx)
                .load(url)
                .priority(Priority.NORMAL)
                .into(iv);
    }

    /**
     * 加载图片（缓存策略为ALL）
     */
    public void loadAllCache(Context ctx, String url, ImageView iv) {
        // Names DiskCacheStrategy.ALL directly instead of reading the shared field, and the memory
        // cache setting stays at Glide's default.
        Glide.with(ctx)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(iv);
    }

    /**
     * 加载图片（带资源参数）
     */
    public void loadWithPlaceholderOnly(Context ctx, String url, int placeholderResId, ImageView iv) {
        // The placeholder shows while loading, but no error drawable is set, so a failed load
        // leaves the view with no image from this request.
        Glide.with(ctx)
                .load(url)
                .placeholder(placeholderResId)
                .into(iv);
    }

    /**
     * 加载图片，使用缩略图
     */
    public void loadThumbnail(Context ctx, String url, ImageView iv) {
        // thumbnail(0.1f) shows a copy at one tenth of the target size first, and the full image
        // replaces it when that load completes.
        Glide.with(ctx)
                .load(url)
                .thumbnail(0.1f)
                .into(iv);
    }

    /**
     * 加载图片，开启淡入淡出动画
     */
    public void loadCrossFade(Context ctx, String url, ImageView iv) {
        // crossFade fades the loaded image in over the placeholder or the previous content.
        Glide.with(ctx)
                .load(url)
                .crossFade()
                .into(iv);
    }

    /**
     * 加载图片（不进行动画）
     */
    public void loadDontAnimate(Context ctx, String url, ImageView iv) {
        // dontAnimate swaps the image in at once, which helps views that do not handle transition
        // drawables well.
        Glide.with(ctx)
                .load(url)
                .dontAnimate()
                .into(iv);
    }

    /**
     * 以Bitmap方式加载图片
     */
    public void loadAsGif(Context ctx, String url, ImageView iv) {
        // asBitmap forces a decode to a single static Bitmap, so an animated source is shown as
        // one still frame and not played.
        Glide.with(ctx)
                .load(url)
                .asBitmap()
                .into(iv);
    }

    /**
     * 加载图片并添加请求监听器
     */
    public void loadWithRequestListener(Context ctx, String url, ImageView iv,
            RequestListener<String, GlideDrawable> listener) {
        // The listener receives the load result and the exception before Glide sets the view. If
        // it returns true, Glide does not set the resource or error image itself.
        Glide.with(ctx)
                .load(url)
                .listener(listener)
                .into(iv);
    }

    /**
     * 加载图片（用于自定义Target）
     */
    public void loadIntoTarget(Context ctx, String url, Target<GlideDrawable> target) {
        // Delivers the drawable to a caller-supplied Target instead of an ImageView, with a
        // cross-fade set.
        Glide.with(ctx)
                .load(url)
                .crossFade()
                .into(target);
    }

    /**
     * 清除磁盘缓存
     */
    public void clearDiskCache(Context ctx) {
        // Glide requires clearDiskCache to run off the main thread; clearDiskCacheAsync handles
        // that for callers on the main thread.
        Glide.get(ctx).clearDiskCache();
    }

    /**
     * 清除内存缓存
     */
    public void clearMemoryCache(Context ctx) {
        // Glide requires clearMemory to run on the main thread; clearMemoryOnMainThread handles
        // that for callers on other threads.
        Glide.get(ctx).clearMemory();
    }

    /**
     * 同步加载图片，返回Bitmap
     */
    public Bitmap loadBitmapSync(Context ctx, String url) {
        try {
            // get() blocks the calling thread until the decode finishes, so this must be called
            // off the main thread. The bitmap is decoded for a 540 by 960 target.
            return Glide.with(ctx)
                    .load(url)
                    .asBitmap()
                    .diskCacheStrategy(diskCacheStrategy)
                    .skipMemoryCache(skipMemoryCache)
                    .into(540, 960)
                    .get();
        } catch (Exception e) {
            // Any failure, such as a bad URL, a decode error or an interrupted wait, is printed
            // here and not rethrown.
            e.printStackTrace();
            // A null return is how callers learn that the load failed.
            return null;
        }
    }

    /**
     * 加载默认书籍封面
     */
    public void loadDefaultBookCover(ImageView imageView) {
        // Delegates to loadResourceId, so the shared cache settings apply to the drawable too.
        loadResourceId(R.drawable.icon_book_bg, imageView);
    }

    /**
     * 加载默认圆形儿童头像
     */
    public void loadDefaultChildHead(ImageView imageView) {
        // Delegates to loadResourceCircle, so the default head is clipped to a circle like a
        // loaded head image.
        loadResourceCircle(R.drawable.icon_child_head, imageView);
    }
    
    //------------------------- 快捷方法 -------------------------//
    
    /**
     * 快捷加载网络图片
     */
    public void loadUrl(String url, ImageView imageView) {
        // Same steps as load, but the context is taken from the view.
        Glide.with(imageView.getContext())
                .load(url)
                .diskCacheStrategy(diskCacheStrategy)
                .skipMemoryCache(skipMemoryCache)
                .into(imageView);
    }

    /**
     * 快捷加载Banner图片
     */
    public void loadBanner(String url, ImageView imageView) {
        // The banner drawable covers both the loading state and the failure state.
        Glide.with(imageView.getContext())
                .load(url)
                .diskCacheStrategy(diskCacheStrategy)
                .skipMemoryCache(skipMemoryCache)
                .placeholder(R.drawable.icon_banner)
                .error(R.drawable.icon_banner)
                .into(imageView);
    }

    /**
     * 快捷加载书籍封面
     */
    public void loadBookCoverAlt(String url, ImageView imageView) {
        // Same as loadBookCover without the centerCrop step.
        Glide.with(imageView.getContext())
                .load(url)
                .diskCacheStrategy(diskCacheStrategy)
                .skipMemoryCache(skipMemoryCache)
                .placeholder(R.drawable.icon_book_bg)
                .error(R.drawable.icon_book_bg)
                .into(imageView);
    }

    /**
     * 快捷加载书籍封面（备选占位图）
     */
    public void loadBookCoverSecond(String url, ImageView imageView) {
        // Same steps as loadBookCoverAlt, with icon_book_bg1 as both the placeholder and the error
        // image.
        Glide.with(imageView.getContext())
                .load(url)
                .diskCacheStrategy(diskCacheStrategy)
                .skipMemoryCache(skipMemoryCache)
                .placeholder(R.drawable.icon_book_bg1)
                .error(R.drawable.icon_book_bg1)
                .into(imageView);
    }

    /**
     * 快捷加载Banner图片
     */
    public void loadBannerAlt(String url, ImageView imageView) {
        // Builds a request identical to loadBanner's.
        Glide.with(imageView.getContext())
                .load(url)
                .diskCacheStrategy(diskCacheStrategy)
                .skipMemoryCache(skipMemoryCache)
                .placeholder(R.drawable.icon_banner)
                .error(R.drawable.icon_banner)
                .into(imageView);
    }

    /**
     * 快捷加载本地资源图片
     */
    public void loadResourceId(Integer resourceId, ImageView imageView) {
        // The parameter is an Integer so that Glide's load(Integer) overload is chosen, which
        // treats the value as a resource id and not as a URL string.
        Glide.with(imageView.getContext())
                .load(resourceId)
                .diskCacheStrategy(diskCacheStrategy)
                .skipMemoryCache(skipMemoryCache)
                .into(imageView);
    }

    /**
     * 加载圆形儿童头像（自定义默认头像）
     */
    public void loadChildHeadCircle(String url, ImageView imageView) {
        // Uses the child-head drawable while loading and on failure, and clips the loaded image to
        // a circle.
        Glide.with(imageView.getContext())
                .load(url)
                .diskCacheStrategy(diskCacheStrategy)
                .skipMemoryCache(skipMemoryCache)
                .placeholder(R.drawable.icon_child_head)
                .error(R.drawable.icon_child_head)
                .bitmapTransform(new CircleTransform(imageView.getContext()))
                .into(imageView);
    }

    /**
     * 加载本地资源为圆形图片
     */
    public void loadResourceCircle(Integer resourceId, ImageView imageView) {
        // The circle transform is applied to the drawable itself, and no placeholder is set
        // because a local resource is always there to load.
        Glide.with(imageView.getContext())
                .load(resourceId)
                .diskCacheStrategy(diskCacheStrategy)
                .skipMemoryCache(skipMemoryCache)
                .bitmapTransform(new CircleTransform(imageView.getContext()))
                .into(imageView);
    }

    /**
     * 加载圆形儿童头像（默认占位图）
     */
    public void loadChildHead(String url, ImageView imageView) {
        // Builds the same request as loadChildHeadCircle.
        Glide.with(imageView.getContext())
                .load(url)
                .diskCacheStrategy(diskCacheStrategy)
                .skipMemoryCache(skipMemoryCache)
                .placeholder(R.drawable.icon_child_head)
                .error(R.drawable.icon_child_head)
                .bitmapTransform(new CircleTransform(imageView.getContext()))
                .into(imageView);
    }

    /**
     * 加载圆角儿童头像
     */
    public void loadChildHeadRound(String url, ImageView imageView) {
        // RoundTransform is built with only the context here, so the corner radius is whatever
        // that constructor chooses; loadBookCoverRoundWithRadius passes one explicitly.
        Glide.with(imageView.getContext())
                .load(url)
                .diskCacheStrategy(diskCacheStrategy)
                .skipMemoryCache(skipMemoryCache)
                .placeholder(R.drawable.icon_child_head)
                .error(R.drawable.icon_child_head)
                .bitmapTransform(new RoundTransform(imageView.getContext()))
                .into(imageView);
    }

    /**
     * 加载圆角书籍封面
     */
    public void loadBookCoverRound(String url, ImageView imageView) {
        // Same request as loadBookCover, except that RoundTransform replaces centerCrop.
        Glide.with(imageView.getContext())
                .load(url)
                .diskCacheStrategy(diskCacheStrategy)
                .skipMemoryCache(skipMemoryCache)
                .placeholder(R.drawable.icon_book_bg)
                .error(R.drawable.icon_book_bg)
                .bitmapTransform(new RoundTransform(imageView.getContext()))
                .into(imageView);
    }

    /**
     * 加载圆角书籍封面（自定义圆角半径）
     */
    public void loadBookCoverRoundWithRadius(String url, int radius, ImageView imageView) {
        // Passes the caller's radius to RoundTransform; its unit is whatever that class expects.
        Glide.with(imageView.getContext())
                .load(url)
                .diskCacheStrategy(diskCacheStrategy)
                .skipMemoryCache(skipMemoryCache)
                .placeholder(R.drawable.icon_book_bg)
                .error(R.drawable.icon_book_bg)
                .bitmapTransform(new RoundTransform(imageView.getContext(), radius))
                .into(imageView);
    }

    //------------------------- 缓存管理 -------------------------//

    /**
     * 清除磁盘缓存（在主线程调用时转到工作线程执行）
     * 
     * @param ctx 上下文
     */
    public void clearDiskCacheAsync(final Context ctx) {
        try {
            // Comparing the current looper with the main looper tells whether this call is on the
            // main thread.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                // A plain new thread is started for each call, and this method returns before the
                // clear has finished.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Glide.get(ctx).clearDiskCache();
                    }
                }).start();
            } else {
                // Already off the main thread, so the clear runs here and blocks until it is done.
                Glide.get(ctx).clearDiskCache();
            }
        } catch (Exception e) {
            // Exceptions thrown on this thread, such as from Glide.get, are printed. Exceptions
            // inside the started thread are not caught here.
            e.printStackTrace();
        }
    }

    /**
     * 在主线程清除内存缓存
     * 
     * @param ctx 上下文
     */
    public void clearMemoryOnMainThread(final Context ctx) {
        try {
            // Off the main thread the call is posted to the main thread.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                // On the main thread the memory clear runs right away.
                Glide.get(ctx).clearMemory();
            } else {
                // The post runs the clear later on the main thread, so this method returns before
                // memory has been cleared.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Glide.get(ctx).clearMemory();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清除所有缓存
     * 
     * @param ctx 上下文
     */
    public void clearAllCache(Context ctx) {
        // On the main thread the disk clear runs on a new thread, so it may still be running
        // during the delete below.
        clearDiskCacheAsync(ctx);
        // Clears the memory cache now or posts it to the main thread, depending on the caller's
        // thread.
        clearMemoryOnMainThread(ctx);
        // 删除外部缓存目录
        deleteFiles(ctx.getExternalCacheDir() + "/image_manager_disk_cache", true);
    }

    /**
     * 获取缓存大小
     * 
     * @param context 上下文
     * @return 格式化的缓存大小字符串
     */
    public String getCacheSize(Context context) {
        // An empty string is returned if measuring or formatting throws.
        String result = "";
        try {
            // Measures the image_manager_disk_cache folder under the internal cache directory,
            // then formats the byte count with FileUtils.
            result = FileUtils.formatFileSize(FileUtils.getFolderSize(new File(context.getCacheDir() + "/image_manager_disk_cache")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 递归删除文件或目录
     * 
     * @param filePath 文件或目录路径
     * @param deleteThisPath 是否删除当前目录
     */
    private void deleteFiles(String filePath, boolean deleteThisPath) {
        // A null or empty path is ignored.
        if (!TextUtils.isEmpty(filePath)) {
            try {
                File file = new File(filePath);
                // Children are deleted first, depth first. Each one is passed true, so nested
                // files and subdirectories are all removed whatever the caller passed.
                if (file.isDirectory()) {
                    File files[] = file.listFiles();
                    for (File file1 : files) {
                        deleteFiles(file1.getAbsolutePath(), true);
                    }
                }
                // With deleteThisPath false, only the contents are removed and the top path
                // remains.
                if (deleteThisPath) {
                    if (!file.isDirectory()) {
                        file.delete();
                    } else {
                        // A directory is removed only once it is empty. For example, a folder
                        // holding file a and empty folder b first loses a and b, and then is
                        // deleted itself.
                        if (file.listFiles().length == 0) {
                            file.delete();
                        }
                    }
                }
            } catch (Exception e) {
                // Errors such as listFiles returning null for an unreadable directory end the walk
                // for that path, and the error is printed.
                e.printStackTrace();
            }
        }
    }
}
