package app.vip.pay;

import com.qq.taf.jce.JceStruct;

import g.k.b.a.c;
import g.k.b.a.d;

public final class CountStruct extends JceStruct {
    public int count = 0;

    public CountStruct() {

    }

    /**
     * count is tag 0 in both directions. The current value is handed to the reader for that tag.
     */
    @Override
    public void readFrom(c _is) {
        count = _is.d(count, 0, true);
    }

    @Override
    public void writeTo(d _os) {
        _os.f(count, 0);
    }

    public static int defaultCount;

    public CountStruct(int count) {
        this.count = count;
    }
}
