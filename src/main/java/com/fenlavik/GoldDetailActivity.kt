/*
 * Shows the Prime upgrade detail screen with a banner image, bold headings, a two-colour toolbar
 * title and an expandable FAQ list. onCreate first fills the ordered question-to-answer map. It
 * then inflates the layout, loads the banner and styles the headings. Finally it binds the FAQ
 * adapter to that map. The activity is its own click listener and closes when the cross icon is
 * tapped.
 */
package com.fenlavik

import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat

import androidx.fragment.app.FragmentActivity
import com.squareup.picasso.Picasso
import com.fenlavik.adapter.FaqAdapter
import com.fenlavik.utils.NonScrollExpandableListView

class GoldDetailActivity : FragmentActivity(), View.OnClickListener {


    /**
     * Created on the first getCachedView call rather than at construction.
     */
    private var viewCache: HashMap<Int, View?>? = null
    /**
     * LinkedHashMap keeps insertion order, so the FAQ list shows questions in the order they are
     * put below.
     */
    private val faqItems = LinkedHashMap<String, String>()
    private lateinit var faqAdapter: FaqAdapter


    // Looks a view up once by id and keeps it for later calls.
    fun getCachedView(viewId: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        // A null result from findViewById is stored, but because null counts as a miss it is
        // looked up again on the next call.
        var mView: View? = viewCache!![viewId]
        if (mView == null) {
            mView = findViewById(viewId)
            viewCache!![viewId] = mView
        }
        return mView
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        faqItems.put("Is this a subscription or a one-time fee?","This is a one-time fee applicable for this booking only.")
        faqItems.put("Do Prime cars come with any other special service?","We offer 24X7 customer care, roadside assistance, full insurance on all our cars, which is applicable for Prime cars too!")
        faqItems.put("Can I modify the car model after upgrading to a Prime?","Yes, you can. However, incase a Prime car is not available for the modified car model, we will fully refund the upgrade fee.")
        // Only this answer comes from a string resource; the others are fixed text.
        faqItems.put("What happens if I modify or cancel a Prime car booking?",resources.getString(R.string.goldfaq))
        // Must run before any findViewById below, which would otherwise find nothing in an empty
        // content view.
        setContentView(R.layout.activity_gold_detail)
        // A failed banner load is only printed, so the rest of the screen still gets set up.
        try {
            Picasso.get().load(R.drawable.ic_prime_detail).into(findViewById<AppCompatImageView>(R.id.mImgBanner))
        } catch (e: Exception) {
            e.printStackTrace()
        }

        syncUserProfile()
        setupFaqList()
    }


    private fun syncUserProfile() {
        findViewById<TextView>(R.id.mTxtUpgrade).setTypeface(null, Typeface.BOLD)
        findViewById<TextView>(R.id.mTxtWorks).setTypeface(null, Typeface.BOLD)
        findViewById<TextView>(R.id.mTxtBenefits).setTypeface(null, Typeface.BOLD)
        findViewById<TextView>(R.id.mTxtToolbar).setTypeface(null, Typeface.BOLD)
        findViewById<TextView>(R.id.mTxtFAQ).setTypeface(null, Typeface.BOLD)
        val builder = SpannableStringBuilder()

        // The title reads "Introducing Prime": the first word is coloured white and " Prime" gold,
        // each span covering its whole piece from 0 to its length.
        val redSpannable = SpannableString("Introducing")
        redSpannable.setSpan(ForegroundColorSpan(ContextCompat.getColor(this, R.color.white)), 0, redSpannable.length, 0)
        builder.append(redSpannable)

        val whiteSpannable = SpannableString(" Prime")
        whiteSpannable.setSpan(ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorGold)), 0, whiteSpannable.length, 0)
        builder.append(whiteSpannable)
        findViewById<TextView>(R.id.mTxtToolbar).setText(builder, TextView.BufferType.SPANNABLE)
        findViewById<ImageView>(R.id.mImgGoldCross).setOnClickListener(this)

    }

    private fun setupFaqList() {
        // The adapter is built after faqItems is filled in onCreate, so it receives all four
        // entries.
        faqAdapter = FaqAdapter(this, faqItems)
        findViewById<NonScrollExpandableListView>(R.id.mListFAQ).setAdapter(faqAdapter)
    }

    override fun onClick(v: View?) {
        // Only the cross icon is handled; clicks from any other view do nothing.
        when (v?.id) {
            R.id.mImgGoldCross -> finish()

        }
    }


}
