/*
 * JCE struct for one welfare item. On read, name at tag 0 and timestamp at tag 1 are required,
 * while createTime, updateTime, desc, count and url at tags 2 through 6 are optional.
 */
package app.vip.pay;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class WelfareItemStruct extends JceStruct {
    public String name = "";
    public long timestamp = 0;
    public long createTime = 0;
    public long updateTime = 0;
    public String desc = "";
    public long count = 0;
    public String url = "";

    public WelfareItemStruct() {
    }

    public WelfareItemStruct(String name, long timestamp, long createTime, long updateTime, String desc, long count, String url) {
        this.name = name;
        this.timestamp = timestamp;
        this.createTime = createTime;
        this.updateTime = updateTime;
        this.desc = desc;
        this.count = count;
        this.url = url;
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.name = jceInputStream.readString(0, true);
        this.timestamp = jceInputStream.read(this.timestamp, 1, true);
        // Optional numeric fields pass their current value as the default, so an absent tag leaves
        // 0 or whatever the field already held.
        this.createTime = jceInputStream.read(this.createTime, 2, false);
        this.updateTime = jceInputStream.read(this.updateTime, 3, false);
        this.desc = jceInputStream.readString(4, false);
        this.count = jceInputStream.read(this.count, 5, false);
        this.url = jceInputStream.readString(6, false);
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.name, 0);
        jceOutputStream.write(this.timestamp, 1);
        jceOutputStream.write(this.createTime, 2);
        jceOutputStream.write(this.updateTime, 3);
        // desc and url are written only when non-null, which drops tags 4 and 6 from the output.
        // name is written unconditionally.
        if (this.desc != null) {
            jceOutputStream.write(this.desc, 4);
        }
        jceOutputStream.write(this.count, 5);
        if (this.url != null) {
            jceOutputStream.write(this.url, 6);
        }
    }
}
