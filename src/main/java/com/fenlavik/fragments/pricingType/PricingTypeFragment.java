/*
 * Renders one fare plan of a car inside a plan tab. newInstance packs the car as JSON, the fuel
 * choice, the plan's index, the expanded state and the city into the fragment's arguments.
 * onCreateView unpacks them and picks the plan from the with-fuel or without-fuel list by that
 * index. It then fills the name, fares, deposit, free-km text and three rate rows, and the link
 * hands the same car, fuel choice, city and index back to the hosting activity.
 */
package com.fenlavik.fragments.pricingType;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.fenlavik.R;
import com.fenlavik.models.Pricing.availableCars.CarModel;
import com.fenlavik.models.Pricing.availableCars.PricingTypesFare;
import com.fenlavik.models.Pricing.availableCars.PricingTypesFareWithFuel;
import com.google.gson.Gson;

import java.text.DecimalFormat;

/**
 * One fare plan of the selected car: its name, hourly fare, total and deposit. Tapping "more
 * details" asks the screen (a PricingChangeListener) to show the plans again with this tab
 * expanded, which opens the rate breakdown.
 */
public class PricingTypeFragment extends Fragment {

    /**
     * Argument keys that newInstance writes and onCreateView reads, so a rename must be made for
     * both at once.
     */
    private static final String ARG_CAR = "carModel";
    private static final String ARG_FUEL = "isFuelWithCar";
    private static final String ARG_POSITION = "position";
    private static final String ARG_EXPANDED = "expanded";
    private static final String ARG_CITY = "city";

    /**
     * Groups thousands, keeps at most two decimals and drops trailing zeros. For example, 1234.5
     * gives 1,234.5 and 1200.0 gives 1,200, using the device's default-locale separators.
     */
    private final DecimalFormat priceFormat = new DecimalFormat("#,##0.##");

    /**
     * The inputs go into arguments rather than fields because the framework restores arguments
     * when it recreates the fragment, while plain fields would be lost.
     */
    public static PricingTypeFragment newInstance(CarModel carModel, boolean isFuelWithCar, int position,
                                                  boolean expanded, String city) {
        PricingTypeFragment fragment = new PricingTypeFragment();
        Bundle args = new Bundle();
        // The car model is not parcelable, so it travels as JSON.
        args.putString(ARG_CAR, new Gson().toJson(carModel));
        args.putBoolean(ARG_FUEL, isFuelWithCar);
        args.putInt(ARG_POSITION, position);
        args.putBoolean(ARG_EXPANDED, expanded);
        args.putString(ARG_CITY, city);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pricing_type, container, false);
        Bundle args = requireArguments();
        // The car is rebuilt from JSON on every view creation, so this view works on its own
        // object, and that object is what the click handler passes on.
        final CarModel carModel = new Gson().fromJson(args.getString(ARG_CAR), CarModel.class);
        final boolean isFuelWithCar = args.getBoolean(ARG_FUEL);
        final int position = args.getInt(ARG_POSITION);
        final boolean expanded = args.getBoolean(ARG_EXPANDED);
        final String city = args.getString(ARG_CITY);

        TextView planName = (TextView) view.findViewById(R.id.planName);
        TextView hourlyFare = (TextView) view.findViewById(R.id.planHourlyFare);
        TextView totalAmount = (TextView) view.findViewById(R.id.planTotalAmount);
        TextView securityDeposit = (TextView) view.findViewById(R.id.planSecurityDeposit);
        TextView freeKms = (TextView) view.findViewById(R.id.planFreeKms);
        TextView moreDetails = (TextView) view.findViewById(R.id.planMoreDetails);
        LinearLayout detailsContainer = (LinearLayout) view.findViewById(R.id.planDetailsContainer);
        TextView weekdayRate = (TextView) view.findViewById(R.id.planWeekdayRate);
        TextView weekendRate = (TextView) view.findViewById(R.id.planWeekendRate);
        TextView peakSeasonRate = (TextView) view.findViewById(R.id.planPeakSeasonRate);

        String name, freeKmText;
        Double hourly, total, deposit, weekday, weekend, peak;
        // position must be a valid index into whichever list isFuelWithCar selects. The two plan
        // types offer the same getters but are separate classes, so each branch reads its own
        // type.
        if (isFuelWithCar) {
            PricingTypesFareWithFuel plan = carModel.getPricingTypesFareWithFuel().get(position);
            name = plan.getPricingTypeName();
            hourly = plan.getHourlyFare();
            total = plan.getTotalAmount();
            deposit = plan.getSecurityDeposit();
            freeKmText = plan.getFreeKmPerHourDisplay();
            weekday = plan.getWeekdayRate();
            weekend = plan.getWeekendRate();
            peak = plan.getPeakSeasonRate();
        } else {
            PricingTypesFare plan = carModel.getPricingTypesFare().get(position);
            name = plan.getPricingTypeName();
            hourly = plan.getHourlyFare();
            total = plan.getTotalAmount();
            deposit = plan.getSecurityDeposit();
            freeKmText = plan.getFreeKmPerHourDisplay();
            weekday = plan.getWeekdayRate();
            weekend = plan.getWeekendRate();
            peak = plan.getPeakSeasonRate();
        }

        planName.setText(name);
        // price turns a null amount into 0, so a plan missing a fare still renders. For example, a
        // null hourly fare shows as the prefix, 0 and /hr.
        hourlyFare.setText(price(hourly) + "/hr");
        totalAmount.setText(price(total));
        securityDeposit.setText(price(deposit));
        freeKms.setText(freeKmText != null ? freeKmText : "");
        weekdayRate.setText(price(weekday) + "/hr");
        weekendRate.setText(price(weekend) + "/hr");
        peakSeasonRate.setText(price(peak) + "/hr");

        // The two visibilities are always opposite: an expanded tab shows its breakdown and hides
        // the link, and a collapsed one hides the breakdown and offers the link.
        detailsContainer.setVisibility(expanded ? View.VISIBLE : View.GONE);
        moreDetails.setVisibility(expanded ? View.GONE : View.VISIBLE);
        moreDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // instanceof is false for a null activity or one that is not a listener, so a
                // detached fragment or another host makes the tap do nothing.
                if (getActivity() instanceof PricingChangeListener) {
                    ((PricingChangeListener) getActivity()).setPricing(carModel, isFuelWithCar, city, position);
                }
            }
        });
        return view;
    }

    private String price(Double amount) {
        return "\u20B9 " + priceFormat.format(amount != null ? amount : 0);
    }
}
