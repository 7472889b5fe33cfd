package com.calririx.svr.constant;

/**
 * Field names of the recording documents in Firestore.
 */
public final class FirebaseKeys {
    public static final String localFile = "localFile";
    public static final String createdTime = "createdTime";
    public static final String cloudUploaded = "cloudUploaded";

    private FirebaseKeys() {
    }
}
