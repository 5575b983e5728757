/*
 * Push listener that, when code is 0, casts the response to ResultInfo and reads its errorCode;
 * both paths end in throw null, which raises a NullPointerException, so onPush never returns
 * normally.
 */
package app.vip.protocol;

import com.qq.taf.jce.JceStruct;

import app.jce.PushListener;
public final class ErrorCallback implements PushListener {

    @Override
    public void onPush(final int requestId, final int resultType, final int code, final int reserved, final JceStruct response) {
        if (code == 0) {
            final int errorCode = ((ResultInfo) response).errorCode;
            throw null;
        }
        throw null;
    }
}
