package com.calririx.svr.viewmodel.audio;

import com.calririx.svr.viewmodel.RecordingEventLiveData;

/**
 * Carries the audio recorder service's events to AudioFragment.
 */
public class AudioLiveData extends RecordingEventLiveData {
    private static AudioLiveData instance;

    public static synchronized AudioLiveData getInstance() {
        if (instance == null) instance = new AudioLiveData();
        return instance;
    }
}
