package app.vip.protocol;

import com.qq.taf.jce.JceStruct;

import sdk.codec.jce.stream.JceInputStream;
import sdk.codec.jce.stream.JceOutputStream;

/**
 * Request sent by queryVipInfo. Tags 0–11 must match between readFrom and writeTo.
 */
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
        // Default source, used when no source is supplied.
        this.source = "TXSJGJ_OPEN";
        this.extraData = "";
        this.count = 0;
        this.skipVipPlus = false;
        this.skipSVip = false;
    }
    /**
     * Defaults are set first and then overwritten. A null source or other string is stored as is
     * and omitted on write.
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
        // Only tags 0–2 pass true as the last argument, matching the fields writeTo always emits.
        this.version = jceInputStream.d(this.version, 0, true);
        this.timestamp = jceInputStream.e(this.timestamp, 1, true);
        this.uin = jceInputStream.l(2, true);
        this.accessToken = jceInputStream.l(3, false);
        this.openId = jceInputStream.l(4, false);
        this.sessionKey = jceInputStream.l(5, false);
        this.source = jceInputStream.l(6, false);
        this.scene = jceInputStream.d(this.scene, 7, false);
        this.extraData = jceInputStream.l(8, false);
        this.count = jceInputStream.d(this.count, 9, false);
        this.skipVipPlus = jceInputStream.i(10, false);
        this.skipSVip = jceInputStream.i(11, false);
    }

    @Override
    public void writeTo(final JceOutputStream jceOutputStream) {
        jceOutputStream.f(this.version, 0);
        jceOutputStream.g(this.timestamp, 1);
        jceOutputStream.j(this.uin, 2);
        if (this.accessToken != null) {
            jceOutputStream.j(this.accessToken, 3);
        }
        if (this.openId != null) {
            jceOutputStream.j(this.openId, 4);
        }
        if (this.sessionKey != null) {
            jceOutputStream.j(this.sessionKey, 5);
        }
        if (this.source != null) {
            jceOutputStream.j(this.source, 6);
        }
        jceOutputStream.f(this.scene, 7);
        if (this.extraData != null) {
            jceOutputStream.j(this.extraData, 8);
        }
        // Always written. queryVipInfo leaves it at 0 unless the invited count is positive.
        jceOutputStream.f(this.count, 9);
        // Booleans go out as byte 1 or 0 at tags 10 and 11.
        jceOutputStream.c((byte)(this.skipVipPlus ? 1 : 0), 10);
        jceOutputStream.c((byte)(this.skipSVip ? 1 : 0), 11);
    }
}
