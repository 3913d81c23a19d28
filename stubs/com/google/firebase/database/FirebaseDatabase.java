package com.google.firebase.database;

/**
 * Stand-in for the realtime database, which no registry here serves: one in-memory tree per
 * process, kept as nested maps. Only the members the app calls are here.
 */
public class FirebaseDatabase {

    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    private final DatabaseReference root = new DatabaseReference(null, null);

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return root;
    }
}
