/*
 * Realm row holding a license_id and school_id pair under a string primary key, rebuilt on every
 * successful DaFe.getSchools.
 */
package space.ps.pra.Classes;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class SchoolsLicenses extends RealmObject {
    @PrimaryKey
    public String id;
    public String license_id;
    public String school_id;

    public String realmGet$license_id() {
        return license_id;
    }
}
