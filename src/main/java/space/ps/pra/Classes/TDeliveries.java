/*
 * Realm-cached delivery type keyed by the integer No, with Price held as a string;
 * DaFe.getTDeliveries loads the raw response into it, so the JSON keys must read No, Price and
 * Name exactly, case included.
 */
package space.ps.pra.Classes;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class TDeliveries extends RealmObject {
    @PrimaryKey
    public int No;
    public String Price;
    public String Name;

    public int realmGet$No() {
        return No;
    }

    public void realmSet$No(int no) {
        No = no;
    }

    public String realmGet$Name() {
        return Name;
    }

    public void realmSet$Name(String name) {
        Name = name;
    }

    public String realmGet$Price() {
        return Price;
    }

    public void realmSet$Price(String price) {
        Price = price;
    }
}
