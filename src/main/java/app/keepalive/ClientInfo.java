/*
 * Client parameters carried in tags 0 to 6: version, session id, mode, t, interval and paging.
 * readFrom fills them in tag order, and writeTo writes them back, skipping the values that match
 * their defaults.
 */
package app.keepalive;

import com.qq.taf.jce.JceStruct;

public final class ClientInfo extends JceStruct {
    /**
     * Defaults to 20, and writeTo skips the field at that value, so a reader that finds tag 0
     * missing also ends up with 20.
     */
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
    public void readFrom(com.qq.taf.jce.JceInputStream input) {
        this.version = input.read(this.version, 0, false);
        this.sessionId = input.readString(1, false);
        this.mode = input.read(this.mode, 2, false);
        this.t = input.readString(3, false);
        this.interval = input.read(this.interval, 4, false);
        this.pageIndex = input.read(this.pageIndex, 5, false);
        this.pageSize = input.read(this.pageSize, 6, false);
    }

    @Override
    public void writeTo(com.qq.taf.jce.JceOutputStream output) {
        // Only a version other than 20 is encoded; 20 itself is left implicit.
        if (20 != this.version) {
            output.write(this.version, 0);
        }
        if (this.sessionId != null) {
            output.write(this.sessionId, 1);
        }
        if (this.mode != 0) {
            output.write(this.mode, 2);
        }
        if (this.t != null) {
            output.write(this.t, 3);
        }
        // interval is the only field here written without a check, so tag 4 is present even when
        // the value is 0.
        output.write(this.interval, 4);
        if (this.pageIndex != 0) {
            output.write(this.pageIndex, 5);
        }
        if (this.pageSize != 0) {
            output.write(this.pageSize, 6);
        }
    }
}
