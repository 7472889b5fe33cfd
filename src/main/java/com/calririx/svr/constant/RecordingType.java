/*
 * Whether a recording is audio-only or video.
 */
package com.calririx.svr.constant;

public enum RecordingType {
    AUDIO, VIDEO
}
