/*
 * Holds three public static int identifiers that are not declared final, so they can be
 * reassigned.
 */
package app.res.ids;

public final class LayoutIds {
    
    public static int layoutDialogId = 2131558743;
    
    public static int layoutItemId = 2131558744;
    
    public static int layoutPickerId = 2131558751;
}
