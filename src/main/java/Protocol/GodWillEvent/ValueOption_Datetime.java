/*
 * Holds one int, time_format, written at tag 0 only when nonzero; on read a missing tag keeps the
 * current value, which starts at Java's default of 0, so a zero round-trips by being omitted.
 */
package Protocol.GodWillEvent;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class ValueOption_Datetime extends JceStruct {
    public int time_format;

    @Override
    public JceStruct newInit() {
        return new ValueOption_Datetime();
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (this.time_format != 0) {
            _os.write(this.time_format, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.time_format = _is.read(this.time_format, 0, false);
    }
}
