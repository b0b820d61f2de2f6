// Stands in for the accessors that the kotlin-android-extensions compiler plugin generated for
// layout/activity_acknowledgement.xml, which no Kotlin 2 compiler provides: one property per view the app reads.
package kotlinx.android.synthetic.main.activity_acknowledgement

import android.app.Activity
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.fenlavik.R

/**
 * Each read searches the views anew, whereas the plugin's accessors cache found views per
 * activity.
 */
val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
val Activity.mBtnProceedToPayment: Button get() = findViewById(R.id.mBtnProceedToPayment)
val Activity.tv_cashless_acknowledgement_text: TextView get() = findViewById(R.id.tv_cashless_acknowledgement_text)
