package Protocol.GodWillEvent;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

/**
 * Pairs a Value_Picture value at tag 0 with a ValueOption_Picture option at tag 1. Both tags are
 * optional on read and skipped on write when their field is null.
 */
public final class Builtin_Picture
        extends JceStruct {
    public static Value_Picture cache_value = new Value_Picture();
    public static ValueOption_Picture cache_option = new ValueOption_Picture();
    public Value_Picture value = null;
    public ValueOption_Picture option = null;

    @Override
    public void readFrom(JceInputStream paramJceInputStream) {
        this.value = ((Value_Picture) paramJceInputStream.readStruct(cache_value, 0, false));
        this.option = ((ValueOption_Picture) paramJceInputStream.readStruct(cache_option, 1, false));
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
     * Returns a new empty Builtin_Picture each time, so Builtin's cache_picture prototype can
     * yield instances that do not share its fields.
     */
    @Override
    public JceStruct newInit() {
        return new Builtin_Picture();
    }
}
