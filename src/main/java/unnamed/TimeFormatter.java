/*
 * Labels a time in milliseconds by comparing it with local midnight of the current day.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * When a job was updated: "今天", "昨天", else the date as "M月d日".
 */
public final class TimeFormatter {
    public static String format(long millis) {
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        // Midnight today in the default time zone. At 15:00, any time since 00:00, including a
        // future one, gives "今天", and the 24 hours before midnight give "昨天".
        long today = day.getTimeInMillis();
        if (millis >= today) {
            return "今天";
        } else if (millis >= today - 24L * 3600 * 1000) {
            return "昨天";
        }
        return new SimpleDateFormat("M月d日", Locale.CHINA).format(new Date(millis));
    }
}
