/*
 * Holds a single purchase record, a product name and a purchase time, encoded in the same tag
 * order on read and write as required JCE fields 0 and 1.
 */
package com.tencent.teamgallery.team.protocol;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

// 购买记录
public final class BuyRecord extends JceStruct {
    public String productname; // 产品名称
    public long buy_timestamp;   // 购买时间

    public BuyRecord() {
        productname = "";
        buy_timestamp = 0;
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        productname = jceInputStream.readString(0, true);
        // The current value is passed as the default. Because tag 1 is required, a missing
        // purchase time makes decoding fail instead of falling back to 0.
        buy_timestamp = jceInputStream.read(buy_timestamp, 1, true);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(productname, 0);
        jceOutputStream.write(buy_timestamp, 1);
    }


    public BuyRecord(String productname, long buy_timestamp) {
        this.productname = productname;
        this.buy_timestamp = buy_timestamp;
    }


}
