/*
 * Carries a result code (tag 0) and a token string (tag 1); readFrom and writeTo use the same tag
 * numbers, so an encoded reply decodes back to the same fields.
 */
package app.keepalive;

import com.qq.taf.jce.JceStruct;

public final class AckReply extends JceStruct {
    public int resultCode = 0;
    public String token = "";

    public AckReply() {
    }

    @Override
    public JceStruct newInit() {
        return new AckReply();
    }

    @Override
    public void readFrom(com.qq.taf.jce.JceInputStream input) {
        this.resultCode = input.read(this.resultCode, 0, false);
        this.token = input.readString(1, false);
    }

    @Override
    public void writeTo(com.qq.taf.jce.JceOutputStream output) {
        // The result code is written even when it is zero, but a null token is left out.
        output.write(this.resultCode, 0);
        if (this.token != null) {
            output.write(this.token, 1);
        }
    }
}
