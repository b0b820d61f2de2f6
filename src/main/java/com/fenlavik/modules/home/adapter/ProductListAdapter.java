/*
 * Shows a list of rentable cars in a RecyclerView and narrows it either by free-text search or by
 * a JSON list of attribute filters, both going through one Filter whose meaning depends on the
 * isSearch flag. Three lists work together: mCarModels holds every entry, mFilteredByFiltersOnly
 * holds the last attribute-filter result that searches start from, and mFilteredCarModels holds
 * the rows shown. Entries of item type 1 are car cards bound by ViewHolder, and type 2 entries are
 * a prompt card bound by AtypeViewHolder. Searches keep the prompt card, and filters keep it too
 * unless no car is left. Callers set isSearch before calling filter, and registered callbacks hear
 * of list changes, search outcomes and booking taps.
 */
package com.fenlavik.modules.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlavik.R;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.romainpiel.shimmer.ShimmerTextView;
import com.fenlavik.modules.home.listener.ATypeInterface;
import com.fenlavik.modules.home.model.availableCars.ATypeData;
import com.fenlavik.modules.home.model.availableCars.CarFilter;
import com.fenlavik.modules.home.model.availableCars.CarFilterData;
import com.fenlavik.modules.home.model.availableCars.CarModel;
import com.fenlavik.modules.home.model.availableCars.CardLabelData;
import com.fenlavik.modules.home.model.availableCars.PlpLabelData;
import com.fenlavik.modules.home.model.availableCars.PricingTypesFare;
import com.fenlavik.modules.home.model.availableCars.PricingTypesFareWithFuel;
import com.fenlavik.preference.PreferenceManager;
import com.fenlavik.utils.ClickGuardUtil;
import com.fenlavik.utils.CommonUtils;

