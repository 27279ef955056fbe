package io.realm;

/**
 * Accessors of HomeVerticalList that its proxy overrides: Realm's generated proxy interface of HomeVerticalList, which the
 * model implements. Its getters carry the realmGet$ names DefaultRealmModuleMediator reads.
 */
public interface HomeVerticalListRealmProxyInterface {
    Long realmGet$id();
    String realmGet$title();
    String realmGet$description();
    String realmGet$imgUrl();
    String realmGet$urlToGo();
    int realmGet$imgWidth();
}
