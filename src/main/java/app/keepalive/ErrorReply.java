package app.keepalive;

import com.qq.taf.jce.JceStruct;

/**
 * Reply carrying an error code and message. Field numbers 0 and 1 must match between readFrom and
 * writeTo.
 */
public final class ErrorReply extends JceStruct {
    public int errorCode = 0;
    public String errorMessage = "";

    public ErrorReply() {
    }

    @Override
    public JceStruct newInit() {
        return new ErrorReply();
    }

    @Override
    public void readFrom(g.k.b.a.c input) {
        this.errorCode = input.d(this.errorCode, 0, false);
        this.errorMessage = input.l(1, false);
    }

    @Override
    public void writeTo(g.k.b.a.d output) {
        // A zero errorCode and a null errorMessage are left out; an empty message is still
        // written.
        if (this.errorCode != 0) {
            output.f(this.errorCode, 0);
        }
        if (this.errorMessage != null) {
            output.j(this.errorMessage, 1);
        }
    }
}
