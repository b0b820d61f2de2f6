// Stands in for the accessors that the kotlin-android-extensions compiler plugin generated for
// layout/fragment_sign_up.xml, which no Kotlin 2 compiler provides: one property per view the app reads.
package kotlinx.android.synthetic.main.fragment_sign_up

import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.fenlavik.R

/**
 * This throws when the fragment has no view, where the plugin's accessor returns null, and nothing
 * is cached.
 */
val Fragment.et_email: EditText get() = requireView().findViewById(R.id.et_email)
val Fragment.mCardSignUpProceed: TextView get() = requireView().findViewById(R.id.mCardSignUpProceed)
val Fragment.mTxtLogin: TextView get() = requireView().findViewById(R.id.mTxtLogin)
val Fragment.mLytGoogle: LinearLayout get() = requireView().findViewById(R.id.mLytGoogle)
val Fragment.mLytFacebook: LinearLayout get() = requireView().findViewById(R.id.mLytFacebook)
