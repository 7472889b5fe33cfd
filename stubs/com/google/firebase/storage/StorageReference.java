// Stand-in for Cloud Storage for Firebase (not served here): one object, kept as a local file.
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileNotFoundException;

public class StorageReference {
    final FirebaseStorage storage;
    final String path;

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    public StorageReference child(String pathString) {
        return new StorageReference(storage, path + "/" + pathString);
    }

    public String getPath() {
        return path;
    }

    File file() {
        return new File(storage.root, path);
    }

    public UploadTask putFile(Uri uri) {
        return new UploadTask(this, uri);
    }

    /**
     * Gives a file: Uri of the local copy, where Cloud Storage for Firebase gives an https
     * download URL.
     */
    public Task<Uri> getDownloadUrl() {
        File file = file();
        return file.isFile() ? Tasks.forResult(Uri.fromFile(file))
                : Tasks.forException(new StorageException("Object does not exist: " + path));
    }

    public Task<Void> delete() {
        return file().delete() ? Tasks.forResult(null)
                : Tasks.forException(new StorageException("Object does not exist: " + path));
    }

    /** A failed storage operation. */
    static class StorageException extends FileNotFoundException {
        StorageException(String message) {
            super(message);
        }
    }
}
