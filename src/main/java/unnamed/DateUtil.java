package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;

/** Dates of the older screens. */
public class DateUtil {

    public static String formatCurrentTime(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }
}
