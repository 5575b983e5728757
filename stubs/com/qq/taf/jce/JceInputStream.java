/*
 * Decodes fields from one byte buffer whose position only moves forward: each read skips past
 * fields with lower tags, so a struct's fields must be read in rising tag order, and a tag that
 * has already been passed reads as absent.
 */
package com.qq.taf.jce;

import java.io.UnsupportedEncodingException;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the JCE codec's reader (see JceStruct and JceOutputStream). A read looks for its
 * tag among the fields ahead, skipping lower tags; an absent field gives the default passed in (0,
 * false, null), or a JceDecodeException when it is required. Map and list reads take a sample
 * container whose first entry gives the element types.
 */
public class JceInputStream {
    private final ByteBuffer bs;
    public String encoding = "GBK";

    public JceInputStream(byte[] bs) {
        this.bs = ByteBuffer.wrap(bs);
    }

    private static final class HeadData {
        byte type;
        int tag;
    }

    private static int readHead(HeadData hd, ByteBuffer bb) {
        byte b = bb.get();
        hd.type = (byte) (b & 0x0F);
        hd.tag = (b & 0xF0) >> 4;
        if (hd.tag == 15) {
            hd.tag = bb.get() & 0xFF;
            return 2;
        }
        return 1;
    }

    private void readHead(HeadData hd) {
        readHead(hd, bs);
    }

    private int peakHead(HeadData hd) {
        return readHead(hd, bs.duplicate());
    }

    private void skip(int len) {
        bs.position(bs.position() + len);
    }

    private boolean skipToTag(int tag) {
        try {
            HeadData hd = new HeadData();
            while (true) {
                int len = peakHead(hd);
                if (hd.type == JceStruct.STRUCT_END) {
                    return false;
                }
                if (tag <= hd.tag) {
                    return tag == hd.tag;
                }
                skip(len);
                skipField(hd.type);
            }
        } catch (JceDecodeException | BufferUnderflowException e) {
            return false;
        }
    }

    private void skipToStructEnd() {
        HeadData hd = new HeadData();
        do {
            readHead(hd);
            skipField(hd.type);
        } while (hd.type != JceStruct.STRUCT_END);
    }

    private void skipField(byte type) {
        switch (type) {
            case JceStruct.BYTE: skip(1); break;
            case JceStruct.SHORT: skip(2); break;
            case JceStruct.INT: skip(4); break;
            case JceStruct.LONG: skip(8); break;
            case JceStruct.FLOAT: skip(4); break;
            case JceStruct.DOUBLE: skip(8); break;
            case JceStruct.STRING1: skip(bs.get() & 0xFF); break;
            case JceStruct.STRING4: skip(bs.getInt()); break;
            case JceStruct.MAP: {
                int size = read(0, 0, true);
                for (int i = 0; i < size * 2; ++i) {
                    skipField();
                }
                break;
            }
            case JceStruct.LIST: {
                int size = read(0, 0, true);
                for (int i = 0; i < size; ++i) {
                    skipField();
                }
                break;
            }
            case JceStruct.SIMPLE_LIST: {
                HeadData hd = new HeadData();
                readHead(hd);
                if (hd.type != JceStruct.BYTE) {
                    throw new JceDecodeException("skipField with invalid type, type value: " + type + ", " + hd.type);
                }
                skip(read(0, 0, true));
                break;
            }
            case JceStruct.STRUCT_BEGIN: skipToStructEnd(); break;
            case JceStruct.STRUCT_END:
            case JceStruct.ZERO_TAG: break;
            default: throw new JceDecodeException("invalid type.");
        }
    }

    private void skipField() {
        HeadData hd = new HeadData();
        readHead(hd);
        skipField(hd.type);
    }

    /** Moves to the field with this tag and reads its head; false when absent and not required. */
    private HeadData field(int tag, boolean isRequire) {
        if (skipToTag(tag)) {
            HeadData hd = new HeadData();
            readHead(hd);
            return hd;
        }
        if (isRequire) {
            throw new JceDecodeException("require field not exist.");
        }
        return null;
    }

    private static JceDecodeException mismatch() {
        return new JceDecodeException("type mismatch.");
    }

