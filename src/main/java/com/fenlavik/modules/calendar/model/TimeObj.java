/*
 * Holds an hour and minute pair used as a time slot. Equality, hashing, text form and ordering all
 * rest on those two fields. compare and compareTo apply the same order, so the type works as
 * either a Comparable or a Comparator.
 */
package com.fenlavik.modules.calendar.model;

import java.util.Comparator;

public class TimeObj implements Comparable<TimeObj>, Comparator<TimeObj> {
    int hour, minute;

    public TimeObj(int hour, int minute) {
        this.hour = hour;
        this.minute = minute;
    }

    public boolean equals(Object o) {
        TimeObj temp = (TimeObj) o;
        if (o == null) {
            return false;
        } else if (this.getHour() == temp.getHour() && this.getMinute() == temp.getMinute()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Equal hour and minute give equal hashes; for example 9:30 gives 31 * 9 + 30 = 309.
        return 31 * hour + minute;
    }

    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public String toString() {
        // Only two text forms exist: minute 0 prints as hour plus ":00" (9:00), and any other
        // minute prints as hour plus ":30" (9:30).
        if (this.minute == 0)
            return hour + ":00";
        else
            return hour + ":30";
    }

    @Override
    public int compare(TimeObj lhs, TimeObj rhs) {
        // Hours decide first, and minutes are compared only when hours match, so 8:30 sorts before
        // 9:00 and 9:00 before 9:30.
        if (lhs.hour > rhs.hour)
            return 1;
        else if (lhs.hour < rhs.hour)
            return -1;
        else {
            if (lhs.minute > rhs.minute)
                return 1;
            else if (lhs.minute < rhs.minute)
                return -1;
            else {
                return 0;
            }
        }
    }

    @Override
    public int compareTo(TimeObj another) {
        if (this.hour > another.hour)
            return 1;
        else if (this.hour < another.hour)
            return -1;
        else {
            if (this.minute > another.minute)
                return 1;
            else if (this.minute < another.minute)
                return -1;
            else {
                return 0;
            }
        }
    }
}
