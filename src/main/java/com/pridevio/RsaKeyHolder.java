/*
 * Lazily created holder that parses a PEM public key once and caches it for later calls.
 */
package com.pridevio;

import android.text.TextUtils;

import java.security.PublicKey;

public class RsaKeyHolder {
    public static RsaKeyHolder instance;
    public PublicKey publicKey;

    public static RsaKeyHolder getInstance() {
        if (instance == null) {
            instance = new RsaKeyHolder();
        }
        return instance;
    }

    /**
     * Once a key is cached it is returned for any argument, even an empty or different string.
     * Only the first parse strips the PEM header and footer lines and checks that the input is
     * non-empty.
     */
    public PublicKey loadPublicKey(String publicKey) throws Exception {
        if (this.publicKey != null) {
            return this.publicKey;
        }
        if (TextUtils.isEmpty(publicKey)) throw new IllegalArgumentException("publicKey not allow empty!");
        String removedBegin = publicKey.replace("-----BEGIN PUBLIC KEY-----", "");
        removedBegin = removedBegin.replace("-----END PUBLIC KEY-----", "");
        this.publicKey = RsaKeyUtil.parsePublicKey(removedBegin);
        return this.publicKey;
    }
}
