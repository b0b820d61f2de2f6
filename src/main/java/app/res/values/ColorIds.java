/*
 * Holds two non-final public static ints, colorPrimaryId and colorAccentId, which have consecutive
 * values.
 */
package app.res.values;

public final class ColorIds {
    
    public static int colorPrimaryId = 2131099708;
    
    public static int colorAccentId = 2131099709;
}
