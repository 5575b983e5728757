/*
 * Describes one upload target (app id, bucket, region, magic content, sign, object path, slice
 * size, optional token fields and secret pair) and encodes it with JCE tags 0 to 11. readFrom and
 * writeTo must keep the same tag numbers, and toString lists the fields on one line. Instances
 * arrive inside UploadPhotoInfoResp.
 */
package com.tencent.teamgallery.transmit.protocol;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import app.util.AppUtils;

public final class CosUploadCfg extends JceStruct {
    public String appId = "";
    public String bucket = "";
    public String region = "";
    public String magicContent = "";
    public String sign = "";
    public String cosPath = "";
    /**
     * sliceSize is a required int; zero is only the default before readFrom or the constructor
     * sets it.
     */
    public int sliceSize = 0;
    public String token = "";
    public long tokenStartTime = 0L;
    public long tokenExpireTime = 0L;
    public String secretId = "";
    public String secretKey = "";

    /**
     * Tags 0 to 6 are required and must all be present; tags 7 to 11 are optional, which puts the
     * token and secret fields after the required block.
     */
    public void readFrom(JceInputStream input) {
        this.appId = input.readString(0, true);
        this.bucket = input.readString(1, true);
        this.region = input.readString(2, true);
        this.magicContent = input.readString(3, true);
        this.sign = input.readString(4, true);
        this.cosPath = input.readString(5, true);
        this.sliceSize = input.read(this.sliceSize, 6, true);
        this.token = input.readString(7, false);
        // For the optional longs the current value is kept when the tag is missing.
        this.tokenStartTime = input.read(this.tokenStartTime, 8, false);
        this.tokenExpireTime = input.read(this.tokenExpireTime, 9, false);
        this.secretId = input.readString(10, false);
        this.secretKey = input.readString(11, false);
    }

    public String toString() {
        // Each appendStringCharString call adds a value, its closing quote and the next label;
        // secretKey, the last field, is closed by hand before the brace.
        StringBuilder builder = AppUtils.newBuilderOf("CosUploadCfg{appId='");
        AppUtils.appendStringCharString(builder, this.appId, '\'', ", bucket='");
        AppUtils.appendStringCharString(builder, this.bucket, '\'', ", region='");
        AppUtils.appendStringCharString(builder, this.region, '\'', ", magicContent='");
        AppUtils.appendStringCharString(builder, this.magicContent, '\'', ", sign='");
        AppUtils.appendStringCharString(builder, this.sign, '\'', ", cosPath='");
        AppUtils.appendStringCharString(builder, this.cosPath, '\'', ", sliceSize=");
        builder.append(this.sliceSize);
        builder.append(", token='");
        AppUtils.appendStringCharString(builder, this.token, '\'', ", tokenStartTime=");
        builder.append(this.tokenStartTime);
        builder.append(", tokenExpireTime=");
        builder.append(this.tokenExpireTime);
        builder.append(", secretId='");
        AppUtils.appendStringCharString(builder, this.secretId, '\'', ", secretKey='");
        return builder.append(this.secretKey).append('\'').append('}').toString();
    }

    /**
     * Every required field, including all six strings at tags 0 to 5, is written without a null
     * check; the optional strings at 7, 10 and 11 are skipped when null.
     */
    public void writeTo(JceOutputStream output) {
        output.write(this.appId, 0);
        output.write(this.bucket, 1);
        output.write(this.region, 2);
        output.write(this.magicContent, 3);
        output.write(this.sign, 4);
        output.write(this.cosPath, 5);
        output.write(this.sliceSize, 6);
        if (this.token != null) {
            output.write(this.token, 7);
        }

        output.write(this.tokenStartTime, 8);
        output.write(this.tokenExpireTime, 9);
        if (this.secretId != null) {
            output.write(this.secretId, 10);
        }

        if (this.secretKey != null) {
            output.write(this.secretKey, 11);
        }

    }

    /**
     * Keeps each argument by reference as given, in tag order 0 to 11.
     */
    public CosUploadCfg(String appId, String bucket, String region, String magicContent, String sign, String cosPath, int sliceSize, String token, long tokenStartTime, long tokenExpireTime, String secretId, String secretKey) {
        this.appId = appId;
        this.bucket = bucket;
        this.region = region;
        this.magicContent = magicContent;
        this.sign = sign;
        this.cosPath = cosPath;
        this.sliceSize = sliceSize;
        this.token = token;
        this.tokenStartTime = tokenStartTime;
        this.tokenExpireTime = tokenExpireTime;
        this.secretId = secretId;
        this.secretKey = secretKey;
    }

    public CosUploadCfg() {
    }
}
