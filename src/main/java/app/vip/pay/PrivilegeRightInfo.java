/*
 * Carries one privilege record as a Jce struct whose fields map to tags 0 through 13 in
 * declaration order. Reading requires id, timestamp and name at tags 0 to 2 and treats the
 * remaining tags as optional. Writing always emits id, timestamp, name, type and status. Each
 * other string is emitted only when it is non-null, so a null string is absent from the stream.
 */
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

	@Override
	public void readFrom(com.qq.taf.jce.JceInputStream _is) {
		// The true flag marks tags 0 to 2 as required for the reader.
		id = _is.read(id, 0, true);
		timestamp = _is.read(timestamp, 1, true);
		name = _is.readString(2, true);
		iconUrl = _is.readString(3, false);
		linkUrl = _is.readString(4, false);
		type = _is.read(type, 5, false);
		status = _is.read(status, 6, false);
		title = _is.readString(7, false);
		subtitle = _is.readString(8, false);
		description = _is.readString(9, false);
		buttonText = _is.readString(10, false);
		buttonUrl = _is.readString(11, false);
		extraUrl = _is.readString(12, false);
		extraText = _is.readString(13, false);
	}

	@Override
	public void writeTo(com.qq.taf.jce.JceOutputStream _os) {
		// Tag numbers here must match those in readFrom, or a written struct would read back into
		// the wrong fields.
		_os.write(id, 0);
		_os.write(timestamp, 1);
		_os.write(name, 2);
		if (null != iconUrl) {
			_os.write(iconUrl, 3);
		}
		if (null != linkUrl) {
			_os.write(linkUrl, 4);
		}
		_os.write(type, 5);
		_os.write(status, 6);
		if (null != title) {
			_os.write(title, 7);
		}
		if (null != subtitle) {
			_os.write(subtitle, 8);
		}
		if (null != description) {
			_os.write(description, 9);
		}
		if (null != buttonText) {
			_os.write(buttonText, 10);
		}
		if (null != buttonUrl) {
			_os.write(buttonUrl, 11);
		}
		if (null != extraUrl) {
			_os.write(extraUrl, 12);
		}
		if (null != extraText) {
			_os.write(extraText, 13);
		}
	}

	/**
	 * Leaves every field at its declared default of zero or an empty string.
	 */
	public PrivilegeRightInfo() {
	}

	/**
	 * Assigns the arguments as given; null strings passed here are later skipped by writeTo,
	 * except name.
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
