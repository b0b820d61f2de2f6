package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import com.fenlavik.R;

/**
 * Binds the large details layout: texts, an avatar, nine rows, two plain cards, two material
 * cards, two radio buttons and a list. All thirty fields are required and non-null after bind.
 */
public final class DetailsBinding2 {
    public final MaterialCardView materialCardOne, materialCardTwo;
    private final LinearLayout rootLayout;
    public final RadioButton radioOne, radioTwo;
    public final TextView emailText;
    public final ImageView avatarImage;
    public final LinearLayout rowOne, rowTwo, rowThree;
    public final Button actionButton;
    public final CardView cardOne, cardTwo;
    public final LinearLayout rowFour, rowFive, rowSix, rowSeven, rowEight;
    public final TextView labelOne, labelTwo, labelThree, labelFour, labelFive, labelSix, labelSeven, labelEight, labelNine;
    public final TextView nameText, phoneText;
    public final RecyclerView itemList;
    public final LinearLayout rowNine;

    private DetailsBinding2(LinearLayout rootLayout, TextView nameText, TextView emailText, TextView phoneText, ImageView avatarImage, LinearLayout rowOne, LinearLayout rowTwo, LinearLayout rowThree, Button actionButton, CardView cardOne, MaterialCardView materialCardOne, MaterialCardView materialCardTwo, LinearLayout rowFour, LinearLayout rowFive, LinearLayout rowSix, LinearLayout rowSeven, LinearLayout rowEight, RadioButton radioOne, RadioButton radioTwo, LinearLayout rowNine, RecyclerView itemList, TextView labelOne, TextView labelTwo, TextView labelThree, TextView labelFour, TextView labelFive, TextView labelSix, TextView labelSeven, CardView cardTwo, TextView labelEight, TextView labelNine) {
        this.rootLayout = rootLayout;
        this.nameText = nameText;
        this.emailText = emailText;
        this.phoneText = phoneText;
        this.avatarImage = avatarImage;
        this.rowOne = rowOne;
        this.rowTwo = rowTwo;
        this.rowThree = rowThree;
        this.actionButton = actionButton;
        this.cardOne = cardOne;
        this.materialCardOne = materialCardOne;
        this.materialCardTwo = materialCardTwo;
        this.rowFour = rowFour;
        this.rowFive = rowFive;
        this.rowSix = rowSix;
        this.rowSeven = rowSeven;
        this.rowEight = rowEight;
        this.radioOne = radioOne;
        this.radioTwo = radioTwo;
        this.rowNine = rowNine;
        this.itemList = itemList;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
        this.labelFive = labelFive;
        this.labelSix = labelSix;
        this.labelSeven = labelSeven;
        this.cardTwo = cardTwo;
        this.labelEight = labelEight;
        this.labelNine = labelNine;
    }

