/*
 * Holds a required is_null flag at tag 0, scalar slots for a long, a double, a string and a
 * boolean at tags 1 to 4, optional typed sub-structs at tags 5 to 11, and a Value_Object at tag
 * 99. writeTo always emits the two boolean bytes and emits the string whenever it is non-null. It
 * emits int_ and float_ only when they are nonzero, and each sub-struct only when it is non-null.
 */
package Protocol.GodWillEvent;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class Value
        extends JceStruct {
    /**
     * There is one static prototype per sub-struct tag so readStruct knows which class to build
     * for each tag.
     */
    public static Value_Bin cache_bin = new Value_Bin();
    public static Value_Datetime cache_datetime = new Value_Datetime();
    public static Value_Link cache_link = new Value_Link();
    public static Value_Picture cache_picture = new Value_Picture();
    public static Value_Video cache_video = new Value_Video();
    public static Value_Version cache_version = new Value_Version();
    public static Value_Zip cache_zip = new Value_Zip();
    public static Value_Object cache_object = new Value_Object();
    public boolean is_null = false;
    public long int_ = 0L;
    public double float_ = 0.0D;
    public String str_ = "";
    /**
     * bool_ starts as true, unlike the other scalars, which start at zero or empty.
     */
    public boolean bool_ = true;
    public Value_Bin bin = null;
    public Value_Datetime datetime = null;
    public Value_Link link = null;
    public Value_Picture picture = null;
    public Value_Video video = null;
    public Value_Version version = null;
    public Value_Zip zip = null;
    public Value_Object object = null;

    @Override
    public void readFrom(JceInputStream paramJceInputStream) {
        this.is_null = paramJceInputStream.readBoolean(0, true);
        // Absent numeric tags keep the current values, so a fresh instance reads back int_ 0 and
        // float_ 0.0.
        this.int_ = paramJceInputStream.readLong(this.int_, 1, false);
        this.float_ = paramJceInputStream.readDouble(this.float_, 2, false);
        this.str_ = paramJceInputStream.readString(3, false);
        this.bool_ = paramJceInputStream.readBoolean(4, false);
        this.bin = ((Value_Bin) paramJceInputStream.readStruct(cache_bin, 5, false));
        this.datetime = ((Value_Datetime) paramJceInputStream.readStruct(cache_datetime, 6, false));
        this.link = ((Value_Link) paramJceInputStream.readStruct(cache_link, 7, false));
        this.picture = ((Value_Picture) paramJceInputStream.readStruct(cache_picture, 8, false));
        this.video = ((Value_Video) paramJceInputStream.readStruct(cache_video, 9, false));
        this.version = ((Value_Version) paramJceInputStream.readStruct(cache_version, 10, false));
        this.zip = ((Value_Zip) paramJceInputStream.readStruct(cache_zip, 11, false));

        // Tag 99 stands apart from the run of tags 0 to 11, and writeTo must use 99 as well.
        this.object = ((Value_Object) paramJceInputStream.readStruct(cache_object, 99, false));
    }

    @Override
    public void writeTo(JceOutputStream paramJceOutputStream) {
        // Booleans travel as the bytes 1 and 0. For example, a Value with int_ 7 and every other
        // field at its default writes tag 0 (0), tag 1 (7), tag 3 ("") and tag 4 (1), and skips
        // float_ and the null sub-structs.
        paramJceOutputStream.writeByte((byte) (this.is_null ? 1 : 0), 0);
        if (0 != this.int_) {
            paramJceOutputStream.writeLong(this.int_, 1);
        }
        // -0.0 compares equal to 0.0 here, so it is skipped too and reads back as 0.0.
        if (0.0D != this.float_) {
            paramJceOutputStream.writeDouble(this.float_, 2);
        }
        if (this.str_ != null) {
            paramJceOutputStream.writeString(this.str_, 3);
        }
        // bool_ is always written, so its default of true reaches the reader explicitly.
        paramJceOutputStream.writeByte((byte) (this.bool_ ? 1 : 0), 4);
        if (this.bin != null) {
            paramJceOutputStream.writeStruct(this.bin, 5);
        }
        if (this.datetime != null) {
            paramJceOutputStream.writeStruct(this.datetime, 6);
        }
        if (this.link != null) {
            paramJceOutputStream.writeStruct(this.link, 7);
        }
        if (this.picture != null) {
            paramJceOutputStream.writeStruct(this.picture, 8);
        }
        if (this.video != null) {
            paramJceOutputStream.writeStruct(this.video, 9);
        }
        if (this.version != null) {
            paramJceOutputStream.writeStruct(this.version, 10);
        }
        if (this.zip != null) {
            paramJceOutputStream.writeStruct(this.zip, 11);
        }
        if (this.object != null) {
            paramJceOutputStream.writeStruct(this.object, 99);
        }
    }

    @Override
    public JceStruct newInit() {
        return new Value();
    }
}
