/*
 * Realm model of a city keyed by id with a name. Its accessors implement the generated proxy
 * interface by plainly getting and setting the public fields.
 */
package space.ps.pra.Classes;

import io.realm.CitiesRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Cities extends RealmObject implements CitiesRealmProxyInterface {


    @PrimaryKey
    public int id;

    public String name;

    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$id(int id) {
        this.id = id;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }
}
