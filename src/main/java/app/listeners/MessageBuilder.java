/*
 * Joins prefix, itemId, messageSuffix and id in that order. Capacity only presizes the buffer, so
 * "Item ", 7, " of ", 3 gives "Item 7 of 3".
 */
package app.listeners;

public final class MessageBuilder {
    public static String build(int capacity, String prefix, int itemId, String messageSuffix, int id) {
        StringBuilder stringBuilder = new StringBuilder(capacity);
        return stringBuilder.append(prefix).append(itemId).append(messageSuffix).append(id).toString();
    }
}
