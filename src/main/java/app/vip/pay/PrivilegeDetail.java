package app.vip.pay;

import com.qq.taf.jce.JceStruct;

/**
 * Flat record. The full constructor assigns all 28 fields as given, and the no-arg one leaves
 * strings "" and ints 0.
 */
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

    /**
     * Each field uses the same number, 0 to 27, in writeTo and readFrom. Keep the two methods
     * paired, and put a new field at the next free number in both. Fields 0 to 18 are always
     * written, and from 19 on strings are written only when non-null.
     */
    @Override
    public void writeTo(g.k.b.a.d _os) {
        _os.f(resultCode, 0);
        _os.j(message, 1);
        _os.f(pageIndex, 2);
        _os.f(totalCount, 3);
        _os.j(title, 4);
        _os.j(subtitle, 5);
        _os.j(icon, 6);
        _os.j(jumpUrl, 7);
        _os.j(couponLink, 8);
        _os.j(detailUrl, 9);
        _os.f(level, 10);
        _os.f(type, 11);
        _os.f(status, 12);
        _os.j(openId, 13);
        _os.j(nickname, 14);
        _os.j(avatar, 15);
        _os.j(token, 16);
        _os.j(appId, 17);
        _os.j(packageName, 18);
        if (null != extra) {
            _os.j(extra, 19);
        }
        _os.f(flags, 20);
        _os.f(rank, 21);
        _os.f(version, 22);
        _os.f(flag, 23);
        if (null != remark) {
            _os.j(remark, 24);
        }
        if (null != tip) {
            _os.j(tip, 25);
        }
        if (null != footer) {
            _os.j(footer, 26);
        }
        if (null != footnote) {
            _os.j(footnote, 27);
        }
    }

    /**
     * Fields 0 to 18 are read with true and 19 to 27 with false. This mirrors writeTo, which
     * writes only the earlier fields unconditionally.
     */
    @Override
    public void readFrom(g.k.b.a.c _is) {
        this.resultCode = _is.d(this.resultCode, 0, true);
        this.message = _is.l(1, true);
        this.pageIndex = _is.d(this.pageIndex, 2, true);
        this.totalCount = _is.d(this.totalCount, 3, true);
        this.title = _is.l(4, true);
        this.subtitle = _is.l(5, true);
        this.icon = _is.l(6, true);
        this.jumpUrl = _is.l(7, true);
        this.couponLink = _is.l(8, true);
        this.detailUrl = _is.l(9, true);
        this.level = _is.d(this.level, 10, true);
        this.type = _is.d(this.type, 11, true);
        this.status = _is.d(this.status, 12, true);
        this.openId = _is.l(13, true);
        this.nickname = _is.l(14, true);
        this.avatar = _is.l(15, true);
        this.token = _is.l(16, true);
        this.appId = _is.l(17, true);
        this.packageName = _is.l(18, true);
        this.extra = _is.l(19, false);
        this.flags = _is.d(this.flags, 20, false);
        this.rank = _is.d(this.rank, 21, false);
        this.version = _is.d(this.version, 22, false);
        this.flag = _is.d(this.flag, 23, false);
        this.remark = _is.l(24, false);
        this.tip = _is.l(25, false);
        this.footer = _is.l(26, false);
        this.footnote = _is.l(27, false);
    }
}
