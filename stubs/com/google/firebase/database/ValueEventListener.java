/* Stand-in for the Firebase Realtime Database client (see FirebaseDatabase): a node's listener. */
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
