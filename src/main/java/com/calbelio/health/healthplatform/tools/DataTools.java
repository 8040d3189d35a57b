package com.calbelio.health.healthplatform.tools;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Date helpers.
 */
public class DataTools {

    /** The current time as shown beside a pull-to-refresh ("MM-dd HH:mm"). */
    public static String formatShortTime() {
        return new SimpleDateFormat("MM-dd HH:mm").format(new Date());
    }

    /** Whole years from the birth date to today. */
    public static int getAge(Date birth) {
        Calendar now = Calendar.getInstance();
        Calendar born = Calendar.getInstance();
        born.setTime(birth);
        int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < born.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return age;
    }
}
