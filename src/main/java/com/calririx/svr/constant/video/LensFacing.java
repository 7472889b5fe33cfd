package com.calririx.svr.constant.video;

/**
 * A camera; its facing is the Camera2 camera id and the CamcorderProfile camera id.
 */
public enum LensFacing {
    BACK(0), FRONT(1), EXTERNAL(2);

    private final int facing;

    LensFacing(int facing) {
        this.facing = facing;
    }

    public int getFacing() {
        return facing;
    }
}
