/*
 * Serializes one keep-alive slot as three JCE ints under tags 0, 1 and 2. readFrom and writeTo use
 * the same tag for each field, so a slot written here reads back with the same values; SCSharkConf
 * carries a list of these slots.
 */
package Protocol.MBase;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * One daily keep-alive slot: from start (seconds after midnight) connect for connectSeconds, then idle.
 */
public final class ConnectPolicy extends JceStruct {
    public int start = 0;
    public int connectSeconds = 0;
    public int idleSeconds = 0;

    @Override
    public JceStruct newInit() {
        return new ConnectPolicy();
    }

    @Override
    public void readFrom(JceInputStream input) {
        // Each tag is optional. If a tag is absent, the field's current value is kept, which is 0
        // on a fresh instance.
        this.start = input.read(this.start, 0, false);
        this.connectSeconds = input.read(this.connectSeconds, 1, false);
        this.idleSeconds = input.read(this.idleSeconds, 2, false);
    }

    @Override
    public void writeTo(JceOutputStream output) {
        output.write(this.start, 0);
        output.write(this.connectSeconds, 1);
        output.write(this.idleSeconds, 2);
    }
}
