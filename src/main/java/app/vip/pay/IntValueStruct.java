/*
 * JCE struct carrying a single int at tag 0, with newInit supplying a fresh instance for a stream
 * to fill.
 */
package app.vip.pay;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class IntValueStruct extends JceStruct {
    public int value = 0;

    @Override // com.qq.taf.jce.JceStruct
    public JceStruct newInit() {
        return new IntValueStruct();
    }

    @Override // com.qq.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        this.value = jceInputStream.readInt(this.value, 0, false);
    }

    @Override // com.qq.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        int i = this.value;
        // Zero is the field's default, so it is left out of the stream, and readFrom, whose read
        // is optional, then keeps 0.
        if (i != 0) {
            jceOutputStream.writeInt(i, 0);
        }
    }
}
