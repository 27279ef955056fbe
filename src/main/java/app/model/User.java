/*
 * Holds the visitor's profile columns in plain fields behind realmGet$/realmSet$ pairs. Three
 * public getters, getName, getEmail and getIdContacto, go through realmGet$, so they read the row
 * on a managed object. LoginCompleteListener writes the login answer with
 * createOrUpdateAllFromJson, whose JSON keys must match these field names. Storing a second
 * visitor with the same tipoDocumento updates the first visitor's row.
 */
package app.model;

import io.realm.RealmObject;

/**
 * The signed-in visitor, as the login answer's "data" object gives it (Realm table USER_GALAXY, primary
 * key tipoDocumento). A managed object is a UserRealmProxy, whose accessors use its row instead of these
 * fields. The callers' names: name is nombre, email is correo, and idContacto is IdContacto (the
 * key of the visitor's users/{id} document).
 */
public class User extends RealmObject {
    /**
     * The key has a realmGet$ but no realmSet$, so this class never changes it; a different
     * tipoDocumento means a new row.
     */
    private String tipoDocumento;
    private String telefonoFijo;
    private String sexo;
    private String rut;
    private String region;
    private String nombre;
    private String movil;
    private String mensaje;
    private String IdContacto;
    private String fechaNacimiento;
    private String fechaCreacion;
    /**
     * Boxed Boolean, so a flag the answer did not carry reads as null rather than false, and
     * unboxing it into a boolean throws NullPointerException.
     */
    private Boolean firstParkFlag;
    private Boolean secondParkFlag;
    private String direccion;
    private String correo;
    private String comuna;
    private String ciudad;
    private String apellidoPaterno;
    private String apellidoMaterno;

    public String realmGet$tipoDocumento() {
        return tipoDocumento;
    }

    public String realmGet$telefonoFijo() {
        return telefonoFijo;
    }

    public void realmSet$telefonoFijo(String value) {
        this.telefonoFijo = value;
    }

    public String realmGet$sexo() {
        return sexo;
    }

    public void realmSet$sexo(String value) {
        this.sexo = value;
    }

    public String realmGet$rut() {
        return rut;
    }

    public void realmSet$rut(String value) {
        this.rut = value;
    }

    public String realmGet$region() {
        return region;
    }

    public void realmSet$region(String value) {
        this.region = value;
    }

    public String realmGet$nombre() {
        return nombre;
    }

    public void realmSet$nombre(String value) {
        this.nombre = value;
    }

    public String realmGet$movil() {
        return movil;
    }

    public void realmSet$movil(String value) {
        this.movil = value;
    }

    public String realmGet$mensaje() {
        return mensaje;
    }

    public void realmSet$mensaje(String value) {
        this.mensaje = value;
    }

    public String realmGet$IdContacto() {
        return IdContacto;
    }

    public void realmSet$IdContacto(String value) {
        this.IdContacto = value;
    }

    public String realmGet$fechaNacimiento() {
        return fechaNacimiento;
    }

    public void realmSet$fechaNacimiento(String value) {
        this.fechaNacimiento = value;
    }

    public String realmGet$fechaCreacion() {
        return fechaCreacion;
    }

    public void realmSet$fechaCreacion(String value) {
        this.fechaCreacion = value;
    }

    public Boolean realmGet$firstParkFlag() {
        return firstParkFlag;
    }

    public void realmSet$firstParkFlag(Boolean value) {
        this.firstParkFlag = value;
    }

    public Boolean realmGet$secondParkFlag() {
        return secondParkFlag;
    }

    public void realmSet$secondParkFlag(Boolean value) {
        this.secondParkFlag = value;
    }

    public String realmGet$direccion() {
        return direccion;
    }

    public void realmSet$direccion(String value) {
        this.direccion = value;
    }

    public String realmGet$correo() {
        return correo;
    }

    public void realmSet$correo(String value) {
        this.correo = value;
    }

    public String realmGet$comuna() {
        return comuna;
    }

    public void realmSet$comuna(String value) {
        this.comuna = value;
    }

    public String realmGet$ciudad() {
        return ciudad;
    }

    public void realmSet$ciudad(String value) {
        this.ciudad = value;
    }

    public String realmGet$apellidoPaterno() {
        return apellidoPaterno;
    }

    public void realmSet$apellidoPaterno(String value) {
        this.apellidoPaterno = value;
    }

    public String realmGet$apellidoMaterno() {
        return apellidoMaterno;
    }

    public void realmSet$apellidoMaterno(String value) {
        this.apellidoMaterno = value;
    }

    /**
     * Returns nombre alone. apellidoPaterno and apellidoMaterno stay separate columns, so a full
     * name must join the three.
     */
    public String getName() {
        return realmGet$nombre();
    }

    /**
     * Returns correo unchecked, so it is null when the stored answer carried no correo.
     */
    public String getEmail() {
        return realmGet$correo();
    }

    /**
     * Gives the key of the users/{id} document; null here means no IdContacto was stored.
     */
    public String getIdContacto() {
        return realmGet$IdContacto();
    }
}
