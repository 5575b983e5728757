package app.vip.pay;

import com.qq.taf.jce.JceStruct;

/**
 * JCE struct for a welfare activity. Tags 0 to 18 follow field order, and every tag is read as
 * optional.
 */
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
    public boolean enabled;
    public String code;
    public String message;
    public String title;
    public String subTitle;
    public String jumpUrl;
    public String reportKey;
    public int count;
    public String startTime;
    public String endTime;

    /**
     * Strings default to empty, so writeTo emits each string tag unless it is set to null. enabled
     * starts as true.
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
        // Returns a new instance carrying the constructor defaults.
        return new WelfareActivityInfo();
    }

    @Override
    public void readFrom(g.k.b.a.c jceInputStream) {
        this.name = jceInputStream.l(0, false);
        this.description = jceInputStream.l(1, false);
        this.iconUrl = jceInputStream.l(2, false);
        this.linkUrl = jceInputStream.l(3, false);
        this.buttonText = jceInputStream.l(4, false);
        this.buttonUrl = jceInputStream.l(5, false);
        this.tag = jceInputStream.l(6, false);
        this.remark = jceInputStream.l(7, false);
        this.extra = jceInputStream.l(8, false);
        this.enabled = jceInputStream.i(9, false);
        this.code = jceInputStream.l(10, false);
        this.message = jceInputStream.l(11, false);
        this.title = jceInputStream.l(12, false);
        this.subTitle = jceInputStream.l(13, false);
        this.jumpUrl = jceInputStream.l(14, false);
        this.reportKey = jceInputStream.l(15, false);
        // The current count is passed as the default for tag 16.
        this.count = jceInputStream.d(this.count, 16, false);
        this.startTime = jceInputStream.l(17, false);
        this.endTime = jceInputStream.l(18, false);
    }

    @Override
    public void writeTo(g.k.b.a.d jceOutputStream) {
        if (name != null) {
            jceOutputStream.j(name, 0);
        }
        if (description != null) {
            jceOutputStream.j(description, 1);
        }
        if (iconUrl != null) {
            jceOutputStream.j(iconUrl, 2);
        }
        if (linkUrl != null) {
            jceOutputStream.j(linkUrl, 3);
        }
        if (buttonText != null) {
            jceOutputStream.j(buttonText, 4);
        }
        if (buttonUrl != null) {
            jceOutputStream.j(buttonUrl, 5);
        }
        if (tag != null) {
            jceOutputStream.j(tag, 6);
        }
        if (remark != null) {
            jceOutputStream.j(remark, 7);
        }
        if (extra != null) {
            jceOutputStream.j(extra, 8);
        }
        // enabled is always written as byte 1 or 0, even when it holds the default true.
        jceOutputStream.c(enabled ? (byte) 1 : (byte) 0, 9);
        if (code != null) {
            jceOutputStream.j(code, 10);
        }
        if (message != null) {
            jceOutputStream.j(message, 11);
        }
        if (title != null) {
            jceOutputStream.j(title, 12);
        }
        if (subTitle != null) {
            jceOutputStream.j(subTitle, 13);
        }
        if (jumpUrl != null) {
            jceOutputStream.j(jumpUrl, 14);
        }
        if (reportKey != null) {
            jceOutputStream.j(reportKey, 15);
        }
        // A zero count is not written at all, so a reader falls back to its own default for tag
        // 16.
        if (count != 0) {
            jceOutputStream.f(count, 16);
        }
        if (startTime != null) {
            jceOutputStream.j(startTime, 17);
        }
        if (endTime != null) {
            jceOutputStream.j(endTime, 18);
        }
    }
}
