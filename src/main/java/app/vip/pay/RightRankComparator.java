/*
 * Orders PrivilegeModel objects by ascending rank; Integer.compare avoids the overflow a
 * subtraction could cause.
 */
package app.vip.pay;

import java.util.Comparator;

import app.vipcenter.privilege.PrivilegeModel;

public final class RightRankComparator
        implements Comparator {
    @Override
    public int compare(Object obj1, Object obj2) {
        return Integer.compare(((PrivilegeModel) obj1).rank, ((PrivilegeModel) obj2).rank);
    }
}
