/*
 * JCE request struct that VipService fills from the main account and sends to fetch VIP status.
 * Tags 0-2 (version, timestamp, uin) are required. Tags 3-11 are optional: null strings are
 * skipped on write, and the two skip flags are sent as 1/0 bytes. The three static ints take no
 * part in encoding.
 */
package app.vip.protocol;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class VipRequest extends JceStruct {
    public int count;
    public long timestamp;
    public String openId;
    public String sessionKey;
    public int scene;
    public static int pageSize;
    public int version;
    public String accessToken;
    public String source;
    public static int maxRetry;
    public String uin;
    public boolean skipSVip;
    public static int flags;
    public boolean skipVipPlus;
    public String extraData;
    public VipRequest() {
        this.version = 0;
        this.timestamp = 0L;
        this.openId = "";
        this.sessionKey = "";
        this.scene = 0;
        this.uin = "";
        this.accessToken = "";
        // This default source string is kept unless the full constructor replaces it with its
        // source argument; a null source is then left out of the output.
        this.source = "TXSJGJ_OPEN";
        this.extraData = "";
        this.count = 0;
        this.skipVipPlus = false;
        this.skipSVip = false;
    }
    /**
     * The arguments follow the tag order, 0 through 11.
     */
    public VipRequest(int version, long timestamp, String uin, String accessToken, String openId, String sessionKey, String source, int scene, String extraData, int count, boolean skipVipPlus, boolean skipSVip) {
        this.version = 0;
        this.timestamp = 0L;
        this.openId = "";
        this.sessionKey = "";
        this.scene = 0;
        this.uin = "";
        this.accessToken = "";
        this.source = "TXSJGJ_OPEN";
        this.extraData = "";
        this.count = 0;
        this.skipVipPlus = false;
        this.skipSVip = false;
        this.version = version;
        this.timestamp = timestamp;
        this.uin = uin;
        this.accessToken = accessToken;
        this.openId = openId;
        this.sessionKey = sessionKey;
        this.source = source;
        this.scene = scene;
        this.extraData = extraData;
        this.count = count;
        this.skipVipPlus = skipVipPlus;
        this.skipSVip = skipSVip;
    }

    @Override
    public void readFrom(final JceInputStream jceInputStream) {
        // readFrom mirrors writeTo tag for tag, and a missing optional number keeps its current
        // value, which is passed as the fallback.
        this.version = jceInputStream.read(this.version, 0, true);
        this.timestamp = jceInputStream.read(this.timestamp, 1, true);
        this.uin = jceInputStream.readString(2, true);
        this.accessToken = jceInputStream.readString(3, false);
        this.openId = jceInputStream.readString(4, false);
        this.sessionKey = jceInputStream.readString(5, false);
        this.source = jceInputStream.readString(6, false);
        this.scene = jceInputStream.read(this.scene, 7, false);
        this.extraData = jceInputStream.readString(8, false);
        this.count = jceInputStream.read(this.count, 9, false);
        this.skipVipPlus = jceInputStream.read(this.skipVipPlus, 10, false);
        this.skipSVip = jceInputStream.read(this.skipSVip, 11, false);
    }

    @Override
    public void writeTo(final JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.version, 0);
        jceOutputStream.write(this.timestamp, 1);
        jceOutputStream.write(this.uin, 2);
        // In VipService, accessToken and sessionKey come from the secondary account's id and
        // token, and openId and extraData come from the primary account.
        if (this.accessToken != null) {
            jceOutputStream.write(this.accessToken, 3);
        }
        if (this.openId != null) {
            jceOutputStream.write(this.openId, 4);
        }
        if (this.sessionKey != null) {
            jceOutputStream.write(this.sessionKey, 5);
        }
        if (this.source != null) {
            jceOutputStream.write(this.source, 6);
        }
        // scene and count are always written, even when they are 0.
        jceOutputStream.write(this.scene, 7);
        if (this.extraData != null) {
            jceOutputStream.write(this.extraData, 8);
        }
        jceOutputStream.write(this.count, 9);
        // In VipService these bytes carry isIgnoreVipPlus and isIgnoreSVip.
        jceOutputStream.write((byte)(this.skipVipPlus ? 1 : 0), 10);
        jceOutputStream.write((byte)(this.skipSVip ? 1 : 0), 11);
    }
}
