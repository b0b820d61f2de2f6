/*
 * Stands in for the carousel library's ImageListener (com.synnapps:carouselview is not served by
 * the registry): the carousel asks it to fill the image view of each page.
 */
package com.synnapps.carouselview;

import android.widget.ImageView;

public interface ImageListener {
    void setImageForPosition(int position, ImageView imageView);
}
