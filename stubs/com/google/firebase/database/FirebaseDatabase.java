/*
 * Stand-in for the Firebase Realtime Database client (the SDK is not served here, and its server
 * can't be had). The database is the JSON file that the system property firebase.database.json
 * names; see Query.
 */
package com.google.firebase.database;

import java.util.Collections;

/**
 * Has no setPersistenceEnabled or other settings, unlike the real class.
 */
public class FirebaseDatabase {

    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    /** The root of the database. */
    public DatabaseReference getReference() {
        return new DatabaseReference(Collections.<String>emptyList());
    }
}
