/*
 * Backs a two-page ViewPager whose pages are empty frames that receive their fragment only on
 * demand. instantiateItem creates one LazyFrameLayout per slot the first time that position is
 * shown and keeps it in pages, so later visits and destroyItem reuse or detach the same view.
 * loadPage, called separately with a position, attaches an UploadQueueFragment to page 0 or a
 * DownloadQueueFragment to page 1 through the activity's support fragment manager. A page must be
 * instantiated before loadPage can fill it, and each page is filled at most once.
 */
package com.tencent.teamgallery.album.transmit.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;

import com.tencent.teamgallery.album.transmit.fragment.DownloadQueueFragment;
import com.tencent.teamgallery.album.transmit.fragment.UploadQueueFragment;
import com.tencent.teamgallery.base.BaseActivity;
import com.tencent.teamgallery.base.BaseFragment;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class TransmitPageAdapter extends PagerAdapter {
    public final BaseActivity activity;
    /**
     * Starts with two null slots, so getCount is 2 before any page exists. A slot is filled by
     * instantiateItem and never cleared afterwards.
     */
    public final List<LazyFrameLayout> pages = CollectionsKt.mutableListOf(new LazyFrameLayout[]{null, null});
    public final List<String> titles = CollectionsKt.listOf(new String[]{"上传", "下载"});

    public TransmitPageAdapter(BaseActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        this.activity = activity;
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "container");
        LazyFrameLayout lazyFrameLayout = pages.get(i);
        // First visit to position i builds the page and stores it in its slot. The remove/add pair
        // replaces the null entry, so the list stays two entries long.
        if (lazyFrameLayout == null) {
            Context context = viewGroup.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "container.context");
            LazyFrameLayout lazyFrameLayout2 = new LazyFrameLayout(context, null, 0, 6, null);
            // pageIndex and activity are what loadPage later uses to choose the fragment and reach
            // a fragment manager.
            lazyFrameLayout2.pageIndex = i;
            lazyFrameLayout2.activity = this.activity;
            pages.remove(i);
            pages.add(i, lazyFrameLayout2);
            lazyFrameLayout = lazyFrameLayout2;
        }
        viewGroup.addView(lazyFrameLayout);
        return lazyFrameLayout;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(obj, "obj");
        return Intrinsics.areEqual(view, obj);
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int i, Object obj) {
        Intrinsics.checkNotNullParameter(viewGroup, "container");
        Intrinsics.checkNotNullParameter(obj, "obj");
        viewGroup.removeView((View) obj);
    }

    @Override
    public int getCount() {
        return this.pages.size();
    }

    /**
     * Does nothing for positions out of range, slots not yet instantiated, or pages already
     * loaded.
     */
    public final void loadPage(int i) {
        if (i >= 0 && i < this.pages.size()) {
            LazyFrameLayout lazyFrameLayout = this.pages.get(i);
            if (lazyFrameLayout != null && !lazyFrameLayout.loaded) {
                // Set before the fragment is chosen, so even a call that returns early or throws
                // below leaves the page marked loaded, and later calls skip it.
                lazyFrameLayout.loaded = true;
                int pageIndex = lazyFrameLayout.pageIndex;
                BaseFragment baseFragment = null;
                if (pageIndex != 0) {
                    if (pageIndex == 1) {
                        baseFragment = new DownloadQueueFragment();
                    }
                } else {
                    baseFragment = new UploadQueueFragment();
                }
                if (baseFragment != null) {
                    // A fragment container needs a real view id, and -1 is View.NO_ID. A unique id
                    // is therefore generated once and kept for this frame.
                    if (lazyFrameLayout.getId() == -1) {
                        lazyFrameLayout.setId(View.generateViewId());
                    }
                    FragmentActivity layoutActivity = lazyFrameLayout.activity;
                    if (layoutActivity != null) {
                        FragmentManager fragmentManager = layoutActivity.getSupportFragmentManager();
                        if (fragmentManager != null) {
                            FragmentTransaction transaction = fragmentManager.beginTransaction();
                            transaction.add(lazyFrameLayout.getId(), baseFragment);
                            transaction.commit();
                            return;
                        }
                        return;
                    }
                    return;
                }
                // Reached only when pageIndex is neither 0 nor 1.
                throw new IndexOutOfBoundsException("cant't found:" + lazyFrameLayout.pageIndex + " page");
            }
        }
    }

    /**
     * Placeholder page that remembers its position, the host activity, and whether its fragment
     * has been attached.
     */
    public static final class LazyFrameLayout extends FrameLayout {
        public BaseActivity activity;
        public int pageIndex;
        public boolean loaded;

        public LazyFrameLayout(Context context) {
            this(context, null, 0, 6, null);
        }

        public LazyFrameLayout(Context context, AttributeSet attributeSet) {
            this(context, attributeSet, 0, 4, null);
        }

        /**
         * Bit 2 of the mask replaces attributeSet with null, and bit 4 replaces the style with 0.
         * The value 6 used by the adapter and the one-argument constructor defaults both.
         */
        public LazyFrameLayout(Context context, AttributeSet attributeSet, int i, int i2, DefaultConstructorMarker defaultConstructorMarker) {
            this(context, (i2 & 2) != 0 ? null : attributeSet, (i2 & 4) != 0 ? 0 : i);
        }

        public LazyFrameLayout(Context context, AttributeSet attributeSet, int i) {
            super(context, attributeSet, i);
            Intrinsics.checkNotNullParameter(context, "context");
        }
    }
}
