/*
 * Shows a dialog with a feature's heading and body text, where one phrase in the body can be
 * tapped to open a link. All setup happens in the constructor: it sizes the window from the
 * activity's display width, inflates the layout, fills the views and, when the link phrase occurs
 * in the body, replaces the plain text with a clickable, coloured span. Callers then control it
 * only through show and dismiss, which act on the one wrapped Dialog.
 */
package com.fenlavik.modules.pdp.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.DisplayMetrics
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.fenlavik.R
import com.fenlavik.modules.home.model.availableCars.FeatureDescription

class FeatureDetailsDialog(activity: Activity, context: Context, featureDescription: FeatureDescription) {
    private val dialog: Dialog = Dialog(context)

    init {
        val displayMetrics = DisplayMetrics()
        activity.windowManager.defaultDisplay.getMetrics(displayMetrics)
        val width = displayMetrics.widthPixels
        val window = dialog.window
        window?.setBackgroundDrawableResource(R.drawable.dialog_background)
        // Width is 87% of the screen width, so a 1080 px wide display gives a 939 px dialog; the
        // height follows the content.
        window?.setLayout((width * 0.87f).toInt(), WindowManager.LayoutParams.WRAP_CONTENT)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        // The no-title feature has to be requested before setContentView adds content to the
        // window, so this must stay ahead of the next line.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.feature_details)
        // This overrides the earlier setCancelable(false), so the back key cancels the dialog, but
        // touches outside still do not.
        dialog.setCancelable(true)
        val heading = dialog.findViewById<TextView>(R.id.heading)
        val content = dialog.findViewById<TextView>(R.id.content)
        val close = dialog.findViewById<ImageView>(R.id.close)
        heading.text = featureDescription.heading
        content.text = featureDescription.content
        close.setOnClickListener { dialog.dismiss() }
        // A null content makes the elvis give -1, so the plain-text branch runs; the span is built
        // only when linkText occurs in the content.
        if ((featureDescription.content?.indexOf(featureDescription.linkText) ?: -1) != -1) {
            val descriptionStartIndex = featureDescription.content?.indexOf(featureDescription.linkText)
            // For content "Read terms here" and linkText "terms", the start is 5 and the end is
            // 10, so only "terms" is covered.
            val descriptionEndIndex = descriptionStartIndex?.plus(featureDescription.linkText.length)
            val ss = SpannableString(featureDescription.content)
            // indexOf finds the first match, so only the first occurrence of the phrase becomes
            // clickable.
            ss.setSpan(
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        // When link is null, the tap does nothing.
                        featureDescription.link?.let {
                            activity.startActivity(
                                Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse(it),
                                ),
                            )
                        }
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.isUnderlineText = true
                    }
                },
                descriptionStartIndex!!,
                descriptionEndIndex!!,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
            )
            // The linkColor resource is laid over the same range as the clickable span.
            val colorLinks = context.resources?.getColor(R.color.linkColor)
            if (colorLinks != null) {
                ss.setSpan(
                    ForegroundColorSpan(colorLinks),
                    descriptionStartIndex,
                    descriptionEndIndex,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
                )
            }
            content.text = ss
            // Without LinkMovementMethod, the TextView never passes taps to the ClickableSpan.
            content.movementMethod = LinkMovementMethod.getInstance()
        } else {
            content.text = featureDescription.content
        }
    }

    fun dismiss() {
        dialog.dismiss()
    }

    fun show() {
        dialog.show()
    }
}
