/*
 * Implements Realm.Transaction; execute performs no writes and throws on every call.
 */
package app.home;

public final class RealmTransaction implements io.realm.Realm.Transaction {
    @Override
    public final void execute(io.realm.Realm realm) {
        throw null;
    }
}
