/*
 * Describes constraints for a float value: an optional default plus optional lower and upper
 * bounds, each bound with an exclusivity flag. writeTo and readFrom use the same tags 0 through 7
 * in field order, so the two methods must change together. Every flag is always written, while the
 * three float values are written only when nonzero.
 */
package Protocol.GodWillEvent;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class ValueOption_Float extends JceStruct {
    public float default_value;
    public boolean has_default;
    public boolean has_max_value;
    public boolean has_min_value;
    public boolean is_exclusive_max;
    public boolean is_exclusive_min;
    public float max_value;
    public float min_value;

    /**
     * All flags start false and all numbers 0.0f, which are exactly the values writeTo omits or
     * writes as zero, so a fresh instance written and read back into a fresh instance is
     * unchanged.
     */
    public ValueOption_Float() {
        this.has_default = false;
        this.default_value = 0.0f;
        this.has_min_value = false;
        this.min_value = 0.0f;
        this.is_exclusive_min = false;
        this.has_max_value = false;
        this.max_value = 0.0f;
        this.is_exclusive_max = false;
    }

    @Override
    public JceStruct newInit() {
        return new ValueOption_Float();
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write((byte) (this.has_default ? 1 : 0), 0);
        // A zero float is skipped, and readFrom then keeps the field's current value, so 0.0f
        // reads back as 0.0f only when the reader starts from the constructor defaults.
        if (this.default_value != 0.0f) {
            _os.write(this.default_value, 1);
        }
        _os.write((byte) (this.has_min_value ? 1 : 0), 2);
        if (this.min_value != 0.0f) {
            _os.write(this.min_value, 3);
        }
        _os.write((byte) (this.is_exclusive_min ? 1 : 0), 4);
        _os.write((byte) (this.has_max_value ? 1 : 0), 5);
        if (this.max_value != 0.0f) {
            _os.write(this.max_value, 6);
        }
        _os.write((byte) (this.is_exclusive_max ? 1 : 0), 7);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.has_default = _is.read(this.has_default, 0, false);
        this.default_value = _is.read(this.default_value, 1, false);
        this.has_min_value = _is.read(this.has_min_value, 2, false);
        this.min_value = _is.read(this.min_value, 3, false);
        this.is_exclusive_min = _is.read(this.is_exclusive_min, 4, false);
        this.has_max_value = _is.read(this.has_max_value, 5, false);
        this.max_value = _is.read(this.max_value, 6, false);
        this.is_exclusive_max = _is.read(this.is_exclusive_max, 7, false);
    }
}
