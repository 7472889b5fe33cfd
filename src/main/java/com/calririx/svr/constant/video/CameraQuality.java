/*
 * Pairs each named recording quality with its CamcorderProfile quality constant. getCameraQuality
 * returns that integer, ready to pass to CamcorderProfile calls that take a quality.
 */
package com.calririx.svr.constant.video;

import android.media.CamcorderProfile;

/**
 * The CamcorderProfile qualities a camera can record at.
 */
public enum CameraQuality {
    QUALITY_LOW(CamcorderProfile.QUALITY_LOW),
    QUALITY_HIGH(CamcorderProfile.QUALITY_HIGH),
    QUALITY_QCIF(CamcorderProfile.QUALITY_QCIF),
    QUALITY_CIF(CamcorderProfile.QUALITY_CIF),
    QUALITY_480P(CamcorderProfile.QUALITY_480P),
    QUALITY_720P(CamcorderProfile.QUALITY_720P),
    QUALITY_1080P(CamcorderProfile.QUALITY_1080P),
    QUALITY_QVGA(CamcorderProfile.QUALITY_QVGA),
    QUALITY_2160P(CamcorderProfile.QUALITY_2160P);

    private final int cameraQuality;

    CameraQuality(int cameraQuality) {
        this.cameraQuality = cameraQuality;
    }

    public int getCameraQuality() {
        return cameraQuality;
    }
}
