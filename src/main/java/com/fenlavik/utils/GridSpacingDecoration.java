/*
 * Gives every grid item the same pixel inset on all four sides through RecyclerView's item
 * offsets. Adjacent items therefore sit twice the spacing apart, while items at the list's edges
 * get a single spacing from the border.
 */
package com.fenlavik.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves the same space, in pixels, around every item of a grid.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;

    public GridSpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(spacing, spacing, spacing, spacing);
    }
}
