package io.realm;

/**
 * Accessors of HomeHorizontalList that its proxy overrides: Realm's generated proxy interface of HomeHorizontalList, which the
 * model implements. The realmGet$ defaults give them the names DefaultRealmModuleMediator reads.
 */
public interface HomeHorizontalListRealmProxyInterface {
    Long b();
    String f();
    String h();
    int U0();
    int j0();
    Long x();
    Long h0();

    default Long realmGet$id() {
        return b();
    }
    default String realmGet$title() {
        return f();
    }
    default String realmGet$imgUrl() {
        return h();
    }
    default int realmGet$width() {
        return U0();
    }
    default int realmGet$height() {
        return j0();
    }
    default Long realmGet$mapType() {
        return x();
    }
    default Long realmGet$searchType() {
        return h0();
    }
}
