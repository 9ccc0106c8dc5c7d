/*
 * Realm-cached license row keyed by id, filled from JSON by DaFe.getSchools; createOrUpdate
 * matches on id, so a repeated id overwrites the earlier row.
 */
package space.ps.pra.Classes;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Licenses extends RealmObject {
    @PrimaryKey
    public int id;
    public String name;

    public int realmGet$id() {
        return id;
    }

    public void realmSet$id(int id) {
        this.id = id;
    }

    public String realmGet$name() {
        return name;
    }

    public void realmSet$name(String name) {
        this.name = name;
    }
}
