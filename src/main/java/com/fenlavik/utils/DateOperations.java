/*
 * Static helpers that turn Date objects, epoch milliseconds or seconds, and date text into one
 * another. Most text inputs use the "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'" layout, and the zone set on
 * each formatter decides how that text is read and written: UTC, the device default, or the fixed
 * Asia/Calcutta or Asia/Kolkata zone. Results are plain strings, small HTML snippets for display,
 * Date values, or duration text built from the gap between two instants. The class has no fields
 * and each call creates its own formatters, so calls share no state and need no order; a few
 * methods build on others, such as the HTML builders on getDayOfWeek and the duration text on
 * printDifference.
 */
package com.fenlavik.utils;

import android.app.DatePickerDialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.DatePicker;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class DateOperations {

    /**
     * Opens a Holo-themed date picker set to today and logs the picked day as month/two-digit
     * year; the picked value is kept only in a local Calendar and nothing is returned to the
     * caller.
     */
    public static void calenderDateSet(Context context) {
        final Calendar newDateFrom = Calendar.getInstance();
        DatePickerDialog dpd;

        Calendar calendar = Calendar.getInstance();

        int mYear = calendar.get(Calendar.YEAR);
        int mMonth = calendar.get(Calendar.MONTH);
        int mDay = calendar.get(Calendar.DAY_OF_MONTH);
        final SimpleDateFormat df = new SimpleDateFormat(
                "MM/yy",
                Locale.getDefault());

        dpd = new DatePickerDialog(context, android.R.style.Theme_Holo_Dialog,
                new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker dp, int year, int monthOfYear, int dayOfMonth) {


                        // DatePicker reports monthOfYear zero-based, the same convention
                        // Calendar.set uses, so it passes through without adjustment.
                        newDateFrom.set(year, monthOfYear, dayOfMonth);

                        Log.d("calenderDateSet", df.format(newDateFrom.getTime()));



                    }
                }, mYear, mMonth, mDay);


        // Setting the minimum to the current instant disables every day before today in the
        // picker.
        dpd.getDatePicker().setMinDate(System.currentTimeMillis());
        dpd.show();
    }

    /**
     * Writes the date in the device zone using the ISO-like layout; a null date makes format
     * throw, which is caught, so the result is "".
     */
    public static String converDateLocalToStringLocal(Date date) {
        String dateTime = "";
        try {
            SimpleDateFormat formatter;
            // The trailing 'Z' is quoted, so it is plain text and not a zone marker; the zone set
            // on the formatter alone decides the wall time, e.g. 10:00 UTC on a +05:30 device is
            // written as 15:30:00.000Z.
            formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            formatter.setTimeZone(TimeZone.getDefault());
            dateTime = formatter.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateTime;
    }

    public static Date convertBackToDate(String dateNow) {
        // Strips HTML tags, "&nbsp;" entities and non-breaking spaces and collapses runs of
        // whitespace, so markup such as convertDateWitDay output becomes plain "dd MMM hh:mm aa
        // EEE" text; a null input throws here, outside the try.
        dateNow = dateNow.replaceAll("<[^>]*>", "").replace("&nbsp;", " ").replace('\u00A0', ' ').replaceAll("\\s+", " ").trim();
        DateFormat df;
        // The pattern has no year, so the parsed Date does not carry the year of the original
        // date; for parsing, SimpleDateFormat accepts both short and full weekday names.
        df = new SimpleDateFormat("dd MMM hh:mm aa EEE");
        df.setTimeZone(TimeZone.getDefault());

        Date date = null;

        try {
            // On a ParseException the stack trace is printed and date stays null, which is
            // returned.
            date = df.parse(dateNow);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Builds HTML with day, month and 12-hour time in bold, two non-breaking spaces, then the full
     * weekday name from getDayOfWeek in a span.
     */
    public static String convertDateDayWithoutYear(Date date) {

        SimpleDateFormat formatter;
        SimpleDateFormat formatterTime;
        formatter = new SimpleDateFormat("dd MMM");
        formatterTime = new SimpleDateFormat("hh:mm aa");
        formatter.setTimeZone(TimeZone.getDefault());

        String timeString = "<html><body><b>" + formatter.format(date) + " " + formatterTime.format(date) + "</b>&nbsp;&nbsp;<span>" +
                getDayOfWeek(date) + "</span></body></html>";

        return timeString;
    }

    /**
     * Reads the ISO-like text as device-zone wall time and rewrites it as "dd MMM hh:mm a" in the
     * same zone, so no zone shift happens.
     */
    public static String convertDateFromLocaltoShowPattern(String dateNow) {
        DateFormat df;
        df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        df.setTimeZone(TimeZone.getDefault());

        Date date = null;

        try {
            date = df.parse(dateNow);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // If the parse failed, date is still null and this format call throws a
        // NullPointerException out of the method.
        df = new SimpleDateFormat("dd MMM hh:mm a");
        df.setTimeZone(TimeZone.getDefault());
        return df.format(date);
    }

    /**
     * Reads the text as a UTC instant and hands it to convertDatePatternWithLineChange, which
     * shows it in the device zone with the time on a second line.
     */
    public static String convertDateFromUTC(String dateNow) {
        DateFormat df;
        df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        df.setTimeZone(TimeZone.getTimeZone("UTC"));
        String localDateold;
        Date date = null;

        try {
            date = df.parse(dateNow);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        localDateold = convertDatePatternWithLineChange(date);
        return localDateold;
    }

    /**
     * Reads the text as UTC and shows it as "dd MMM hh:mm a" in the fixed Asia/Calcutta zone,
     * independent of the device zone.
     */
    public static String convertDateFromUTCtoShowPattern(String dateNow) {
        DateFormat dfOLD;
        dfOLD = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        dfOLD.setTimeZone(TimeZone.getTimeZone("UTC"));
        String localDateold = dateNow;
        Date dateOLD = null;

        try {
            dateOLD = dfOLD.parse(dateNow);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        dfOLD = new SimpleDateFormat("dd MMM hh:mm a");
        // Asia/Calcutta is UTC+05:30, so a value of 10:00 UTC is shown as 03:30 PM, and one of
        // 20:00 UTC falls on the next day.
        dfOLD.setTimeZone(TimeZone.getTimeZone("Asia/Calcutta"));
        localDateold = dfOLD.format(dateOLD);
        Log.e("date for user = " + dateNow + " to ", localDateold);
        return localDateold;
    }
    /**
     * Same parse as convertDateFromUTCtoShowPattern, but the output uses the device zone, so
     * results differ between devices.
     */
    public static String convertDateFromtoShowPattern(String dateNow) {
        DateFormat dfOLD;
        dfOLD = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        dfOLD.setTimeZone(TimeZone.getTimeZone("UTC"));
        String localDateold = dateNow;
        Date dateOLD = null;

        try {
            dateOLD = dfOLD.parse(dateNow);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        dfOLD = new SimpleDateFormat("dd MMM hh:mm a");
        dfOLD.setTimeZone(TimeZone.getDefault());
        localDateold = dfOLD.format(dateOLD);
        return localDateold;
    }

    /**
     * Gives only the date part as "dd MMM yy" in the Asia/Calcutta zone.
     */
    public static String convertDateLtFromUTCtoShowPattern(String dateNow) {
        // TextUtils.isEmpty is true for null as well as "", so both return "" before any parsing.
        if (TextUtils.isEmpty(dateNow)) {
            return "";
        }
        DateFormat dfOLD;
        dfOLD = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        dfOLD.setTimeZone(TimeZone.getTimeZone("UTC"));
        String localDateold = dateNow;
        Date dateOLD = null;

        try {
            dateOLD = dfOLD.parse(dateNow);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        dfOLD = new SimpleDateFormat("dd MMM yy");
        dfOLD.setTimeZone(TimeZone.getTimeZone("Asia/Calcutta"));
        localDateold = dfOLD.format(dateOLD);
        Log.e("date for user = " + dateNow + " to ", localDateold);
        return localDateold;
    }

    /**
     * Builds HTML with "dd MMM yy" in bold, two non-breaking spaces, then the 12-hour time in a
     * span; both parts use the device zone.
     */
    public static String convertDatePattern(Date date) {

        SimpleDateFormat formatter;
        SimpleDateFormat formatterTime;
        formatter = new SimpleDateFormat("dd MMM yy");
        formatterTime = new SimpleDateFormat("hh:mm aa");
        formatter.setTimeZone(TimeZone.getDefault());

        String timeString = "<html><body><b>" + formatter.format(date) + "</b>&nbsp;&nbsp;<span>" +
                formatterTime.format(date) + "</span></body></html>";
        return timeString;
    }

    /**
     * Like convertDatePattern, but a <br/> puts the time on its own line and the time is not
     * wrapped in a span.
     */
    public static String convertDatePatternWithLineChange(Date date) {

        SimpleDateFormat formatter;
        SimpleDateFormat formatterTime;
        formatter = new SimpleDateFormat("dd MMM yy");
        formatterTime = new SimpleDateFormat("hh:mm aa");
        formatter.setTimeZone(TimeZone.getDefault());

        String timeString = "<html><body><b>" + formatter.format(date) + "</b>&nbsp;<br/>" +
                formatterTime.format(date) + "</body></html>";
        return timeString;
    }

    /**
     * Reads UTC text into a Date, logs its device-zone rendering, then reparses that rendering
     * with the same pattern and zone; any failure, including null input, returns the current time,
     * which callers cannot tell apart from a real value.
     */
    public static Date convertDateToStringServerFormat(String dateInSString) {
        try {
            String endDateNew;
            DateFormat dfOLD;
            dfOLD = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            dfOLD.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date dateOLDEND = dfOLD.parse(dateInSString);


            dfOLD = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            dfOLD.setTimeZone(TimeZone.getDefault());
            endDateNew = dfOLD.format(dateOLDEND);
            Log.v("local end date = ", endDateNew);

            dfOLD.setTimeZone(TimeZone.getDefault());
            return dfOLD.parse(endDateNew);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Calendar.getInstance().getTime();

    }

    /**
     * Builds HTML with bold "dd MMM" and a span holding the 12-hour time plus the short weekday;
     * convertBackToDate can parse this output after stripping the markup. A null date gives "".
     */
    public static String convertDateWitDay(Date date) {
        SimpleDateFormat formatter;
        SimpleDateFormat formatterTime;
        SimpleDateFormat formatterDate;
        String timeString = "";
        formatter = new SimpleDateFormat("dd MMM");
        formatterTime = new SimpleDateFormat("hh:mm aa");
        formatterDate = new SimpleDateFormat("EEE");
        formatter.setTimeZone(TimeZone.getDefault());
        try {
            timeString = "<html><body><b>" + formatter.format(date) + "</b>&nbsp;&nbsp;<span>" +
                    formatterTime.format(date) + " " + formatterDate.format(date) + "</span></body></html>";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return timeString;
    }

    /**
     * Plain text such as "05 Mar, 2021"-style day, month and four-digit year in the device zone; a
     * null date gives "".
     */
    public static String convertDateWithYear(Date date) {

        SimpleDateFormat formatter;
        String timeString = "";
        formatter = new SimpleDateFormat("dd MMM, yyyy");
        formatter.setTimeZone(TimeZone.getDefault());
        try {
            timeString = formatter.format(date);
        } catch (Exception e) {
            e.printStackTrace();

        }
        return timeString;
    }
    /**
     * Full date and 12-hour time with a four-digit year, written in the Asia/Calcutta zone.
     */
    public static String convertDateWithYearFromUTCtoShowPattern(String dateNow) {
        DateFormat dfOLD;
        dfOLD = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        dfOLD.setTimeZone(TimeZone.getTimeZone("UTC"));
        String localDateold = dateNow;
        Date dateOLD = null;

        try {
            dateOLD = dfOLD.parse(dateNow);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        dfOLD = new SimpleDateFormat("dd MMM yyyy hh:mm a");
        dfOLD.setTimeZone(TimeZone.getTimeZone("Asia/Calcutta"));
        localDateold = dfOLD.format(dateOLD);
        Log.e("date for user = " + dateNow + " to ", localDateold);
        return localDateold;
    }

    /**
     * HTML with bold "dd MMM" and the 12-hour time in a span; a null date is caught and gives "".
     */
    public static String convertDateWithoutYear(Date date) {
        SimpleDateFormat formatter;
        SimpleDateFormat formatterTime;
        String timeString = "";
        formatter = new SimpleDateFormat("dd MMM");
        formatterTime = new SimpleDateFormat("hh:mm aa");
        formatter.setTimeZone(TimeZone.getDefault());
        try {
            timeString = "<html><body><b>" + formatter.format(date) + "</b>&nbsp;&nbsp;<span>" +
                    formatterTime.format(date) + "</span></body></html>";
        } catch (Exception e) {
            e.printStackTrace();

        }
        return timeString;
    }

    /**
     * Plain "dd MMM" in the device zone with no time; a null date gives "".
     */
    public static String convertDateWithoutYearTime(Date date) {
        SimpleDateFormat formatter;
        String timeString = "";
        formatter = new SimpleDateFormat("dd MMM");
        formatter.setTimeZone(TimeZone.getDefault());
        try {
            timeString = formatter.format(date);
        } catch (Exception e) {
            e.printStackTrace();

        }
        return timeString;
    }

    /**
     * HTML with only bold "dd MMM"; there is no try, so a null date throws.
     */
    public static String convertDayWithoutYear(Date date) {

        SimpleDateFormat formatter;
        formatter = new SimpleDateFormat("dd MMM");
        formatter.setTimeZone(TimeZone.getDefault());

        return "<html><body><b>" + formatter.format(date) + "</b></body></html>";
    }

    /**
     * Reinterprets ISO-like text written in device-zone wall time as UTC wall time in the same
     * layout.
     */
    public static String convertFinalDateLocalToUTC(String dateNow) {
        Date date = null;
        SimpleDateFormat formatter;
        formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        formatter.setTimeZone(TimeZone.getDefault());
        // A null or unparsable input is returned unchanged.
        if (dateNow != null) {
            try {
                date = formatter.parse(dateNow);

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // Example: on a +05:30 device, text ending T15:30:00.000Z is read as that local time and
        // written back ending T10:00:00.000Z.
        formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        return date == null ? dateNow : formatter.format(date);
    }

    /**
     * HTML with the 12-hour time and a comma in bold, then the full weekday name in a span.
     */
    public static String convertInTimeAndDayPattern(Date date) {

        SimpleDateFormat formatterTime;
        formatterTime = new SimpleDateFormat("hh:mm aa");
        formatterTime.setTimeZone(TimeZone.getDefault());

        String timeString = "<html><body><b>" + formatterTime.format(date) + ",</b>&nbsp;&nbsp;<span>" +
                getDayOfWeek(date) + "</span></body></html>";
        return timeString;
    }

    /**
     * Joins "dd MMM yy" in the device zone, a comma, and the HTML from convertTime, so the result
     * holds plain text followed by an <html> block.
     */
    public static String convertIntoDate(String dateNow) {
        Date dateOLD = null;
        DateFormat dfOLD = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        dfOLD.setTimeZone(TimeZone.getTimeZone("UTC"));
        DateFormat dfNew = new SimpleDateFormat("dd MMM yy");
        dfNew.setTimeZone(TimeZone.getDefault());
        try {
            dateOLD = dfOLD.parse(dateNow);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        try {
            // A failed parse leaves dateOLD null; the format call then throws inside this try, so
            // the method returns "".
            return dfNew.format(dateOLD) + ", " + convertTime(dateOLD).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Rounds the date with roundoffTime, then formats and reparses it to the minute, which drops
     * seconds and milliseconds; a null input throws from roundoffTime before the try, and other
     * failures return null.
     */
    public static Date convertLocalStandardFormatDateToFormatForComparison(Date dateNow) {
        Date dateOLD = null;
        DateFormat dfOLD = null;
        dateOLD = roundoffTime(dateNow);
        try {
            // Both directions use the same pattern, default locale and zone, so month names and
            // AM/PM markers read back as written.
            dfOLD = new SimpleDateFormat("dd MMM yyyy hh:mm a");
            String dateNowNew = dfOLD.format(dateOLD);
            dfOLD = new SimpleDateFormat("dd MMM yyyy hh:mm a");
            dateOLD = dfOLD.parse(dateNowNew);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return dateOLD;
    }

    /**
     * Parses ISO-like text in the device zone and rewrites it to the minute with no seconds,
     * milliseconds or trailing Z, e.g. text ending T15:30:45.123Z becomes text ending T15:30; on
     * failure the input is returned unchanged.
     */
    public static String convertLocalStandardFormatDateToFormatForSendingToServer(String dateNow) {
        Date dateOLD = null;
        String endDateNew;
        DateFormat dfOLD = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        try {
            dateOLD = dfOLD.parse(dateNow);
            dfOLD = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm");
            dfOLD.setTimeZone(TimeZone.getDefault());
            endDateNew = dfOLD.format(dateOLD);
            Log.v("local end date = ", endDateNew);
            return endDateNew;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateNow;
    }

    /**
     * Reads ISO-like text as device-zone wall time; any failure, including null input, returns
     * null.
     */
    public static Date convertLocalStringIntoLocalDate(String dateNow) {
        Date dateOLD = null;
        DateFormat dfOLD;
        try {
            dfOLD = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            dfOLD.setTimeZone(TimeZone.getDefault());
            dateOLD = dfOLD.parse(dateNow);

            return dateOLD;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Writes epoch milliseconds in the ISO-like layout using device-zone wall time; returns "" on
     * failure.
     */
    public static String convertLocalTimeStampIntoLocalDate(long timestamp) {
        String endDateNew;
        DateFormat dfOLD;
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(timestamp);
            dfOLD = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            dfOLD.setTimeZone(TimeZone.getDefault());
            endDateNew = dfOLD.format(calendar.getTime());
            return endDateNew;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Same parse as convertLocalStringIntoLocalDate, but only a ParseException is caught, so null
     * input throws.
     */
    public static Date convertStringIntoDate(String dateNow) {
        DateFormat dfOLD;
        dfOLD = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        dfOLD.setTimeZone(TimeZone.getDefault());

        Date dateOLD = null;

        try {
            dateOLD = dfOLD.parse(dateNow);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateOLD;

    }

    /**
     * Parses day/month/year with a 24-hour clock, e.g. "07/03/2021 18:45"-style text, in the
     * device zone; null on a ParseException.
     */
    public static Date convertStringToDate(String dateNow) {
        DateFormat dfOLD;
        dfOLD = new SimpleDateFormat("dd/MM/yyyy HH:mm");
        dfOLD.setTimeZone(TimeZone.getDefault());
        try {
            return dfOLD.parse(dateNow);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * Only the second formatter is used, so the result is "dd MMM hh:mm a" in the device zone with
     * no UTC conversion.
     */
    public static String convertStringToLocalString(Date date) {
        DateFormat df;
        df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        df.setTimeZone(TimeZone.getTimeZone("UTC"));
        df = new SimpleDateFormat("dd MMM hh:mm a");
        df.setTimeZone(TimeZone.getDefault());
        return df.format(date);
    }

    /**
     * HTML with the 12-hour time and AM/PM marker in bold, in the device zone.
     */
    public static String convertTime(Date date) {
        SimpleDateFormat formatterTime;
        formatterTime = new SimpleDateFormat("hh:mm aa");
        return "<html><body><b>" + formatterTime.format(date) + "</b></body></html>";
    }

    /**
     * Reads UTC text and returns only the 12-hour time in the device zone; Locale.US keeps the
     * AM/PM marker in English. Any failure returns "".
     */
    public static String convertTimeFromServer(String dateInSString) {
        String reportDate = "";
        try {
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault());
            df.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date startDate = null;
            startDate = df.parse(dateInSString);
            String newDateFormat = "hh:mm aaa";
            SimpleDateFormat sdf = new SimpleDateFormat(newDateFormat, Locale.US);
            reportDate = sdf.format(startDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return reportDate;
    }

    /**
     * Formats epoch milliseconds as "dd/MM/yyyy HH:mm" in the device zone; a zero timestamp
     * returns "" before any formatting.
     */
    public static String convertTimeStampToDateFormat(long timeLocal) {
        String date = "";
        if (timeLocal == 0)
            return date;
        try {
            Calendar cal = Calendar.getInstance(Locale.ENGLISH);
            cal.setTime(new Date(timeLocal));
            SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
            formatter = new SimpleDateFormat("dd/MM/yyyy");
            SimpleDateFormat formatterTime = new SimpleDateFormat("HH:mm");
            date = formatter.format(cal.getTime()) + " " + formatterTime.format(cal.getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return date;
    }

    /**
     * Unlike convertTimeStampToDateFormat, this takes seconds and returns the text "Date not
     * found." for zero; e.g. 90 seconds becomes 90000 ms after the multiplication.
     */
    public static String convertTimeStampToDateFormatter(long timeLocal) {
        if (timeLocal == 0)
            return "Date not found.";
        // timeLocal is in seconds
        Date date1 = new Date(timeLocal * 1000L);
        SimpleDateFormat format = new SimpleDateFormat("yyyy MM dd HH:mm:ss", Locale.getDefault());
        return format.format(date1);
    }

    /**
     * Full month name and four-digit year in the default locale and zone, suited to a heading.
     */
    public static String convertToTitle(Date date) {
        DateFormat df;
        df = new SimpleDateFormat("MMMM yyyy", Locale.getDefault());
        df.setTimeZone(TimeZone.getDefault());
        return df.format(date);
    }

    /**
     * Same steps as convertDateToStringServerFormat: UTC parse, device-zone log and reparse, and
     * the current time on any failure.
     */
    public static Date convertUTCStringIntoLOCALDate(String dateNow) {
        String endDateNew;
        Date dateOLD = null;
        DateFormat dfOLD;
        try {
            dfOLD = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            dfOLD.setTimeZone(TimeZone.getTimeZone("UTC"));
            dateOLD = dfOLD.parse(dateNow);

            dfOLD = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            dfOLD.setTimeZone(TimeZone.getDefault());
            endDateNew = dfOLD.format(dateOLD);
            Log.v("local end date = ", endDateNew);

            dfOLD.setTimeZone(TimeZone.getDefault());
            return dfOLD.parse(endDateNew);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Calendar.getInstance().getTime();

    }

    /**
     * Reads UTC text and writes it in the same layout in the Asia/Calcutta zone, e.g. text ending
     * T10:00:00.000Z becomes text ending T15:30:00.000Z; on failure the input is returned
     * unchanged.
     */
    public static String convertUTCStringIntoLOCALStringWithStanderdPattern(String dateNow) {
        String localDateold;
        Date dateOLD = null;
        DateFormat dfOLD = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        dfOLD.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            dateOLD = dfOLD.parse(dateNow);

            dfOLD = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            dfOLD.setTimeZone(TimeZone.getTimeZone("Asia/Calcutta"));
            localDateold = dfOLD.format(dateOLD);
            Log.e("local date = " + dateNow + " to ", localDateold);
            return localDateold;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateNow;
    }

    /**
     * Reads UTC text and shows "dd MMM hh:mm a" in the Asia/Calcutta zone; a failed parse makes
     * the final format throw.
     */
    public static String convertUTCStringToLocalString(String dateNow) {
        DateFormat dfOLD;
        dfOLD = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        dfOLD.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date date = null;
        try {
            date = dfOLD.parse(dateNow);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        dfOLD = new SimpleDateFormat("dd MMM hh:mm a");
        dfOLD.setTimeZone(TimeZone.getTimeZone("Asia/Calcutta"));

        return dfOLD.format(date);
    }

    /**
     * Reads UTC text and rewrites it in the same layout using device-zone wall time.
     */
    public static String convertUTCStringToLocalStringWithDefaultpatter(String dateNow) {
        DateFormat dfOLD;
        dfOLD = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        dfOLD.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date date = null;
        try {
            date = dfOLD.parse(dateNow);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        dfOLD = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        dfOLD.setTimeZone(TimeZone.getDefault());
        return dfOLD.format(date);
    }

    /**
     * Month before day, as "MMM dd", in the Asia/Calcutta zone.
     */
    public static String convertUTCToDateOnly(String dateNow) {
        DateFormat dfOLD;
        dfOLD = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        dfOLD.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date date = null;
        try {
            date = dfOLD.parse(dateNow);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        dfOLD = new SimpleDateFormat("MMM dd");
        dfOLD.setTimeZone(TimeZone.getTimeZone("Asia/Calcutta"));

        return dfOLD.format(date);
    }

    /**
     * Unlike the sibling UTC converters, a parse failure returns "" here, and Locale.ENGLISH fixes
     * the month names.
     */
    public static String formatDateFromUTC(String dateInSString) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH);
        df.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date date = null;
        try {
            date = df.parse(dateInSString);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
        SimpleDateFormat dfOLD = new SimpleDateFormat("dd MMM, yyyy", Locale.ENGLISH);
        // Asia/Kolkata is UTC+05:30, so a time of 20:00 UTC is 01:30 the next day there and the
        // shown day moves forward by one.
        dfOLD.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));
        return dfOLD.format(date);
    }

    /**
     * Gives the 12-hour time with an English AM/PM marker in the Asia/Kolkata zone, or "" if
     * parsing fails.
     */
    public static String formatTimeFromUTC(String dateInSString) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH);
        df.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date date = null;
        try {
            date = df.parse(dateInSString);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
        SimpleDateFormat dfOLD = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
        dfOLD.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));
        return dfOLD.format(date);
    }

    /**
     * Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday.
     */
    public static int getCurrentDayInt() {
        Calendar c = Calendar.getInstance();
        return c.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * Returns the printDifference text for the two original dates, or "" if a ParseException is
     * raised.
     */
    public static String getDatesDifferences(Date date, Date date1) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd/M/yyyy hh:mm:ss");
        try {
            String currentDate = sdf.format(date);
            String dateFinish = sdf.format(date1);
            sdf.parse(currentDate);
            sdf.parse(dateFinish);
            return printDifference(date, date1);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Full weekday name of the UTC instant as seen in the Asia/Calcutta zone.
     */
    public static String getDayFromStringDate(String dateString) {
        DateFormat dfOLD;
        dfOLD = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        dfOLD.setTimeZone(TimeZone.getTimeZone("UTC"));

        Date dateOLD = null;

        try {
            dateOLD = dfOLD.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        dfOLD = new SimpleDateFormat("EEEE");
        dfOLD.setTimeZone(TimeZone.getTimeZone("Asia/Calcutta"));
        return dfOLD.format(dateOLD);
    }

    /**
     * Picks an HTML superscript ordinal suffix; 11, 12 and 13 are checked first because they take
     * "th" despite their last digit.
     */
    private String getDayNumberSuffix(int day) {
        if (day >= 11 && day <= 13) {
            return "<sup>th</sup>";
        }
        // Otherwise the last digit decides: 21 gives "st", 22 "nd", 23 "rd", and 24 "th".
        switch (day % 10) {
            case 1:
                return "<sup>st</sup>";
            case 2:
                return "<sup>nd</sup>";
            case 3:
                return "<sup>rd</sup>";
            default:
                return "<sup>th</sup>";
        }
    }

    /**
     * Full weekday name in the device zone and default locale.
     */
    public static String getDayOfWeek(Date date) {
        SimpleDateFormat formatterDate;
        formatterDate = new SimpleDateFormat("EEEE");
        return formatterDate.format(date);
    }

    /**
     * A non-positive start gives 0; otherwise the gap is in fractional hours, e.g. 5,400,000 ms
     * becomes 1.5.
     */
    public static double getDiffInStEt(long startTime, long endTime) {
        double duration = 0;
        if (startTime > 0) {
            duration = (endTime - startTime) / 3600000.0;
        }
        return duration;
    }

    /**
     * True when dateEnd is at least three whole hours after the current time.
     */
    public static boolean getDifferenceDate(Date dateEnd) {

        SimpleDateFormat sdf = new SimpleDateFormat("dd/M/yyyy hh:mm:ss");
        String currentDate = sdf.format(new Date());
        Date endDate = Calendar.getInstance().getTime();
        long diff = dateEnd.getTime() - endDate.getTime();
        // toHours truncates toward zero, so a gap of 2 h 59 min counts as 2 and returns false; a
        // past dateEnd gives a negative value and false.
        long diffHours = TimeUnit.MILLISECONDS.toHours(diff);
        if (diffHours >= 3) {
            return true;
        }
        return false;
    }

    /**
     * Whole hours between the two dates, truncated toward zero (90 minutes gives 1); a null
     * argument is caught and gives 0.
     */
    public static long getDurationHour(Date startTime, Date endTime) {

        try {
            long duration = endTime.getTime() - startTime.getTime();

            return (duration / (1000 * 60 * 60));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Hours from now until endTime as a double with at most two decimals; a past endTime gives a
     * negative value.
     */
    public static double getLeadTime(long endTime) {

        try {
            long duration = endTime - System.currentTimeMillis();

            // Example: 100 minutes ahead is 1.6666..., which DecimalFormat turns into "1.67" and
            // then 1.67.
            double durationHours = (duration / 3600000.0); //converting milisecs to hours
            // Rounds to two decimals through a string; US symbols keep a dot as decimal separator
            // so the text always parses.
            return (Double.valueOf(new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US)).format(durationHours)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Current hour of the day in the device zone, from 0 to 23; the failure value 0 cannot be told
     * apart from midnight.
     */
    public static int getTimeOfDay() {
        try {
            String dateNow = new SimpleDateFormat("HH", Locale.getDefault()).format(new Date());
            return Integer.valueOf(dateNow);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;

    }

    /**
     * 12-hour time with AM/PM in the device zone; a null date gives "".
     */
    public static String getTimeOnly(Date date) {

        SimpleDateFormat formatterTime;
        formatterTime = new SimpleDateFormat("hh:mm aa");
        formatterTime.setTimeZone(TimeZone.getDefault());
        String timeString = "";
        try {
            timeString = formatterTime.format(date);
        } catch (Exception e) {
            e.printStackTrace();

        }
        return timeString;
    }

    /**
     * Builds text such as "1 day, 2 hours, 15 mins" from the gap between the dates, leaving out
     * zero parts; seconds are dropped, and a negative or under-a-minute gap gives "".
     */
    public static String humanReadableTime(Date jobStartDate, Date jobEndDate) {
        String totalDur = "";
        try {
            long duration = jobEndDate.getTime() - jobStartDate.getTime();

            // Each unit is the whole count in that unit minus what the next larger unit already
            // covers, e.g. 26 h 15 min gives 1 day, 2 hours and 15 minutes.
            long diffInDays = TimeUnit.MILLISECONDS.toDays(duration);
            long diffInHours = TimeUnit.MILLISECONDS.toHours(duration)
                    - TimeUnit.DAYS.toHours(TimeUnit.MILLISECONDS.toDays(duration));

            long diffInMinutes = TimeUnit.MILLISECONDS.toMinutes(duration)
                    - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(duration));

            long diffInSeconds = TimeUnit.MILLISECONDS.toSeconds(duration)
                    - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration));

            long diffInMilliSeconds = TimeUnit.MILLISECONDS.toMillis(duration)
                    - TimeUnit.SECONDS.toMillis(TimeUnit.MILLISECONDS.toSeconds(duration));


            // Plural labels are used only above 1, so a count of 1 gives "day", "hour" or "min".
            String day = diffInDays > 1 ? " days, " : " day, ";
            String hour = diffInHours > 1 ? " hours, " : " hour, ";
            String min = diffInMinutes > 1 ? " mins" : " min";

            totalDur = (diffInDays > 0 ? Long.toString(diffInDays) + day : "") +
                    (diffInHours > 0 ? Long.toString(diffInHours) + hour : "") +
                    (diffInMinutes > 0 ? Long.toString(diffInMinutes) + min : "");


            //Removes end comma(,)
            totalDur = totalDur.trim();
            // A gap of exactly 2 days yields "2 days, ", which trimming and dropping the last
            // comma turn into "2 days".
            totalDur = totalDur.length() > 0 ?
                    (totalDur.charAt(totalDur.length() - 1) + "").equals(",") ?
                            totalDur.substring(0, totalDur.length() - 1) : totalDur : totalDur;

            Log.d("DurationDiff", "totalDur :- " + totalDur);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return totalDur;
    }

    /**
     * Rounds the gap up to whole days: 25 hours gives 2 days, exactly 24 hours gives 1 day, and a
     * zero gap gives "0 day".
     */
    public static String humanReadableTimeInDays(Date jobStartDate, Date jobEndDate) {
        String totalDur = "";
        try {
            long duration = jobEndDate.getTime() - jobStartDate.getTime();
            double durationHours = (duration / 3600000.0); //converting milisecs to hours
            // The modulo test leaves exact multiples of 24 hours unrounded; any other value is
            // floored to days and then raised by one.
            int days = (int) ((durationHours % 24) == 0 ? (durationHours / 24)
                    : ((Math.floor(durationHours / 24) + 1))); //rounding off decimals to next integer
            totalDur = days + (days > 1 ? " days" : " day");
            Log.d("DurationDiff", "totalDur :- " + totalDur);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return totalDur;
    }

    /**
     * Builds text such as "1 Day, 3.5 Hrs", with hours shown to the nearest half.
     */
    public static String humanReadableTimeShort(Date jobStartDate, Date jobEndDate) {
        String totalDur = "";
        try {
            long duration = jobEndDate.getTime() - jobStartDate.getTime();

            long diffInDays = TimeUnit.MILLISECONDS.toDays(duration);
            long diffInHours = TimeUnit.MILLISECONDS.toHours(duration)
                    - TimeUnit.DAYS.toHours(TimeUnit.MILLISECONDS.toDays(duration));

            long diffInMinutes = TimeUnit.MILLISECONDS.toMinutes(duration)
                    - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(duration));

            long diffInSeconds = TimeUnit.MILLISECONDS.toSeconds(duration)
                    - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration));

            long diffInMilliSeconds = TimeUnit.MILLISECONDS.toMillis(duration)
                    - TimeUnit.SECONDS.toMillis(TimeUnit.MILLISECONDS.toSeconds(duration));

            String day = diffInDays > 1 ? " Days, " : " Day, ";

            String days = (diffInDays > 0 ? Long.toString(diffInDays) + day : "");
            // any leftover minutes count as half an hour
            String halfhours;
            // Example: 3 h 10 min is shown as "3.5 Hrs", and 3 h 0 min as "3.0 Hrs".
            if (diffInMinutes == 0) {
                halfhours = diffInHours + ".0 Hrs";
            } else {
                halfhours = diffInHours + ".5 Hrs";
            }
            totalDur = days;
            // A gap under one minute gives "0.0 Hrs", which is left out, so with no whole days the
            // result is "".
            if (!halfhours.equals("0.0 Hrs")) {
                totalDur = days + halfhours;
            }

            totalDur = totalDur.trim();
            totalDur = totalDur.length() > 0 ? (totalDur.charAt(totalDur.length() - 1) + "").equals(",") ? totalDur.substring(0, totalDur.length() - 1) : totalDur : totalDur;

            Log.d("DurationDiff", "totalDur :- " + totalDur);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return totalDur;
    }

    /**
     * Splits the gap into whole days, hours and minutes, dropping seconds, and picks a text layout
     * according to which of those parts are positive.
     */
    private static String printDifference(Date startDate, Date endDate) {

        //milliseconds
        long different = endDate.getTime() - startDate.getTime();

        long secondsInMilli = 1000;
        long minutesInMilli = secondsInMilli * 60;
        long hoursInMilli = minutesInMilli * 60;
        long daysInMilli = hoursInMilli * 24;

        // Each division keeps the whole count and the modulo passes the remainder down to the next
        // smaller unit.
        long elapsedDays = different / daysInMilli;
        different = different % daysInMilli;

        long elapsedHours = different / hoursInMilli;
        different = different % hoursInMilli;

        long elapsedMinutes = different / minutesInMilli;

        // Under a day with both hours and minutes present, e.g. 3 h 20 min gives "3 Hrs, 20 Min".
        if (elapsedDays <= 0 && elapsedHours > 0 && elapsedMinutes > 0) {
            return String.format(Locale.getDefault(), "%d Hrs, %d Min", elapsedHours, elapsedMinutes);
        }
        if (elapsedDays > 0 && elapsedHours > 0 && elapsedMinutes > 0) {
            return String.format(Locale.getDefault(), "%d Days, %d Hrs, %d Min", elapsedDays, elapsedHours, elapsedMinutes);
        }
        // Whole days with no hours or minutes; exactly one day gives "1 Day".
        if (elapsedDays > 0 && elapsedHours <= 0 && elapsedMinutes <= 0) {
            return elapsedDays > 1 ? String.format(Locale.getDefault(), "%d Days", elapsedDays) : String.format(Locale.getDefault(), "%d Day", elapsedDays);
        }
        // Reached under a day only when minutes are zero, since the first branch takes the other
        // cases.
        if (elapsedDays <= 0 && elapsedHours > 0) {
            return elapsedHours > 1 ? String.format(Locale.getDefault(), "%d Hrs", elapsedHours) : String.format(Locale.getDefault(), "%d Hr", elapsedHours);
        }
        // Every remaining case lands here, e.g. 2 days 3 hours gives "2 Days, 3 Hrs", and 45
        // minutes gives "0 Days, 0 Hrs".
        return String.format(Locale.getDefault(), "%d Days, %d Hrs", elapsedDays, elapsedHours);
    }

    /**
     * Moves the minutes to the next half-hour mark in the device zone while keeping seconds and
     * milliseconds, e.g. 10:15 becomes 10:30, 10:45 becomes 11:00, and 10:00 stays.
     */
    public static Date roundoffTime(Date dateToRound) {

        Calendar cal = Calendar.getInstance();
        cal.setTime(dateToRound);
        // After 23:30 the time is held at 23:59 so rounding up does not carry into the next day.
        if (dateToRound.getHours() == 23 && dateToRound.getMinutes() > 30) {
            cal.set(Calendar.HOUR_OF_DAY, 23);
            cal.set(Calendar.MINUTE, 59);
        } else if (dateToRound.getMinutes() > 30 && dateToRound.getMinutes() <= 60) {
            cal.add(Calendar.HOUR, 1);
            cal.set(Calendar.MINUTE, 0);
        } else if (dateToRound.getMinutes() > 0 && dateToRound.getMinutes() <= 30) {
            cal.set(Calendar.MINUTE, 30);
        } else
            cal.set(Calendar.MINUTE, 0);

        return cal.getTime();
    }


    /**
     * Reads UTC text and returns "dd MMM" in the device zone, or "" on any failure.
     */
    public static String convertDayWithoutYear(String dateNow) {
        String timeStringend = "";
        try {
            DateFormat dfOLD;
            dfOLD = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault());
            dfOLD.setTimeZone(TimeZone.getTimeZone("UTC"));

            Date dateOLD = dfOLD.parse(dateNow);


            SimpleDateFormat formatter;
            formatter = new SimpleDateFormat("dd MMM", Locale.getDefault());
            timeStringend = formatter.format(dateOLD);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return timeStringend;
    }

    /**
     * Turns epoch milliseconds into a Date by formatting and reparsing in the device zone; null on
     * failure.
     */
    public static Date convertLocalStringIntoLocalDate(long milliSec) {
        String endDateNew;
        Date dateOLD = null;
        DateFormat dfOLD;
        try {
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(milliSec);
            dfOLD = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            dfOLD.setTimeZone(TimeZone.getDefault());
            endDateNew = dfOLD.format(cal.getTime());
            dateOLD = dfOLD.parse(endDateNew);

            return dateOLD;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Formats a Date as "dd MMM hh:mm a" in the device zone.
     */
    public static String convertDateFromLocaltoShowPattern(Date dateNow) {
        DateFormat df;
        df = new SimpleDateFormat("dd MMM hh:mm a");
        df.setTimeZone(TimeZone.getDefault());

        return df.format(dateNow);
    }


    /**
     * Only the second formatter is used, so the result is the date in the device zone as
     * "dd/MM/yyyy HH:mm".
     */
    public static String convertUTCStringToLocalString(Date date) {
        String dateCompareEndFormat = "dd/MM/yyyy HH:mm:ss";
        SimpleDateFormat sdfToCompareEnd = new SimpleDateFormat(dateCompareEndFormat);
        sdfToCompareEnd.setTimeZone(TimeZone.getTimeZone("UTC"));
        dateCompareEndFormat = "dd/MM/yyyy HH:mm";
        sdfToCompareEnd = new SimpleDateFormat(dateCompareEndFormat);
        sdfToCompareEnd.setTimeZone(TimeZone.getDefault());
        return sdfToCompareEnd.format(date);
    }

    /**
     * Same half-hour text as the Date overload but with lowercase labels, no commas, and ISO-like
     * text as input; any failure, including a parse error, returns "".
     */
    public static String humanReadableTimeShort(String startTime, String endTime) {
        String totalDur = "";
        try {

            // No zone is set, so both strings are read as device-zone wall time and only their
            // difference is used.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault());
            Date jobStartDate = dateFormat.parse(startTime);
            Date jobEndDate = dateFormat.parse(endTime);

            if (jobEndDate == null || jobStartDate == null)
                return totalDur;
            long duration = jobEndDate.getTime() - jobStartDate.getTime();

            long diffInDays = TimeUnit.MILLISECONDS.toDays(duration);
            long diffInHours = TimeUnit.MILLISECONDS.toHours(duration)
                    - TimeUnit.DAYS.toHours(TimeUnit.MILLISECONDS.toDays(duration));

            long diffInMinutes = TimeUnit.MILLISECONDS.toMinutes(duration)
                    - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(duration));

            long diffInSeconds = TimeUnit.MILLISECONDS.toSeconds(duration)
                    - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration));

            long diffInMilliSeconds = TimeUnit.MILLISECONDS.toMillis(duration)
                    - TimeUnit.SECONDS.toMillis(TimeUnit.MILLISECONDS.toSeconds(duration));
            // Example: 1 day 0 h 30 min gives "1 day 0.5 hrs", and 2 days with no hours or minutes
            // gives "2 days" after trimming.
            String day = " day ";
            if (diffInDays > 1) {
                day = " days ";
            }


            String days = (diffInDays > 0 ? Long.toString(diffInDays) + day : "");
            // any leftover minutes count as half an hour
            String halfhours;
            if (diffInMinutes == 0) {
                halfhours = diffInHours + ".0 hrs";
            } else {
                halfhours = diffInHours + ".5 hrs";
            }
            totalDur = days;
            if (!halfhours.equals("0.0 hrs")) {
                totalDur = days + halfhours;
            }

            totalDur = totalDur.trim();
            totalDur = totalDur.length() > 0 ? (totalDur.charAt(totalDur.length() - 1) + "").equals(",") ? totalDur.substring(0, totalDur.length() - 1) : totalDur : totalDur;

            Log.d("DurationDiff", "totalDur :- " + totalDur);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return totalDur;
    }
}
