/*
 * Groups day, hour, minute and AM/PM index values, all public and set by the single constructor.
 */
package com.fenlavik.models;

public class DateTimeValues {
	public int dayIndex = -1;
	public int hourIndex = -1;
	public int minIndex = -1;
	public int ampmIndex = -1;

	public DateTimeValues(int days, int hours, int mins, int ampm) {
		this.dayIndex = days;
		this.hourIndex = hours;
		this.minIndex = mins;
		this.ampmIndex = ampm;
	}
}
