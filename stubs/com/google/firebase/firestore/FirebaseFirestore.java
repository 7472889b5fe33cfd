// Stand-in for Cloud Firestore (com.google.firebase:firebase-firestore, not served here): a small
// document store held in this process. Documents live under slash-separated paths; reads and
// writes answer through real play-services Tasks, snapshot listeners get later changes.
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.Timestamp;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

public class FirebaseFirestore {
    private static FirebaseFirestore instance;
    /** Document path to its fields. */
    final Map<String, Map<String, Object>> documents = new TreeMap<>();
    final List<Runnable> listeners = new CopyOnWriteArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) instance = new FirebaseFirestore();
        return instance;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, collectionPath);
    }

    /** Runs an operation as the store does, answering on the main thread through a Task. */
    <T> Task<T> run(Callable<T> operation, boolean write) {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        main.post(() -> {
            try {
                T result;
                synchronized (documents) {
                    result = operation.call();
                }
                source.setResult(result);
                if (write) for (Runnable listener : listeners) listener.run();
            } catch (Exception e) {
                source.setException(e);
            }
        });
        return source.getTask();
    }

    /** Stores values as Firestore does: dates become Timestamps, server timestamps take the time of the write, objects become maps. */
    static Object encode(Object value) {
        if (value instanceof FieldValue) return Timestamp.now();
        if (value instanceof Date) return new Timestamp((Date) value);
        if (value instanceof Map) {
            Map<String, Object> copy = new LinkedHashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) copy.put(String.valueOf(e.getKey()), encode(e.getValue()));
            return copy;
        }
        if (value instanceof List) {
            List<Object> copy = new ArrayList<>();
            for (Object o : (List<?>) value) copy.add(encode(o));
            return copy;
        }
        if (value == null || value instanceof String || value instanceof Number || value instanceof Boolean || value instanceof Timestamp) {
            return value;
        }
        // Any other object is stored by its fields, as the store maps a custom class.
        Gson gson = new Gson();
        return encode(gson.fromJson(gson.toJson(value), Map.class));
    }
}
