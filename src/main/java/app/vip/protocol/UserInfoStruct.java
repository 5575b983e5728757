/*
 * JCE struct describing an account. A required int code, long timestamp and uin string sit at tags
 * 0-2, followed by optional tokens, type, status, and app, channel, device and text fields at tags
 * 3-13. readFrom and writeTo walk the same tags in ascending order, so any new field needs the
 * same unused tag in both. Every string defaults to empty and every number to 0; the three static
 * ints are never touched by the encoding methods.
 */
package app.vip.protocol;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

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
     * Every field gets a non-null default, so writeTo emits all fourteen tags for a freshly built
     * instance.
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
     * The fields are reset to their defaults and then each argument is assigned. A null optional
     * string is later skipped by writeTo, while uin at tag 2 is written without a guard.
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
        // Tags 0-2 are required, and a stream lacking any of them fails to decode. Numeric reads
        // pass the current field value as the fallback used when an optional tag is absent.
        this.code = jceInputStream.read(this.code, 0, true);
        this.timestamp = jceInputStream.read(this.timestamp, 1, true);
        this.uin = jceInputStream.readString(2, true);
        // Every tag from 3 onward is optional.
        this.accessToken = jceInputStream.readString(3, false);
        this.refreshToken = jceInputStream.readString(4, false);
        this.type = jceInputStream.read(this.type, 5, false);
        this.status = jceInputStream.read(this.status, 6, false);
        this.appId = jceInputStream.readString(7, false);
        this.channel = jceInputStream.readString(8, false);
        this.deviceId = jceInputStream.readString(9, false);
        this.version = jceInputStream.readString(10, false);
        this.region = jceInputStream.readString(11, false);
        this.extra = jceInputStream.readString(12, false);
        this.remark = jceInputStream.readString(13, false);
    }

    @Override
    public void writeTo(final JceOutputStream jceOutputStream) {
        // The required tags are written first and unconditionally.
        jceOutputStream.write(this.code, 0);
        jceOutputStream.write(this.timestamp, 1);
        jceOutputStream.write(this.uin, 2);
        // Optional strings are skipped when null, so their tag is simply absent; the ints at tags
        // 5 and 6 are always written, even when 0.
        if (this.accessToken != null) {
            jceOutputStream.write(this.accessToken, 3);
        }
        if (this.refreshToken != null) {
            jceOutputStream.write(this.refreshToken, 4);
        }
        jceOutputStream.write(this.type, 5);
        jceOutputStream.write(this.status, 6);
        if (this.appId != null) {
            jceOutputStream.write(this.appId, 7);
        }
        if (this.channel != null) {
            jceOutputStream.write(this.channel, 8);
        }
        if (this.deviceId != null) {
            jceOutputStream.write(this.deviceId, 9);
        }
        if (this.version != null) {
            jceOutputStream.write(this.version, 10);
        }
        if (this.region != null) {
            jceOutputStream.write(this.region, 11);
        }
        if (this.extra != null) {
            jceOutputStream.write(this.extra, 12);
        }
        if (this.remark != null) {
            jceOutputStream.write(this.remark, 13);
        }
    }
}
