package space.ps.pra.Classes;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Cached by getSchools. createOrUpdate matches existing rows by id.
 */
public class Licenses extends RealmObject {
    @PrimaryKey
    public int id;
    public String name;
}
