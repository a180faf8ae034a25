package com.pridevio;

import com.fenmevel.core.model.PackageDetailBean;

/**
 * Receives a PackageDetailBean. EdgeSnapTimer casts its target to RelativeLayout, so any target
 * passed there must be a RelativeLayout.
 */
public interface PrivacyUrlListener {
    public void addPrivacyUrl(PackageDetailBean packageDetailBean);
}
