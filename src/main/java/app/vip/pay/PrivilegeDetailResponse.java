package app.vip.pay;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Answer of 4815 (the coupons of a welfare session): a result type at tag 0, the coupon list
 * wrapped in a ContainerStruct at tag 1.
 */
public final class PrivilegeDetailResponse extends JceStruct {
    public static ContainerStruct defaultDetail = new ContainerStruct();

    public int type = 0;
    public ContainerStruct detail = null;

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.type = jceInputStream.read(this.type, 0, false);
        this.detail = (ContainerStruct) jceInputStream.read(defaultDetail, 1, false);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.type, 0);
        if (this.detail != null) {
            jceOutputStream.write(this.detail, 1);
        }
    }
}
