/*
 * Gson target for schools.php; each list's JSON key must match its field name.
 */
package space.ps.pra.Classes;

import io.realm.RealmList;

public class SchoolData {
    RealmList<Schools> schools;
    RealmList<Cities> cities;
    RealmList<Licenses> licenses;
    RealmList<SchoolsLicenses> schools_licenses;
}
