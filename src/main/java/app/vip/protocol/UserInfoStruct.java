package app.vip.protocol;

import com.qq.taf.jce.JceStruct;

import sdk.codec.jce.stream.JceInputStream;
import sdk.codec.jce.stream.JceOutputStream;

/**
 * Fields use tags 0–13. readFrom and writeTo must agree on each tag number, or data is lost in a
 * round trip.
 */
public final class UserInfoStruct extends JceStruct {
    public static int timeoutMs;
    public static int sizeLimit;
    public static int retryCount;
    public int code;
    public String extra;
    public int type;
    public String region;
    public String version;
    public String channel;
    public String uin;
    public String refreshToken;
    public String appId;
    public String accessToken;
    public int status;
    public String remark;
    public long timestamp;
    public String deviceId;
    /**
     * Every string starts as "" rather than null.
     */
    public UserInfoStruct() {
        this.code = 0;
        this.timestamp = 0L;
        this.uin = "";
        this.accessToken = "";
        this.refreshToken = "";
        this.type = 0;
        this.status = 0;
        this.appId = "";
        this.channel = "";
        this.deviceId = "";
        this.version = "";
        this.region = "";
        this.extra = "";
        this.remark = "";
    }
    /**
     * Defaults are assigned first and then overwritten. A null argument is kept, and writeTo then
     * omits that tag.
     */
    public UserInfoStruct(int code, long timestamp, String uin, String accessToken, String refreshToken, int type, int status, String appId, String channel, String deviceId, String version, String region, String extra, String remark) {
        this.code = 0;
        this.timestamp = 0L;
        this.uin = "";
        this.accessToken = "";
        this.refreshToken = "";
        this.type = 0;
        this.status = 0;
        this.appId = "";
        this.channel = "";
        this.deviceId = "";
        this.version = "";
        this.region = "";
        this.extra = "";
        this.remark = "";
        this.code = code;
        this.timestamp = timestamp;
        this.uin = uin;
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
        this.type = type;
        this.status = status;
        this.appId = appId;
        this.channel = channel;
        this.deviceId = deviceId;
        this.version = version;
        this.region = region;
        this.extra = extra;
        this.remark = remark;
    }

    @Override
    public void readFrom(final JceInputStream jceInputStream) {
        // The third argument is true only for tags 0–2, which are the same tags writeTo emits
        // without a null check.
        this.code = jceInputStream.d(this.code, 0, true);
        this.timestamp = jceInputStream.e(this.timestamp, 1, true);
        this.uin = jceInputStream.l(2, true);
        this.accessToken = jceInputStream.l(3, false);
        this.refreshToken = jceInputStream.l(4, false);
        this.type = jceInputStream.d(this.type, 5, false);
        this.status = jceInputStream.d(this.status, 6, false);
        this.appId = jceInputStream.l(7, false);
        this.channel = jceInputStream.l(8, false);
        this.deviceId = jceInputStream.l(9, false);
        this.version = jceInputStream.l(10, false);
        this.region = jceInputStream.l(11, false);
        this.extra = jceInputStream.l(12, false);
        this.remark = jceInputStream.l(13, false);
    }

    @Override
    public void writeTo(final JceOutputStream jceOutputStream) {
        // code, timestamp, uin, type and status are always written. The strings at tags 3, 4 and
        // 7–13 are written only when non-null.
        jceOutputStream.f(this.code, 0);
        jceOutputStream.g(this.timestamp, 1);
        jceOutputStream.j(this.uin, 2);
        if (this.accessToken != null) {
            jceOutputStream.j(this.accessToken, 3);
        }
        if (this.refreshToken != null) {
            jceOutputStream.j(this.refreshToken, 4);
        }
        jceOutputStream.f(this.type, 5);
        jceOutputStream.f(this.status, 6);
        if (this.appId != null) {
            jceOutputStream.j(this.appId, 7);
        }
        if (this.channel != null) {
            jceOutputStream.j(this.channel, 8);
        }
        if (this.deviceId != null) {
            jceOutputStream.j(this.deviceId, 9);
        }
        if (this.version != null) {
            jceOutputStream.j(this.version, 10);
        }
        if (this.region != null) {
            jceOutputStream.j(this.region, 11);
        }
        if (this.extra != null) {
            jceOutputStream.j(this.extra, 12);
        }
        if (this.remark != null) {
            jceOutputStream.j(this.remark, 13);
        }
    }
}
