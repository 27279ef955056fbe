/*
 * Holds one attraction's queue figures in plain fields, each with a realmGet$/realmSet$ pair and
 * no other accessor. Every reader goes through realmGet$ and so gets the row when the object is
 * managed. ID is the only field without a realmSet$, so a row's key stays fixed once stored. Any
 * setter called on a managed object needs an open Realm write transaction.
 */
package app.model;

import io.realm.RealmObject;

/**
 * Wait-time figures of one attraction, as Realm stores them (table TIME_PARK, primary key ID).
 * A managed object is a TimeParkRealmProxy, whose accessors use its row instead of these fields.
 */
public class TimePark extends RealmObject {
    /**
     * Capitalised as ID, so the column name uses that exact case.
     */
    private int ID;
    private String nombre;
    /**
     * Both statuses are strings with no check, so any stored value is returned as it is.
     */
    private String demandaStatus;
    private String produccionStatus;
    private int optimo;
    private int estimado;
    private int diferencia;
    private int difPorc;
    private int maxFila;
    private int publicoenFila;
    private int ocupacionenFila;
    /**
     * tiempodeEspera has no public alias here, unlike GameModel's time column behind getWaitTime.
     */
    private int tiempodeEspera;
    /**
     * gameTypeID ends in a capital ID, unlike GameModel's typeId; the two are separate columns in
     * separate tables.
     */
    private int gameTypeID;

    public int realmGet$ID() {
        return ID;
    }

    public String realmGet$nombre() {
        return nombre;
    }

    public void realmSet$nombre(String value) {
        this.nombre = value;
    }

    public String realmGet$demandaStatus() {
        return demandaStatus;
    }

    public void realmSet$demandaStatus(String value) {
        this.demandaStatus = value;
    }

    public String realmGet$produccionStatus() {
        return produccionStatus;
    }

    public void realmSet$produccionStatus(String value) {
        this.produccionStatus = value;
    }

    public int realmGet$optimo() {
        return optimo;
    }

    public void realmSet$optimo(int value) {
        this.optimo = value;
    }

    public int realmGet$estimado() {
        return estimado;
    }

    public void realmSet$estimado(int value) {
        this.estimado = value;
    }

    public int realmGet$diferencia() {
        return diferencia;
    }

    public void realmSet$diferencia(int value) {
        this.diferencia = value;
    }

    public int realmGet$difPorc() {
        return difPorc;
    }

    public void realmSet$difPorc(int value) {
        this.difPorc = value;
    }

    public int realmGet$maxFila() {
        return maxFila;
    }

    public void realmSet$maxFila(int value) {
        this.maxFila = value;
    }

    public int realmGet$publicoenFila() {
        return publicoenFila;
    }

    public void realmSet$publicoenFila(int value) {
        this.publicoenFila = value;
    }

    public int realmGet$ocupacionenFila() {
        return ocupacionenFila;
    }

    public void realmSet$ocupacionenFila(int value) {
        this.ocupacionenFila = value;
    }

    public int realmGet$tiempodeEspera() {
        return tiempodeEspera;
    }

    public void realmSet$tiempodeEspera(int value) {
        this.tiempodeEspera = value;
    }

    public int realmGet$gameTypeID() {
        return gameTypeID;
    }

    public void realmSet$gameTypeID(int value) {
        this.gameTypeID = value;
    }
}
