/*
 * Encrypts data with SM2 public-key encryption over the sm2p256v1 curve. It returns 0 on success
 * and -1 on failure, and passes the ciphertext out through the AtomicReference. The class holds no
 * state: its one static method builds the key, engine and random source afresh on each call.
 */
package com.tencent.tmf.gm;

import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.engines.SM2Engine;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.crypto.params.ParametersWithRandom;

import java.security.SecureRandom;
import java.util.concurrent.atomic.AtomicReference;

public class Sm2 {
    public static final int RESULT_SUCCESS = 0;

    public Sm2() {
    }

    /**
     * SM2-encrypts input with the public key (the 64 bytes x||y, or the point with its 04 prefix) through
     * BouncyCastle; output gets C1C3C2 with C1 as 04||x||y. param is not used.
     */
    public static int doSm2Encrypt2(byte[] input, byte[] key, byte[] param, AtomicReference<byte[]> output) {
        try {
            X9ECParameters curve = GMNamedCurves.getByName("sm2p256v1");
            byte[] point = key;
            // A 64-byte key is taken as raw x||y and gets the 0x04 uncompressed-point prefix,
            // giving 65 bytes; keys of any other length go to decodePoint unchanged.
            if (key.length == 64) {
                point = new byte[65];
                point[0] = 4;
                System.arraycopy(key, 0, point, 1, 64);
            }
            ECPublicKeyParameters publicKey = new ECPublicKeyParameters(curve.getCurve().decodePoint(point),
                    new ECDomainParameters(curve.getCurve(), curve.getG(), curve.getN(), curve.getH()));
            SM2Engine engine = new SM2Engine(SM2Engine.Mode.C1C3C2);
            // A fresh SecureRandom supplies the random value for each call, so the same input
            // encrypts to different ciphertext each time.
            engine.init(true, new ParametersWithRandom(publicKey, new SecureRandom()));
            output.set(engine.processBlock(input, 0, input.length));
            return RESULT_SUCCESS;
        } catch (Exception e) {
            // Any failure, such as a point that is not on the curve or a null argument, leaves
            // output unchanged.
            return -1;
        }
    }
}
