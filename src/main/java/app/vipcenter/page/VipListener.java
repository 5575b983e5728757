/*
 * Callbacks for dismissal and for a VipInfo being selected or deselected.
 */
package app.vipcenter.page;

import app.vip.model.VipInfo;

public interface VipListener {
    void onDismiss();

    void onItemSelected(VipInfo vipInfo);

    void onItemDeselected(VipInfo vipInfo);

}
