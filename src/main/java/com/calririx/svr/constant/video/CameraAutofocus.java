/*
 * Whether the camera's autofocus is off or on.
 */
package com.calririx.svr.constant.video;

public enum CameraAutofocus {
    OFF, ON
}
