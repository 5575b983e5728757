/*
 * Carries a storage key configuration (app id, bucket, region, token with start and expire times,
 * secret pair, URL prefix) through the JCE tag-encoded format. readFrom and writeTo must agree on
 * tags 0 to 8, and toString prints every field on one line.
 */
package com.tencent.teamgallery.transmit.protocol;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import app.util.AppUtils;

public final class CosKeyConfig extends JceStruct {
    /**
     * Empty-string defaults keep a no-arg instance free of null strings.
     */
    public String appId = "";
    public String bucket = "";
    public String region = "";
    public String token = "";
    public long tokenStartTime = 0L;
    public long tokenExpireTime = 0L;
    public String secretId = "";
    public String secretKey = "";
    public String urlPrefix = "";

    /**
     * Tags 0 to 2 are required, so a stream lacking one makes the read fail; tags 3 to 8 are
     * optional.
     */
    public void readFrom(JceInputStream input) {
        this.appId = input.readString(0, true);
        this.bucket = input.readString(1, true);
        this.region = input.readString(2, true);
        this.token = input.readString(3, false);
        // The current field value gives the stream the type and stays when the optional tag is
        // absent.
        this.tokenStartTime = input.read(this.tokenStartTime, 4, false);
        this.tokenExpireTime = input.read(this.tokenExpireTime, 5, false);
        this.secretId = input.readString(6, false);
        this.secretKey = input.readString(7, false);
        this.urlPrefix = input.readString(8, false);
    }

    public String toString() {
        // Each call adds a value, its closing quote and the next field's label, giving
        // CosKeyConfig{appId='a', bucket='b', ...}.
        StringBuilder builder = AppUtils.newBuilderOf("CosKeyConfig{appId='");
        AppUtils.appendStringCharString(builder, this.appId, '\'', ", bucket='");
        AppUtils.appendStringCharString(builder, this.bucket, '\'', ", region='");
        AppUtils.appendStringCharString(builder, this.region, '\'', ", token='");
        AppUtils.appendStringCharString(builder, this.token, '\'', ", tokenStartTime=");
        builder.append(this.tokenStartTime);
        builder.append(", tokenExpireTime=");
        builder.append(this.tokenExpireTime);
        builder.append(", secretId='");
        AppUtils.appendStringCharString(builder, this.secretId, '\'', ", secretKey='");
        AppUtils.appendStringCharString(builder, this.secretKey, '\'', ", urlPrefix='");
        return builder.append(this.urlPrefix).append('\'').append('}').toString();
    }

    /**
     * Required strings at tags 0 to 2 are written unchecked, while optional strings are written
     * only when non-null.
     */
    public void writeTo(JceOutputStream output) {
        output.write(this.appId, 0);
        output.write(this.bucket, 1);
        output.write(this.region, 2);
        if (this.token != null) {
            output.write(this.token, 3);
        }

        output.write(this.tokenStartTime, 4);
        output.write(this.tokenExpireTime, 5);
        if (this.secretId != null) {
            output.write(this.secretId, 6);
        }

        if (this.secretKey != null) {
            output.write(this.secretKey, 7);
        }

        if (this.urlPrefix != null) {
            output.write(this.urlPrefix, 8);
        }

    }

    /**
     * Stores arguments as given; a null optional string just leaves its tag out of writeTo output.
     */
    public CosKeyConfig(String appId, String bucket, String region, String token, long tokenStartTime, long tokenExpireTime, String secretId, String secretKey, String urlPrefix) {
        this.appId = appId;
        this.bucket = bucket;
        this.region = region;
        this.token = token;
        this.tokenStartTime = tokenStartTime;
        this.tokenExpireTime = tokenExpireTime;
        this.secretId = secretId;
        this.secretKey = secretKey;
        this.urlPrefix = urlPrefix;
    }

    public CosKeyConfig() {
    }
}
