package Protocol.MShark;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Push 15081 asking the client to register again; extra is sent back with the request.
 */
public final class RegistPush extends JceStruct {
    public String extra = "";

    @Override
    public JceStruct newInit() {
        return new RegistPush();
    }

    @Override
    public void readFrom(JceInputStream input) {
        this.extra = input.readString(0, false);
    }

    @Override
    public void writeTo(JceOutputStream output) {
        if (this.extra != null) {
            output.write(this.extra, 0);
        }
    }
}
