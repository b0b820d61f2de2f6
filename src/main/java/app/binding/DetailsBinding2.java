/*
 * Binds the views of the details layout to named fields, so a screen reaches thirty views through
 * one object. inflate builds the layout from R.layout.details and hands its root to bind. bind
 * looks up every child by ID in a fixed order, casts each one to its widget type and throws at the
 * first ID it cannot find. getRoot returns the root LinearLayout that bind received. Several IDs
 * here, such as titleText, leftPanel, rightPanel and actionButton, are also read by
 * InfoCardBinding, which stores them under other field names.
 */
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
 * Instances are plain holders: every field is final and set once in the private constructor, and
 * none is null once bind returns, because bind passes only views it has checked.
 */
public final class DetailsBinding2 {
    /**
     * cardLocalRental and cardOutstation are read from firstMaterialCard and secondMaterialCard.
     */
    public final MaterialCardView cardLocalRental, cardOutstation;
    private final LinearLayout rootLayout;
    /**
     * rbLocalRental and rbOutstation are read from firstRadio and secondRadio.
     */
    public final RadioButton rbLocalRental, rbOutstation;
    public final TextView tvDestinationCitySelected;
    public final ImageView avatarImage;
    public final LinearLayout layoutTripDetails, layoutLocalPackage, layoutLocalStartDate;
    public final Button mBtnSearch;
    public final CardView mCardST, cardTwo;
    /**
     * Here layoutST and layoutET come from rowSix and rowSeven, while InfoCardBinding fills fields
     * of the same names from leftPanel and rightPanel. The same field name does not mean the same
     * view across these two bindings.
     */
    public final LinearLayout layoutOutstationDates, layoutDestination, layoutST, layoutET, layoutDuration;
    /**
     * tvStartDay, tvStartDateOutstation and tvStartTimeOutstation come from labelThree, labelFour
     * and labelFive. tvEndTime and tvEndDay come from labelEight and labelNine.
     */
    public final TextView tvStartDate, tvStartTime, tvStartDay, tvStartDateOutstation, tvStartTimeOutstation, tvStartDayOutstation, tvEndDate, tvEndTime, tvEndDay;
    public final TextView tvStartCitySelected, tvDuration;
    public final RecyclerView rvLocalPackage;
    public final LinearLayout rowNine;

    /**
     * Parameters come in exactly the order of the lookups in bind, thirty views after the root.
     * Twelve are TextViews and nine are LinearLayouts, so a swapped argument compiles without
     * error. Keep the constructor call in bind in step with this list when adding or moving a
     * view.
     */
    private DetailsBinding2(LinearLayout rootLayout, TextView tvStartCitySelected, TextView tvDestinationCitySelected, TextView tvDuration, ImageView avatarImage, LinearLayout layoutTripDetails, LinearLayout layoutLocalPackage, LinearLayout layoutLocalStartDate, Button mBtnSearch, CardView mCardST, MaterialCardView cardLocalRental, MaterialCardView cardOutstation, LinearLayout layoutOutstationDates, LinearLayout layoutDestination, LinearLayout layoutST, LinearLayout layoutET, LinearLayout layoutDuration, RadioButton rbLocalRental, RadioButton rbOutstation, LinearLayout rowNine, RecyclerView rvLocalPackage, TextView tvStartDate, TextView tvStartTime, TextView tvStartDay, TextView tvStartDateOutstation, TextView tvStartTimeOutstation, TextView tvStartDayOutstation, TextView tvEndDate, CardView cardTwo, TextView tvEndTime, TextView tvEndDay) {
        this.rootLayout = rootLayout;
        this.tvStartCitySelected = tvStartCitySelected;
        this.tvDestinationCitySelected = tvDestinationCitySelected;
        this.tvDuration = tvDuration;
        this.avatarImage = avatarImage;
        this.layoutTripDetails = layoutTripDetails;
        this.layoutLocalPackage = layoutLocalPackage;
        this.layoutLocalStartDate = layoutLocalStartDate;
        this.mBtnSearch = mBtnSearch;
        this.mCardST = mCardST;
        this.cardLocalRental = cardLocalRental;
        this.cardOutstation = cardOutstation;
        this.layoutOutstationDates = layoutOutstationDates;
        this.layoutDestination = layoutDestination;
        this.layoutST = layoutST;
        this.layoutET = layoutET;
        this.layoutDuration = layoutDuration;
        this.rbLocalRental = rbLocalRental;
        this.rbOutstation = rbOutstation;
        this.rowNine = rowNine;
        this.rvLocalPackage = rvLocalPackage;
        this.tvStartDate = tvStartDate;
        this.tvStartTime = tvStartTime;
        this.tvStartDay = tvStartDay;
        this.tvStartDateOutstation = tvStartDateOutstation;
        this.tvStartTimeOutstation = tvStartTimeOutstation;
        this.tvStartDayOutstation = tvStartDayOutstation;
        this.tvEndDate = tvEndDate;
        this.cardTwo = cardTwo;
        this.tvEndTime = tvEndTime;
        this.tvEndDay = tvEndDay;
    }

