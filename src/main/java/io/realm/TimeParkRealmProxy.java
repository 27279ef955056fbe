/*
 * Maps a TimePark onto its TIME_PARK row. TimeParkColumnInfo resolves each column name to an index
 * once, and the constructor takes a ProxyState from the current object context and casts that
 * context's column info to TimeParkColumnInfo. Every getter then reads proxyState.row at a stored
 * index, and every setter writes through proxyState, so the proxy keeps no copy of any value.
 * Integer columns are held as longs and narrowed to int on read.
 */
package io.realm;

import app.model.TimePark;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;

/**
 * Managed TimePark (generated-proxy shape, written for the in-memory Realm stand-in): it is bound to
 * one TIME_PARK row (primary key ID) and its accessors read and write that row. DefaultRealmModuleMediator
 * makes it after filling BaseRealm.objectContext.
 */
public class TimeParkRealmProxy extends TimePark implements RealmObjectProxy {

    /** Column indexes of TIME_PARK, by the field names DefaultRealmModuleMediator uses. */
    static final class TimeParkColumnInfo extends ColumnInfo {
        /**
         * Each index field pairs with the column name passed to indexOf in the constructor; here
         * every field name and column name agree, so no column is remapped.
         */
        long IDIndex;
        long nombreIndex;
        long demandaStatusIndex;
        long produccionStatusIndex;
        long optimoIndex;
        long estimadoIndex;
        long diferenciaIndex;
        long difPorcIndex;
        long maxFilaIndex;
        long publicoenFilaIndex;
        long ocupacionenFilaIndex;
        long tiempodeEsperaIndex;
        long gameTypeIDIndex;

        /**
         * Resolves all thirteen indexes up front, so accessors do no name lookups. Adding a column
         * needs a field here, an indexOf line here and the name in expectedObjectSchemaInfo.
         */
        TimeParkColumnInfo(OsSchemaInfo schemaInfo) {
            super(schemaInfo.getObjectSchemaInfo("TIME_PARK"));
            this.IDIndex = indexOf("ID");
            this.nombreIndex = indexOf("nombre");
            this.demandaStatusIndex = indexOf("demandaStatus");
            this.produccionStatusIndex = indexOf("produccionStatus");
            this.optimoIndex = indexOf("optimo");
            this.estimadoIndex = indexOf("estimado");
            this.diferenciaIndex = indexOf("diferencia");
            this.difPorcIndex = indexOf("difPorc");
            this.maxFilaIndex = indexOf("maxFila");
            this.publicoenFilaIndex = indexOf("publicoenFila");
            this.ocupacionenFilaIndex = indexOf("ocupacionenFila");
            this.tiempodeEsperaIndex = indexOf("tiempodeEspera");
            this.gameTypeIDIndex = indexOf("gameTypeID");
        }
    }

    /**
     * Table name, then the primary-key column, then the thirteen column names in the same order as
     * the ColumnInfo fields; each string must match the one passed to indexOf.
     */
    static final OsObjectSchemaInfo expectedObjectSchemaInfo = new OsObjectSchemaInfo("TIME_PARK", "ID",
            "ID", "nombre", "demandaStatus", "produccionStatus", "optimo", "estimado", "diferencia",
            "difPorc", "maxFila", "publicoenFila", "ocupacionenFila", "tiempodeEspera", "gameTypeID");

    private TimeParkColumnInfo columnInfo;
    private ProxyState proxyState;

    /**
     * Order matters: injection sets proxyState and columnInfo, which every accessor dereferences
     * and setConstructionFinished is called on, so it must run first.
     */
    TimeParkRealmProxy() {
        realm$injectObjectContext();
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // Returns early once bound, so a second call keeps the existing row binding instead of
        // taking whatever context is current at that moment.
        if (proxyState != null) {
            return;
        }
        proxyState = new ProxyState(BaseRealm.objectContext.get());
        // The cast throws ClassCastException if the current object context carries column info
        // built for another table.
        columnInfo = (TimeParkColumnInfo) proxyState.columnInfo;
    }

