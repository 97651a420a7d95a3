// Stand-in for BGABanner under the called names (a/setData, a_2/Adapter.a/fillBannerItem, c_2/Delegate.b/
// onBannerItemClick, the guide's setData and enter/skip views): pages of ImageViews in a ViewPager.
package cn.bingoogolapple.bgabanner;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"rawtypes", "unchecked"})
public class BGABanner extends RelativeLayout {
    private final ViewPager viewPager;
    private final List<ImageView> views = new ArrayList<>();
    private List<?> models = new ArrayList<>();
    private a_2 adapter;
    private c_2 delegate;
    private View enterView;
    private View skipView;

    public BGABanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateGuideViews();
            }
        });
    }

    public void setAdapter(a_2 adapter) {
        this.adapter = adapter;
    }

    public void setDelegate(c_2 delegate) {
        this.delegate = delegate;
    }

    /** setData(models, tips): one page per model, filled by the adapter; tips are not shown. */
    public void a(List<?> models, List<String> tips) {
        this.models = models == null ? new ArrayList<>() : new ArrayList<>(models);
        views.clear();
        for (int i = 0; i < this.models.size(); i++) {
            views.add(new ImageView(getContext()));
        }
        showPages();
    }

    /** Guide pages from local drawables, decoded no larger than size. */
    public void setData(BGALocalImageSize size, ImageView.ScaleType scaleType, int... drawableResIds) {
        models = new ArrayList<>();
        views.clear();
        for (int resId : drawableResIds) {
            ImageView view = new ImageView(getContext());
            view.setScaleType(scaleType);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(getResources(), resId, options);
            options.inSampleSize = 1;
            while (options.outWidth / (options.inSampleSize * 2) >= size.maxWidth
                    && options.outHeight / (options.inSampleSize * 2) >= size.maxHeight) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            android.graphics.Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resId, options);
            if (bitmap != null) {
                view.setImageBitmap(bitmap);
            } else {
                view.setImageResource(resId);
            }
            views.add(view);
        }
        showPages();
    }

    /** The guide's enter view shows on the last page, the skip view on the others; either ends the guide. */
    public void setEnterSkipViewIdAndDelegate(int enterResId, int skipResId, GuideDelegate guideDelegate) {
        View root = getContext() instanceof Activity ? ((Activity) getContext()).getWindow().getDecorView() : getRootView();
        enterView = root.findViewById(enterResId);
        skipView = root.findViewById(skipResId);
        OnClickListener click = v -> {
            if (guideDelegate != null) {
                guideDelegate.onClickEnterOrSkip();
            }
        };
        if (enterView != null) {
            enterView.setOnClickListener(click);
        }
        if (skipView != null) {
            skipView.setOnClickListener(click);
        }
        updateGuideViews();
    }

    private void showPages() {
        for (int i = 0; i < views.size(); i++) {
            final int position = i;
            ImageView view = views.get(i);
            Object model = i < models.size() ? models.get(i) : null;
            if (adapter != null && model != null) {
                adapter.a(this, view, model, position);
            }
            view.setOnClickListener(v -> {
                if (delegate != null) {
                    delegate.b(this, v, position < models.size() ? models.get(position) : null, position);
                }
            });
        }
        // Pages here neither loop nor change on their own, and no indicator dots are drawn,
        // whereas BGABanner by default plays its pages automatically, wraps around and shows
        // indicator points.
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return views.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = views.get(position);
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        updateGuideViews();
    }

    private void updateGuideViews() {
        boolean last = viewPager.getCurrentItem() >= views.size() - 1;
        if (enterView != null) {
            enterView.setVisibility(last ? VISIBLE : GONE);
        }
        if (skipView != null) {
            skipView.setVisibility(last ? GONE : VISIBLE);
        }
    }

    /** Adapter: fills one banner page (fillBannerItem). */
    public interface a_2<V extends View, M> {
        void a(BGABanner banner, V itemView, M model, int position);
    }

    /** Delegate: a tap on one banner page (onBannerItemClick). */
    public interface c_2<V extends View, M> {
        void b(BGABanner banner, V itemView, M model, int position);
    }

    public interface GuideDelegate {
        void onClickEnterOrSkip();
    }
}
