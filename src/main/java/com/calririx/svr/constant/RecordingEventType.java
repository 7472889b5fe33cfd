/*
 * The stages a recording reports: started, in progress, stopped.
 */
package com.calririx.svr.constant;

public enum RecordingEventType {
    START, ONGOING, STOP
}
