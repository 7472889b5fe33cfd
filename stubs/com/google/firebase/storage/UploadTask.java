// Stand-in for Cloud Storage for Firebase (not served here): copies a file into the local store
// on the main thread, reporting progress per chunk, then completes.
package com.google.firebase.storage;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.firebase.FirebaseApp;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;

public class UploadTask extends StorageTask<UploadTask.TaskSnapshot> {
    private static final int CHUNK = 64 * 1024;

    UploadTask(StorageReference reference, Uri uri) {
        // The whole copy is one job posted to the main thread, while Cloud Storage for Firebase
        // uploads on background threads.
        new Handler(Looper.getMainLooper()).post(() -> upload(reference, uri));
    }

    private void upload(StorageReference reference, Uri uri) {
        File target = reference.file();
        long done = 0;
        try (InputStream in = FirebaseApp.getInstance().getApplicationContext().getContentResolver().openInputStream(uri)) {
            if (in == null) throw new java.io.FileNotFoundException(uri.toString());
            File parent = target.getParentFile();
            if (parent != null) parent.mkdirs();
            long total = Math.max(in.available(), 0);
            byte[] buffer = new byte[CHUNK];
            try (OutputStream out = Files.newOutputStream(target.toPath())) {
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    TaskSnapshot progress = new TaskSnapshot(reference, done, Math.max(total, done));
                    for (OnProgressListener<? super TaskSnapshot> listener : progressListeners) listener.onProgress(progress);
                }
            }
        } catch (Exception e) {
            source.setException(e);
            return;
        }
        // Completed once, after the streams are closed.
        source.setResult(new TaskSnapshot(reference, done, done));
    }

    public class TaskSnapshot {
        private final StorageReference storage;
        private final long transferred, total;

        TaskSnapshot(StorageReference storage, long transferred, long total) {
            this.storage = storage;
            this.transferred = transferred;
            this.total = total;
        }

        public long getBytesTransferred() {
            return transferred;
        }

        public long getTotalByteCount() {
            return total;
        }

        public StorageReference getStorage() {
            return storage;
        }
    }
}
