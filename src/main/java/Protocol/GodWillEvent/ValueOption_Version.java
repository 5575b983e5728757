/*
 * Holds two int limits, max_part and min_part, which default to 3 and 2. writeTo omits each one
 * when it equals its default rather than when it is zero, and readFrom falls back to the current
 * field, so a fresh reader restores 3 and 2 for missing tags.
 */
package Protocol.GodWillEvent;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class ValueOption_Version extends JceStruct {
    public int max_part;
    public int min_part;

    public ValueOption_Version() {
        this.max_part = 3;
        this.min_part = 2;
    }

    @Override
    public JceStruct newInit() {
        return new ValueOption_Version();
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (this.max_part != 3) {
            _os.write(this.max_part, 0);
        }
        if (this.min_part != 2) {
            _os.write(this.min_part, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.max_part = _is.read(this.max_part, 0, false);
        this.min_part = _is.read(this.min_part, 1, false);
    }
}
