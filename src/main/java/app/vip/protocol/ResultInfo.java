/*
 * JCE struct carrying a required int error code at tag 0 and a required error message at tag 1,
 * both written unconditionally. A default instance holds code 0 and an empty message.
 */
package app.vip.protocol;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class ResultInfo extends JceStruct {
    public String errorMessage;
    public int errorCode;
    public ResultInfo() {
        this.errorCode = 0;
        this.errorMessage = "";
    }
    public ResultInfo(final int errorCode, final String errorMessage) {
        this.errorCode = 0;
        this.errorMessage = "";
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public void readFrom(final JceInputStream jceInputStream) {
        // The tag order here must mirror writeTo; a stream lacking either tag fails to decode.
        this.errorCode = jceInputStream.read(this.errorCode, 0, true);
        this.errorMessage = jceInputStream.readString(1, true);
    }

    @Override
    public void writeTo(final JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.errorCode, 0);
        jceOutputStream.write(this.errorMessage, 1);
    }
}
