package app.network.shark;

import com.tencent.tmf.gm.Sm2;
import com.tencent.tmf.gm.Sm4;

import java.util.concurrent.atomic.AtomicReference;

/** The shark ciphers: SM2 for the session key, SM4-ECB for bodies and stored values. */
public class SmCryptor {
    /** SM2 with the server's public key (x||y); null on failure. */
    public byte[] sm2Encrypt2(byte[] data, byte[] publicKey) {
        AtomicReference<byte[]> out = new AtomicReference<>();
        return Sm2.doSm2Encrypt2(data, publicKey, null, out) == Sm2.RESULT_SUCCESS ? out.get() : null;
    }

    public static byte[] sm4Encrypt(byte[] key, byte[] data) {
        AtomicReference<byte[]> out = new AtomicReference<>();
        return Sm4.doSm4EncryptECB(data, key, out) == Sm4.RESULT_SUCCESS ? out.get() : null;
    }

    public static byte[] sm4Decrypt(byte[] key, byte[] data) {
        AtomicReference<byte[]> out = new AtomicReference<>();
        return Sm4.doSm4DecryptECB(data, key, out) == Sm4.RESULT_SUCCESS ? out.get() : null;
    }
}
