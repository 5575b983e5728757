/*
 * Describes constraints for an integer value: an optional default, an optional step size, and
 * optional minimum and maximum, each bound paired with an exclusivity flag. Each has_ flag is
 * stored apart from its number, so a bound of 0 is told apart from no bound by the flag alone.
 * Tags run 0 to 9 in the same order in writeTo and readFrom.
 */
package Protocol.GodWillEvent;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class ValueOption_Int extends JceStruct {
    public long default_value;
    public boolean has_default;
    public boolean has_max_value;
    public boolean has_min_value;
    public boolean has_steps;
    public boolean is_exclusive_max;
    public boolean is_exclusive_min;
    public long max_value;
    public long min_value;
    public long steps;

    public ValueOption_Int() {
        this.has_default = false;
        this.default_value = 0;
        this.has_steps = false;
        this.steps = 0;
        this.has_min_value = false;
        this.min_value = 0;
        this.is_exclusive_min = false;
        this.has_max_value = false;
        this.max_value = 0;
        this.is_exclusive_max = false;
    }

    @Override
    public JceStruct newInit() {
        return new ValueOption_Int();
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write((byte) (this.has_default ? 1 : 0), 0);
        // Only nonzero longs are written: with has_default true and default_value 0, tag 1 is
        // absent, and readFrom falls back to the field's current value, which is 0 for a new
        // instance.
        if (this.default_value != 0) {
            _os.write(this.default_value, 1);
        }
        _os.write((byte) (this.has_steps ? 1 : 0), 2);
        if (this.steps != 0) {
            _os.write(this.steps, 3);
        }
        _os.write((byte) (this.has_min_value ? 1 : 0), 4);
        if (this.min_value != 0) {
            _os.write(this.min_value, 5);
        }
        _os.write((byte) (this.is_exclusive_min ? 1 : 0), 6);
        _os.write((byte) (this.has_max_value ? 1 : 0), 7);
        if (this.max_value != 0) {
            _os.write(this.max_value, 8);
        }
        _os.write((byte) (this.is_exclusive_max ? 1 : 0), 9);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Each read passes the current field as the fallback for a missing tag, so reading into a
        // reused object can leave its earlier values in place.
        this.has_default = _is.read(this.has_default, 0, false);
        this.default_value = _is.read(this.default_value, 1, false);
        this.has_steps = _is.read(this.has_steps, 2, false);
        this.steps = _is.read(this.steps, 3, false);
        this.has_min_value = _is.read(this.has_min_value, 4, false);
        this.min_value = _is.read(this.min_value, 5, false);
        this.is_exclusive_min = _is.read(this.is_exclusive_min, 6, false);
        this.has_max_value = _is.read(this.has_max_value, 7, false);
        this.max_value = _is.read(this.max_value, 8, false);
        this.is_exclusive_max = _is.read(this.is_exclusive_max, 9, false);
    }
}
