/*
 * Handles the answer to a sync request for a tickets-and-passes screen and mirrors it into Realm:
 * index 0 treats the response as the user's tickets, any other index as passes. onResult works
 * from the response and fragment given at construction. A failed response is only logged, with a
 * snackbar chosen by status code. A successful one first deletes every stored row of that type in
 * one transaction on the fragment's realm. It then parses the JSON body and writes each record in
 * its own transaction on a default Realm instance, asking the fragment to reload after each record
 * and once more at the end.
 */
package app.home;

import android.util.Log;

import app.api.ApiResponse;
import app.model.PassList;
import app.model.TicketList;
import io.realm.RealmQuery;
import io.realm.Sort;
import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.log.RealmLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;

/**
 * Stores the tickets (index 0) or the passes (any other index) received from the server,
 * or reports the error code of the response.
 */
public final class SyncResponseHandler implements ApiResponse.Listener {

        /**
         * Supplies the realm, the root view checked before any snackbar, showSnackbar, and the
         * reload methods loadTickets and loadPasses.
         */
        public final TicketsPassesFragment fragment;
        /**
         * success picks the error or storage branch, statusCode picks the message, and body holds
         * the JSON text.
         */
        public final ApiResponse response;
        /**
         * 0 selects the ticket path; every other value, such as 1 or -1, selects the pass path.
         */
        public final int index;

