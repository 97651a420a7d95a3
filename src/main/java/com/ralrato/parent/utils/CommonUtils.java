/*
 * Static helpers for an Android app, grouped loosely by concern: duration, count and number
 * formatting; blank checks; RecyclerView setup that pairs a layout manager with an optional
 * SpacesItemDecoration; EditText watchers that drive another view's state; span builders for
 * sizes, colors, links and a liked-by line; intents sent to PlayService; and package, Retrofit,
 * bitmap, path-encoding and video-thumbnail helpers. Almost every method works only on its
 * arguments or on platform services. The only shared mutable state is lastClickTime, which
 * isDoubleClick reads and writes for every caller in the process.
 */
package com.ralrato.parent.utils;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.ralrato.parent.R;
import com.ralrato.parent.bean.UserLikeBean;
import com.ralrato.parent.configure.ParentApplication;
import com.ralrato.parent.link.BlueLinkSpan;
import com.ralrato.parent.link.FixedSizeImageSpan;
import com.ralrato.parent.link.GrayLinkSpan;
import com.ralrato.parent.service.PlayService;
import com.ralrato.parent.utils.decoration.SpacesItemDecoration;
import com.ralrato.parent.widget.MyLinearLayoutManager;
import com.ralrato.parentbase.bean.Proxy;

