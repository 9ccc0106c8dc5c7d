/*
 * Stand-in for Realm's RealmQuery (see Realm.java): filters a table's rows by field values.
 */
package io.realm;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Fields are found with getField, so only public ones match here, while Realm also queries private
 * fields.
 */
public class RealmQuery<E> {
    private final Realm realm;
    private final List<Object> table;
    private final List<Object> rows;

    RealmQuery(Realm realm, List<Object> table) {
        this.realm = realm;
        this.table = table;
        this.rows = new ArrayList<>(table);
    }

    public RealmQuery<E> equalTo(String fieldName, int value) {
        return keep(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return keep(fieldName, value);
    }

    private RealmQuery<E> keep(String fieldName, Object value) {
        rows.removeIf(row -> {
            try {
                return !Objects.equals(Realm.value(row.getClass().getField(fieldName), row), value);
            } catch (NoSuchFieldException e) {
                throw new IllegalArgumentException("Invalid field name: " + fieldName, e);
            }
        });
        return this;
    }

    @SuppressWarnings("unchecked")
    public RealmResults<E> findAll() {
        return new RealmResults<>(realm, table, (List<E>) rows);
    }
}
