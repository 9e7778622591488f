package qlocker.common.utils;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class FontUtils {
    /**
     * The date formats the editor offers; a stored index picks one.
     */
    private static final String[] DATE_PATTERNS = {
            "EEEE, MMMM d", "EEE, MMM d", "d MMMM yyyy", "MM/dd/yyyy", "dd/MM/yyyy", "yyyy-MM-dd"};

    /**
     * Each format, shown as today's date.
     */
    public static String[] getDateFormats(Context context) {
        Date now = new Date();
        String[] dates = new String[DATE_PATTERNS.length];
        for (int i = 0; i < dates.length; i++) {
            dates[i] = format(DATE_PATTERNS[i], now, context);
        }
        return dates;
    }

    /**
     * An index past the end of the list gives the first format.
     */
    static String formatDate(int index, Date date, Context context) {
        return format(DATE_PATTERNS[index < DATE_PATTERNS.length ? index : 0], date, context);
    }

    static String format(String pattern, Date date, Context context) {
        return new SimpleDateFormat(pattern, context.getResources().getConfiguration().getLocales().get(0))
                .format(date);
    }
}
