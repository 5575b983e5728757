package com.qq.taf.jce;

/**
 * Stand-in for the JCE (Tars) codec's struct base class, which no Maven registry serves. The tree's
 * structs write and read their fields through JceOutputStream/JceInputStream; the type codes are
 * the ones of the JCE wire format (head byte = tag << 4 | type).
 */
public abstract class JceStruct implements java.io.Serializable {
    public static final byte BYTE = 0;
    public static final byte SHORT = 1;
    public static final byte INT = 2;
    public static final byte LONG = 3;
    public static final byte FLOAT = 4;
    public static final byte DOUBLE = 5;
    public static final byte STRING1 = 6;
    public static final byte STRING4 = 7;
    public static final byte MAP = 8;
    public static final byte LIST = 9;
    public static final byte STRUCT_BEGIN = 10;
    public static final byte STRUCT_END = 11;
    public static final byte ZERO_TAG = 12;
    public static final byte SIMPLE_LIST = 13;

    public abstract void writeTo(JceOutputStream os);

    public abstract void readFrom(JceInputStream is);

    public JceStruct newInit() {
        return null;
    }

    public void recyle() {
    }
}
