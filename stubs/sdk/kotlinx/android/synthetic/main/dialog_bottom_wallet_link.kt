// Stands in for the accessors that the kotlin-android-extensions compiler plugin generated for
// layout/dialog_bottom_wallet_link.xml, which no Kotlin 2 compiler provides: one property per view the app reads.
package kotlinx.android.synthetic.main.dialog_bottom_wallet_link.view

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.fenlavik.R

val View.phone_number: EditText get() = findViewById(R.id.phone_number)
val View.tv_dismiss: TextView get() = findViewById(R.id.tv_dismiss)
val View.mTxtProceed: TextView get() = findViewById(R.id.mTxtProceed)
val View.tv_action: TextView get() = findViewById(R.id.tv_action)