    public boolean read(boolean b, int tag, boolean isRequire) {
        return read((byte) 0, tag, isRequire) != 0;
    }

    public byte read(byte c, int tag, boolean isRequire) {
        HeadData hd = field(tag, isRequire);
        if (hd == null) {
            return c;
        }
        switch (hd.type) {
            case JceStruct.ZERO_TAG: return 0;
            case JceStruct.BYTE: return bs.get();
            default: throw mismatch();
        }
    }

    public short read(short n, int tag, boolean isRequire) {
        HeadData hd = field(tag, isRequire);
        if (hd == null) {
            return n;
        }
        switch (hd.type) {
            case JceStruct.ZERO_TAG: return 0;
            case JceStruct.BYTE: return bs.get();
            case JceStruct.SHORT: return bs.getShort();
            default: throw mismatch();
        }
    }

    public int read(int n, int tag, boolean isRequire) {
        HeadData hd = field(tag, isRequire);
        if (hd == null) {
            return n;
        }
        switch (hd.type) {
            case JceStruct.ZERO_TAG: return 0;
            case JceStruct.BYTE: return bs.get();
            case JceStruct.SHORT: return bs.getShort();
            case JceStruct.INT: return bs.getInt();
            default: throw mismatch();
        }
    }

    public long read(long n, int tag, boolean isRequire) {
        HeadData hd = field(tag, isRequire);
        if (hd == null) {
            return n;
        }
        switch (hd.type) {
            case JceStruct.ZERO_TAG: return 0;
            case JceStruct.BYTE: return bs.get();
            case JceStruct.SHORT: return bs.getShort();
            case JceStruct.INT: return bs.getInt();
            case JceStruct.LONG: return bs.getLong();
            default: throw mismatch();
        }
    }

    public float read(float n, int tag, boolean isRequire) {
        HeadData hd = field(tag, isRequire);
        if (hd == null) {
            return n;
        }
        switch (hd.type) {
            case JceStruct.ZERO_TAG: return 0;
            case JceStruct.FLOAT: return bs.getFloat();
            default: throw mismatch();
        }
    }

    public double read(double n, int tag, boolean isRequire) {
        HeadData hd = field(tag, isRequire);
        if (hd == null) {
            return n;
        }
        switch (hd.type) {
            case JceStruct.ZERO_TAG: return 0;
            case JceStruct.FLOAT: return bs.getFloat();
            case JceStruct.DOUBLE: return bs.getDouble();
            default: throw mismatch();
        }
    }

    public String readString(int tag, boolean isRequire) {
        HeadData hd = field(tag, isRequire);
        if (hd == null) {
            return null;
        }
        int len;
        switch (hd.type) {
            case JceStruct.STRING1: len = bs.get() & 0xFF; break;
            case JceStruct.STRING4:
                len = bs.getInt();
                if (len < 0 || len > 100 * 1024 * 1024) {
                    throw new JceDecodeException("String too long: " + len);
                }
                break;
            default: throw mismatch();
        }
        byte[] ss = new byte[len];
        bs.get(ss);
        try {
            return new String(ss, encoding);
        } catch (UnsupportedEncodingException e) {
            return new String(ss);
        }
    }

    public byte[] read(byte[] s, int tag, boolean isRequire) {
        HeadData hd = field(tag, isRequire);
        if (hd == null) {
            return null;
        }
        int size;
        byte[] lr;
        switch (hd.type) {
            case JceStruct.SIMPLE_LIST: {
                HeadData hh = new HeadData();
                readHead(hh);
                if (hh.type != JceStruct.BYTE) {
                    throw mismatch();
                }
                size = read(0, 0, true);
                if (size < 0) {
                    throw new JceDecodeException("invalid size, tag: " + tag + ", size: " + size);
                }
                lr = new byte[size];
                bs.get(lr);
                return lr;
            }
            case JceStruct.LIST:
                size = read(0, 0, true);
                if (size < 0) {
                    throw new JceDecodeException("size invalid: " + size);
                }
                lr = new byte[size];
                for (int i = 0; i < size; ++i) {
                    lr[i] = read(lr[0], 0, true);
                }
                return lr;
            default: throw mismatch();
        }
    }

