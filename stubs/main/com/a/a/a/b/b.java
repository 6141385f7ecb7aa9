// Stand-in for the small cipher the shrunk build bundled (not available here): a keyed AES/GCM cipher from javax.crypto, text in hex.
package com.a.a.a.b;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class b {

    private static final int IV_LENGTH = 12;
    private static final int TAG_BITS = 128;

    private SecretKeySpec key;

    /** setKey */
    public void a(byte[] keyBytes) {
        key = new SecretKeySpec(keyBytes, "AES");
    }

    /** encrypt: hex of IV followed by ciphertext */
    public String a(String plain) throws GeneralSecurityException {
        byte[] iv = new byte[IV_LENGTH];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, key, new GCMParameterSpec(TAG_BITS, iv));
        byte[] sealed = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
        byte[] out = new byte[IV_LENGTH + sealed.length];
        System.arraycopy(iv, 0, out, 0, IV_LENGTH);
        System.arraycopy(sealed, 0, out, IV_LENGTH, sealed.length);
        StringBuilder hex = new StringBuilder(out.length * 2);
        for (byte x : out) {
            hex.append(String.format("%02x", x & 0xff));
        }
        return hex.toString();
    }

    /** decrypt: throws on text made with another key, or on garbage */
    public String b(String hex) throws GeneralSecurityException {
        if (hex.length() % 2 != 0 || hex.length() < 2 * IV_LENGTH) {
            throw new GeneralSecurityException("not a ciphertext");
        }
        byte[] in = new byte[hex.length() / 2];
        for (int n = 0; n < in.length; n++) {
            in[n] = (byte) Integer.parseInt(hex.substring(2 * n, 2 * n + 2), 16);
        }
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(TAG_BITS, in, 0, IV_LENGTH));
        byte[] plain = cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH);
        return new String(plain, StandardCharsets.UTF_8);
    }
}
