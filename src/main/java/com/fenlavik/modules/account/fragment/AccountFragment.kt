/*
 * Builds the account ("More") screen: a profile or sign-up header above a menu list whose entries
 * and actions depend on whether a user is stored and how they registered. setValues creates the
 * view model, registers the LiveData observers and sets up the RecyclerView once. onResume calls
 * setLoginValue, which fills the parallel label and icon lists for one of three menus. Tap
 * positions are then routed to the click handler for that same menu. Logout goes through a bottom
 * sheet that calls back into logout(), and the view model's logout result clears the stored user
 * and rebuilds the menu.
 */
package com.fenlavik.modules.account.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.login.LoginManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.fenlavik.MainActivity
import com.fenlavik.analytics.AnalyticsController
import com.fenlavik.core.base.BaseFragment
import com.fenlavik.core.factory.BaseViewModelFactory
import com.fenlavik.core.listener.RecyclerItemClickListener
import com.fenlavik.core.model.userdata.UserData
import com.fenlavik.modules.account.activity.ChangePassword
import com.fenlavik.modules.account.activity.ContactDetailsActivity
import com.fenlavik.modules.account.activity.FeedbackActivity
import com.fenlavik.modules.account.activity.ManageProfile
import com.fenlavik.modules.account.activity.NewLoginSignUpActivity
import com.fenlavik.modules.account.adapter.UserAccountAdapter
import com.fenlavik.modules.account.listener.LogoutListener
import com.fenlavik.modules.account.viewModel.AccountViewModel
import com.fenlavik.modules.citySelection.model.CityListData
import com.fenlavik.modules.web.WebViewActivity
import com.fenlavik.retrofit.RestClient
import com.fenlavik.utils.CommonData
import com.fenlavik.utils.LoadingBox
import com.fenlavik.utils.RequestFailureErrorCodes
import com.fenlavik.utils.enums.LoginType
import com.fenlavik.utils.enums.ValidationLevels
import databinding.AccountBinding
import com.fenlavik.R
import java.text.NumberFormat
import java.util.Locale

class AccountFragment : BaseFragment(), LogoutListener {

    private var _binding: AccountBinding? = null
    /**
     * Non-null view of the binding; it throws if read before setLayoutResource or after
     * onDestroyView, so every method touching views must run inside that window.
     */
    private val binding get() = _binding!!

    private lateinit var format: NumberFormat
    /**
     * Labels and icons shown by the adapter, kept index-aligned; both are cleared and refilled
     * together in setLoginValue.
     */
    private val menuItems = ArrayList<String>()
    private val menuItemsIcon = ArrayList<Int>()
    private var accountViewModel: AccountViewModel? = null
    private var menuAdapter: UserAccountAdapter? = null
    /**
     * Icons for the email-login menu, paired by index with R.array.account_menu_item_email; its 8
     * entries match positions 0 to 7 in loginMenuClick.
     */
    private val menuItemsLoginIc = arrayOf(
        R.drawable.ic_profile,
        R.drawable.ic_bookings_icon,
        R.drawable.ic_calender,
        R.drawable.ic_terms,
        R.drawable.ic_headphone,
        R.drawable.ic_logout,
        R.drawable.ic_feedback,
        R.drawable.ic_privacypolicy
    )
    /**
     * Icons for the social-login menu; its 7 entries match positions 0 to 6 in
     * loginSocialMenuClick, which has no change-password entry.
     */
    private val menuItemsSocialLoginIc = arrayOf(
        R.drawable.ic_profile,
        R.drawable.ic_bookings_icon,
        R.drawable.ic_calender,
        R.drawable.ic_terms,
        R.drawable.ic_headphone,
        R.drawable.ic_logout,
        R.drawable.ic_privacypolicy
    )

    /**
     * Icons for the logged-out menu; its 4 entries match positions 0 to 3 in logoutMenuClick.
     */
    private val menuItemsIc = arrayOf(
        R.drawable.ic_calender,
        R.drawable.ic_terms,
        R.drawable.ic_headphone,
        R.drawable.ic_logout,
    )

    /**
     * Request code shared by both the login/sign-up and contact-details launches, so
     * onActivityResult treats their results alike.
     */
    private val LOGIN_SIGNUP_REQUEST = 5000

