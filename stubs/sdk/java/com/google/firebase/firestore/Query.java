// Stand-in for Firestore's Query: equality filters over one collection of the in-memory store.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Query {
    final FirebaseFirestore firestore;
    final String collection;
    private final List<Object[]> equalityFilters;

    Query(FirebaseFirestore firestore, String collection, List<Object[]> equalityFilters) {
        this.firestore = firestore;
        this.collection = collection;
        this.equalityFilters = equalityFilters;
    }

    public Query whereEqualTo(String field, Object value) {
        List<Object[]> filters = new ArrayList<>(equalityFilters);
        filters.add(new Object[]{field, value});
        return new Query(firestore, collection, filters);
    }

    /**
     * Unlike Firestore, whose get() finishes its Task later from the server or the local cache,
     * this stub returns a Task that Tasks.forResult has already completed.
     */
    public Task<QuerySnapshot> get() {
        List<QueryDocumentSnapshot> matches = new ArrayList<>();
        synchronized (firestore) {
            for (Map.Entry<String, Map<String, Object>> doc : firestore.documents(collection).entrySet()) {
                if (matches(doc.getValue())) {
                    matches.add(new QueryDocumentSnapshot(doc.getKey(), new LinkedHashMap<>(doc.getValue())));
                }
            }
        }
        return Tasks.forResult(new QuerySnapshot(Collections.unmodifiableList(matches)));
    }

    private boolean matches(Map<String, Object> data) {
        for (Object[] filter : equalityFilters) {
            Object actual = DocumentSnapshot.fieldAt(data, (String) filter[0]);
            Object expected = filter[1];
            if (actual instanceof Number && expected instanceof Number) {
                if (((Number) actual).doubleValue() != ((Number) expected).doubleValue()) return false;
            } else if (!Objects.equals(actual, expected)) {
                return false;
            }
        }
        return true;
    }
}
