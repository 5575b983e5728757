package app.keepalive;

import com.qq.taf.jce.JceStruct;

/**
 * Reply with a result code and a token, numbered 0 and 1.
 */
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
    public void readFrom(g.k.b.a.c input) {
        this.resultCode = input.d(this.resultCode, 0, false);
        this.token = input.l(1, false);
    }

    @Override
    public void writeTo(g.k.b.a.d output) {
        // Unlike the other fields, resultCode is written even when zero.
        output.f(this.resultCode, 0);
        if (this.token != null) {
            output.j(this.token, 1);
        }
    }
}
