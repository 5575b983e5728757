/*
 * Carries one int, value, as required tag 0 in JCE serialization, written and read back under that
 * same tag.
 */
package app.vip.pay;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class CountStruct2 extends JceStruct {
    public int value = 0;

    public CountStruct2() {
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.value = jceInputStream.read(this.value, 0, true);
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.value, 0);
    }
}
