// Stand-in for Cloud Firestore (not served here): a query over one collection of the in-process
// store, with equality filters, ordering, a limit and a start-after cursor.
package com.google.firebase.firestore;

import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Each get rescans the whole in-process document map.
 */
public class Query {
    public enum Direction { ASCENDING, DESCENDING }

    final FirebaseFirestore firestore;
    final String path;
    private final List<Object[]> filters = new ArrayList<>();
    @Nullable private String orderField;
    private Direction direction = Direction.ASCENDING;
    private long limit = -1;
    @Nullable private DocumentSnapshot startAfter;

    Query(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    private Query copy() {
        Query q = new Query(firestore, path);
        q.filters.addAll(filters);
        q.orderField = orderField;
        q.direction = direction;
        q.limit = limit;
        q.startAfter = startAfter;
        return q;
    }

    public Query whereEqualTo(String field, @Nullable Object value) {
        Query q = copy();
        q.filters.add(new Object[]{field, value});
        return q;
    }

    public Query orderBy(String field, Direction direction) {
        Query q = copy();
        q.orderField = field;
        q.direction = direction;
        return q;
    }

    public Query limit(long limit) {
        Query q = copy();
        q.limit = limit;
        return q;
    }

    public Query startAfter(DocumentSnapshot snapshot) {
        Query q = copy();
        q.startAfter = snapshot;
        return q;
    }

    public Task<QuerySnapshot> get() {
        return firestore.run(this::snapshot, false);
    }

    /** Delivers the result now and again after every later write, until removed. */
    public ListenerRegistration addSnapshotListener(EventListener<QuerySnapshot> listener) {
        Runnable deliver = () -> {
            QuerySnapshot result;
            synchronized (firestore.documents) {
                result = snapshot();
            }
            listener.onEvent(result, null);
        };
        firestore.listeners.add(deliver);
        // Any later write anywhere re-delivers to every listener, even with unchanged results,
        // unlike Firestore.
        firestore.run(() -> null, true);
        return () -> firestore.listeners.remove(deliver);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    QuerySnapshot snapshot() {
        List<DocumentSnapshot> matches = new ArrayList<>();
        String prefix = path + "/";
        for (Map.Entry<String, Map<String, Object>> e : firestore.documents.entrySet()) {
            String rest = e.getKey().startsWith(prefix) ? e.getKey().substring(prefix.length()) : null;
            if (rest == null || rest.contains("/")) continue;
            DocumentSnapshot doc = new DocumentSnapshot(rest, e.getValue());
            boolean keep = true;
            for (Object[] f : filters) keep &= Objects.equals(doc.get((String) f[0]), f[1]);
            if (keep && (orderField == null || doc.get(orderField) != null)) matches.add(doc);
        }
        if (orderField != null) {
            // Mixed value types such as Long and Double throw here, and descending ties stay in
            // ascending id order, unlike Firestore.
            Comparator<DocumentSnapshot> order = (a, b) -> ((Comparable) a.get(orderField)).compareTo(b.get(orderField));
            matches.sort(direction == Direction.DESCENDING ? order.reversed() : order);
        }
        if (startAfter != null) {
            int at = -1;
            // The cursor is matched by id only; if it is absent, every match is returned, whereas
            // Firestore positions by field values.
            for (int i = 0; i < matches.size(); i++) if (matches.get(i).getId().equals(startAfter.getId())) at = i;
            matches = new ArrayList<>(matches.subList(at + 1, matches.size()));
        }
        if (limit >= 0 && matches.size() > limit) matches = new ArrayList<>(matches.subList(0, (int) limit));
        return new QuerySnapshot(matches);
    }
}
