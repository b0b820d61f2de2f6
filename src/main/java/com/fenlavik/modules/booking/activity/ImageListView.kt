/*
 * Lists car image URIs passed in the `imageUriList` extra in a vertical list under a toolbar
 * titled "Car images". Tapping a row opens `FullImageView` for the URI at that position, and long
 * presses do nothing.
 */
package com.fenlavik.modules.booking.activity

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.ToolbarRecyclerBinding
import com.fenlavik.core.base.BaseActivity
import com.fenlavik.core.listener.RecyclerItemClickListener
import com.fenlavik.modules.booking.adapters.CarListAdapter

class ImageListView : BaseActivity() {
    private lateinit var binding: ToolbarRecyclerBinding
    private var imageList: ArrayList<String>? = ArrayList()

    override fun setLayoutResource(): View {
        binding = ToolbarRecyclerBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun getIntentValues() {
        super.getIntentValues()
        // The extra is required; if the intent has no `imageUriList`, the `!!` throws here.
        imageList = intent.getStringArrayListExtra("imageUriList")!!
    }

    override fun setToolbarId(): View {
        return binding.toolbar
    }

    override fun setValues() {
        // The toolbar becomes the action bar so the title and the up/home button below apply to
        // it.
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setTitle("Car images")
        binding.rvCarList.layoutManager = LinearLayoutManager(mContext)
        binding.rvCarList.adapter = CarListAdapter(mContext, imageList)
        // Row taps are detected by a touch listener on the list rather than by the adapter or
        // `registerClickListener`.
        binding.rvCarList.addOnItemTouchListener(
            RecyclerItemClickListener(
                this,
                binding.rvCarList,
                object : RecyclerItemClickListener.OnItemClickListener {
                    override fun onItemClick(view: View, position: Int) {
                        try {
                            val intent = Intent(mContext, FullImageView::class.java)
                            // The tapped position indexes `imageList` directly; any exception from
                            // the lookup or the launch is printed, and the tap is ignored.
                            intent.putExtra("imageUri", imageList?.get(position))
                            startActivity(intent)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    override fun onItemLongClick(view: View?, position: Int) {}
                })
        )
    }

    /**
     * No views are registered for `onClick`; all taps on this screen go through the list's touch
     * listener.
     */
    override fun registerClickListener(): Array<View> {
        return emptyArray()
    }
}
