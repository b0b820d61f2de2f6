/*
 * Holds eight public static int identifiers, none of them final. textAppNameId through
 * textActionId hold the consecutive values 2131951689 to 2131951695, while textDescriptionId
 * stands apart.
 */
package app.res.ids;

public final class TextIds {
    
    public static int textAppNameId = 2131951689;

    public static int textHintId = 2131951690;

    public static int textErrorId = 2131951691;
    
    public static int textLabelId = 2131951692;
    
    public static int textTitleId = 2131951693;
    
    public static int textMessageId = 2131951694;
    
    public static int textActionId = 2131951695;
    
    public static int textDescriptionId = 2131952181;
}
