package app.vip.pay;

import com.qq.taf.jce.JceStruct;

/**
 * 错误码消息类
 */
public final class CodeMessageStruct extends JceStruct {
	public int code = 0;
	public String message = "";

	/**
	 * Tag 0 holds the code and tag 1 the message; both are optional on read.
	 */
	@Override
	public void readFrom(g.k.b.a.c _is) {
		code = _is.d(code, 0, false);
		message = _is.l(1, false);
	}

	@Override
	public void writeTo(g.k.b.a.d _os) {
		_os.f(code, 0);
		// A null message writes no tag 1 field at all.
		if (message != null) {
			_os.j(message, 1);
		}
	}

	@Override
	public JceStruct newInit() {
		return new CodeMessageStruct();
	}
}
