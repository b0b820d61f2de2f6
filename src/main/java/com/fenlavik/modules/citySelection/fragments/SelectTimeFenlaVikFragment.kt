/*
 * Lets the user pick a start and an end date-time and confirm the city before a car search, then
 * returns the result to the hosting SelectTimeActivity. setValues fills the card either from the
 * saved recent search or from dates stored in CommonData and StEtSelector, and opens the start
 * picker when no start is available. When onDateTimeSelected is called, it reads the currently
 * open picker and hands off to setStartDate or setEndDate. Choosing a new start clears the end and
 * opens the end picker shortly afterwards. Search may first show a subscription bottom sheet for
 * long bookings, whose answer comes back through subscribeCars; searchCar then writes both dates
 * to StEtSelector and finishes the activity with RESULT_OK.
 */
package com.fenlavik.modules.citySelection.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.Html
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction

import com.fenlavik.analytics.AnalyticsController
import com.fenlavik.analytics.AnalyticsEvents
import com.fenlavik.core.base.BaseFragment
import com.fenlavik.modules.calendar.BaseDateFragment
import com.fenlavik.modules.calendar.EndDateFragment
import com.fenlavik.modules.calendar.StartDateFragment
import com.fenlavik.modules.calendar.model.StEtSelector
import com.fenlavik.modules.citySelection.activity.CitySelectionActivity
import com.fenlavik.modules.citySelection.activity.SelectTimeActivity
import com.fenlavik.modules.citySelection.listener.SubscribeListener
import com.fenlavik.modules.citySelection.model.CityListData
import com.fenlavik.preference.PreferenceManager
import com.fenlavik.utils.CommonData
import com.fenlavik.utils.CommonUtils
import com.fenlavik.utils.Config
import com.fenlavik.utils.DateOperations

import com.fenlavik.R.color as ColorRes
import com.fenlavik.R.drawable as DrawableIds
import com.fenlavik.R.id as ResourceIds
import com.fenlavik.R.string as StringRes
import app.binding.InfoCardBinding
import app.search.RecentSearch

import java.util.Date
import java.util.Locale

/**
 * Views are reached only through binding between setLayoutResource and onDestroyView; the start
 * and end picked here are mirrored into StEtSelector and CommonData so other screens and later
 * visits can read them.
 */
class SelectTimeFenlaVikFragment : BaseFragment(), SubscribeListener {
    private var _binding: InfoCardBinding? = null
    /**
     * Throws if used before setLayoutResource inflates the view or after onDestroyView clears
     * _binding.
     */
    private val binding get() = _binding!!
    private val TAG = SelectTimeActivity::class.simpleName
    /**
     * Request code for CitySelectionActivity; onActivityResult acts only on results that carry
     * this code.
     */
    val CITY_SELECTION_REQUEST = 2345
    /**
     * The picker dialog currently shown, or null. onDateTimeSelected reads isStartDate from it to
     * decide which date was picked.
     */
    private var dateFragmentDialog: BaseDateFragment? = null
    private var mStartDate: Date? = null
    private var mEndDate: Date? = null
    private var recentSearch: RecentSearch? = null
    /**
     * Once this is cleared, onDateTimeSelected does nothing until showStartDate or showEndDate
     * opens another picker.
     */
    fun onDialogDismiss() {
        dateFragmentDialog = null
    }

    private var cityName: String? = null

    /**
     * Removes any fragment already registered under the start tag, then shows a new
     * StartDateFragment seeded with mStartDate on the back stack. Nothing at all happens while
     * mActivity is null, and the analytics event is skipped as well.
     */
    private fun showStartDate() {
        mActivity?.let { fragmentActivity ->

            var fragment = fragmentActivity.supportFragmentManager.findFragmentByTag(StartDateFragment.START_DATE_TAG)
            if (fragment != null) {
                val transaction: FragmentTransaction = fragmentActivity.supportFragmentManager.beginTransaction()
                transaction.remove(fragment).commit()
            }
            if (fragment is DialogFragment) {
                if ((fragment as DialogFragment?)!!.isAdded()) {
                    (fragment as DialogFragment?)!!.dismissAllowingStateLoss()
                }
            }
            dateFragmentDialog = StartDateFragment.getStartDateFragment(mStartDate, true)
            dateFragmentDialog?.let {
                val transaction: FragmentTransaction = fragmentActivity.supportFragmentManager.beginTransaction()
                transaction.addToBackStack(null)
                it.show(transaction, StartDateFragment.START_DATE_TAG)
            }
            setAnalytics(AnalyticsEvents.ST_date_time_load.getName())
        }

    }

