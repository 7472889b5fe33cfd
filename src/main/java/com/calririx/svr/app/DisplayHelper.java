package com.calririx.svr.app;

import android.media.AudioManager;
import android.view.DisplayCutout;
import android.view.WindowManager;

/**
 * DisplayHelper provides static helper methods related to display cutouts,
 * audio volume, and window parameters.
 */
abstract public class DisplayHelper {

    /**
     * Retrieves the minimum volume of the music stream for the specified AudioManager.
     *
     * @param audioManager The AudioManager instance to query.
     * @return The minimum volume value for the music stream.
     */
    public static int getMinVolume(AudioManager audioManager) {
        // getStreamMinVolume needs API 28.
        return audioManager.getStreamMinVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * Sets the layout in display cutout mode for the given WindowManager.LayoutParams.
     *
     * @param lp The WindowManager.LayoutParams to modify.
     * @param mode The mode to set for the display cutout layout.
     */
    public static void setCutoutMode(WindowManager.LayoutParams lp, int mode) {
        // layoutInDisplayCutoutMode is an API 28 field. The value only applies once these params
        // are set on a window.
        lp.layoutInDisplayCutoutMode = mode;
    }

    /**
     * Reads the safe inset bottom value from the display cutout; the value is discarded.
     *
     * @param displayCutout The DisplayCutout instance to query.
     */
    public static void readSafeInsetBottom(DisplayCutout displayCutout) {
        // A null cutout throws NullPointerException.
        displayCutout.getSafeInsetBottom();
    }
}
