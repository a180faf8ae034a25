/*
 * Turns a Base64 string holding an X.509-encoded public key into an RSA PublicKey; decoding and
 * key-spec errors propagate to the caller.
 */
package com.pridevio;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

public class RsaKeyUtil {

    public static PublicKey parsePublicKey(String publicKeyBase64Encoded) throws Exception {
        byte[] decodedBytes = Base64Codec.decode(publicKeyBase64Encoded);
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(decodedBytes);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        return keyFactory.generatePublic(keySpec);
    }
}
