/*
 * Holds one public static int, pickerStyleId, that is not declared final.
 */
package app.ui.picker;

public final class PickerStyleIds {
    
    public static int pickerStyleId = 2131558708;
}
