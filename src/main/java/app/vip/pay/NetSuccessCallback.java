package app.vip.pay;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Page transformer of the banner pager: an active transformer lets pages slide as the pager moves
 * them, an inactive one keeps every page in place; apply then changes the page further.
 */
public abstract class NetSuccessCallback implements ViewPager.PageTransformer {

    public abstract boolean isActive();

    public abstract void apply(View view, float position);

    @Override
    public void transformPage(View page, float position) {
        page.setTranslationX(isActive() ? 0f : -page.getWidth() * position);
        apply(page, position);
    }
}
