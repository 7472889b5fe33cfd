// Stand-in for Cloud Firestore (not served here): a value the store fills in when it writes.
package com.google.firebase.firestore;

public final class FieldValue {
    private FieldValue() {
    }

    /** Replaced by the time of the write. */
    public static FieldValue serverTimestamp() {
        return new FieldValue();
    }
}
