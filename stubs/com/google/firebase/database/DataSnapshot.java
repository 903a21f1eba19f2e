/* Stand-in for the Firebase Realtime Database client (see FirebaseDatabase): a node's value. */
package com.google.firebase.database;

public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    public <T> T getValue(Class<T> valueType) {
        // Only casts the raw value, unlike Firebase, which also maps nodes onto classes.
        return valueType.cast(value);
    }
}
