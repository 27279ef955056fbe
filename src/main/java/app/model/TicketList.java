/*
 * Realm model of a ticket with an int id and five String fields: visit date, name, product,
 * restriction and visualId. The constructor sets defaults through the proxy-interface setters, and
 * the public getters read through the short-named interface readers.
 */
package app.model;

import io.realm.RealmObject;
import io.realm.TicketListRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class TicketList extends RealmObject implements TicketListRealmProxyInterface {

    public String fechaVisita;
    public String nombre;
    public String producto;
    public String restriccion;
    public String visualId;
    public int id;

    /**
     * id starts at 0 and each String starts empty, so no field is null on a new object.
     */
    public TicketList() {
        // Realm proxies get their object context before the defaults are set
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        setId(0);
        f0("");
        y0("");
        J("");
        n("");
        o0("");
    }

    /**
     * Proxy-interface readers: B0 fechaVisita, v nombre, P0 producto, O0 restriccion, N0 visualId,
     * i1 id.
     */
    @Override
    public String B0() {
        return fechaVisita;
    }
    @Override
    public String v() {
        return nombre;
    }
    @Override
    public String P0() {
        return producto;
    }
    @Override
    public String O0() {
        return restriccion;
    }
    @Override
    public String N0() {
        return visualId;
    }
    @Override
    public int i1() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Proxy-interface writers: f0 fechaVisita, J nombre, y0 producto, o0 restriccion, n visualId.
     */
    @Override
    public void f0(String fechaVisita) {
        this.fechaVisita = fechaVisita;
    }
    @Override
    public void J(String nombre) {
        this.nombre = nombre;
    }
    @Override
    public void y0(String producto) {
        this.producto = producto;
    }
    @Override
    public void o0(String restriccion) {
        this.restriccion = restriccion;
    }
    @Override
    public void n(String visualId) {
        this.visualId = visualId;
    }

    /**
     * producto and id have no public getter and are read only through P0 and i1.
     */
    public String getNombre() {
        return v();
    }
    public String getFecha_Visita() {
        return B0();
    }
    public String getRestriccion() {
        return O0();
    }
    /**
     * The code shown as the ticket's QR is its visualId.
     */
    public String getCodigo() {
        return N0();
    }

}
