// Stands in for the accessors that the kotlin-android-extensions compiler plugin generated for
// layout/fragment_terms_and_conditions.xml, which no Kotlin 2 compiler provides: one property per view the app reads.
package kotlinx.android.synthetic.main.fragment_terms_and_conditions.view

import android.view.View
import android.webkit.WebView
import com.fenlavik.R

val View.wv: WebView get() = findViewById(R.id.wv)
