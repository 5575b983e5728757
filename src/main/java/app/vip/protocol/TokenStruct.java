package app.vip.protocol;

import com.qq.taf.jce.JceStruct;

import sdk.codec.jce.stream.JceInputStream;
import sdk.codec.jce.stream.JceOutputStream;

/**
 * Holds one optional string at tag 0. A null token produces no tags at all.
 */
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
        // Passes false, matching the null-guarded write below.
        this.token = jceInputStream.l(0, false);
    }

    @Override
    public void writeTo(final JceOutputStream jceOutputStream) {
        if (this.token != null) {
            jceOutputStream.j(this.token, 0);
        }
    }
}
