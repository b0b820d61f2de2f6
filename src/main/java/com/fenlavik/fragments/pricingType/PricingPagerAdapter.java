/*
 * Backs a ViewPager with one PricingTypeFragment per fare plan of a car. Whether the with-fuel or
 * the without-fuel list is used is fixed at construction, and that choice decides both the count
 * and the titles. Each page is built with the car, the fuel flag, its position, whether it is the
 * expanded tab, and the city. setCity and setExpandedTab change only pages created after the call,
 * because a page already built keeps its arguments.
 */
package com.fenlavik.fragments.pricingType;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.fenlavik.models.Pricing.availableCars.CarModel;
import com.fenlavik.models.Pricing.availableCars.PricingTypesFare;
import com.fenlavik.models.Pricing.availableCars.PricingTypesFareWithFuel;

import java.util.List;

/**
 * One page per fare plan of the car: the plans with fuel when fuel is included, else the plans
 * without. The tab title is the plan's name.
 */
public class PricingPagerAdapter extends FragmentStatePagerAdapter {

    private final CarModel carModel;
    private final boolean isFuelWithCar;
    /**
     * Stays null until setCity is called, and pages built before that get a null city.
     */
    private String city;
    /** The tab shown with its details open; -1 when none. */
    private int expandedTab = -1;

    public PricingPagerAdapter(FragmentManager fm, CarModel carModel, boolean isFuelWithCar) {
        // Only the visible page reaches the resumed state; the other pages stop at started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.carModel = carModel;
        this.isFuelWithCar = isFuelWithCar;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setExpandedTab(int expandedTab) {
        this.expandedTab = expandedTab;
    }

    @Override
    public Fragment getItem(int position) {
        // A page is marked expanded only when its position equals expandedTab, so -1 expands none.
        return PricingTypeFragment.newInstance(carModel, isFuelWithCar, position, position == expandedTab, city);
    }

    @Override
    public int getCount() {
        // No car, or a missing plan list, gives zero pages, so getPageTitle is never asked for a
        // position.
        if (carModel == null) {
            return 0;
        }
        if (isFuelWithCar) {
            List<PricingTypesFareWithFuel> plans = carModel.getPricingTypesFareWithFuel();
            return plans == null ? 0 : plans.size();
        }
        List<PricingTypesFare> plans = carModel.getPricingTypesFare();
        return plans == null ? 0 : plans.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String title = isFuelWithCar
                ? carModel.getPricingTypesFareWithFuel().get(position).getPricingTypeName()
                : carModel.getPricingTypesFare().get(position).getPricingTypeName();
        // A plan without a name gets an empty tab title instead of null.
        return title != null ? title : "";
    }
}
