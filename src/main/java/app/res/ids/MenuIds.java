/*
 * Holds a single public static int, menuMainId, that is not declared final.
 */
package app.res.ids;

public final class MenuIds {
    
    public static int menuMainId = 2131427396;
}
