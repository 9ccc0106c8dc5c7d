/*
 * Stand-in for Realm's RealmObject (see Realm.java): the models' base. It adds no fields, since
 * Gson writes the models back out.
 */
package io.realm;

public abstract class RealmObject {
}
