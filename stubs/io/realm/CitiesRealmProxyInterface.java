/*
 * Stand-in for the accessor interface that Realm generates for Cities (see Realm.java).
 */
package io.realm;

public interface CitiesRealmProxyInterface {
    int realmGet$id();

    void realmSet$id(int id);

    String realmGet$name();

    void realmSet$name(String name);
}
