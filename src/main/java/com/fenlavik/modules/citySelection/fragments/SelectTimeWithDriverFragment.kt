/*
 * Drives the "with driver" chauffeur search screen, where the user plans either a local rental
 * (city, package, start time) or an outstation trip (city, destination, start and end dates).
 * setValues loads the city from CityListData and calls setUpUi, which can open a chain of pickers:
 * the trip-type sheet leads to the package sheet and then the start-date dialog, or to the
 * destination search activity. Date dialogs are kept in dateFragmentDialog, and onDateTimeSelected
 * reads the chosen date back from it. checkSubmitBtnEnable re-checks the inputs after each change.
 * The search tap writes the final dates into StEtSelector and the trip type into CityListData,
 * then opens the product list.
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

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.fenlavik.analytics.AnalyticsController
import com.fenlavik.analytics.AnalyticsEvents
import com.fenlavik.core.base.BaseFragment
import com.fenlavik.core.base.DividerItemDecorator
import com.fenlavik.core.listener.RecyclerItemClickListener
import com.fenlavik.modules.calendar.BaseDateFragment
import com.fenlavik.modules.calendar.EndDateFragment
import com.fenlavik.modules.calendar.StartDateFragment
import com.fenlavik.modules.calendar.model.StEtSelector
import com.fenlavik.modules.citySelection.activity.CitySelectionActivity
import com.fenlavik.modules.citySelection.activity.SelectTimeActivity
import com.fenlavik.modules.citySelection.adapter.LocalPackageSelectionAdapter
import com.fenlavik.modules.citySelection.model.CityListData
import com.fenlavik.modules.home.activity.ChauffeurProductListActivity
import com.fenlavik.modules.home.fragment.PackageBottomFragment
import com.fenlavik.modules.home.fragment.PackageType
import com.fenlavik.modules.home.fragment.TripType
import com.fenlavik.modules.home.fragment.TripTypeBottomFragment
import com.fenlavik.modules.home.model.homeData.ChauffeurPricingTypes
import com.fenlavik.modules.home.model.homeData.Cities
import com.fenlavik.modules.location.activity.SearchChauffeurDestinationActivity
import com.fenlavik.utils.CommonData
import com.fenlavik.utils.DateOperations
import com.fenlavik.utils.ErrorBottomSheetDialog
import com.fenlavik.utils.IErrorBottomSheet
import com.fenlavik.utils.enums.ChauffeurTripType

import com.fenlavik.R.dimen as Dimen
import com.fenlavik.R.id as ResourceIds
import com.fenlavik.R.layout as LayoutIds
import com.fenlavik.R.string as StringRes
import app.binding.DetailsBinding2

import java.util.Date
import java.util.Locale

/**
 * Fragment that keeps the per-screen dates and pricing lists, while the selections that later
 * screens read are written into the shared CityListData and StEtSelector objects.
 */
class SelectTimeWithDriverFragment : BaseFragment() {

    /**
     * Log tag uses the simple name of SelectTimeActivity, not this fragment, so log lines from
     * here appear under the activity's name.
     */
    private val TAG = SelectTimeActivity::class.java.simpleName

    /**
     * Request code for the destination search activity, matched in onActivityResult to show the
     * chosen address.
     */
    val DESTINATION_CITY_SELECTION_REQUEST = 1345
    /**
     * Request code for the city selection activity; an OK result for it rebuilds the whole UI
     * through setUpUi.
     */
    val CITY_SELECTION_REQUEST = 1245

    /**
     * Backing view binding, set in setLayoutResource and cleared in onDestroyView; binding throws
     * if used outside that window.
     */
    private var _binding: DetailsBinding2? = null

    /**
     * Local-rental start; mEndDate is not picked by the user but is computed from this start plus
     * the package hours on the search tap.
     */
    private var mStartDate: Date? = null
    private var mEndDate: Date? = null

    /**
     * Outstation start and end, both chosen through date dialogs; picking a new start clears the
     * end.
     */
    private var mStartDateOutstation: Date? = null
    private var mEndDateOutstation: Date? = null

