/*
 * Formats the current time, or a given Date, as text with a new SimpleDateFormat on each call, in
 * the default time zone and locale.
 */
package quabelia.architecture.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {

    /**
     * Separates every field with a dash, so the result has no spaces or colons.
     */
    public static final String getTimeFormatMS(){
        SimpleDateFormat simpleDataFormat =
                new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        return simpleDataFormat.format(new Date(System.currentTimeMillis()));
    }

    public static final String getTimeFormatMD(){
        SimpleDateFormat simpleDataFormat =
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        return simpleDataFormat.format(new Date(System.currentTimeMillis()));
    }

    public static final String getTimeFormatMD(Date date){
        SimpleDateFormat simpleDataFormat =
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        // A null date makes format throw.
        return simpleDataFormat.format(date);
    }
}
