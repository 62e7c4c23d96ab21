// Stand-in for Firestore's settings: only the persistence flag (the stand-in store is always in
// memory, so persistence never outlives the process either way).
package com.google.firebase.firestore;

public final class FirebaseFirestoreSettings {
    final boolean persistenceEnabled;

    private FirebaseFirestoreSettings(Builder builder) {
        this.persistenceEnabled = builder.persistenceEnabled;
    }

    public static final class Builder {
        private boolean persistenceEnabled = true;

        public Builder setPersistenceEnabled(boolean enabled) {
            this.persistenceEnabled = enabled;
            return this;
        }

        public FirebaseFirestoreSettings build() {
            return new FirebaseFirestoreSettings(this);
        }
    }
}
