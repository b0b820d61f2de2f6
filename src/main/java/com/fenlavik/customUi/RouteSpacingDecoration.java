/*
 * Adds an equal pixel gap around every row of a RecyclerView without doubling the gap between
 * neighbouring rows.
 */
package com.fenlavik.customUi;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Puts the given spacing (in pixels) around each route row of a list.
 */
public class RouteSpacingDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public RouteSpacingDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // A row's bottom offset plus the next row's zero top leaves one space between rows. With
        // space 16, rows sit 16 px apart and 16 px from the list's edges.
        outRect.left = space;
        outRect.right = space;
        outRect.bottom = space;
        // Only the first row gets space above it, so rows are evenly spaced.
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.top = space;
        } else {
            outRect.top = 0;
        }
    }
}
