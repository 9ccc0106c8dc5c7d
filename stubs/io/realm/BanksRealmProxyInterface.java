/*
 * Stand-in for the accessor interface that Realm generates for Banks (see Realm.java).
 */
package io.realm;

public interface BanksRealmProxyInterface {
    int realmGet$No();

    void realmSet$No(int no);

    String realmGet$Name();

    void realmSet$Name(String name);
}
