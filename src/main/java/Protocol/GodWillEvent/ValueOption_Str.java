/*
 * Describes constraints for a string value: an optional default, optional minimum and maximum
 * lengths, a regex_pattern string and a case-sensitivity flag. Strings are written whenever
 * non-null, including the empty strings the constructor sets; lengths are written only when
 * nonzero; flags are always written. Tags 0 to 7 match between writeTo and readFrom.
 */
package Protocol.GodWillEvent;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class ValueOption_Str extends JceStruct {
    public String default_value;
    public boolean has_default;
    public boolean has_max_length;
    public boolean has_min_length;
    public boolean is_case_sensitive;
    public long max_length;
    public long min_length;
    public String regex_pattern;

    public ValueOption_Str() {
        this.has_default = false;
        this.default_value = "";
        this.has_min_length = false;
        this.min_length = 0;
        this.has_max_length = false;
        this.max_length = 0;
        this.regex_pattern = "";
        // is_case_sensitive starts true, unlike the other flags, and writeTo always writes it, so
        // the reader sees the actual setting.
        this.is_case_sensitive = true;
    }

    @Override
    public JceStruct newInit() {
        return new ValueOption_Str();
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write((byte) (this.has_default ? 1 : 0), 0);
        if (this.default_value != null) {
            _os.write(this.default_value, 1);
        }
        _os.write((byte) (this.has_min_length ? 1 : 0), 2);
        if (this.min_length != 0) {
            _os.write(this.min_length, 3);
        }
        _os.write((byte) (this.has_max_length ? 1 : 0), 4);
        if (this.max_length != 0) {
            _os.write(this.max_length, 5);
        }
        if (this.regex_pattern != null) {
            _os.write(this.regex_pattern, 6);
        }
        _os.write((byte) (this.is_case_sensitive ? 1 : 0), 7);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.has_default = _is.read(this.has_default, 0, false);
        // String fields are read with readString and no fallback argument, so, unlike the
        // primitive fields, their constructor values are not passed in as defaults.
        this.default_value = _is.readString(1, false);
        this.has_min_length = _is.read(this.has_min_length, 2, false);
        this.min_length = _is.read(this.min_length, 3, false);
        this.has_max_length = _is.read(this.has_max_length, 4, false);
        this.max_length = _is.read(this.max_length, 5, false);
        this.regex_pattern = _is.readString(6, false);
        this.is_case_sensitive = _is.read(this.is_case_sensitive, 7, false);
    }
}
