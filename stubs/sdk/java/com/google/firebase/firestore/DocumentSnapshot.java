// Stand-in for Firestore's DocumentSnapshot: the fields of one document (null when it is missing),
// mapped to a class as Firestore maps them.
package com.google.firebase.firestore;

import java.util.Map;

public class DocumentSnapshot {
    private final String id;
    private final Map<String, Object> data;

    DocumentSnapshot(String id, Map<String, Object> data) {
        this.id = id;
        this.data = data;
    }

    public boolean exists() {
        return data != null;
    }

    public <T> T toObject(Class<T> valueType) {
        return data == null ? null : ClassMapper.toBean(data, valueType);
    }

    /** A dotted path ("a.b") reaches into nested maps. */
    @SuppressWarnings("unchecked")
    static Object fieldAt(Map<String, Object> data, String path) {
        Object current = data;
        for (String part : path.split("\\.")) {
            if (!(current instanceof Map)) return null;
            current = ((Map<String, Object>) current).get(part);
        }
        return current;
    }
}
