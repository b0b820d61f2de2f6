/*
 * Item decoration for a RecyclerView grid of mGridSize columns: getItemOffsets splits
 * mSizeGridSpacingPx between neighbouring columns so the columns keep equal widths and puts the
 * spacing above every row after the first, while onDraw paints an optional divider below attached
 * children, inset by padding. getItemOffsets keeps a flag between calls, so its middle-column
 * result relies on items being offset in position order.
 */
package com.fenlavik.core.base

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class DividerItemDecorator(private val mDivider: Drawable? = null, private var mSizeGridSpacingPx: Int=2, private var mGridSize: Int=2,
                           val padding: Int=0) : RecyclerView.ItemDecoration() {
    /**
     * Set by a first-column item so that the next item, if it sits in a middle column, takes the
     * rest of the spacing on its left.
     */
    private var mNeedLeftSpacing = false

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // difference between the plain column width and the column width left after the spacing
        val l = parent.width / mGridSize - ((parent.width.toFloat() - mSizeGridSpacingPx.toFloat() * (mGridSize - 1)) / mGridSize).toInt()
        val p = view.layoutParams as RecyclerView.LayoutParams
        val childAdapterPosition = p.viewLayoutPosition

        // Items in the first mGridSize layout positions form the top row and get no top gap.
        if (childAdapterPosition < mGridSize) {
            outRect.top = 0
        } else {
            outRect.top = mSizeGridSpacingPx
        }

        // Example with width 900, spacing 30 and 3 columns: l is 300 - 280 = 20, so the first
        // column gets right 20, the middle gets left 10 and right 10, and the last gets left 20.
        // Each gap is then 30 and each item 280 wide; a zero mGridSize makes the integer division
        // above throw.
        if (childAdapterPosition % mGridSize == 0) {
            outRect.left = 0
            outRect.right = l
            mNeedLeftSpacing = true
        } else if ((childAdapterPosition + 1) % mGridSize == 0) {
            mNeedLeftSpacing = false
            outRect.right = 0
            outRect.left = l
        } else if (mNeedLeftSpacing) {
            mNeedLeftSpacing = false
            outRect.left = mSizeGridSpacingPx - l
            if ((childAdapterPosition + 2) % mGridSize == 0) {
                outRect.right = mSizeGridSpacingPx - l
            } else {
                outRect.right = mSizeGridSpacingPx / 2
            }
        } else if ((childAdapterPosition + 2) % mGridSize == 0) {
            mNeedLeftSpacing = false
            outRect.left = mSizeGridSpacingPx / 2
            outRect.right = mSizeGridSpacingPx - l
        } else {
            mNeedLeftSpacing = false
            outRect.left = mSizeGridSpacingPx / 2
            outRect.right = mSizeGridSpacingPx / 2
        }
        outRect.bottom = 0
    }
    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        if (mDivider == null) {
            return
        }
        val left = parent.paddingLeft+padding
        val right = parent.width - parent.paddingRight-padding

        // Looping 0..childCount-2 visits every attached child but the last, so no divider is drawn
        // under the final one; with one child or none the range is empty.
        val childCount = parent.childCount-2
        try {
            for (i in 0..childCount) {
                val child = parent.getChildAt(i)
                val params = child.layoutParams as RecyclerView.LayoutParams
                val top = child.bottom + params.bottomMargin
                val bottom = top + mDivider.intrinsicHeight
                mDivider?.setBounds(left, top, right, bottom)
                mDivider?.draw(canvas)
            }
        }catch (e:Exception){
            e.printStackTrace()
            Log.e("Decorator","ItemDecorator ERROR: $Unit")
        }


    }

}
