/*
 * Groups a batch id with the offer ids it allows and its batch records; both lists start empty, so
 * callers can add to them without null checks.
 */
package app.coupon.model;

import java.util.ArrayList;
import java.util.List;

public class CouponCardInfo {
    public String batchId = "";
    public List<String> allowOfferIds = new ArrayList<>();
    public List<CouponBatchInfo> batchInfos = new ArrayList<>();

    @Override
    public String toString() {
        return "CouponCardInfo{"
                + "batch_id='" + batchId + '\'' + ", allow_offerid=" + allowOfferIds
                + ", batch_info=" + batchInfos + '}';
    }
}
