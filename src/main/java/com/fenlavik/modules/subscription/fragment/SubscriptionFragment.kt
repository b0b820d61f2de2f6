/*
 * Shows a subscription web page in a WebView and toggles the main activity's bottom navigation
 * depending on which page is open. setValues builds the start URL from the selected city and
 * stored login data, and fills mCityList with the landing URLs for every service city. It then
 * configures and loads the WebView. mWebViewClient handles each navigation: tel: links open the
 * dialer, and every history change is checked against mCityList to show or hide the navigation
 * bar. onDestroyView shows the bar again when the fragment's view goes away.
 */
package com.fenlavik.modules.subscription.fragment

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.graphics.Bitmap
import android.os.Handler
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.fenlavik.MainActivity
import com.fenlavik.core.base.BaseFragment
import com.fenlavik.modules.citySelection.model.CityListData
import com.fenlavik.modules.home.CarSelection
import com.fenlavik.modules.home.model.homeData.Cities
import com.fenlavik.utils.CommonData
import com.fenlavik.utils.CommonUtils
import com.fenlavik.utils.Config
import com.fenlavik.R.layout as LayoutIds
import com.fenlavik.R.id as ViewIds

class SubscriptionFragment : BaseFragment() {

    /**
     * Prefix shared by every URL built in this fragment.
     */
    val BASE_URL = Config.webBaseURL
    /**
     * URLs on which the navigation bar stays visible; doUpdateVisitedHistory unwraps it with !!,
     * so setValues must have filled it first.
     */
    private var mCityList: ArrayList<String>? = null
    /**
     * Start URL without city or customer fields; it stays in use when no branch in setValues
     * matches, e.g. when a city is selected but userData.data is null, or the city name is an
     * empty string.
     */
    var link = BASE_URL + "open_thence?source=app&utm_source=" + CarSelection.subscriptionUtmParam

    override fun setLayoutResource(): Int {
        return LayoutIds.fragment_subscription
    }

    override fun registerClickListener(): Array<View>? {
        return null
    }

    override fun setValues() {
        mCityList = ArrayList()

        val userData = CommonData.getUserData(mContext)
        val selectedCity = CityListData.getSelectedCity()

        // Branches: city plus login data, city with no user data, or no city plus login data; the
        // city name is lowercased into the path.
        if (selectedCity?.cityName != null && !selectedCity?.cityName.isNullOrEmpty() && userData != null && userData.data != null) {
            link = BASE_URL + "open_thence/" + selectedCity?.cityName?.lowercase() + "?source=app&customerID=" + userData.data!!.customerID + "&accessToken=" + userData.data!!.accessToken + "&utm_source=" + CarSelection.subscriptionUtmParam
        } else if (selectedCity?.cityName != null && !selectedCity?.cityName.isNullOrEmpty() && userData == null) {
            link = BASE_URL + "open_thence/" + selectedCity?.cityName?.lowercase() + "?source=app&utm_source=" + CarSelection.subscriptionUtmParam
        } else if (selectedCity?.cityName == null && userData != null && userData.data != null) {
            link = BASE_URL + "open_thence?source=app&customerID=" + userData.data!!.customerID + "&accessToken=" + userData.data!!.accessToken + "&utm_source=" + CarSelection.subscriptionUtmParam
        }

        // The start URL always comes first, so returning to it shows the bar again.
        mCityList?.add(link)

        val homeData = CityListData.getCityData(CommonUtils.getAppVersionInt(mContext))
        var listCities: List<Cities>? = if (homeData != null) homeData.serviceCities as List<Cities> else null

        // Logged-in users get URLs carrying customerID and accessToken; anonymous users get the
        // else branch without them.
        if(userData != null && userData.data != null) {

            // With no city selected, this entry matches the link built by the third branch above.
            if(selectedCity?.cityName == null){
                mCityList?.add(BASE_URL + "open_thence?source=app&customerID=" + userData.data!!.customerID + "&accessToken=" + userData.data!!.accessToken + "&utm_source=" + CarSelection.subscriptionUtmParam)
            }

            // Each service city adds four entries, open_thence/ and open/ with and without the
            // customer query, so three cities add twelve URLs after the start link.
            if (listCities != null && listCities?.size!! > 0) {
                for (item in listCities) {
                    mCityList?.add(BASE_URL + "open_thence/" + item?.cityName?.lowercase() + "?source=app&customerID=" + userData.data!!.customerID + "&accessToken=" + userData.data!!.accessToken + "&utm_source=" + CarSelection.subscriptionUtmParam)
                    mCityList?.add(BASE_URL + "open_thence/" + item?.cityName?.lowercase() + "&utm_source=" + CarSelection.subscriptionUtmParam)
                    mCityList?.add(BASE_URL + "open/" + item?.cityName?.lowercase() + "?source=app&customerID=" + userData.data!!.customerID + "&accessToken=" + userData.data!!.accessToken + "&utm_source=" + CarSelection.subscriptionUtmParam)
                    mCityList?.add(BASE_URL + "open/" + item?.cityName?.lowercase() + "&utm_source=" + CarSelection.subscriptionUtmParam)
                }
            }
        } else {
            // The same four forms as above, without customer fields.
            if (listCities != null && listCities?.size!! > 0) {
                for (item in listCities) {
                    mCityList?.add(BASE_URL + "open_thence/" + item?.cityName?.lowercase() + "?source=app&utm_source=" + CarSelection.subscriptionUtmParam)
                    mCityList?.add(BASE_URL + "open_thence/" + item?.cityName?.lowercase() + "&utm_source=" + CarSelection.subscriptionUtmParam)
                    mCityList?.add(BASE_URL + "open/" + item?.cityName?.lowercase() + "?source=app&utm_source=" + CarSelection.subscriptionUtmParam)
                    mCityList?.add(BASE_URL + "open/" + item?.cityName?.lowercase() + "&utm_source=" + CarSelection.subscriptionUtmParam)
                }
            }
        }

        // Init view; the page can be inspected only in a debuggable build
        WebView.setWebContentsDebuggingEnabled(requireContext().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0)
        // The page needs JavaScript and DOM storage enabled.
        requireView().findViewById<WebView>(ViewIds.web_view).getSettings().setDomStorageEnabled(true)
        requireView().findViewById<WebView>(ViewIds.web_view).getSettings().setJavaScriptEnabled(true)
        requireView().findViewById<WebView>(ViewIds.web_view).setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY)
        // History and cache are cleared before the load, so the back key below works only on pages
        // from this load and content is fetched again.
        requireView().findViewById<WebView>(ViewIds.web_view).clearHistory()
        requireView().findViewById<WebView>(ViewIds.web_view).clearCache(true)
        // The client is set before loadUrl so that the first navigation already goes through it.
        requireView().findViewById<WebView>(ViewIds.web_view).setWebViewClient(mWebViewClient)
        requireView().findViewById<WebView>(ViewIds.web_view).loadUrl(link)

