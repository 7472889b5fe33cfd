package com.calririx.svr.constant;

/**
 * The permissions the app asks for, one PermissionFragment page each.
 */
public enum PermissionEnum {
    STORAGE, CAMERA, AUDIO, LOCATION, BATTERY_OPTIMIZATION, OVERLAY_TOP
}
