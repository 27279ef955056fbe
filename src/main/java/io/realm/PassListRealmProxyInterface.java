package io.realm;

/**
 * Accessors of PassList that its proxy overrides: Realm's generated proxy interface of PassList, which the
 * model implements. The realmGet$ defaults give them the names DefaultRealmModuleMediator reads.
 * Those names are positional: each stands for the LIST_PASS column at its place (see PassListRealmProxy).
 */
public interface PassListRealmProxyInterface {
    int w();
    int l();
    String W();
    String A();
    int X();
    int t0();
    String g();
    String a();
    String L();
    String M();
    String S0();
    String d0();
    String d();
    int e();
    String C();
    String V();
    String h1();
    void N(int value);
    void G(String value);
    void L0(String value);
    void A0(int value);
    void R(int value);
    void c1(String value);
    void E(String value);
    void p0(String value);
    void i0(String value);
    void z0(String value);
    void U(String value);
    void b0(String value);
    void E0(int value);
    void k0(String value);
    void t(String value);
    void B(String value);

    default int realmGet$id() {
        return w();
    }
    default int realmGet$holderId() {
        return l();
    }
    default String realmGet$name() {
        return W();
    }
    default String realmGet$lastName() {
        return A();
    }
    default int realmGet$passTypeId() {
        return X();
    }
    default int realmGet$statusId() {
        return t0();
    }
    default String realmGet$dateBirth() {
        return g();
    }
    default String realmGet$email() {
        return a();
    }
    default String realmGet$title() {
        return L();
    }
    default String realmGet$description() {
        return M();
    }
    default String realmGet$type() {
        return S0();
    }
    default String realmGet$idxBase64() {
        return d0();
    }
    default String realmGet$desc() {
        return d();
    }
    default int realmGet$categoryId() {
        return e();
    }
    default String realmGet$placePass() {
        return C();
    }
    default String realmGet$proposalService() {
        return V();
    }
    default String realmGet$urlImageCategory() {
        return h1();
    }
}
