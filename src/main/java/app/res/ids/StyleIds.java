/*
 * Holds three public static int identifiers that are left non-final and so can be reassigned.
 */
package app.res.ids;

public final class StyleIds {
    
    public static int styleThemeId = 2130968628;
    
    public static int styleDialogId = 2130969276;
    
    public static int styleButtonId = 2130969560;
}
