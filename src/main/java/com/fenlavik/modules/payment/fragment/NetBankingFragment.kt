/*
 * Shows a horizontal row of popular net-banking banks with their logos, plus a "Show more banks"
 * panel when the full bank list has more than four entries. getInstance stores the lists both in
 * fields and as JSON arguments; onAttach rebuilds the fields from the arguments only when they are
 * unset. setValues then fills logo URLs through Razorpay, sets the panel's visibility, and wires
 * the adapter and row taps. A tapped bank's code goes to SelectBankListener, and a tap on the
 * panel goes to ShowMoreClickListener. The binding exists only between setLayoutResource and
 * onDestroyView.
 */
package com.fenlavik.modules.payment.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.ListItemBinding
import com.google.gson.Gson
import com.razorpay.Razorpay
import com.fenlavik.core.base.BaseFragment
import com.fenlavik.core.listener.RecyclerItemClickListener
import com.fenlavik.modules.payment.adapters.NetbankingPopularPaymentAdapter
import com.fenlavik.modules.payment.interfaces.SelectBankListener
import com.fenlavik.modules.payment.interfaces.ShowMoreClickListener
import com.fenlavik.modules.payment.model.NetBanking
import com.fenlavik.modules.payment.model.NetbankingPopular
import com.fenlavik.utils.Config
import com.fenlavik.utils.enums.PaymentEnum

/**
 * Built only through getInstance; the listeners and lists are held in fields, and the lists are
 * also kept in the arguments, so a fragment recreated by the system takes the lists from there and
 * the listeners from its parent fragment or host.
 */
class NetBankingFragment() : BaseFragment() {

    lateinit var bankSelectionListener: SelectBankListener
    lateinit var listener: ShowMoreClickListener
    var netbankingPopular: List<NetbankingPopular>? = null
    var netBanking: List<NetBanking>? = null

    private constructor(
        bankSelectionListener: SelectBankListener,
        listener: ShowMoreClickListener,
        netbankingPopular: List<NetbankingPopular>?,
        netBanking: List<NetBanking>?,
    ) : this() {
        // Gson turns the lists into strings so the Bundle holds only JSON. A null list is written
        // as JSON null and read back as null, which is why the decoding in onAttach ends in
        // ?.toList().
        arguments = Bundle().apply {
            putString("netbankingPopular", Gson().toJson(netbankingPopular))
            putString("netBanking", Gson().toJson(netBanking))
        }
        this.bankSelectionListener = bankSelectionListener
        this.listener = listener
        this.netbankingPopular = netbankingPopular
        this.netBanking = netBanking
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // listener is set only by the private constructor, so an unset listener means the fragment
        // was rebuilt through the no-argument constructor. If neither the parent fragment nor the
        // host implements an interface, that field stays unset.
        if (!::listener.isInitialized) {
            (parentFragment as? SelectBankListener ?: context as? SelectBankListener)?.let { bankSelectionListener = it }
            (parentFragment as? ShowMoreClickListener ?: context as? ShowMoreClickListener)?.let { listener = it }
            // bankImgUrl is filled after the arguments are written, so decoded items carry no logo
            // URL until setValues fills it again.
            netbankingPopular = Gson().fromJson(requireArguments().getString("netbankingPopular"), Array<NetbankingPopular>::class.java)?.toList()
            netBanking = Gson().fromJson(requireArguments().getString("netBanking"), Array<NetBanking>::class.java)?.toList()
        }
    }
    private var _binding: ListItemBinding? = null
    /**
     * Reading binding before setLayoutResource or after onDestroyView throws, because _binding is
     * null then.
     */
    private val binding get() = _binding!!
    lateinit var mRazorpay: Razorpay

    override fun setLayoutResource(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = ListItemBinding.inflate(inflater, parent, false)
        return binding.root
    }

    override fun setValues() {
        binding.headerBinding.titleText.text = "Net banking"
        binding.labelText.text = "Show more banks"
        // getBankLogoUrl is called on this instance once per bank code, for both lists.
        mRazorpay = Razorpay(mActivity, Config.razorpayApiKey)
        // The list items are changed in place, so the adapter below receives items whose logo URLs
        // are already set.
        netbankingPopular?.forEach {
            it.bankImgUrl = mRazorpay.getBankLogoUrl(it.code)
        }
        netBanking?.forEach {
            it.bankImgUrl = mRazorpay.getBankLogoUrl(it.code)
        }
        // The count comes from the full list, not the popular one. With 5 banks the panel shows;
        // with 4 it is hidden.
        if (netBanking!!.size > 4) {
            binding.contentPanel.visibility = View.VISIBLE
        } else {
            binding.contentPanel.visibility = View.GONE
        }

        binding.itemList.apply {
            layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
            // The row shows only the popular banks, and taps are looked up by position in that
            // same list.
            adapter = NetbankingPopularPaymentAdapter(netbankingPopular!!)
            setHasFixedSize(true)
        }
        binding.itemList.addOnItemTouchListener(
            RecyclerItemClickListener(
                requireActivity(),
                binding.itemList,
                object : RecyclerItemClickListener.OnItemClickListener {
                    override fun onItemClick(view: View, position: Int) {
                        try {
                            // The position indexes netbankingPopular, and true goes with the code.
                            // A missing list or a null code throws, and the catch only prints the
                            // trace, so that tap selects nothing.
                            bankSelectionListener.onBankSelection(netbankingPopular?.get(position)?.code!!, true)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    override fun onItemLongClick(view: View?, position: Int) {
                    }
                })
        )


    }

    companion object {
        /**
         * This is the only public way to build the fragment with its data, since the data-taking
         * constructor is private.
         */
        fun getInstance(
            bankSelectionListener: SelectBankListener,
            listener: ShowMoreClickListener,
            netbankingPopular: List<NetbankingPopular>?,
            netBanking: List<NetBanking>?
        ): NetBankingFragment {
            return NetBankingFragment(bankSelectionListener, listener, netbankingPopular, netBanking)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding stops the fragment from holding views after they are destroyed.
        _binding = null
    }

    override fun onClick(view: View?) {
        // contentPanel is the only view listed in registerClickListener, so it is the only case
        // handled.
        when (view?.id) {
            binding.contentPanel.id -> {
                listener.showMore(PaymentEnum.NetBanking.value)
            }
        }
    }

    override fun registerClickListener(): Array<View> {
        return arrayOf(binding.contentPanel)
    }
}