        /**
         * Only the exceptions caught inside each branch are absorbed; everything else leaves
         * through the outer catch.
         */
        @Override
        public final void onResult(int result) {
                // The outer catch hands every throwable to sneakyThrow, so checked exceptions
                // reach the caller with their own type.
                try {
                        switch (this.index) {
                                case 0:
                                        ApiResponse resp = this.response;
                                        TicketsPassesFragment owner = this.fragment;
                                        // Fails with an exception naming $rspValue or this$0 if
                                        // the handler was built with a null response or fragment.
                                        Intrinsics.checkNotNullParameter(resp, "$rspValue");
                                        Intrinsics.checkNotNullParameter(owner, "this$0");
                                        // Oldest visit date first; the order does not change which
                                        // rows are deleted, since every row is.
                                        Sort ord = io.realm.Sort.ASCENDING;
                                        // With success false only the status code is acted on and
                                        // the body is never read. Stored data is touched only in
                                        // the else branch.
                                        if (resp.success == false) {
                                                // Logs both the code and the flag, for example "Code
                                                // 503 - false".
                                                Log.e("\ud83c\udf10", "Code " + resp.statusCode + " - " + resp.success);
                                                // Status 0 counts as a timeout, and it is the only
                                                // ticket-path status that shows a snackbar.
                                                if (resp.statusCode == 0) {
                                                        // Without a root view this throws
                                                        // UninitializedPropertyAccessException naming nView,
                                                        // which the outer catch rethrows, and no snackbar
                                                        // appears.
                                                        if (owner.rootView == null) {
                                                                Intrinsics.throwUninitializedPropertyAccessException("nView");
                                                                throw null;
                                                        }
                                                        owner.showSnackbar("Tiempo de espera agotado para esta solicitud, Int\u00e9ntelo Nuevamente");
                                                        Log.e("\ud83c\udf10", resp.statusCode + " - Timeout de conexion con servidor");
                                                } else if (400 <= resp.statusCode && resp.statusCode < 500) {
                                                        // A code from 400 to 499, such as 404, is only
                                                        // logged, and the user sees nothing.
                                                        Log.e("\ud83c\udf10", resp.statusCode + " - error de conexion del dispositivo");
                                                } else if (500 <= resp.statusCode && resp.statusCode < 600) {
                                                        Log.e("\ud83c\udf10", resp.statusCode + " - error de conexion del Dispositivo");
                                                } else {
                                                        // Reached by any nonzero code outside 400–599, for
                                                        // example 302 or 600.
                                                        Log.w("\u26a0", "Error desconocido al obtener la informaci\u00f3n desde el servidor");
                                                }
                                        } else {
                                                // This try spans the whole storage step, so
                                                // loadTickets in its finally runs on success, after
                                                // a logged error, and before an error that goes on
                                                // to propagate.
                                                try {
                                                        // The fragment's realm must still be open and used
                                                        // on its own thread; checkIfValid throws otherwise.
                                                        io.realm.Realm currentRealm = owner.realm;
                                                        if (currentRealm != null) {
                                                                currentRealm.checkIfValid();
                                                        } else {
                                                                // Unlike the pass path, this
                                                                // UninitializedPropertyAccessException is caught and
                                                                // logged below, and the finally still reloads.
                                                                Intrinsics.throwUninitializedPropertyAccessException("mRealm");
                                                                throw null;
                                                        }

                                                        // Every stored TicketList row is selected, with no
                                                        // filter, so all of them are deleted.
                                                        RealmQuery query = new RealmQuery<>(currentRealm, TicketList.class);
                                                        query.sort("Fecha_Visita", ord);
                                                        // findAll runs synchronously, so results already
                                                        // holds the rows when the transaction opens.
                                                        io.realm.OrderedRealmCollectionImpl results = query.findAll();

                                                        // Read again from the fragment; this is the same
                                                        // realm whose validity was just checked.
                                                        io.realm.BaseRealm transactionRealm = owner.realm;
                                                        if (transactionRealm != null) {
                                                                // deleteAllFromRealm is only allowed inside a write
                                                                // transaction, so the transaction must be open
                                                                // first.
                                                                transactionRealm.beginTransaction();
                                                        } else {
                                                                Intrinsics.throwUninitializedPropertyAccessException("mRealm");
                                                                throw null;
                                                        }
                                                        // results.deleteAllFromRealm() runs inside the transaction opened
                                                        // above and before the body is parsed. Its effect on
                                                        // the stored rows therefore happens even when
                                                        // parsing fails later.
                                                        try{
                                                                results.deleteAllFromRealm();
                                                                // The commit makes the deletion final before any new
                                                                // row is written. A later failure therefore leaves
                                                                // the table empty or partly refilled, never with the
                                                                // old rows back.
                                                                transactionRealm.commitTransaction();
                                                        }catch(Throwable error){
                                                                // The cancel is tried only while a transaction is
                                                                // still open; if the failure came after the
                                                                // transaction ended, only a warning is logged.
                                                                if(transactionRealm.isInTransaction()){
                                                                        transactionRealm.checkIfValid();
                                                                        transactionRealm.sharedRealm.cancelTransaction();
                                                                } else RealmLog.warn("Could not cancel transaction, not currently in a transaction.");
                                                                // The original error is rethrown after cleanup. It
                                                                // skips the catch below, runs the reload in the
                                                                // finally, and then leaves through the outer catch.
                                                                throw error;
                                                        }
                                                        // A body that is not a JSON object throws
                                                        // JSONException, which the catch below logs.
                                                        JSONObject jsonObject = new JSONObject(resp.body);
                                                        // A missing "status" key throws JSONException; it is
                                                        // not treated as false.
                                                        if (jsonObject.getBoolean("status")) {
                                                                // With status true, "data" must be an array; a
                                                                // missing key or another type throws JSONException.
                                                                JSONArray items = jsonObject.getJSONArray("data");
                                                                jsonObject.isNull("data");
                                                                // An empty "data" array stores nothing. results.deleteAllFromRealm()
                                                                // has still run, and the finally still reloads once.
                                                                int count = items.length();
                                                                // Declared outside the loop; it is also the id given
                                                                // to each ticket.
                                                                int i;
                                                                // Each item gets its own realm instance from Realm.getDefaultInstance()
                                                                // and its own beginTransaction()/commitTransaction() pair. Only
                                                                // RealmMigrationNeededException is caught per item.
                                                                // Any other exception thrown inside the inner try
                                                                // ends the loop after that item's realm has been
                                                                // closed.
                                                                for( i = 0; i < count; i++){
                                                                        // Each item opens its own instance and closes it in
                                                                        // the inner finally, apart from the fragment's realm
                                                                        // used for the deletion.
                                                                        io.realm.Realm realm = io.realm.Realm.getDefaultInstance();
                                                                        // Each element is parsed again from its string form,
                                                                        // so an element that is not a JSON object throws
                                                                        // JSONException and stops the loop.
                                                                        JSONObject content = new JSONObject(items.get(i).toString());
                                                                        // All four fields are read before the inner try, so
                                                                        // a missing key throws JSONException and no later
                                                                        // item is processed. For example, with five items
                                                                        // where the third lacks "Producto", the first two
                                                                        // stay stored, because each was committed on its
                                                                        // own.
                                                                        String visita = content.getString("Fecha_Visita");
                                                                        String producto = content.getString("Producto");
                                                                        String VisualId = content.getString("VisualID");
                                                                        String nombre = content.getString("Nombre");
                                                                        // getString does not return null, so this check
                                                                        // passes whenever the key was found.
                                                                        Intrinsics.checkNotNullExpressionValue(nombre, "jsonObject.getString(\"Nombre\")");
                                                                        // Removes every @ sign; "@Ana@" becomes "Ana".
                                                                        nombre = nombre.replace("@", "");
                                                                        try {
                                                                                realm.beginTransaction();
                                                                                TicketList ticket = new TicketList();
                                                                                // Ids are the positions 0, 1, 2 and so on, so each
                                                                                // sync writes the same id range again.
                                                                                ticket.id = i;
                                                                                ticket.nombre = nombre;
                                                                                ticket.producto = producto;
                                                                                ticket.fechaVisita = visita;
                                                                                ticket.visualId = VisualId;
                                                                                // Always stored as an empty string; nothing in the
                                                                                // response sets it.
                                                                                ticket.restriccion = "";
                                                                                // Writes the unmanaged ticket object into the realm
                                                                                // inside the item's own transaction.
                                                                                realm.copyToRealmOrUpdate(ticket);
                                                                                realm.commitTransaction();
                                                                        } catch (RealmMigrationNeededException rmnEx) {
                                                                                // A migration error is logged, and the loop goes on
                                                                                // with the next item.
                                                                                Log.e("Realm", "Error RealmMigrationNeededException");
                                                                        } finally {
                                                                                realm.close();
                                                                                // Reloads after every item. With three items,
                                                                                // loadTickets runs three times here and once more in
                                                                                // the outer finally, four times in all.
                                                                                owner.loadTickets();
                                                                        }
                                                                }
                                                        } else {
                                                                // status false stores nothing. results.deleteAllFromRealm() has
                                                                // already run, and the finally still reloads.
                                                                Log.w("\ud83d\udea7", "USUARIO SIN ENTRADAS");
                                                        }
                                                } catch (JSONException | kotlin.UninitializedPropertyAccessException hex) {
                                                        // Only these two types are logged; Realm runtime
                                                        // errors pass through, reload in the finally, and
                                                        // are rethrown by the outer catch.
                                                        Log.e("Err", "We capture a error trying to get the tickets. Sorry: " + hex);
                                                } finally {
                                                        // Runs on every outcome of the success branch,
                                                        // including a status false body and an empty "data"
                                                        // array.
                                                        owner.loadTickets();
                                                }
                                        }
                                        // The failed-status branch also ends here without any
                                        // reload.
                                        return;
                                // Covers every index except 0.
                                default:
                                        // The pass path repeats the ticket steps with these
                                        // differences: every non-timeout status also shows a
                                        // snackbar, records are PassList ordered by fechaFin, the
                                        // array key is "ventas", and a NumberFormatException is
                                        // logged like a JSONException.
                                        ApiResponse resp2 = this.response;
                                        TicketsPassesFragment owner2 = this.fragment;
                                        Intrinsics.checkNotNullParameter(resp2, "$rspValue");
                                        Intrinsics.checkNotNullParameter(owner2, "this$0");
                                        // Ascending by end date; as with tickets, the order has no
                                        // effect because every row is deleted.
                                        Sort ord2 = io.realm.Sort.ASCENDING;
                                        if (resp2.success == false) {
                                                Log.e("\ud83c\udf10", "Code " + resp2.statusCode + " - " + resp2.success);
                                                if (resp2.statusCode == 0) {
                                                        // Every pass-path status branch checks the root view
                                                        // first, so a missing view throws before any
                                                        // snackbar.
                                                        if (owner2.rootView == null) {
                                                                Intrinsics.throwUninitializedPropertyAccessException("nView");
                                                                throw null;
                                                        }
                                                        owner2.showSnackbar("Tiempo de espera agotado para esta solicitud, Int\u00e9ntelo Nuevamente");
                                                        Log.e("\ud83c\udf10", resp2.statusCode + " - Timeout de conexion con servidor");
                                                } else if (400 <= resp2.statusCode && resp2.statusCode < 500) {
                                                        if (owner2.rootView == null) {
                                                                Intrinsics.throwUninitializedPropertyAccessException("nView");
                                                                throw null;
                                                        }
                                                        // Codes from 400 to 499 show a no-connection message
                                                        // to the user.
                                                        owner2.showSnackbar("$\ud83d\udd0c No hay conexi\u00f3n con el servidor");
                                                        Log.e("\ud83c\udf10", resp2.statusCode + " - error de conexion del dispositivo");
                                                } else if (500 <= resp2.statusCode && resp2.statusCode < 600) {
                                                        if (owner2.rootView == null) {
                                                                Intrinsics.throwUninitializedPropertyAccessException("nView");
                                                                throw null;
                                                        }
                                                        // Codes from 500 to 599 show a server-unavailable
                                                        // message.
                                                        owner2.showSnackbar("\u26a0 El servidor no se encuentra disponible, int\u00e9ntelo m\u00e1s tarde");
                                                        Log.e("\ud83c\udf10", resp2.statusCode + " - error de conexion del Dispositivo");
                                                } else {
                                                        // Any other nonzero code, for example 302, shows the
                                                        // unknown-error message and logs a warning.
                                                        if (owner2.rootView == null) {
                                                                Intrinsics.throwUninitializedPropertyAccessException("nView");
                                                                throw null;
                                                        }
                                                        owner2.showSnackbar("\u26a0 Error desconocido al obtener la informaci\u00f3n desde el servidor");
                                                        Log.w("\u26a0", "Error desconocido al obtener la informaci\u00f3n desde el servidor");
                                                }
                                        } else {
                                                try {
                                                        // Here a missing realm's
                                                        // UninitializedPropertyAccessException is not caught
                                                        // below; loadPasses still runs in the finally, and
                                                        // the exception is then rethrown.
                                                        io.realm.Realm currentRealm = owner2.realm;
                                                        if (currentRealm != null) {
                                                                currentRealm.checkIfValid();
                                                        } else {
                                                                Intrinsics.throwUninitializedPropertyAccessException("mRealm");
                                                                throw null;
                                                        }
                                                        // Every stored PassList row is selected, so all of
                                                        // them are deleted.
                                                        RealmQuery query = new RealmQuery<>(currentRealm, PassList.class);
                                                        query.sort("fechaFin", ord2);
                                                        io.realm.OrderedRealmCollectionImpl results = query.findAll();

                                                        io.realm.BaseRealm transactionRealm = owner2.realm;
                                                        if (transactionRealm != null) {
                                                                transactionRealm.beginTransaction();
                                                        } else {
                                                                Intrinsics.throwUninitializedPropertyAccessException("mRealm");
                                                                throw null;
                                                        }
                                                        try{
                                                                // As on the ticket path, this runs before the body
                                                                // is parsed. A failure cancels the transaction when
                                                                // isInTransaction() is true and is then rethrown.
                                                                results.deleteAllFromRealm();
                                                                transactionRealm.commitTransaction();
                                                        }catch(Throwable error){
                                                                // Same cleanup as on the ticket path: cancel only
                                                                // while a transaction is open, then rethrow.
                                                                if(transactionRealm.isInTransaction()){
                                                                        transactionRealm.checkIfValid();
                                                                        transactionRealm.sharedRealm.cancelTransaction();
                                                                } else RealmLog.warn("Could not cancel transaction, not currently in a transaction.");
                                                                throw error;
                                                        }
                                                        // Same parsing rules as for tickets: invalid JSON or
                                                        // a missing "status" key throws JSONException after
                                                        // the deletion.
                                                        JSONObject jsonObject2 = new JSONObject(resp2.body);
                                                        if (jsonObject2.getBoolean("status")) {
                                                                // A missing "ventas" key, or a value that is not an
                                                                // array, throws JSONException.
                                                                JSONArray items = jsonObject2.getJSONArray("ventas");
                                                                jsonObject2.isNull("ventas");
                                                                // Logged once per successful body, even when
                                                                // "ventas" is empty.
                                                                Log.w("\ud83d\udea7", "PASES DETECTADOS:");

                                                                int count = items.length();
                                                                for(int i = 0; i < count; i++){
                                                                        // One instance per item, closed in the inner
                                                                        // finally.
                                                                        io.realm.Realm realm = io.realm.Realm.getDefaultInstance();
                                                                        JSONObject content = new JSONObject(items.get(i).toString());
                                                                        // Every field is filled before the inner try, so a
                                                                        // parse failure stops the loop before this item's
                                                                        // transaction begins.
                                                                        PassList pass = new PassList();
                                                                        // pass.identificador is the position in "ventas" starting at 0,
                                                                        // the same scheme as the ticket ids.
                                                                        pass.identificador = i;
                                                                        // Integer.parseInt throws NumberFormatException for
                                                                        // text such as "12.5" or "3000000000", which exceeds
                                                                        // the int range; the catch below logs it like a
                                                                        // JSON error.
                                                                        pass.numeroOrden = Integer.parseInt(content.getString("numeroOrden"));
                                                                        pass.folioAcepta = content.getString("folioAcepta");
                                                                        pass.fecha = content.getString("fecha");
                                                                        // numeroOrden, estatus, importe and sexo are parsed
                                                                        // as ints, so each must be whole-number text within
                                                                        // int range; importe "1500" stores 1500, while
                                                                        // "1,500" throws NumberFormatException.
                                                                        pass.estatus = Integer.parseInt(content.getString("estatus"));
                                                                        pass.importe = Integer.parseInt(content.getString("importe"));
                                                                        pass.rut = content.getString("rut");
                                                                        pass.nombre = content.getString("nombre");
                                                                        pass.apellidos = content.getString("apellidos");
                                                                        pass.domicilio = content.getString("domicilio");
                                                                        pass.telefono = content.getString("telefono");
                                                                        pass.foto = content.getString("foto");
                                                                        pass.fechaNacimiento = content.getString("fechaNacimiento");
                                                                        pass.sexo = Integer.parseInt(content.getString("sexo"));
                                                                        pass.fechaFin = content.getString("fechaFin");
                                                                        pass.codigoPase = content.getString("codigoPase");
                                                                        pass.canal = content.getString("canal");
                                                                        try {
                                                                                realm.beginTransaction();
                                                                                // Writes the filled pass; as with tickets, only a
                                                                                // RealmMigrationNeededException is absorbed per
                                                                                // item.
                                                                                realm.copyToRealmOrUpdate(pass);
                                                                                realm.commitTransaction();
                                                                        } catch (RealmMigrationNeededException rmnEx) {
                                                                                // The loop goes on with the next item after this
                                                                                // log.
                                                                                Log.e("\u2757", "Error detected: " + rmnEx);
                                                                        } finally {
                                                                                realm.close();
                                                                                // Reloads after each stored pass, so n items give n
                                                                                // calls here plus one in the outer finally.
                                                                                owner2.loadPasses();
                                                                        }
                                                                }
                                                        } else {
                                                                // Nothing is written, and the earlier deletion has
                                                                // left the pass table empty.
                                                                Log.w("\ud83d\udea7", "USUARIO SIN PASES");
                                                        }
                                                } catch (JSONException | NumberFormatException hex) {
                                                        // Only JSON and number-format errors are absorbed
                                                        // here. Realm errors still propagate.
                                                        Log.e("\ud83c\udf10", "JSON Error: " + hex);
                                                } finally {
                                                        // Runs after success, after a logged parse error,
                                                        // and before an exception that propagates.
                                                        owner2.loadPasses();
                                                }
                                        }
                                        // The failed-status branch also ends here, with no reload.
                                        return;
                        }
                } catch (Throwable error) {
                        // sneakyThrow always throws, so this throw never completes, and the caller
                        // sees the original exception, not a wrapper.
                        throw sneakyThrow(error);
                }
        }
        /**
         * No argument checks here; nulls are detected when onResult runs.
         */
        public SyncResponseHandler(ApiResponse response, TicketsPassesFragment fragment, int index) {
                this.index = index;
                this.response = response;
                this.fragment = fragment;
        }

        // Rethrows checked exceptions (such as JSONException) without declaring them
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                // The cast to T is erased at runtime, so the same object is thrown unwrapped even
                // when it is a checked exception.
                throw (T) thrown;
        }
}
