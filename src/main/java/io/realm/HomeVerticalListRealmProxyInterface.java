package io.realm;

/**
 * Accessors of HomeVerticalList that its proxy overrides: Realm's generated proxy interface of HomeVerticalList, which the
 * model implements. The realmGet$ defaults give them the names DefaultRealmModuleMediator reads.
 */
public interface HomeVerticalListRealmProxyInterface {
    Long b();
    String f();
    String c();
    String h();
    String r0();
    int X0();

    default Long realmGet$id() {
        return b();
    }
    default String realmGet$title() {
        return f();
    }
    default String realmGet$description() {
        return c();
    }
    default String realmGet$imgUrl() {
        return h();
    }
    default String realmGet$urlToGo() {
        return r0();
    }
    default int realmGet$imgWidth() {
        return X0();
    }
}
