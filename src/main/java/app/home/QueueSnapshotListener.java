/*
 * Firestore snapshot listener that, depending on kind, copies park settings into a map fragment,
 * shows one game's queue time in a map-fragment dialog, or writes a rounded wait time into the
 * local Realm GameModel for a times fragment. Every snapshot arrives through onEvent, which picks
 * a branch by the kind fixed at construction and casts owner to the matching fragment type. Kind 0
 * fills openingHour, which kinds 1 and 2 pass to calculateQueueTime, so until a settings snapshot
 * has arrived the dialog uses whatever openingHour the fragment already holds. Kind 3 opens the
 * default Realm, finds the GameModel whose gameId matches the snapshot, and saves its wait time in
 * one write transaction that is always closed afterwards.
 */
package app.home;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.model.GameModel;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestoreException;

import kotlin.UninitializedPropertyAccessException;

import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.RealmSchema;
import io.realm.Sort;
import io.realm.exceptions.RealmPrimaryKeyConstraintException;
import io.realm.internal.CheckedRow;
import io.realm.internal.Table;
import io.realm.internal.TableQuery;
import io.realm.internal.UncheckedRow;
import io.realm.internal.core.DescriptorOrdering;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import kotlin.jvm.internal.Intrinsics;

public final class QueueSnapshotListener implements EventListener<Object> {
    // 0: park settings, 1 and 2: queue time dialog, 3: queue time stored in Realm
    public final int kind;
    /**
     * The fragment whose fields and views a branch reads and writes; it is cast to MapFragment for
     * kinds 0 to 2 and to TimesFragment for every other kind.
     */
    public final Object owner;

