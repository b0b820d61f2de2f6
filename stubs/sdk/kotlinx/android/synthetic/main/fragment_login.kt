// Stands in for the accessors that the kotlin-android-extensions compiler plugin generated for
// layout/fragment_login.xml, which no Kotlin 2 compiler provides: one property per view the app reads.
package kotlinx.android.synthetic.main.fragment_login

import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.fenlavik.R

/**
 * This throws when the fragment has no view, where the plugin's accessor returns null, and nothing
 * is cached.
 */
val Fragment.mEtEmail: EditText get() = requireView().findViewById(R.id.mEtEmail)
val Fragment.mCardProceed: TextView get() = requireView().findViewById(R.id.mCardProceed)
val Fragment.mTxtSignUp: TextView get() = requireView().findViewById(R.id.mTxtSignUp)
val Fragment.mLytGoogle: LinearLayout get() = requireView().findViewById(R.id.mLytGoogle)
val Fragment.mLytFacebook: LinearLayout get() = requireView().findViewById(R.id.mLytFacebook)
