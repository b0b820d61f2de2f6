/*
 * Holds three public static int identifiers that are not declared final.
 */
package app.res.ids;

public final class DrawableIds {
    
    public static int drawableIconId = 2131099706;
    
    public static int drawableBackgroundId = 2131099707;
    
    public static int drawableSelectorId = 2131100469;
}