    /**
     * The single date dialog currently in use, shared by the start and end pickers;
     * onDateTimeSelected uses its isStartDate flag to decide which field the picked date goes
     * into.
     */
    private var dateFragmentDialog: BaseDateFragment? = null

    /**
     * Both sheets are assigned only when they are shown, so reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mTripTypeBottomFragment: TripTypeBottomFragment
    private lateinit var mPackageBottomFragment: PackageBottomFragment

    /**
     * Null when no city is chosen or the city has no chauffeur option; a null value keeps the
     * search button disabled.
     */
    private var selectedCity: Cities? = null
    /**
     * Local-rental pricing types only; list positions from the grid and the package sheet index
     * straight into this list.
     */
    private var chauffeurPricingTypes: List<ChauffeurPricingTypes>? = null
    private var chauffeurPricingTypesOutstation: List<ChauffeurPricingTypes>? = null

    private val binding get() = _binding!!
    /**
     * When true, setUpUi opens the trip-type sheet; onClick recomputes it before opening city
     * selection.
     */
    var isShowTripBottom = true

    /**
     * Builds one analytics bundle from the shared selection state and sends it under eventName;
     * any exception, including the !! on a missing plan, is printed and recorded to Crashlytics
     * instead of being thrown.
     */
    private fun setAnalytics(eventName: String) {
        try {
            val bundle = Bundle()
            bundle.putString(
                "ST",
                DateOperations.convertUTCStringToLocalString(
                    StEtSelector.stDateChauffeur
                )
            )
            bundle.putString(
                "ET",
                DateOperations.convertUTCStringToLocalString(
                    StEtSelector.etDateChauffeur
                )
            )
            bundle.putString(
                "TripType",
                CityListData.chauffeurTripType
            )
            bundle.putString(
                "SearchType",
                "With Drive"
            )
            // Outstation events carry the destination city and the outstation plan; every other
            // trip type reports the local-rental plan.
            if (CityListData.chauffeurTripType == ChauffeurTripType.OUTSTATION.type) {
                bundle.putString(
                    "Destination",
                    CityListData.chauffeurDestinationData?.city
                )
                bundle.putInt(
                    "Plan",
                    CityListData.selectedChauffeurOutstationPricingTypes!!.value
                )
            } else {
                bundle.putInt(
                    "Plan",
                    CityListData.selectedChauffeurPricingTypes!!.value
                )
            }
            bundle.putString(
                "City",
                CityListData.selectedCity?.cityName
            )
            // Reported as "No" when there is no stored user or the stored user has no data,
            // otherwise "Yes".
            bundle.putString(
                "IS_logged_in",
                if (CommonData.getUserData(mActivity) == null || CommonData.getUserData(mActivity).getData() == null) "No" else "Yes"
            )
            AnalyticsController.getInstance(mActivity)
                .setAnalytics(eventName, bundle, mActivity?.javaClass?.simpleName)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * Shows the outstation end date, day and time, and publishes the end date to StEtSelector; it
     * needs mEndDateOutstation to be set, because the !! throws otherwise.
     */
    private fun setEndDateOutstation() {
        binding.tvEndDate.visibility = View.VISIBLE
        binding.tvEndDay.visibility = View.VISIBLE
        // Clears any error indicator left on the end-date field now that a value exists.
        binding.tvEndDate.error = null
        binding.tvEndDate.text = Html.fromHtml(DateOperations.convertDayWithoutYear(mEndDateOutstation))
            .toString()
        binding.tvEndTime.text =
            Html.fromHtml(DateOperations.convertTime(mEndDateOutstation)).toString()
        binding.tvEndDay.text = DateOperations.getDayOfWeek(mEndDateOutstation)
        StEtSelector.etDateChauffeur = mEndDateOutstation!!
        binding.layoutDuration.visibility = View.VISIBLE
        // Duration text is "Duration:" followed by the day-based span that DateOperations computes
        // between the outstation start and end.
        binding.tvDuration.text = String.format(
            Locale.getDefault(),
            "%s %s",
            "Duration:",
            DateOperations.humanReadableTimeInDays(mStartDateOutstation, mEndDateOutstation)
        )
    }

    /**
     * Renders the local-rental start, with a trailing comma after the date, and copies both local
     * dates to StEtSelector; mEndDate is usually still null here because the search tap is what
     * fills it.
     */
    private fun setStartDate() {
        binding.tvStartDate.text = Html.fromHtml(
            DateOperations.convertDayWithoutYear(
                mStartDate
            )
        ).toString() + ","
        binding.tvStartTime.text =
            Html.fromHtml(DateOperations.convertTime(mStartDate)).toString()
        binding.tvStartDay.text = DateOperations.getDayOfWeek(mStartDate)
        StEtSelector.stDateChauffeur = mStartDate
        StEtSelector.etDateChauffeur = mEndDate
    }

    /**
     * Renders the outstation start and publishes it; with clear left at its default of true, it
     * also discards any previous end and asks for a new one.
     */
    private fun setStartDateOutstation(clear : Boolean = true) {
        binding.tvStartDateOutstation.visibility = View.VISIBLE
        binding.tvStartDayOutstation.visibility = View.VISIBLE
        binding.tvStartDateOutstation.text = Html.fromHtml(
            DateOperations.convertDayWithoutYear
                (mStartDateOutstation)
        ).toString()
        binding.tvStartTimeOutstation.text =
            Html.fromHtml(DateOperations.convertTime(mStartDateOutstation)).toString()
        binding.tvStartDayOutstation.text = DateOperations.getDayOfWeek(mStartDateOutstation)
        StEtSelector.stDateChauffeur = mStartDateOutstation!!
        binding.tvStartDateOutstation.error = null

        if (clear) {
            // Puts the end-date hint back in bold so the field reads as empty again.
            binding.tvEndDate.text = (Html.fromHtml(
                "<html><body><b>" + getString(StringRes.end_date_hint) + "</b></body></html>"
            ))
            binding.tvEndTime.text = (""
            )
            binding.tvEndDay.text = (""
            )
            // This nulls mEndDate, the local-rental end, and mEndDateOutstation as well, so an
            // earlier outstation end cannot stay selected.
            mEndDate = null
            mEndDateOutstation = null
            binding.layoutDuration.visibility = View.GONE
            // Opens the end-date picker 120 ms later on the current thread's looper instead of
            // inside this call, so the user goes straight from start to end.
            Handler().postDelayed({ this.showEndDateOutstation() }, 120)
        }
    }

    /**
     * Rebuilds the screen for selectedCity: it shows the trip sections only when the city has
     * chauffeur drive enabled, splits that city's pricing types by trip type, binds the package
     * grid and finally re-checks the search button.
     */
    private fun setUpUi() {
        // Local variable that shadows the field; it only records whether the city has any pricing
        // types, and the field is written through this.
        var chauffeurPricingTypes: List<ChauffeurPricingTypes>? = null
        // Clears any previously chosen destination, so an outstation search stays disabled until a
        // destination is picked again for this city.
        CityListData.chauffeurDestinationData = null

        if (selectedCity != null && selectedCity?.chauffeurDriveDetails != null &&
            selectedCity?.chauffeurDriveDetails!!.isChauffeurEnabled
        ) {
            binding.layoutTripDetails.visibility = View.VISIBLE
            binding.layoutLocalPackage.visibility = View.VISIBLE
            binding.layoutLocalStartDate.visibility = View.VISIBLE

            if (isShowTripBottom) {
                showTripTypeBottomFragment()
            }
            if (selectedCity != null && selectedCity?.cityName != null) {
                binding.tvStartCitySelected.text = selectedCity?.cityName
            }
            // Keeps the two radio buttons mutually exclusive by hand; unchecking the other button
            // fires its listener with false, which does nothing, so the calls do not loop.
            binding.rbLocalRental.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    binding.rbLocalRental.isChecked = true
                    binding.rbOutstation.isChecked = false
                    binding.layoutOutstationDates.visibility = View.GONE
                    binding.layoutLocalStartDate.visibility = View.VISIBLE
                    binding.layoutDestination.visibility = View.GONE
                    binding.layoutLocalPackage.visibility = View.VISIBLE

                    // Highlights the chosen card through stroke width; the !! throws if the
                    // fragment has no context at that moment.
                    binding.cardLocalRental.strokeWidth =
                        context?.resources?.getDimension(Dimen.card_stroke_selected)?.toInt()!!
                    binding.cardOutstation.strokeWidth =
                        context?.resources?.getDimension(Dimen.card_stroke_default)?.toInt()!!

                    checkSubmitBtnEnable()
                }
            }
            binding.rbOutstation.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    binding.rbLocalRental.isChecked = false
                    binding.rbOutstation.isChecked = true
                    binding.layoutOutstationDates.visibility = View.VISIBLE
                    binding.layoutLocalStartDate.visibility = View.GONE
                    binding.layoutDestination.visibility = View.VISIBLE
                    binding.layoutLocalPackage.visibility = View.GONE

                    binding.cardOutstation.strokeWidth =
                        context?.resources?.getDimension(Dimen.card_stroke_selected)?.toInt()!!
                    binding.cardLocalRental.strokeWidth =
                        context?.resources?.getDimension(Dimen.card_stroke_default)?.toInt()!!
                    checkSubmitBtnEnable()
                }
            }

