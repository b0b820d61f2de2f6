/*
 * Shows a single image full screen from the `imageUri` intent extra, loaded with Picasso into
 * `rightImage`, and closes when `imgClose` is tapped. The same default drawable serves as both the
 * placeholder while loading and the image shown if loading fails.
 */
package com.fenlavik.modules.booking.activity

import android.view.View
import com.fenlavik.core.base.BaseActivity
import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.Picasso
import com.squareup.picasso.RequestCreator
import com.fenlavik.R.drawable as DrawableIds
import app.binding.ImagePairBinding

class FullImageView : BaseActivity() {
    private lateinit var binding: ImagePairBinding
    /**
     * Null when the intent carries no `imageUri` extra.
     */
    private var imageUri: String? = null

    override fun setLayoutResource(): View {
        binding = ImagePairBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun getIntentValues() {
        super.getIntentValues()
        imageUri = intent.getStringExtra("imageUri")
    }

    override fun setToolbarId(): View? {
        return null
    }

    override fun setValues() {
        // `NO_CACHE` and `NO_STORE` mean Picasso's memory cache is neither read nor written, so
        // each opening loads the image again instead of reusing or keeping a decoded bitmap.
        val builder: RequestCreator = Picasso
            .get()
            .load(imageUri)
            .placeholder(
                DrawableIds.default_image
            )
            .error(
                DrawableIds.default_image
            )
            .memoryPolicy(
                MemoryPolicy.NO_CACHE,
                MemoryPolicy.NO_STORE
            )

        builder.into(binding.rightImage)
    }

    override fun registerClickListener(): Array<View> {
        return arrayOf(binding.imgClose)
    }

    override fun onClick(view: View?) {
        super.onClick(view)
        when (view?.id) {
            binding.imgClose.id -> {
                finish();
            }
        }
    }
}
