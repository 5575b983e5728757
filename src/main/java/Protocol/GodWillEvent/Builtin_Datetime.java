package Protocol.GodWillEvent;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

/**
 * Pairs a Value_Datetime value at tag 0 with a ValueOption_Datetime option at tag 1. readFrom
 * decodes both against the static prototypes, and writeTo writes only those that are non-null.
 */
public final class Builtin_Datetime
        extends JceStruct {
    public static Value_Datetime cache_value = new Value_Datetime();
    public static ValueOption_Datetime cache_option = new ValueOption_Datetime();
    public Value_Datetime value = null;
    public ValueOption_Datetime option = null;

    @Override
    public void readFrom(JceInputStream paramJceInputStream) {
        this.value = ((Value_Datetime) paramJceInputStream.readStruct(cache_value, 0, false));
        this.option = ((ValueOption_Datetime) paramJceInputStream.readStruct(cache_option, 1, false));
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
     * Returns a new empty Builtin_Datetime on every call, so Builtin's cache_datetime prototype
     * can produce separate instances.
     */
    @Override
    public JceStruct newInit() {
        return new Builtin_Datetime();
    }
}
