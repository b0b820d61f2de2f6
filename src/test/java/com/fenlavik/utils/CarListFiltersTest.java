/*
 * Checks two CommonUtils helpers: building bar chips from the selected filter values and a sort
 * choice, and ordering cars by plpRank. The chip test uses one filters list for every call, so it
 * sees a removed chip through the changed selection flags.
 */
package com.fenlavik.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.fenlavik.modules.home.model.FilterBarData;
import com.fenlavik.modules.home.model.availableCars.CarFilter;
import com.fenlavik.modules.home.model.availableCars.CarFilterData;
import com.fenlavik.modules.home.model.availableCars.CarModel;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CarListFiltersTest {

    /**
     * Fuel has Diesel selected and Petrol not, and Seats has its only value, 7, selected, so two
     * values plus the sort make the three chips expected.
     */
    private static ArrayList<CarFilter> filters() {
        ArrayList<CarFilter> filters = new ArrayList<>();
        filters.add(new CarFilter("Fuel", "fuelType", true, new ArrayList<>(Arrays.asList(
                new CarFilterData("Diesel", "diesel", true, 30L), new CarFilterData("Petrol", "petrol", false, 0L)))));
        filters.add(new CarFilter("Seats", "seats", true, new ArrayList<>(Arrays.asList(
                new CarFilterData("7", 7, true, 10L)))));
        return filters;
    }

    @Test
    public void chipsFollowTheOrderOfSelectionAndRemovingOneDeselectsIt() {
        ArrayList<CarFilter> filters = filters();
        ArrayList<FilterBarData> chips = CommonUtils.getBarFilterData(filters, Constants.SORT_PRICE_HTL, 20L);
        assertEquals(3, chips.size());
        // The expected order is Seats, then the sort, then Fuel, which is not the order the list
        // holds them in.
        assertEquals("7", chips.get(0).getLabel());
        assertEquals("Price: High to Low", chips.get(1).getLabel());
        assertEquals(Constants.TYPE_SORT, chips.get(1).getType());
        assertEquals("Diesel", chips.get(2).getLabel());

        // Removing the Diesel chip must clear the selected flag on the matching CarFilterData in
        // the same list.
        CommonUtils.removeBarFilterData(chips.get(2), filters);
        assertFalse(filters.get(0).getData().get(0).isSelected());
        // With an empty sort string, only one chip is expected, so only the still-selected 7 may
        // produce one.
        assertEquals(1, CommonUtils.getBarFilterData(filters, "", 0L).size());
    }

    @Test
    public void carsAreListedByRank() {
        ArrayList<CarModel> cars = new ArrayList<>();
        for (int rank : new int[]{3, 1, 2}) {
            CarModel car = new CarModel();
            car.setPlpRank(rank);
            cars.add(car);
        }
        // Ranks 3, 1 and 2 must come out ascending; only the first and last positions are checked.
        CommonUtils.sortCarList(cars);
        assertEquals(1, cars.get(0).getPlpRank());
        assertEquals(3, cars.get(2).getPlpRank());
    }
}
