/*
 * Carries one optional reserve string at tag 255. writeTo omits it when it is null, and newInit
 * gives Builtin_Bin's option prototype a way to produce fresh instances.
 */
package Protocol.GodWillEvent;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class ValueOption_Bin
        extends JceStruct {
    public String reserve = "";

    @Override
    public void readFrom(JceInputStream paramJceInputStream) {
        this.reserve = paramJceInputStream.readString(255, false);
    }

    @Override
    public void writeTo(JceOutputStream paramJceOutputStream) {
        if (this.reserve != null) {
            paramJceOutputStream.writeString(this.reserve, 255);
        }
    }

    @Override
    public JceStruct newInit() {
        return new ValueOption_Bin();
    }
}
