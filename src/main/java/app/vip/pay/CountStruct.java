/*
 * A JCE struct carrying a single int count, written and read at tag 0, where reading treats the
 * tag as required.
 */
package app.vip.pay;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class CountStruct extends JceStruct {
    public int count = 0;

    public CountStruct() {

    }

    @Override
    public void readFrom(JceInputStream _is) {
        // The current count is the default the stream falls back to; the true flag marks tag 0 as
        // required.
        count = _is.read(count, 0, true);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(count, 0);
    }

    public static int defaultCount;

    public CountStruct(int count) {
        this.count = count;
    }
}
