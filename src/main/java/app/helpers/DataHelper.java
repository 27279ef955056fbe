package app.helpers;

import java.util.Calendar;

/**
 * Turns a wait time from the park's wait-times documents into the minutes shown: 5 to 60 in steps
 * of 5, or 999 (unknown) before the park's opening hour.
 */
public final class DataHelper {
    public final int kind;

    public DataHelper(int kind) {
        this.kind = kind;
    }

    public int calculateQueueTime(int minutes, int openingHour) {
        if (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) < openingHour) {
            return 999;
        }
        if (minutes > 60) {
            return 60;
        }
        return minutes < 5 ? 5 : (minutes / 5) * 5;
    }
}
