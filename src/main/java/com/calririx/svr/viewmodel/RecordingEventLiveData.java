package com.calririx.svr.viewmodel;

import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.calririx.svr.callback.RecordingEvent;

/**
 * Carries a recorder service's events to its fragment.
 */
public class RecordingEventLiveData {
    private final MutableLiveData<RecordingEvent> recordingEventLiveData = new MutableLiveData<>();

    public LiveData<RecordingEvent> getRecordingEventLiveData() {
        return recordingEventLiveData;
    }

    /** Publishes the event; from a thread other than the main one it is posted. */
    public void setRecordingEvent(RecordingEvent recordingEvent) {
        if (Looper.myLooper() == Looper.getMainLooper()) recordingEventLiveData.setValue(recordingEvent);
        else recordingEventLiveData.postValue(recordingEvent);
    }
}
