package app.listeners;

import java.util.Comparator;

import app.model.NotificationItem;

import comparisons.ComparisonHelper;

/**
 * Both arguments are cast to NotificationItem, so any other type throws ClassCastException.
 */
public final class NotifyIdComparator<T> implements Comparator {
   @Override
   public final int compare(Object first, Object second) {
      NotificationItem firstItem = (NotificationItem) first;
      NotificationItem secondItem = (NotificationItem) second;
      // Both sides use the same constant key, so every pair compares as equal.
      return ComparisonHelper.compareValues("notifyId", "notifyId");
   }
}
