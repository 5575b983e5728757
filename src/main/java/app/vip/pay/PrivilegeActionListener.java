/*
 * Handles a tap on one privilege right inside a privilege pack shown by a VipPlusListView. It
 * first tells the page's privilege listener, if any, which pack, set and right were tapped. Then,
 * for usable privileges only, it builds an Intent holding the page subtitle, the tapped right and
 * the page's full pack list, and launches the settings screen through the coupon provider's
 * launcher with request code 1.
 */
package app.vip.pay;

import android.content.Intent;

import com.tencent.ep.vip.api.privilegenew.PrivilegePack;
import com.tencent.ep.vip.api.privilegenew.PrivilegeRight;
import com.tencent.ep.vip.api.privilegenew.PrivilegeSet;

import app.coupon.CouponManager;
import app.vip.privilege.welfare.WelfareListener;

import java.util.ArrayList;

public class PrivilegeActionListener implements WelfareListener {

    public final VipPlusListView page;

    public final PrivilegePack pack;

    public PrivilegeActionListener(VipPlusListView page, PrivilegePack pack) {
        this.page = page;
        this.pack = pack;
    }

    public void onPrivilegeClick(PrivilegeSet model, PrivilegeRight right) {

        if (null != page.privilegeListener) {
            page.privilegeListener.onPrivilegeSelected(pack, model, right);
        }

        // The listener is notified before this check, so it also hears about taps on unusable
        // privileges; only the launch is skipped.
        if (!model.isUsable()) {
            return;
        }

        Intent i = new Intent();
        i.putExtra("PDPK_VT", 2);
        i.putExtra("PDPK_VS", page.productPage.getSubtitle());
        i.putExtra("PDPK_SM", 1);
        i.putExtra("PDPK_TR", right);
        // The raw cast lets the pack list be stored as a parcelable list.
        i.putParcelableArrayListExtra("PDPK_PL", (ArrayList) page.packs);

        CouponManager.Holder.instance.provider
                .getSettingsLauncher()
                .launch(page.activity, 1, i);
    }

}
