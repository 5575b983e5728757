/*
 * Holds a text string at tag 0 and a schema string at tag 1. Each is written when non-null, so the
 * constructor's empty strings are still sent, and both are read with readString without a
 * fallback.
 */
package Protocol.GodWillEvent;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class Value_Link extends JceStruct {
    public String schema;
    public String text;

    public Value_Link() {
        this.text = "";
        this.schema = "";
    }

    @Override
    public JceStruct newInit() {
        return new Value_Link();
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (this.text != null) {
            _os.write(this.text, 0);
        }
        if (this.schema != null) {
            _os.write(this.schema, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.text = _is.readString(0, false);
        this.schema = _is.readString(1, false);
    }
}
