// Stand-in for the EZVIZ open SDK's Utils (not served by any registry).
package com.videogo.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class Utils {
    /** Reads a 19-character time, "yyyy-MM-dd HH:mm:ss"; null if it is not one. */
    public static Calendar convert19Calender(String time) {
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(time));
        } catch (ParseException e) {
            return null;
        }
        return calendar;
    }
}
