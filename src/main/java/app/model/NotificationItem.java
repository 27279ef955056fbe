package app.model;

/**
 * One notification of the park, as the notifications endpoint lists it ("data" array, read with
 * Gson): its id and the texts its row shows.
 */
public class NotificationItem {
    public int notifyId;
    public String title;
    public String date;
    public String detail;
    public String channel;
}
