/*
 * Represents a time of day as an hour and a minute. compareTo and the Comparator compare method
 * share the same logic: they order by hour first and then by minute. equals and hashCode use the
 * same two fields, so value-equal objects collapse in hash sets and maps.
 */
package com.fenlavik.models;

import java.util.Comparator;

public class TimeObj implements Comparable<TimeObj>, Comparator<TimeObj> {

    int hour, minute;

    public TimeObj(int hour, int minute) {
        this.hour = hour;
        this.minute = minute;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    /**
     * Any minute other than 0 prints as :30, so 9 with minute 15 gives "9:30". The hour has no
     * padding, so 9 on the hour gives "9:00".
     */
    public String toString() {
        if (minute == 0)
            return hour + ":00";
        return hour + ":30";
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {

        this.minute = minute;
    }

    @Override
    public int compareTo(TimeObj timeObj) {
        // For example, 10:00 against 9:30 returns 1 on the hour alone, while 9:00 against 9:30
        // ties on the hour and returns -1 from the minutes.
        if (hour > timeObj.hour)
            return 1;
        else if (hour < timeObj.hour)
            return -1;
        else {
            if (minute > timeObj.minute)
                return 1;
            else if (minute < timeObj.minute)
                return -1;
            else
                return 0;
        }
    }

    @Override
    public int compare(TimeObj timeObj1, TimeObj timeObj2) {

        if (timeObj1.hour > timeObj2.hour)
            return 1;
        else if (timeObj1.hour < timeObj2.hour)
            return -1;
        else {
            if (timeObj1.minute > timeObj2.minute)
                return 1;
            else if (timeObj1.minute < timeObj2.minute)
                return -1;
            else
                return 0;
        }
    }

    /**
     * Equal when hour and minute match. hashCode uses the same fields, so equal objects land in
     * the same hash bucket.
     */
    @Override
    public boolean equals(Object obj) {
        TimeObj timeObj = (TimeObj) obj;
        if (obj == null)
            return false;
        else {
            return (this.getHour() == timeObj.getHour() && this.getMinute() == timeObj.getMinute());
        }
    }

    @Override
    public int hashCode() {
        // For example, 9:30 hashes to 31*9+30 = 309.
        return 31 * hour + minute;
    }
}
