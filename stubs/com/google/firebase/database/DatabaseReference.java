/*
 * Stand-in for the Firebase Realtime Database client: a location in the JSON tree.
 */
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;

public class DatabaseReference extends Query {

    DatabaseReference(List<String> path) {
        super(path, null, 0);
    }

    /** The location at pathString ("a" or "a/b") below this one. */
    public DatabaseReference child(String pathString) {
        // Unlike the real client, segments with characters the database forbids, such as '.' or
        // '#', are not rejected.
        List<String> childPath = new ArrayList<>(path);
        for (String segment : pathString.split("/")) {
            if (!segment.isEmpty()) {
                childPath.add(segment);
            }
        }
        return new DatabaseReference(childPath);
    }
}
