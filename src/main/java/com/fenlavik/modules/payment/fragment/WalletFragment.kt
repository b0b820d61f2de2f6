/*
 * Lists payment wallets in a RecyclerView and passes the user's link or select choice to a
 * PaymentNewModel shared across the host activity. setLayoutResource inflates the binding.
 * setValues then builds the Razorpay client, the view model, the observer and the adapter. Each
 * payment-data emission copies its wallet list into walletList and hands it to
 * WalletPaymentAdapter. It then fills square logo URLs for wallets flagged isRzp. The adapter
 * starts capped at four rows; tapping the show-more panel hides it, calls the adapter's updateSize
 * and redraws every row.
 */
package com.fenlavik.modules.payment.fragment

import android.graphics.drawable.Drawable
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
import com.razorpay.Razorpay
import com.fenlavik.core.base.BaseFragment
import com.fenlavik.core.factory.BaseViewModelFactory
import com.fenlavik.modules.payment.adapters.WalletPaymentAdapter
import com.fenlavik.modules.payment.interfaces.WalletClickListener
import com.fenlavik.modules.payment.model.Wallet
import com.fenlavik.modules.payment.viewModel.PaymentNewModel
import com.fenlavik.retrofit.RestClient
import com.fenlavik.utils.Config

class WalletFragment : BaseFragment(), WalletClickListener {
    /**
     * Non-null only between setLayoutResource and onDestroyView; reading binding outside that
     * window throws a NullPointerException.
     */
    private var _binding: ListItemBinding? = null
    private val binding get() = _binding!!
    lateinit var mRazorpay: Razorpay
    private var paymentNewModel: PaymentNewModel? = null
    lateinit var walletPaymentAdapter: WalletPaymentAdapter
    /**
     * This same list object is given to the adapter when it is created and is refilled in place,
     * never reassigned.
     */
    private var walletList = ArrayList<Wallet>()

    companion object {
        fun newInstance(): WalletFragment {
            return WalletFragment()
        }
    }

    private fun setObserver() {
        // Every emission replaces the contents of walletList, so a repeated emission shows each
        // wallet once.
        paymentNewModel?.getPaymentData()?.observe(viewLifecycleOwner) {
            val wallet = it?.data?.wallet
            if (wallet != null) {
                // A null or empty list changes nothing, so walletList and the adapter keep the
                // wallets from the previous emission.
                if (wallet.size > 0) {
                    walletList.clear()
                    walletList.addAll(wallet)
                    walletPaymentAdapter.updateWallet(walletList)
                    updateData()
                }
            }
        }
    }

    private fun updateData() {
        // The "show more" toggle is only needed when more than four wallets exist
        if (walletList.size > 4) {
            binding.contentPanel.visibility = View.VISIBLE
        } else {
            binding.contentPanel.visibility = View.GONE
        }
        // Logo URLs are set after updateWallet, so the rows only pick them up on a later redraw. A
        // null isRzp is treated as false.
        walletList.forEach {
            if (it.isRzp == true) {
                it.imageURL =
                    mRazorpay.getWalletSqLogoUrl(
                        it.name
                    )
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the view references so the fragment does not keep the destroyed view hierarchy
        // alive.
        _binding = null
    }

    override fun setLayoutResource(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = ListItemBinding.inflate(inflater, container, false)
        return binding.root
    }


    override fun setValues() {
        binding.headerBinding.titleText.text = "Wallets"
        // Must run before any emission reaches updateData, because mRazorpay is lateinit and
        // reading it unset throws.
        mRazorpay = Razorpay(mActivity, Config.razorpayApiKey)
        // The provider is keyed on the activity, so other fragments that ask that activity for
        // PaymentNewModel get this same instance and see the link and select calls.
        paymentNewModel = activity?.let {
            ViewModelProvider(
                it, BaseViewModelFactory(RestClient.getApiService())
            )[PaymentNewModel::class.java]
        }
        // The observer is tied to the view's lifecycle, so it stops at onDestroyView.
        setObserver()
        binding.iconView.setImageResource(DrawableIds.wallet_icon)
        val dividerDrawable: Drawable? = ContextCompat
            .getDrawable(requireContext(), DrawableIds.divider_drawable)
        with(binding.itemList) {
            val dividerItemDecoration = DividerItemDecoration(
                binding.itemList.context,
                DividerItemDecoration.VERTICAL
            )
            dividerItemDecoration.setDrawable(dividerDrawable!!)
            addItemDecoration(dividerItemDecoration)
            walletPaymentAdapter =
                WalletPaymentAdapter(
                    this@WalletFragment,
                    walletList,
                    if (walletList.size <= 4) walletList.size else 4
                )
            layoutManager = LinearLayoutManager(
                mContext,
                LinearLayoutManager.VERTICAL, false
            )
            adapter = walletPaymentAdapter
            setHasFixedSize(true)
        }
    }

    override fun linkWallet(wallet: Wallet) {
        paymentNewModel?.setLinkWallet(wallet)
    }

    /**
     * Re-sends the current walletList without refetching, so rows can pick up fields changed since
     * the last update, such as imageURL.
     */
    fun updateWalletFragment() {
        walletPaymentAdapter.updateWallet(walletList)
    }

    override fun onClick(view: View?) {
        // Only contentPanel is returned by registerClickListener, so any other view matches no
        // branch and does nothing.
        when (view?.id) {
            binding.contentPanel.id -> {
                binding.contentPanel.visibility = View.GONE
                walletPaymentAdapter.updateSize()
                // A full redraw after updateSize makes the list reflect the adapter's new size.
                walletPaymentAdapter.notifyDataSetChanged()
            }
        }
    }

    override fun registerClickListener(): Array<View> {
        return arrayOf(binding.contentPanel)
    }

    override fun selectWalletRadio(wallet: Wallet) {
        paymentNewModel?.setSelectWallet(wallet)
    }
}
