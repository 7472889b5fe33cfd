/*
 * Serializable pair of values that CameraDetails fills from EncoderProfiles on API 31 and up;
 * there is no other logic.
 */
package com.calririx.svr.model.video;

import java.io.Serializable;

/**
 * The values of an android.media.EncoderProfiles (API 31) kept with the camera settings.
 */
public class CameraEncoderProfiles implements Serializable {
    /**
     * Stays 0 below API 31 or when the device reports no profiles.
     */
    int defaultDurationSeconds;
    int recommendedFileFormat;

    public int getDefaultDurationSeconds() {
        return defaultDurationSeconds;
    }

    public void setDefaultDurationSeconds(int defaultDurationSeconds) {
        this.defaultDurationSeconds = defaultDurationSeconds;
    }

    public int getRecommendedFileFormat() {
        return recommendedFileFormat;
    }

    public void setRecommendedFileFormat(int recommendedFileFormat) {
        this.recommendedFileFormat = recommendedFileFormat;
    }
}
