/*
 * Holds a camera id, a CameraQuality choice and two profile objects, and converts them to and from
 * org.json objects. toJSON writes the keys cameraId, cameraQuality, encoderProfiles and
 * camcorderProfile. fromJSON reads the same keys back into a new CameraModel and leaves the
 * instance it is called on unchanged. The two encoder profile fields are written and read only on
 * Android S (API 31) or later, and on older versions their nested object stays empty. Because the
 * class is Serializable, a whole model can also be written with Java serialization.
 */
package com.calririx.svr.model.video;

import android.os.Build;

import com.calririx.svr.constant.video.CameraQuality;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Modal which create a data for storing camera settings
 */
public class CameraModel implements Serializable {

    int cameraId;
    CameraQuality cameraQuality;
    CameraEncoderProfiles cameraEncoderProfiles;
    CameraCamcorderProfile cameraCamcorderProfile;

    public CameraModel() {
    }

    /**
     * Stores the given references as they are, without copying them, so later changes to the
     * profile objects show through this model.
     */
    public CameraModel(int cameraId, CameraQuality cameraQuality, CameraEncoderProfiles cameraEncoderProfiles, CameraCamcorderProfile cameraCamcorderProfile) {
        this.cameraId = cameraId;
        this.cameraQuality = cameraQuality;
        this.cameraEncoderProfiles = cameraEncoderProfiles;
        this.cameraCamcorderProfile = cameraCamcorderProfile;
    }

    /**
     * Builds a new model from JSON that toJSON produced. Every key is optional, and each missing
     * part falls back to a default instead of throwing.
     */
    public CameraModel fromJSON(JSONObject jsonObject) {
        // A missing or non-numeric cameraId gives 0.
        int cameraId = jsonObject.optInt("cameraId", 0);
        // optString gives an empty string when the key is absent, and no constant name equals
        // that, so cameraQuality stays null.
        String cameraQualityString = jsonObject.optString("cameraQuality");
        CameraQuality cameraQuality = null;
        // Matches the text against each constant's name(). A value that matches no constant also
        // leaves cameraQuality null rather than throwing, as valueOf would.
        for (int i = 0; i < CameraQuality.values().length; i++) {
            if (cameraQualityString.equals(CameraQuality.values()[i].name()))
                cameraQuality = CameraQuality.values()[i];
        }
        JSONObject encoderProfileObject = jsonObject.optJSONObject("encoderProfiles");
        // The encoder profile object is always created, so the result never holds null here. On
        // versions below S, or when the key is absent, its fields keep their defaults.
        CameraEncoderProfiles encoderProfiles = new CameraEncoderProfiles();
        if (encoderProfileObject != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            encoderProfiles.defaultDurationSeconds = encoderProfileObject.optInt("defaultDurationSeconds", 0);
            encoderProfiles.recommendedFileFormat = encoderProfileObject.optInt("recommendedFileFormat", 0);
        }
        // The camcorder profile is also always created. optInt without a default gives 0 for any
        // absent key, so a partial object still loads and the missing fields read as 0.
        CameraCamcorderProfile camcorderProfile = new CameraCamcorderProfile();
        JSONObject camcorderProfileObject = jsonObject.optJSONObject("camcorderProfile");
        if (camcorderProfileObject != null) {
            camcorderProfile.audioBitRate = camcorderProfileObject.optInt("audioBitRate");
            camcorderProfile.audioCodec = camcorderProfileObject.optInt("audioCodec");
            camcorderProfile.audioSampleRate = camcorderProfileObject.optInt("audioSampleRate");
            camcorderProfile.audioChannels = camcorderProfileObject.optInt("audioChannels");
            camcorderProfile.duration = camcorderProfileObject.optInt("duration");
            camcorderProfile.fileFormat = camcorderProfileObject.optInt("fileFormat");
            camcorderProfile.quality = camcorderProfileObject.optInt("quality");
            camcorderProfile.videoBitRate = camcorderProfileObject.optInt("videoBitRate");
            camcorderProfile.videoCodec = camcorderProfileObject.optInt("videoCodec");
            camcorderProfile.videoFrameHeight = camcorderProfileObject.optInt("videoFrameHeight");
            camcorderProfile.videoFrameRate = camcorderProfileObject.optInt("videoFrameRate");
            camcorderProfile.videoFrameWidth = camcorderProfileObject.optInt("videoFrameWidth");
        }

        // Returns a fresh instance, so callers use the return value, for example new
        // CameraModel().fromJSON(json).
        return new CameraModel(
                cameraId,
                cameraQuality,
                encoderProfiles,
                camcorderProfile
        );
    }

    public CameraCamcorderProfile getCamcorderProfile() {
        return cameraCamcorderProfile;
    }

    public int getCameraId() {
        return cameraId;
    }

    public CameraQuality getCameraQuality() {
        return cameraQuality;
    }

    public void setCamcorderProfile(CameraCamcorderProfile camcorderProfile) {
        this.cameraCamcorderProfile = camcorderProfile;
    }

    public void setCameraId(int cameraId) {
        this.cameraId = cameraId;
    }

    public void setCameraQuality(CameraQuality cameraQuality) {
        this.cameraQuality = cameraQuality;
    }

    /**
     * Both profile fields are read without a null check, and the encoder profile is read only on S
     * or later. A model made with the no-argument constructor therefore needs them set before it
     * is written.
     */
    public JSONObject toJSON() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("cameraId", cameraId);
            // The enum is stored as an object. fromJSON later reads it back as text and compares
            // that text with the constant names.
            jsonObject.put("cameraQuality", cameraQuality);
            JSONObject encoderProfilesObject = new JSONObject();
            // On versions below S the encoderProfiles key is still written, as an empty object.
            // fromJSON then leaves that profile's defaults in place.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                encoderProfilesObject.put("defaultDurationSeconds", cameraEncoderProfiles.getDefaultDurationSeconds());
                encoderProfilesObject.put("recommendedFileFormat", cameraEncoderProfiles.getRecommendedFileFormat());
            }
            JSONObject camcorderProfileObject = new JSONObject();
            // Writes the twelve camcorder fields under the same keys fromJSON reads, so a model
            // survives a round trip field by field.
            camcorderProfileObject.put("audioBitRate", cameraCamcorderProfile.audioBitRate);
            camcorderProfileObject.put("audioSampleRate", cameraCamcorderProfile.audioSampleRate);
            camcorderProfileObject.put("audioChannels", cameraCamcorderProfile.audioChannels);
            camcorderProfileObject.put("audioCodec", cameraCamcorderProfile.audioCodec);
            camcorderProfileObject.put("videoCodec", cameraCamcorderProfile.videoCodec);
            camcorderProfileObject.put("duration", cameraCamcorderProfile.duration);
            camcorderProfileObject.put("fileFormat", cameraCamcorderProfile.fileFormat);
            camcorderProfileObject.put("quality", cameraCamcorderProfile.quality);
            camcorderProfileObject.put("videoBitRate", cameraCamcorderProfile.videoBitRate);
            camcorderProfileObject.put("videoFrameHeight", cameraCamcorderProfile.videoFrameHeight);
            camcorderProfileObject.put("videoFrameRate", cameraCamcorderProfile.videoFrameRate);
            camcorderProfileObject.put("videoFrameWidth", cameraCamcorderProfile.videoFrameWidth);
            jsonObject.put("encoderProfiles", encoderProfilesObject);
            jsonObject.put("camcorderProfile", camcorderProfileObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
