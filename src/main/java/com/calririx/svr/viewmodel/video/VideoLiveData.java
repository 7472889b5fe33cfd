package com.calririx.svr.viewmodel.video;

import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.calririx.svr.callback.RecordingEvent;

/**
 * Carries the video recorder service's events to VideoFragment.
 */
public class VideoLiveData {
    private static VideoLiveData instance;
    private final MutableLiveData<RecordingEvent> recordingEventLiveData = new MutableLiveData<>();

    public static synchronized VideoLiveData getInstance() {
        if (instance == null) instance = new VideoLiveData();
        return instance;
    }

    public LiveData<RecordingEvent> getRecordingEventLiveData() {
        return recordingEventLiveData;
    }

    /** Publishes the event; from a thread other than the main one it is posted. */
    public void setRecordingEvent(RecordingEvent recordingEvent) {
        if (Looper.myLooper() == Looper.getMainLooper()) recordingEventLiveData.setValue(recordingEvent);
        else recordingEventLiveData.postValue(recordingEvent);
    }
}
