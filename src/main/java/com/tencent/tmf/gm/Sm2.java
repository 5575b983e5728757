package com.tencent.tmf.gm;

import app.gm.jni.base.GmNativeBase;

import java.util.concurrent.atomic.AtomicReference;

public class Sm2 extends GmNativeBase {
    public static final int RESULT_SUCCESS = 0;

    public Sm2() {
    }

    public static native int doSm2Encrypt2(byte[] input, byte[] key, byte[] param, AtomicReference<byte[]> output);
}
