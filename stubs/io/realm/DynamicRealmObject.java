package io.realm;

import io.realm.internal.Row;

/**
 * Stand-in for Realm's DynamicRealmObject: a row of a table addressed by name, without a model
 * class.
 */
public class DynamicRealmObject extends RealmObject {

    final BaseRealm realm;
    final Row row;

    public DynamicRealmObject(BaseRealm realm, Row row) {
        this.realm = realm;
        this.row = row;
    }
}
