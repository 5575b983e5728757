/*
 * Enum-like serializable type with exactly two instances: GET (code 0, name "EHM_GET") and POST
 * (code 1, name "EHM_POST"). Each constructor registers its instance in a static array by index,
 * and both lookups scan that array.
 */
package eplb;

import java.io.Serializable;

public final class HttpMethod implements Serializable {
    private static final boolean assertionsDisabled = true;
    public static final int GET_CODE = 0;
    public static final int POST_CODE = 1;
    /**
     * The array must exist before the static block runs; it does, because static initializers run
     * in textual order.
     */
    private static HttpMethod[] VALUES = new HttpMethod[2];
    public static final HttpMethod GET;
    public static final HttpMethod POST;
    private int code;
    private String name = new String();

    static {
        GET = new HttpMethod(0, GET_CODE, "EHM_GET");
        POST = new HttpMethod(1, POST_CODE, "EHM_POST");
    }

    private HttpMethod(int index, int value, String s) {
        this.name = s;
        this.code = value;
        VALUES[index] = this;
    }

    public static HttpMethod fromValue(int i) {
        for (int i2 = 0; i2 < VALUES.length; i2++) {
            if (VALUES[i2].getValue() == i) {
                return VALUES[i2];
            }
        }
        // assertionsDisabled is the constant true, so an unknown code returns null and the
        // AssertionError is never thrown. For example, fromValue(5) returns null.
        if (assertionsDisabled) {
            return null;
        }
        throw new AssertionError();
    }

    @Override
    public String toString() {
        return this.name;
    }

    public static HttpMethod fromName(String s) {
        for (int i = 0; i < VALUES.length; i++) {
            // Matching uses names like "EHM_GET", not "GET", so fromName("GET") returns null. A
            // null name never matches and also yields null.
            if (VALUES[i].toString().equals(s)) {
                return VALUES[i];
            }
        }
        if (assertionsDisabled) {
            return null;
        }
        throw new AssertionError();
    }

    public int getValue() {
        return this.code;
    }
}
