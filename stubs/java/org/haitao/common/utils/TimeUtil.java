package org.haitao.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Stand-in for the private org.haitao common utils library: millisecond times to text and back.
 */
public class TimeUtil {

    /** "yyyy-MM-dd HH:mm" */
    public static String getTime(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time));
    }

    /** "HH:mm" */
    public static String getHourAndMin(long time) {
        return new SimpleDateFormat("HH:mm").format(new Date(time));
    }

    /** Parses text with the pattern given; 0 when it does not match. */
    public static long stringToLong(String text, String pattern) {
        try {
            return new SimpleDateFormat(pattern).parse(text).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
