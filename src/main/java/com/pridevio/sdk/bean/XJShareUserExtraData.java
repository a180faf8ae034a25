/*
 * Mutable share request that holds the target platform, the share type and the image as a Bitmap.
 * It is passed with an activity and a callback to MWADs.shareUrl, and each field stays null until
 * its setter runs.
 */
package com.pridevio.sdk.bean;

import android.graphics.Bitmap;

/***
 * 分享相关参数
 */
public class XJShareUserExtraData {
    /**
     * 要打开的第三方平台
     */
    private PlatformType platformType;
    /**
     * 分享的类型
     */
    private ShareType shareType;
    /**
     * 分享的图片数据
     */
    private Bitmap imageBitmap;

    public PlatformType getPlatformType() {
        return platformType;
    }

    public void setPlatformType(PlatformType platformType) {
        this.platformType = platformType;
    }

    public ShareType getShareType() {
        return shareType;
    }

    public void setShareType(ShareType shareType) {
        this.shareType = shareType;
    }

    public Bitmap getImageBitmap() {
        return imageBitmap;
    }

    public void setImageBitmap(Bitmap imageBitmap) {
        this.imageBitmap = imageBitmap;
    }
}
