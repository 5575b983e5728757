/*
 * Represents a typed value: an int code in type, plus slots for a long, a double, a string and a
 * boolean, and optional constraint structs for each of those kinds. writeTo and readFrom pair the
 * scalar slots with tags 0 to 4 and the option structs with tags 11 to 14. compareTo orders by
 * type and the scalar slots only; the option structs play no part in ordering.
 */
package Protocol.GodWillEvent;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceUtil;

public final class Variable extends JceStruct implements Comparable<Variable> {
    /**
     * Static instances passed to the stream as the template for reading each option struct in
     * readFrom; being static, they are shared by every Variable.
     */
    public static ValueOption_Bool cache_option_bool = new ValueOption_Bool();
    public static ValueOption_Float cache_option_float = new ValueOption_Float();
    public static ValueOption_Int cache_option_int = new ValueOption_Int();
    public static ValueOption_Str cache_option_str = new ValueOption_Str();
    public boolean bool_;
    public double float_;
    public long int_;
    public ValueOption_Bool option_bool;
    public ValueOption_Float option_float;
    public ValueOption_Int option_int;
    public ValueOption_Str option_str;
    public String str_;
    public int type = 0;

    public Variable() {
        this.int_ = 0;
        this.float_ = 0.0d;
        this.str_ = "";
        this.bool_ = false;
        // The options start null, and writeTo writes each one only when it is non-null.
        this.option_int = null;
        this.option_float = null;
        this.option_str = null;
        this.option_bool = null;
    }

    @Override
    public int compareTo(Variable o) {
        int ret = 0;
        int[] results = new int[5];
        results[0] = JceUtil.compareTo(this.type, o.type);
        // The long and double are compared with < and >, giving -1, 0 or 1 with no subtraction; a
        // NaN float_ yields 0 at this step, so the next key decides.
        results[1] = this.int_ < o.int_ ? -1 : (this.int_ > o.int_ ? 1 : 0);
        results[2] = this.float_ < o.float_ ? -1 : (this.float_ > o.float_ ? 1 : 0);
        results[3] = this.str_.compareTo(o.str_);
        // false sorts before true: true against false gives 1 - 0 = 1.
        results[4] = (this.bool_ ? 1 : 0) - (o.bool_ ? 1 : 0);
        int i = 0;
        while (true) {
            if (i >= 5) {
                break;
            } else if (0 != results[i]) {
                ret = results[i];
                break;
            } else {
                i++;
            }
        }
        return ret;
    }

    @Override
    public JceStruct newInit() {
        return new Variable();
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (this.type != 0) {
            _os.write(this.type, 0);
        }
        if (this.int_ != 0) {
            _os.write(this.int_, 1);
        }
        if (this.float_ != 0.0d) {
            _os.write(this.float_, 2);
        }
        if (this.str_ != null) {
            _os.write(this.str_, 3);
        }
        // bool_ is always written, while int_ and float_ are skipped at zero and str_ is skipped
        // only when null.
        _os.write((byte) (this.bool_ ? 1 : 0), 4);
        if (this.option_int != null) {
            _os.write(this.option_int, 11);
        }
        if (this.option_float != null) {
            _os.write(this.option_float, 12);
        }
        if (this.option_str != null) {
            _os.write(this.option_str, 13);
        }
        if (this.option_bool != null) {
            _os.write(this.option_bool, 14);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.type = _is.read(this.type, 0, false);
        this.int_ = _is.read(this.int_, 1, false);
        this.float_ = _is.read(this.float_, 2, false);
        this.str_ = _is.readString(3, false);
        this.bool_ = _is.read(this.bool_, 4, false);
        this.option_int = (ValueOption_Int) _is.read(cache_option_int, 11, false);
        this.option_float = (ValueOption_Float) _is.read(cache_option_float, 12, false);
        this.option_str = (ValueOption_Str) _is.read(cache_option_str, 13, false);
        this.option_bool = (ValueOption_Bool) _is.read(cache_option_bool, 14, false);
    }
}