    /**
     * Firestore calls this with either a snapshot or an error; each branch tests the error first
     * and only logs it, and results go into owner fields or views since nothing is returned.
     */
    @Override
    public final void onEvent(Object result, FirebaseFirestoreException error) {
        // Kinds 1 and 2 run the same code against the same dialog views; any kind other than 0, 1
        // or 2 falls to default and needs a TimesFragment owner.
        switch (this.kind) {
            case 0: {
                MapFragment fragment = (MapFragment) this.owner;
                DocumentSnapshot doc = (DocumentSnapshot) result;
                // Throws a NullPointerException at once when owner is null, before any field is
                // touched.
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // On error the fragment keeps its previous settings.
                if (error != null) {
                    Log.e("ERR", error.toString());
                } else if (doc != null) {
                    // A missing field leaves the matching fragment value unchanged, so a partial
                    // document only updates the fields it holds.
                    Object waitTimesInTesting = doc.get("waitTimesInTesting");
                    Object waitTimesEnabled = doc.get("waitTimesEnabled");
                    Object parkOpenHour = doc.get("parkOpenHour");
                    Object parkCloseHour = doc.get("parkCloseHour");
                    if (waitTimesInTesting != null) {
                        // The cast needs a stored boolean; any other stored type throws
                        // ClassCastException.
                        fragment.firestoreWaitTimesEnabled = (Boolean) waitTimesInTesting;
                    }
                    if (waitTimesEnabled != null) {
                        fragment.queueTimeEnabled = (Boolean) waitTimesEnabled;
                    }
                    if (parkOpenHour != null) {
                        // The hour is parsed from the value's text, so a stored integer 9 gives 9,
                        // while a fractional number such as 9.5 has text that makes parseInt throw
                        // NumberFormatException.
                        fragment.openingHour = Integer.parseInt(parkOpenHour.toString());
                    }
                    if (parkCloseHour != null) {
                        fragment.closingHour = Integer.parseInt(parkCloseHour.toString());
                    }
                }
                return;
            }
            case 1: {
                MapFragment fragment = (MapFragment) this.owner;
                DocumentSnapshot value = (DocumentSnapshot) result;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Placeholder shown when there is an error or the count is 999; it is written at
                // the end of the case unless an earlier branch returned.
                String queueText = "-- Min";
                if (error == null) {
                    // A null snapshot is handled the same as a document lacking gameId or
                    // queueTime.
                    Object gameId = value == null ? null : value.get("gameId");
                    Object queueTime = value == null ? null : value.get("queueTime");
                    // Without both fields the icon is shown, the detail layout hidden, and the
                    // method returns before the text is touched.
                    if (gameId == null || queueTime == null) {
                        ImageView imageView = fragment.dialogQueueTimeIcon;
                        if (imageView == null) {
                            // When the dialog view has not been assigned yet, Intrinsics throws
                            // UninitializedPropertyAccessException naming the field, so the dialog
                            // must be built before snapshots arrive.
                            Intrinsics.throwUninitializedPropertyAccessException("dialogQueueTimeIcon");
                            throw null;
                        }
                        imageView.setVisibility(View.VISIBLE);
                        LinearLayout linearLayout = fragment.dialogQueueTimeDetailLayout;
                        if (linearLayout != null) {
                            linearLayout.setVisibility(View.GONE);
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("dialogQueueTimeDetailLayout");
                            throw null;
                        }
                    } else if (!(Integer.parseInt(String.valueOf(value.get("demandStatus"))) == 1) || !(Integer.parseInt(String.valueOf(value.get("productionStatus"))) == 1)) {
                        ImageView imageView = fragment.dialogQueueTimeIcon;
                        if (imageView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("dialogQueueTimeIcon");
                            throw null;
                        }
                        imageView.setVisibility(View.VISIBLE);
                        LinearLayout linearLayout = fragment.dialogQueueTimeDetailLayout;
                        if (linearLayout != null) {
                            linearLayout.setVisibility(View.GONE);
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("dialogQueueTimeDetailLayout");
                            throw null;
                        }
                    } else {
                        // The raw queueTime is parsed from its text and converted by the data
                        // helper together with the opening hour stored by the kind 0 listener.
                        int queueMinutes = fragment.dataHelper.calculateQueueTime(Integer.parseInt(queueTime.toString()), fragment.openingHour);
                        // On 999 the detail layout is shown but keeps the placeholder text instead
                        // of a minute count.
                        if (queueMinutes == 999) {
                            ImageView imageView = fragment.dialogQueueTimeIcon;
                            if (imageView == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("dialogQueueTimeIcon");
                                throw null;
                            }
                            imageView.setVisibility(View.GONE);
                            LinearLayout linearLayout = fragment.dialogQueueTimeDetailLayout;
                            if (linearLayout == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("dialogQueueTimeDetailLayout");
                                throw null;
                            }
                            linearLayout.setVisibility(View.VISIBLE);
                            TextView textView = fragment.dialogQueueTimeText;
                            if (textView != null) {
                                textView.setText(queueText);
                                return;
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("dialogQueueTimeText");
                                throw null;
                            }
                        } else {
                            // Builds text such as 25 Min from a count of 25; the text is written
                            // after the if chain, at the end of the case.
                            StringBuilder stringBuilder = new StringBuilder();
                            stringBuilder.append(queueMinutes);
                            stringBuilder.append(" Min");
                            queueText = stringBuilder.toString();
                            ImageView imageView = fragment.dialogQueueTimeIcon;
                            if (imageView == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("dialogQueueTimeIcon");
                                throw null;
                            }
                            imageView.setVisibility(View.GONE);
                            LinearLayout linearLayout = fragment.dialogQueueTimeDetailLayout;
                            if (linearLayout != null) {
                                linearLayout.setVisibility(View.VISIBLE);
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("dialogQueueTimeDetailLayout");
                                throw null;
                            }
                        }
                    }
                } else {
                    // An error skips all visibility changes and only resets the text to the
                    // placeholder below.
                    Log.e("ERROR", "BeltarioMapFragment.kt -> instanceListener() ERR: " + error);
                }
                // Reached after a normal count or after an error; writes queueText to the dialog.
                TextView textView = fragment.dialogQueueTimeText;
                if (textView != null) {
                    textView.setText(queueText);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("dialogQueueTimeText");
                    throw null;
                }
            }
            case 2: {
                // Same steps as kind 1, so a change to one case belongs in the other as well.
                MapFragment fragment = (MapFragment) this.owner;
                DocumentSnapshot value = (DocumentSnapshot) result;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                String queueText = "-- Min";
                if (error == null) {
                    Object gameId = value == null ? null : value.get("gameId");
                    Object queueTime = value == null ? null : value.get("queueTime");
                    if (gameId == null || queueTime == null) {
                        ImageView imageView = fragment.dialogQueueTimeIcon;
                        if (imageView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("dialogQueueTimeIcon");
                            throw null;
                        }
                        imageView.setVisibility(View.VISIBLE);
                        LinearLayout linearLayout = fragment.dialogQueueTimeDetailLayout;
                        if (linearLayout != null) {
                            linearLayout.setVisibility(View.GONE);
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("dialogQueueTimeDetailLayout");
                            throw null;
                        }
                    } else if (!(Integer.parseInt(String.valueOf(value.get("demandStatus"))) == 1) || !(Integer.parseInt(String.valueOf(value.get("productionStatus"))) == 1)) {
                        ImageView imageView = fragment.dialogQueueTimeIcon;
                        if (imageView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("dialogQueueTimeIcon");
                            throw null;
                        }
                        imageView.setVisibility(View.VISIBLE);
                        LinearLayout linearLayout = fragment.dialogQueueTimeDetailLayout;
                        if (linearLayout != null) {
                            linearLayout.setVisibility(View.GONE);
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("dialogQueueTimeDetailLayout");
                            throw null;
                        }
                    } else {
                        // Uses the same helper and opening hour as kind 1.
                        int queueMinutes = fragment.dataHelper.calculateQueueTime(Integer.parseInt(queueTime.toString()), fragment.openingHour);
                        if (queueMinutes == 999) {
                            ImageView imageView = fragment.dialogQueueTimeIcon;
                            if (imageView == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("dialogQueueTimeIcon");
                                throw null;
                            }
                            imageView.setVisibility(View.GONE);
                            LinearLayout linearLayout = fragment.dialogQueueTimeDetailLayout;
                            if (linearLayout == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("dialogQueueTimeDetailLayout");
                                throw null;
                            }
                            linearLayout.setVisibility(View.VISIBLE);
                            TextView textView = fragment.dialogQueueTimeText;
                            if (textView != null) {
                                textView.setText(queueText);
                                return;
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("dialogQueueTimeText");
                                throw null;
                            }
                        } else {
                            StringBuilder stringBuilder = new StringBuilder();
                            stringBuilder.append(queueMinutes);
                            stringBuilder.append(" Min");
                            queueText = stringBuilder.toString();
                            ImageView imageView = fragment.dialogQueueTimeIcon;
                            if (imageView == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("dialogQueueTimeIcon");
                                throw null;
                            }
                            imageView.setVisibility(View.GONE);
                            LinearLayout linearLayout = fragment.dialogQueueTimeDetailLayout;
                            if (linearLayout != null) {
                                linearLayout.setVisibility(View.VISIBLE);
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("dialogQueueTimeDetailLayout");
                                throw null;
                            }
                        }
                    }
                } else {
                    Log.e("ERROR", "BeltarioMapFragment.kt -> instanceListener() ERR: " + error);
                }
                TextView textView = fragment.dialogQueueTimeText;
                if (textView != null) {
                    textView.setText(queueText);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("dialogQueueTimeText");
                    throw null;
                }
            }
            default: {
                // Kind 3 and any unknown kind end up here.
                TimesFragment fragment = (TimesFragment) this.owner;
                DocumentSnapshot doc = (DocumentSnapshot) result;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // On error nothing is written to Realm and no realm is opened.
                if (error != null) {
                    Log.e("ERR", error.toString());
                } else if (doc != null) {
                    Object gameId = doc.get("gameId");
                    Object queueTime = doc.get("queueTime");
                    // Missing fields are logged with their values and the snapshot is dropped
                    // before Realm is opened.
                    if (gameId == null || queueTime == null) {
                        Log.e("ERROR", "TimeFragment.kt -> instanceListener() Err: Games or Times is Null - CODES: " + gameId + " - " + queueTime);
                        return;
                    }
                    // Parsed before Realm is opened, so a missing status throws
                    // NumberFormatException with no realm or transaction left to close.
                    boolean demandOpen = Integer.parseInt(String.valueOf(doc.get("demandStatus"))) == 1;
                    boolean productionOpen = Integer.parseInt(String.valueOf(doc.get("productionStatus"))) == 1;
                    // The finally below cancels a write transaction left open by an exception from
                    // the parse, lookup or save, and closes the realm on every exit.
                    io.realm.Realm realm = io.realm.Realm.getDefaultInstance();
                    try {
                    // checkIfValid throws if the realm is closed or used from another thread than
                    // the one that opened it.
                    realm.checkIfValid();
                    // Base query: GameModel rows with lpType 1 and LVPS 1, one row per distinct
                    // name, newest time first.
                    RealmQuery query = new RealmQuery<>(realm, GameModel.class);
                    query.equalTo("lpType", 1);
                    query.realm.checkIfValid();
                    query.equalTo("LVPS", 1);
                    query.realm.checkIfValid();
                    query.distinct("name");
                    query.sort("time", Sort.DESCENDING);
                    RealmResults results = query.findAll();
                    results.realm.checkIfValid();
                    // Results built from a class name instead of a model class have a null clazz,
                    // so the narrowed query is built from className then.
                    Class gameClass = results.clazz;
                    RealmQuery gameQuery;
                    if (gameClass == null) {
                        gameQuery = new RealmQuery<>(results, results.className);
                    } else {
                        gameQuery = new RealmQuery<>(results, gameClass);
                    }
                    // Narrows the results to the game whose gameId equals the snapshot's; the id
                    // is parsed from its text, so 42 works and non-integer text throws
                    // NumberFormatException.
                    gameQuery.equalTo("gameId", Integer.parseInt(gameId.toString()));
                    gameQuery.realm.checkIfValid();
                    // first matching object, or null when there is none
                    io.realm.RealmModel found;
                    // A query over primitive values yields no model object, so found stays null
                    // for it.
                    if (!gameQuery.forValues) {
                        long rowKey;
                        // With an ordering descriptor set, the first row comes from running the
                        // whole query; otherwise the native find starts at row 0 and returns the
                        // first match's key directly.
                        if (!DescriptorOrdering.nativeIsEmpty(gameQuery.ordering.nativePtr)) {
                            io.realm.OrderedRealmCollectionImpl sortedResults = gameQuery.findAll();
                            UncheckedRow firstRow = sortedResults.osResults.firstUncheckedRow();
                            io.realm.internal.RealmObjectProxy proxy = (io.realm.internal.RealmObjectProxy) (firstRow != null
                                    ? sortedResults.realm.get(sortedResults.clazz, sortedResults.className, firstRow) : null);
                            if (proxy != null) {
                                rowKey = proxy.realmGet$proxyState().row.getObjectKey();
                            } else {
                                // Any key below 0 fails the test below, so found becomes null.
                                rowKey = -1L;
                            }
                        } else {
                            TableQuery tableQuery = gameQuery.query;
                            tableQuery.validateQuery();
                            rowKey = tableQuery.nativeFind(tableQuery.nativePtr, 0L);
                        }
                        if (rowKey >= 0L) {
                            io.realm.BaseRealm baseRealm = gameQuery.realm;
                            Class modelClass = gameQuery.clazz;
                            String className = gameQuery.className;
                            io.realm.internal.Row row = io.realm.internal.InvalidRow.INSTANCE;
                            // A non-null className means a dynamic query, whose row becomes a
                            // DynamicRealmObject over a CheckedRow; otherwise the schema mediator
                            // builds a typed proxy from an unchecked row and the class's column
                            // info.
                            boolean dynamic = className != null;
                            Table table;
                            if (dynamic) {
                                table = baseRealm.getSchema().getTable(className);
                            } else {
                                table = baseRealm.getSchema().getTable(modelClass);
                            }
                            if (dynamic) {
                                if (rowKey != -1L) {
                                    io.realm.internal.NativeContext context = table.context;
                                    long rowPointer = table.nativeGetRowPtr(table.nativePtr, rowKey);
                                    row = new CheckedRow(context, table, rowPointer);
                                }
                                found = new io.realm.DynamicRealmObject(baseRealm, row);
                            } else {
                                io.realm.internal.RealmProxyMediator mediator = baseRealm.configuration.schemaMediator;
                                io.realm.internal.Row typedRow = rowKey != -1L ? table.getUncheckedRow(rowKey) : row;
                                RealmSchema schema = baseRealm.getSchema();
                                schema.checkIndices();
                                found = mediator.newInstance(modelClass, baseRealm, typedRow, schema.columnIndices.getColumnInfo(modelClass), false, Collections.emptyList());
                            }
                        } else {
                            found = null;
                        }
                    } else {
                        found = null;
                    }
                    // When no row matched, gameModel is null and the snapshot is skipped.
                    GameModel gameModel = (GameModel) found;
                    // No matching game means nothing is written; the finally block still closes
                    // the realm.
                    if (gameModel == null) {
                        return;
                    }
                    // The transaction opens only after a game is found, so every write below
                    // happens inside it and the early return above has nothing to roll back.
                    realm.beginTransaction();
                    int timeInMinutes;
                    if (demandOpen && productionOpen) {
                        int queueMinutes = Integer.parseInt(queueTime.toString());
                        Intrinsics.checkNotNull(gameModel);
                        // Queue times above 60 are capped at 60.
                        timeInMinutes = 60;
                        if (queueMinutes <= 60) {
                            try {
                                // Counts under 5 become 5; others round down to a multiple of 5
                                // because queueMinutes / 5 is integer division before Math.round,
                                // so 23 gives 4 * 5 = 20, 60 gives 60 and 3 gives 5.
                                timeInMinutes = queueMinutes < 5 ? 5 : Math.round(queueMinutes / 5) * 5;
                            } catch (UninitializedPropertyAccessException err) {
                                Log.e("ERROR", "TimeFragment.kt -> calculateQueueTime() Err: " + err);
                                timeInMinutes = 100;
                            }
                        }
                    } else {
                        Intrinsics.checkNotNull(gameModel);
                        // A demand or production status other than 1 stores 999 instead of a time.
                        timeInMinutes = 999;
                    }
                    // gameModel belongs to this realm, so its setter only works inside the open
                    // write transaction.
                    gameModel.setWaitTime(timeInMinutes);
                    // copyOrUpdate needs GameModel to declare a primary key; checkHasPrimaryKey
                    // throws otherwise.
                    realm.checkHasPrimaryKey(gameModel.getClass());
                    HashMap<io.realm.RealmModel, io.realm.internal.RealmObjectProxy> cache = new HashMap<>();
                    LinkedHashSet<io.realm.ImportFlag> flags = new LinkedHashSet<>();
                    realm.checkIfValid();
                    // The message ties this check to a write transaction. When realm.isInTransaction() is false
                    // nothing is saved and the exception leaves this method.
                    if (!realm.isInTransaction()) {
                        throw new IllegalStateException("`copyOrUpdate` can only be called inside a write transaction.");
                    } else {
                        boolean update = true;
                        try {
                            // With update set to true, a row with the same primary key is
                            // overwritten instead of causing a clash; the cache and flags start
                            // empty for this single object.
                            realm.configuration.schemaMediator.copyOrUpdate(realm, gameModel, update, cache, flags);
                        } catch (IllegalStateException e) {
                            // A create clash reported by the mediator is rethrown as
                            // RealmPrimaryKeyConstraintException; any other IllegalStateException
                            // passes through unchanged.
                            if (e.getMessage().startsWith("Attempting to create an object of type")) {
                                throw new RealmPrimaryKeyConstraintException(e.getMessage());
                            } else {
                                throw e;
                            }
                        }
                    }
                    // After commit the finally block finds no open transaction and only closes the
                    // realm.
                    realm.commitTransaction();
                    } finally {
                        if (realm.isInTransaction()) {
                            realm.cancelTransaction();
                        }
                        realm.close();
                    }
                }
                return;
            }
        }
    }

    /**
     * Used for kinds 0 to 2; any other kind sends snapshots to the default branch, whose cast to
     * TimesFragment fails for a MapFragment.
     */
    public QueueSnapshotListener(MapFragment mapFragment, int kind) {
        this.kind = kind;
        this.owner = mapFragment;
    }

    /**
     * Fixes kind at 3 so every snapshot goes to the Realm branch.
     */
    public QueueSnapshotListener(TimesFragment timesFragment) {
        this.kind = 3;
        this.owner = timesFragment;
    }
}
