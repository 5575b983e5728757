/*
 * Holds one url string at tag 0; writeTo sends it whenever it is non-null, empty string included,
 * and readFrom reads it back with readString, passing no default.
 */
package Protocol.GodWillEvent;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class Value_Zip extends JceStruct {
    public String url;

    public Value_Zip() {
        this.url = "";
    }

    @Override
    public JceStruct newInit() {
        return new Value_Zip();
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
