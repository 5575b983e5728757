/*
 * Applies one header bitmap to both list views of the page's pager adapter, normalListView and
 * privilegeListView, and skips either one while it is null.
 */
package app.vipcenter.page;

import android.graphics.Bitmap;

import app.vip.pay.VipCenterView;

import com.tencent.ep.vipui.api.page.VIPCenterPage;
import com.tencent.ep.vipui.impl.vipcenterpage.VipCenterPagerAdapter;

public class UpdateBitmapRunnable implements Runnable {
    public final Bitmap bitmap;
    public final VIPCenterPage page;

    public UpdateBitmapRunnable(VIPCenterPage page, Bitmap bitmap) {
        this.page = page;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        // The adapter and its views are read when the runnable runs, not when it is built, so
        // views created in between also get the bitmap.
        VipCenterPagerAdapter adapter = this.page.pageAdapter;
        Bitmap bitmap = this.bitmap;
        VipCenterView firstPageView = adapter.normalListView;
        if (firstPageView != null) {
            firstPageView.setHeaderBitmap(bitmap);
        }
        VipCenterView secondPageView = adapter.privilegeListView;
        if (secondPageView != null) {
            secondPageView.setHeaderBitmap(bitmap);
        }
    }
}
