package app.keepalive;

import com.qq.taf.jce.JceStruct;

/**
 * A single long timestamp in tag 0, left out of the output when it is zero.
 */
public final class TimeStamp extends JceStruct {
    public long timestamp = 0;

    public TimeStamp() {
    }

    @Override
    public JceStruct newInit() {
        return new TimeStamp();
    }

    @Override
    public void readFrom(com.qq.taf.jce.JceInputStream input) {
        // If tag 0 is missing, the current value of 0 is kept.
        this.timestamp = input.read(this.timestamp, 0, false);
    }

    @Override
    public void writeTo(com.qq.taf.jce.JceOutputStream output) {
        if (this.timestamp != 0) {
            output.write(this.timestamp, 0);
        }
    }
}
