/*
 * Holds one string, word_id, which is written when non-null and read back under tag 255; writeTo
 * and readFrom must keep using the same tag for the value to round-trip.
 */
package Protocol.GodWillEvent;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class Value_Object extends JceStruct {
    public String word_id;

    public Value_Object() {
        this.word_id = "";
    }

    @Override
    public JceStruct newInit() {
        return new Value_Object();
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (this.word_id != null) {
            _os.write(this.word_id, 255);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.word_id = _is.readString(255, false);
    }
}
