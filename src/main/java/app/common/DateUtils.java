/*
 * Converts between text and epoch milliseconds, building a new SimpleDateFormat on each call.
 */
package app.common;

import android.annotation.SuppressLint;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class DateUtils {

    @SuppressLint("SimpleDateFormat")
    public static final long parseTime(String time, String pattern) {
        // Null or empty text gives 0, while a failed parse or a bad pattern gives -1.
        if (time == null || time.length() == 0) return 0L;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        ParsePosition parsePosition = new ParsePosition(0);
        try {
            // This overload returns null instead of throwing, and it ignores any text after the
            // matched prefix.
            Date date = simpleDateFormat.parse(time, parsePosition);
            Long parsed = date != null ? Long.valueOf(date.getTime()) : null;
            return parsed != null ? parsed : -1L;
        } catch (IllegalArgumentException illegalArgumentException) {
            return -1L;
        }
    }

    public static String formatTime(long render_time, String pattern, int mask) {
        // Bit 2 of mask overrides the given pattern.
        if ((mask & 2) != 0){
            pattern = "yyyy-MM-dd HH:mm:ss";
        }
        Date date = new Date(render_time);
        return new SimpleDateFormat(pattern).format(date);
    }
}
