/*
 * Describes one welfare activity as a JCE struct of 19 fields under tags 0 to 18. The constructor
 * gives every string "", enabled true and count 0. readFrom fills each field from its tag with
 * every tag optional, and writeTo emits them in tag order, skipping null strings and a zero count.
 * newInit lets the JCE runtime obtain a fresh instance of this type.
 */
package app.vip.pay;

import com.qq.taf.jce.JceStruct;

public final class WelfareActivityInfo extends JceStruct {
    public String name;
    public String description;
    public String iconUrl;
    public String linkUrl;
    public String buttonText;
    public String buttonUrl;
    public String tag;
    public String remark;
    public String extra;
    /**
     * Serialized at tag 9 as a byte 1 or 0 and read back as a boolean.
     */
    public boolean enabled;
    public String code;
    public String message;
    public String title;
    public String subTitle;
    public String jumpUrl;
    public String reportKey;
    /**
     * Tag 16. A zero count is not written, and readFrom then keeps the current value, which is 0
     * on a fresh instance.
     */
    public int count;
    public String startTime;
    public String endTime;

    /**
     * Defaults are non-null, so writeTo emits every string tag of a freshly constructed instance.
     */
    public WelfareActivityInfo() {
        name = "";
        description = "";
        iconUrl = "";
        linkUrl = "";
        buttonText = "";
        buttonUrl = "";
        tag = "";
        remark = "";
        extra = "";
        enabled = true;
        code = "";
        message = "";
        title = "";
        subTitle = "";
        jumpUrl = "";
        reportKey = "";
        count = 0;
        startTime = "";
        endTime = "";
    }

    @Override
    public JceStruct newInit() {
        // Returns a new default instance, not a copy of this one.
        return new WelfareActivityInfo();
    }

    @Override
    public void readFrom(com.qq.taf.jce.JceInputStream jceInputStream) {
        // Every read passes false for the required flag, so a stream missing any tag still
        // decodes.
        this.name = jceInputStream.readString(0, false);
        this.description = jceInputStream.readString(1, false);
        this.iconUrl = jceInputStream.readString(2, false);
        this.linkUrl = jceInputStream.readString(3, false);
        this.buttonText = jceInputStream.readString(4, false);
        this.buttonUrl = jceInputStream.readString(5, false);
        this.tag = jceInputStream.readString(6, false);
        this.remark = jceInputStream.readString(7, false);
        this.extra = jceInputStream.readString(8, false);
        // The current field value is passed as the default used when tag 9 is absent.
        this.enabled = jceInputStream.read(this.enabled, 9, false);
        this.code = jceInputStream.readString(10, false);
        this.message = jceInputStream.readString(11, false);
        this.title = jceInputStream.readString(12, false);
        this.subTitle = jceInputStream.readString(13, false);
        this.jumpUrl = jceInputStream.readString(14, false);
        this.reportKey = jceInputStream.readString(15, false);
        this.count = jceInputStream.read(this.count, 16, false);
        this.startTime = jceInputStream.readString(17, false);
        this.endTime = jceInputStream.readString(18, false);
    }

    @Override
    public void writeTo(com.qq.taf.jce.JceOutputStream jceOutputStream) {
        // Tag numbers here must match those in readFrom; changing either side breaks compatibility
        // with already encoded data.
        if (name != null) {
            jceOutputStream.write(name, 0);
        }
        if (description != null) {
            jceOutputStream.write(description, 1);
        }
        if (iconUrl != null) {
            jceOutputStream.write(iconUrl, 2);
        }
        if (linkUrl != null) {
            jceOutputStream.write(linkUrl, 3);
        }
        if (buttonText != null) {
            jceOutputStream.write(buttonText, 4);
        }
        if (buttonUrl != null) {
            jceOutputStream.write(buttonUrl, 5);
        }
        if (tag != null) {
            jceOutputStream.write(tag, 6);
        }
        if (remark != null) {
            jceOutputStream.write(remark, 7);
        }
        if (extra != null) {
            jceOutputStream.write(extra, 8);
        }
        // enabled is written whatever its value, unlike the strings.
        jceOutputStream.write(enabled ? (byte) 1 : (byte) 0, 9);
        if (code != null) {
            jceOutputStream.write(code, 10);
        }
        if (message != null) {
            jceOutputStream.write(message, 11);
        }
        if (title != null) {
            jceOutputStream.write(title, 12);
        }
        if (subTitle != null) {
            jceOutputStream.write(subTitle, 13);
        }
        if (jumpUrl != null) {
            jceOutputStream.write(jumpUrl, 14);
        }
        if (reportKey != null) {
            jceOutputStream.write(reportKey, 15);
        }
        // A count of 0 is left out, and a reader then falls back to its own default.
        if (count != 0) {
            jceOutputStream.write(count, 16);
        }
        if (startTime != null) {
            jceOutputStream.write(startTime, 17);
        }
        if (endTime != null) {
            jceOutputStream.write(endTime, 18);
        }
    }
}
