package io.realm;

/**
 * Stand-in for Realm's DynamicRealm: a Realm addressed by table names, as a migration sees it.
 */
public class DynamicRealm extends BaseRealm {

    DynamicRealm(RealmConfiguration configuration) {
        super(configuration);
    }
}
