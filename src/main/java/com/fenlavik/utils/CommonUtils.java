/*
 * Static helpers shared across screens: opening outside apps (custom tab, browser, dialer, maps),
 * decoding base64 images, building styled or HTML display text, checking user-entered ID numbers
 * and contacts, and reading per-city JSON settings saved in preferences. The filter-bar methods
 * work as a set. getBarFilterData builds the bar from the selected filters plus an optional sort
 * chip, ordered by selection time. removeBarFilterData and removeBarSortData undo one chip, either
 * by clearing its selected flag or by swapping the sort chip for a default one. The only field is
 * the shared formatter, and the keyboard listener keeps its last height inside the callback it
 * registers.
 */
package com.fenlavik.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.TypefaceSpan;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.res.ResourcesCompat;

import com.razorpay.ApplicationDetails;
import com.fenlavik.modules.calendar.model.StEtSelector;
import com.fenlavik.modules.home.model.FilterBarData;
import com.fenlavik.modules.home.model.availableCars.CarFilter;
import com.fenlavik.modules.home.model.availableCars.CarFilterData;
import com.fenlavik.modules.home.model.availableCars.CarModel;
import com.fenlavik.modules.home.model.homeData.Cities;
import com.fenlavik.modules.subscription.model.ltOffers.LtOfferData;
import com.fenlavik.preference.PreferenceManager;

import java.io.ByteArrayOutputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.fenlavik.R;

public class CommonUtils {

    /**
     * Pattern "0.#" keeps at most one decimal and drops a zero fraction, e.g. 3.0 prints "3" and
     * 3.75 prints "3.8" under the default half-even rounding.
     */
    public static DecimalFormat decimalFormat = new DecimalFormat("0.#");

