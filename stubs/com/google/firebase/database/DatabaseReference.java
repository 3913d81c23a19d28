package com.google.firebase.database;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in (see FirebaseDatabase): a path in the in-memory tree. A node's value is a Map of its
 * children or a leaf value.
 */
public class DatabaseReference {

    public interface CompletionListener {
        void onComplete(DatabaseError databaseError, DatabaseReference databaseReference);
    }

    private final DatabaseReference parent;
    private final String key;

    DatabaseReference(DatabaseReference parent, String key) {
        this.parent = parent;
        this.key = key;
    }

    /**
     * Firebase splits a path on slashes into nested children; here the whole string becomes one
     * key.
     */
    public DatabaseReference child(String pathString) {
        return new DatabaseReference(this, pathString);
    }

    /** A new child under a unique key. */
    public DatabaseReference push() {
        // Random keys, unlike Firebase's time-ordered push keys.
        return child(UUID.randomUUID().toString());
    }

    /** Stores the object: a bean's public fields become children. Then calls the listener. */
    public void setValue(Object value, CompletionListener listener) {
        // Firebase writes asynchronously; here the write and the callback finish before this
        // returns.
        synchronized (FirebaseDatabase.class) {
            parent.node().put(key, toTree(value));
        }
        if (listener != null) {
            listener.onComplete(null, this);
        }
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        synchronized (FirebaseDatabase.class) {
            listener.onDataChange(new DataSnapshot(parent == null ? node() : parent.node().get(key)));
        }
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> node() {
        if (parent == null) {
            return ROOT;
        }
        Map<String, Object> parentNode = parent.node();
        Object value = parentNode.get(key);
        if (!(value instanceof Map)) {
            value = new LinkedHashMap<String, Object>();
            parentNode.put(key, value);
        }
        return (Map<String, Object>) value;
    }

    private static final Map<String, Object> ROOT = new LinkedHashMap<>();

    private static Object toTree(Object value) {
        if (value == null || value instanceof String || value instanceof Number || value instanceof Boolean) {
            return value;
        }
        Map<String, Object> children = new LinkedHashMap<>();
        for (Field field : value.getClass().getFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            try {
                children.put(field.getName(), toTree(field.get(value)));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return children;
    }
}
