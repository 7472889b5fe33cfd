// Stand-in for Cloud Firestore (not served here): a document read from the in-process store.
package com.google.firebase.firestore;

import androidx.annotation.Nullable;

import com.google.firebase.Timestamp;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A field of the wrong type makes getString, getBoolean or getDate throw ClassCastException, where
 * Firestore throws its own runtime error naming the field.
 */
public class DocumentSnapshot {
    private final String id;
    @Nullable
    private final Map<String, Object> data;

    @SuppressWarnings("unchecked")
    DocumentSnapshot(String id, @Nullable Map<String, Object> data) {
        this.id = id;
        this.data = data == null ? null : (Map<String, Object>) FirebaseFirestore.encode(data);
    }

    public String getId() {
        return id;
    }

    public boolean exists() {
        return data != null;
    }

    @Nullable
    public Map<String, Object> getData() {
        return data == null ? null : new LinkedHashMap<>(data);
    }

    /** A field's value; a dotted name reaches into maps. */
    @Nullable
    public Object get(String field) {
        Object value = data;
        for (String name : field.split("\\.")) {
            if (!(value instanceof Map)) return null;
            value = ((Map<?, ?>) value).get(name);
        }
        return value;
    }

    @Nullable
    public String getString(String field) {
        return (String) get(field);
    }

    @Nullable
    public Boolean getBoolean(String field) {
        return (Boolean) get(field);
    }

    @Nullable
    public Date getDate(String field) {
        Timestamp timestamp = (Timestamp) get(field);
        return timestamp == null ? null : timestamp.toDate();
    }
}
