package com.calririx.svr.helper;

import android.content.Context;
import android.media.MediaRecorder;

import com.calririx.svr.constant.audio.AudioConfig;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Names the audio recorder's files.
 */
public final class AudioHelper {

    private AudioHelper() {
    }

    /**
     * A new file in the directory, named by the date pattern of the audio settings and the time,
     * with the extension of the MediaRecorder output format.
     */
    public static String getOutputFilePath(Context context, String directory, int outputFormat) {
        return buildOutputFilePath(directory, AudioConfig.getInstance(context).fileFormat, outputFormat);
    }

    static String buildOutputFilePath(String directory, String datePattern, int outputFormat) {
        File folder = new File(directory);
        if (!folder.exists()) folder.mkdirs();
        // The settings write the year as YYYY, meaning the calendar year, not the week-based one.
        String name = new SimpleDateFormat(datePattern.replace('Y', 'y') + "_HH_mm_ss", Locale.US).format(new Date());
        return new File(folder, name + extension(outputFormat)).getAbsolutePath();
    }

    private static String extension(int outputFormat) {
        switch (outputFormat) {
            case MediaRecorder.OutputFormat.THREE_GPP:
                return ".3gp";
            case MediaRecorder.OutputFormat.AAC_ADTS:
                return ".aac";
            case MediaRecorder.OutputFormat.WEBM:
                return ".webm";
            case MediaRecorder.OutputFormat.OGG:
                return ".ogg";
            default:
                return ".mp4";
        }
    }
}
