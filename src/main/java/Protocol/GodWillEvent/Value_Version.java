/*
 * Holds four int parts a, b, c and d at tags 0 to 3. Each part is written only when nonzero and
 * read with the current field as the fallback. Instances are ordered by comparing the parts in
 * that same order.
 */
package Protocol.GodWillEvent;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceUtil;

public final class Value_Version extends JceStruct implements Comparable<Value_Version> {
    public int a;
    public int b;
    public int c;
    public int d;

    public Value_Version() {
        this.a = 0;
        this.b = 0;
        this.c = 0;
        this.d = 0;
    }

    /**
     * Compares parts as numbers, not as text, and returns the first nonzero result: a=1, b=2
     * against a=1, b=10 gives a negative value at results[1], even though the string "2" sorts
     * after "10".
     */
    @Override
    public int compareTo(Value_Version o) {
        int ret = 0;
        int[] results = new int[4];
        results[0] = JceUtil.compareTo(this.a, o.a);
        results[1] = JceUtil.compareTo(this.b, o.b);
        results[2] = JceUtil.compareTo(this.c, o.c);
        results[3] = JceUtil.compareTo(this.d, o.d);
        // If all four parts are equal, the loop ends with ret still 0.
        int i = 0;
        while (true) {
            if (i >= 4) {
                break;
            } else if (0 != results[i]) {
                ret = results[i];
                break;
            } else {
                i++;
            }
        }
        return ret;
    }

    @Override
    public JceStruct newInit() {
        return new Value_Version();
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (this.a != 0) {
            _os.write(this.a, 0);
        }
        if (this.b != 0) {
            _os.write(this.b, 1);
        }
        if (this.c != 0) {
            _os.write(this.c, 2);
        }
        if (this.d != 0) {
            _os.write(this.d, 3);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.a = _is.read(this.a, 0, false);
        this.b = _is.read(this.b, 1, false);
        this.c = _is.read(this.c, 2, false);
        this.d = _is.read(this.d, 3, false);
    }
}
