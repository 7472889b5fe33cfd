// Stand-in for Cloud Firestore (not served here): one document of the in-process store.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

import java.util.Map;

/**
 * Each read or write runs against the in-process map on the main thread, so data lasts only as
 * long as the process and no offline cache or server is involved, unlike Firestore.
 */
public class DocumentReference {
    private final FirebaseFirestore firestore;
    private final String path;

    DocumentReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    public String getId() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public String getPath() {
        return path;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(firestore, path + "/" + collectionPath);
    }

    public Task<DocumentSnapshot> get() {
        return firestore.run(() -> new DocumentSnapshot(getId(), firestore.documents.get(path)), false);
    }

    /** Replaces the document's fields. */
    @SuppressWarnings("unchecked")
    public Task<Void> set(Object data) {
        return firestore.run(() -> {
            firestore.documents.put(path, (Map<String, Object>) FirebaseFirestore.encode(data));
            return null;
        }, true);
    }

    /** Changes the given fields (dotted names reach into maps); fails when the document does not exist. */
    @SuppressWarnings("unchecked")
    public Task<Void> update(Map<String, Object> data) {
        return firestore.run(() -> {
            Map<String, Object> fields = firestore.documents.get(path);
            if (fields == null) {
                throw new FirebaseFirestoreException("No document to update: " + path, FirebaseFirestoreException.Code.NOT_FOUND);
            }
            for (Map.Entry<String, Object> e : data.entrySet()) {
                String[] names = e.getKey().split("\\.");
                Map<String, Object> target = fields;
                for (int i = 0; i < names.length - 1; i++) {
                    Object inner = target.get(names[i]);
                    if (!(inner instanceof Map)) {
                        inner = new java.util.LinkedHashMap<String, Object>();
                        target.put(names[i], inner);
                    }
                    target = (Map<String, Object>) inner;
                }
                target.put(names[names.length - 1], FirebaseFirestore.encode(e.getValue()));
            }
            return null;
        }, true);
    }

    public Task<Void> delete() {
        return firestore.run(() -> {
            firestore.documents.remove(path);
            return null;
        }, true);
    }
}
