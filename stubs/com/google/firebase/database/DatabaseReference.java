/*
 * Stand-in for the Firebase Realtime Database client (see FirebaseDatabase): a path into the JSON
 * file that the system property firebase.database.file names.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashSet;
import java.util.Set;

public class DatabaseReference {
    private final String path;
    private final Set<ValueEventListener> listeners = new HashSet<>();

    DatabaseReference(String path) {
        this.path = path;
    }

    public DatabaseReference child(String key) {
        return new DatabaseReference(path + "/" + key);
    }

    /**
     * Hands the listener the node's current value on the main thread, null where the node is
     * absent, or onCancelled where the file can't be read; nothing once it is removed.
     */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        listeners.add(listener);
        // Only one read is posted. Firebase calls the listener again on every later change, but
        // here changes to the file never reach it.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!listeners.contains(listener)) {
                return;
            }
            Object value;
            try {
                value = read();
            } catch (IOException | JSONException e) {
                listener.onCancelled(new DatabaseError(e.toString()));
                return;
            }
            listener.onDataChange(new DataSnapshot(value));
        });
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        listeners.remove(listener);
    }

    private Object read() throws IOException, JSONException {
        String file = System.getProperty(FirebaseDatabase.FILE_PROPERTY);
        if (file == null) {
            throw new IOException("no database file: set " + FirebaseDatabase.FILE_PROPERTY);
        }
        Object node = new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
        for (String key : path.split("/")) {
            node = node instanceof JSONObject ? ((JSONObject) node).opt(key) : null;
        }
        return node == JSONObject.NULL ? null : node;
    }
}
