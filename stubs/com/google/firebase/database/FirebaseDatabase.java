/*
 * Stand-in for the Firebase Realtime Database client: the server can't be had here. Its data lives
 * in a JSON file in the shape of a Realtime Database export, named by the system property
 * firebase.database.file; DatabaseReference reads it.
 */
package com.google.firebase.database;

public class FirebaseDatabase {
    /** The system property that names the database's JSON file. */
    public static final String FILE_PROPERTY = "firebase.database.file";

    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    private FirebaseDatabase() {
    }

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(path);
    }
}
