package com.tencent.tmf.gm;

import app.gm.jni.base.GmNativeBase;

import java.util.concurrent.atomic.AtomicReference;

public class Sm4 extends GmNativeBase {
    public static final int RESULT_SUCCESS = 0;

    public Sm4() {
    }

    public static native int doSm4DecryptECB(byte[] input, byte[] key, AtomicReference<byte[]> output);

    public static native int doSm4EncryptECB(byte[] input, byte[] key, AtomicReference<byte[]> output);
}
