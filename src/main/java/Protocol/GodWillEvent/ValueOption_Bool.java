/*
 * Carries a boolean option as a JCE struct: has_default at tag 0 and default_value at tag 1, each
 * always written as a 0 or 1 byte and read back with the current field as the fallback when a tag
 * is absent.
 */
package Protocol.GodWillEvent;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class ValueOption_Bool extends JceStruct {
    public boolean default_value;
    public boolean has_default;

    public ValueOption_Bool() {
        this.has_default = false;
        this.default_value = true;
    }

    @Override
    public JceStruct newInit() {
        return new ValueOption_Bool();
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write((byte) (this.has_default ? 1 : 0), 0);
        _os.write((byte) (this.default_value ? 1 : 0), 1);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.has_default = _is.read(this.has_default, 0, false);
        this.default_value = _is.read(this.default_value, 1, false);
    }
}