    /**
     * Unlike showStartDate, the old end picker is removed in the same transaction that shows the
     * new one. Both the current end and the chosen start are handed to the picker.
     */
    private fun showEndDate() {
        dateFragmentDialog = EndDateFragment.getEndDateFragment(mEndDate, mStartDate, false, true)
        val transaction: FragmentTransaction? = mActivity?.supportFragmentManager?.beginTransaction()
        val prev: Fragment? = mActivity?.supportFragmentManager?.findFragmentByTag(EndDateFragment.END_DATE_TAG)
        if (prev != null && transaction != null) {
            transaction.remove(prev)
        }
        transaction?.addToBackStack(null)
        dateFragmentDialog?.show(transaction!!, EndDateFragment.END_DATE_TAG)
        setAnalytics(AnalyticsEvents.ET_date_time_load.getName())
    }

    override fun setLayoutResource(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching to parent; the root is returned for BaseFragment to use as
        // the fragment's view.
        _binding = InfoCardBinding.inflate(inflater, parent, false)
        return binding.root
    }

    override fun setValues() {
        setAnalytics(AnalyticsEvents.Search_screen_Load.getName())
        cityName = CityListData.getSelectedCity()?.cityName
        binding.tvCitySelected.setText(cityName)
        // Until dates are known, the start and end slots show bold hint strings instead of dates.
        binding.valueText.setText(
            Html.fromHtml(
                "<html><body>" + "<b>" + getString(StringRes.startDateHint) + "</b></body></html>"
            )
        )
        binding.titleText.setText(
            Html.fromHtml(
                "<html><body>" + "<b>" + getString(StringRes.endDateHint) + "</b></body></html>"
            )
        )

        // A fresh search restores dates saved in CommonData; a recent search instead takes both
        // times from the stored RecentSearch.
        if (!(mActivity as SelectTimeActivity).isRecentSearch) {
            // A stored start of null or 0 counts as nothing saved.
            if (CommonData.getStDate(mContext) != null && CommonData.getStDate(mContext) != null && CommonData.getStDate(
                    mContext
                ) != 0L
            ) {
                val prefDate = Date(CommonData.getStDate(mContext)!!)
                // getDifferenceDate decides whether the stored start is still usable. When it is
                // not, both dates in StEtSelector are cleared, but the block below can restore the
                // end again from its own saved value.
                if (DateOperations.getDifferenceDate(prefDate)) {
                    StEtSelector.setStDate(prefDate)
                } else {
                    StEtSelector.setStDate(null)
                    StEtSelector.setEtDate(null)
                }
            }
            if (CommonData.getEtDate(mContext) != null && CommonData.getEtDate(mContext) != null && CommonData.getEtDate(
                    mContext
                ) != 0L
            ) {
                StEtSelector.setEtDate(Date(CommonData.getEtDate(mContext)!!))
            }
            // setStartDate(false) only renders the restored start, so the saved end is not wiped
            // and the end picker does not pop up. With no start, the start picker opens at once.
            if (StEtSelector.getStDate() != null) {
                mStartDate = StEtSelector.getStDate()
                setStartDate(false)
            } else {
                showStartDate()
            }
            if (StEtSelector.getEtDate() != null) {
                mEndDate = StEtSelector.getEtDate()
                setEndDate()
            }
        } else {
            // Both startTime and endTime must be present, since each is forced non-null before
            // being wrapped in a Date.
            recentSearch = PreferenceManager.getInstance(mContext!!).recentSearch
            mStartDate = Date(recentSearch?.startTime!!)
            mEndDate = Date(recentSearch?.endTime!!)
            setStartDate(false)
            setEndDate()
        }
        // Sets the search button's look for whatever dates and city were just restored.
        validateTimeAndCity()
    }

    /**
     * These are the four views onClick tells apart by id.
     */
    override fun registerClickListener(): Array<View> {
        return arrayOf(binding.layoutST, binding.layoutET, binding.mBtnSearch, binding.tvCitySelected)
    }


