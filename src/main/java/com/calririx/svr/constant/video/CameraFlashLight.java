/*
 * Whether the camera's flash light is off or on.
 */
package com.calririx.svr.constant.video;

public enum CameraFlashLight {
    OFF, ON
}
