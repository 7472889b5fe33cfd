/*
 * Shadows the hidden CameraDeviceImpl class for Robolectric. It wraps the caller's session
 * StateCallback so that a configured session is reported ready straight away. It also hands the
 * superclass a handler on the calling thread's looper when none is given.
 */
package com.calririx.svr;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import androidx.annotation.NonNull;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCameraDeviceImpl;

import java.util.List;

/**
 * The phone's camera device: as Robolectric's, but a null handler means the calling thread's
 * looper, and a configured session becomes ready, as on a device.
 */
@Implements(className = "android.hardware.camera2.impl.CameraDeviceImpl", isInAndroidSdk = false)
public class CameraDeviceShadow extends ShadowCameraDeviceImpl {

    @Implementation
    @Override
    protected void createCaptureSession(List<Surface> outputs, CameraCaptureSession.StateCallback callback, Handler handler)
            throws CameraAccessException {
        // The wrapper forwards only onConfigured and onConfigureFailed; other StateCallback
        // methods of the caller's callback are not called from here.
        super.createCaptureSession(outputs, new CameraCaptureSession.StateCallback() {
            @Override
            public void onConfigured(@NonNull CameraCaptureSession session) {
                callback.onConfigured(session);
                // onReady follows onConfigured on the same thread, so code that waits for a ready
                // session before capturing can go on.
                callback.onReady(session);
            }

            @Override
            public void onConfigureFailed(@NonNull CameraCaptureSession session) {
                callback.onConfigureFailed(session);
            }
        }, handler != null ? handler : new Handler(Looper.myLooper()));
    }
}
