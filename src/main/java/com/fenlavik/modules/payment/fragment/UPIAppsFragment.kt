/*
 * Shows a vertical list of UPI apps, at first limited to four rows, with a panel that expands it
 * to every app. The apps travel as JSON in the arguments and are decoded lazily into mUpiAppsList,
 * and the listener comes from the constructor or from onAttach. setValues sets the title, obtains
 * PaymentNewModel, builds the list through getUpiApps and adds a divider. Tapping a row passes
 * that app's package and app names to selectUPI. Tapping the panel hides it and has the adapter
 * update its size and redraw.
 */
package com.fenlavik.modules.payment.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.fenlavik.R.drawable as DrawableIds
import app.binding.ListItemBinding
import com.google.gson.Gson
import com.razorpay.ApplicationDetails
import com.fenlavik.core.base.BaseFragment
import com.fenlavik.core.factory.BaseViewModelFactory
import com.fenlavik.core.listener.RecyclerItemClickListener
import com.fenlavik.modules.payment.adapters.UPIPaymentAdapter
import com.fenlavik.modules.payment.interfaces.UPISelectionListener
import com.fenlavik.modules.payment.viewModel.PaymentNewModel
import com.fenlavik.retrofit.RestClient

/**
 * Public constructor taking its data directly. The apps are kept in the arguments, and the listener
 * is taken from the parent fragment or host, when the system recreates the fragment.
 */
class UPIAppsFragment() : BaseFragment() {

    lateinit var upiSelectionListener: UPISelectionListener

    constructor(upiSelectionListener: UPISelectionListener, mUpiAppsList: ArrayList<ApplicationDetails>) : this() {
        arguments = Bundle().apply { putString("upiApps", Gson().toJson(mUpiAppsList)) }
        this.upiSelectionListener = upiSelectionListener
    }

    /**
     * Decoded once, on first access. The adapter and the tap handler share this same list, and the
     * handler looks up taps by position in it.
     */
    val mUpiAppsList: ArrayList<ApplicationDetails> by lazy {
        Gson().fromJson(requireArguments().getString("upiApps"), Array<ApplicationDetails>::class.java).toCollection(ArrayList())
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // An unset listener means the system rebuilt the fragment through the no-argument
        // constructor; it stays unset if neither the parent nor the host implements
        // UPISelectionListener.
        if (!::upiSelectionListener.isInitialized) {
            (parentFragment as? UPISelectionListener ?: context as? UPISelectionListener)?.let { upiSelectionListener = it }
        }
    }
    private var _binding: ListItemBinding? = null
    private val binding get() = _binding!!
    private lateinit var paymentNewModel: PaymentNewModel
    lateinit var upiPaymentAdapter: UPIPaymentAdapter

    private fun getUpiApps() {
        // The panel shows only when there are more apps than the four shown at first, for example
        // for 5 apps but not for 4.
        if (mUpiAppsList.size > 4) {
            binding.contentPanel.visibility = View.VISIBLE
        } else {
            binding.contentPanel.visibility = View.GONE
        }
        binding.iconView.setImageResource(DrawableIds.placeholder_image)
        // The adapter gets the full list plus a starting count capped at four. For 7 apps the
        // count is 4; for 3 apps it is 3.
        upiPaymentAdapter = UPIPaymentAdapter(mUpiAppsList, when {
           mUpiAppsList.size > 4 -> 4
            else -> mUpiAppsList.size
        })
        binding.itemList.apply {
            layoutManager =
                LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
            adapter = upiPaymentAdapter
            setHasFixedSize(true)
        }
        binding.itemList.addOnItemTouchListener(
            RecyclerItemClickListener(
                requireActivity(),
                binding.itemList,
                object : RecyclerItemClickListener.OnItemClickListener {

                    override fun onItemClick(view: View, position: Int) {
                        try {
                            // An out-of-range position or any other exception is caught and
                            // printed, so that tap selects nothing.
                            upiSelectionListener.selectUPI(mUpiAppsList[position].packageName, mUpiAppsList[position].appName)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                    }

                    override fun onItemLongClick(view: View?, position: Int) {
                    }
                })
        )

    }

    override fun onClick(view: View?) {
        when (view?.id) {
            binding.contentPanel.id -> {
                // expand the list to show all UPI apps
                binding.contentPanel.visibility = View.GONE
                // Hiding the panel first means it cannot be tapped again. notifyDataSetChanged
                // then redraws every row at the adapter's updated size.
                upiPaymentAdapter.updateSize()
                upiPaymentAdapter.notifyDataSetChanged()
            }
        }
    }

    override fun registerClickListener(): Array<View> {
        return arrayOf(binding.contentPanel)
    }

    override fun setLayoutResource(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = ListItemBinding.inflate(inflater, parent, false)
        // This reads _binding directly rather than through binding, but either one is non-null
        // right after inflate.
        return _binding!!.root
    }

    override fun setValues() {
        binding.headerBinding.titleText.text = "UPI Apps"
        // The model is scoped to the host activity, so every fragment in that activity that asks
        // for PaymentNewModel gets the same instance.
        paymentNewModel =
            ViewModelProvider(requireActivity(), BaseViewModelFactory(apiService = RestClient.getApiService())).get(
                PaymentNewModel::class.java
            )
        // getUpiApps reads both binding and mUpiAppsList, so the view must be inflated and the
        // arguments must hold the apps JSON by this point.
        getUpiApps()

        val dividerItemDecoration =
            DividerItemDecoration(binding.itemList.context, DividerItemDecoration.VERTICAL)
        val drawable = ContextCompat.getDrawable(requireContext(), DrawableIds.divider)
        // The divider resource must resolve, since the drawable is forced non-null before it
        // replaces the default divider.
        dividerItemDecoration.setDrawable(drawable!!)
        binding.itemList.addItemDecoration(dividerItemDecoration)
    }

}
