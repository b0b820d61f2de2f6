/*
 * Holds one public static int, animFadeInId; it is not final, so any code can reassign it.
 */
package app.res.anim;

public final class AnimIds {
    
    public static int animFadeInId = 2131363789;
}
