/*
 * Rebuilds the activity's hourBlocks list from each Firestore snapshot of hour-block documents and
 * refreshes the screen. Each document's initialHour and finalHour Timestamps are tested against
 * time and the calendar's instant. Kept documents become VirtualQueueHourBlocks with HH:mm strings
 * and a presentation hour five minutes before the start, and only those whose enabled field is
 * true join the list. The progress bar and the list-or-empty-text switch are updated after every
 * event, including error events.
 */
package app.listeners

import android.util.Log
import android.view.View
import app.dialog.ErrorLogger
import com.google.firebase.firestore.EventListener
import com.beltario.funapp.models.VirtualQueueHourBlocks
import com.beltario.funapp.views.activity.VirtualQueueTimesActivity
import com.google.firebase.Timestamp
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.QuerySnapshot
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * time is compared in epoch milliseconds against each block's start and end. calendar gives a
 * second instant that lets an already-started block stay listed.
 */
class HourBlocksListener(val activity: VirtualQueueTimesActivity, val time: Long, val calendar: Calendar) : EventListener<Any?> {
    override fun onEvent(value: Any?, error: FirebaseFirestoreException?) {
        // The cast happens before the error check. A null snapshot without an error leaves
        // hourBlocks untouched but still runs the visibility update below.
        val snapshot = value as QuerySnapshot?
        if (error != null) {
            Log.e("Err", "We catch an error trying to get all games reserved. Sorry: " + error)
        } else if (snapshot != null) {
            val hourBlockList = snapshot.documents
            // The list is cleared on each snapshot so it always reflects the latest query result.
            activity.hourBlocks.clear()
            for (j in 0 until hourBlockList.size) {
                val hourFormat = SimpleDateFormat("HH:mm", Locale("es", "Chile"))
                val documentSnapshot = hourBlockList[j]
                val initialHourDate = documentSnapshot.get("initialHour") as Timestamp
                val finalHourDate = documentSnapshot.get("finalHour") as Timestamp
                val initialDateHour = initialHourDate.toDate()
                val finalDateHour = finalHourDate.toDate()
                val presentationCalendar = Calendar.getInstance()
                presentationCalendar.time = initialHourDate.toDate()
                // The presentation hour is the start minus five minutes; for example, a 10:00
                // start gives 09:55 and a 00:03 start gives 23:58.
                presentationCalendar.add(Calendar.MINUTE, -5)
                val initialHourUId = documentSnapshot.id
                // A block is kept when it starts and ends at or after time, or when it ends after
                // time and starts before the calendar's instant.
                if (initialDateHour.getTime() >= time && finalDateHour.getTime() >= time || time < finalDateHour.getTime() && calendar.getTimeInMillis() > initialDateHour.getTime()) {
                    // Example with time at 10:00 and calendar at 10:30: a 09:45–10:15 block fails
                    // the first test but passes the second (10:15 is after 10:00, and 10:30 is
                    // after 09:45), so it is kept. A 09:00–09:50 block fails both tests and is
                    // dropped.
                    try {
                        val virtualQueueHourBlock = VirtualQueueHourBlocks()
                        virtualQueueHourBlock.setHourUid(initialHourUId)
                        // gameId and operationRange are read as required values, while
                        // authorizedReservations and reservationsConfirmed are set only when
                        // present.
                        val gameId = documentSnapshot.getLong("gameId")!!
                        virtualQueueHourBlock.gameId = gameId.toInt()
                        val initialHour = hourFormat.format(initialDateHour)
                        virtualQueueHourBlock.setInitialHour(initialHour)
                        val finalHour = hourFormat.format(finalDateHour)
                        virtualQueueHourBlock.setFinalHour(finalHour)
                        val operationRange = documentSnapshot.getLong("operationRange")!!
                        virtualQueueHourBlock.operationRange = operationRange.toInt()
                        val presentationHour = hourFormat.format(presentationCalendar.getTime())
                        virtualQueueHourBlock.setPresentationHour(presentationHour)
                        if (documentSnapshot.getLong("authorizedReservations") != null) {
                            val authorizedReservations = documentSnapshot.getLong("authorizedReservations")!!
                            virtualQueueHourBlock.authorizedReservations = authorizedReservations.toInt()
                        }
                        if (documentSnapshot.getLong("reservationsConfirmed") != null) {
                            val reservationsConfirmed = documentSnapshot.getLong("reservationsConfirmed")!!
                            virtualQueueHourBlock.setReservationsConfirmed(reservationsConfirmed.toInt())
                        }
                        // When enabled is missing the block is dropped; when it is present it is
                        // copied onto the block, but only a true value adds the block to
                        // hourBlocks.
                        if (documentSnapshot.get("enabled", Boolean::class.javaObjectType) != null) {
                            val enabled = documentSnapshot.get("enabled", Boolean::class.javaObjectType)!!
                            virtualQueueHourBlock.setEnabled(enabled)
                            if (documentSnapshot.get("enabled", Boolean::class.javaObjectType) == true) {
                                activity.hourBlocks.add(virtualQueueHourBlock)
                            }
                        }
                    } catch (e: UninitializedPropertyAccessException) {
                        // Only UninitializedPropertyAccessException is caught here; the document
                        // is skipped and the loop continues.
                        ErrorLogger.log("NullException: ", e, activity.logTag)
                    }
                }
            }
        }
        // This runs for every event, so an error still stops the spinner and shows the empty-state
        // text when the list is empty.
        activity.progressBar.setVisibility(View.GONE)
        if (activity.hourBlocks.size > 0) {
            activity.recyclerView.setVisibility(View.VISIBLE)
            activity.noReservationText.setVisibility(View.GONE)
            // The adapter must already be set; both branches notify it so the list redraws with
            // the current hourBlocks.
            activity.recyclerView.getAdapter()!!.notifyDataSetChanged()
        } else {
            activity.recyclerView.setVisibility(View.INVISIBLE)
            activity.noReservationText.setVisibility(View.VISIBLE)
            activity.recyclerView.getAdapter()!!.notifyDataSetChanged()
        }
    }
}
