package app.keepalive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/** Parameters of an HTTP request carried over shark: the API name, tag 0. */
public final class HttpParams extends JceStruct {
    public String apiName = "";

    @Override
    public JceStruct newInit() {
        return new HttpParams();
    }

    @Override
    public void readFrom(JceInputStream input) {
        this.apiName = input.readString(0, false);
    }

    @Override
    public void writeTo(JceOutputStream output) {
        if (this.apiName != null) {
            output.write(this.apiName, 0);
        }
    }
}
