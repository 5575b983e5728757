/*
 * JCE struct carrying one required int at tag 0. readFrom passes the current value as the
 * fallback, and writeTo always emits it, including when it is 0.
 */
package app.vip.protocol;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class CodeStruct extends JceStruct {
    public int value;
    public CodeStruct() {
        this.value = 0;
    }
    public CodeStruct(final int value) {
        this.value = 0;
        this.value = value;
    }

    @Override
    public void readFrom(final JceInputStream jceInputStream) {
        this.value = jceInputStream.read(this.value, 0, true);
    }

    @Override
    public void writeTo(final JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.value, 0);
    }
}