            if (selectedCity != null && selectedCity!!.chauffeurDriveDetails != null)
                chauffeurPricingTypes =
                    selectedCity!!.chauffeurDriveDetails!!.chauffeurPricingTypes

            // Continues only when the city has a non-empty pricing list; for example, types
            // [LOCAL, LOCAL, OUTSTATION] give a two-item local list and a one-item outstation
            // list.
            if (chauffeurPricingTypes != null && selectedCity?.chauffeurDriveDetails?.chauffeurPricingTypes != null
                && !selectedCity!!.chauffeurDriveDetails!!.chauffeurPricingTypes!!
                    .isEmpty()
            ) {

                this.chauffeurPricingTypes =
                    if (selectedCity?.chauffeurDriveDetails?.chauffeurPricingTypes != null) {
                        selectedCity!!.chauffeurDriveDetails!!
                            .chauffeurPricingTypes!!
                            .filter { pricingType: ChauffeurPricingTypes ->
                                pricingType.tripType == ChauffeurTripType.LOCAL_RENTAL.type
                            }
                    } else {
                        emptyList()
                    }

                chauffeurPricingTypesOutstation =
                    if (selectedCity?.chauffeurDriveDetails?.chauffeurPricingTypes != null) {
                        selectedCity!!.chauffeurDriveDetails!!
                            .chauffeurPricingTypes!!
                            .filter { pricingType: ChauffeurPricingTypes ->
                                pricingType.tripType == ChauffeurTripType.OUTSTATION.type
                            }
                    } else {
                        emptyList()
                    }
                // Selects the first outstation pricing type. If the filtered list is empty, no
                // outstation type is selected.
                CityListData.selectedChauffeurOutstationPricingTypes =
                    chauffeurPricingTypesOutstation!!.firstOrNull()

                // Three-column vertical grid of local packages.
                binding.rvLocalPackage.layoutManager = GridLayoutManager(mContext, 3, LinearLayoutManager.VERTICAL, false)
                binding.rvLocalPackage.adapter = LocalPackageSelectionAdapter(
                    mContext!!,
                    this.chauffeurPricingTypes, LayoutIds.item_local_package
                )
            } else {
                // A city without pricing types gets an error sheet and a Crashlytics log, and its
                // trip sections are hidden.
                showErrorBottomFragment("Chauffeur pricing types are not available", 0)
                FirebaseCrashlytics.getInstance().log(("Chauffeur pricing types are not available"))
                this.chauffeurPricingTypes = null
                binding.layoutTripDetails.visibility = View.GONE
                binding.layoutLocalPackage.visibility = View.GONE
                binding.layoutLocalStartDate.visibility = View.GONE
            }
            // Publishes the local list only when it exists; on the no-pricing path the earlier
            // value in CityListData is left as it was.
            this.chauffeurPricingTypes?.let {
                CityListData.chauffeurPricingTypesList = it
            }
            // Grid clicks are detected by a touch listener, not by the adapter.
            binding.rvLocalPackage.addItemDecoration(DividerItemDecorator(mSizeGridSpacingPx = 30, mGridSize = 3))
            binding.rvLocalPackage.addOnItemTouchListener(RecyclerItemClickListener(mContext!!, binding.rvLocalPackage,
                object : RecyclerItemClickListener.OnItemClickListener {
                    // The position indexes the same local list that was handed to the adapter, so
                    // the item stored matches the item tapped; a null list or an out-of-range
                    // position throws, and the exception is only printed.
                    override fun onItemClick(view: View, position: Int) {
                        try {
                            CityListData.selectedChauffeurPricingTypes =
                                this@SelectTimeWithDriverFragment.chauffeurPricingTypes!![position]
                            // Rebinds every item after the selection changes, then re-evaluates
                            // the search button.
                            binding.rvLocalPackage.adapter?.notifyDataSetChanged()
                            checkSubmitBtnEnable()
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }
                    }

                    override fun onItemLongClick(view: View?, position: Int) {
                    }
                }))
        } else {
            // Reached when there is no city or chauffeur drive is off; the message shows "null" as
            // the name if no city is set. Clearing selectedCity keeps the search button disabled.
            showErrorBottomFragment(
                "With Driver Option is not available in " + selectedCity?.cityName, 0
            )
            selectedCity = null
            binding.layoutTripDetails.visibility = View.GONE
            binding.layoutLocalPackage.visibility = View.GONE
            binding.layoutLocalStartDate.visibility = View.GONE
        }
        checkSubmitBtnEnable()
    }

    /**
     * Opens the outstation end-date dialog using the current end and start dates; any dialog
     * already tagged as the end picker is removed in the same transaction, which is added to the
     * back stack.
     */
    private fun showEndDateOutstation() {
        dateFragmentDialog =
            EndDateFragment.getEndDateFragment(mEndDateOutstation, mStartDateOutstation, false, true)
        val fm: FragmentManager? = mActivity?.supportFragmentManager
        val ft = fm?.beginTransaction()
        val prev: Fragment? =
            mActivity?.supportFragmentManager?.findFragmentByTag(EndDateFragment.END_DATE_TAG)
        prev?.let { ft?.remove(it) }
        ft?.addToBackStack(null)

        if (dateFragmentDialog != null) {
            // show needs the transaction, so the !! throws if the fragment has no activity.
            dateFragmentDialog?.show(ft!!, EndDateFragment.END_DATE_TAG)
        }
    }

    /**
     * Shows a dismissible error sheet in the child fragment manager; its OK action does nothing
     * beyond closing.
     */
    private fun showErrorBottomFragment(message: String?, drawable: Int) {
        val errorBottomSheetDialog =
            ErrorBottomSheetDialog.newInstance(message, drawable, object : IErrorBottomSheet {
                override fun onOkClick() {}
            })
        errorBottomSheetDialog.show(childFragmentManager, null)
        errorBottomSheetDialog.setCancelable(true)
    }

    /**
     * Non-cancelable package sheet; a pick stores the pricing type at that position in the field
     * list, which is the list passed in at the only call site, and then opens the start-date
     * dialog.
     */
    private fun showPackageTypeBottomFragment(localRentalArray: List<ChauffeurPricingTypes>) {
        mPackageBottomFragment = PackageBottomFragment.newInstance(localRentalArray,
            object : PackageType {
                override fun onPackageTypeSelection(position: Int) {
                    CityListData.selectedChauffeurPricingTypes = chauffeurPricingTypes!![position]
                    binding.rvLocalPackage.adapter?.notifyDataSetChanged()
                    showStartDate()
                }
            })
        mPackageBottomFragment.show(childFragmentManager, null)
        mPackageBottomFragment.isCancelable = false
    }

    /**
     * Opens the local start-date dialog preset to mStartDate; it shares START_DATE_TAG with the
     * outstation start picker, so whichever one is showing is replaced.
     */
    private fun showStartDate() {
        dateFragmentDialog = StartDateFragment.getStartDateFragment(mStartDate, true)

        val fm: FragmentManager? = mActivity?.supportFragmentManager
        val ft = fm?.beginTransaction()
        val prev: Fragment? =
            mActivity?.supportFragmentManager?.findFragmentByTag(StartDateFragment.START_DATE_TAG)
        prev?.let { ft?.remove(it) }
        ft?.addToBackStack(null)

        if (dateFragmentDialog != null) {
            dateFragmentDialog?.show(ft!!, StartDateFragment.START_DATE_TAG)
        }
    }

    /**
     * Same flow as showStartDate, but the dialog is seeded with the outstation start date.
     */
    private fun showStartDateOutstation() {
        dateFragmentDialog = StartDateFragment.getStartDateFragment(mStartDateOutstation, true)
        val fm: FragmentManager? = mActivity?.supportFragmentManager
        val ft = fm?.beginTransaction()
        val prev: Fragment? =
            mActivity?.supportFragmentManager?.findFragmentByTag(StartDateFragment.START_DATE_TAG)
        prev?.let { ft?.remove(it) }
        ft?.addToBackStack(null)

        if (dateFragmentDialog != null) {
            dateFragmentDialog?.show(ft!!, StartDateFragment.START_DATE_TAG)
        }
    }

    /**
     * Non-cancelable first step: backing out of it backs out of the activity, and a choice
     * switches the layout to that trip type before moving to the next picker.
     */
    private fun showTripTypeBottomFragment() {
        mTripTypeBottomFragment = TripTypeBottomFragment.newInstance(object : TripType {
            override fun onNavigateBack() {
                (mActivity)?.onBackPressedDispatcher?.onBackPressed()
            }

            override fun onTripTypeSelection(tripType: String) {
                // Setting rbLocalRental to checked also fires its listener, which sets the card
                // strokes and re-checks the search button.
                if (tripType == ChauffeurTripType.LOCAL_RENTAL.type) {
                    binding.rbLocalRental.isChecked = true
                    binding.rbOutstation.isChecked = false
                    binding.layoutOutstationDates.visibility = View.GONE
                    binding.layoutLocalStartDate.visibility = View.VISIBLE
                    binding.layoutDestination.visibility = View.GONE
                    binding.layoutLocalPackage.visibility = View.VISIBLE
                    // Goes on to the package sheet only if a local list was built.
                    chauffeurPricingTypes?.let { showPackageTypeBottomFragment(it) }
                } else {
                    binding.rbLocalRental.isChecked = false
                    binding.rbOutstation.isChecked = true
                    binding.layoutOutstationDates.visibility = View.VISIBLE
                    binding.layoutLocalStartDate.visibility = View.GONE
                    binding.layoutDestination.visibility = View.VISIBLE
                    binding.layoutLocalPackage.visibility = View.GONE
                    // Any other trip type is handled as outstation and goes straight to the
                    // destination search.
                    startActivityForResult(
                        Intent(mContext, SearchChauffeurDestinationActivity::class.java),
                        DESTINATION_CITY_SELECTION_REQUEST
                    )
                }
            }
        })
        mTripTypeBottomFragment.show(childFragmentManager, null)
        mTripTypeBottomFragment.isCancelable = false
    }

    /**
     * Enables search only when every input for the chosen trip type is present: a local rental
     * needs a city, a package and a start date; outstation needs a city, both dates and a
     * destination. With neither radio checked, the outstation rules apply.
     */
    fun checkSubmitBtnEnable() {
        if (binding.rbLocalRental.isChecked) {
            if (selectedCity == null) {
                binding.mBtnSearch.isEnabled = false
            } else if (CityListData.selectedChauffeurPricingTypes == null) {
                binding.mBtnSearch.isEnabled = false
            } else if (mStartDate == null) {
                binding.mBtnSearch.isEnabled = false
            } else {
                binding.mBtnSearch.isEnabled = true
            }
        } else {
            if (selectedCity == null) {
                binding.mBtnSearch.isEnabled = false
            } else if (mStartDateOutstation == null) {
                binding.mBtnSearch.isEnabled = false
            } else if (mEndDateOutstation == null) {
                binding.mBtnSearch.isEnabled = false
            } else if (CityListData.chauffeurDestinationData == null) {
                binding.mBtnSearch.isEnabled = false
            } else {
                binding.mBtnSearch.isEnabled = true
            }
        }
    }

    /**
     * Ignores cancelled results. A new city rebuilds the whole UI, and a new destination only
     * updates its label and re-checks the button.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == CITY_SELECTION_REQUEST) {

            Log.i(
                TAG,
                "City Selected Result " + CityListData.selectedCity?.cityName
            )
            // Takes the city from the shared CityListData, where the selection activity is
            // expected to have stored it, not from the Intent.
            selectedCity = CityListData.selectedCity
            setUpUi()
        } else if (resultCode == Activity.RESULT_OK && requestCode == DESTINATION_CITY_SELECTION_REQUEST) {
            Log.i(
                TAG,
                "City Selected Result " + CityListData
                    .chauffeurDestinationData?.city
            )
            binding.tvDestinationCitySelected.text = CityListData
                .chauffeurDestinationData?.address
            checkSubmitBtnEnable()
        }
    }

    /**
     * Dispatches taps from the views listed in registerClickListener by comparing view ids.
     */
    override fun onClick(v: View?) {
        val i = v?.id
        if (i != null) {
            if (i == binding.tvStartCitySelected.id) {
                // False only when the current city has a non-null but empty name; with no city, or
                // any non-empty name, the trip sheet is shown again after the new city is chosen.
                isShowTripBottom = !(selectedCity != null &&
                        selectedCity?.cityName != null &&
                        selectedCity?.cityName!!.isEmpty())

                // Casts the host to SelectTimeActivity, so this fragment throws ClassCastException
                // in any other activity; without the modify or home flag, tapping the city closes
                // the activity as cancelled instead of opening city selection.
                if (
                    (mActivity as SelectTimeActivity).isModifyFlag ||
                    (mActivity as SelectTimeActivity).IsHomeFlag
                ) {
                    val intent = Intent(mActivity, CitySelectionActivity::class.java)
                    intent.putExtra("IsModify", true)
                    intent.putExtra("isChauffeurDrive", true)
                    startActivityForResult(intent, CITY_SELECTION_REQUEST)
                } else {
                    (mActivity as SelectTimeActivity).setResult(Activity.RESULT_CANCELED)
                    (mActivity as SelectTimeActivity).finish()
                }
            } else if (i == binding.tvDestinationCitySelected.id) {
                startActivityForResult(
                    Intent(mContext, SearchChauffeurDestinationActivity::class.java),
                    DESTINATION_CITY_SELECTION_REQUEST
                )
            } else if (i == binding.layoutST.id) {
                // Opens the outstation start picker; a new start then clears the end and opens the
                // end picker itself.
                showStartDateOutstation()
            } else if (i == binding.layoutET.id) {
                // An end date can only be chosen once a start exists, because
                // setStartDateOutstation resets the end anyway.
                if (mStartDateOutstation != null) {
                    showEndDateOutstation()
                } else {
                    Toast.makeText(mContext, "Please select start date first", Toast.LENGTH_SHORT)
                        .show()
                }
            } else if (i == binding.mCardST.id) {
                // Reopens the local start picker, preset to the current start.
                showStartDate()
            } else if (i == binding.mBtnSearch.id) {
                if (binding.rbLocalRental.isChecked) {
                    // package length in hours, as milliseconds
                    val hourInMin =
                        CityListData.selectedChauffeurPricingTypes?.hourlyLimit!!.toLong() * 60 * 60 * 1000
                    // Reuses the existing end Date object when there is one and overwrites its
                    // time.
                    if (mEndDate == null)
                        mEndDate = Date()
                    // End is start plus the package length; for example, an hourlyLimit of 8 gives
                    // 28,800,000 ms, so a 10:00 start ends at 18:00. The start is read with !!,
                    // which holds because search is enabled only once a start exists.
                    mEndDate?.time = mStartDate!!.time + hourInMin
                    if (mStartDate != null && mEndDate != null) {
                        StEtSelector.stDateChauffeur = mStartDate!!
                        StEtSelector.etDateChauffeur = mEndDate!!
                        CityListData.setIsChauffeurFrom(true)
                        // Marks the trip as a local rental so the next screen and setAnalytics
                        // read the right plan.
                        CityListData.chauffeurTripType =
                            ChauffeurTripType.LOCAL_RENTAL.type

                        startActivity(Intent(mContext, ChauffeurProductListActivity::class.java))
                    } else {
                        Toast.makeText(
                            mContext,
                            "Either start date or end date is not correct",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                } else {
                    // Outstation dates are used as picked; the trip type is switched to outstation
                    // before the product list opens.
                    if (mStartDateOutstation != null && mEndDateOutstation != null) {
                        StEtSelector.stDateChauffeur = mStartDateOutstation!!
                        StEtSelector.etDateChauffeur = mEndDateOutstation!!
                        CityListData.setIsChauffeurFrom(true)

                        CityListData.chauffeurTripType =
                            ChauffeurTripType.OUTSTATION.type

                        startActivity(Intent(mContext, ChauffeurProductListActivity::class.java))
                    } else {
                        Toast.makeText(
                            mContext,
                            "Either start date or end date is not correct",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
                // Logged on every search tap, including taps that only showed the error toast.
                setAnalytics("Search_Tap")
            }
        }
    }

    /**
     * Copies the date from dateFragmentDialog into the field for the active trip type and
     * refreshes the UI. It does nothing when no dialog is held, and local rental only handles
     * start-date dialogs.
     */
    fun onDateTimeSelected() {
        if (binding.rbLocalRental.isChecked) {
            if (dateFragmentDialog != null) {
                if (dateFragmentDialog?.isStartDate!!) {
                    // Re-picking the same start returns early and skips re-rendering.
                    if (mStartDate != null && mStartDate == dateFragmentDialog?.selectedDate) {
                        return
                    }
                    mStartDate = dateFragmentDialog?.selectedDate!!
                    mStartDate?.let {
                        it.time = dateFragmentDialog?.selectedDate!!.time
                        setStartDate()
                        checkSubmitBtnEnable()
                    }
                }
            }
        } else {
            if (dateFragmentDialog != null) {
                if (dateFragmentDialog?.isStartDate!!) {
                    // Returning on an unchanged outstation start matters because
                    // setStartDateOutstation would otherwise wipe the chosen end and reopen the
                    // end picker.
                    if (mStartDateOutstation != null
                        && mStartDateOutstation == dateFragmentDialog?.selectedDate
                    ) {
                        return
                    }
                    mStartDateOutstation = dateFragmentDialog?.selectedDate!!
                    mStartDateOutstation?.let {
                        it.time = dateFragmentDialog?.selectedDate!!.time
                        setStartDateOutstation()
                        checkSubmitBtnEnable()
                    }
                } else {
                    // End dates have no equality check, so each pick re-renders the end and the
                    // duration.
                    mEndDateOutstation = dateFragmentDialog?.selectedDate!!
                    mEndDateOutstation?.let {
                        it.time = dateFragmentDialog?.selectedDate!!.time
                        setEndDateOutstation()
                        checkSubmitBtnEnable()
                    }
                }
            }
        }
    }

    /**
     * The dialog is dismissed allowing state loss, so this works even after the activity has saved
     * its state.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        dateFragmentDialog?.dismissAllowingStateLoss()
    }

    /**
     * Drops the dialog reference; after this, onDateTimeSelected ignores calls until a picker is
     * opened again.
     */
    fun onDialogDismiss() {
        dateFragmentDialog = null
    }

    /**
     * These are the only views whose ids onClick checks.
     */
    override fun registerClickListener(): Array<View> {
        return arrayOf(
            binding.mCardST,
            binding.mBtnSearch,
            binding.layoutST,
            binding.layoutET,
            binding.tvStartCitySelected,
            binding.tvDestinationCitySelected
        )
    }

    /**
     * Inflates without attaching to the container and sets _binding, so it must run before any
     * other use of binding.
     */
    override fun setLayoutResource(
        inflater: LayoutInflater,
        container: ViewGroup?,
        bundle: Bundle?
    ): View {
        _binding = DetailsBinding2.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Logs the screen load first, then clears any package left from an earlier visit so search
     * cannot be enabled by it, loads the shared city and builds the UI.
     */
    override fun setValues() {
        setAnalytics(AnalyticsEvents.Search_screen_Load.getName())
        CityListData.selectedChauffeurPricingTypes = null
        selectedCity = CityListData.selectedCity
        setUpUi()
    }
}
