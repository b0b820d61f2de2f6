/*
 * Holds one public static int, attrLayoutId, that is not declared final.
 */
package app.res.values;

public final class AttrIds {
    
    public static int attrLayoutId = 2130968766;
}
