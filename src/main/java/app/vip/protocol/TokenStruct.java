/*
 * JCE struct holding an optional token string at tag 0. Decoding tolerates a missing tag, and
 * writeTo omits the tag when the field is null.
 */
package app.vip.protocol;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class TokenStruct extends JceStruct {
    public String token;
    public TokenStruct() {
        this.token = "";
    }
    public TokenStruct(final String token) {
        this.token = "";
        this.token = token;
    }

    @Override
    public void readFrom(final JceInputStream jceInputStream) {
        this.token = jceInputStream.readString(0, false);
    }

    @Override
    public void writeTo(final JceOutputStream jceOutputStream) {
        if (this.token != null) {
            jceOutputStream.write(this.token, 0);
        }
    }
}
