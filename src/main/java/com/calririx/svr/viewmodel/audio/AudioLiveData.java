package com.calririx.svr.viewmodel.audio;

import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.calririx.svr.callback.RecordingEvent;

/**
 * Carries the audio recorder service's events to AudioFragment.
 */
public class AudioLiveData {
    private static AudioLiveData instance;
    private final MutableLiveData<RecordingEvent> recordingEventLiveData = new MutableLiveData<>();

    public static synchronized AudioLiveData getInstance() {
        if (instance == null) instance = new AudioLiveData();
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
