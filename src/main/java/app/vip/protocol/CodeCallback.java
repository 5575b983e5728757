/*
 * Push listener that, when code is 0, casts the response to CodeStruct and reads its value; both
 * paths end in throw null, which raises a NullPointerException, so onPush never returns normally.
 */
package app.vip.protocol;

import com.qq.taf.jce.JceStruct;

import app.jce.PushListener;
public final class CodeCallback implements PushListener {

    @Override
    public void onPush(final int requestId, final int resultType, final int code, final int reserved, final JceStruct response) {
        if (code == 0) {
            final int value = ((CodeStruct) response).value;
            throw null;
        }
        throw null;
    }
}
