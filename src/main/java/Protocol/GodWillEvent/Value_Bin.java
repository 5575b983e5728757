/*
 * Wraps one string field, base64, at tag 0; it is written whenever non-null, including the empty
 * default, and read back with readString, which is given no fallback value.
 */
package Protocol.GodWillEvent;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class Value_Bin extends JceStruct {
    public String base64;

    public Value_Bin() {
        this.base64 = "";
    }

    @Override
    public JceStruct newInit() {
        return new Value_Bin();
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (this.base64 != null) {
            _os.write(this.base64, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.base64 = _is.readString(0, false);
    }
}
