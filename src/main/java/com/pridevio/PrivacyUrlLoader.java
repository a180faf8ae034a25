/*
 * Declares one operation, loadPrivacyUrl, taking a PhoneLoginCallback.
 */
package com.pridevio;

public interface PrivacyUrlLoader {
    void loadPrivacyUrl(PhoneLoginCallback callback);
}
