package com.calririx.svr.viewmodel.video;

import com.calririx.svr.viewmodel.RecordingEventLiveData;

/**
 * Carries the video recorder service's events to VideoFragment.
 */
public class VideoLiveData extends RecordingEventLiveData {
    private static VideoLiveData instance;

    public static synchronized VideoLiveData getInstance() {
        if (instance == null) instance = new VideoLiveData();
        return instance;
    }
}