    /**
     * Builds a custom tab with a share item, the page title and the app toolbar color. It opens
     * the URL in Chrome when that package is found, and otherwise in whichever app handles the
     * intent. Any exception is printed and dropped, so the caller gets no signal that nothing
     * opened.
     */
    public static void OpenChromeCustomTab(Activity context, String url) {
        try {
            CustomTabsIntent customTabIntent = new CustomTabsIntent.Builder()
                    .addDefaultShareMenuItem()
                    .setToolbarColor(context.getResources().getColor(R.color.customTabColor)).setShowTitle(true).build();
            Uri uri = Uri.parse(url);
            if (appInstalledOrNot(context, "com.android.chrome")) {
                // Setting the package makes the tab open in Chrome rather than in whichever
                // browser the system would pick.
                customTabIntent.intent.setPackage("com.android.chrome");
                customTabIntent.launchUrl(context, uri);
            } else {
                customTabIntent.launchUrl(context, uri);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Opens the URL in whatever app handles ACTION_VIEW; the transition override runs only after a
     * successful start. When no app can handle the URL, ActivityNotFoundException is caught and
     * the failure dialog is shown instead; other exceptions are not caught here.
     */
    public static void OpenOutsideBrowser(Activity context, String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            context.startActivity(intent);
            context.overridePendingTransition(R.anim.enter_anim, R.anim.exit_anim);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            CommonDialog.With(context).showRequestFailureDialog("You have not any browser to open this link.", null);
        }
    }

    /**
     * Returns true when the package manager knows the given package name; getPackageInfo throws
     * NameNotFoundException for an unknown package, and that is the false case.
     */
    private static boolean appInstalledOrNot(Activity context, String uri) {
        boolean app_installed;
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            app_installed = false;
        }
        return app_installed;
    }

    /**
     * Strips a PNG or JPEG data-URI prefix if present, then decodes the rest as base64 into a
     * bitmap. It returns null when the text is not valid base64, because the decoder throws and
     * the catch logs it, or when BitmapFactory cannot read the bytes as an image. A null argument
     * also lands in the catch and returns null.
     */
    public static Bitmap base64ImageConverter(String base64) {
        Bitmap image = null;
        try {
            String base = base64.replace("data:image/png;base64,", "");
            base = base.replace("data:image/jpeg;base64,", "");
            byte[] decodeString = Base64.decode(base, Base64.DEFAULT);
            image = BitmapFactory.decodeByteArray(decodeString, 0, decodeString.length);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("BitmapUpiImage", "Bad base 64 image");
        }
        return image;
    }

    /**
     * Decodes like base64ImageConverter, then returns a copy scaled to a third of each side, e.g.
     * 900x600 becomes 300x200. If decoding yields no bitmap, or a side is under 3 pixels so the
     * scaled size is 0, the call throws inside the try and null is returned.
     */
    public static Bitmap base64SmallImageConverter(String base64) {
        Bitmap image = null;
        try {
            String base = base64.replace("data:image/png;base64,", "");
            base = base.replace("data:image/jpeg;base64,", "");
            byte[] decodeString = Base64.decode(base, Base64.DEFAULT);
            // Convert the byte array to a Bitmap
            Bitmap bitmap = BitmapFactory.decodeByteArray(decodeString, 0, decodeString.length);
            // Set the maximum width and height for the small image
            int maxWidth = bitmap.getWidth() / 3;
            int maxHeight = bitmap.getHeight() / 3;
            // Resize the original image to fit within the maximum width and height
            Bitmap smallImage = Bitmap.createScaledBitmap(bitmap, maxWidth, maxHeight, false);
            // Compress the smaller image into a stream and return the scaled bitmap
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            smallImage.compress(Bitmap.CompressFormat.PNG, 70, outputStream);
            return smallImage;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("BitmapUpiImage", "Bad base 64 image");
        }
        return image;
    }

    /**
     * Copies every key of the bundle into a string map. Bundle.getString gives null for a value
     * that is not a String, so such keys map to null. A null bundle throws.
     */
    public static HashMap<String, String> bundleToMap(Bundle extras) {
        HashMap<String, String> map = new HashMap<String, String>();
        Set<String> ks = extras.keySet();
        for (String key : ks) {
            map.put(key, extras.getString(key));
        }
        return map;
    }

    /**
     * Upper-cases only the first character, using the default locale, and leaves the rest as
     * given, e.g. "delhi ncr" becomes "Delhi ncr"; null and empty strings come back unchanged.
     */
    public static String capitalizeFirstLetter(String original) {
        if (original == null || original.length() == 0) {
            return original;
        }
        return original.substring(0, 1).toUpperCase() + original.substring(1);
    }

    public static void closeKeyboard(Activity activity) {
        // The decor view's window token is used so the keyboard closes no matter which view inside
        // the window holds focus.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * Applies the currency font to the first character only, so the text is expected to start with
     * the currency symbol. Empty text throws, because the span covers 0 to 1.
     */
    public static Spannable currencyFontChange(Context context, String Text) {
        Spannable mySpannable = new SpannableString(Text);
        Typeface tf = ResourcesCompat.getFont(context, R.font.currency_font);
        Typeface myTypeface = Typeface.create(tf, Typeface.NORMAL);
        // The TypefaceSpan constructor that takes a Typeface exists only from API 28, so older
        // devices get the text without the custom font.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
            mySpannable.setSpan(new TypefaceSpan(myTypeface), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return mySpannable;
    }

    /**
     * Returns the manifest versionCode as a string; the fixed fallback is used only when looking
     * up the app's own package fails.
     */
    public static String getAppVersion(Context context) {
        int version;
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException ex) {
            ex.printStackTrace();
            version = 2207;
        }
        return version + "";
    }

    /**
     * Same lookup as getAppVersion, but returns an int and uses a different fixed fallback on
     * failure.
     */
    public static int getAppVersionInt(Context context) {
        int version;
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException ex) {
            ex.printStackTrace();
            version = 125;
        }
        return version;
    }

    /**
     * Builds the filter bar. First comes an optional sort chip stamped with the given time, then
     * one chip for each selected option across all filter groups, stamped with that option's
     * selection time. Only the two price sort labels produce a sort chip; any other label is
     * ignored. The list is then sorted by timestamp, oldest first, e.g. sort at 100, seats at 50
     * and fuel at 200 give seats, sort, fuel. Collections.sort is stable, so equal timestamps keep
     * their insertion order.
     */
    public static ArrayList<FilterBarData> getBarFilterData(ArrayList<CarFilter> carFilterCombinedList, String mSortByLabel, long time) {
        ArrayList<FilterBarData> filterBarData = new ArrayList<>();
        if (mSortByLabel != null && !mSortByLabel.isEmpty()) {
            if (Constants.SORT_PRICE_LTH.equalsIgnoreCase(mSortByLabel)) {
                filterBarData.add(0, new FilterBarData(Constants.TYPE_SORT, Constants.SORT_PRICE_LTH, "Price: Low to High", time));
            } else if (Constants.SORT_PRICE_HTL.equalsIgnoreCase(mSortByLabel)) {
                filterBarData.add(0, new FilterBarData(Constants.TYPE_SORT, Constants.SORT_PRICE_HTL, "Price: High to Low", time));
            }
        }
        for (int i = 0; i < carFilterCombinedList.size(); i++) {
            List<CarFilterData> data = carFilterCombinedList.get(i).getData();
            for (int j = 0; j < data.size(); j++) {
                if (data.get(j).isSelected()) {
                    filterBarData.add(new FilterBarData(Constants.TYPE_FILTER, carFilterCombinedList.get(i).getValue(), String.valueOf(data.get(j).getLabel()), data.get(j).getSelectedTS()));
                }
            }
        }
        try {
            Collections.sort(filterBarData, new Comparator<FilterBarData>() {
                @Override
                public int compare(FilterBarData stringLongPair1, FilterBarData stringLongPair2) {
                    return (int) (stringLongPair1.getSelectedTS() - stringLongPair2.getSelectedTS());
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return filterBarData;
    }

    /**
     * Colors only the booking id inside "Booking <id> updated". Start is 8 because "Booking " has
     * eight characters, e.g. id "AB12" is spanned from 8 to 12. A null id throws at length().
     */
    public static Spannable getBookingUpdatedText(Context context, String bookingId) {
        String message = "Booking " + bookingId + " updated";
        int idlength = bookingId.length();
        int start = 8;
        int end = start + idlength;
        Spannable spanText = new SpannableString(message); // Note that Spannable is an interface
        spanText.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.highlightText)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // Span to set text color

        return spanText;
    }

    /**
     * Looks up the surge charge for a city in the pricing JSON saved in preferences, using the
     * trip hours and the lead time from the shared StEtSelector dates. Only the first entry whose
     * city equals the city name is used. A range is checked only when its bounds are set: duration
     * when duration_end is above 0, and lead time when leadTime is above 3 and leadTime_end is
     * greater. A range that is not checked passes. Example: 10 hours against duration 6 to 24,
     * with no lead-time bounds, returns that entry's surgeCharge. No saved data, no matching city
     * or any exception gives 0.
     */
    public static int getCitySurChargeAmt(Context context, Cities cityData) {
        int citySurCharge = 0;
        try {
            String prefData = PreferenceManager.PreferenceInstance.getInstance(context).getCityPricingData();
            StEtSelector stEtSelector = StEtSelector.INSTANCE;
            long hours = DateOperations.getDurationHour(stEtSelector.getStDate(), stEtSelector.getEtDate());
            double diff = DateOperations.getLeadTime(stEtSelector.getStDate().getTime());
            if (!TextUtils.isEmpty(prefData)) {
                JSONArray jsonArray = new JSONArray(prefData);
                // Both flags start true so an entry without ranges gets its surge charge; only the
                // first match can change them, since the loop breaks after it.
                boolean durFlag = true, leadTime = true;
                for (int i = 0; i < jsonArray.length(); i++) {
                    if (jsonArray.getJSONObject(i).optString("city").equals(cityData.getCityName())) {
                        try {
                            if (jsonArray.getJSONObject(i).optInt("duration_end") > 0) {
                                // A failed range read leaves the duration check unmet
                                durFlag = false;
                                durFlag = hours >= jsonArray.getJSONObject(i).optInt("duration") && hours <= jsonArray.getJSONObject(i).optInt("duration_end");
                            }
                            if (jsonArray.getJSONObject(i).optInt("leadTime") > 3) {
                                if (jsonArray.getJSONObject(i).optInt("leadTime_end") > jsonArray.getJSONObject(i).optInt("leadTime")) {
                                    // A failed range read leaves the lead time check unmet
                                    leadTime = false;
                                    leadTime = diff >= jsonArray.getJSONObject(i).optInt("leadTime") && diff <= jsonArray.getJSONObject(i).optInt("leadTime_end");
                                }
                            }
                        } catch (JSONException ex) {
                            ex.printStackTrace();
                        }
                        citySurCharge = (durFlag && leadTime) ? jsonArray.getJSONObject(i).optInt("surgeCharge") : 0;
                        break;
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return citySurCharge;
    }

    public static long getCurrentTimeStamp() {
        return System.currentTimeMillis();
    }

    /**
     * Avoids repeating the brand when the model already begins with it, e.g. manufacturer "Acme"
     * with model "Acme X1" gives "ACME X1". The prefix check is case-sensitive, so "acme" with
     * "Acme X1" gives "ACME ACME X1".
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return model.toUpperCase();
        }
        return (manufacturer + " " + model).toUpperCase();
    }

    /**
     * Returns a two-line HTML label with the bold word on the first line and Fuel below it; the
     * non-breaking space keeps a gap before the break.
     */
    public static String getFuelTypeHtmlText(boolean isWithFuel) {
        if (isWithFuel) {
            return "<html><body><b>With</b>&nbsp;<br/>Fuel</body></html>";
        } else {
            return "<html><body><b>Without</b>&nbsp;<br/>Fuel</body></html>";
        }
    }

    /**
     * Keeps offers that either list no service cities, which means they apply everywhere, or list
     * the selected city's id. When the city or the offer list is null, the input list is returned
     * as it is, which may itself be null, rather than a new list.
     */
    public static ArrayList<LtOfferData> getLtOffersByCity(ArrayList<LtOfferData> ltOffers, com.fenlavik.modules.home.model.homeData.Cities lastSelectedCity) {
        ArrayList<LtOfferData> filteredOffers = new ArrayList<>();

        if (lastSelectedCity != null && ltOffers != null) {
            for (int i = 0; i < ltOffers.size(); i++) {
                if (ltOffers.get(i).getConditions().getLtServiceCityIds().size() > 0) {
                    if (ltOffers.get(i).getConditions().getLtServiceCityIds().contains(lastSelectedCity.get_id())) {
                        filteredOffers.add(ltOffers.get(i));
                    }
                } else {
                    filteredOffers.add(ltOffers.get(i));
                }
            }
        } else {
            return ltOffers;
        }
        return filteredOffers;
    }

    public static int getOSVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * Same two-line layout as getFuelTypeHtmlText, with the plan value inserted as given above KM.
     */
    public static String getPricePlanTypeHtmlText(String kmPlan) {
        return "<html><body><b>" + kmPlan + "</b>&nbsp;<br/>KM</body></html>";
    }

    /**
     * Shortens a deposit amount for the label. Below 1000 it prints the full number with grouping,
     * e.g. 999 gives "Including 999\nrefundable deposit". From 1000 up, the value is divided by
     * 1000 for each suffix step. Traces: 2500 gives exp 3 and divided 1, and 2.5 prints "2.5k";
     * 3000 gives 3.0 and prints "3k". Zero gives a log of minus infinity and a negative gives NaN;
     * both cast to an int below 3, so they take the plain branch.
     */
    public static String getSecurityDepositeText(Number n) {
        long number = n.longValue();
        char[] SUFFIXES = {' ', 'k', 'M', 'B', 'T', 'P', 'E'};
        double value = (double) number;
        int exp = (int) Math.floor(Math.log10(value));
        int divided = exp / 3;
        if (exp < 3 || divided >= SUFFIXES.length) {
            return "Including " + new DecimalFormat("#,##0").format(number) + "\nrefundable deposit";
        }

        // Double.toString writes a value between 1 and 1000 without an exponent, so splitting on
        // the dot leaves the fraction digits in arr[1].
        String s = value / Math.pow(10, divided * 3) + "";
        String[] arr = s.split("\\.");
        String str1 = arr[1];
        // A zero fraction drops the decimal; otherwise one digit is kept with DecimalFormat's
        // half-even rounding, so 1250 gives 1.25 and prints "1.2k".
        if (str1.equals("0")) {
            return "Including " + new DecimalFormat("#0").format(value / Math.pow(10, (divided * 3))) + SUFFIXES[divided] + "\nrefundable deposit";
        } else
            return "Including " + new DecimalFormat("#0.0").format(value / Math.pow(10, (divided * 3))) + SUFFIXES[divided] + "\nrefundable deposit";
    }

    //1. Check if keyboard is visible or not
    public static void initKeyBoardListener(Activity mActivity, IKeyBoardListener keyBoardListener) {
        // Adds a layout listener to the decor view that compares the visible window height between
        // layout passes. A drop of more than 150 pixels reports the keyboard open, a rise of more
        // than 150 reports it closed, and smaller changes report nothing. Example: 1800 then 1000
        // reports open, and going back to 1800 reports closed.
        final View decorView = mActivity.getWindow().getDecorView();

        decorView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    private final Rect r = new Rect();
                    // Zero means no height has been seen yet, so the first layout pass only
                    // records a height and reports nothing.
                    private int lastVisibleDecorViewHeight;

                    @Override
                    public void onGlobalLayout() {
                        // Retrieve visible rectangle inside window.
                        decorView.getWindowVisibleDisplayFrame(r);
                        final int visibleDecorViewHeight = r.height();

                        if (lastVisibleDecorViewHeight != 0) {
                            if (lastVisibleDecorViewHeight > (visibleDecorViewHeight + 150)) {
                                // A null listener is allowed; the height is still recorded for the
                                // next pass.
                                if (null != keyBoardListener)
                                    keyBoardListener.isKeyboardOpen(true);
                            } else if (lastVisibleDecorViewHeight + 150 < visibleDecorViewHeight) {
                                if (null != keyBoardListener)
                                    keyBoardListener.isKeyboardOpen(false);
                            }
                        }
                        // Save current decor view height for the next call.
                        lastVisibleDecorViewHeight = visibleDecorViewHeight;
                    }

                });
    }

    //2. Get call back if key board is open or close.
    public interface IKeyBoardListener {
        /**
         * Receives true when the visible height shrank past the threshold and false when it grew
         * past it.
         */
        void isKeyboardOpen(boolean isOpen);
    }

    /**
     * Returns the isSort flag of the first entry in the saved sorting JSON whose city equals the
     * slug, with case counted. No saved data, no match, a missing flag or unparsable JSON all give
     * false.
     */
    public static boolean isCitySortApply(Context context, String citySlug){
        String citySortInfo = PreferenceManager.PreferenceInstance.getInstance(context).getPlpSortingData();
        if (citySortInfo == null) return false;
        try {

            JSONArray jPlpCityData = new JSONArray(citySortInfo);
            for (int i = 0; i < jPlpCityData.length(); i++) {
                JSONObject jCity = jPlpCityData.getJSONObject(i);
                if (jCity.optString("city").equals(citySlug)) {
                    return jCity.optBoolean("isSort", false);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Like isCitySortApply, but it reads the duration data, matches the city ignoring case and
     * returns the isExp flag of the first match. Any exception gives false.
     */
    public static boolean isPLPDurationExperiment(Context context, String citySlug) {
        String jsonPLPDurationData = PreferenceManager.PreferenceInstance.getInstance(context).getPlpDurationData();
        if (jsonPLPDurationData == null)
            return false;
        try {
            JSONArray jPlpCityData = new JSONArray(jsonPLPDurationData);
            for (int i = 0; i < jPlpCityData.length(); i++) {
                JSONObject jCity = jPlpCityData.getJSONObject(i);
                if (jCity.optString("city").equalsIgnoreCase(citySlug)) {
                    if (jCity.optBoolean("isExp", false)) {
                        return true;
                    } else {
                        return false;
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * True when any entry's package name equals app, ignoring case; a null or empty list or app
     * gives false without looping.
     */
    public static boolean isUpiListContainsApp(String app, ArrayList<ApplicationDetails> upiList) {
        if (upiList != null && upiList.size() > 0 && (app != null && !app.isEmpty())) {
            for (int i = 0; i < upiList.size(); i++) {
                if (upiList.get(i).getPackageName().equalsIgnoreCase(app))
                    return true;
            }
        }
        return false;
    }

    /**
     * Same case-insensitive match as isUpiListContainsApp, but it returns the first matching
     * entry, or null.
     */
    public static ApplicationDetails isUpiListHasApp(String app, ArrayList<ApplicationDetails> list) {
        if (list != null && list.size() > 0 && (app != null && !app.isEmpty())) {
            for (ApplicationDetails applicationDetails : list) {
                if (applicationDetails.getPackageName().equalsIgnoreCase(app)) {
                    return applicationDetails;
                }
            }
        }
        return null;
    }

    /**
     * Accepts exactly twelve ASCII digits. matches() needs the whole string to fit, so spaced
     * input such as "1234 5678 9012" fails.
     */
    public static boolean isValidAadhaarNo(String aadhaarNo) {
        boolean isValid = true;

        if (aadhaarNo == null) {
            return false;
        }

        if (aadhaarNo.isEmpty()) {
            return false;
        }

        String regex = "[0-9]{12}";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher  = pattern.matcher(aadhaarNo);

        if (!(matcher.matches())) {
            isValid = false;
        }
        return isValid;
    }

    public static boolean isValidEmail(CharSequence email) {
        // The platform EMAIL_ADDRESS pattern must match the whole sequence; null and empty give
        // false.
        return !TextUtils.isEmpty(email) && android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Accepts two upper-case letters and two digits, written either as "AB12" followed by a space
     * or as "AB-12" with no space. After that come a year from 1900 to 2099 and seven more digits,
     * e.g. "AB12 20191234567" or "AB-1220191234567". Lower-case letters fail.
     */
    public static boolean isValidLicenseNo(String licenseNo) {
        boolean isValid = true;

        if (licenseNo == null) {
            return false;
        }

        if (licenseNo.isEmpty()) {
            return false;
        }

        String regex = "^(([A-Z]{2}[0-9]{2})( )|([A-Z]{2}-[0-9]{2}))((19|20)[0-9][0-9])[0-9]{7}$";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher  = pattern.matcher(licenseNo);

        if (!(matcher.matches())) {
            isValid = false;
        }
        return isValid;
    }

    public static boolean isValidMobile(String phone) {
        // Only the length is checked, not the characters.
        return phone != null && phone.length() == 10;
    }

    /**
     * Needs five upper-case letters, then four digits, then one upper-case letter, ten characters
     * in all, e.g. "ABCDE1234F".
     */
    public static boolean isValidPan(String panNo) {
        boolean isValid = true;

        if (panNo == null) {
            return false;
        }

        if (panNo.isEmpty()) {
            return false;
        }

        String regex = "[A-Z]{5}[0-9]{4}[A-Z]{1}";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher  = pattern.matcher(panNo);

        if(! (matcher.matches())){
            isValid = false;
        }
        return isValid;
    }

    public static boolean isValidPassport(String passport) {
        boolean isValid = true;

        if (passport == null) {
            return false;
        }

        if (passport.isEmpty()) {
            return false;
        }

        // Any non-empty string without line breaks passes, because "." does not match line
        // terminators unless DOTALL is set.
        String regex = ".*";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher  = pattern.matcher(passport);

        if(! (matcher.matches())){
            isValid = false;
        }

        return isValid;
    }

    /**
     * Rejects empty input and strings made only of letters; any other string of exactly 10
     * characters passes.
     */
    public static boolean isValidPhone(String phoneno) {
        if (TextUtils.isEmpty(phoneno))
            return false;
        if (Pattern.matches("[a-zA-Z]+", phoneno))
            return false;
        else {
            return phoneno.length() == 10;
        }
    }

    /**
     * Shows a toast when the device reports no phone radio. Otherwise it opens the dialer with the
     * number filled in, which does not place the call. Failures to start the dialer are printed
     * and dropped.
     */
    public static void openDialer(Context context, String phoneNo) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE) {
            Toast.makeText(context, context.getString(R.string.dialerUnavailable), Toast.LENGTH_LONG).show();
        } else {
            try{
                context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phoneNo, null)));
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens the coordinates in the Google Maps app when it can handle the intent. Otherwise it
     * opens the Maps search web URL in whatever app views it.
     */
    public static void openGoogleMap(Activity context, double latitude, double longitude) {
        // Create a Uri with the geographic coordinates
        String uri = "geo:" + latitude + "," + longitude + "?q=" + latitude + "," + longitude;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // Set the package to Google Maps
        intent.setPackage("com.google.android.apps.maps");
        // Check if Google Maps is installed to handle the intent
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        } else {
            // If Google Maps is not installed, open the location in a web browser
            String mapsWebUrl = "https://www.google.com/maps/search/?api=1&query=" + latitude + "," + longitude;
            Intent fallbackIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(mapsWebUrl));
            context.startActivity(fallbackIntent);
        }
    }

    /**
     * Clears the selected flag of the first option whose group value matches the chip's value type
     * and whose label matches, both ignoring case, then returns at once. The list is changed in
     * place, and the same list is returned whether or not a match was found.
     */
    public static ArrayList<CarFilter> removeBarFilterData(FilterBarData data, ArrayList<CarFilter> mCarFilterData) {
        for (int i = 0; i < mCarFilterData.size(); i++) {
            List<CarFilterData> carFilterData = mCarFilterData.get(i).getData();
            for (int j = 0; j < carFilterData.size(); j++) {
                if (mCarFilterData.get(i).getValue().equalsIgnoreCase(data.getValueType()) && carFilterData.get(j).getLabel().equalsIgnoreCase(data.getLabel())) {
                    carFilterData.get(j).setSelected(false);
                    return mCarFilterData;
                }
            }
        }
        return mCarFilterData;
    }

    /**
     * Removes the first chip whose type equals the given chip's type and puts a default
     * low-to-high chip, stamped now, at the front; if nothing matches, nothing is added. The list
     * is then sorted newest first, the reverse of getBarFilterData's order, which places the new
     * default chip ahead of any chip stamped earlier.
     */
    public static void removeBarSortData(FilterBarData data, ArrayList<FilterBarData> mFilterBarData) {
        for (int i = 0; i < mFilterBarData.size(); i++) {
            if (mFilterBarData.get(i).getType() == data.getType()) {
                mFilterBarData.remove(i);
                mFilterBarData.add(0, new FilterBarData(Constants.TYPE_DEFAULT, Constants.SORT_PRICE_LTH, "Price: Low to High", CommonUtils.getCurrentTimeStamp()));
                break;
            }
        }

        try {
            Collections.sort(mFilterBarData, new Comparator<FilterBarData>() {
                @Override
                public int compare(FilterBarData stringLongPair1, FilterBarData stringLongPair2) {
                  return (int) (stringLongPair2.getSelectedTS() - stringLongPair1.getSelectedTS());
                }
            });
        }catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * SHOW_FORCED keeps the keyboard up until it is hidden explicitly, for example by
     * closeKeyboard. If the keyboard is already showing, toggleSoftInput hides it instead.
     */
    public static void showKeyboard(Activity context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    /**
     * Sorts in place by plpRank, lowest first, so ranks 3, 1, 2 become 1, 2, 3, and returns the
     * same list. If reading a rank throws, that pair compares as greater. If the sort itself
     * fails, the error is printed and the list is returned as it stands.
     */
    public static ArrayList<CarModel> sortCarList(ArrayList<CarModel> carList) {
        try {
            Collections.sort(carList, new Comparator<CarModel>() {
                @Override
                public int compare(CarModel carModel1, CarModel carModel2) {
                    try {
                        int carRank1 = carModel1.getPlpRank();
                        int carRank2 = carModel2.getPlpRank();
                        return carRank1 - carRank2;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return Integer.MAX_VALUE;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return carList;
    }

    /**
     * Returns the first whitespace-separated token, e.g. "140 KM" gives "140"; null or empty input
     * gives "". Leading whitespace makes the first token empty, so "  140 KM" gives "".
     */
    public static String splitKmPlanDisplay(String kmPlan) {
        String[] nums;
        if (kmPlan != null && !kmPlan.isEmpty()) {
            nums = kmPlan.split("\\s+");
            return nums[0].trim();
        } else
            return "";
    }

    /**
     * Same first-token rule as splitKmPlanDisplay, but null or empty input gives null.
     */
    public static String testHtmlText(String kmPlan) {
        String[] nums = null;
        if (kmPlan != null && !kmPlan.isEmpty()) {
            nums = kmPlan.split("\\s+");
            return nums[0].trim();
        } else
            return null;
    }
}
