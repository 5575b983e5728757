package app.vip.protocol;

import com.qq.taf.jce.JceStruct;

import sdk.codec.jce.stream.JceInputStream;
import sdk.codec.jce.stream.JceOutputStream;

/**
 * One entry of VipResponse.vipPlusInfoList. All five tags pass true on read and are always
 * written.
 */
public final class VipPlusInfo extends JceStruct {
    /**
     * VipService copies id into expireTime, flag into isAutoRenew, label into vipName and level
     * into memberStatus. type is not copied.
     */
    public long id;
    public boolean flag;
    public int level;
    public int type;
    public static int tagF;
    public String label;
    public static int tagG;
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
        this.type = jceInputStream.d(this.type, 0, true);
        this.id = jceInputStream.e(this.id, 1, true);
        this.flag = jceInputStream.i(2, true);
        this.label = jceInputStream.l(3, true);
        this.level = jceInputStream.d(this.level, 4, true);
    }

    @Override
    public void writeTo(final JceOutputStream jceOutputStream) {
        jceOutputStream.f(this.type, 0);
        jceOutputStream.g(this.id, 1);
        jceOutputStream.c((byte)(this.flag ? 1 : 0), 2);
        jceOutputStream.j(this.label, 3);
        jceOutputStream.f(this.level, 4);
    }
}
