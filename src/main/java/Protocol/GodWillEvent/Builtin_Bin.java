/*
 * Pairs a Value_Bin value at tag 0 with a ValueOption_Bin option at tag 1. Both are optional, both
 * are decoded against static prototypes, and each is left out of the output when null.
 */
package Protocol.GodWillEvent;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class Builtin_Bin
        extends JceStruct {
    public static Value_Bin cache_value = new Value_Bin();
    public static ValueOption_Bin cache_option = new ValueOption_Bin();
    public Value_Bin value = null;
    public ValueOption_Bin option = null;

    @Override
    public void readFrom(JceInputStream paramJceInputStream) {
        this.value = ((Value_Bin) paramJceInputStream.readStruct(cache_value, 0, false));
        this.option = ((ValueOption_Bin) paramJceInputStream.readStruct(cache_option, 1, false));
    }

    @Override
    public void writeTo(JceOutputStream paramJceOutputStream) {
        if (this.value != null) {
            paramJceOutputStream.writeStruct(this.value, 0);
        }
        if (this.option != null) {
            paramJceOutputStream.writeStruct(this.option, 1);
        }
    }

    /**
     * Each call returns a new empty Builtin_Bin, so code holding only Builtin's cache_bin
     * prototype can get a separate instance.
     */
    @Override
    public JceStruct newInit() {
        return new Builtin_Bin();
    }
}
