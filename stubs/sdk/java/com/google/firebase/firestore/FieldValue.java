// Stand-in for Firestore's FieldValue sentinels: serverTimestamp() is replaced by the store's
// current time (a java.util.Date) when the document is written.
package com.google.firebase.firestore;

public abstract class FieldValue {
    FieldValue() {
    }

    static final class ServerTimestamp extends FieldValue {
    }

    private static final FieldValue SERVER_TIMESTAMP = new ServerTimestamp();

    public static FieldValue serverTimestamp() {
        return SERVER_TIMESTAMP;
    }
}
