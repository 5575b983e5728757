/*
 * An error code (tag 0) and message (tag 1), decoded by readFrom and encoded by writeTo under the
 * same tags.
 */
package app.keepalive;

import com.qq.taf.jce.JceStruct;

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
    public void readFrom(com.qq.taf.jce.JceInputStream input) {
        this.errorCode = input.read(this.errorCode, 0, false);
        this.errorMessage = input.readString(1, false);
    }

    @Override
    public void writeTo(com.qq.taf.jce.JceOutputStream output) {
        // A zero code and a null message are left out; a reader that finds them missing keeps its
        // defaults.
        if (this.errorCode != 0) {
            output.write(this.errorCode, 0);
        }
        if (this.errorMessage != null) {
            output.write(this.errorMessage, 1);
        }
    }
}
