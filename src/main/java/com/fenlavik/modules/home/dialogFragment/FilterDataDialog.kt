/*
 * A bottom sheet for sorting and filtering the car list, opened through display with the current
 * filters, sort key and sort time. The radio group sets appliedSort and stamps selectedSortTS, and
 * the adapter flips isSelected on the sheet's own filter list. Clear resets both in place without
 * reporting anything. Apply works out whether anything is active and hands everything back through
 * onApply. The close icon reports onCancel instead.
 */
package com.fenlavik.modules.home.dialogFragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenlavik.R
import com.fenlavik.modules.home.adapter.CarFiltersAdapter
import com.fenlavik.modules.home.model.availableCars.CarFilter
import com.fenlavik.utils.CommonUtils
import com.fenlavik.utils.Constants
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Sort and filter sheet for the car list. It edits copies of the filters, so the list's own
 * filters change only when the user applies. The callback is an object of the car list, so a
 * sheet that the system re-creates closes.
 */
class FilterDataDialog() : BottomSheetDialogFragment() {

    /**
     * An empty value means no sort; the radio listener only ever stores one of the two price
     * constants or an empty string.
     */
    private var appliedSort: String = ""
    /**
     * This is the time of the last sort change. If the user never touches the sort, the value
     * passed in goes back unchanged.
     */
    private var selectedSortTS: Long = 0
    /**
     * Only the private constructor sets this, so a sheet that the system re-creates has none.
     */
    private lateinit var callback: IFilterClickCallback

    private constructor(
        filters: ArrayList<CarFilter>?,
        appliedSort: String,
        selectedSortTS: Long,
        callback: IFilterClickCallback
    ) : this() {
        // The filters go through clone() into a new list, so the list the caller passed is not the
        // one edited here; a null list becomes an empty one.
        this.filters = ArrayList((filters ?: arrayListOf()).map { it.clone() as CarFilter })
        this.appliedSort = appliedSort
        this.selectedSortTS = selectedSortTS
        this.callback = callback
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The callback can't be restored from arguments, so a sheet without one closes at once
        // instead of failing on the lateinit at a tap.
        if (!::callback.isInitialized) {
            dismiss()
        }
    }

    interface IFilterClickCallback {
        fun onApply(mCarFiltered: ArrayList<CarFilter>, isApplied: Boolean, mAppliedSort: String, selectedSortTS: Long)
        fun onCancel()
    }

    /**
     * This initializer runs with the primary constructor, before the secondary constructor's body,
     * so the filters passed in replace this empty list rather than being overwritten by it.
     */
    private var filters = ArrayList<CarFilter>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.dialog_filter_data, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val sortGroup = view.findViewById<RadioGroup>(R.id.sortRadioGroup)
        // Any other saved value leaves no radio button checked, although the string itself is
        // kept.
        when (appliedSort) {
            Constants.SORT_PRICE_LTH -> sortGroup.check(R.id.rbSortLowToHigh)
            Constants.SORT_PRICE_HTL -> sortGroup.check(R.id.rbSortHighToLow)
        }
        // The listener is attached after the initial check, so restoring the saved choice doesn't
        // restamp selectedSortTS.
        sortGroup.setOnCheckedChangeListener { _, checkedId ->
            appliedSort = when (checkedId) {
                R.id.rbSortLowToHigh -> Constants.SORT_PRICE_LTH
                R.id.rbSortHighToLow -> Constants.SORT_PRICE_HTL
                else -> ""
            }
            selectedSortTS = CommonUtils.getCurrentTimeStamp()
        }
        val filterList = view.findViewById<RecyclerView>(R.id.rcCarFilters)
        filterList.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        // The adapter shares this same list, so the selections made in it are what Clear and Apply
        // read.
        filterList.adapter = CarFiltersAdapter(requireContext(), filters)

        view.findViewById<View>(R.id.txtClearFilters).setOnClickListener {
            filters.forEach { filter -> filter.data.forEach { it.isSelected = false } }
            filterList.adapter?.notifyDataSetChanged()
            sortGroup.clearCheck()
            appliedSort = ""
        }
        view.findViewById<View>(R.id.imgCloseFilters).setOnClickListener {
            callback.onCancel()
            dismiss()
        }
        view.findViewById<View>(R.id.btnApplyFilters).setOnClickListener {
            // For example, no sort with one option selected gives true, while no sort with nothing
            // selected gives false.
            val isApplied = appliedSort.isNotEmpty() || filters.any { filter -> filter.data.any { it.isSelected } }
            callback.onApply(filters, isApplied, appliedSort, selectedSortTS)
            dismiss()
        }
    }

    companion object {
        fun display(
            fragmentManager: FragmentManager,
            filters: ArrayList<CarFilter>?,
            appliedSort: String,
            selectedSortTS: Long,
            callback: IFilterClickCallback
        ) {
            FilterDataDialog(filters, appliedSort, selectedSortTS, callback).show(fragmentManager, null)
        }
    }
}
