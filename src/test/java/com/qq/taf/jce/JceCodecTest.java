/*
 * Checks the Jce codec by writing a struct into a JceOutputStream and reading the bytes back into
 * a fresh struct, then comparing field by field. The shared helper gives both streams the same
 * string encoding, so strings are decoded with the charset they were encoded with. One test fills
 * a ClassDefine with nested structs, a list and two maps under GBK, and another fills a
 * LubanRequest under UTF-8. A third packs fields that RspEvent does not read ahead of the one it
 * does, and checks that an empty stream fails a required read.
 */
package com.qq.taf.jce;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import Protocol.AuroraReport4App.RspEvent;
import Protocol.GodWillEvent.ClassDefine;
import Protocol.GodWillEvent.ValueOption_Float;
import Protocol.GodWillEvent.Variable;
import eplb.LubanRequest;
import eplb.RequestHead;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/** The codec through the tree's own structs: what one side writes, the other reads back. */
public class JceCodecTest {

    /**
     * Returns the same out object it was given, typed as T, so callers read fields without a cast.
     * The order matters: writeTo must finish before toByteArray, or the reader would see only part
     * of the data.
     */
    private static <T extends JceStruct> T roundTrip(JceStruct in, T out, String encoding) {
        JceOutputStream os = new JceOutputStream();
        // Set before writeTo, because strings are turned into bytes while writing; a non-ASCII
        // string written as GBK and read as UTF-8 would not come back equal.
        os.encoding = encoding;
        in.writeTo(os);
        JceInputStream is = new JceInputStream(os.toByteArray());
        is.encoding = encoding;
        out.readFrom(is);
        return out;
    }

    /**
     * Sets only member_type and leaves every other field at its default, so the nodes in lists and
     * maps can be told apart by that one number.
     */
    private static ClassDefine node(int memberType) {
        ClassDefine c = new ClassDefine();
        c.member_type = memberType;
        return c;
    }

    /** Numbers of every width, double, float, long string, nested structs, lists, maps, tags past 14. */
    @Test
    public void classDefineRoundTripKeepsEveryFieldType() {
        Variable v = new Variable();
        v.type = -3;
        v.int_ = -40000L;
        v.float_ = 2.5d;
        StringBuilder longText = new StringBuilder();
        // 200 repetitions of two CJK characters make 400 characters, which is 800 bytes under GBK,
        // more than a single byte's range of 255 can count.
        for (int i = 0; i < 200; i++) {
            longText.append("团队");
        }
        v.str_ = longText.toString();
        v.bool_ = true;
        v.option_float = new ValueOption_Float();
        v.option_float.has_max_value = true;
        v.option_float.max_value = 1.5f;

        // 70000 is above a short's 32767 and 1L << 40 is above an int's range, so both need their
        // wider encodings to come back intact.
        ClassDefine c = node(70000);
        c.member_option = 1L << 40;
        c.var_value = v;
        c.method_param_list = new ArrayList<>(Collections.singletonList(node(300)));
        c.class_type_name = "Album";
        c.class_field_map = new HashMap<>(Collections.singletonMap("cover", node(0)));
        // The key is a struct, so the read creates new ClassDefine objects; the test below takes
        // the single entry through an iterator instead of looking it up by key.
        c.container_kv = new HashMap<>(Collections.singletonMap(node(1), node(2)));
        c.event_type = 60;

        ClassDefine r = roundTrip(c, new ClassDefine(), "GBK");

        assertEquals(70000, r.member_type);
        assertEquals(1L << 40, r.member_option);
        assertEquals(-3, r.var_value.type);
        assertEquals(-40000L, r.var_value.int_);
        // A delta of zero works because 2.5 and 1.5f are exact in binary, so they must come back
        // bit for bit.
        assertEquals(2.5d, r.var_value.float_, 0d);
        assertEquals(v.str_, r.var_value.str_);
        assertTrue(r.var_value.bool_);
        assertTrue(r.var_value.option_float.has_max_value);
        assertEquals(1.5f, r.var_value.option_float.max_value, 0f);
        // has_default was never set, so it must read back as false.
        assertFalse(r.var_value.option_float.has_default);
        assertEquals(300, r.method_param_list.get(0).member_type);
        assertEquals("Album", r.class_type_name);
        assertEquals(0, r.class_field_map.get("cover").member_type);
        Map.Entry<ClassDefine, ClassDefine> kv = r.container_kv.entrySet().iterator().next();
        assertEquals(1, kv.getKey().member_type);
        assertEquals(2, kv.getValue().member_type);
        assertEquals(60, r.event_type);
        // builtin_value was never set on the source, and the read leaves it null.
        assertNull(r.builtin_value);
    }

    /** The luban request: a head struct with a flag, a string map and a byte body, in UTF-8. */
    @Test
    public void lubanRequestRoundTripKeepsHeadHeadersAndBody() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("用户", "值");
        // Covers zero, -1, and both ends of the signed byte range, 127 and -128.
        byte[] body = {0, -1, 127, -128, 42};
        LubanRequest req = new LubanRequest(new RequestHead("gallery", "getConfig", 1, 3000, true), headers, body);

        LubanRequest r = roundTrip(req, new LubanRequest(), "UTF-8");

        assertEquals("gallery", r.head.appName);
        assertEquals("getConfig", r.head.functionName);
        assertEquals(1, r.head.method);
        assertEquals(3000, r.head.timeout);
        assertTrue(r.head.enabled);
        // Map equality compares every entry, including the non-ASCII key and value.
        assertEquals(headers, r.headers);
        assertArrayEquals(body, r.body);
    }

    /** A reader passes over the fields it does not know, of any type, to reach its own (tag 255). */
    @Test
    public void readerSkipsUnknownFieldsAndFailsOnMissingRequiredOne() {
        ClassDefine c = node(5);
        c.var_value = new Variable();
        c.method_param_list = new ArrayList<>(Collections.singletonList(node(7)));
        c.class_field_map = new HashMap<>(Collections.singletonMap("k", node(8)));
        LubanRequest luban = new LubanRequest(new RequestHead(), new HashMap<>(), new byte[] {1, 2, 3});
        JceOutputStream os = new JceOutputStream();
        // writeTo puts the ClassDefine's fields straight into this stream without a struct
        // wrapper, so they sit at top-level tags that RspEvent does not read.
        c.writeTo(os);
        // The request is nested as a whole struct under tag 100, so the reader must skip a struct
        // that holds a map and bytes.
        os.write(luban, 100);
        os.write("ok", 255);

        RspEvent rsp = new RspEvent();
        rsp.readFrom(new JceInputStream(os.toByteArray()));
        // reserve holds "ok" only if the reader got past every field written before tag 255.
        assertEquals("ok", rsp.reserve);

        try {
            // An empty stream has no required field, so a JceDecodeException is expected. fail
            // throws an AssertionError, which this catch does not take, so a read that returns
            // normally still fails the test.
            new RspEvent().readFrom(new JceInputStream(new byte[0]));
            fail("a missing required field must fail the read");
        } catch (JceDecodeException expected) {
        }
    }
}
