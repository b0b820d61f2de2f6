/*
 * Holds four public static int identifiers. None is final, so any code may reassign them and every
 * later reader sees the new value.
 */
package app.res.ids;

public final class DimenIds {
    
    public static int dimenPaddingId = 2131231208;
    
    public static int dimenMarginId = 2131231210;
    
    public static int dimenTextSizeId = 2131231213;
    
    public static int dimenRadiusId = 2131231574;
}
