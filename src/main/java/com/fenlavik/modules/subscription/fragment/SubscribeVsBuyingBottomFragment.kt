/*
 * A bottom sheet that lists subscription-versus-buying points. newInstance stores a day count in
 * the fragment arguments. onCreateView inflates the binding and fills the list, and onViewCreated
 * makes a tap on the image dismiss the sheet. onDestroyView drops the binding, so binding may only
 * be read between onCreateView and onDestroyView.
 */
package com.fenlavik.modules.subscription.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.fenlavik.modules.subscription.adapter.SubscriptionVsBuyingAdapter

import app.binding.LinearImageRecyclerBinding

class SubscribeVsBuyingBottomFragment() : BottomSheetDialogFragment() {

    private var mSubscriptionVsBuyingAdapter: SubscriptionVsBuyingAdapter? = null
    private var _binding: LinearImageRecyclerBinding? = null
    /**
     * The !! throws a NullPointerException if this is read before onCreateView or after
     * onDestroyView.
     */
    private val binding: LinearImageRecyclerBinding
        get() = _binding!!
    /**
     * requireArguments throws IllegalStateException when no arguments were set, as with the public
     * no-argument constructor, and getInt returns 0 if the key is absent.
     */
    val days: Int get() = requireArguments().getInt("days")

    /**
     * Instances come from newInstance, which keeps days in the fragment arguments, so a sheet that
     * the system recreates has it too.
     */
    private constructor(days: Int) : this() {
        arguments = Bundle().apply { putInt("days", days) }
    }

    companion object {
        fun newInstance(days: Int): SubscribeVsBuyingBottomFragment {
            return SubscribeVsBuyingBottomFragment(days)
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        _binding = LinearImageRecyclerBinding.inflate(inflater, container, false)
        val view = binding.root
        setUpBookingList()
        return view
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the reference is cleared here and the old view
        // hierarchy is not held.
        _binding = null
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.image.setOnClickListener { dismiss() }
    }


    private fun setUpBookingList() {
        // Each label uses a newline to split its text across two lines.
        val subscribeVsBuyingList = ArrayList<String>().apply {
            add("title")
            add("Zero down payment\n& road tax")
            add("Annual insurance\nincluded")
            add("Free service &\nmaintenance")
            add("Return or extend\nanytime")
            add("Option to buy-out\nthe car")
            add("No long term\ncommitment")
            add("Doorstep pick/drop\nfor maintenance & service")
            add("Stress-free of\ncar maintenance")
            add("No CIBIL check,\nno loan process")
            add("Option to switch\ncars")
            add("Free road side\nassistance")
            add("Hassle free insurance\nclaims")
        }
        binding.list.apply {
            // The list is vertical and not reversed, so the entries appear top to bottom in the
            // order they were added.
            layoutManager =
                LinearLayoutManager(binding.root.context, RecyclerView.VERTICAL, false)
            adapter = SubscriptionVsBuyingAdapter(subscribeVsBuyingList)
        }
    }

}