        // Back consumes the key only while the WebView has history; otherwise false lets the host
        // handle it and leave the page.
        requireView().findViewById<WebView>(ViewIds.web_view).setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
                if (event.action === KeyEvent.ACTION_DOWN) {
                    val webView = v as WebView
                    when (keyCode) {
                        KeyEvent.KEYCODE_BACK -> if (webView.canGoBack()) {
                            webView.goBack()
                            return true
                        }
                    }
                }
                return false
            }
        })
    }

    override fun onClick(view: View?) {}

    /**
     * Restores the bar that doUpdateVisitedHistory may have hidden.
     */
    override fun onDestroyView() {
        if (mActivity != null) {
            (mActivity as MainActivity).setNavigationVisibility(View.VISIBLE)
        }
        super.onDestroyView()
    }

    private val mWebViewClient: WebViewClient = object : WebViewClient() {

        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {

        }

        override fun onPageFinished(view: WebView, url: String) {

        }

        override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
            super.onReceivedError(view, errorCode, description, failingUrl)
        }

        // Always returns true, so the WebView never loads a URL on its own: tel: URLs go to the
        // dialer, and any other URL is loaded again via loadUrl.
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            val url = request?.url

            if (url.toString().startsWith("tel:")) {
                val intent = Intent(Intent.ACTION_DIAL, url)
                startActivity(intent)
                return true
            } else {
                if (view != null)
                    view.loadUrl(url.toString())
            }
            return true
        }

        // Runs for each new history entry, including redirects and in-page changes, and decides
        // the bar's visibility.
        override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
            super.doUpdateVisitedHistory(view, url, isReload)

            if (mActivity != null) {

                // The query string carries the access token, so only the path is logged
                Log.d("Weburl", "doUpdateVisitedHistory :- " + url?.substringBefore("?"));

                // A confirm page that has both source=app and utm_source opens in a Chrome Custom
                // Tab, and loading in the WebView is stopped.
                if (url!!.contains("/stock/confirm?c_id")) {

                    if (url.contains("source=app") && url.contains("utm_source")) {

                        requireView().findViewById<WebView>(ViewIds.web_view).stopLoading()
                        CommonUtils.OpenChromeCustomTab(mActivity, url)

                        // After one second the WebView steps back so that the confirm page does
                        // not stay on screen behind the tab.
                        Handler().postDelayed({
                            requireView().findViewById<WebView>(ViewIds.web_view).goBack()
                        }, 1000)
                    }
                }

                // Only an exact string match counts, so a URL that differs in query order or has
                // an extra parameter hides the bar.
                if(mCityList?.contains(url)!!){
                    (mActivity as MainActivity).setNavigationVisibility(View.VISIBLE)
                }else{
                    (mActivity as MainActivity).setNavigationVisibility(View.GONE)
                }
            }
        }
    }
}
