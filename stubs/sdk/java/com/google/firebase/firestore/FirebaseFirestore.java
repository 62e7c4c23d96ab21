// Stand-in for Cloud Firestore (not served from Maven Central): the members the app calls, over an
// in-memory document store seeded from the class-path file firestore-seed.json
// ({collection: {documentId: {field: value}}}). Reads and writes answer through real
// com.google.android.gms.tasks Tasks, so listeners run on the main thread as with Firestore.
package com.google.firebase.firestore;

import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class FirebaseFirestore {
    static final String SEED_RESOURCE = "firestore-seed.json";

    private static FirebaseFirestore instance;

    /** collection name -> document id -> fields; documents keep their insertion order. */
    final Map<String, Map<String, Map<String, Object>>> store = new LinkedHashMap<>();
    private FirebaseFirestoreSettings settings = new FirebaseFirestoreSettings.Builder().build();

    FirebaseFirestore(Map<String, Map<String, Map<String, Object>>> seed) {
        for (Map.Entry<String, Map<String, Map<String, Object>>> collection : seed.entrySet()) {
            Map<String, Map<String, Object>> documents = new LinkedHashMap<>();
            for (Map.Entry<String, Map<String, Object>> document : collection.getValue().entrySet()) {
                documents.put(document.getKey(), new LinkedHashMap<>(document.getValue()));
            }
            store.put(collection.getKey(), documents);
        }
    }

    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) {
            instance = new FirebaseFirestore(readSeed());
        }
        return instance;
    }

    private static Map<String, Map<String, Map<String, Object>>> readSeed() {
        InputStream in = FirebaseFirestore.class.getClassLoader().getResourceAsStream(SEED_RESOURCE);
        if (in == null) {
            return new LinkedHashMap<>();
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            // Whole numbers read as Long and others as Double, as Firestore hands them out.
            Map<String, Map<String, Map<String, Object>>> seed = new GsonBuilder()
                    .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE)
                    .create()
                    .fromJson(reader, new TypeToken<Map<String, Map<String, Map<String, Object>>>>() {}.getType());
            return seed != null ? seed : new LinkedHashMap<>();
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read " + SEED_RESOURCE, e);
        }
    }

    public CollectionReference collection(String collectionPath) {
        if (collectionPath == null || collectionPath.isEmpty() || collectionPath.contains("/")) {
            throw new IllegalArgumentException("Invalid collection path: " + collectionPath);
        }
        return new CollectionReference(this, collectionPath);
    }

    public FirebaseFirestoreSettings getFirestoreSettings() {
        return settings;
    }

    public void setFirestoreSettings(FirebaseFirestoreSettings settings) {
        this.settings = settings;
    }

    synchronized Map<String, Map<String, Object>> documents(String collection) {
        return store.computeIfAbsent(collection, k -> new LinkedHashMap<>());
    }
}
