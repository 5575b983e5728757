/*
 * Mutable record of one coupon batch, with a code, a status string and begin and end times, all
 * starting empty or zero rather than null.
 */
package app.coupon.model;

/**
 * 优惠券批次信息
 */
public class CouponBatchInfo {
    public String code = "";
    public String status = "";
    public long beginTime = 0;
    public long endTime = 0;

    @Override
    public String toString() {
        return "CouponBatchInfo{"
                + "code_id='" + code + '\'' + ", status='" + status + '\'' +
                ", begintime=" + beginTime
                + ", endtime=" + endTime + '}';
    }
}
