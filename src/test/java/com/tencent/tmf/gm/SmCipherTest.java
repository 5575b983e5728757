/*
 * Checks the app's Sm2 and Sm4 helpers against BouncyCastle. Each helper returns a status code and
 * hands its bytes back through an AtomicReference. The SM2 test makes a key pair on sm2p256v1, has
 * Sm2 encrypt a session key for the public key, and decrypts the result with BouncyCastle's
 * engine. The SM4 test compares ECB output with the standard example, round-trips a random body,
 * and expects a truncated ciphertext to fail.
 */
package com.tencent.tmf.gm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.AsymmetricCipherKeyPair;
import org.bouncycastle.crypto.engines.SM2Engine;
import org.bouncycastle.crypto.generators.ECKeyPairGenerator;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECKeyGenerationParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.util.encoders.Hex;
import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

/** Sm2/Sm4 through BouncyCastle, in the shapes of the shark key exchange (KeyManager) and body cipher. */
public class SmCipherTest {

    @Test
    public void sm2WrapsTheSessionKeyForThePrivateKeyHolder() throws Exception {
        X9ECParameters curve = GMNamedCurves.getByName("sm2p256v1");
        ECKeyPairGenerator generator = new ECKeyPairGenerator();
        generator.init(new ECKeyGenerationParameters(
                new ECDomainParameters(curve.getCurve(), curve.getG(), curve.getN(), curve.getH()), new SecureRandom()));
        AsymmetricCipherKeyPair pair = generator.generateKeyPair();
        // KeyManager.decodeKey(1, ...) turns the 128 hex characters into these 64 bytes, x||y.
        String publicHex = Hex.toHexString(((ECPublicKeyParameters) pair.getPublic()).getQ().getEncoded(false)).substring(2);
        byte[] sessionKey = "aB3dE6gH9jK2mN5p".getBytes(StandardCharsets.UTF_8);

        AtomicReference<byte[]> wrapped = new AtomicReference<>();
        assertEquals(Sm2.RESULT_SUCCESS, Sm2.doSm2Encrypt2(sessionKey, Hex.decode(publicHex), null, wrapped));
        // 65 bytes for the C1 point, 32 for the SM3 hash C3, and 16 for C2, which is as long as
        // the plaintext.
        assertEquals(65 + 32 + 16, wrapped.get().length);

        // Decrypting in C1C3C2 mode checks that Sm2 writes its parts in that order; BouncyCastle's
        // default order is C1C2C3.
        SM2Engine engine = new SM2Engine(SM2Engine.Mode.C1C3C2);
        engine.init(false, pair.getPrivate());
        assertArrayEquals(sessionKey, engine.processBlock(wrapped.get(), 0, wrapped.get().length));
    }

    @Test
    public void sm4EcbIsTheStandardCipherAndRoundTrips() {
        byte[] example = Hex.decode("0123456789abcdeffedcba9876543210");
        AtomicReference<byte[]> out = new AtomicReference<>();
        assertEquals(Sm4.RESULT_SUCCESS, Sm4.doSm4EncryptECB(example, example, out));
        // GB/T 32907's example block, then a block of PKCS#7 padding.
        assertEquals("681edf34d206965e86b3e94f536e4246", Hex.toHexString(Arrays.copyOf(out.get(), 16)));
        // The 16-byte input is an exact number of blocks, so padding adds a full second block.
        assertEquals(32, out.get().length);

        byte[] key = "aB3dE6gH9jK2mN5p".getBytes(StandardCharsets.UTF_8);
        // 1001 bytes is 62 blocks plus 9 bytes, so padding adds 7 bytes and the ciphertext is 1008
        // bytes long.
        byte[] body = new byte[1001];
        new SecureRandom().nextBytes(body);
        AtomicReference<byte[]> sealed = new AtomicReference<>();
        assertEquals(Sm4.RESULT_SUCCESS, Sm4.doSm4EncryptECB(body, key, sealed));
        AtomicReference<byte[]> opened = new AtomicReference<>();
        assertEquals(Sm4.RESULT_SUCCESS, Sm4.doSm4DecryptECB(sealed.get(), key, opened));
        assertArrayEquals(body, opened.get());

        // 1000 bytes is not a whole number of 16-byte blocks, so decryption returns a code other
        // than success.
        assertNotEquals(Sm4.RESULT_SUCCESS, Sm4.doSm4DecryptECB(Arrays.copyOf(sealed.get(), 1000), key, opened));
    }
}
