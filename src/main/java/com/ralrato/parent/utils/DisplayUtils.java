/*
 * Converts between dp, sp and px and reads screen size and density. The int-returning converters
 * use system display metrics captured once when the class loads, while the Context overloads read
 * the given context's metrics on every call. initDensity must run with an Activity before the
 * public density field holds anything but 0.
 */
package com.ralrato.parent.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.WindowManager;

import com.ralrato.parent.configure.ParentApplication;

/**
 * @desc  显示工具类
 * 
 */
public class DisplayUtils {
	
	/**
	 * Resources.getSystem() gives system-wide metrics, not the app's; the two fields below are
	 * read from it once at class load and never refreshed.
	 */
	private static Resources resources = Resources.getSystem();
	
	/** 屏幕像素密度 */
    private static int densityDpi = resources.getDisplayMetrics().densityDpi;
    
	/** DisplayMetrics.scaledDensity 字体像素大小 */
    private static float scaledDensity = resources.getDisplayMetrics().scaledDensity;

    private DisplayUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

	/**
	 * 获取屏幕像素密度
	 */
    public static int getDensityDpi() {
        return densityDpi;
    }

	/**
	 * Android根据分辨率dp转px（像素）
	 */
    public static int dpToPx(float dp) {
    	// dp - >px：px = dp * (dpi / 160)
    	// px - >dp: dp = px / (dpi / 160)
        float px = dp * (densityDpi / 160f) + 0.5f;
		// The added 0.5 makes the int cast round to nearest: at 240 dpi, 3 dp gives 4.5 + 0.5 = 5
		// px.
		return (int) px;
    }

	/**
	 * Android根据分辨率px(像素)转dp
	 */
    public static int pxToDp(float px) {
    	// dp - >px：px = dp * (dpi / 160)
    	// px - >dp: dp = px / (dpi / 160)
		float dp = (160 * px / densityDpi) + 0.5f;
        // At 480 dpi, 100 px gives 33.33 + 0.5, truncated to 33 dp.
        return (int) dp;
    }

	/**
	 * Android根据分辨率sp转px(像素)---px = sp * scaledDensity
	 */
    public static int spToPx(float sp) {
        float px = scaledDensity * sp + 0.5f;
        // At scaledDensity 2, 14 sp gives 28.5, truncated to 28 px.
        return (int) px;
    }

	/**
	 * Android根据分辨率px(像素)转sp---sp = px / scaledDensity
	 */
    public static int pxToSp(float px) {
        float sp = px / scaledDensity + 0.5f;
        return (int) sp;
    }

	/**
	 * 获取屏幕宽度
	 */
    public static int getScreenWidth() {
        DisplayMetrics dm = new DisplayMetrics();
        (((WindowManager) ParentApplication.getInstance()
                .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()).getMetrics(dm);
        // Metrics come from the application context's default display.
        return dm.widthPixels;
    }

	/**
	 * 获取屏幕高度
	 */
    public static int getScreenHeight() {
        DisplayMetrics dm = new DisplayMetrics();
        (((WindowManager) ParentApplication.getInstance()
                .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()).getMetrics(dm);
        return dm.heightPixels;
    }
    
	/**
	 * 根据手机分辨率从dp转换为px
	 */
	public static int dpToPx(Context context, float dpVal) {
		// dp - >px:px = dp * (dpi / 160)
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpVal, context.getResources().getDisplayMetrics());
	}

	/**
	 * 根据手机分辨率从sp转换为px
	 */
	public static int spToPx(Context context, float spVal) {
		// applyDimension applies the user's font scale; the cast truncates rather than rounds.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spVal, context.getResources().getDisplayMetrics());
	}

	/**
	 * 根据手机分辨率从px(像素)转成dp
	 */
	public static float pxToDp(Context context, float pxVal) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// No rounding here; 90 px at density 3 gives exactly 30.0.
		return pxVal / scale;
	}

	/**
	 * 带有密度偏移量：根据手机分辨率从 px(像素)转dp
	 */
	public static float pxToDpWithOffset(Context context, float pxVal) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Half a dp is added so that a caller's int cast rounds: 90px at density 3 gives 30.5.
		return pxVal / scale + 0.5f;
	}

	/**
	 * 根据手机的分辨率从px(像素)转成sp
	 */
	public static float pxToSpContext(Context context, float pxVal) {
		final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
		return pxVal / fontScale;
	}

	/**
	 * 根据手机的分辨率来缩放尺寸
	 */
	public static float scaleByDensity(Context context, float value) {
		final float density = context.getResources().getDisplayMetrics().density;
		// Treats density 3 as the reference: at density 3 the value is unchanged, at density 2 it
		// is scaled by 2/3.
		return density / 3 * value;
	}


    /**
     * Stays 0 until initDensity sets it.
     */
    public static float density = 0f;

	/**
	 * 获取设备分辨图密度
	 */
	public static float getDensity(Context context) {
		return context.getResources().getDisplayMetrics().density;
	}

	/**
	 * 获取设备Activity的尺寸
	 */
	public static int[] getScreenSize(Activity context) {
		DisplayMetrics metric = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(metric);
		int width = metric.widthPixels;
		int height = metric.heightPixels;
		return new int[] { width, height };
	}

	/**
	 * 初始化密度
	 */
	public static void initDensity(Context context) {
		DisplayMetrics metric = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metric);
		density = metric.density;
	}
	
}
