/*
 * Picasso transformation that caps decoded bitmaps at the display width. When a bitmap is too
 * wide, it makes a scaled copy and recycles the original. The cache key includes the current
 * width, so a result made for one screen width is not reused for another.
 */
package com.fenlavik.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

/**
 * Image loader step that scales a picture wider than the screen down to the screen's width,
 * keeping its aspect ratio; smaller pictures are left as they are.
 */
public class ImageTransform implements Transformation {

    @Override
    public Bitmap transform(Bitmap source) {
        int targetWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        // A zero source width would divide by zero in the ratio below.
        if (source.getWidth() == 0 || targetWidth <= 0 || source.getWidth() <= targetWidth) {
            return source;
        }
        // Height follows the source ratio and is truncated. For example, a 2160x1080 source on a
        // 1080-pixel-wide screen gives 1080 * (1080 / 2160.0) = 540.
        int targetHeight = (int) (targetWidth * ((double) source.getHeight() / (double) source.getWidth()));
        if (targetHeight <= 0) {
            return source;
        }
        Bitmap result = Bitmap.createScaledBitmap(source, targetWidth, targetHeight, true);
        if (result != source) {
            // Picasso requires the source to be recycled when a new bitmap is returned.
            source.recycle();
        }
        return result;
    }

    @Override
    public String key() {
        return "ImageTransform(width=" + Resources.getSystem().getDisplayMetrics().widthPixels + ")";
    }
}
