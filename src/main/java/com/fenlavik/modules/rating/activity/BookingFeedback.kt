/*
 * Shows feedback choices for one booking as radio buttons and submits the chosen one. setValues
 * builds the view model through BaseViewModelFactory, asks for the choices and then attaches
 * observers. The choices arrive as texts from the first data entry's multiText, and each becomes a
 * RadioButton in optionGroup. Choosing "Others" enables the free-text input. Submit builds the
 * message and sends it with the bookingId from the intent, and any save response closes the
 * screen. Skip closes the screen without sending anything.
 */
package com.fenlavik.modules.rating.activity

import android.graphics.Typeface
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelProvider
import com.fenlavik.core.base.BaseActivity
import com.fenlavik.core.factory.BaseViewModelFactory
import com.fenlavik.modules.rating.viewModel.BookingFeedbackViewModel
import com.fenlavik.retrofit.RestClient
import com.fenlavik.utils.LoadingBox
import com.fenlavik.R.font as FontIds
import app.binding.ConstraintFormBinding

class BookingFeedback : BaseActivity() {
    private lateinit var bookingFeedbackViewModel: BookingFeedbackViewModel
    /**
     * Read from the "bookingId" extra. Submit passes it with !!, so it is expected to be present
     * by then.
     */
    private var bookingId: String? = null
    private var message = ""
    private lateinit var binding: ConstraintFormBinding


    override fun onClick(v: View?) {
        val id: Int? = v?.id
        // The id decides which button was tapped. Both buttons are registered through
        // registerClickListener.
        if (id == binding.btnSubmit.id) {
            // checkedRadioButtonId is -1 when nothing is checked, so the lookup returns null and
            // the "choose an option" toast is shown.
            if (findViewById<RadioButton>(binding.optionGroup.checkedRadioButtonId) != null) {
                message =
                    (findViewById<RadioButton>(binding.optionGroup.checkedRadioButtonId)).text.toString() + ""

                // For "Others" with empty input a toast is shown and nothing is submitted.
                if (message.equals("Others", true)) {
                    if (!TextUtils.isEmpty(binding.input.text.toString())) {
                        message += " - ${binding.input.text}"
                    } else {
                        Toast.makeText(
                            this,
                            "Please fill in the Others option",
                            Toast.LENGTH_SHORT
                        ).show()
                        return
                    }
                }
                // The message is empty only when the checked button's own text is empty.
                if (!TextUtils.isEmpty(message))
                    bookingFeedbackViewModel.saveBookingFeedbackDetail(bookingId!!, message)
                else
                    Toast.makeText(
                        this,
                        "Please select any option or fill write option",
                        Toast.LENGTH_SHORT
                    ).show()

            } else Toast.makeText(this, "Please choose an option first", Toast.LENGTH_SHORT)
                .show()
        } else if (id == binding.btnSkip.id) {
            finish()
        }
    }

    private fun observeViewModel() {

        bookingFeedbackViewModel.isLoading()
            .observe(this, { isLoading ->
                if (isLoading) LoadingBox.showLoadingDialog(
                    mActivity, ""
                ) else LoadingBox.dismissLoadingDialog()
            })

        bookingFeedbackViewModel.getBookingFeedbackData().observe(this, { bookingFeedback ->

            bookingFeedback.data?.get(0)?.multiText?.forEach {
                val rb = RadioButton(this)
                rb.text = it
                rb.typeface = Typeface.create(ResourcesCompat.getFont(this, FontIds.option_font), Typeface.NORMAL)
                rb.setPadding(15, 5, 5, 5);
                try {
                    rb.textSize = 15f
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // The margins and padding are raw pixel values, not dp.
                val params = RadioGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                params.setMargins(0, 2, 2, 2)
                binding.optionGroup.addView(rb, params)
            }

            // Any choice other than "Others" clears and disables the input, so stale text cannot
            // be appended at submit.
            binding.optionGroup.setOnCheckedChangeListener { _, checkedId ->
                if ((findViewById<RadioButton>(checkedId)).text.toString().equals(
                        "Others",
                        true
                    )
                )
                    binding.input.isEnabled = true
                else {
                    binding.input.setText("")
                    binding.input.isEnabled = false
                }

            }
        })

        // Any response, whatever its content, is logged and closes the screen.
        bookingFeedbackViewModel.getBookingFeedbackResponse().observe(this, { response ->
            Log.i("Feedback", response.toString())
            finish()

        })

    }

    /**
     * Errors while reading the extra are swallowed, and bookingId stays null.
     */
    override fun getIntentValues() {
        super.getIntentValues()

        try {
            bookingId = intent.getStringExtra("bookingId")
        } catch (_: Exception) {
        }

    }

    override fun registerClickListener(): Array<View?> {
        return arrayOf(binding.btnSubmit, binding.btnSkip)
    }

    /**
     * binding is assigned here, and the other overrides and onClick read from it.
     */
    override fun setLayoutResource(): View {
        binding = ConstraintFormBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun setToolbarId(): View? {
        return null
    }

    override fun setValues() {

        bookingFeedbackViewModel = ViewModelProvider(
            this, BaseViewModelFactory(RestClient.getApiService())
        )[BookingFeedbackViewModel::class.java]

        // The request is sent before observing. LiveData hands its latest value to a new observer,
        // so an early result is still delivered.
        bookingFeedbackViewModel.getBookingFeedbackDetail()

        observeViewModel()
    }
}
