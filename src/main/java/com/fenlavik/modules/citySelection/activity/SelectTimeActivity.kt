/*
 * Lets the user pick trip times by showing either the self-drive time fragment or the with-driver
 * one in R.id.container. setValues picks the starting fragment from intent extras read in
 * getIntentValues, so those extras must be read first. With no extras every flag is false, and the
 * self-drive fragment opens with its option checked. A radio group then swaps fragments, and
 * date-picker callbacks from BaseDateFragment are relayed to whichever fragment currently sits in
 * the container. setAnalytics builds an event bundle from the start and end stored in CommonData.
 */
package com.fenlavik.modules.citySelection.activity

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment

import com.fenlavik.R
import app.binding.SettingsFormBinding
import app.search.RecentSearch

import com.fenlavik.analytics.AnalyticsEvents
import com.fenlavik.core.base.BaseActivity
import com.fenlavik.modules.calendar.BaseDateFragment
import com.fenlavik.modules.citySelection.fragments.SelectTimeFenlaVikFragment
import com.fenlavik.modules.citySelection.fragments.SelectTimeWithDriverFragment
import com.fenlavik.modules.citySelection.model.CityListData
import com.fenlavik.utils.CommonData
import com.fenlavik.utils.DateOperations
import com.fenlavik.utils.FragmentManagerUtil

import java.util.Date

class SelectTimeActivity : BaseActivity(), BaseDateFragment.OndDateTimeSelectedListener {

    private val TAG = SelectTimeActivity::class.simpleName
    val CITY_SELECTION_REQUEST = 2345
    private lateinit var binding: SettingsFormBinding
    private lateinit var cityName :String
    var isModifyFlag:Boolean = false
    var IsHomeFlag:Boolean = false
    var isRecentSearch:Boolean = false
    var isChauffeurDrive: Boolean = false

    private lateinit var recentSearch: RecentSearch
    private var mStartDate: Date? = null
    private var mEndDate: Date? = null

    /**
     * binding is lateinit, so this must run before setToolbarId or setValues touch it.
     */
    override fun setLayoutResource(): View {
        binding = SettingsFormBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun setToolbarId(): View? {
        return binding.toolbar
    }

    override fun getIntentValues() {
        isModifyFlag = intent.getBooleanExtra("IsModify", false)
        IsHomeFlag = intent.getBooleanExtra("IsHome", false)
        isRecentSearch = intent.getBooleanExtra("isRecentSearch", false)
        isChauffeurDrive = intent.getBooleanExtra("isChauffeurDrive", false)
    }

    override fun setValues() {

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(true)
        // Modify mode hides the primary card and always uses the self-drive fragment under the
        // StEt title; isChauffeurDrive is consulted only otherwise.
        if (isModifyFlag){
            binding.primaryCard.visibility = View.GONE
            val fragment: SelectTimeFenlaVikFragment= SelectTimeFenlaVikFragment()
            replaceFragment(fragment,R.id.container)
            supportActionBar?.title = getString(R.string.StEt)
            binding.toolbar?.title = getString(R.string.StEt)
        }else{
            binding.primaryCard.visibility = View.VISIBLE
            supportActionBar?.title = getString(R.string.selectTime)
            binding.toolbar?.title = getString(R.string.selectTime)
            if (isChauffeurDrive){
                // The option is checked before the listener below is attached, so this initial
                // check does not trigger a second replaceFragment.
                binding.optionTwo.isChecked = true
                val fragment: SelectTimeWithDriverFragment= SelectTimeWithDriverFragment()
                replaceFragment(fragment,R.id.container)
            }else{
                binding.optionOne.isChecked = true
                val fragment: SelectTimeFenlaVikFragment= SelectTimeFenlaVikFragment()
                replaceFragment(fragment,R.id.container)
            }
        }

        // Each switch creates a new fragment instance rather than reusing the one shown before.
        binding.optionGroup.setOnCheckedChangeListener { group, checkedId ->
            if(checkedId ==  binding.optionOne.id){
                replaceFragment(SelectTimeFenlaVikFragment(),R.id.container)

            }else if(checkedId ==  binding.optionTwo.id){
                replaceFragment(SelectTimeWithDriverFragment(),R.id.container)
            }
        }

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            else -> {}
        }
    }

