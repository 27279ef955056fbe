/*
 * Supplies the Comparator used to sort NotificationItem lists by notifyId.
 */
package app.listeners;

import java.util.Comparator;

import app.model.NotificationItem;

import kotlin.comparisons.ComparisonsKt;

/**
 * Orders notifications newest first (the higher notifyId first).
 */
public final class NotifyIdComparator implements Comparator<NotificationItem> {
   @Override
   public final int compare(NotificationItem first, NotificationItem second) {
      // Passing second before first reverses the natural order. With ids 5 and 9, compare(5, 9)
      // becomes compareValues(9, 5), which is positive, so 9 sorts ahead of 5.
      return ComparisonsKt.compareValues(second.notifyId, first.notifyId);
   }
}
