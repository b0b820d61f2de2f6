/*
 * Loads a bundled HTML asset into the layout's WebView wv, with JavaScript and DOM storage turned
 * on. Every instance loads the same page.
 */
package com.fenlavik.modules.tnc.fragment

import android.view.View
import com.fenlavik.core.base.BaseFragment
import kotlinx.android.synthetic.main.fragment_terms_and_conditions.view.*
import com.fenlavik.R.layout as LayoutIds

class TermsAndConditionsFragment : BaseFragment() {
    var link = "https://www.rentals.example/open?source=app"
    private var mCityList: ArrayList<String>? = null

    override fun setLayoutResource(): Int {
        return LayoutIds.fragment_terms_and_conditions
    }

    /**
     * requireView throws if the fragment's view does not exist yet, so this must run only after
     * the view is created.
     */
    override fun setValues() {
        //load terms and condition data
        link = "file:///android_asset/form.html"
        // The scrollbars are drawn over the edge of the content and take no layout width.
        requireView().wv.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY)
        // With JavaScript enabled the page can run scripts, and with DOM storage enabled it can
        // use localStorage and sessionStorage.
        requireView().wv.getSettings().setJavaScriptEnabled(true)
        requireView().wv.getSettings().setDomStorageEnabled(true);
        requireView().wv.loadUrl(link)

    }

    override fun registerClickListener(): Array<View>? {
        return null
    }

    override fun onClick(v: View?) {

    }
}
