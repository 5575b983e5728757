/*
 * Carries a numeric code and a text message as a Jce struct, with the code at tag 0 and the
 * message at tag 1; neither tag is required when reading.
 */
package app.vip.pay;

import com.qq.taf.jce.JceStruct;

/**
 * 错误码消息类
 */
public final class CodeMessageStruct extends JceStruct {
	public int code = 0;
	public String message = "";

	@Override
	public void readFrom(com.qq.taf.jce.JceInputStream _is) {
		code = _is.read(code, 0, false);
		message = _is.readString(1, false);
	}

	@Override
	public void writeTo(com.qq.taf.jce.JceOutputStream _os) {
		_os.write(code, 0);
		// A null message is not written, so tag 1 is absent from the stream.
		if (message != null) {
			_os.write(message, 1);
		}
	}

	@Override
	public JceStruct newInit() {
		return new CodeMessageStruct();
	}
}
