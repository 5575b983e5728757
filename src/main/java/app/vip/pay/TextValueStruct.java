/*
 * JCE struct with an int code at tag 0 and a String message at tag 1, both read as optional.
 * writeTo omits a zero code and a null message.
 */
package app.vip.pay;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class TextValueStruct extends JceStruct {
    public int code = 0;
    public String message = "";

    @Override // com.qq.taf.jce.JceStruct
    public JceStruct newInit() {
        return new TextValueStruct();
    }

    @Override // com.qq.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        this.code = jceInputStream.readInt(this.code, 0, false);
        // Optional read, so an absent tag 1 leaves whatever readString returns for a missing
        // field.
        this.message = jceInputStream.readString(1, false);
    }

    @Override // com.qq.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        int i = this.code;
        // Zero is the default code, so it is not written.
        if (i != 0) {
            jceOutputStream.writeInt(i, 0);
        }
        String str = this.message;
        if (str != null) {
            jceOutputStream.writeString(str, 1);
        }
    }
}