    override fun registerClickListener(): Array<View> {
        return arrayOf()
    }

    override fun onDateTimeSelected() {
        // Dispatch goes by the type of the fragment now in the container; if it is neither type,
        // or none is attached yet, the callback is dropped.
        val frag = supportFragmentManager.findFragmentById(R.id.container)

        if (frag is SelectTimeFenlaVikFragment) {
            frag.onDateTimeSelected()
        } else if(frag is SelectTimeWithDriverFragment){
            frag.onDateTimeSelected()
        }

    }

    override fun onDialogDismiss() {
        val frag = supportFragmentManager.findFragmentById(R.id.container)

        if (frag is SelectTimeFenlaVikFragment) {
            frag.onDialogDismiss()
        } else if(frag is SelectTimeWithDriverFragment){
            frag.onDialogDismiss()
        }
    }

    /**
     * Forwards the minimum-duration adjustment to the self-drive fragment.
     */
    override fun adjustForMinDuration() {
        val frag = supportFragmentManager.findFragmentById(R.id.container)

        if (frag is SelectTimeFenlaVikFragment) {
            // With SelectTimeWithDriverFragment or any other content in the container, the call
            // has no effect.
            frag.adjustForMinDuration()
        } else if(frag is SelectTimeWithDriverFragment){
        }

    }

    private fun replaceFragment(fragment:Fragment,id:Int) {

        FragmentManagerUtil.replaceFragment(supportFragmentManager, id, fragment)

    }

    //region ==================================================================== Analytics
    /**
     * fire events to analytics
     */
    private fun setAnalytics(eventName: String, itemName: String = "") {

        // Any exception while reading CommonData or formatting drops the whole event, since
        // fireEvents sits inside the try.
        try {
            val bundle = Bundle()
            // Both stored timestamps must be non-null and non-zero. If either is missing, ST and
            // ET are sent as empty strings and Duration and Lead_Time as 0.0, so the bundle always
            // carries the same four keys.
            if((CommonData.getStDate(mContext)!=null) && (CommonData.getStDate(mContext)!=0L)
                    && (CommonData.getEtDate(mContext)!=null) && (CommonData.getEtDate(mContext)!=0L)) {
                bundle.putString(
                    "ST",
                    DateOperations.convertTimeStampToDateFormat(
                        CommonData.getStDate(
                            mContext
                        )!!.toLong()
                    )
                )
                bundle.putString(
                    "ET",
                    DateOperations.convertTimeStampToDateFormat(
                        CommonData.getEtDate(
                            mContext
                        )!!.toLong()
                    )
                )
                // Duration comes from both timestamps and Lead_Time from the start alone, each as
                // computed by DateOperations.
                bundle.putDouble("Duration",DateOperations.getDiffInStEt(CommonData.getStDate(mContext)!!.toLong(), CommonData.getEtDate(mContext)!!.toLong()))
                bundle.putDouble("Lead_Time",DateOperations.getLeadTime(CommonData.getStDate(mContext)!!.toLong()))
            } else {
                bundle.putString("ST","")
                bundle.putString("ET","")
                bundle.putDouble("Duration",0.0)
                bundle.putDouble("Lead_Time",0.0)
            }


            // entrance depends only on isModifyFlag; IsHomeFlag is not consulted.
            bundle.putString("entrance",  if(isModifyFlag) "modify" else "Home")
            // Yes only when the user data and its data field are both non-null.
            bundle.putString("IS_logged_in", if(CommonData.getUserData(mActivity)!=null && CommonData.getUserData(mActivity)!!.data
                        !=null) "Yes" else "No")

            val city = if (CityListData.getSelectedCity() != null) CityListData.getSelectedCity()?.cityName else ""
            bundle.putString("City", city)

            // itemName, empty by default, goes under a key that depends on the event: item for
            // Search_screen_Tap, With_driver for Chauffeur_popup_click, and nothing for other
            // events.
            if(eventName == AnalyticsEvents.Search_screen_Tap.name) {
                bundle.putString("item", itemName)
            }
            if(eventName == AnalyticsEvents.Chauffeur_popup_click.name) {
                bundle.putString("With_driver", itemName)
            }
            fireEvents(eventName, bundle)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
//endregion
