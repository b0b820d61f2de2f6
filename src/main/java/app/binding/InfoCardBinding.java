/*
 * Binds the info_card layout: twelve required children, among them eight TextViews, two panels, a
 * button and a card, each cast to its widget type. inflate builds the layout without attaching,
 * optionally adds it to viewGroup, and passes its root to bind. bind looks up each ID in a fixed
 * order and throws naming the first one missing, so a returned instance never holds a null view.
 * Many IDs here, such as titleText, leftPanel and valueText, are also read by DetailsBinding2
 * under other field names.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.fenlavik.R;

public final class InfoCardBinding {
    /**
     * layoutST comes from leftPanel and layoutET from rightPanel. DetailsBinding2 fills fields of
     * the same names from rowSix and rowSeven instead.
     */
    public final LinearLayout layoutST;
    private final LinearLayout rootLayout;
    public final LinearLayout layoutET;
    public final Button mBtnSearch;
    public final CardView summaryCard;
    /**
     * tvCitySelected is read from badgeText. The other seven text fields carry the names of their
     * IDs.
     */
    public final TextView tvCitySelected, captionText, detailText, footerText, statusText, subtitleText, titleText, valueText;

    /**
     * Parameter order matches the lookup order in bind, with the root first. Eight TextView
     * parameters sit among them, so a swapped argument still compiles.
     */
    private InfoCardBinding(LinearLayout rootLayout, TextView titleText, TextView subtitleText, TextView statusText, LinearLayout layoutST, LinearLayout layoutET, Button mBtnSearch, TextView valueText, TextView detailText, TextView footerText, TextView captionText, CardView summaryCard, TextView tvCitySelected) {
        this.rootLayout = rootLayout;
        this.tvCitySelected = tvCitySelected;
        this.captionText = captionText;
        this.detailText = detailText;
        this.footerText = footerText;
        this.layoutST = layoutST;
        this.layoutET = layoutET;
        this.mBtnSearch = mBtnSearch;
        this.statusText = statusText;
        this.subtitleText = subtitleText;
        this.summaryCard = summaryCard;
        this.titleText = titleText;
        this.valueText = valueText;
    }

    /**
     * i is set before each lookup, so after the first null it still holds the ID that failed.
     * badgeText is searched last, so if every other ID resolves and it does not, the message names
     * badgeText.
     */
    public static InfoCardBinding bind(View view) {
        int i = R.id.titleText;
        TextView titleText = (TextView) ViewBindings.findChildViewById(view, i);
        if (titleText != null) {
            i = R.id.subtitleText;
            TextView subtitleText = (TextView) ViewBindings.findChildViewById(view, i);
            if (subtitleText != null) {
                i = R.id.statusText;
                TextView statusText = (TextView) ViewBindings.findChildViewById(view, i);
                if (statusText != null) {
                    i = R.id.leftPanel;
                    LinearLayout layoutST = (LinearLayout) ViewBindings.findChildViewById(view, i);
                    if (layoutST != null) {
                        i = R.id.rightPanel;
                        LinearLayout layoutET = (LinearLayout) ViewBindings.findChildViewById(view, i);
                        if (layoutET != null) {
                            i = R.id.actionButton;
                            Button mBtnSearch = (Button) ViewBindings.findChildViewById(view, i);
                            if (mBtnSearch != null) {
                                i = R.id.valueText;
                                TextView valueText = (TextView) ViewBindings.findChildViewById(view, i);
                                if (valueText != null) {
                                    i = R.id.detailText;
                                    TextView detailText = (TextView) ViewBindings.findChildViewById(view, i);
                                    if (detailText != null) {
                                        i = R.id.footerText;
                                        TextView footerText = (TextView) ViewBindings.findChildViewById(view, i);
                                        if (footerText != null) {
                                            i = R.id.captionText;
                                            TextView captionText = (TextView) ViewBindings.findChildViewById(view, i);
                                            if (captionText != null) {
                                                i = R.id.summaryCard;
                                                CardView summaryCard = (CardView) ViewBindings.findChildViewById(view, i);
                                                if (summaryCard != null) {
                                                    i = R.id.badgeText;
                                                    TextView tvCitySelected = (TextView) ViewBindings.findChildViewById(view, i);
                                                    if (tvCitySelected != null) {
                                                        // The root cast runs after every child is found. A
                                                        // root that is not a LinearLayout therefore fails
                                                        // with ClassCastException only at this point.
                                                        return new InfoCardBinding((LinearLayout) view, titleText, subtitleText, statusText, layoutST, layoutET, mBtnSearch, valueText, detailText, footerText, captionText, summaryCard, tvCitySelected);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Inflating with attachToRoot false returns the new root itself, which bind must receive. If
     * bind then throws, a view already added to viewGroup stays there.
     */
    public static InfoCardBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.info_card, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public LinearLayout getRoot() {
        return this.rootLayout;
    }
}