    @Override
    public ProxyState realmGet$proxyState() {
        return proxyState;
    }

    /**
     * There is no matching realmSet$ID, so code holding the proxy cannot change the primary key
     * through it.
     */
    @Override
    public int realmGet$ID() {
        // The column is read as a long and the cast keeps its low 32 bits, so a stored 4294967297
        // would read back as 1.
        return (int) proxyState.row.getLong(columnInfo.IDIndex);
    }

    @Override
    public String realmGet$nombre() {
        return proxyState.row.getString(columnInfo.nombreIndex);
    }

    @Override
    public void realmSet$nombre(String value) {
        proxyState.setString(columnInfo.nombreIndex, value);
    }

    @Override
    public String realmGet$demandaStatus() {
        return proxyState.row.getString(columnInfo.demandaStatusIndex);
    }

    @Override
    public void realmSet$demandaStatus(String value) {
        proxyState.setString(columnInfo.demandaStatusIndex, value);
    }

    @Override
    public String realmGet$produccionStatus() {
        return proxyState.row.getString(columnInfo.produccionStatusIndex);
    }

    @Override
    public void realmSet$produccionStatus(String value) {
        proxyState.setString(columnInfo.produccionStatusIndex, value);
    }

    @Override
    public int realmGet$optimo() {
        return (int) proxyState.row.getLong(columnInfo.optimoIndex);
    }

    @Override
    public void realmSet$optimo(int value) {
        // The int widens to long without loss, so any int written here reads back unchanged
        // through the getter's cast.
        proxyState.setLong(columnInfo.optimoIndex, value);
    }

    @Override
    public int realmGet$estimado() {
        return (int) proxyState.row.getLong(columnInfo.estimadoIndex);
    }

    @Override
    public void realmSet$estimado(int value) {
        proxyState.setLong(columnInfo.estimadoIndex, value);
    }

    @Override
    public int realmGet$diferencia() {
        return (int) proxyState.row.getLong(columnInfo.diferenciaIndex);
    }

    @Override
    public void realmSet$diferencia(int value) {
        proxyState.setLong(columnInfo.diferenciaIndex, value);
    }

    @Override
    public int realmGet$difPorc() {
        return (int) proxyState.row.getLong(columnInfo.difPorcIndex);
    }

    @Override
    public void realmSet$difPorc(int value) {
        proxyState.setLong(columnInfo.difPorcIndex, value);
    }

    @Override
    public int realmGet$maxFila() {
        return (int) proxyState.row.getLong(columnInfo.maxFilaIndex);
    }

    @Override
    public void realmSet$maxFila(int value) {
        proxyState.setLong(columnInfo.maxFilaIndex, value);
    }

    @Override
    public int realmGet$publicoenFila() {
        return (int) proxyState.row.getLong(columnInfo.publicoenFilaIndex);
    }

    @Override
    public void realmSet$publicoenFila(int value) {
        proxyState.setLong(columnInfo.publicoenFilaIndex, value);
    }

    @Override
    public int realmGet$ocupacionenFila() {
        return (int) proxyState.row.getLong(columnInfo.ocupacionenFilaIndex);
    }

    @Override
    public void realmSet$ocupacionenFila(int value) {
        proxyState.setLong(columnInfo.ocupacionenFilaIndex, value);
    }

    @Override
    public int realmGet$tiempodeEspera() {
        return (int) proxyState.row.getLong(columnInfo.tiempodeEsperaIndex);
    }

    @Override
    public void realmSet$tiempodeEspera(int value) {
        proxyState.setLong(columnInfo.tiempodeEsperaIndex, value);
    }

    @Override
    public int realmGet$gameTypeID() {
        return (int) proxyState.row.getLong(columnInfo.gameTypeIDIndex);
    }

    @Override
    public void realmSet$gameTypeID(int value) {
        proxyState.setLong(columnInfo.gameTypeIDIndex, value);
    }

}
