/*
 * JCE struct with 28 fields at tags 0 to 27, written and read in tag order. Tags 0 to 18 are
 * always written, and readFrom reads them with the required flag set. Tags 19 to 27 are optional
 * on both sides. The no-arg constructor leaves each field at its declared default of 0 or the
 * empty string. The long constructor sets every field by position, in tag order.
 */
package app.vip.pay;

import com.qq.taf.jce.JceStruct;

public final class PrivilegeDetail extends JceStruct {

    public PrivilegeDetail() {
    }

    public int resultCode = 0;

    public String message = "";

    public int pageIndex = 0;

    public int totalCount = 0;

    public String title = "";

    public String subtitle = "";

    public String icon = "";

    public String jumpUrl = "";

    public String couponLink = "";

    public String detailUrl = "";

    public int level = 0;

    public int type = 0;

    public int status = 0;

    public String openId = "";

    public String nickname = "";

    public String avatar = "";

    public String token = "";

    public String appId = "";

    public String packageName = "";

    public String extra = "";

    public int flags = 0;

    public int rank = 0;

    public int version = 0;

    public int flag = 0;

    public String remark = "";

    public String tip = "";

    public String footer = "";

    public String footnote = "";

    /**
     * Parameters follow tag order 0 to 27, so swapping two of the same type, such as flags and
     * flag, silently swaps their tags.
     */
    public PrivilegeDetail(int resultCode, String message, int pageIndex,
                           int totalCount, String title, String subtitle,
                           String icon, String jumpUrl, String couponLink,
                           String detailUrl, int level, int type, int status,
                           String openId, String nickname, String avatar,
                           String token, String appId, String packageName,
                           String extra, int flags, int rank, int version, int flag,
                           String remark, String tip, String footer, String footnote) {
        this.resultCode = resultCode;
        this.message = message;
        this.pageIndex = pageIndex;
        this.totalCount = totalCount;
        this.title = title;
        this.subtitle = subtitle;
        this.icon = icon;
        this.jumpUrl = jumpUrl;
        this.couponLink = couponLink;
        this.detailUrl = detailUrl;
        this.level = level;
        this.type = type;
        this.status = status;
        this.openId = openId;
        this.nickname = nickname;
        this.avatar = avatar;
        this.token = token;
        this.appId = appId;
        this.packageName = packageName;
        this.extra = extra;
        this.flags = flags;
        this.rank = rank;
        this.version = version;
        this.flag = flag;
        this.remark = remark;
        this.tip = tip;
        this.footer = footer;
        this.footnote = footnote;
    }

    @Override
    public void writeTo(com.qq.taf.jce.JceOutputStream _os) {
        // Unlike tags 19 and 24 to 27, the string fields at tags 1 to 18 are written with no null
        // check.
        _os.write(resultCode, 0);
        _os.write(message, 1);
        _os.write(pageIndex, 2);
        _os.write(totalCount, 3);
        _os.write(title, 4);
        _os.write(subtitle, 5);
        _os.write(icon, 6);
        _os.write(jumpUrl, 7);
        _os.write(couponLink, 8);
        _os.write(detailUrl, 9);
        _os.write(level, 10);
        _os.write(type, 11);
        _os.write(status, 12);
        _os.write(openId, 13);
        _os.write(nickname, 14);
        _os.write(avatar, 15);
        _os.write(token, 16);
        _os.write(appId, 17);
        _os.write(packageName, 18);
        // A null optional string is skipped, so its tag is absent from the output; the int fields
        // at tags 20 to 23 are always written.
        if (null != extra) {
            _os.write(extra, 19);
        }
        _os.write(flags, 20);
        _os.write(rank, 21);
        _os.write(version, 22);
        _os.write(flag, 23);
        if (null != remark) {
            _os.write(remark, 24);
        }
        if (null != tip) {
            _os.write(tip, 25);
        }
        if (null != footer) {
            _os.write(footer, 26);
        }
        if (null != footnote) {
            _os.write(footnote, 27);
        }
    }

    @Override
    public void readFrom(com.qq.taf.jce.JceInputStream _is) {
        // Each read passes the field's current value, which gives read() its type and, for
        // optional tags, the value kept when the tag is absent.
        this.resultCode = _is.read(this.resultCode, 0, true);
        this.message = _is.readString(1, true);
        this.pageIndex = _is.read(this.pageIndex, 2, true);
        this.totalCount = _is.read(this.totalCount, 3, true);
        this.title = _is.readString(4, true);
        this.subtitle = _is.readString(5, true);
        this.icon = _is.readString(6, true);
        this.jumpUrl = _is.readString(7, true);
        this.couponLink = _is.readString(8, true);
        this.detailUrl = _is.readString(9, true);
        this.level = _is.read(this.level, 10, true);
        this.type = _is.read(this.type, 11, true);
        this.status = _is.read(this.status, 12, true);
        this.openId = _is.readString(13, true);
        this.nickname = _is.readString(14, true);
        this.avatar = _is.readString(15, true);
        this.token = _is.readString(16, true);
        this.appId = _is.readString(17, true);
        this.packageName = _is.readString(18, true);
        // From here on tags are optional, so data that ends at tag 18 still reads, and the ints at
        // 20 to 23 then keep their current values.
        this.extra = _is.readString(19, false);
        this.flags = _is.read(this.flags, 20, false);
        this.rank = _is.read(this.rank, 21, false);
        this.version = _is.read(this.version, 22, false);
        this.flag = _is.read(this.flag, 23, false);
        this.remark = _is.readString(24, false);
        this.tip = _is.readString(25, false);
        this.footer = _is.readString(26, false);
        this.footnote = _is.readString(27, false);
    }
}