    /**
     * Field names differ from the resource IDs they are read from. For example, tvStartCitySelected comes
     * from titleText, tvDestinationCitySelected from subtitleText, tvDuration from statusText, and layoutTripDetails to
     * layoutLocalStartDate from leftPanel, centerPanel and rightPanel. Match a field to the layout by the ID
     * in each lookup, not by the field name.
     */
    public static DetailsBinding2 bind(View view) {
        // i always holds the ID of the lookup being tried. When any lookup returns null, the
        // nested ifs fall through to the throw at the end with i naming that ID. For example, if
        // the first eight IDs resolve but detailsCard does not, the message names detailsCard and
        // none of the later IDs are searched.
        int i = R.id.titleText;
        TextView tvStartCitySelected = (TextView) ViewBindings.findChildViewById(view, i);
        if (tvStartCitySelected != null) {
            i = R.id.subtitleText;
            TextView tvDestinationCitySelected = (TextView) ViewBindings.findChildViewById(view, i);
            if (tvDestinationCitySelected != null) {
                i = R.id.statusText;
                TextView tvDuration = (TextView) ViewBindings.findChildViewById(view, i);
                if (tvDuration != null) {
                    i = R.id.avatarImage;
                    ImageView avatarImage = (ImageView) ViewBindings.findChildViewById(view, i);
                    if (avatarImage != null) {
                        i = R.id.leftPanel;
                        // leftPanel, centerPanel and rightPanel are each cast to LinearLayout. A
                        // panel of another layout type under these IDs throws ClassCastException
                        // instead of the missing-view exception.
                        LinearLayout layoutTripDetails = (LinearLayout) ViewBindings.findChildViewById(view, i);
                        if (layoutTripDetails != null) {
                            i = R.id.centerPanel;
                            LinearLayout layoutLocalPackage = (LinearLayout) ViewBindings.findChildViewById(view, i);
                            if (layoutLocalPackage != null) {
                                i = R.id.rightPanel;
                                LinearLayout layoutLocalStartDate = (LinearLayout) ViewBindings.findChildViewById(view, i);
                                if (layoutLocalStartDate != null) {
                                    i = R.id.actionButton;
                                    // actionButton is stored as mBtnSearch, the same field name
                                    // InfoCardBinding gives to the view under this ID.
                                    Button mBtnSearch = (Button) ViewBindings.findChildViewById(view, i);
                                    if (mBtnSearch != null) {
                                        // mCardST is read from detailsCard, and cardTwo further
                                        // down from summaryCard. Both are cast to CardView.
                                        i = R.id.detailsCard;
                                        CardView mCardST = (CardView) ViewBindings.findChildViewById(view, i);
                                        if (mCardST != null) {
                                            i = R.id.firstMaterialCard;
                                            // MaterialCardView is a subclass of CardView, so a
                                            // plain CardView under firstMaterialCard or
                                            // secondMaterialCard fails this cast. detailsCard and
                                            // summaryCard accept any CardView.
                                            MaterialCardView cardLocalRental = (MaterialCardView) ViewBindings.findChildViewById(view, i);
                                            if (cardLocalRental != null) {
                                                i = R.id.secondMaterialCard;
                                                MaterialCardView cardOutstation = (MaterialCardView) ViewBindings.findChildViewById(view, i);
                                                if (cardOutstation != null) {
                                                    i = R.id.rowFour;
                                                    // rowFour to rowEight fill layoutOutstationDates,
                                                    // layoutDestination, layoutST, layoutET and
                                                    // layoutDuration, in that order.
                                                    LinearLayout layoutOutstationDates = (LinearLayout) ViewBindings.findChildViewById(view, i);
                                                    if (layoutOutstationDates != null) {
                                                        i = R.id.rowFive;
                                                        LinearLayout layoutDestination = (LinearLayout) ViewBindings.findChildViewById(view, i);
                                                        if (layoutDestination != null) {
                                                            i = R.id.rowSix;
                                                            LinearLayout layoutST = (LinearLayout) ViewBindings.findChildViewById(view, i);
                                                            if (layoutST != null) {
                                                                i = R.id.rowSeven;
                                                                LinearLayout layoutET = (LinearLayout) ViewBindings.findChildViewById(view, i);
                                                                if (layoutET != null) {
                                                                    i = R.id.rowEight;
                                                                    LinearLayout layoutDuration = (LinearLayout) ViewBindings.findChildViewById(view, i);
                                                                    if (layoutDuration != null) {
                                                                        i = R.id.firstRadio;
                                                                        // The radio buttons are only found and cast. bind
                                                                        // reads and sets no checked state, so each button
                                                                        // keeps whatever state the layout inflated it with.
                                                                        RadioButton rbLocalRental = (RadioButton) ViewBindings.findChildViewById(view, i);
                                                                        if (rbLocalRental != null) {
                                                                            i = R.id.secondRadio;
                                                                            RadioButton rbOutstation = (RadioButton) ViewBindings.findChildViewById(view, i);
                                                                            if (rbOutstation != null) {
                                                                                i = R.id.rowNine;
                                                                                // rowNine is searched after firstRadio and
                                                                                // secondRadio rather than straight after rowEight.
                                                                                // If rowEight and rowNine are both missing, the
                                                                                // message names rowEight. If the radios and rowNine
                                                                                // are all missing, it names firstRadio.
                                                                                LinearLayout rowNine = (LinearLayout) ViewBindings.findChildViewById(view, i);
                                                                                if (rowNine != null) {
                                                                                    i = R.id.itemList;
                                                                                    // itemList fills rvLocalPackage. bind sets no
                                                                                    // adapter or layout manager on it.
                                                                                    RecyclerView rvLocalPackage = (RecyclerView) ViewBindings.findChildViewById(view, i);
                                                                                    if (rvLocalPackage != null) {
                                                                                        // tvStartDate, tvStartTime, tvStartDayOutstation and tvEndDate come
                                                                                        // from valueText, detailText, footerText and
                                                                                        // captionText, which InfoCardBinding also uses.
                                                                                        // tvStartDay to tvStartTimeOutstation, tvEndTime and tvEndDay
                                                                                        // have IDs of their own.
                                                                                        i = R.id.valueText;
                                                                                        TextView tvStartDate = (TextView) ViewBindings.findChildViewById(view, i);
                                                                                        if (tvStartDate != null) {
                                                                                            i = R.id.detailText;
                                                                                            TextView tvStartTime = (TextView) ViewBindings.findChildViewById(view, i);
                                                                                            if (tvStartTime != null) {
                                                                                                i = R.id.labelThree;
                                                                                                TextView tvStartDay = (TextView) ViewBindings.findChildViewById(view, i);
                                                                                                if (tvStartDay != null) {
                                                                                                    i = R.id.labelFour;
                                                                                                    TextView tvStartDateOutstation = (TextView) ViewBindings.findChildViewById(view, i);
                                                                                                    if (tvStartDateOutstation != null) {
                                                                                                        i = R.id.labelFive;
                                                                                                        TextView tvStartTimeOutstation = (TextView) ViewBindings.findChildViewById(view, i);
                                                                                                        if (tvStartTimeOutstation != null) {
                                                                                                            i = R.id.footerText;
                                                                                                            TextView tvStartDayOutstation = (TextView) ViewBindings.findChildViewById(view, i);
                                                                                                            if (tvStartDayOutstation != null) {
                                                                                                                i = R.id.captionText;
                                                                                                                TextView tvEndDate = (TextView) ViewBindings.findChildViewById(view, i);
                                                                                                                if (tvEndDate != null) {
                                                                                                                    i = R.id.summaryCard;
                                                                                                                    CardView cardTwo = (CardView) ViewBindings.findChildViewById(view, i);
                                                                                                                    if (cardTwo != null) {
                                                                                                                        i = R.id.labelEight;
                                                                                                                        TextView tvEndTime = (TextView) ViewBindings.findChildViewById(view, i);
                                                                                                                        if (tvEndTime != null) {
                                                                                                                            i = R.id.labelNine;
                                                                                                                            TextView tvEndDay = (TextView) ViewBindings.findChildViewById(view, i);
                                                                                                                            if (tvEndDay != null) {
                                                                                                                                // The root cast to LinearLayout runs only once all
                                                                                                                                // thirty child lookups have succeeded. A root of
                                                                                                                                // another type therefore throws ClassCastException
                                                                                                                                // here, not the missing-view exception.
                                                                                                                                return new DetailsBinding2((LinearLayout) view, tvStartCitySelected, tvDestinationCitySelected, tvDuration, avatarImage, layoutTripDetails, layoutLocalPackage, layoutLocalStartDate, mBtnSearch, mCardST, cardLocalRental, cardOutstation, layoutOutstationDates, layoutDestination, layoutST, layoutET, layoutDuration, rbLocalRental, rbOutstation, rowNine, rvLocalPackage, tvStartDate, tvStartTime, tvStartDay, tvStartDateOutstation, tvStartTimeOutstation, tvStartDayOutstation, tvEndDate, cardTwo, tvEndTime, tvEndDay);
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
        // Reached only through a failed lookup. getResourceName turns the ID left in i into its
        // full resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * viewGroup serves only for layout parameters during inflation and, when attachToParent is
     * true, as the target of addView. It must be non-null in that case, or the addView call
     * throws. With null and false, the root gets no layout parameters from a parent.
     */
    public static DetailsBinding2 inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Passing false makes inflate return the new root rather than viewGroup. bind needs that
        // root, because it searches below the view it is given.
        View inflate = layoutInflater.inflate(R.layout.details, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        // bind runs after the optional addView. A missing ID therefore throws after the view has
        // already been added to viewGroup.
        return DetailsBinding2.bind(inflate);
    }

    /**
     * Returns the LinearLayout passed to bind, which is the inflated layout root when the instance
     * came from inflate.
     */
    public LinearLayout getRoot() {
        return this.rootLayout;
    }
}
