package com.qq.taf.jce;

/** Stand-in for the JCE codec's decode error (see JceStruct): malformed or missing required data. */
public class JceDecodeException extends RuntimeException {
    public JceDecodeException(String message) {
        super(message);
    }
}
