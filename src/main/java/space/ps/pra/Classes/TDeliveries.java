package space.ps.pra.Classes;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Stored directly from the raw JSON, so keys must match these field names exactly, including No.
 */
public class TDeliveries extends RealmObject {
    @PrimaryKey
    public int No;
    public String Price;
    public String Name;
}
