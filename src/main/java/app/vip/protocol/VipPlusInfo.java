/*
 * JCE struct for one VIP Plus entry: type, long id, boolean flag, label string and level at tags
 * 0-4, all required on decode and all written unconditionally. VipService maps id, flag, label and
 * level onto the model's expireTime, isAutoRenew, vipName and memberStatus, and drops type.
 */
package app.vip.protocol;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class VipPlusInfo extends JceStruct {
    public long id;
    public boolean flag;
    public int level;
    public int type;
    public static int tagF;
    public String label;
    public static int tagG;
    /**
     * VipResponse builds its tag-9 list template from an instance made by this constructor.
     */
    public VipPlusInfo() {
        this.type = 0;
        this.id = 0L;
        this.flag = false;
        this.label = "";
        this.level = 0;
    }
    public VipPlusInfo(final int type, final long id, final boolean flag, final String label, final int level) {
        this.type = 0;
        this.id = 0L;
        this.flag = false;
        this.label = "";
        this.level = 0;
        this.type = type;
        this.id = id;
        this.flag = flag;
        this.label = label;
        this.level = level;
    }

    @Override
    public void readFrom(final JceInputStream jceInputStream) {
        // Any missing tag among 0-4 makes decoding fail, since each is read as required.
        this.type = jceInputStream.read(this.type, 0, true);
        this.id = jceInputStream.read(this.id, 1, true);
        this.flag = jceInputStream.read(this.flag, 2, true);
        this.label = jceInputStream.readString(3, true);
        this.level = jceInputStream.read(this.level, 4, true);
    }

    @Override
    public void writeTo(final JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.type, 0);
        jceOutputStream.write(this.id, 1);
        // The boolean goes out as a byte, 1 for true and 0 for false; read(boolean, ...) decodes a
        // nonzero byte as true.
        jceOutputStream.write((byte)(this.flag ? 1 : 0), 2);
        jceOutputStream.write(this.label, 3);
        jceOutputStream.write(this.level, 4);
    }
}
