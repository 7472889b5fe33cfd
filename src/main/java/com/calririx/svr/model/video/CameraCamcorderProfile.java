/*
 * Plain Serializable holder of twelve public int fields that CameraDetails copies one by one from
 * a CamcorderProfile, so the profile can be stored with the camera settings.
 */
package com.calririx.svr.model.video;

import java.io.Serializable;

/**
 * The values of an android.media.CamcorderProfile, kept with the camera settings.
 */
public class CameraCamcorderProfile implements Serializable {
    public int audioBitRate;
    public int audioChannels;
    public int audioCodec;
    public int audioSampleRate;
    public int duration;
    public int fileFormat;
    public int quality;
    public int videoBitRate;
    public int videoCodec;
    public int videoFrameHeight;
    public int videoFrameRate;
    public int videoFrameWidth;
}
