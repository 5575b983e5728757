package com.qq.taf.jce;

/** Stand-in for the JCE codec's helper class (see JceStruct): the comparison the structs call. */
public final class JceUtil {
    private JceUtil() {
    }

    public static int compareTo(int l, int r) {
        return l < r ? -1 : (l > r ? 1 : 0);
    }
}