import java.io.File;
import java.io.FileInputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Random;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class CommonUtils {

    /**
     * Epoch milliseconds of the last click isDoubleClick accepted. It starts at 0, so the first
     * call sees a huge gap and never counts as a double click. Every caller shares it, so clicks
     * on different views count against the same window.
     */
    private static long lastClickTime;


    /**
     * 获取range到length范围内随机数
     */
    public static int randomInt(int range,int length){
        // nextInt(length) yields 0..length-1, and the modulus folds that into 0..length-range, so
        // the result lies between range and length inclusive when 1 <= range <= length. Example:
        // range 5, length 10: nextInt gives 0..9, mod 6 gives 0..5, plus 5 gives 5..10. A length
        // of 0 or less makes nextInt throw IllegalArgumentException. A range equal to length+1
        // divides by zero.
        return (new Random().nextInt(length)%(length-range+1)+range);
    }

    /**
     * 判断是否为空
     */
    public static boolean isBlank(String str) {
        // trim strips every leading and trailing character up to and including space, tabs and
        // line breaks among them, so null, "" and whitespace-only strings all count as blank.
        return(str==null || str.trim().length()==0);
    }

    /**
     * 判断对象是否为null，trim后长度为0
     */
    public static boolean isEmptyValue(Object object){
        // Starts as empty, so null returns true; each branch below may clear it. Lists and Maps go
        // by isEmpty. A String[] goes only by its length, so an array of blank strings is not
        // empty. Any other type, including a Set or another array type, counts as non-empty.
        boolean empty=true;
        if(object!=null){
            if(object instanceof String){
                // A string is non-empty only when something other than whitespace remains: "  a "
                // is non-empty, while "   " is empty.
                if(String.valueOf(object).trim().replace(" ","").length()!=0){
                    empty=false;
                }
            }
            else if(object instanceof List){
                empty=((List)object).isEmpty();
            }
            else if(object instanceof Map){
                empty=((Map)object).isEmpty();
            }
            else if(object instanceof String[]){
                if(((String[])object).length!=0){
                    empty=false;
                }
            }
            else {
                empty=false;
            }
        }
        return empty;
    }

    /**
     * 获取状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        // getIdentifier looks up the platform dimension by name and returns 0 when it does not
        // exist, which leaves the result at 0. getDimensionPixelOffset converts the value to
        // pixels and drops any fraction.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelOffset(resourceId);
        }
        return result;
    }

    /**
     * Unchecked cast: clazz only fixes T for type inference and is never read, so a mismatched
     * type fails with ClassCastException where the caller uses the result, not inside this method.
     */
    public static <T> T castContext(Context context, Class<T>clazz){
        return (T) context;
    }

    /**
     * Same unchecked cast for a support-library Fragment; a mismatch surfaces at the caller.
     */
    public static <T> T castFragment(Fragment fragment, Class<T>clazz){
        return (T) fragment;
    }

    public static String formatDurationTemplate(String template, long duration){
        // duration is in milliseconds. Minutes are not wrapped at 60, and seconds are the
        // remainder within the current minute.
        int minute = (int) (duration / 60000);
        int second = (int) (duration / 1000 %60);
        String strMinute = String.format("%02d",minute);
        String strSecond = String.format("%02d",second);
        // Every "m" in the template becomes zero-padded minutes, and every "ss" becomes seconds.
        // Example: template "m:ss" with 125000 ms gives minute 2 and second 5, so "02:05"; 3723000
        // ms gives "62:03". The digit strings contain neither letter, so neither replacement
        // disturbs the other.
        template = template.replace("m",strMinute);
        template = template.replace("ss",strSecond);
        return template;
    }

    public static int toMinutes(int ms){
        // Integer division truncates, so 119999 ms gives 1.
        return ms / 60000;
    }

    public static String formatDurationText(int second, int minuteLeadingZero){
        // The input is in seconds, and leftover seconds are dropped, so 59 gives 0 minutes.
        int minute = second / 60;
        String strMinute = (minute % 60)+"";
        // Padding applies only when minuteLeadingZero is exactly 1. Example: 3900 s gives 65
        // minutes; the minutes within the hour are "5", padded to "05", with hour 1, so the result
        // is "1小时05分钟". With any other flag value the result is "1小时5分钟".
        if (strMinute.length() == 1 && minuteLeadingZero==1){
            strMinute = "0"+strMinute;
        }
        int hour = minute / 60;
        String durationText;
        // Under one hour the hour part is left out, e.g. 600 s gives "10分钟".
        if (hour==0){
            durationText = strMinute + "分钟";
        }else {
            durationText = hour + "小时" + strMinute + "分钟";
        }
        return durationText;
    }

    /**
     * 判断APP是否在前台，注意GET_TASKS权限
     */
    public static boolean isAppInForeground(Context context) {
        boolean result = false;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        try {
            // getRunningTasks(1) returns at most one task, the most recent. If the list is empty,
            // get(0) throws IndexOutOfBoundsException, which propagates; only SecurityException is
            // caught, and it leaves the result false.
            List<ActivityManager.RunningTaskInfo> runningTasks = am.getRunningTasks(1);
            ActivityManager.RunningTaskInfo taskInfo = runningTasks.get(0);
            // The task counts as foreground when it holds at least one activity and its top
            // activity is either unknown (null) or belongs to this app's package.
            result = taskInfo.numActivities >= 1 && (taskInfo.topActivity == null
                    || context.getPackageName().equals(taskInfo.topActivity.getPackageName()));
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static boolean isServiceRunning(Context context, Class<?> clazz){
        boolean result = false;
        ActivityManager manager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE removes the cap on how many running services come back. Matching uses
        // only the fully qualified class name of each service component, and the first hit ends
        // the loop.
        for(ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)){
            if(clazz.getName().equals(service.service.getClassName())){
                result = true;
                break;
            }
        }
        return result;
    }

    public static boolean hasOneDot(String text){
        // Equal first and last indexes mean the text has at most one dot. "1.5" gives true and
        // "1.5.3" gives false. Text with no dot also gives true, because both indexes are -1. A
        // null text throws NullPointerException.
        int index1 = text.indexOf(".");
        int index2 = text.lastIndexOf(".");
        return index1==index2;
    }

    /**
     * 是否连续点击
     */
    public static boolean isDoubleClick() {
        boolean flag = false;
        long current = System.currentTimeMillis();
        long timeD = current - lastClickTime;
        // A click is a double click when its gap from the last accepted click is more than 0 and
        // under 500 ms. A flagged click does not update lastClickTime, so the window counts from
        // the last accepted click: clicks at t, t+300 and t+600 give false, true, false. A zero or
        // negative gap, such as one from the same millisecond, is treated as a new click.
        if (0 < timeD && timeD < 500) {
            flag = true;
        } else {
            lastClickTime = current;
        }
        return flag;
    }

    /**
     * 设置RecyclerView列表
     * @param orientation 方向，LinearLayoutManager.VERTICAL/HORIZONTAL
     */
    public static void setupLinearList(Context context, int orientation, RecyclerView recyc){
        LinearLayoutManager layoutManager;
        // Any orientation other than VERTICAL is treated as horizontal, and the manager is created
        // non-reversed.
        if(orientation == LinearLayoutManager.VERTICAL){
            layoutManager = new MyLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        }else {
            layoutManager = new MyLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        }
        // A fresh RecycledViewPool stops this list from sharing view holders with other
        // RecyclerViews through a common pool.
        recyc.setRecycledViewPool(new RecyclerView.RecycledViewPool());
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        recyc.setLayoutManager(layoutManager);
        // setHasFixedSize(true) tells RecyclerView that adapter content changes do not change its
        // own size. Disabling nested scrolling stops it from dispatching nested scroll events to a
        // scrolling parent. The same two settings recur in every setup method below.
        recyc.setHasFixedSize(true);
        recyc.setNestedScrollingEnabled(false);
    }

    public static void setupVerticalListWithDivider(Context context, RecyclerView recyc, int color){
        MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        recyc.setRecycledViewPool(new RecyclerView.RecycledViewPool());
        recyc.setLayoutManager(layoutManager);
        recyc.setHasFixedSize(true);
        recyc.setNestedScrollingEnabled(false);
        // The divider thickness is a fixed 18, scaled through DisplayUtils.scaleByDensity and
        // truncated to int. It goes into SpacesItemDecoration's second argument, the slot the
        // vertical variants use. color is a color resource id resolved with
        // ContextCompat.getColor.
        int divider_height = (int)DisplayUtils.scaleByDensity(context, 18);
        recyc.addItemDecoration(new SpacesItemDecoration(0, divider_height, ContextCompat.getColor(context, color)));
    }

    public static void setupVerticalListWithSpacing(Context context, RecyclerView recyc, int color, int spacing){
        MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        recyc.setRecycledViewPool(new RecyclerView.RecycledViewPool());
        recyc.setLayoutManager(layoutManager);
        recyc.setHasFixedSize(true);
        recyc.setNestedScrollingEnabled(false);
        // A spacing of 0 adds no decoration. addItemDecoration appends, so calling this twice on
        // the same RecyclerView stacks two decorations.
        if(spacing != 0){
            spacing = (int)DisplayUtils.scaleByDensity(context, spacing);
            recyc.addItemDecoration(new SpacesItemDecoration(0, spacing, ContextCompat.getColor(context, color)));
        }
    }

    public static LinearLayoutManager setupVerticalListWithManager(Context context, RecyclerView recyc, int color, int spacing){
        // Unlike most setup methods here, this one keeps the RecyclerView's existing view pool. It
        // returns the manager so the caller can query or scroll to positions.
        MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        recyc.setLayoutManager(layoutManager);
        recyc.setHasFixedSize(true);
        recyc.setNestedScrollingEnabled(false);
        if(spacing != 0){
            spacing = (int)DisplayUtils.scaleByDensity(context, spacing);
            recyc.addItemDecoration(new SpacesItemDecoration(0, spacing, ContextCompat.getColor(context, color)));
        }
        return layoutManager;
    }

    public static void setupHorizontalList(Context context, RecyclerView recyc){
        // Horizontal, non-reversed, and without a decoration. Like setupVerticalListWithManager,
        // it leaves the existing view pool in place.
        MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        recyc.setLayoutManager(layoutManager);
        recyc.setHasFixedSize(true);
        recyc.setNestedScrollingEnabled(false);
    }

    public static void setupHorizontalListWithSpacing(Context context, RecyclerView recyc, int color, int spacing){
        MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        recyc.setRecycledViewPool(new RecyclerView.RecycledViewPool());
        recyc.setLayoutManager(layoutManager);
        recyc.setHasFixedSize(true);
        recyc.setNestedScrollingEnabled(false);
        if(spacing != 0){
            spacing = (int)DisplayUtils.scaleByDensity(context, spacing);
            // For the horizontal list the scaled spacing goes in the first SpacesItemDecoration
            // argument and 0 in the second, the reverse of the vertical variants.
            recyc.addItemDecoration(new SpacesItemDecoration(spacing, 0, ContextCompat.getColor(context, color)));
        }
    }

    public static void setupGridList(Context context, RecyclerView recyc, int span, int color, int spacing){
        // span is the column count, passed straight to GridLayoutManager, which rejects values
        // below 1 with IllegalArgumentException. Smooth scrollbar is not set for grids.
        GridLayoutManager layoutManager = new GridLayoutManager(context, span);
        layoutManager.setAutoMeasureEnabled(true);
        recyc.setRecycledViewPool(new RecyclerView.RecycledViewPool());
        recyc.setLayoutManager(layoutManager);
        recyc.setHasFixedSize(true);
        recyc.setNestedScrollingEnabled(false);
        if(spacing != 0){
            spacing = (int)DisplayUtils.scaleByDensity(context, spacing);
            recyc.addItemDecoration(new SpacesItemDecoration(0, spacing, ContextCompat.getColor(context, color)));
        }
    }

    public static void setupStaggeredList(RecyclerView recyc, int orientation,  int span){
        StaggeredGridLayoutManager layoutManager;
        // orientation is compared against LinearLayoutManager.VERTICAL. Any other value gives a
        // horizontal staggered grid, where span counts rows instead of columns.
        if (orientation == LinearLayoutManager.VERTICAL) {
            layoutManager = new StaggeredGridLayoutManager(span, StaggeredGridLayoutManager.VERTICAL);
        }else {
            layoutManager = new StaggeredGridLayoutManager(span, StaggeredGridLayoutManager.HORIZONTAL);
        }
        layoutManager.setAutoMeasureEnabled(true);
        recyc.setRecycledViewPool(new RecyclerView.RecycledViewPool());
        recyc.setLayoutManager(layoutManager);
        recyc.setHasFixedSize(true);
        recyc.setNestedScrollingEnabled(false);
    }

    /**
     *
     * @param orientation 方向
     * @param span 列数
     */
    public static void setupStaggeredListSimple(Context activity, RecyclerView recyc, int orientation, int span){
        // Performs the same steps as setupStaggeredList.
        StaggeredGridLayoutManager layoutManager;
        if (orientation == LinearLayoutManager.VERTICAL) {
            layoutManager = new StaggeredGridLayoutManager(span, StaggeredGridLayoutManager.VERTICAL);
        }else {
            layoutManager = new StaggeredGridLayoutManager(span, StaggeredGridLayoutManager.HORIZONTAL);
        }
        layoutManager.setAutoMeasureEnabled(true);
        recyc.setRecycledViewPool(new RecyclerView.RecycledViewPool());
        recyc.setLayoutManager(layoutManager);
        recyc.setHasFixedSize(true);
        recyc.setNestedScrollingEnabled(false);
    }

    public static void setupStaggeredListWithSpacing(Context context, RecyclerView recyc, int orientation, int span, int color, int spacing){
        StaggeredGridLayoutManager layoutManager;
        if (orientation == LinearLayoutManager.VERTICAL) {
            layoutManager = new StaggeredGridLayoutManager(span, StaggeredGridLayoutManager.VERTICAL);
        }else {
            layoutManager = new StaggeredGridLayoutManager(span, StaggeredGridLayoutManager.HORIZONTAL);
        }
        layoutManager.setAutoMeasureEnabled(true);
        recyc.setRecycledViewPool(new RecyclerView.RecycledViewPool());
        recyc.setLayoutManager(layoutManager);
        recyc.setHasFixedSize(true);
        recyc.setNestedScrollingEnabled(false);

        // Spacing 0 skips the decoration. Otherwise the spacing goes in the second argument
        // whatever the orientation.
        if(spacing != 0){
            spacing = (int)DisplayUtils.scaleByDensity(context, spacing);
            recyc.addItemDecoration(new SpacesItemDecoration(0, spacing, ContextCompat.getColor(context, color)));
        }
    }

    /**
     * 设置Activity透明度
     */
    public static void setWindowAlpha(Context activity, float alpha){
        // The context must be an Activity, or the cast throws ClassCastException. The params are
        // read, changed and written back because changes to the returned params take effect only
        // through setAttributes. Window alpha runs from 0, transparent, to 1, opaque.
        WindowManager.LayoutParams lp = ((Activity)activity).getWindow().getAttributes();
        lp.alpha = alpha;
        ((Activity)activity).getWindow().setAttributes(lp);
    }

    public static void enableOnInput(EditText editText, View view){
        // Each call adds another watcher, so calling it twice on one EditText runs both. The
        // view's enabled state is not set until the text first changes.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // onTextChanged runs before afterTextChanged, so typing a lone "0" enables the
                // view at first.
                if(s.length() == 0){
                    view.setEnabled(false);
                }else {
                    view.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A lone "0" is cleared, which blocks a leading zero. Clearing fires this watcher
                // again with empty text, so onTextChanged then disables the view. Text such as
                // "05" pasted in one step is kept.
                if(s.length() == 1 && s.toString().equals("0")){
                    s.clear();
                }
            }
        });
    }

    public static void enableOnTextChange(EditText editText, View view){
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same enabled toggle as enableOnInput, without the zero filter.
                if(s.length() == 0){
                    view.setEnabled(false);
                }else {
                    view.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public static void toggleVisibilityOnText(EditText editText, View view){
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text hides the view, and any non-empty text shows it.
                if(s.length() == 0){
                    view.setVisibility(View.GONE);
                }else {
                    // Text made only of whitespace is wiped with setText(""), which re-enters this
                    // watcher with empty text.
                    if(TextUtils.isEmpty(s.toString().trim())) {
                        editText.setText("");
                    }
                    view.setVisibility(View.VISIBLE);
                }
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public static float interpolate(float start, float extent, long time, long length){
        // Linear interpolation. The fraction time/length is computed in float and not clamped, so
        // times past length extrapolate. Example: start 0, extent 100, time 50, length 200 gives
        // 25, and time 400 gives 200. A length of 0 yields Infinity or NaN, not an exception.
        float delta = (float)time / length;
        return start + extent * delta;
    }

    /**
     * 获取保存的uuid
     */
    public static String getSavedValue(Context context) {
        DeviceUuid uuid = new DeviceUuid(context);
        String value = uuid.getUuidString();
        // A null or empty value from DeviceUuid is normalised to "", so callers never receive
        // null.
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        return value;
    }

    /**
     * 判断是否为调试版APK
     */
    public static boolean isDebuggable(Context context){
        ApplicationInfo info = context.getApplicationInfo();
        // Tests only the FLAG_DEBUGGABLE bit of the application's flags; any other set bits are
        // ignored.
        return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px
     */
    public static int dpToPx(Context context, double dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 10 dp at
        // density 2.75 is 27.5, giving 28.
        return (int) (dp * scale + 0.5);
    }

    public static int densityToPx(float dp) {
        // Uses the application's resources instead of a passed context, and truncates instead of
        // rounding. So 10 dp at density 2.75 gives 27 here but 28 from dpToPx.
        // ParentApplication.getInstance() must already return the application.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,dp,ParentApplication.getInstance().getResources().getDisplayMetrics());
    }

    public static int getScreenWidth(){
        // Reads widthPixels from the application's display metrics, not from an activity's.
        return ParentApplication.getInstance().getResources().getDisplayMetrics().widthPixels;
    }

    public static void animateWindowAlpha(Activity activity, float start, float end){

        // The window is captured once. On each animation frame its attributes are read, alpha is
        // set to the animated value, and the attributes are written back, fading from start to end
        // over 200 ms. ValueAnimator needs a thread with a Looper.
        final Window window = activity.getWindow();
        ValueAnimator animator = ValueAnimator.ofFloat(start,end);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.alpha = (float)animation.getAnimatedValue();
                window.setAttributes(lp);
            }
        });
        animator.start();
    }

    public static SpannableStringBuilder applySizeAndColorSpan(Context context, CharSequence text, int size, int start, int end, int color){
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder(text);
        // The true flag makes size a dip value, not pixels. Both spans cover [start, end) with
        // SPAN_EXCLUSIVE_EXCLUSIVE, so text later inserted at either edge is not styled. Bounds
        // outside the text make setSpan throw IndexOutOfBoundsException. color is a resource id.
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(size, true);
        spanBuilder.setSpan(sizeSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(context, color));
        spanBuilder.setSpan(colorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanBuilder;
    }

    public static SpannableStringBuilder applyAbsoluteSizeSpan(CharSequence text, int size, int start, int end){
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder(text);
        // Same size span on its own; size is in dip.
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(size, true);
        spanBuilder.setSpan(sizeSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanBuilder;
    }

    public static SpannableStringBuilder applyColorSpan(Context context, CharSequence text, int start, int end, int color){
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder(text);
        // Color span on its own, with color resolved from a resource id through ContextCompat.
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(context, color));
        spanBuilder.setSpan(colorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanBuilder;
    }

    public static SpannableStringBuilder applyColorSpansAroundMiddle(Context context, CharSequence text, int start1, int middleLength, int length2, int color){
        // start1 is the length of the first colored run, which begins at 0. The middle run of
        // middleLength characters stays unstyled, and the length2 characters after it get the
        // color. Example: "abcXYZdef" with 3, 3, 3 colors "abc" and "def". Two span objects are
        // needed because setting one span object again moves it instead of copying it.
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder(text);
        ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(ContextCompat.getColor(context, color));
        spanBuilder.setSpan(colorSpan1, 0, start1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(ContextCompat.getColor(context, color));
        spanBuilder.setSpan(colorSpan2, start1 + middleLength, start1 + middleLength + length2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanBuilder;
    }

    public static SpannableStringBuilder applyTwoColorSpansAroundMiddle(Context context, CharSequence text, int start1, int middleLength, int length2, int color1, int color2){
        // Same layout as applyColorSpansAroundMiddle, with color1 on the leading run and color2 on
        // the trailing run.
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder(text);
        ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(ContextCompat.getColor(context, color1));
        spanBuilder.setSpan(colorSpan1, 0, start1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(ContextCompat.getColor(context, color2));
        spanBuilder.setSpan(colorSpan2, start1 + middleLength, start1 + middleLength + length2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanBuilder;
    }

    public static SpannableString applyLinkSpan(Context context, CharSequence text, String url, int start, int end){
        // SpannableString keeps its characters fixed and only accepts spans. The LinkSpan built
        // from the context and url covers [start, end).
        SpannableString spanText = new SpannableString(text);
        LinkSpan colorSpan = new LinkSpan(context, url);
        spanText.setSpan(colorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanText;
    }

    public static SpannableString applyColorClickSpan(Context context, CharSequence text, int userId, int roleId, int start, int end){
        SpannableString spanText = new SpannableString(text);
        // The BlueLinkSpan is built from userId and roleId and covers [start, end).
        BlueLinkSpan colorSpan = new BlueLinkSpan(context, userId, roleId);
        spanText.setSpan(colorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanText;
    }

    public static SpannableString applyTwoColorClickSpans(Context context, CharSequence text, int userId1, int roleId1, int start1, int end1, int userId2, int roleId2, int start2, int end2){
        SpannableString spanText = new SpannableString(text);
        // Each range gets its own BlueLinkSpan with its own user and role ids.
        BlueLinkSpan colorSpan1 = new BlueLinkSpan(context, userId1, roleId1);
        spanText.setSpan(colorSpan1, start1, end1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        BlueLinkSpan colorSpan2 = new BlueLinkSpan(context, userId2, roleId2);
        spanText.setSpan(colorSpan2, start2, end2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanText;
    }

    public static SpannableStringBuilder buildLikeNamesSpan(Context context, List<UserLikeBean> userLikes){
        // A null or empty list returns null, so callers must handle null.
        if(userLikes!=null && userLikes.size() > 0){
            SpannableStringBuilder spanBuilder = new SpannableStringBuilder();
            // Two leading spaces: the image span set below draws the heart over index 0, and index
            // 1 separates it from the first name.
            String likeText = "  ";
            spanBuilder.append(likeText);
            int likeSize = userLikes.size();
            for(int i = 0; i < likeSize; i++){
                UserLikeBean userLike = userLikes.get(i);
                // A null likeRealName throws NullPointerException at name.length(). Names are
                // joined by "、 " with no separator after the last, so "A" and "Bo" give "  A、 Bo".
                String name = userLike.likeRealName;
                int start = spanBuilder.length();
                int end = start + name.length();
                spanBuilder.append(name);
                if(i != likeSize - 1){
                    String note = "、 ";
                    spanBuilder.append(note);
                }
            }
            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.heart_drawable_blue);
            // FixedSizeImageSpan draws the heart drawable over [0, 1), the first space.
            FixedSizeImageSpan imageSpan = new FixedSizeImageSpan(drawable);
            spanBuilder.setSpan(imageSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spanBuilder;
        }
        return null;
    }

    public static SpannableStringBuilder buildLikeNamesClickableSpan(Context context, List<UserLikeBean> userLikes){
        if(userLikes!=null && userLikes.size() > 0){
            SpannableStringBuilder spanBuilder = new SpannableStringBuilder();
            String likeText = "  ";
            spanBuilder.append(likeText);
            int likeSize = userLikes.size();
            for(int i = 0; i < likeSize; i++){
                UserLikeBean userLike = userLikes.get(i);
                String name = userLike.likeRealName;
                // start and end bracket the name just appended and leave out the separator, so
                // each GrayLinkSpan covers only a name. Example: "  A、 Bo" puts "A" at [2, 3) and
                // "Bo" at [5, 7).
                int start = spanBuilder.length();
                int end = start + name.length();
                spanBuilder.append(name);
                if(i != likeSize - 1){
                    String note = "、 ";
                    spanBuilder.append(note);
                }
                // Each span carries that user's likeUserId and roleId.
                GrayLinkSpan spanGray = new GrayLinkSpan(context, userLike.likeUserId, userLike.roleId);
                spanBuilder.setSpan(spanGray, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.heart_drawable_blue);
            FixedSizeImageSpan imageSpan = new FixedSizeImageSpan(drawable);
            spanBuilder.setSpan(imageSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spanBuilder;
        }
        return null;
    }

    /**
     * 时间转换成分秒例如 00分00秒
     */
    public static String formatMillisToMinuteSecond(long millis){
        StringBuilder builder;
        // Anything under one second, negative values included, gives the fixed "00分00秒".
        if (millis<1000){
            builder = new StringBuilder("00分00秒");
        }else {
            // Minutes are not wrapped into hours: 3725000 ms is 3725 s, so 62 minutes and 5
            // seconds, giving "62分05秒". Only values under 10 are zero-padded.
            long seconds = millis / 1000;
            String strSeconds = "" + (int) (seconds % 60);
            String strMinute = "" + (int) (seconds / 60);
            if (strMinute.length() == 1) {
                strMinute = "0" + strMinute;
            }
            if (strSeconds.length() == 1) {
                strSeconds = "0" + strSeconds;
            }
            builder = new StringBuilder();
            builder.append(strMinute).append("分").append(strSeconds).append("秒");
        }
        return builder.toString();
    }

    public static String formatCountShort(int count){
        String result;
        if(count >= 1000000){
            // From one million up, integer division by 10000 with a w suffix: 1234567 gives
            // "123w".
            result = count / 10000 + "w";
        }else {
            if(count >= 100000){
                // From 100000 up, one decimal: 123456 becomes 12.3456, formatted as "12.3w".
                result = formatOneDecimal(count / 10000.0) + "w";
            }else {
                if(count >= 10000){
                    // From 10000 up, two decimals: 12345 gives "1.23w". Smaller counts, negatives
                    // included, print as plain integers.
                    result = formatTwoDecimal(count / 10000.0) + "w";
                }else {
                    result = count + "";
                }
            }
        }
        return result;
    }

    public static String formatOneDecimal(double number) {
        // The pattern needs no integer digit, so 0.5 formats as ".5". DecimalFormat rounds
        // HALF_EVEN and uses the default locale's decimal separator.
        return new DecimalFormat("#.0").format(number);
    }

    public static String formatTwoDecimal(double number) {
        // Same, but with exactly two decimals kept, e.g. 2.5 gives "2.50".
        return new DecimalFormat("#.00").format(number);
    }

    public static String formatNumber(Object number, int places){
        // Uses the default locale's format, grouping included, so 1234.5678 with places 2 gives
        // "1,234.57" in an English locale. places only caps fraction digits and trailing zeros are
        // dropped. number must be a Number, or format throws IllegalArgumentException.
        NumberFormat instance = NumberFormat.getInstance();
        instance.setMaximumFractionDigits(places);
        return  instance.format(number);
    }

    /**
     * 隐藏手机号码中间四位
     */
    public static String maskPhoneNumber(String phone){
        // Matches 3, 4 and 4 digits and keeps the outer groups: "13812345678" gives "138****5678".
        // replaceAll masks every such 11-digit run. Input without one comes back unchanged, and
        // null throws NullPointerException.
        return phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
    }

    /**
     * 播放音乐
     */
    public static void startMusicPlay(Context context, String url){
        // An explicit intent to PlayService carries the action and puts the url under
        // "parent_music_url". Both are plain string constants, so renaming them here needs the
        // same change wherever they are read.
        Intent intent = new Intent(context, PlayService.class);
        intent.setAction("com.ralrato.parent.music.ACTION_MEDIA_PLAY_PAUSE_RUL");
        intent.putExtra("parent_music_url", url);
        context.startService(intent);
    }

    /**
     * 暂停音乐
     */
    public static void pauseMusic(Context context){
        Intent intent = new Intent(context, PlayService.class);
        // Same action-based request, without a url extra; startService delivers it to the running
        // service or creates one.
        intent.setAction("com.ralrato.parent.music.ACTION_MEDIA_PLAY_PAUSE");
        context.startService(intent);
    }
    /**
     * 停止音乐
     */
    public static void stopMusic(Context context){
        Intent intent = new Intent(context, PlayService.class);
        intent.setAction("com.ralrato.parent.music.ACTION_MEDIA_PLAY_STOP");
        // stopService identifies the service by the intent's component and stops it; the action
        // set here is not delivered as a command.
        context.stopService(intent);
    }

    /**
     * 获取版本名称
     */
    public static String getVersionName(Context context){
        String verName = null;
        try {
            // Looks up this app's own package; if it is not found, the exception is logged and
            // null is returned.
            verName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return verName;
    }

    /**
     * 获取版本代码
     */
    public static int getVersionCode(Context context){
        int versionCode = 0;
        try{
            // Same lookup; 0 is returned on failure.
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        }catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * Builds a new Retrofit on every call, with Gson conversion. The base URL is read from
     * Proxy.getBaseUrl() at that moment, and Retrofit rejects a base URL not ending in "/" with
     * IllegalArgumentException.
     */
    public static Retrofit createRetrofit(){
        //创建Retrofit实例
        return new Retrofit.Builder()
                .baseUrl(Proxy.getBaseUrl()).addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    public static Bitmap decodeBitmapFile(File bitmapFile){//根据本地文件转换成bitmap
        // Returns null for a null file, for a missing or unreadable file (the exception is
        // logged), or for data BitmapFactory cannot decode. The stream is closed in finally
        // whether or not decoding succeeded.
        Bitmap cameraBitmap = null;
        if(bitmapFile != null){
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(bitmapFile);
                cameraBitmap = BitmapFactory.decodeStream(fis);
            } catch (Exception e) {
                e.printStackTrace();
            }finally {
                if(fis != null){
                    try {
                        fis.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return cameraBitmap;
    }

    public static String buildEncodedPath(String path){
        String encodedPath = "";
        // A null or empty path returns "". So does a path with no "/", since encodedPath only
        // changes inside that branch.
        if(TextUtils.isEmpty(path)){
            return encodedPath;
        }
        if(path.contains("/")){
            // Everything up to and including the last "/" is kept as is, and only the final
            // segment goes to urlEncodeChinese. Example: "a/b/图.png" gives "a/b/%E5%9B%BE.png",
            // while Chinese in earlier segments stays unencoded.
            int index = path.lastIndexOf("/");
            encodedPath = path.substring(0, index + 1);
            String fileName = path.substring(index + 1, path.length());
            String encodedFileName = urlEncodeChinese(fileName);
            encodedPath += encodedFileName;
        }
        return encodedPath;
    }

    private static boolean isChineseChar(char c) {
        // Covers only U+4E00 to U+9FA5; Chinese punctuation and characters outside that block are
        // not matched.
        return c >= '\u4e00' && c <= '\u9fa5';
    }

    // 将中文字符进行URL编码
    public static String urlEncodeChinese(String path) {
        StringBuffer tmp = new StringBuffer();
        if (path == null) {
            return "";
        }
        char[] pathChar = path.toCharArray();
        for (int i = 0; i < pathChar.length; i++) {
            // Each matching character is UTF-8 percent-encoded on its own. Every other character,
            // including spaces, "/" and "%", is appended unchanged. The
            // UnsupportedEncodingException cannot occur, because every Java platform must support
            // UTF-8.
            if (isChineseChar(pathChar[i])) {
                try {
                    tmp.append(URLEncoder.encode("" + pathChar[i], "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }else {
                tmp.append(pathChar[i]);
            }
        }
        return tmp.toString();
    }

    public static Bitmap getVideoThumbnail(String videoPath, int kind) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // Network schemes use the overload that takes a header map, here empty; anything else
            // is passed as a local path. A null videoPath throws NullPointerException here, and
            // the RuntimeException catch turns that into a null return.
            if (videoPath.startsWith("http://") || videoPath.startsWith("https://") || videoPath.startsWith("widevine://")) {
                retriever.setDataSource(videoPath, new Hashtable<String, String>());
            }else {
                retriever.setDataSource(videoPath);
            }
            // A negative time lets the retriever pick a representative frame instead of one at a
            // set position.
            bitmap = retriever.getFrameAtTime(-1);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        } catch (RuntimeException ex) {
            ex.printStackTrace();
        } finally {
            try {
                // release runs on every path, so the native retriever is freed even when
                // setDataSource or frame extraction failed.
                retriever.release();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        if (bitmap == null) return null;
        // kind 1 shrinks the frame so its longer side is at most 512, keeping the aspect ratio.
        // Example: 1920x1080 gives a scale of 512/1920 and a size of 512x288. Frames already
        // within 512 come back untouched.
        if (kind == 1) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int max = Math.max(width, height);
            if (max > 512) {
                float scale = 512f / max;
                int w = Math.round(scale * width);
                int h = Math.round(scale * height);
                bitmap = Bitmap.createScaledBitmap(bitmap, w, h, true);
            }
        } else if (kind == 3) {
            // kind 3 center-crops and scales to 96x96, and OPTIONS_RECYCLE_INPUT recycles the
            // full-size frame. Any other kind returns the full frame.
            bitmap = ThumbnailUtils.extractThumbnail(bitmap, 96, 96, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        }
        return bitmap;
    }
}
