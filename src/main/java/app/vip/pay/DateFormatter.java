package app.vip.pay;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Dates of the VIP pages, from seconds since the epoch.
 */
public class DateFormatter {

    public static String format(long seconds) {
        return new SimpleDateFormat("yyyy.MM.dd").format(new Date(seconds * 1000L));
    }
}
