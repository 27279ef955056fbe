/*
 * Realm model of seventeen fields, five int and twelve String, keyed by identificador. The Realm
 * proxy interface is implemented by short-named methods that each return or assign exactly one
 * field. The constructor sets defaults through those setters, and the descriptive public getters
 * read through the short-named readers.
 */
package app.model;

import io.realm.PassListRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;
import io.realm.RealmObject;

public class PassList extends RealmObject implements PassListRealmProxyInterface {
    public int identificador;
    public int numeroOrden;
    public String folioAcepta;
    public String fecha;
    public int estatus;
    public int importe;
    public String rut;
    public String nombre;
    public String apellidos;
    public String domicilio;
    public String telefono;
    public String foto;
    public String fechaNacimiento;
    public int sexo;
    public String fechaFin;
    public String codigoPase;
    public String canal;

    /**
     * Every int field starts at 0 and every String at an empty string, so no field is null on a
     * new object; the calls follow field declaration order.
     */
    public PassList() {
        // Realm proxies get their object context before the defaults are set
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        setIdentificador(0);
        N(0);
        G("");
        L0("");
        A0(0);
        R(0);
        c1("");
        E("");
        p0("");
        i0("");
        z0("");
        U("");
        b0("");
        E0(0);
        k0("");
        t("");
        B("");
    }

    /**
     * Proxy-interface readers, one per field in declaration order: w identificador, l numeroOrden,
     * W folioAcepta, A fecha, X estatus, t0 importe, g rut, a nombre, L apellidos, M domicilio, S0
     * telefono, d0 foto, d fechaNacimiento, e sexo, C fechaFin, V codigoPase, h1 canal.
     */
    @Override
    public int w() {
        return identificador;
    }
    @Override
    public int l() {
        return numeroOrden;
    }
    @Override
    public String W() {
        return folioAcepta;
    }
    @Override
    public String A() {
        return fecha;
    }
    @Override
    public int X() {
        return estatus;
    }
    @Override
    public int t0() {
        return importe;
    }
    @Override
    public String g() {
        return rut;
    }
    @Override
    public String a() {
        return nombre;
    }
    @Override
    public String L() {
        return apellidos;
    }
    @Override
    public String M() {
        return domicilio;
    }
    @Override
    public String S0() {
        return telefono;
    }
    @Override
    public String d0() {
        return foto;
    }
    @Override
    public String d() {
        return fechaNacimiento;
    }
    @Override
    public int e() {
        return sexo;
    }
    @Override
    public String C() {
        return fechaFin;
    }
    @Override
    public String V() {
        return codigoPase;
    }
    @Override
    public String h1() {
        return canal;
    }

    public void setIdentificador(int identificador) {
        this.identificador = identificador;
    }

    /**
     * Proxy-interface writers matching the readers above: N numeroOrden, G folioAcepta, L0 fecha,
     * A0 estatus, R importe, c1 rut, E nombre, p0 apellidos, i0 domicilio, z0 telefono, U foto, b0
     * fechaNacimiento, E0 sexo, k0 fechaFin, t codigoPase, B canal.
     */
    @Override
    public void N(int numeroOrden) {
        this.numeroOrden = numeroOrden;
    }
    @Override
    public void G(String folioAcepta) {
        this.folioAcepta = folioAcepta;
    }
    @Override
    public void L0(String fecha) {
        this.fecha = fecha;
    }
    @Override
    public void A0(int estatus) {
        this.estatus = estatus;
    }
    @Override
    public void R(int importe) {
        this.importe = importe;
    }
    @Override
    public void c1(String rut) {
        this.rut = rut;
    }
    @Override
    public void E(String nombre) {
        this.nombre = nombre;
    }
    @Override
    public void p0(String apellidos) {
        this.apellidos = apellidos;
    }
    @Override
    public void i0(String domicilio) {
        this.domicilio = domicilio;
    }
    @Override
    public void z0(String telefono) {
        this.telefono = telefono;
    }
    @Override
    public void U(String foto) {
        this.foto = foto;
    }
    @Override
    public void b0(String fechaNacimiento) {
        this.fechaNacimiento = fechaNacimiento;
    }
    @Override
    public void E0(int sexo) {
        this.sexo = sexo;
    }
    @Override
    public void k0(String fechaFin) {
        this.fechaFin = fechaFin;
    }
    @Override
    public void t(String codigoPase) {
        this.codigoPase = codigoPase;
    }
    @Override
    public void B(String canal) {
        this.canal = canal;
    }


    /**
     * Public getters cover only seven String fields. identificador, numeroOrden, folioAcepta,
     * estatus, importe, domicilio, telefono, fechaNacimiento, sexo and canal are read only through
     * the interface methods.
     */
    public String getNombre() {
        return a();
    }
    public String getApellidos() {
        return L();
    }
    public String getRut() {
        return g();
    }
    /**
     * Returns codigoPase by way of V.
     */
    public String getCodigo() {
        return V();
    }
    /**
     * The pass holder's photo (foto).
     */
    public String getImagen() {
        return d0();
    }
    /**
     * fecha and fechaFin are returned as stored strings, with no date parsing.
     */
    public String getFecha() {
        return A();
    }
    public String getFechaFin() {
        return C();
    }

}
