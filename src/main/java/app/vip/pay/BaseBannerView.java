/*
 * Shows a list of banner items as pages of a ViewPager, with an optional row of dots below them.
 * showBanners rebuilds the pages through imageLoader, installs a fresh adapter over the shared
 * pages list, marks page 0 and starts auto play. Auto play runs on the main-thread handler, where
 * autoPlayTask reposts itself each interval; attaching to the window restarts it and detaching
 * removes it. Page changes from the pager update the dots and are then forwarded to
 * tSelectListener and pageChangeListener, in that order.
 */
package app.vip.pay;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.vip.model.SdkUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A rotating banner: one page per item, built and filled by imageLoader, turned every interval
 * milliseconds while auto play runs. bannerStyle 1 shows a dot per page, placed by
 * indicatorGravity.
 */
public class BaseBannerView extends FrameLayout {
    public static final String TAG = "VIP-BannerView";

    public int bannerStyle;
    public int indicatorGravity = Gravity.CENTER;
    public int interval = 2000;
    public ItemRenderer<View> imageLoader;
    public PageSelectListener tSelectListener;
    public ViewPager.OnPageChangeListener pageChangeListener;
    public ViewPager viewPager;
    public LinearLayout indicator;
    public final List<View> pages = new ArrayList<>();
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Advances one page and wraps around: with 3 pages at index 2, (2 + 1) % 3 gives 0.
     */
    public final Runnable autoPlayTask = new Runnable() {
        @Override
        public void run() {
            // With one page or none the task stops reposting itself, so auto play ends until
            // startAutoPlay is called again.
            if (pages.size() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % pages.size());
                handler.postDelayed(this, interval);
            }
        }
    };

    public BaseBannerView(Context context) {
        this(context, null);
    }

    public BaseBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseBannerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        addView(indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        // One listener is installed for the banner's lifetime; setOnPageChangeListener only swaps
        // the target it forwards to.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrolled(position, offset, offsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                selectDot(position);
                if (tSelectListener != null) {
                    tSelectListener.onPageSelected(position);
                }
                if (pageChangeListener != null) {
                    pageChangeListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    /**
     * Replaces the pages with one per banner, shows the first and restarts auto play.
     */
    public void showBanners(List<?> banners) {
        // imageLoader must be set before this call, since every banner goes through it; an empty
        // list leaves no pages and no dots.
        pages.clear();
        indicator.removeAllViews();
        indicator.setGravity(indicatorGravity);
        for (Object banner : banners) {
            View page = imageLoader.createImageView(getContext(), banner);
            imageLoader.displayImage(getContext(), banner, page);
            pages.add(page);
            // Dots are added only for style 1 with more than one banner, so a single banner never
            // shows an indicator.
            if (bannerStyle == 1 && banners.size() > 1) {
                int size = SdkUtils.dpToPx(getContext(), 6);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
                lp.setMargins(size / 2, size, size / 2, size);
                GradientDrawable dot = new GradientDrawable();
                dot.setShape(GradientDrawable.OVAL);
                View dotView = new View(getContext());
                dotView.setBackground(dot);
                indicator.addView(dotView, lp);
            }
        }
        // The adapter hands out the same view objects held in pages, which is why isViewFromObject
        // compares by identity.
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // The first page is marked here directly, because the pager's listener is called only when
        // the selected page changes.
        selectDot(0);
        if (tSelectListener != null && !pages.isEmpty()) {
            tSelectListener.onPageSelected(0);
        }
        // Called even for zero or one page; the posted task then runs once and does nothing.
        startAutoPlay();
    }

    public final void selectDot(int position) {
        // Walks over the dots actually present, so with no dots this does nothing; each background
        // is the GradientDrawable set in showBanners.
        for (int i = 0; i < indicator.getChildCount(); i++) {
            ((GradientDrawable) indicator.getChildAt(i).getBackground())
                    .setColor(i == position ? Color.WHITE : Color.parseColor("#80FFFFFF"));
        }
    }

    public void startAutoPlay() {
        // Removing first keeps at most one pending post, so repeated calls never speed up the
        // rotation.
        handler.removeCallbacks(autoPlayTask);
        handler.postDelayed(autoPlayTask, interval);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Auto play resumes after reattachment only when there is something to rotate.
        if (pages.size() > 1) {
            startAutoPlay();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops reposting once the view leaves the window.
        handler.removeCallbacks(autoPlayTask);
        super.onDetachedFromWindow();
    }

    /**
     * Without a fixed height the banner is as tall as its first page.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The first page is measured with an unbounded height and its height is then imposed as
        // exact, so the pager and indicator take the first page's height.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY && !pages.isEmpty()) {
            View first = pages.get(0);
            first.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(first.getMeasuredHeight(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
