/*
 * Bundles an int type with four optional sub-structs (bin, datetime, picture, version) at tags 0
 * to 4. readFrom decodes each sub-struct against a static prototype of its class. writeTo skips
 * any sub-struct that is null, so a message can carry any subset of the four. ClassDefine holds
 * one of these as builtin_value at tag 50.
 */
package Protocol.GodWillEvent;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class Builtin
        extends JceStruct {
    /**
     * These prototypes are handed to readStruct so it knows which struct class to build for tags 1
     * to 4.
     */
    public static Builtin_Bin cache_bin = new Builtin_Bin();
    public static Builtin_Datetime cache_datetime = new Builtin_Datetime();
    public static Builtin_Picture cache_picture = new Builtin_Picture();
    public static Builtin_Version cache_version = new Builtin_Version();
    public int type = 0;
    public Builtin_Bin bin = null;
    public Builtin_Datetime datetime = null;
    public Builtin_Picture picture = null;
    public Builtin_Version version = null;

    public Builtin() {
    }

    public Builtin(int type, Builtin_Bin bin, Builtin_Datetime datetime, Builtin_Picture picture, Builtin_Version version) {
        this.type = type;
        this.bin = bin;
        this.datetime = datetime;
        this.picture = picture;
        this.version = version;
    }

    @Override
    public void readFrom(JceInputStream paramJceInputStream) {
        // When tag 0 is absent, the current type is kept, so a fresh instance reads as 0.
        this.type = paramJceInputStream.readInt(this.type, 0, false);
        this.bin = ((Builtin_Bin) paramJceInputStream.readStruct(cache_bin, 1, false));
        this.datetime = ((Builtin_Datetime) paramJceInputStream.readStruct(cache_datetime, 2, false));
        this.picture = ((Builtin_Picture) paramJceInputStream.readStruct(cache_picture, 3, false));
        this.version = ((Builtin_Version) paramJceInputStream.readStruct(cache_version, 4, false));
    }

    @Override
    public void writeTo(JceOutputStream paramJceOutputStream) {
        // type is always written, zero included, unlike the four sub-structs below it.
        paramJceOutputStream.writeInt(this.type, 0);
        if (this.bin != null) {
            paramJceOutputStream.writeStruct(this.bin, 1);
        }
        if (this.datetime != null) {
            paramJceOutputStream.writeStruct(this.datetime, 2);
        }
        if (this.picture != null) {
            paramJceOutputStream.writeStruct(this.picture, 3);
        }
        if (this.version != null) {
            paramJceOutputStream.writeStruct(this.version, 4);
        }
    }
}
