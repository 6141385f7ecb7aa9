// Stand-in for the key generator the shrunk build bundled (not available here): random key bytes for the cipher b.
package com.a.a.a.b;

import java.security.SecureRandom;

public class c {

    /** generateNewKey: 24 bytes (AES-192) */
    public byte[] a() {
        byte[] key = new byte[24];
        new SecureRandom().nextBytes(key);
        return key;
    }
}
