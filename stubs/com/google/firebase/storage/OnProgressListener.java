// Stand-in for Cloud Storage for Firebase (not served here): hears a transfer's progress.
package com.google.firebase.storage;

public interface OnProgressListener<T> {
    void onProgress(T snapshot);
}
