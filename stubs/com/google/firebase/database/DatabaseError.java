package com.google.firebase.database;

/** Stand-in (see FirebaseDatabase): the in-memory tree never fails, so none is ever made. */
public class DatabaseError {

    private final int code;
    private final String message;

    DatabaseError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getDetails() {
        return message;
    }
}
