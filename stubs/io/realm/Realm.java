/*
 * Stand-in for Realm, which no registry here serves: a small in-memory store with only the calls
 * the app makes. One store for the whole process, shared by every instance.
 */
package io.realm;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.realm.annotations.PrimaryKey;

/**
 * Holds every table in memory for the whole process; unlike Realm, nothing is persisted and no
 * init call is needed first.
 */
public class Realm {
    private static final Realm store = new Realm();
    private final Map<Class<?>, List<Object>> tables = new HashMap<>();
    private boolean inTransaction;

    public static Realm getDefaultInstance() {
        return store;
    }

    public synchronized <E> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, table(clazz));
    }

    public synchronized void beginTransaction() {
        inTransaction = true;
    }

    public synchronized void commitTransaction() {
        inTransaction = false;
    }

    /** Stores each object of the JSON array, replacing a stored one with the same primary key. */
    public synchronized <E> void createOrUpdateAllFromJson(Class<E> clazz, String json) {
        checkInTransaction();
        List<E> rows = new Gson().fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
        List<Object> table = table(clazz);
        Field key = primaryKey(clazz);
        for (E row : rows) {
            int at = -1;
            // Without a public PrimaryKey field each row is appended, where Realm rejects classes
            // lacking a primary key.
            for (int i = 0; key != null && i < table.size() && at < 0; i++) {
                if (value(key, row).equals(value(key, table.get(i)))) at = i;
            }
            if (at < 0) table.add(row);
            else table.set(at, row);
        }
    }

    synchronized void delete(List<Object> table, List<?> rows) {
        checkInTransaction();
        table.removeAll(rows);
    }

    private void checkInTransaction() {
        if (!inTransaction) throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
    }

    private List<Object> table(Class<?> clazz) {
        return tables.computeIfAbsent(clazz, c -> new ArrayList<>());
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Field field : clazz.getFields()) {
            if (field.isAnnotationPresent(PrimaryKey.class)) return field;
        }
        return null;
    }

    static Object value(Field field, Object row) {
        try {
            return field.get(row);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
