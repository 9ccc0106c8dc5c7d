/*
 * Stand-in for Realm's RealmResults (see Realm.java): the rows a query found, in stored order.
 */
package io.realm;

import java.util.ArrayList;
import java.util.List;

public class RealmResults<E> extends ArrayList<E> {
    private final Realm realm;
    private final List<Object> table;

    RealmResults(Realm realm, List<Object> table, List<E> rows) {
        super(rows);
        this.realm = realm;
        this.table = table;
    }

    public boolean deleteAllFromRealm() {
        realm.delete(table, this);
        clear();
        return true;
    }
}