    /**
     * Field names differ from the resource IDs they are read from. For example, nameText comes
     * from titleText, emailText from subtitleText, phoneText from statusText, and rowOne to
     * rowThree from leftPanel, centerPanel and rightPanel. Match a field to the layout by the ID
     * in each lookup, not by the field name.
     */
    public static DetailsBinding2 bind(View view) {
        int i = R.id.titleText;
        TextView nameText = (TextView) ViewBindings.findChildViewById(view, i);
        if (nameText != null) {
            i = R.id.subtitleText;
            TextView emailText = (TextView) ViewBindings.findChildViewById(view, i);
            if (emailText != null) {
                i = R.id.statusText;
                TextView phoneText = (TextView) ViewBindings.findChildViewById(view, i);
                if (phoneText != null) {
                    i = R.id.avatarImage;
                    ImageView avatarImage = (ImageView) ViewBindings.findChildViewById(view, i);
                    if (avatarImage != null) {
                        i = R.id.leftPanel;
                        LinearLayout rowOne = (LinearLayout) ViewBindings.findChildViewById(view, i);
                        if (rowOne != null) {
                            i = R.id.centerPanel;
                            LinearLayout rowTwo = (LinearLayout) ViewBindings.findChildViewById(view, i);
                            if (rowTwo != null) {
                                i = R.id.rightPanel;
                                LinearLayout rowThree = (LinearLayout) ViewBindings.findChildViewById(view, i);
                                if (rowThree != null) {
                                    i = R.id.actionButton;
                                    Button actionButton = (Button) ViewBindings.findChildViewById(view, i);
                                    if (actionButton != null) {
                                        // cardOne is read from detailsCard, and cardTwo further
                                        // down from summaryCard. Both are cast to CardView.
                                        i = R.id.detailsCard;
                                        CardView cardOne = (CardView) ViewBindings.findChildViewById(view, i);
                                        if (cardOne != null) {
                                            i = R.id.firstMaterialCard;
                                            // These two are cast to MaterialCardView, so views
                                            // with these IDs must be that type, or
                                            // ClassCastException is thrown.
                                            MaterialCardView materialCardOne = (MaterialCardView) ViewBindings.findChildViewById(view, i);
                                            if (materialCardOne != null) {
                                                i = R.id.secondMaterialCard;
                                                MaterialCardView materialCardTwo = (MaterialCardView) ViewBindings.findChildViewById(view, i);
                                                if (materialCardTwo != null) {
                                                    i = R.id.rowFour;
                                                    LinearLayout rowFour = (LinearLayout) ViewBindings.findChildViewById(view, i);
                                                    if (rowFour != null) {
                                                        i = R.id.rowFive;
                                                        LinearLayout rowFive = (LinearLayout) ViewBindings.findChildViewById(view, i);
                                                        if (rowFive != null) {
                                                            i = R.id.rowSix;
                                                            LinearLayout rowSix = (LinearLayout) ViewBindings.findChildViewById(view, i);
                                                            if (rowSix != null) {
                                                                i = R.id.rowSeven;
                                                                LinearLayout rowSeven = (LinearLayout) ViewBindings.findChildViewById(view, i);
                                                                if (rowSeven != null) {
                                                                    i = R.id.rowEight;
                                                                    LinearLayout rowEight = (LinearLayout) ViewBindings.findChildViewById(view, i);
                                                                    if (rowEight != null) {
                                                                        i = R.id.firstRadio;
                                                                        RadioButton radioOne = (RadioButton) ViewBindings.findChildViewById(view, i);
                                                                        if (radioOne != null) {
                                                                            i = R.id.secondRadio;
                                                                            RadioButton radioTwo = (RadioButton) ViewBindings.findChildViewById(view, i);
                                                                            if (radioTwo != null) {
                                                                                i = R.id.rowNine;
                                                                                LinearLayout rowNine = (LinearLayout) ViewBindings.findChildViewById(view, i);
                                                                                if (rowNine != null) {
                                                                                    i = R.id.itemList;
                                                                                    RecyclerView itemList = (RecyclerView) ViewBindings.findChildViewById(view, i);
                                                                                    if (itemList != null) {
                                                                                        // labelOne, labelTwo, labelSix and labelSeven come
                                                                                        // from valueText, detailText, footerText and
                                                                                        // captionText, which InfoCardBinding also uses.
                                                                                        // labelThree to labelFive, labelEight and labelNine
                                                                                        // have IDs of their own.
                                                                                        i = R.id.valueText;
                                                                                        TextView labelOne = (TextView) ViewBindings.findChildViewById(view, i);
                                                                                        if (labelOne != null) {
                                                                                            i = R.id.detailText;
                                                                                            TextView labelTwo = (TextView) ViewBindings.findChildViewById(view, i);
                                                                                            if (labelTwo != null) {
                                                                                                i = R.id.labelThree;
                                                                                                TextView labelThree = (TextView) ViewBindings.findChildViewById(view, i);
                                                                                                if (labelThree != null) {
                                                                                                    i = R.id.labelFour;
                                                                                                    TextView labelFour = (TextView) ViewBindings.findChildViewById(view, i);
                                                                                                    if (labelFour != null) {
                                                                                                        i = R.id.labelFive;
                                                                                                        TextView labelFive = (TextView) ViewBindings.findChildViewById(view, i);
                                                                                                        if (labelFive != null) {
                                                                                                            i = R.id.footerText;
                                                                                                            TextView labelSix = (TextView) ViewBindings.findChildViewById(view, i);
                                                                                                            if (labelSix != null) {
                                                                                                                i = R.id.captionText;
                                                                                                                TextView labelSeven = (TextView) ViewBindings.findChildViewById(view, i);
                                                                                                                if (labelSeven != null) {
                                                                                                                    i = R.id.summaryCard;
                                                                                                                    CardView cardTwo = (CardView) ViewBindings.findChildViewById(view, i);
                                                                                                                    if (cardTwo != null) {
                                                                                                                        i = R.id.labelEight;
                                                                                                                        TextView labelEight = (TextView) ViewBindings.findChildViewById(view, i);
                                                                                                                        if (labelEight != null) {
                                                                                                                            i = R.id.labelNine;
                                                                                                                            TextView labelNine = (TextView) ViewBindings.findChildViewById(view, i);
                                                                                                                            if (labelNine != null) {
                                                                                                                                // Only reached after all thirty lookups returned
                                                                                                                                // non-null; the root is cast to LinearLayout.
                                                                                                                                return new DetailsBinding2((LinearLayout) view, nameText, emailText, phoneText, avatarImage, rowOne, rowTwo, rowThree, actionButton, cardOne, materialCardOne, materialCardTwo, rowFour, rowFive, rowSix, rowSeven, rowEight, radioOne, radioTwo, rowNine, itemList, labelOne, labelTwo, labelThree, labelFour, labelFive, labelSix, labelSeven, cardTwo, labelEight, labelNine);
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
                            }
                        }
                    }
                }
            }
        }
        // i holds the ID of the lookup that failed, so the message names the first missing view in
        // this chain's order.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Inflates detached and adds the view by hand when asked, so bind always gets the layout root.
     * viewGroup must be non-null if attachToParent is true.
     */
    public static DetailsBinding2 inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.details, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return DetailsBinding2.bind(inflate);
    }

    public LinearLayout getRoot() {
        return this.rootLayout;
    }
}
