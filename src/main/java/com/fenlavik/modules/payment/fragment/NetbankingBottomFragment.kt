/*
 * Shows every net-banking bank in a bottom sheet that opens fully expanded, with a search box that
 * narrows the list by name. The list travels as JSON in the arguments and is decoded lazily into
 * netBanking; the listener comes from the constructor or from onAttach. onCreateView tells the
 * listener the list is loading, and onViewCreated builds the adapter and a TextWatcher. After
 * every edit, that watcher calls filter. Each filter result replaces the adapter's list and
 * decides whether the empty view is visible.
 */
package com.fenlavik.modules.payment.fragment

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.fenlavik.R.style as StyleIds
import binding.NetbankingBottomBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson
import com.fenlavik.modules.payment.adapters.NetbankingPaymentAdapter
import com.fenlavik.modules.payment.interfaces.SelectBankListener
import com.fenlavik.modules.payment.model.NetBanking
import com.google.android.material.R.id as ViewIds

/**
 * Holds the full bank list for the whole dialog; filtering never changes it, so each search starts
 * again from every bank. The list is kept in the arguments, and the listener is taken from the
 * parent fragment or host, when the system recreates the sheet.
 */
class NetbankingBottomFragment() : BottomSheetDialogFragment() {

    /**
     * Set either by the private constructor or, after the system rebuilds the sheet, in onAttach.
     */
    lateinit var bankSelectionListener: SelectBankListener

    private constructor(bankSelectionListener: SelectBankListener, netBanking: List<NetBanking>) : this() {
        arguments = Bundle().apply { putString("netBanking", Gson().toJson(netBanking)) }
        this.bankSelectionListener = bankSelectionListener
    }

    /**
     * Decoded once, on first access, so the arguments must already be set. The adapter starts from
     * this list, and filter reads it each time without changing it.
     */
    val netBanking: List<NetBanking> by lazy {
        Gson().fromJson(requireArguments().getString("netBanking"), Array<NetBanking>::class.java).toList()
    }
    private var _binding: NetbankingBottomBinding? = null
    private val binding get() = _binding!!
    private lateinit var netbankingAdapter: NetbankingPaymentAdapter

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (!::bankSelectionListener.isInitialized) {
            (parentFragment as? SelectBankListener ?: context as? SelectBankListener)?.let { bankSelectionListener = it }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The theme is set in onCreate so that it is already in place when onCreateDialog builds
        // the dialog.
        setStyle(DialogFragment.STYLE_NORMAL, StyleIds.bottomSheetTheme)
    }

    /**
     * The lint suppression covers the Material library's internal design_bottom_sheet id used
     * below.
     */
    @SuppressLint("RestrictedApi")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // The sheet's container is looked up only once the dialog is shown. Setting STATE_EXPANDED
        // opens it at full height rather than at the peek height. If the lookup or cast fails, the
        // trace is printed and the sheet keeps its default state.
        dialog.setOnShowListener {

            try {
                val bottomSheetDialog = it as BottomSheetDialog
                val parentLayout =
                    bottomSheetDialog.findViewById<FrameLayout>(ViewIds.design_bottom_sheet) as FrameLayout
                val behaviour = BottomSheetBehavior.from(parentLayout)
                behaviour.state = BottomSheetBehavior.STATE_EXPANDED

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = NetbankingBottomBinding.inflate(inflater, container, false)
        // Runs each time the view is created, before the view is returned.
        bankSelectionListener.onBankListLoad()
        return binding.root
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter starts with the full list; later searches swap its contents through
        // updateNetbankingList.
        netbankingAdapter = NetbankingPaymentAdapter(bankSelectionListener, netBanking)
        binding.itemList.apply {
            layoutManager =
                LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false)
            adapter = netbankingAdapter
            setHasFixedSize(true)
        }

        binding.searchText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(
                charSequence: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {

            }

            override fun afterTextChanged(editable: Editable?) {
                // Runs after each edit, including deletions. Clearing the box gives an empty
                // string, which every non-null name contains, so all such banks return.
                filter(editable.toString())
            }
        })
    }

    /**
     * Case-insensitive substring match on name. A bank with a null name never matches.
     */
    fun filter(text: String?) {
        // A new list is built on every call, so netBanking itself is never filtered.
        val filterList = java.util.ArrayList<NetBanking>()
        netBanking.forEach {
            // Searching "bank" matches "Axis Bank" and "axis BANK" but not "HDFC".
            if (it.name?.contains(text!!, true) == true)
                filterList.add(it)
        }

        // The empty view is shown only when no bank name matched.
        if (filterList.size > 0) {
            binding.emptyView.visibility = View.GONE
        } else {
            binding.emptyView.visibility = View.VISIBLE
        }

        netbankingAdapter.updateNetbankingList(filterList)
    }

    companion object {
        /**
         * Passes the listener and list to the private constructor, which also writes the list into
         * the arguments.
         */
        fun newInstance(
            bankSelectionListener: SelectBankListener,
            netBanking: List<NetBanking>
        ): NetbankingBottomFragment {
            return NetbankingBottomFragment(bankSelectionListener, netBanking)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, binding throws until onCreateView inflates the view again.
        _binding = null
    }
}
