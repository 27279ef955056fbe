package io.realm;

/**
 * Accessors of HomeHorizontalList that its proxy overrides: Realm's generated proxy interface of HomeHorizontalList, which the
 * model implements. Its getters carry the realmGet$ names DefaultRealmModuleMediator reads.
 */
public interface HomeHorizontalListRealmProxyInterface {
    Long realmGet$id();
    String realmGet$title();
    String realmGet$imgUrl();
    int realmGet$width();
    int realmGet$height();
    Long realmGet$mapType();
    Long realmGet$searchType();
}
