/*
 * Holds pickerYearId and pickerMonthId as public static ints that can be reassigned.
 */
package app.ui.picker;

public final class PickerIds {
    
    public static int pickerYearId = 2131363067;
    
    public static int pickerMonthId = 2131363812;
}
