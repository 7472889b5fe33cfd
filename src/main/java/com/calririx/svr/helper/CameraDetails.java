/*
 * Finds out what each device camera can record and publishes the result in two static fields. For
 * each LensFacing, setupCamera looks for a camera whose id is that facing number written as a
 * string. For each CameraQuality the device has a profile for, it builds a CameraModel. That model
 * pairs an EncoderProfiles summary (API 31 and up) with a field-by-field copy of the
 * CamcorderProfile. Preview sizes come from the stream configuration map of the first listed
 * camera id, whatever its facing.
 */
package com.calririx.svr.helper;

import android.app.Activity;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.CamcorderProfile;
import android.media.EncoderProfiles;
import android.os.Build;
import android.util.Size;

import com.calririx.svr.app.AppException;
import com.calririx.svr.constant.video.CameraQuality;
import com.calririx.svr.constant.video.LensFacing;
import com.calririx.svr.model.video.CameraCamcorderProfile;
import com.calririx.svr.model.video.CameraEncoderProfiles;
import com.calririx.svr.model.video.CameraModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What the device's cameras can record: per facing, the qualities they have profiles for, and the
 * preview sizes of the first camera.
 */
public final class CameraDetails {
    /** Facing (LensFacing.getFacing) to the camera's recording qualities. */
    public static Map<Integer, List<CameraModel>> cameraModelList = new HashMap<>();
    /**
     * Stays empty until setupCamera finds a configuration map. When none is found, the value from
     * an earlier call is kept.
     */
    public static Size[] previewSizes = new Size[0];

    private CameraDetails() {
    }

    public static void setupCamera(Activity activity) {
        // The map is built locally and assigned only at the end, so readers never see a
        // half-filled shared map. After an exception it holds the facings completed before the
        // failure.
        Map<Integer, List<CameraModel>> models = new HashMap<>();
        try {
            CameraManager manager = (CameraManager) activity.getSystemService(Context.CAMERA_SERVICE);
            List<String> cameraIds = Arrays.asList(manager.getCameraIdList());
            for (LensFacing facing : LensFacing.values()) {
                String cameraId = String.valueOf(facing.getFacing());
                // A facing with no matching camera id gets no entry at all. A matched facing whose
                // qualities all lack profiles gets an empty list instead.
                if (!cameraIds.contains(cameraId)) continue;
                List<CameraModel> qualities = new ArrayList<>();
                for (CameraQuality quality : CameraQuality.values()) {
                    // CamcorderProfile.get is called only after hasProfile confirms the pair, so
                    // each listed quality has a real profile behind it.
                    if (CamcorderProfile.hasProfile(facing.getFacing(), quality.getCameraQuality())) {
                        qualities.add(new CameraModel(facing.getFacing(), quality, encoderProfiles(cameraId, quality),
                                camcorderProfile(CamcorderProfile.get(facing.getFacing(), quality.getCameraQuality()))));
                    }
                }
                models.put(facing.getFacing(), qualities);
            }
            if (!cameraIds.isEmpty()) {
                // Preview sizes come from cameraIds.get(0), not from the facing loop, so they
                // describe only the first camera the manager lists.
                StreamConfigurationMap map = manager.getCameraCharacteristics(cameraIds.get(0)).get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
                if (map != null) previewSizes = map.getOutputSizes(SurfaceTexture.class);
            }
        } catch (Exception e) {
            // Failures, such as camera access errors, are handed to AppException rather than
            // rethrown, so setupCamera always returns normally.
            AppException.getInstance().catchException(e);
        }
        cameraModelList = models;
    }

    private static CameraEncoderProfiles encoderProfiles(String cameraId, CameraQuality quality) {
        CameraEncoderProfiles encoderProfiles = new CameraEncoderProfiles();
        // Below API 31 the returned object keeps its int defaults of 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            EncoderProfiles profiles = CamcorderProfile.getAll(cameraId, quality.getCameraQuality());
            // getAll can return null for a camera and quality with no profiles. The fields then
            // stay 0.
            if (profiles != null) {
                encoderProfiles.setDefaultDurationSeconds(profiles.getDefaultDurationSeconds());
                encoderProfiles.setRecommendedFileFormat(profiles.getRecommendedFileFormat());
            }
        }
        return encoderProfiles;
    }

    /**
     * Copies all twelve public fields into the app's Serializable holder, so the values can be
     * stored with the camera settings.
     */
    private static CameraCamcorderProfile camcorderProfile(CamcorderProfile profile) {
        CameraCamcorderProfile camcorderProfile = new CameraCamcorderProfile();
        camcorderProfile.audioBitRate = profile.audioBitRate;
        camcorderProfile.audioChannels = profile.audioChannels;
        camcorderProfile.audioCodec = profile.audioCodec;
        camcorderProfile.audioSampleRate = profile.audioSampleRate;
        camcorderProfile.duration = profile.duration;
        camcorderProfile.fileFormat = profile.fileFormat;
        camcorderProfile.quality = profile.quality;
        camcorderProfile.videoBitRate = profile.videoBitRate;
        camcorderProfile.videoCodec = profile.videoCodec;
        camcorderProfile.videoFrameHeight = profile.videoFrameHeight;
        camcorderProfile.videoFrameRate = profile.videoFrameRate;
        camcorderProfile.videoFrameWidth = profile.videoFrameWidth;
        return camcorderProfile;
    }
}
