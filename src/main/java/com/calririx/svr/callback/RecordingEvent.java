package com.calririx.svr.callback;

import com.calririx.svr.constant.RecordingEventType;

import java.io.File;

/**
 * What a recorder service tells the fragment named by its tag: started, still recording (with the
 * elapsed time) or stopped, and the file it writes.
 */
public class RecordingEvent {
    private final String fragmentTag;
    private final RecordingEventType eventType;
    private File file;
    private String time;

    public RecordingEvent(String fragmentTag, RecordingEventType eventType) {
        this.fragmentTag = fragmentTag;
        this.eventType = eventType;
    }

    public String getFragmentTag() {
        return fragmentTag;
    }

    public RecordingEventType getEventType() {
        return eventType;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