    public JceStruct read(JceStruct o, int tag, boolean isRequire) {
        if (!skipToTag(tag)) {
            if (isRequire) {
                throw new JceDecodeException("require field not exist.");
            }
            return null;
        }
        JceStruct ref;
        try {
            ref = o.getClass().newInstance();
        } catch (Exception e) {
            throw new JceDecodeException(e.getMessage());
        }
        HeadData hd = new HeadData();
        readHead(hd);
        if (hd.type != JceStruct.STRUCT_BEGIN) {
            throw mismatch();
        }
        ref.readFrom(this);
        skipToStructEnd();
        return ref;
    }

    /** Reads a map, list or boxed value shaped like the sample o. */
    @SuppressWarnings("unchecked")
    public <T> Object read(T o, int tag, boolean isRequire) {
        if (o instanceof Byte) {
            return read((byte) 0, tag, isRequire);
        } else if (o instanceof Boolean) {
            return read(false, tag, isRequire);
        } else if (o instanceof Short) {
            return read((short) 0, tag, isRequire);
        } else if (o instanceof Integer) {
            return read(0, tag, isRequire);
        } else if (o instanceof Long) {
            return read(0L, tag, isRequire);
        } else if (o instanceof Float) {
            return read(0f, tag, isRequire);
        } else if (o instanceof Double) {
            return read(0d, tag, isRequire);
        } else if (o instanceof String) {
            return readString(tag, isRequire);
        } else if (o instanceof Map) {
            return readMap((Map<Object, Object>) o, tag, isRequire);
        } else if (o instanceof List) {
            return readList((List<Object>) o, tag, isRequire);
        } else if (o instanceof JceStruct) {
            return read((JceStruct) o, tag, isRequire);
        } else if (o instanceof byte[]) {
            return read((byte[]) o, tag, isRequire);
        }
        throw new JceDecodeException("read object error: unsupport type " + (o == null ? "null" : o.getClass()));
    }

    private Map<Object, Object> readMap(Map<Object, Object> m, int tag, boolean isRequire) {
        HashMap<Object, Object> mr = new HashMap<>();
        if (m == null || m.isEmpty()) {
            return mr;
        }
        Map.Entry<Object, Object> en = m.entrySet().iterator().next();
        HeadData hd = field(tag, isRequire);
        if (hd == null) {
            return mr;
        }
        if (hd.type != JceStruct.MAP) {
            throw mismatch();
        }
        int size = read(0, 0, true);
        if (size < 0) {
            throw new JceDecodeException("size invalid: " + size);
        }
        for (int i = 0; i < size; ++i) {
            Object k = read(en.getKey(), 0, true);
            Object v = read(en.getValue(), 1, true);
            mr.put(k, v);
        }
        return mr;
    }

    private List<Object> readList(List<Object> l, int tag, boolean isRequire) {
        if (l == null || l.isEmpty()) {
            return new ArrayList<>();
        }
        HeadData hd = field(tag, isRequire);
        if (hd == null) {
            return null;
        }
        if (hd.type != JceStruct.LIST) {
            throw mismatch();
        }
        int size = read(0, 0, true);
        if (size < 0) {
            throw new JceDecodeException("size invalid: " + size);
        }
        ArrayList<Object> lr = new ArrayList<>(size);
        for (int i = 0; i < size; ++i) {
            lr.add(read(l.get(0), 0, true));
        }
        return lr;
    }

    // The same reads under the names some of the tree's structs call them by.
    public boolean readBoolean(int tag, boolean isRequire) { return read(false, tag, isRequire); }
    public int readInt(int n, int tag, boolean isRequire) { return read(n, tag, isRequire); }
    public long readLong(long n, int tag, boolean isRequire) { return read(n, tag, isRequire); }
    public double readDouble(double n, int tag, boolean isRequire) { return read(n, tag, isRequire); }
    public JceStruct readStruct(JceStruct o, int tag, boolean isRequire) { return read(o, tag, isRequire); }
    public <T> Object readObject(T o, int tag, boolean isRequire) { return read(o, tag, isRequire); }
}
