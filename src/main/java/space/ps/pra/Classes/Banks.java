/*
 * Realm model of a bank with a numeric primary key No and a Name. The proxy-interface accessors
 * read and write the public fields directly.
 */
package space.ps.pra.Classes;

import io.realm.BanksRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Banks extends RealmObject implements BanksRealmProxyInterface {
    @PrimaryKey
    public int No;
    public String Name;


    @Override
    public int realmGet$No() {
        return No;
    }

    @Override
    public void realmSet$No(int no) {
        No = no;
    }

    @Override
    public String realmGet$Name() {
        return Name;
    }

    @Override
    public void realmSet$Name(String name) {
        Name = name;
    }
}
