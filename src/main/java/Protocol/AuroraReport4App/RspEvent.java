/*
 * A response struct with a single string at tag 255, which is required on read and always written,
 * so reserve must be non-null before writeTo runs.
 */
package Protocol.AuroraReport4App;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class RspEvent
        extends JceStruct {
    public String reserve = "";

    public RspEvent() {
    }

    public RspEvent(String reserve) {
        this.reserve = reserve;
    }

    @Override
    public void readFrom(JceInputStream paramJceInputStream) {
        this.reserve = paramJceInputStream.readString(255, true);
    }

    @Override
    public void writeTo(JceOutputStream paramJceOutputStream) {
        paramJceOutputStream.writeString(this.reserve, 255);
    }
}
