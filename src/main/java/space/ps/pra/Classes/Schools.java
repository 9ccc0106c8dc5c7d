package space.ps.pra.Classes;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Cached by getSchools. id is the primary key, so duplicate ids in a download collapse into one
 * row.
 */
public class Schools extends RealmObject {
    @PrimaryKey
    public int id;
    public String name;
    public int city_id;
}
