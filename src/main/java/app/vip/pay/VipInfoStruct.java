/*
 * JCE struct pairing a required WelfareUserRequest at tag 0 with a required title string at tag 1.
 */
package app.vip.pay;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class VipInfoStruct extends JceStruct {
    /**
     * Static prototype passed to read for decoding tag 0, shared by every instance.
     */
    public static WelfareUserRequest defaultInfo = new WelfareUserRequest();
    public WelfareUserRequest info = null;
    public String title = "";

    public VipInfoStruct() {
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.info = (WelfareUserRequest)jceInputStream.read(defaultInfo, 0, true);
        this.title = jceInputStream.readString(1, true);
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.info, 0);
        jceOutputStream.write(this.title, 1);
    }
}
