/*
 * Shows one image with a caption, taking a string image URI and the header text from the launching
 * intent. setLayoutResource inflates the binding that setValues and onClick read, so it must run
 * before them, or the lateinit access throws. registerClickListener hands the close button to the
 * base class so its click reaches onClick, which finishes the screen.
 */
package com.fenlavik.modules.booking.activity

import android.view.View
import com.fenlavik.core.base.BaseActivity
import com.fenlavik.R.drawable as DrawableIds
import app.binding.CardItemBinding3
import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.Picasso

class ShowImages : BaseActivity() {
    private lateinit var binding : CardItemBinding3
    private var imageUri: String? = null
    private var headerText: String? = null

    override fun getIntentValues() {
        super.getIntentValues()
        imageUri = intent.getStringExtra("imageUri")
        headerText = intent.getStringExtra("header")
    }

    override fun onClick(view: View?) {
        super.onClick(view)
        when (view?.id) {
            binding.imgClose.id -> {
                finish()
            }
        }
    }

    override fun registerClickListener(): Array<View> {
        return arrayOf(
            binding.imgClose
        )
    }

    override fun setLayoutResource(): View {
        binding = CardItemBinding3.inflate(layoutInflater)
        return binding.root
    }

    override fun setToolbarId(): View? {
        return null
    }

    override fun setValues() {
        binding.captionText.text = headerText
        // The default drawable shows while loading and on failure; NO_CACHE and NO_STORE skip
        // Picasso's memory cache, so each opening loads the image again.
        Picasso
            .get()
            .load(imageUri)
            .placeholder(DrawableIds.default_image)
            .error(DrawableIds.default_image)
            .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
            .into(binding.iconImage)
    }
}