import java.lang.reflect.Type;
import java.text.Normalizer;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class ProductListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

    /**
     * Receives taps on bookable car cards and the outcome of each non-empty search.
     */
    public interface ICarBookClickCallback {
        /**
         * pos is the shared price-plan index (mPriceSelectPosition), not the row position, and
         * isFuelIncluded tells which pricing list that index refers to.
         */
        void onCarBookClick(CarModel carModel, int pos, boolean isFuelIncluded);

        /**
         * isSuccess is true when at least one type-1 car row survived the search; searchText is
         * the raw constraint as typed.
         */
        void onSuccess(boolean isSuccess, String searchText);
    }

    /**
     * Told of the shown list after each filter publish and after resetFilters, resetAll and
     * setNewCityData.
     */
    public interface IFilterResultCallback {
        void onFilterResult(ArrayList<CarModel> filteredList);

        /**
         * Called in addition to onFilterResult, only while mDefaultFilterType is non-zero.
         */
        void onDefaultFilterResult(int defaultFilterType, ArrayList<CarModel> filteredList);
    }

    /**
     * Chooses which pricing list each card reads: the with-fuel fares when true (the default), the
     * plain fares when false; it is also passed on with booking taps.
     */
    private boolean isFuelIncluded = true;
    private Context mContext;
    private ICarBookClickCallback iCarBookClickCallback;
    private IFilterResultCallback iFilterResultCallback;
    /**
     * Full list of entries; after the constructor or setNewCityData this is the caller's own list
     * object, and every attribute filter starts from it.
     */
    private ArrayList<CarModel> mCarModels;
    /**
     * Rows currently shown; getItemCount, getItemViewType, binding and clicks all read it, so it
     * is replaced whole rather than edited in place.
     */
    private ArrayList<CarModel> mFilteredCarModels;
    /**
     * Result of the last attribute filter, used as the base list for searches while
     * hasActiveFilters is true.
     */
    private ArrayList<CarModel> mFilteredByFiltersOnly;
    /**
     * Currency formatter for the en-IN locale, shared by all card prices.
     */
    private NumberFormat format;
    private String podText, btnAlignment;

    /**
     * Last non-empty search text, kept so resetFilters can run the same search again over the full
     * list.
     */
    private String mCurrentSearchQuery = "";
    /**
     * True once a filter constraint has at least one selected value; it decides whether a search
     * starts from mFilteredByFiltersOnly or from mCarModels.
     */
    private boolean hasActiveFilters = false;
    /**
     * mPriceSelectPosition indexes every car's pricing list alike; mDefaultFilterType of 0 means
     * no default filter, any other value triggers onDefaultFilterResult.
     */
    private int mPriceSelectPosition = 0, mDefaultFilterType = 0;
    /**
     * When true the Filter treats its constraint as search text; when false it parses it as a JSON
     * array of filter groups.
     */
    private boolean isSearch = false;
    /**
     * Outcome of the last non-empty search, as reported through onSuccess.
     */
    private boolean isSuccess = false;

    /**
     * Receives the prompt card's button taps.
     */
    private ATypeInterface aTypeContext;

    /**
     * The shown list and the full list start as the same object passed in, so changes the caller
     * makes to it appear in both; only mFilteredByFiltersOnly starts as a copy.
     */
    public ProductListAdapter(Context context, ArrayList<CarModel> carModels, ATypeInterface aTypeInterface) {
        mContext = context;
        this.aTypeContext = aTypeInterface;
        mFilteredCarModels = carModels;
        mCarModels = carModels;
        mFilteredByFiltersOnly = new ArrayList<>(carModels);
        format = NumberFormat.getCurrencyInstance(new Locale("en", "IN"));
    }

    @Override
    public Filter getFilter() {
        // Each call builds a new Filter; performFiltering, which Android's Filter runs off the UI
        // thread, also writes mCurrentSearchQuery, hasActiveFilters and mFilteredByFiltersOnly,
        // while publishResults swaps the shown list.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                FilterResults results = new FilterResults();

                // A null or empty constraint skips filtering and takes the restore branch at the
                // end of this method.
                if (charSequence != null && charSequence.length() != 0) {
                    ArrayList<CarModel> newFilteredList;
                    if (isSearch) {
                        // Stored as typed, before lower-casing, so resetFilters later repeats
                        // exactly this search.
                        mCurrentSearchQuery = charSequence.toString();

                        ArrayList<CarModel> filteredList = new ArrayList<>();

                        String searchQuery = charSequence.toString().toLowerCase(Locale.getDefault());
                        List<String> tokens = new ArrayList<>();

                        // Trimming and splitting on whitespace runs turns "  swift  AUTO " into
                        // the tokens swift and auto; a constraint of only spaces yields no tokens,
                        // and the whole source list is returned below.
                        String[] parts = searchQuery.trim().split("\\s+");
                        for (String part : parts) {
                            if (!part.isEmpty()) {
                                tokens.add(part);
                            }
                        }

                        String[] searchTokens = tokens.toArray(new String[0]);
                        // While attribute filters are active, a search narrows their result
                        // instead of starting again from every entry.
                        ArrayList<CarModel> sourceList = hasActiveFilters ? mFilteredByFiltersOnly : mCarModels;

                        if (searchTokens.length == 0) {
                            filteredList.addAll(sourceList);
                        } else {
                            for (CarModel car : sourceList) {
                                // Prompt entries of type 2 are kept whatever the query is.
                                if (car.getItemDataType() == 2) {
                                    filteredList.add(car);
                                    continue;
                                }

                                // Each token must match at least one of five fields, and one
                                // unmatched token drops the car; with the tokens swift and auto, a
                                // car whose model matches swift and whose transmission matches
                                // auto is kept, and a car matching only swift is dropped.
                                boolean allMatch = true;
                                for (String token : searchTokens) {
                                    if (!isFuzzyMatch(car.getProducer(), token) &&
                                            !isFuzzyMatch(car.getModel(), token) &&
                                            !isFuzzyMatch(car.getTransmission(), token) &&
                                            !isFuzzyMatch(String.valueOf(car.getFuelType()), token) &&
                                            !isFuzzyMatch(String.valueOf(car.getSegmentType()), token)) {
                                        allMatch = false;
                                        break;
                                    }
                                }

                                if (allMatch) {
                                    filteredList.add(car);
                                }
                            }
                        }

                        newFilteredList = filteredList;
                    }
                    else {
                        // Filter mode sets hasActiveFilters up front and clears it below if no
                        // value turns out to be selected.
                        hasActiveFilters = true;

                        Type type = new TypeToken<List<CarFilter>>() {
                        }.getType();
                        // The constraint is expected to be a JSON array of CarFilter groups, each
                        // naming one attribute by its value and listing its choices with a
                        // selected flag.
                        ArrayList<CarFilter> mFilterList = new Gson().fromJson(charSequence.toString(), type);

                        ArrayList<String> segmentTypes = new ArrayList<>();
                        ArrayList<String> producersList = new ArrayList<>();
                        ArrayList<String> fuelTypeList = new ArrayList<>();
                        ArrayList<Integer> carSeatsList = new ArrayList<>();
                        ArrayList<String> transmissionList = new ArrayList<>();
                        ArrayList<Integer> availableList = new ArrayList<>();

                        // Groups are recognised by their value key; the selected choices of the
                        // six known keys are collected, groups with other keys are ignored, and
                        // most values are compared as their String form.
                        for (int i = 0; i < mFilterList.size(); i++) {
                            if (mFilterList.get(i).getValue().equals("segmentType")) {
                                ArrayList<CarFilterData> carFilterData = new ArrayList<>(mFilterList.get(i).getData());
                                for (CarFilterData data : carFilterData) {
                                    if (data.isSelected()) {
                                        segmentTypes.add(String.valueOf(data.getValue()));
                                    }
                                }
                            }
                            if (mFilterList.get(i).getValue().equals("fuelType")) {
                                ArrayList<CarFilterData> carFilterData = new ArrayList<>(mFilterList.get(i).getData());
                                for (CarFilterData data : carFilterData) {
                                    if (data.isSelected()) {
                                        fuelTypeList.add(String.valueOf(data.getValue()));
                                    }
                                }
                            }
                            if (mFilterList.get(i).getValue().equals("carSeats")) {
                                ArrayList<CarFilterData> carFilterData = new ArrayList<>(mFilterList.get(i).getData());
                                for (CarFilterData data : carFilterData) {
                                    if (data.isSelected()) {
                                        // The cast needs the stored value to be a Double at run
                                        // time, which it then truncates, so 5.0 becomes 5; any
                                        // other type throws ClassCastException here.
                                        int value = ((Double) data.getValue()).intValue();
                                        carSeatsList.add(value);
                                    }
                                }
                            }
                            if (mFilterList.get(i).getValue().equals("transmission")) {
                                ArrayList<CarFilterData> carFilterData = new ArrayList<>(mFilterList.get(i).getData());
                                for (CarFilterData data : carFilterData) {
                                    if (data.isSelected()) {
                                        transmissionList.add(String.valueOf(data.getValue()));
                                    }
                                }
                            }
                            if (mFilterList.get(i).getValue().equals("producer")) {
                                ArrayList<CarFilterData> carFilterData = new ArrayList<>(mFilterList.get(i).getData());
                                for (CarFilterData data : carFilterData) {
                                    if (data.isSelected()) {
                                        producersList.add(String.valueOf(data.getValue()));
                                    }
                                }
                            }
                            if (mFilterList.get(i).getValue().equals("isAvailable")) {
                                ArrayList<CarFilterData> carFilterData = new ArrayList<>(mFilterList.get(i).getData());
                                for (CarFilterData data : carFilterData) {
                                    if (data.isSelected()) {
                                        // A selected true becomes 1 and false becomes 0, matching
                                        // the 1 that bind reads from getIsAvailable for a bookable
                                        // car.
                                        availableList.add((Boolean) data.getValue() ? 1 : 0);
                                    }
                                }
                            }
                        }

                        // With nothing selected in any group, filters count as inactive, so later
                        // searches run over the full list again.
                        if (segmentTypes.isEmpty() && carSeatsList.isEmpty() &&
                                fuelTypeList.isEmpty() && transmissionList.isEmpty() &&
                                producersList.isEmpty() && availableList.isEmpty()) {
                            hasActiveFilters = false;
                        }

                        // Built fresh from mCarModels, so this result is not narrowed by
                        // mCurrentSearchQuery.
                        ArrayList<CarModel> mActiveCarModelsList = new ArrayList<>();

                        for (CarModel carModel : mCarModels) {
                            if (carModel.getItemDataType() == 1) {
                                // An empty criterion list lets every car pass; within one
                                // attribute any selected value matches, and all attributes must
                                // match. For example, fuel values A or B with seats 5 keeps a
                                // five-seat car of fuel B and drops a seven-seat car of fuel A.
                                if ((fuelTypeList.isEmpty() || fuelTypeList.contains(carModel.getFuelType())) &&
                                        (carSeatsList.isEmpty() || carSeatsList.contains(carModel.getCarSeats())) &&
                                        (segmentTypes.isEmpty() || segmentTypes.contains(carModel.getSegmentType())) &&
                                        (transmissionList.isEmpty() || transmissionList.contains(carModel.getTransmission())) &&
                                        (producersList.isEmpty() || producersList.contains(carModel.getProducer())) &&
                                        (availableList.isEmpty() || availableList.contains(carModel.getIsAvailable()))) {
                                    mActiveCarModelsList.add(carModel);
                                }
                            } else if (carModel.getItemDataType() == 2) {
                                mActiveCarModelsList.add(carModel);
                            }
                        }

                        // When the prompt card is the only survivor, no car matched, and the list
                        // is emptied so the prompt does not stand alone.
                        if (mActiveCarModelsList.size() == 1 && mActiveCarModelsList.get(0).getItemDataType() == 2) {
                            mActiveCarModelsList = new ArrayList<>();
                        }

                        // Saved as the base that later searches narrow.
                        mFilteredByFiltersOnly = mActiveCarModelsList;
                        newFilteredList = mActiveCarModelsList;
                    }

                    results.values = newFilteredList;
                } else {
                    // An empty search clears the stored query and shows the filter-only result or
                    // the full list; an empty constraint in filter mode keeps the shown list as it
                    // is.
                    if (isSearch) {
                        mCurrentSearchQuery = "";
                        results.values = hasActiveFilters ? mFilteredByFiltersOnly : mCarModels;
                    } else {
                        results.values = mFilteredCarModels;
                    }
                }

                return results;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // A null result leaves the shown list unchanged.
                if (filterResults.values != null) {
                    // Results are assigned here on the UI thread; performFiltering only returns
                    // them.
                    mFilteredCarModels = (ArrayList<CarModel>) filterResults.values;
                }

                // Only non-empty searches report an outcome, and only type-1 rows count, so a list
                // holding just the prompt card counts as no match.
                if (isSearch && charSequence != null && charSequence.length() > 0) {
                    int count = 0;
                    ArrayList<CarModel> results = mFilteredCarModels;
                    for (CarModel car : results) {
                        if (car.getItemDataType() == 1) {
                            count += 1;
                        }
                    }

                    String query = String.valueOf(charSequence);

                    if (count > 0) {
                        isSuccess = true;
                    } else {
                        isSuccess = false;
                    }
                    iCarBookClickCallback.onSuccess(isSuccess, query);
                }
                // publishResults itself never calls notifyDataSetChanged; the new list is only
                // handed to these callbacks.
                if (iFilterResultCallback != null) {
                    iFilterResultCallback.onFilterResult(mFilteredCarModels);

                    if (mDefaultFilterType != 0) {
                        iFilterResultCallback.onDefaultFilterResult(mDefaultFilterType, mFilteredCarModels);
                    }
                }
            }
        };
    }

    /**
     * Runs the same token search as the Filter, but at once on the caller's thread, without
     * calling onSuccess or notifying the adapter; resetFilters uses it.
     */
    private void applySearchQuery(String query) {
        ArrayList<CarModel> sourceList = hasActiveFilters ? mFilteredByFiltersOnly : mCarModels;
        ArrayList<CarModel> filteredList = new ArrayList<>();

        // An empty query copies the base list unchanged.
        if (query.isEmpty()) {
            filteredList = new ArrayList<>(sourceList);
        } else {
            String searchQuery = query.toLowerCase(Locale.getDefault());
            List<String> tokens = new ArrayList<>();

            String[] parts = searchQuery.trim().split("\\s+");
            for (String part : parts) {
                if (!part.isEmpty()) {
                    tokens.add(part);
                }
            }

            String[] searchTokens = tokens.toArray(new String[0]);

            if (searchTokens.length == 0) {
                filteredList.addAll(sourceList);
            } else {
                // Prompt entries pass; each car needs every token to match one of its five fields,
                // the same rule the Filter applies.
                for (CarModel car : sourceList) {
                    if (car.getItemDataType() == 2) {
                        filteredList.add(car);
                        continue;
                    }

                    boolean allMatch = true;
                    for (String token : searchTokens) {
                        if (!isFuzzyMatch(car.getProducer(), token) &&
                                !isFuzzyMatch(car.getModel(), token) &&
                                !isFuzzyMatch(car.getTransmission(), token) &&
                                !isFuzzyMatch(String.valueOf(car.getFuelType()), token) &&
                                !isFuzzyMatch(String.valueOf(car.getSegmentType()), token)) {
                            allMatch = false;
                            break;
                        }
                    }

                    if (allMatch) {
                        filteredList.add(car);
                    }
                }
            }
        }

        // Replaces the shown list and reports it, leaving notifying the adapter to whoever
        // receives the callback.
        mFilteredCarModels = filteredList;
        if (iFilterResultCallback != null) {
            iFilterResultCallback.onFilterResult(mFilteredCarModels);
        }
    }

    /**
     * Returns true on the first of four tests that passes: empty query, plain substring, word
     * prefix, then characters in order; a null on either side gives false.
     */
    public static boolean isFuzzyMatch(String text, String query) {

        if (text == null || query == null) return false;

        // NFD splits accented letters into base letter plus combining mark, and the mark is
        // removed, so "Škoda" becomes "skoda" and the query skoda matches it.
        text = Normalizer.normalize(text, Normalizer.Form.NFD)
                .replaceAll("\\p{InCombiningDiacriticalMarks}+", "")
                .toLowerCase();

        query = Normalizer.normalize(query, Normalizer.Form.NFD)
                .replaceAll("\\p{InCombiningDiacriticalMarks}+", "")
                .toLowerCase()
                .trim();

        // A query of only whitespace matches any non-null text.
        if (query.isEmpty()) return true;
        // A longer query can be neither a substring nor an in-order subsequence, so it fails at
        // once.
        if (query.length() > text.length()) return false;

        if (text.contains(query)) return true;

        // A word starting with the query always also contains it, so this test passes only where
        // the substring test above already did.
        String[] words = text.split("\\s+");
        for (String w : words) {
            if (w.startsWith(query)) return true;
        }

        // All query characters appear in the text in the same order
        int i = 0;
        // For the text "hyundai creta" and the query "crt", c, r and t are met in order at the
        // start of creta, so i reaches 3 and the method returns true; spaces count as text
        // characters too.
        for (int j = 0; j < text.length(); j++) {
            if (text.charAt(j) == query.charAt(i)) i++;
            if (i == query.length()) return true;
        }

        return false;
    }

    /**
     * Returns the list the adapter itself uses, not a copy.
     */
    public ArrayList<CarModel> getUpdatedList() {
        return mFilteredCarModels;
    }

    /**
     * Drops attribute filters but keeps any typed search, which is run again over the full list.
     */
    public void resetFilters() {
        hasActiveFilters = false;
        // Copied, so later filtering replaces this list without touching mCarModels.
        mFilteredByFiltersOnly = new ArrayList<>(mCarModels); // Reset base filtered list

        // With a stored query the search is repeated over the full list; otherwise every entry is
        // shown again.
        if (!mCurrentSearchQuery.isEmpty()) {
            applySearchQuery(mCurrentSearchQuery);
        } else {
            mFilteredCarModels = new ArrayList<>(mCarModels);
            if (iFilterResultCallback != null) {
                iFilterResultCallback.onFilterResult(mFilteredCarModels);
            }
        }
    }

    /**
     * True after any non-empty search until the query is cleared by an empty search, resetAll or
     * setNewCityData.
     */
    public boolean hasActiveSearchQuery() {
        return !mCurrentSearchQuery.isEmpty();
    }

    /**
     * Call this before each filter call whose mode differs from the last one, since the Filter
     * reads the flag when it runs.
     */
    public void setFilterForSearch(boolean filterForSearch) {
        this.isSearch = filterForSearch;
    }

    /**
     * Clears search, filters, filter mode and default filter type, then shows every entry and
     * redraws.
     */
    public void resetAll() {
        hasActiveFilters = false;
        mCurrentSearchQuery = "";
        isSearch = false;
        mFilteredByFiltersOnly = new ArrayList<>();
        mFilteredCarModels = new ArrayList<>();

        // A null or empty full list leaves both working lists empty instead of copying.
        if (mCarModels != null && !mCarModels.isEmpty()) {
            mFilteredByFiltersOnly = new ArrayList<>(mCarModels);
            mFilteredCarModels = new ArrayList<>(mCarModels);
        }

        if (iFilterResultCallback != null) {
            iFilterResultCallback.onFilterResult(mFilteredCarModels);
        }
        mDefaultFilterType = 0;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Counts the shown rows, the prompt card included.
        return mFilteredCarModels.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the entry's item data type, so type 1 gets a car card and any other
        // value gets the prompt card layout.
        return mFilteredCarModels.get(position).getItemDataType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_car, parent, false));
        } else {
            return new ProductListAdapter.AtypeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_atype, parent, false));
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Type 2 binds the prompt card; every other type is bound as a car card.
        if (mFilteredCarModels.get(position).getItemDataType() == 2) {
            ((AtypeViewHolder) holder).bind();
        } else {
            ((ViewHolder) holder).bind();
        }
    }

    /**
     * Does not notify the adapter; shown cards keep their old plan until they are bound again.
     */
    public void setPriceSelectPosition(int pos) {
        this.mPriceSelectPosition = pos;
    }

    public void setCarBookClickCallback(ICarBookClickCallback cb) {
        this.iCarBookClickCallback = cb;
    }

    public void setFilterResultCallback(IFilterResultCallback callback) {
        this.iFilterResultCallback = callback;
    }

    /**
     * Any value other than 0 makes each later publish also call onDefaultFilterResult.
     */
    public void setDefaultFilterType(int filterType) {
        mDefaultFilterType = filterType;
    }

    /**
     * Like the plan index, it takes effect only as cards are bound again.
     */
    public void setFuelIncluded(boolean fuelIncluded) {
        this.isFuelIncluded = fuelIncluded;
    }

    public int getDefaultFilterType() {
        return mDefaultFilterType;
    }

    /**
     * Binds one car card and turns taps on it into booking callbacks.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        RecyclerView mRcPricingPlan;
        TextView mTxtBook, mTxtSoldOut, mTxtCarProducer, mTxtCarModel, mTxtCarPrice, mTxtPc, mTxtPcAmount;
        TextView mTxtKmPlan, mTxtFuelPlan, txtHybrid, mTxtTransmission, mTxtFuelType, mTxtSeats, mTxtPlpPromo;
        View view_1, view_bottom;

        ShimmerTextView mTxtPlpLabel;

        ImageView mImgCar;
        LinearLayout mLytBook, mLytCarModel, mLytPromo;

        com.romainpiel.shimmer.Shimmer shimmer;

        public ViewHolder(View itemView) {
            super(itemView);
            mImgCar = itemView.findViewById(R.id.img_car);
            mTxtTransmission = itemView.findViewById(R.id.txt_transmission);
            mTxtFuelType = itemView.findViewById(R.id.txt_fuel_type);
            mTxtSeats = itemView.findViewById(R.id.txt_seats);
            mTxtCarProducer = itemView.findViewById(R.id.txt_car_producer);
            mTxtCarModel = itemView.findViewById(R.id.txt_car_model);
            mTxtCarPrice = itemView.findViewById(R.id.txt_car_price);
            mTxtKmPlan = itemView.findViewById(R.id.txt_km_plan);
            mTxtFuelPlan = itemView.findViewById(R.id.txt_fuel_plan);
            mTxtBook = itemView.findViewById(R.id.txt_book);
            mTxtBook.setOnClickListener(this);
            ClickGuardUtil.guard(mTxtBook);
            mTxtSoldOut = itemView.findViewById(R.id.txt_sold_out);
            mLytBook = itemView.findViewById(R.id.lyt_book);
            mLytCarModel = itemView.findViewById(R.id.lyt_car_model);
            txtHybrid = itemView.findViewById(R.id.txt_hybrid);
            mTxtPc = itemView.findViewById(R.id.txt_pc);
            mTxtPcAmount = itemView.findViewById(R.id.txt_pc_amount);
            mLytPromo = itemView.findViewById(R.id.lyt_promo);
            mLytCarModel.setOnClickListener(this);
            ClickGuardUtil.guard(mLytCarModel);
            mTxtPlpLabel = itemView.findViewById(R.id.txt_plp_label);
        }

        public void bind() {
            try {
                // Reads the adapter position instead of the bind argument and stops when the
                // holder has no position or that position is beyond the shown list.
                int pos = getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION || pos >= mFilteredCarModels.size()) return;

                CarModel carModel = mFilteredCarModels.get(pos);


                // Loads the car image scaled to the view, showing the placeholder while loading
                // and on error.
                com.squareup.picasso.Picasso.get().load(carModel.getWhiteImage())
                        .fit()
                        .centerCrop()
                        .placeholder(R.drawable.car_placeholder)
                        .error(R.drawable.car_placeholder)
                        .into(mImgCar);
                mTxtFuelType.setText(carModel.getFuelType());
                mTxtTransmission.setText(carModel.getTransmission());
                // Shows the seat count followed by the word Seats, for example "5 Seats".
                mTxtSeats.setText(String.format("%s %s", carModel.getCarSeats(), "Seats"));
                mTxtCarProducer.setText(carModel.getProducer());
                mTxtCarModel.setText(carModel.getModel());
                // Bookable cars (value 1) show the booking area; any other value shows sold out
                // instead.
                if (carModel.getIsAvailable() == 1) {
                    mTxtSoldOut.setVisibility(View.GONE);
                    mLytBook.setVisibility(View.VISIBLE);
                } else {
                    mTxtSoldOut.setVisibility(View.VISIBLE);
                    mLytBook.setVisibility(View.GONE);
                }
                // Only the first card label is used, and only when it is marked active.
                if (carModel.getCardLabelData() != null && !carModel.getCardLabelData().isEmpty() && carModel.getCardLabelData().get(0).isActive()) {
                    txtHybrid.setVisibility(View.VISIBLE);
                    txtHybrid.setText(carModel.getCardLabelData().get(0).getLabel());
                } else {
                    txtHybrid.setVisibility(View.GONE);
                }

                if (isFuelIncluded) {
                    // mPriceSelectPosition picks the same plan index across all cars. A car whose
                    // list is too short has its price, plan, label and promo cleared.
                    if (carModel.getPricingTypesFareWithFuel() != null && carModel.getPricingTypesFareWithFuel().size() > mPriceSelectPosition) {
                        // The fare is truncated to whole units before formatting; the en-IN
                        // currency text ends in a two-digit fraction, so 1499.75 becomes 1499,
                        // formats as 1,499.00 after the currency symbol, and the cut below leaves
                        // 1,499.
                        String formatted = format.format(carModel.getPricingTypesFareWithFuel().get(mPriceSelectPosition).getBookingCharges().intValue());
                        mTxtCarPrice.setText(String.format("%s", formatted.substring(0, formatted.length() - 3)));
                        mTxtKmPlan.setText(String.format("%s %s", CommonUtils.splitKmPlanDisplay(carModel.getPricingTypesFareWithFuel().get(mPriceSelectPosition).getFreeKmPerHourDisplay()), "KM"));
                        mTxtFuelPlan.setText(String.format("%s", "Prices include fuel cost"));

                        // A label on the selected plan wins over the car's own label, and either
                        // is shown only for bookable cars.
                        if (carModel.getIsAvailable() == 1 && carModel.getPricingTypesFareWithFuel().get(mPriceSelectPosition).getPlpLabelData() != null && !carModel.getPricingTypesFareWithFuel().get(mPriceSelectPosition).getPlpLabelData().isEmpty()) {
                            mTxtPlpLabel.setVisibility(View.VISIBLE);
                            mTxtPlpLabel.setText(carModel.getPricingTypesFareWithFuel().get(mPriceSelectPosition).getPlpLabelData().get(0).getLabelText());
                            // An empty colour string falls back to a fixed colour; a null one
                            // makes requireNonNull throw, which the catch below absorbs after the
                            // price and plan are already set.
                            mTxtPlpLabel.getBackground().setTint(Objects.requireNonNull(carModel.getPricingTypesFareWithFuel().get(mPriceSelectPosition).getPlpLabelData().get(0).getLabelBackgroundColor()).isEmpty() ? Color.parseColor("#e66742") : Color.parseColor(carModel.getPricingTypesFareWithFuel().get(mPriceSelectPosition).getPlpLabelData().get(0).getLabelBackgroundColor()));
                            mTxtPlpLabel.setTextColor(Objects.requireNonNull(carModel.getPricingTypesFareWithFuel().get(mPriceSelectPosition).getPlpLabelData().get(0).getLabelTextColor()).isEmpty() ? Color.parseColor("#FFFFFF") : Color.parseColor(carModel.getPricingTypesFareWithFuel().get(mPriceSelectPosition).getPlpLabelData().get(0).getLabelTextColor()));

                            // A new Shimmer is created and started on every bind that shows a
                            // label, replacing the one stored before.
                            shimmer = new com.romainpiel.shimmer.Shimmer();
                            shimmer.start(mTxtPlpLabel);
                        } else if (carModel.getIsAvailable() == 1 && carModel.getPlpLabelData() != null && !carModel.getPlpLabelData().isEmpty()) {
                            mTxtPlpLabel.setVisibility(View.VISIBLE);
                            mTxtPlpLabel.setText(carModel.getPlpLabelData().get(0).getLabelText());
                            mTxtPlpLabel.getBackground().setTint(Objects.requireNonNull(carModel.getPlpLabelData().get(0).getLabelBackgroundColor()).isEmpty() ? Color.parseColor("#e66742") : Color.parseColor(carModel.getPlpLabelData().get(0).getLabelBackgroundColor()));
                            mTxtPlpLabel.setTextColor(Objects.requireNonNull(carModel.getPlpLabelData().get(0).getLabelTextColor()).isEmpty() ? Color.parseColor("#FFFFFF") : Color.parseColor(carModel.getPlpLabelData().get(0).getLabelTextColor()));

                            shimmer = new com.romainpiel.shimmer.Shimmer();
                            shimmer.start(mTxtPlpLabel);
                        } else {
                            // INVISIBLE keeps the label's space in the layout, unlike GONE.
                            mTxtPlpLabel.setVisibility(View.INVISIBLE);
                        }
                        // The promo area appears only when the selected plan carries promo data.
                        if (carModel.getPricingTypesFareWithFuel().get(mPriceSelectPosition).getPromoLabelData() != null) {
                            mLytPromo.setVisibility(View.VISIBLE);
                            mTxtPcAmount.setText(carModel.getPricingTypesFareWithFuel().get(mPriceSelectPosition).getPromoLabelData().getPcText());
                            mTxtPc.setText(carModel.getPricingTypesFareWithFuel().get(mPriceSelectPosition).getPromoLabelData().getPcAmountText());
                        } else {
                            mLytPromo.setVisibility(View.GONE);
                        }
                    } else {
                        clearPriceViews();
                    }
                } else {
                    // Same steps as above, reading the plain fare list and stating that fuel is
                    // excluded.
                    if (carModel.getPricingTypesFare() != null && carModel.getPricingTypesFare().size() > mPriceSelectPosition) {
                        String formatted = format.format(carModel.getPricingTypesFare().get(mPriceSelectPosition).getBookingCharges().intValue());
                        mTxtCarPrice.setText(String.format("%s", formatted.substring(0, formatted.length() - 3)));
                        mTxtKmPlan.setText(String.format("%s %s", CommonUtils.splitKmPlanDisplay(carModel.getPricingTypesFare().get(mPriceSelectPosition).getFreeKmPerHourDisplay()), "KM"));
                        mTxtFuelPlan.setText(String.format("%s", "Prices exclude fuel cost"));

                        if (carModel.getIsAvailable() == 1 && carModel.getPricingTypesFare().get(mPriceSelectPosition).getPlpLabelData() != null && !carModel.getPricingTypesFare().get(mPriceSelectPosition).getPlpLabelData().isEmpty()) {
                            mTxtPlpLabel.setVisibility(View.VISIBLE);
                            mTxtPlpLabel.setText(carModel.getPricingTypesFare().get(mPriceSelectPosition).getPlpLabelData().get(0).getLabelText());
                            mTxtPlpLabel.getBackground().setTint(Objects.requireNonNull(carModel.getPricingTypesFare().get(mPriceSelectPosition).getPlpLabelData().get(0).getLabelBackgroundColor()).isEmpty() ? Color.parseColor("#e66742") : Color.parseColor(carModel.getPricingTypesFare().get(mPriceSelectPosition).getPlpLabelData().get(0).getLabelBackgroundColor()));
                            mTxtPlpLabel.setTextColor(Objects.requireNonNull(carModel.getPricingTypesFare().get(mPriceSelectPosition).getPlpLabelData().get(0).getLabelTextColor()).isEmpty() ? Color.parseColor("#FFFFFF") : Color.parseColor(carModel.getPricingTypesFare().get(mPriceSelectPosition).getPlpLabelData().get(0).getLabelTextColor()));

                            shimmer = new com.romainpiel.shimmer.Shimmer();
                            shimmer.start(mTxtPlpLabel);
                        } else if (carModel.getIsAvailable() == 1 && carModel.getPlpLabelData() != null && !carModel.getPlpLabelData().isEmpty()) {
                            mTxtPlpLabel.setVisibility(View.VISIBLE);
                            mTxtPlpLabel.setText(carModel.getPlpLabelData().get(0).getLabelText());
                            mTxtPlpLabel.getBackground().setTint(Objects.requireNonNull(carModel.getPlpLabelData().get(0).getLabelBackgroundColor()).isEmpty() ? Color.parseColor("#e66742") : Color.parseColor(carModel.getPlpLabelData().get(0).getLabelBackgroundColor()));
                            mTxtPlpLabel.setTextColor(Objects.requireNonNull(carModel.getPlpLabelData().get(0).getLabelTextColor()).isEmpty() ? Color.parseColor("#FFFFFF") : Color.parseColor(carModel.getPlpLabelData().get(0).getLabelTextColor()));

                            shimmer = new com.romainpiel.shimmer.Shimmer();
                            shimmer.start(mTxtPlpLabel);
                        } else {
                            mTxtPlpLabel.setVisibility(View.INVISIBLE);
                        }
                        if (carModel.getPricingTypesFare().get(mPriceSelectPosition).getPromoLabelData() != null) {
                            mLytPromo.setVisibility(View.VISIBLE);
                            mTxtPcAmount.setText(carModel.getPricingTypesFare().get(mPriceSelectPosition).getPromoLabelData().getPcText());
                            mTxtPc.setText(carModel.getPricingTypesFare().get(mPriceSelectPosition).getPromoLabelData().getPcAmountText());
                        } else {
                            mLytPromo.setVisibility(View.GONE);
                        }
                    } else {
                        clearPriceViews();
                    }
                }

            } catch (Exception e) {
                // Any exception is printed and binding stops; views set before the failure keep
                // their new values, the rest keep what an earlier bind left.
                e.printStackTrace();
            }
        }


        /**
         * Used when the car has no plan at the selected index, hiding the label and the promo.
         */
        private void clearPriceViews() {
            mTxtCarPrice.setText("");
            mTxtKmPlan.setText("");
            mTxtPlpLabel.setVisibility(View.INVISIBLE);
            mLytPromo.setVisibility(View.GONE);
        }

        @Override
        public void onClick(View view) {
            // Taps on the model area and on the book text take the same booking path.
            int viewId = view.getId();
            if (viewId == R.id.lyt_car_model
                    || viewId == R.id.txt_book) {
                if (iCarBookClickCallback != null) {
                    // Taps on unavailable cars are ignored; a holder with no position refreshes
                    // the whole list instead of calling back.
                    if (getAdapterPosition() != RecyclerView.NO_POSITION)
                        if (mFilteredCarModels.get(getAdapterPosition()).getIsAvailable() == 1)
                            iCarBookClickCallback.onCarBookClick(mFilteredCarModels.get(getAdapterPosition()), mPriceSelectPosition, isFuelIncluded);
                        else
                            return;
                    else {
                        notifyDataSetChanged();
                        return;
                    }

                }
            }

        }

    }

    /**
     * Replaces every entry and clears search, filters, filter mode and default filter type before
     * redrawing.
     */
    public void setNewCityData(ArrayList<CarModel> newCarData) {
        this.hasActiveFilters = false;
        this.mCurrentSearchQuery = "";
        this.isSearch = false;
        this.mDefaultFilterType = 0;
        // The new list is kept by reference as the full list, while the two working lists start as
        // copies of it.
        this.mCarModels = newCarData;
        this.mFilteredCarModels = new ArrayList<>(newCarData);
        this.mFilteredByFiltersOnly = new ArrayList<>(newCarData);
        notifyDataSetChanged();
        if (iFilterResultCallback != null) {
            iFilterResultCallback.onFilterResult(mFilteredCarModels);
        }
    }

    /**
     * Binds the prompt card from stored preference data and routes its two buttons to
     * aTypeContext.
     */
    public class AtypeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView imgView;
        TextView tvAtypeMessage;
        Button btnModify, btnSearch;

        public AtypeViewHolder(View itemView) {
            super(itemView);
            imgView = itemView.findViewById(R.id.img_view);
            tvAtypeMessage = itemView.findViewById(R.id.tv_atype_message);
            btnModify = itemView.findViewById(R.id.btn_modify);
            btnSearch = itemView.findViewById(R.id.btn_search);
            btnModify.setOnClickListener(this);
            btnSearch.setOnClickListener(this);
            ClickGuardUtil.guard(btnModify);
            ClickGuardUtil.guard(btnSearch);
        }

        public void bind() {
            try {
                // The stored data is read again on each bind, so the card reflects whatever was
                // saved last.
                ATypeData aTypeData = PreferenceManager.PreferenceInstance.getInstance(mContext).getATypeData();
                if (aTypeData != null && aTypeData.isAType()) {
                    // Html.fromHtml followed by toString keeps only the plain text of the message;
                    // when no data is stored or it is not marked as A-type, the views keep their
                    // previous text.
                    tvAtypeMessage.setText(Html.fromHtml(aTypeData.getMessage()).toString());
                    btnModify.setText(aTypeData.getSecondaryCTA());
                    btnSearch.setText(aTypeData.getPrimaryCTA());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onClick(View view) {
            // Read again on every tap rather than kept from bind.
            ATypeData aTypeData = PreferenceManager.PreferenceInstance.getInstance(mContext).getATypeData();
            if (view.getId() == btnModify.getId()) {
                // The modify button starts a modified search whether or not data is stored.
                aTypeContext.startModifySearch();
            } else if (view.getId() == btnSearch.getId()) {
                // The extended value from stored A-type data is passed on; nothing is passed when
                // no entry is stored.
                if (aTypeData != null) {
                    aTypeContext.updateEt(aTypeData.getExtendedET());
                }
            }
        }
    }

}
