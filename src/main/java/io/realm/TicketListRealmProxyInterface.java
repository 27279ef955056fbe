package io.realm;

/**
 * Accessors of TicketList that its proxy overrides: Realm's generated proxy interface of TicketList, which the
 * model implements. The realmGet$ defaults give them the names DefaultRealmModuleMediator reads.
 * Those names are positional: each stands for the LIST_TICKET column at its place (see TicketListRealmProxy).
 */
public interface TicketListRealmProxyInterface {
    int i1();
    String B0();
    String P0();
    String v();
    String N0();
    String O0();
    void f0(String value);
    void y0(String value);
    void J(String value);
    void n(String value);
    void o0(String value);

    default int realmGet$id() {
        return i1();
    }
    default String realmGet$typeTicket() {
        return B0();
    }
    default String realmGet$label() {
        return P0();
    }
    default String realmGet$categoria() {
        return v();
    }
    default String realmGet$showImage() {
        return N0();
    }
    default String realmGet$urlBase2() {
        return O0();
    }
}
