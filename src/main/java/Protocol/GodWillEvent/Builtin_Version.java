package Protocol.GodWillEvent;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

/**
 * Pairs a Value_Version value at tag 0 with a ValueOption_Version option at tag 1. Each is read
 * against its static prototype and written only when non-null.
 */
public final class Builtin_Version
        extends JceStruct {
    public static Value_Version cache_value = new Value_Version();
    public static ValueOption_Version cache_option = new ValueOption_Version();
    public Value_Version value = null;
    public ValueOption_Version option = null;

    @Override
    public void readFrom(JceInputStream paramJceInputStream) {
        this.value = ((Value_Version) paramJceInputStream.readStruct(cache_value, 0, false));
        this.option = ((ValueOption_Version) paramJceInputStream.readStruct(cache_option, 1, false));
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
     * Returns a new empty Builtin_Version per call, so Builtin's cache_version prototype can stand
     * in for the type and still produce separate instances.
     */
    @Override
    public JceStruct newInit() {
        return new Builtin_Version();
    }
}