    /**
     * Shows the start's day, time and weekday, then stores it in StEtSelector and CommonData;
     * mStartDate must be non-null. With reSet true, a new start also empties the end fields, sets
     * mEndDate to null, hides the summary card and opens the end picker.
     */
    private fun setStartDate(reSet: Boolean = true) {
        binding.valueText.visibility = View.VISIBLE
        binding.detailText.visibility = View.VISIBLE
        binding.valueText.setText(
            Html.fromHtml(
                DateOperations.convertDayWithoutYear(
                    mStartDate
                )
            ).toString()
        )
        binding.footerText.setText(
            Html.fromHtml(
                DateOperations.convertTime(
                    mStartDate
                )
            ).toString()
        )
        binding.detailText.setText(DateOperations.getDayOfWeek(mStartDate))
        // Saving to CommonData lets setValues restore the start later and gives setAnalytics its
        // values.
        StEtSelector.setStDate(mStartDate!!)
        CommonData.saveStDate(mContext, mStartDate?.time)
        binding.valueText.setError(null)
        if (reSet) {
            binding.titleText.setText(
                Html.fromHtml(
                    "<html><body>" + "<b>" + getString(StringRes.endDateHint) + "</b></body></html>"
                )
            )
            binding.statusText.setText("")
            binding.subtitleText.setText("")
            mEndDate = null
            binding.summaryCard.setVisibility(View.GONE)
            val handler = Handler()
            // The end picker opens from a Handler post 120 ms later rather than straight away.
            // Handler() binds to the calling thread's looper.
            handler.postDelayed(Runnable { showEndDate() }, 120L)
        }
    }

    /**
     * Mirrors setStartDate for the end date, then shows the summary card with the duration and
     * re-checks the search button. mEndDate must be non-null.
     */
    private fun setEndDate() {
        binding.titleText.visibility = View.VISIBLE
        binding.subtitleText.visibility = View.VISIBLE
        binding.titleText.setError(null)
        binding.titleText.setText(
            Html.fromHtml(
                DateOperations.convertDayWithoutYear(
                    mEndDate
                )
            ).toString()
        )
        binding.statusText.setText(
            Html.fromHtml(
                DateOperations.convertTime(
                    mEndDate
                )
            ).toString()
        )
        binding.subtitleText.setText(DateOperations.getDayOfWeek(mEndDate))
        StEtSelector.setEtDate(mEndDate!!)
        CommonData.saveEtDate(mContext, mEndDate?.time)
        binding.summaryCard.setVisibility(View.VISIBLE)
        // Produces a caption such as "Duration: " followed by whatever humanReadableTime returns
        // for the two dates.
        binding.captionText.setText(
            String.format(
                Locale.getDefault(), "%s %s",
                "Duration:", DateOperations.humanReadableTime(mStartDate, mEndDate)
            )
        )
        validateTimeAndCity()
    }


