// Stand-in for Cloud Firestore (not served here): a collection of the in-process store.
package com.google.firebase.firestore;

public class CollectionReference extends Query {
    CollectionReference(FirebaseFirestore firestore, String path) {
        super(firestore, path);
    }

    public DocumentReference document(String documentPath) {
        return new DocumentReference(firestore, path + "/" + documentPath);
    }

    public String getId() {
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
