/*
 * Realm-cached school row keyed by id, with the city_id the server sends; DaFe.getSchools fills it
 * from re-serialized JSON, so field names must match the response keys.
 */
package space.ps.pra.Classes;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Schools extends RealmObject {
    @PrimaryKey
    public int id;
    public String name;
    public int city_id;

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