    /**
     * Only an OK result carrying CITY_SELECTION_REQUEST updates the city label; the city itself is
     * read again from CityListData.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == CITY_SELECTION_REQUEST) {
                Log.i(TAG, "City Selected Result " + CityListData.getSelectedCity()?.cityName)
                cityName = CityListData.getSelectedCity()?.cityName
                binding.tvCitySelected.setText(cityName)
            }
        }
    }


    override fun onClick(view: View?) {
        when (view?.id) {
            binding.layoutST.id -> {
                setAnalytics(AnalyticsEvents.Search_screen_Tap.getName(), "st")
                showStartDate()
            }
            binding.layoutET.id -> {
                setAnalytics(AnalyticsEvents.Search_screen_Tap.getName(), "et")
                // The end picker needs a start, because showEndDate passes mStartDate to it.
                if (mStartDate != null) {
                    showEndDate()
                } else {
                    Toast.makeText(mContext, "Please select start date first", Toast.LENGTH_SHORT)
                        .show()
                }
            }
            binding.mBtnSearch.id -> {
                CityListData.setIsChauffeurFrom(false)
                setAnalytics(AnalyticsEvents.Search_Tap.getName())
                searchClicks()
            }
            binding.tvCitySelected.id -> {
                setAnalytics(AnalyticsEvents.Search_screen_Tap.getName(), "city")
                // Opens city selection only when the screen was entered for modify or from home;
                // otherwise tapping the city cancels and closes the activity.
                if ((mActivity as SelectTimeActivity).isModifyFlag || (mActivity as SelectTimeActivity).IsHomeFlag) {
                    val intent = Intent(mActivity, CitySelectionActivity::class.java)
                    intent.putExtra("IsModify", true)
                    intent.putExtra("IsHome", true)
                    intent.putExtra("isChauffeurDrive", false)
                    startActivityForResult(intent, CITY_SELECTION_REQUEST)
                } else {
                    (mActivity as SelectTimeActivity).setResult(Activity.RESULT_CANCELED)
                    (mActivity as SelectTimeActivity).finish()
                }
            }
        }
    }

    /**
     * If either date is missing, the forced unwrap throws inside the try, hours stays 0.0, and
     * searchCar shows its toast. The nudge appears only when hours / 15 >= 24, that is hours >=
     * 360, and the stored skip flag is true. For example, 400 gives 26.67, so the sheet opens with
     * (400 / 24).toInt() = 16; 300 gives 20, so the search goes straight ahead.
     */
    private fun searchClicks() {
        var hours = 0.0
        try {
            hours = DateOperations.getDiffInStEt(mStartDate?.time!!, mEndDate?.time!!)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (hours / 15 >= 24 && (mActivity as SelectTimeActivity).preferenceManagerInstance?.isSkipClick()!!) {
            // Passing this as the listener routes the sheet's choice back to subscribeCars or
            // searchRental. Making it non-cancelable forces one of them to be chosen.
            val fragment = SubscribeBottomFragment.newInstance(this, (hours / 24).toInt())
            fragment.show((mActivity as SelectTimeActivity).supportFragmentManager, null)
            fragment.setCancelable(false)
            setAnalytics("LT_nudge_load")
        } else {
            searchCar()
        }
    }

    /**
     * Accepting stores the skip flag as false and opens the city's pricing page in a custom tab.
     * After that it either searches (modify entry) or cancels and finishes. Skipping stores the
     * flag as true, so the nudge may appear again later, and then searches.
     */
    override fun subscribeCars(isSubscribe: Boolean) {
        if (isSubscribe) {
            setAnalytics("LT_nudge_monthly_subscription_click")
            (mActivity as SelectTimeActivity).preferenceManagerInstance?.saveSkipClick(false)
            val webUrl = Config.WEB_BASE_URL + "open/" + cityName?.lowercase(Locale.getDefault()) + "/stock/cars_pricing?source=app&utm_source=Android_Search_LTNudge"
            CommonUtils.OpenChromeCustomTab(mActivity, webUrl)
            if ((mActivity as SelectTimeActivity).isModifyFlag) {
                (mActivity as SelectTimeActivity).setResult(Activity.RESULT_OK)
                searchCar()
            } else {
                (mActivity as SelectTimeActivity).setResult(Activity.RESULT_CANCELED)
                (mActivity as SelectTimeActivity).finish()
            }
        } else {
            setAnalytics("LT_nudge_skip_click")
            (mActivity as SelectTimeActivity).preferenceManagerInstance?.saveSkipClick(true)
            // Logs the disabled event only if the stored flag reads back as false right after true
            // was saved.
            if ((mActivity as SelectTimeActivity).preferenceManagerInstance?.isSkipClick()!!.not()) {
                setAnalytics("LT_nudge_disabled")
            }
            searchCar()
        }
    }

    override fun searchChauffeur(url: String) {
    }

    /**
     * Finishes with RESULT_OK without writing the fields into StEtSelector here.
     */
    override fun searchRental() {
        setAnalytics("Chauffeur_popup_click", "false")
        (mActivity as SelectTimeActivity).setResult(Activity.RESULT_OK)
        (mActivity as SelectTimeActivity).finish()
    }

    /**
     * Both dates are written to StEtSelector before finishing so the caller can read them;
     * otherwise a toast is shown and the screen stays open.
     */
    private fun searchCar() {
        if (mStartDate != null && mEndDate != null) {
            StEtSelector.setStDate(mStartDate!!)
            StEtSelector.setEtDate(mEndDate!!)
            (mActivity as SelectTimeActivity).setResult(Activity.RESULT_OK)
            (mActivity as SelectTimeActivity).finish()
        } else {
            Toast.makeText(
                mContext,
                "Either start date or end date is not correct",
                Toast.LENGTH_SHORT
            ).show()
        }
    }


    fun onDateTimeSelected() {
        // The open dialog tells whether a start or an end date was picked
        if (dateFragmentDialog != null) {
            val isStDate = dateFragmentDialog!!.isStartDate
            if (isStDate) {
                // Picking the same start again returns early, so the already chosen end is not
                // wiped by setStartDate(true).
                if (mStartDate != null && mStartDate == dateFragmentDialog!!.getSelectedDate()) {
                    return
                }
                mStartDate = dateFragmentDialog!!.getSelectedDate()!!
                if (mStartDate != null) {
                    mStartDate!!.setTime(dateFragmentDialog!!.getSelectedDate()!!.getTime())
                    // A new start always clears the end and opens the end picker.
                    setStartDate(true)
                }
            } else {
                // An end pick only renders and stores the end; the start is left as it is.
                mEndDate = dateFragmentDialog!!.getSelectedDate()!!
                if (mEndDate != null) {
                    mEndDate!!.setTime(dateFragmentDialog!!.getSelectedDate()!!.getTime())
                    setEndDate()
                }
            }
        }
    }

    /**
     * The enabled style needs a start, an end and a selected city. The disabled branch changes
     * only the background, so the text color keeps its last value.
     */
    private fun validateTimeAndCity() {
        if (mStartDate != null && mEndDate != null && CityListData.getSelectedCity() != null) {
            binding.mBtnSearch.setTextColor(ContextCompat.getColor(mContext!!, ColorRes.searchButtonText))
            binding.mBtnSearch.setBackground(
                AppCompatResources.getDrawable(mContext!!, DrawableIds.search_button_enabled)
            )
        } else {
            binding.mBtnSearch.setBackground(
                AppCompatResources.getDrawable(mContext!!, DrawableIds.search_button_disabled)
            )
        }
    }

    /**
     * Reads dates from CommonData rather than from the fields, so events report the last saved
     * values. A missing or zero date sends empty ST and ET and 0.0 Duration and Lead_Time. "item"
     * and "With_driver" are added only for their matching events. Any exception is caught and
     * printed, so analytics never interrupts the flow.
     */
    private fun setAnalytics(eventName: String, selected: String = "") {
        try {
            val bundle = Bundle()
            if (CommonData.getStDate(mContext) == null || (CommonData.getStDate(mContext) == 0L
                        || CommonData.getEtDate(mContext) == null) || CommonData.getEtDate(mContext) == 0L
            ) {
                bundle.putString("ST", "")
                bundle.putString("ET", "")
                bundle.putDouble("Duration", 0.0)
                bundle.putDouble("Lead_Time", 0.0)
            } else {
                bundle.putString(
                    "ST",
                    DateOperations.convertTimeStampToDateFormat(CommonData.getStDate(mContext)!!.toLong())
                )
                bundle.putString(
                    "ET",
                    DateOperations.convertTimeStampToDateFormat(CommonData.getEtDate(mContext)!!.toLong())
                )
                bundle.putDouble(
                    "Duration", DateOperations.getDiffInStEt(
                        CommonData.getStDate(
                            mContext
                        )!!.toLong(), CommonData.getEtDate(mContext)!!.toLong()
                    )
                )
                bundle.putDouble(
                    "Lead_Time",
                    DateOperations.getLeadTime(CommonData.getStDate(mContext)!!.toLong())
                )
            }
            bundle.putString(
                "entrance",
                if ((mActivity as SelectTimeActivity).isModifyFlag) "modify" else "Home"
            )
            bundle.putString(
                "IS_logged_in",
                if (CommonData.getUserData(
                        mActivity
                    ) != null && CommonData.getUserData(mActivity).data != null
                ) "Yes" else "No"
            )
            bundle.putString(
                "City",
                if (CityListData.getSelectedCity() != null) CityListData.getSelectedCity()?.cityName else ""
            )
            if (eventName == AnalyticsEvents.Search_screen_Tap.getName()) {
                bundle.putString("item", selected)
            }
            if (eventName == AnalyticsEvents.Chauffeur_popup_click.getName()) {
                bundle.putString("With_driver", selected)
            }
            bundle.putString("SearchType", "Self Drive")
            AnalyticsController.getInstance(mActivity)
                .setAnalytics(eventName, bundle, mActivity?.javaClass?.simpleName)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Clearing _binding drops the view references after the view goes away. Dismissing the open
     * picker stops it from reporting into a fragment that has no view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        dateFragmentDialog?.dismissAllowingStateLoss()
    }

    fun adjustForMinDuration() {

    }


}
