/*
 * Stand-in for the Firebase Realtime Database client: the data at a location, or a query's
 * result, with its children in the query's order.
 */
package com.google.firebase.database;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;

public class DataSnapshot {

    final String key;
    /** A JSONObject, JSONArray, String, Number or Boolean; null where nothing is stored. */
    final Object value;
    private final List<DataSnapshot> children;

    DataSnapshot(String key, Object value, List<DataSnapshot> children) {
        this.key = key;
        this.value = value;
        this.children = children;
    }

    public boolean exists() {
        return value instanceof JSONObject || value instanceof JSONArray ? !children.isEmpty() : value != null;
    }

    public Iterable<DataSnapshot> getChildren() {
        return children;
    }

    /**
     * An object is made through the class's no-argument constructor, and each member is set
     * through the setter of that property name ("update_url" through setUpdate_url); members
     * with no setter are left out.
     */
    public <T> T getValue(Class<T> valueType) {
        // Values other than objects are only cast, where the real client converts numbers to the
        // asked type.
        if (!(value instanceof JSONObject)) {
            return valueType.cast(value);
        }
        try {
            T bean = valueType.getConstructor().newInstance();
            JSONObject object = (JSONObject) value;
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String name = keys.next();
                Method setter = setter(valueType, "set" + Character.toUpperCase(name.charAt(0)) + name.substring(1));
                Object member = object.get(name);
                if (setter != null && member != JSONObject.NULL) {
                    // Public fields are never set here, and members pass without conversion to the
                    // setter's type, unlike the real client.
                    setter.invoke(bean, setter.getParameterTypes()[0] == String.class ? String.valueOf(member) : member);
                }
            }
            return bean;
        } catch (ReflectiveOperationException | org.json.JSONException e) {
            // The real client throws DatabaseException on a failed conversion.
            throw new IllegalArgumentException("Cannot make a " + valueType.getName() + " of " + key, e);
        }
    }

    private static Method setter(Class<?> type, String name) {
        for (Method method : type.getMethods()) {
            if (method.getName().equals(name) && method.getParameterTypes().length == 1) {
                return method;
            }
        }
        return null;
    }
}
