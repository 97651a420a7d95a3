// Stand-in for the reader engine's native DRM functions (the JNI library is not rebuilt): an RSA key pair
// made on first use; enCrypt encrypts with its public key.
package com.dangdang.reader.dread.jni;

import android.util.Base64;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPublicKey;

import javax.crypto.Cipher;

public class DrmWarp {
    private static DrmWarp instance;
    private KeyPair keyPair;
    private byte[] enCryptData;

    public static synchronized DrmWarp getInstance() {
        if (instance == null) {
            instance = new DrmWarp();
        }
        return instance;
    }

    private DrmWarp() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024);
            keyPair = generator.generateKeyPair();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Bit length of the key modulus, -1 when there is no key.
     */
    public int getPublicKeyN() {
        return keyPair == null ? -1 : ((RSAPublicKey) keyPair.getPublic()).getModulus().bitLength();
    }

    public String getPublicKey() {
        return Base64.encodeToString(keyPair.getPublic().getEncoded(), Base64.NO_WRAP);
    }

    public void enCrypt(byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, keyPair.getPublic());
            enCryptData = cipher.doFinal(data);
        } catch (Exception e) {
            e.printStackTrace();
            enCryptData = null;
        }
    }

    public byte[] getEnCryptData() {
        return enCryptData;
    }
}
