package app.home;

public final class RealmTransaction implements io.realm.q_2.a_2 {
    @Override
    public final void a(io.realm.q_2 realm) {
        // Every call throws NullPointerException, since throwing null raises one.
        throw null;
    }
}
