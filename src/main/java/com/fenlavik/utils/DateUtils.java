/*
 * Converts date-time text between a UTC server form, a device-time form and a display form. Every
 * conversion runs the text through parseDate and then formats the resulting Date with the wanted
 * pattern and zone. As a result, any text parseDate accepts can be turned into any output form,
 * and null or unreadable input gives null rather than an exception. The many methods with
 * identical bodies are aliases that route to a handful of real conversions.
 */
package com.fenlavik.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The older version's date helpers. Three text forms are used:
 * the server's UTC form ("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", as today's DateOperations reads and
 * sends it), the screens' local form ("yyyy-MM-dd'T'HH:mm:ss", device time, kept between screens
 * and turned into the server form before a request) and the display form ("dd MMM yyyy, hh:mm a").
 * Parsing accepts any of them; null or unreadable text gives null.
 */
public class DateUtils {

    private static final String SERVER_PATTERN = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
    private static final String LOCAL_PATTERN = "yyyy-MM-dd'T'HH:mm:ss";
    private static final String DISPLAY_PATTERN = "dd MMM yyyy, hh:mm a";
    private static final String LOG_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /** Patterns read in UTC, then patterns read in device time. */
    private static final String[] UTC_PATTERNS = {SERVER_PATTERN, "yyyy-MM-dd'T'HH:mm:ss'Z'"};
    /**
     * The order of both arrays matters because SimpleDateFormat.parse(String) may stop before the
     * end of the text and ignore the rest. LOCAL_PATTERN would accept server text by dropping the
     * milliseconds and the Z and reading it in device time, so the UTC patterns are tried first.
     * The minute-only patterns come after the ones with seconds so that seconds are not silently
     * dropped.
     */
    private static final String[] LOCAL_PATTERNS = {LOCAL_PATTERN, "yyyy-MM-dd'T'HH:mm", LOG_PATTERN,
            "yyyy-MM-dd HH:mm", DISPLAY_PATTERN, "dd MMM yyyy hh:mm a", "dd/MM/yyyy HH:mm"};

    // Parsing

    public static Date parseDate(String text) {
        // Blank text is treated like null; the trimmed value is what every pattern sees, so
        // surrounding spaces never block a match.
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        String value = text.trim();
        // The first match wins: text ending in Z is read in UTC, so its instant is kept whatever
        // the device zone, while forms without a Z fall through to device time.
        for (String pattern : UTC_PATTERNS) {
            Date date = parse(value, pattern, true);
            if (date != null) {
                return date;
            }
        }
        for (String pattern : LOCAL_PATTERNS) {
            Date date = parse(value, pattern, false);
            if (date != null) {
                return date;
            }
        }
        return null;
    }

    public static Date parseBookingDate(String text) {
        return parseDate(text);
    }

    public static Date parseApi(String text) {
        return parseDate(text);
    }

    // Server form

    public static String toApiFormat(String text) {
        // Parses the text in whatever form it has and writes it out in UTC. On a device at
        // UTC+5:30, a local 14:30:00 comes out as 09:00:00.000Z, and the date part moves back a
        // day when the shift crosses midnight.
        return format(parseDate(text), SERVER_PATTERN, true);
    }

    public static String formatApi(String text) {
        return toApiFormat(text);
    }

    public static String formatForApi(String text) {
        return toApiFormat(text);
    }

    public static String formatForRequest(String text) {
        return toApiFormat(text);
    }

    public static String formatIso(String text) {
        return toApiFormat(text);
    }

    public static String formatApiDate(Date date) {
        return format(date, SERVER_PATTERN, true);
    }

    public static String formatApiDate(String text) {
        return toApiFormat(text);
    }

    public static String formatDateForApi(Date date) {
        return format(date, SERVER_PATTERN, true);
    }

    // Local form

    public static String convertDate(String text) {
        // The reverse of toApiFormat: on a UTC+5:30 device, 09:00:00.000Z comes back as 14:30:00,
        // with no milliseconds or zone marker.
        return format(parseDate(text), LOCAL_PATTERN, false);
    }

    public static String convertServerDate(String text) {
        return convertDate(text);
    }

    public static String formatDate(String text) {
        return convertDate(text);
    }

    public static String formatDate(Date date) {
        return format(date, LOCAL_PATTERN, false);
    }

    public static String formatBookingDate(Date date) {
        return format(date, LOCAL_PATTERN, false);
    }

    public static String formatForStorage(Date date) {
        return format(date, LOCAL_PATTERN, false);
    }

    public static String toDateString(Date date) {
        return format(date, LOCAL_PATTERN, false);
    }

    // Display form

    public static String formatDisplayDate(Date date) {
        // The display form keeps only hours and minutes with an AM or PM marker. It is also in the
        // parse list, so display text can be read back, but its seconds are gone.
        return format(date, DISPLAY_PATTERN, false);
    }

    public static String formatDisplayDate(String text) {
        return formatDisplayDate(parseDate(text));
    }

    public static String formatDisplay(String text) {
        return formatDisplayDate(parseDate(text));
    }

    public static String formatServerDateForDisplay(String text) {
        return formatDisplayDate(parseDate(text));
    }

    public static String toDisplayDate(String text) {
        return formatDisplayDate(parseDate(text));
    }

    public static String formatForDisplay(Date date) {
        return formatDisplayDate(date);
    }

    public static String formatForDisplay(String text) {
        return formatDisplayDate(parseDate(text));
    }

    public static String formatDateForDisplay(Date date) {
        return formatDisplayDate(date);
    }

    public static String toDisplayString(Date date) {
        return formatDisplayDate(date);
    }

    // Logs and analytics

    public static String formatLog(String text) {
        return format(parseDate(text), LOG_PATTERN, false);
    }

    /** Milliseconds since the epoch, in device time. */
    public static String formatDateTime(long millis) {
        return format(new Date(millis), LOG_PATTERN, false);
    }

    /** Seconds since the epoch (as the install referrer reports them), in device time. */
    public static String formatTimestamp(long seconds) {
        return format(new Date(seconds * 1000L), LOG_PATTERN, false);
    }

    // Helpers

    private static Date parse(String text, String pattern, boolean utc) {
        // SimpleDateFormat keeps mutable state, so each call builds its own formatter and no
        // formatter is shared between threads. Locale.ENGLISH fixes month names and AM/PM markers
        // whatever the device language.
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ENGLISH);
        // Strict parsing rejects out-of-range fields such as month 13 or hour 25 instead of
        // rolling them over, so the next pattern gets its turn.
        format.setLenient(false);
        // Without an explicit zone the formatter uses the device's default zone, which is how the
        // local patterns are read and written.
        if (utc) {
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
        }
        try {
            return format.parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    private static String format(Date date, String pattern, boolean utc) {
        // A null Date, usually from a failed parse, passes straight through as null output.
        if (date == null) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ENGLISH);
        if (utc) {
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
        }
        return format.format(date);
    }
}
