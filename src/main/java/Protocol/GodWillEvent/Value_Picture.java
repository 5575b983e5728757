/*
 * Holds one url string at tag 0, written whenever non-null including the empty default, and read
 * back with readString, which is given no fallback value.
 */
package Protocol.GodWillEvent;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class Value_Picture extends JceStruct {
    public String url;

    public Value_Picture() {
        this.url = "";
    }

    @Override
    public JceStruct newInit() {
        return new Value_Picture();
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (this.url != null) {
            _os.write(this.url, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.url = _is.readString(0, false);
    }
}
