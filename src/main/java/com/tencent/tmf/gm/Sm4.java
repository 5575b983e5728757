/*
 * Encrypts and decrypts with the SM4 block cipher in ECB mode. Both public methods share one
 * private routine that differs only in direction. Results go out through the AtomicReference, with
 * 0 for success and -1 for failure.
 */
package com.tencent.tmf.gm;

import org.bouncycastle.crypto.engines.SM4Engine;
import org.bouncycastle.crypto.paddings.PKCS7Padding;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

public class Sm4 {
    public static final int RESULT_SUCCESS = 0;

    public Sm4() {
    }

    public static int doSm4DecryptECB(byte[] input, byte[] key, AtomicReference<byte[]> output) {
        return ecb(false, input, key, output);
    }

    public static int doSm4EncryptECB(byte[] input, byte[] key, AtomicReference<byte[]> output) {
        return ecb(true, input, key, output);
    }

    /** SM4-ECB with PKCS#7 padding through BouncyCastle; a wrong key length or padding gives -1. */
    private static int ecb(boolean encrypt, byte[] input, byte[] key, AtomicReference<byte[]> output) {
        try {
            PaddedBufferedBlockCipher cipher = new PaddedBufferedBlockCipher(new SM4Engine(), new PKCS7Padding());
            cipher.init(encrypt, new KeyParameter(key));
            // getOutputSize gives an upper bound. Encrypting 20 bytes reserves 32, because PKCS#7
            // pads to the 16-byte block; decrypting may produce less than it reserves.
            byte[] out = new byte[cipher.getOutputSize(input.length)];
            int length = cipher.processBytes(input, 0, input.length, out, 0);
            // doFinal adds padding when encrypting, or checks and strips it when decrypting, and
            // writes its bytes after those already produced.
            length += cipher.doFinal(out, length);
            // Trims the buffer to the bytes actually produced, since stripped padding leaves
            // decrypted output shorter than the space reserved.
            output.set(Arrays.copyOf(out, length));
            return RESULT_SUCCESS;
        } catch (Exception e) {
            return -1;
        }
    }
}
