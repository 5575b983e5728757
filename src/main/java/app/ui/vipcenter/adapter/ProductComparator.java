/*
 * Orders AppModel entries by two keys read through the shared CouponManager context. The entry
 * whose package equals the self package comes first, and after that privileged packages come
 * before the rest.
 */
package app.ui.vipcenter.adapter;

import app.coupon.CouponManager;
import app.vipcenter.privilege.AppModel;

import java.util.Comparator;

import app.vip.pay.PrivilegeUtil;

/**
 * 应用排序比较器：自身包名优先，其次已开通的应用优先
 */
public final class ProductComparator implements Comparator {

    @Override
    public int compare(Object first, Object second) {
        int val = 0;
        AppModel f = (AppModel)first;
        AppModel s = (AppModel)second;
        CouponManager coupon = CouponManager.Holder.instance;

        boolean f_equal_self = PrivilegeUtil.getSelfPackage(coupon.context).equals(f.packageName);
        boolean s_equal_self = PrivilegeUtil.getSelfPackage(coupon.context).equals(s.packageName);
        //优先ep
        if(!f_equal_self && s_equal_self){
            return 1;
        }else if(f_equal_self && !s_equal_self) {
            return -1;
        }
        boolean f_ok = PrivilegeUtil.isPrivilegedPackage(coupon.context, f.packageName);
        boolean s_ok = PrivilegeUtil.isPrivilegedPackage(coupon.context, s.packageName);

        if(!f_ok && s_ok) { //优先显示开通的APP
            val = 1;
        }else if(f_ok && !s_ok) {
            val = -1;
        }

        // Stays 0 when both or neither are privileged, so such entries compare equal.
        return val;
    }
}