    override fun setLayoutResource(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = AccountBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun setValues() {

        // Indian-locale currency format; its output carries two decimals, which the credit
        // observer trims off.
        format = NumberFormat.getCurrencyInstance(Locale("en", "IN"))

        val apiService = RestClient.getApiService()
        val factory = BaseViewModelFactory(apiService)
        accountViewModel = ViewModelProvider(this, factory)[AccountViewModel::class.java]

        setAnalytics("More_Load")
        // Observers are registered here, once per setValues call, before any request is made from
        // setLoginValue.
        observeViewModel()

        // setup recyclerview
        menuAdapter = UserAccountAdapter(requireContext(), menuItems, menuItemsIcon)
        binding.rvMenu.layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
        binding.rvMenu.adapter = menuAdapter
        val dividerItemDecoration =
            ContextCompat.getDrawable(requireContext(), R.drawable.line_divider_account)?.let {
                DividerItemDecoration(binding.rvMenu.context, DividerItemDecoration.VERTICAL).apply {
                    setDrawable(
                        it
                    )
                }
            }
        // The divider drawable must resolve, since a null result makes this line throw.
        binding.rvMenu.addItemDecoration(dividerItemDecoration!!)

        binding.rvMenu.addOnItemTouchListener(RecyclerItemClickListener(requireActivity(),
            binding.rvMenu, object : RecyclerItemClickListener.OnItemClickListener {
                override fun onItemClick(view: View, position: Int) {
                    // The user is read again on every tap, so the handler chosen always matches
                    // the menu that setLoginValue built from the same stored data.
                    if (CommonData.getUserData(mContext) != null) {
                        if (CommonData.getUserData(mContext)!!.data.registeredBy.toInt() == LoginType.EMAIL.type) {
                            loginMenuClick(position)
                        } else {
                            loginSocialMenuClick(position)
                        }
                    } else {
                        logoutMenuClick(position)
                    }
                }

                override fun onItemLongClick(view: View?, position: Int) {}
            })
        )
    }

    /**
     * Sends a user with no stored data to login or sign-up (the flag picks which), and a LEVEL_1
     * user to contact details; any other level starts nothing.
     */
    private fun checkValidationLevel(mUserData: UserData?, isSignUp: Boolean) {
        if (mUserData == null) {
            val intent = Intent(mContext, NewLoginSignUpActivity::class.java)
            intent.putExtra("IS_SIGN_UP", isSignUp)
            intent.putExtra("entrance", "More")
            startActivityForResult(intent, LOGIN_SIGNUP_REQUEST)
        } else if (mUserData.data.validationLevel.toInt() == ValidationLevels.LEVEL_1.validationLevel) {
            val intent = Intent(mContext, ContactDetailsActivity::class.java)
            intent.putExtra("entrance", "More")
            startActivityForResult(intent, LOGIN_SIGNUP_REQUEST)
        }
    }

    /**
     * Maps the stored level to the analytics value: 1 only for LEVEL_3, and 0 for no user,
     * LEVEL_1, LEVEL_2 or any unknown level.
     */
    private fun getValidationLevel(mUserData: UserData?): Int {
        return if (mUserData == null) 0
        else if (mUserData.data.validationLevel
                .toInt() == ValidationLevels.LEVEL_1.validationLevel
        ) 0
        else if (mUserData.data.validationLevel
                .toInt() == ValidationLevels.LEVEL_2.validationLevel
        ) 0
        else if (mUserData.data.validationLevel
                .toInt() == ValidationLevels.LEVEL_3.validationLevel
        ) 1
        else 0
    }

    /**
     * Handles taps on the email-login menu; position 6 opens change password and 7 asks to confirm
     * logout.
     */
    private fun loginMenuClick(pos: Int) {
        when (pos) {
            0 -> {
                setAnalytics("More_Manageprofile_Tap")
                val i = Intent(mActivity, ManageProfile::class.java)
                // Casts the host to MainActivity, so this throws ClassCastException if the
                // fragment is hosted elsewhere.
                i.putExtra("entrance", (mActivity as MainActivity).getEntrance())
                startActivity(i)
            }

            1 -> {
                setAnalytics("More_bookings_tap")
                openBookingList()
            }

            2 -> {
                setAnalytics("More_faqs")
                val intent = Intent(requireContext(), WebViewActivity::class.java)
                intent.putExtra("link", CommonData.FAQURL)
                startActivity(intent)
            }

            3 -> {
                setAnalytics("More_policy")
                val intent = Intent(requireContext(), WebViewActivity::class.java)
                intent.putExtra("link", CommonData.PrivacyPolicyURL)
                startActivity(intent)
            }

            4 -> openFeedback()
            5 -> {
                setAnalytics("More_Callus")
                // ACTION_DIAL only opens the dialer with the number filled in; it needs no call
                // permission and places no call.
                startActivity(Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", "+91-9000000000", null)))
            }

            6 -> {
                startActivity(Intent(requireContext(), ChangePassword::class.java))
            }

            7 -> showLogoutAlertMsg()
        }
    }

    /**
     * Same as loginMenuClick except that logout sits at position 6 because this menu has no
     * change-password entry.
     */
    private fun loginSocialMenuClick(pos: Int) {
        when (pos) {
            0 -> {
                setAnalytics("More_Manageprofile_Tap")
                val i = Intent(mActivity, ManageProfile::class.java)
                i.putExtra("entrance", (mActivity as MainActivity).getEntrance())
                startActivity(i)
            }

            1 -> {
                setAnalytics("More_bookings_tap")
                openBookingList()
            }

            2 -> {
                setAnalytics("More_bookings_tap")
                val intent = Intent(requireContext(), WebViewActivity::class.java)
                intent.putExtra("link", CommonData.FAQURL)
                startActivity(intent)
            }

            3 -> {
                setAnalytics("More_policy")
                val intent = Intent(requireContext(), WebViewActivity::class.java)
                intent.putExtra("link", CommonData.PrivacyPolicyURL)
                startActivity(intent)
            }

            4 -> openFeedback()
            5 -> {
                setAnalytics("More_Callus")
                startActivity(Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", "+91-9000000000", null)))
            }

            6 -> showLogoutAlertMsg()
        }
    }

    /**
     * Handles the logged-out menu, which holds only the web pages, feedback and call entries.
     */
    private fun logoutMenuClick(pos: Int) {
        when (pos) {
            0 -> {
                setAnalytics("More_bookings_tap")
                val intent = Intent(requireContext(), WebViewActivity::class.java)
                intent.putExtra("link", CommonData.FAQURL)
                startActivity(intent)
            }

            1 -> {
                setAnalytics("More_policy")
                val intent = Intent(requireContext(), WebViewActivity::class.java)
                intent.putExtra("link", CommonData.PrivacyPolicyURL)
                startActivity(intent)
            }

            2 -> openFeedback()
            3 -> {
                setAnalytics("More_Callus")
                startActivity(Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", "+91-9000000000", null)))
            }
        }
    }

    /**
     * Switches the host's bottom tab instead of starting an activity, so it also depends on the
     * host being MainActivity.
     */
    private fun openBookingList() {
        (mActivity as MainActivity).selectBookingsTab()
    }

    private fun openFeedback() {
        setAnalytics("More_sharefeedback")
        // Feedback opens only for LEVEL_2 or LEVEL_3 users; everyone else goes through
        // checkValidationLevel, which starts nothing for levels other than none and LEVEL_1.
        if (CommonData.getUserData(mContext) != null
            && ((CommonData.getUserData(mContext)!!.data.validationLevel
                .toInt() == ValidationLevels.LEVEL_3.validationLevel)
                    || (CommonData.getUserData(mContext)!!.data.validationLevel
                .toInt() == ValidationLevels.LEVEL_2.validationLevel))
        ) {
            startActivity(Intent(requireContext(), FeedbackActivity::class.java))
        } else {
            checkValidationLevel(CommonData.getUserData(mContext), false)
        }
    }

    /**
     * Sends an analytics event tagged with login state, city, stored credit amount, entrance and
     * level; the outer catch keeps any failure here from breaking the tap that called it.
     */
    private fun setAnalytics(s: String) {
        try {
            var bundle = Bundle()
            bundle.putString(
                "IS_logged_in", if (CommonData.getUserData(
                        mActivity
                    ) !=
                    null && CommonData.getUserData(mActivity)!!.data != null
                ) "Yes" else "No"
            )
            // This first put may store a null city; the later check only overwrites it when a
            // non-empty name exists.
            bundle.putString("City", CityListData.getSelectedCity()?.cityName)
            bundle.putDouble(
                "revv_cash_amt", if (CommonData.getUserData(mActivity) != null
                    && CommonData.getUserData(mActivity)!!.data != null
                ) CommonData.getUserData(
                    mContext
                )!!.data.revvCredits else 0.0
            )
            // Kept in its own try so a failed MainActivity cast drops only the entrance key, not
            // the whole event.
            try {
                bundle.putString("entrance", (mActivity as MainActivity).getEntrance())
            } catch (e: Exception) {
                e.printStackTrace()
            }
            if (!TextUtils.isEmpty(CityListData.getSelectedCity()?.cityName)) {
                bundle.putString("City", CityListData.getSelectedCity()?.cityName)
            }
            bundle.putString("all_validations", getValidationLevel(CommonData.getUserData(mContext)).toString())
            AnalyticsController.getInstance(mActivity).setAnalytics(s, bundle, null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Rebuilds header and menu from stored data each time the screen resumes; clearing both lists
     * first keeps repeated calls from appending duplicates.
     */
    private fun setLoginValue() {
        menuItems.clear()
        menuItemsIcon.clear()
        try {
            val mUserData = CommonData.getUserData(mContext)
            // A user counts as logged in only with both a customer ID and an access token; missing
            // either shows the logged-out menu.
            if (mUserData != null && !TextUtils.isEmpty(mUserData.data.customerID)
                && !TextUtils.isEmpty(mUserData.data.accessToken)
            ) {
                binding.tvLoginPrompt.visibility = View.GONE
                // Starts a credit request whose result arrives in the observeRevvCredit observer,
                // which shows the credit layout.
                accountViewModel?.getRevvCredit(
                    mUserData.data.customerID,
                    mUserData.data.accessToken
                )
                binding.lytProfile.visibility = View.VISIBLE
                binding.lytSignUp.visibility = View.GONE
                // The menu strings and icons chosen here must stay in step with the branch taken
                // in the tap handler at setValues.
                if (mUserData.data.registeredBy.toInt() == LoginType.EMAIL.type) {
                    menuItems.addAll(
                        requireContext().resources.getStringArray(R.array.account_menu_item_email)
                    )
                    menuItemsIcon.addAll(menuItemsLoginIc)
                } else {
                    menuItems.addAll(
                        requireContext().resources.getStringArray(R.array.account_menu_item_social)
                    )
                    menuItemsIcon.addAll(menuItemsSocialLoginIc)
                }
                binding.tvName.text = mUserData.data?.name
                binding.tvEmail.text = mUserData.data?.email
                if (TextUtils.isEmpty(mUserData.data?.phoneNumber)) {
                    binding.tvPhone.visibility = View.GONE
                } else {
                    binding.tvPhone.text = "+91 " + mUserData.data?.phoneNumber
                }
                if (!mUserData.data.name.isNullOrEmpty()) {
                    binding.tvInitial.visibility = View.VISIBLE
                    // Shows the first letter of the name in upper case, e.g. "meera" gives "M".
                    val fal = mUserData.data.name!![0].uppercaseChar().toString()
                    binding.tvInitial.text = fal
                } else {
                    binding.tvInitial.visibility = View.GONE
                }
            } else {
                binding.tvLoginPrompt.visibility = View.VISIBLE
                binding.lytProfile.visibility = View.GONE
                binding.lytSignUp.visibility = View.VISIBLE
                menuItems.addAll(
                    requireContext().resources.getStringArray(R.array.account_menu_item)
                )
                menuItemsIcon.addAll(menuItemsIc)
            }
            // Tells the adapter to redraw after the lists change; any exception above skips this
            // and is logged to Crashlytics.
            menuAdapter?.notifyDataSetChanged()
        } catch (e: Exception) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().log("Account Fragment Error : " + e.message)
        }
    }

    private fun showLogoutAlertMsg() {
        setAnalytics("More_logout_tap")
        // Passes this fragment as the LogoutListener, so confirming in the sheet calls logout()
        // below.
        LogoutBottomFragment.newInstance(this).show(childFragmentManager, "")
    }

    /**
     * Sends the logout request only when ID and token exist; local data is cleared later, in the
     * observeCustomerLogout observer, not here.
     */
    override fun logout() {
        val mUserData = CommonData.getUserData(mContext)
        if (mUserData != null && !TextUtils.isEmpty(mUserData.data.customerID)
            && !TextUtils.isEmpty(mUserData.data.accessToken)
        ) {
            accountViewModel?.customerLogout(
                mUserData.data.customerID,
                mUserData.data.accessToken
            )
        }
    }

    @SuppressLint("SetTextI18n")
    fun observeViewModel() {
        // Shows a blocking loading dialog while any view-model request runs and dismisses it when
        // loading ends.
        accountViewModel?.isLoading()?.observe(this) {
            if (it) {
                LoadingBox.showLoadingDialog(mActivity, "")
            } else {
                LoadingBox.dismissLoadingDialog()
            }
        }

        // Makes the credit layout visible even when the response holds no amount.
        accountViewModel?.observeRevvCredit()?.observe(this) {
            binding.lytCredit.visibility = View.VISIBLE
            // drop the last three characters (the decimal part) of the formatted amount; without
            // an amount the label keeps its text
            it?.data?.totalRevvCredits?.let { credits -> binding.tvCredit.text = format.format(credits).dropLast(3) }
            try {
                val mUserData = CommonData.getUserData(mContext)
                // If the user or either amount is null, the non-null assertion throws, the catch
                // swallows it, and nothing is saved.
                mUserData!!.data.revvCredits = it?.data?.totalRevvCredits?.toDouble()!!
                mUserData.data.previousDues = it?.data?.previousDues?.toDouble()!!
                CommonData.saveUserData(requireContext(), mUserData)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Only errors that carry a non-empty message are passed to the shared error-code handler.
        accountViewModel?.throwableLiveDate?.observe(this) {
            if (!TextUtils.isEmpty(it?.message)) {
                RequestFailureErrorCodes.checkCode(requireActivity(), it)
            }
        }

        // A non-empty response marks a successful logout: stored preferences are removed, the
        // screen falls back to the logged-out menu, and the Facebook session is ended.
        accountViewModel?.observeCustomerLogout()?.observe(this) {
            if (!TextUtils.isEmpty(it)) {
                CommonData.removeUserPreference(requireContext())
                setLoginValue()
                try {
                    // Guarded because the Facebook SDK may not be initialized; a failure is only
                    // logged.
                    LoginManager.getInstance().logOut()
                } catch (e: Exception) {
                    Log.v(
                        "error in logout fb",
                        "The SDK has not been initialized, make sure to call FacebookSdk.sdkInitialize() first."
                    )
                }
                // Runs after the stored preferences are removed, so the logout event is built from
                // what remains stored.
                setAnalytics("More_logout")
            }
        }
    }

    /**
     * Screen state after login or contact details is rebuilt by onResume, which runs when the
     * launched activity returns.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == LOGIN_SIGNUP_REQUEST) {
            val mUserData = CommonData.getUserData(mContext)
            if (mUserData != null) {
                if (mUserData.data.validationLevel
                        .toInt() == ValidationLevels.LEVEL_3.validationLevel
                ) {

                } else if (mUserData.data.validationLevel
                        .toInt() == ValidationLevels.LEVEL_1.validationLevel
                ) {

                } else if (mUserData.data.validationLevel
                        .toInt() == ValidationLevels.LEVEL_2.validationLevel
                ) {

                }
            }
        }
    }

    /**
     * Returns the sign-up and view-profile views; onClick below handles exactly these two ids.
     */
    override fun registerClickListener(): Array<View?> {
        return arrayOf(binding.signUp, binding.viewProfile)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Both buttons go through checkValidationLevel; sign_up passes false and viewProfile
            // passes true for the IS_SIGN_UP extra.
            R.id.sign_up -> checkValidationLevel(CommonData.getUserData(mContext), false)
            R.id.viewProfile -> checkValidationLevel(CommonData.getUserData(mContext), true)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the view hierarchy; after this, reading binding throws
        // until the view is created again.
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        // Reloading here refreshes the header, credit request and menu each time the fragment
        // returns to the foreground, including after login or logout elsewhere.
        setLoginValue()
    }
}
