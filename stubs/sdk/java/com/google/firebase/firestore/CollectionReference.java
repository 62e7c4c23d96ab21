// Stand-in for Firestore's CollectionReference: documents by id, and add() with a generated id.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.UUID;

public class CollectionReference extends Query {
    CollectionReference(FirebaseFirestore firestore, String collection) {
        super(firestore, collection, new ArrayList<>());
    }

    public DocumentReference document(String documentPath) {
        if (documentPath == null || documentPath.isEmpty() || documentPath.contains("/")) {
            throw new IllegalArgumentException("Invalid document path: " + documentPath);
        }
        return new DocumentReference(firestore, collection, documentPath);
    }

    /** Writes the object (a Map or a bean, mapped as Firestore maps it) under a new id. */
    public Task<DocumentReference> add(Object data) {
        String id = UUID.randomUUID().toString().replace("-", "").substring(0, 20);
        DocumentReference ref = document(id);
        synchronized (firestore) {
            firestore.documents(collection).put(id, ClassMapper.toDocument(data));
        }
        return Tasks.forResult(ref);
    }
}
