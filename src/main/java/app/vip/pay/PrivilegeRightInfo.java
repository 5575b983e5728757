package app.vip.pay;

import com.qq.taf.jce.JceStruct;

/**
 * 特权信息结构
 */
public final class PrivilegeRightInfo extends JceStruct {
	public int id = 0;
	public long timestamp = 0L;
	public String name = "";
	public String iconUrl = "";
	public String linkUrl = "";
	public int type = 0;
	public int status = 0;
	public String title = "";
	public String subtitle = "";
	public String description = "";
	public String buttonText = "";
	public String buttonUrl = "";
	public String extraUrl = "";
	public String extraText = "";

	public static int sequenceO;
	public static int sequenceP;
	public static int sequenceQ;

	/**
	 * Tags 0 to 2 are required on read and the rest are optional. The order follows the tag
	 * numbers.
	 */
	@Override
	public void readFrom(g.k.b.a.c _is) {
		id = _is.d(id, 0, true);
		timestamp = _is.e(timestamp, 1, true);
		name = _is.l(2, true);
		iconUrl = _is.l(3, false);
		linkUrl = _is.l(4, false);
		type = _is.d(type, 5, false);
		status = _is.d(status, 6, false);
		title = _is.l(7, false);
		subtitle = _is.l(8, false);
		description = _is.l(9, false);
		buttonText = _is.l(10, false);
		buttonUrl = _is.l(11, false);
		extraUrl = _is.l(12, false);
		extraText = _is.l(13, false);
	}

	@Override
	public void writeTo(g.k.b.a.d _os) {
		_os.f(id, 0);
		_os.g(timestamp, 1);
		// name is written with no null check, so it must be non-null before writing. Every other
		// string field is skipped when null.
		_os.j(name, 2);
		if (null != iconUrl) {
			_os.j(iconUrl, 3);
		}
		if (null != linkUrl) {
			_os.j(linkUrl, 4);
		}
		_os.f(type, 5);
		_os.f(status, 6);
		if (null != title) {
			_os.j(title, 7);
		}
		if (null != subtitle) {
			_os.j(subtitle, 8);
		}
		if (null != description) {
			_os.j(description, 9);
		}
		if (null != buttonText) {
			_os.j(buttonText, 10);
		}
		if (null != buttonUrl) {
			_os.j(buttonUrl, 11);
		}
		if (null != extraUrl) {
			_os.j(extraUrl, 12);
		}
		if (null != extraText) {
			_os.j(extraText, 13);
		}
	}

	/**
	 * Fields start at 0 and "", so writing a new instance never hits a null name.
	 */
	public PrivilegeRightInfo() {
	}

	/**
	 * Each parameter sets the field of the same name.
	 */
	public PrivilegeRightInfo(int id, long timestamp, String name,
			String iconUrl, String linkUrl, int type, int status, String title,
			String subtitle, String description, String buttonText,
			String buttonUrl, String extraUrl, String extraText) {
		this.id = id;
		this.timestamp = timestamp;
		this.name = name;
		this.iconUrl = iconUrl;
		this.linkUrl = linkUrl;
		this.type = type;
		this.status = status;
		this.title = title;
		this.subtitle = subtitle;
		this.description = description;
		this.buttonText = buttonText;
		this.buttonUrl = buttonUrl;
		this.extraUrl = extraUrl;
		this.extraText = extraText;
	}

}
