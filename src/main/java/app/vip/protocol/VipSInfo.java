/*
 * JCE struct for one SVIP entry: required type, expiry, enabled flag, name and level at tags 0-4,
 * plus an optional TokenStruct at tag 5. VipService keeps entries whose type is 4 in its SVIP
 * list. For any other type, it takes the entry's token string as the VipInfo info value.
 */
package app.vip.protocol;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class VipSInfo extends JceStruct {
    public boolean enabled;
    public TokenStruct tokenInfo;
    public int type;
    public static int tagA;
    public int level;
    public long expireTime;
    public static int tagB;
    public String name;
    public VipSInfo() {
        this.type = 0;
        this.expireTime = 0L;
        this.enabled = false;
        this.name = "";
        this.level = 0;
        // tokenInfo starts null while the strings start empty, so writeTo skips tag 5 for a
        // default instance.
        this.tokenInfo = null;
    }
    public VipSInfo(final int type, final long expireTime, final boolean enabled, final String name, final int level, final TokenStruct tokenInfo) {
        this.type = 0;
        this.expireTime = 0L;
        this.enabled = false;
        this.name = "";
        this.level = 0;
        this.tokenInfo = null;
        this.type = type;
        this.expireTime = expireTime;
        this.enabled = enabled;
        this.name = name;
        this.level = level;
        this.tokenInfo = tokenInfo;
    }

    @Override
    public void readFrom(final JceInputStream jceInputStream) {
        this.type = jceInputStream.read(this.type, 0, true);
        this.expireTime = jceInputStream.read(this.expireTime, 1, true);
        this.enabled = jceInputStream.read(this.enabled, 2, true);
        this.name = jceInputStream.readString(3, true);
        this.level = jceInputStream.read(this.level, 4, true);
        // Tag 5 is optional, and defaultToken serves as the type template for the nested struct.
        this.tokenInfo = (TokenStruct)jceInputStream.read(VipSInfo.defaultToken, 5, false);
    }

    @Override
    public void writeTo(final JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.type, 0);
        jceOutputStream.write(this.expireTime, 1);
        // enabled is sent as byte 1 or 0.
        jceOutputStream.write((byte)(this.enabled ? 1 : 0), 2);
        jceOutputStream.write(this.name, 3);
        jceOutputStream.write(this.level, 4);
        // A null token leaves tag 5 out entirely.
        if (this.tokenInfo != null) {
            jceOutputStream.write(this.tokenInfo, 5);
        }
    }

    public static TokenStruct defaultToken = new TokenStruct();
}
