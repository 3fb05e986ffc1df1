/*
 * Stand-in for Firebase Realtime Database: hears the value at a reference's path.
 */
package com.google.firebase.database;

public interface ValueEventListener {

    void onDataChange(DataSnapshot dataSnapshot);

    void onCancelled(DatabaseError databaseError);
}
