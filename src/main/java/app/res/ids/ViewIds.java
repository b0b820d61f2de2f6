/*
 * Holds 63 public static int identifiers in three groups: viewIdA to viewIdZ, viewIdUpperA to
 * viewIdUpperZ, and viewIdA0 to viewIdK0. None is final, so they are shared mutable state that any
 * code can overwrite at run time. No two fields in this class share a value.
 */
package app.res.ids;

public final class ViewIds {
    
    /**
     * viewIdUpperA through viewIdUpperG are consecutive, from 2131361850 to 2131361856. From
     * viewIdUpperH on, the values still rise but with gaps, such as the jump from 2131361856 to
     * 2131361868.
     */
    public static int viewIdUpperA = 2131361850;
    
    public static int viewIdUpperB = 2131361851;
    
    public static int viewIdUpperC = 2131361852;
    
    public static int viewIdUpperD = 2131361853;
    
    public static int viewIdUpperE = 2131361854;
    
    public static int viewIdUpperF = 2131361855;
    
    public static int viewIdUpperG = 2131361856;
    
    public static int viewIdUpperH = 2131361868;
    
    public static int viewIdUpperI = 2131361870;
    
    public static int viewIdUpperJ = 2131361871;
    
    public static int viewIdUpperK = 2131361877;
    
    public static int viewIdUpperL = 2131361878;
    
    public static int viewIdUpperM = 2131362016;
    
    public static int viewIdUpperN = 2131362295;
    
    public static int viewIdUpperO = 2131362379;
    
    public static int viewIdUpperP = 2131362429;
    
    public static int viewIdUpperQ = 2131362430;
    
    public static int viewIdUpperR = 2131363123;
    
    public static int viewIdUpperS = 2131363124;
    
    public static int viewIdUpperT = 2131363265;
    
    public static int viewIdUpperU = 2131363266;
    
    public static int viewIdUpperV = 2131363430;
    
    public static int viewIdUpperW = 2131363431;
    
    public static int viewIdUpperX = 2131363432;
    
    public static int viewIdUpperY = 2131363433;
    
    public static int viewIdUpperZ = 2131363434;
    
    /**
     * viewIdA through viewIdZ take consecutive values, from 2131361824 up to 2131361849, and
     * viewIdUpperA continues that run at 2131361850.
     */
    public static int viewIdA = 2131361824;
    
    /**
     * The fields ending in 0 pick up after viewIdUpperZ: 2131363434 is followed by viewIdA0 at
     * 2131363435, and the run continues through viewIdD0 at 2131363438 before the gaps begin at
     * viewIdE0.
     */
    public static int viewIdA0 = 2131363435;
    
    public static int viewIdB = 2131361825;
    
    public static int viewIdB0 = 2131363436;
    
    public static int viewIdC = 2131361826;
    
    public static int viewIdC0 = 2131363437;
    
    public static int viewIdD = 2131361827;
    
    public static int viewIdD0 = 2131363438;
    
    public static int viewIdE = 2131361828;
    
    public static int viewIdE0 = 2131363440;
    
    public static int viewIdF = 2131361829;
    
    public static int viewIdF0 = 2131363441;
    
    public static int viewIdG = 2131361830;
    
    public static int viewIdG0 = 2131363442;
    
    public static int viewIdH = 2131361831;
    
    public static int viewIdH0 = 2131363446;
    
    public static int viewIdI = 2131361832;
    
    public static int viewIdI0 = 2131363448;
    
    public static int viewIdJ = 2131361833;
    
    public static int viewIdJ0 = 2131363472;
    
    public static int viewIdK = 2131361834;
    
    public static int viewIdK0 = 2131363477;
    
    public static int viewIdL = 2131361835;
    
    public static int viewIdM = 2131361836;
    
    public static int viewIdN = 2131361837;
    
    public static int viewIdO = 2131361838;
    
    public static int viewIdP = 2131361839;
    
    public static int viewIdQ = 2131361840;
    
    public static int viewIdR = 2131361841;
    
    public static int viewIdS = 2131361842;
    
    public static int viewIdT = 2131361843;
    
    public static int viewIdU = 2131361844;
    
    public static int viewIdV = 2131361845;
    
    public static int viewIdW = 2131361846;
    
    public static int viewIdX = 2131361847;
    
    public static int viewIdY = 2131361848;
    
    /**
     * viewIdZ ends the lower-case run. Its interleaving with the fields ending in 0 holds only in
     * source order, not in value.
     */
    public static int viewIdZ = 2131361849;
}
