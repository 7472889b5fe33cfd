/*
 * Static camera helpers for the video recorder. Two lookup tables map a display rotation to an
 * orientation hint for sensors mounted at 90 or 270 degrees. Output files are named the same way
 * as audio ones, but with the video settings' date pattern. configureTransform builds the preview
 * matrix for a texture view. Capture requests are set to the automatic control mode.
 */
package com.calririx.svr.helper;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.util.Size;
import android.util.SparseIntArray;
import android.view.Surface;

import com.calririx.svr.constant.video.CameraConfig;
import com.calririx.svr.custom.AutoFitTextureView;

/**
 * Camera2 helpers of the video recorder: file names, preview transform, orientation hints.
 */
public final class CameraHelper {
    /** Orientation hint per display rotation, for a sensor mounted at 90 degrees. */
    public static final SparseIntArray DEFAULT_ORIENTATIONS = new SparseIntArray();
    /** Orientation hint per display rotation, for a sensor mounted at 270 degrees. */
    public static final SparseIntArray INVERSE_ORIENTATIONS = new SparseIntArray();

    static {
        // For example, with the device at ROTATION_0, a sensor mounted at 90 degrees gets a hint
        // of 90, and at ROTATION_90 the hint is 0.
        DEFAULT_ORIENTATIONS.append(Surface.ROTATION_0, 90);
        DEFAULT_ORIENTATIONS.append(Surface.ROTATION_90, 0);
        DEFAULT_ORIENTATIONS.append(Surface.ROTATION_180, 270);
        DEFAULT_ORIENTATIONS.append(Surface.ROTATION_270, 180);
        INVERSE_ORIENTATIONS.append(Surface.ROTATION_0, 270);
        INVERSE_ORIENTATIONS.append(Surface.ROTATION_90, 180);
        INVERSE_ORIENTATIONS.append(Surface.ROTATION_180, 90);
        INVERSE_ORIENTATIONS.append(Surface.ROTATION_270, 0);
    }

    private CameraHelper() {
    }

    /** As AudioHelper.getOutputFilePath, with the date pattern of the video settings. */
    public static String getOutputFilePath(Context context, String directory, int outputFormat) {
        // The directory is created if missing, and the name is the date pattern plus _HH_mm_ss and
        // the extension picked from outputFormat.
        return AudioHelper.buildOutputFilePath(directory, CameraConfig.getInstance(context).fileFormat, outputFormat);
    }

    /** Fits the preview into the view for the given display rotation. */
    public static void configureTransform(int viewWidth, int viewHeight, AutoFitTextureView textureView, Size previewSize, int rotation) {
        // With no view or no preview size, the view's current transform is left untouched.
        if (textureView == null || previewSize == null) return;
        Matrix matrix = new Matrix();
        RectF viewRect = new RectF(0, 0, viewWidth, viewHeight);
        // The preview's height is used as the buffer width and its width as the height.
        RectF bufferRect = new RectF(0, 0, previewSize.getHeight(), previewSize.getWidth());
        float centerX = viewRect.centerX();
        float centerY = viewRect.centerY();
        // For ROTATION_0 and ROTATION_180 the matrix stays identity, so setTransform resets any
        // earlier rotation or scaling.
        if (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) {
            bufferRect.offset(centerX - bufferRect.centerX(), centerY - bufferRect.centerY());
            matrix.setRectToRect(viewRect, bufferRect, Matrix.ScaleToFit.FILL);
            // The larger ratio makes the preview fill the view and crop the overflow. A 1280x720
            // preview in a 1920x1080 view gives max(1080/720, 1920/1280) = 1.5.
            float scale = Math.max((float) viewHeight / previewSize.getHeight(), (float) viewWidth / previewSize.getWidth());
            matrix.postScale(scale, scale, centerX, centerY);
            // ROTATION_90 has the value 1 and ROTATION_270 the value 3, so this rotates by -90 and
            // +90 degrees respectively.
            matrix.postRotate(90 * (rotation - 2), centerX, centerY);
        }
        textureView.setTransform(matrix);
    }

    public static void setUpCaptureRequestBuilder(CaptureRequest.Builder builder) {
        // Only CONTROL_MODE is set; every other key keeps the value from the template the builder
        // was created with.
        builder.set(CaptureRequest.CONTROL_MODE, CameraMetadata.CONTROL_MODE_AUTO);
    }
}
