/*
 * Holds ten public static int identifiers, none of them final, so a write anywhere changes what
 * every later reader sees. stringTitleId and stringSubtitleId hold consecutive values.
 */
package app.res.ids;

public final class StringIds {
    
    public static int stringTitleId = 2131166055;
    
    public static int stringSubtitleId = 2131166056;
    
    public static int stringOkId = 2131166770;
    
    public static int stringCancelId = 2131166773;
    
    public static int stringDoneId = 2131166776;
    
    public static int stringNextId = 2131166778;
    
    public static int stringPrevId = 2131166779;
    
    public static int stringDateId = 2131166780;
    
    public static int stringYearId = 2131166781;
    
    public static int stringMonthId = 2131166782;
}
