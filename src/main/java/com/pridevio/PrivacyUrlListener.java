package com.pridevio;

import com.fenmevel.core.model.PackageDetailBean;

/**
 * Receives the package detail that holds the privacy and user agreement links.
 */
public interface PrivacyUrlListener {
    public void addPrivacyUrl(PackageDetailBean packageDetailBean);
}
