package app.keepalive;

import com.qq.taf.jce.JceStruct;

/**
 * Seven fields numbered 0 to 6, matched between readFrom and writeTo.
 */
public final class ClientInfo extends JceStruct {
    public int version = 20;
    public String sessionId = "";
    public int mode = 0;
    public String t = "";
    public int interval = 0;
    public int pageIndex = 0;
    public int pageSize = 0;

    public ClientInfo() {
    }

    @Override
    public JceStruct newInit() {
        return new ClientInfo();
    }

    @Override
    public void readFrom(g.k.b.a.c input) {
        this.version = input.d(this.version, 0, false);
        this.sessionId = input.l(1, false);
        this.mode = input.d(this.mode, 2, false);
        this.t = input.l(3, false);
        this.interval = input.d(this.interval, 4, false);
        this.pageIndex = input.d(this.pageIndex, 5, false);
        this.pageSize = input.d(this.pageSize, 6, false);
    }

    @Override
    public void writeTo(g.k.b.a.d output) {
        // The default version 20 is not written; any other value is.
        if (20 != this.version) {
            output.f(this.version, 0);
        }
        if (this.sessionId != null) {
            output.j(this.sessionId, 1);
        }
        if (this.mode != 0) {
            output.f(this.mode, 2);
        }
        if (this.t != null) {
            output.j(this.t, 3);
        }
        // interval is always written, even when zero. The other numbers are skipped when zero, and
        // strings only when null.
        output.f(this.interval, 4);
        if (this.pageIndex != 0) {
            output.f(this.pageIndex, 5);
        }
        if (this.pageSize != 0) {
            output.f(this.pageSize, 6);
        }
    }
}
