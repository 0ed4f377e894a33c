package dateutil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Derives what a birthday in the form yyyy-MM-dd tells: the zodiac sign and the age section (the
 * decade of birth, such as "90s"). An unreadable birthday gives "".
 */
public class BirthdayUtils {

    /** The first day of each sign in month order: Capricorn ends on 19 January. */
    private static final int[] SIGN_START_DAYS = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
    /**
     * There are 13 entries. The second Capricorn covers late December, when month + 1 is 12.
     */
    private static final String[] SIGNS = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
            "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius", "Capricorn"};

    public static String getConstellation(String birthday) {
        Calendar calendar = parse(birthday);
        if (calendar == null) {
            return "";
        }
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // Example: 15 March is month 2, and 15 < 21 gives Pisces. 25 March gives Aries. 25
        // December gives SIGNS[12], Capricorn.
        return day < SIGN_START_DAYS[month] ? SIGNS[month] : SIGNS[month + 1];
    }

    public static String getAgeSection(String birthday) {
        Calendar calendar = parse(birthday);
        if (calendar == null) {
            return "";
        }
        // Only the last two digits count. 1995 gives 95, then 90, so "90s". 2003 gives 0, so
        // "00s". 1905 also gives "00s".
        int decade = calendar.get(Calendar.YEAR) % 100 / 10 * 10;
        return (decade == 0 ? "00" : String.valueOf(decade)) + "s";
    }

    private static Calendar parse(String birthday) {
        if (birthday == null) {
            return null;
        }
        try {
            // A new formatter per call, since SimpleDateFormat is not thread-safe. It is lenient
            // by default, so an out-of-range month or day rolls over into another date instead of
            // failing.
            Date date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(birthday);
            if (date == null) {
                return null;
            }
            // The Calendar uses the default time zone, like the parse, so the year, month and day
            // come back as written.
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            return calendar;
        } catch (ParseException e) {
            return null;
        }
    }
}
