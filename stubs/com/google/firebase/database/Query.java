/*
 * Stand-in for the Firebase Realtime Database client: a query on a location of the JSON tree.
 * The database is one JSON tree, as a Realtime Database exports it, in the file that the system
 * property firebase.database.json names; with no such property the database is empty.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class Query {

    /** The listeners added and not yet removed, which the database holds as the real one does. */
    private static final Set<ValueEventListener> LISTENERS = new HashSet<>();

    final List<String> path;
    private final String orderByChild;
    private final int limitToLast;

    Query(List<String> path, String orderByChild, int limitToLast) {
        this.path = path;
        this.orderByChild = orderByChild;
        this.limitToLast = limitToLast;
    }

    public Query orderByChild(String key) {
        return new Query(path, key, limitToLast);
    }

    /**
     * A limit of zero or less means no limit here, where the real limitToLast throws
     * IllegalArgumentException.
     */
    public Query limitToLast(int limit) {
        return new Query(path, orderByChild, limit);
    }

    /**
     * Reads the file as it is now and delivers one snapshot of the result, or the reason it could
     * not be read, on the main thread once it gets to it, unless the listener is removed first.
     */
    public ValueEventListener addValueEventListener(final ValueEventListener listener) {
        Runnable delivery;
        try {
            // The file is read now, on the caller's thread, and later changes to it never reach
            // the listener, where the real client sends every change.
            final DataSnapshot snapshot = read();
            delivery = new Runnable() {
                @Override
                public void run() {
                    listener.onDataChange(snapshot);
                }
            };
        } catch (IOException | JSONException e) {
            final DatabaseError error = new DatabaseError("Cannot read the database: " + e);
            delivery = new Runnable() {
                @Override
                public void run() {
                    listener.onCancelled(error);
                }
            };
        }
        LISTENERS.add(listener);
        final Runnable deliverResult = delivery;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (LISTENERS.contains(listener)) {
                    deliverResult.run();
                }
            }
        });
        return listener;
    }

    /** Nothing more reaches listener. */
    public void removeEventListener(ValueEventListener listener) {
        // The set is shared by all queries and holds a listener once, so removing it through any
        // query stops every delivery to it, where the real client removes it only from this query.
        LISTENERS.remove(listener);
    }

    private DataSnapshot read() throws IOException, JSONException {
        String file = System.getProperty("firebase.database.json");
        Object node = null;
        if (file != null) {
            node = new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
            for (String key : path) {
                node = child(node, key);
            }
        }
        List<DataSnapshot> children = childSnapshots(node, orderByChild);
        if (limitToLast > 0 && children.size() > limitToLast) {
            children = children.subList(children.size() - limitToLast, children.size());
        }
        return new DataSnapshot(path.isEmpty() ? null : path.get(path.size() - 1), node, children);
    }

    /**
     * The children of a JSON object or array, by the value of their child orderBy (by key where
     * that is null or ties), each with its own children by key.
     */
    private static List<DataSnapshot> childSnapshots(Object node, final String orderBy) {
        List<DataSnapshot> children = new ArrayList<>();
        if (node instanceof JSONObject) {
            for (Iterator<String> keys = ((JSONObject) node).keys(); keys.hasNext(); ) {
                String key = keys.next();
                children.add(snapshotOf(key, child(node, key)));
            }
        } else if (node instanceof JSONArray) {
            for (int i = 0; i < ((JSONArray) node).length(); i++) {
                children.add(snapshotOf(String.valueOf(i), child(node, String.valueOf(i))));
            }
        }
        Collections.sort(children, new Comparator<DataSnapshot>() {
            @Override
            public int compare(DataSnapshot a, DataSnapshot b) {
                int byValue = orderBy == null ? 0 : compareValues(child(a.value, orderBy), child(b.value, orderBy));
                return byValue != 0 ? byValue : compareKeys(a.key, b.key);
            }
        });
        return children;
    }

    private static DataSnapshot snapshotOf(String key, Object value) {
        return new DataSnapshot(key, value, childSnapshots(value, null));
    }

    private static Object child(Object node, String key) {
        Object value = null;
        if (node instanceof JSONObject) {
            value = ((JSONObject) node).opt(key);
        } else if (node instanceof JSONArray && integerKey(key) != null) {
            value = ((JSONArray) node).opt(integerKey(key));
        }
        return value == JSONObject.NULL ? null : value;
    }

    /** Keys that are 32-bit integers first, in numeric order, then the others as strings. */
    private static int compareKeys(String a, String b) {
        Integer x = integerKey(a);
        Integer y = integerKey(b);
        if (x != null && y != null) {
            return x.compareTo(y);
        }
        if (x != null || y != null) {
            return x != null ? -1 : 1;
        }
        return a.compareTo(b);
    }

    private static Integer integerKey(String key) {
        try {
            return Integer.valueOf(key);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** No value first, then false, true, numbers, strings and objects. */
    private static int compareValues(Object a, Object b) {
        int byType = Integer.compare(rank(a), rank(b));
        if (byType != 0) {
            return byType;
        }
        if (a instanceof Boolean) {
            return ((Boolean) a).compareTo((Boolean) b);
        }
        if (a instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        return a instanceof String ? ((String) a).compareTo((String) b) : 0;
    }

    private static int rank(Object value) {
        if (value == null) {
            return 0;
        }
        if (value instanceof Boolean) {
            return 1;
        }
        if (value instanceof Number) {
            return 2;
        }
        return value instanceof String ? 3 : 4;
    }
}
