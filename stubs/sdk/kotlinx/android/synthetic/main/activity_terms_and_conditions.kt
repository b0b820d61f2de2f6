// Stands in for the accessors that the kotlin-android-extensions compiler plugin generated for
// layout/activity_terms_and_conditions.xml, which no Kotlin 2 compiler provides: one property per view the app reads.
package kotlinx.android.synthetic.main.activity_terms_and_conditions

import android.app.Activity
import androidx.viewpager.widget.ViewPager
import com.fenlavik.R
import com.google.android.material.tabs.TabLayout

/**
 * Nothing is cached here, whereas the plugin's accessors cache found views per activity.
 */
val Activity.vp: ViewPager get() = findViewById(R.id.vp)
val Activity.tab: TabLayout get() = findViewById(R.id.tab)
