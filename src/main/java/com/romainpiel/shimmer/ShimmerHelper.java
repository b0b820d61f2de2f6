package com.romainpiel.shimmer;

import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

/**
 * Holds the shimmer state for one view and draws it through the paint passed in. The shader is
 * moved on each frame by updateShader().
 */
public class ShimmerHelper {

    private float gradientX;
    private int baseColor;
    private int highlightColor;

    private Paint paint;
    private LinearGradient gradient;
    private Matrix matrix;

    private boolean started;
    private boolean shimmering;
    private View view;

    public interface AnimationSetupCallback {
        /**
         * Called once, when the helper is started for the first time.
         *
         * @param view the view this helper draws for
         */
        void onAnimationSetup(View view);
    }

    private AnimationSetupCallback animationSetupCallback;

    public ShimmerHelper(View view, Paint paint, AttributeSet attrs) {
        this.view = view;
        this.paint = paint;
        readAttributes(attrs);
    }

    private void readAttributes(AttributeSet attrs) {
        // White is kept when there are no attributes or reading them fails.
        highlightColor = Color.WHITE;

        if (attrs != null) {
            TypedArray typedArray = view.getContext().obtainStyledAttributes(attrs, res.ShimmerStyleable.attrs, 0, 0);
            if (typedArray != null) {
                try {
                    highlightColor = typedArray.getColor(res.ShimmerStyleable.highlightColorIndex, Color.WHITE);
                } catch (Exception e) {
                    Log.e("ShimmerTextView", "Error while creating the view:", e);
                } finally {
                    // Recycled in finally so the TypedArray is returned even when getColor throws.
                    typedArray.recycle();
                }
            }
        }

        // One matrix is reused by updateShader() on every frame.
        matrix = new Matrix();
    }

    /**
     * The gradient depends on the view's width, so start() rebuilds it, and so do color changes
     * after start.
     */
    private void updateGradient() {

        // width of the view
        int width = view.getWidth();

        // horizontal gradient from -width to 0: baseColor, highlightColor, baseColor;
        // updateShader() slides it across the view by translating its local matrix
        gradient =
                new LinearGradient(-width, 0, 0, 0,
                        new int[]{baseColor, highlightColor, baseColor}, new float[]{0, 0.5f, 1},
                        Shader.TileMode.CLAMP);

        paint.setShader(gradient);
    }

    //Getters and setters
    public float getGradientX() {
        return gradientX;
    }

    public int getBaseColor() {
        return baseColor;
    }

    public int getHighlightColor() {
        return highlightColor;
    }

    public boolean isStarted() {
        return started;
    }

    public void updateShader() {
        if (this.shimmering) {
            // The shader is removed while not shimmering, so it is put back when shimmering
            // resumes.
            if (paint.getShader() == null) {
                paint.setShader(gradient);
            }
            // Doubling maps gradientX 0..width onto a full sweep. With width 100: gradientX 0 puts
            // the band at -100..0 (off the left edge), 50 puts it at 0..100 with the highlight at
            // x 50, and 100 puts it at 100..200 (off the right edge).
            matrix.setTranslate(2 * gradientX, 0);
            gradient.setLocalMatrix(matrix);
        } else {
            paint.setShader(null);
        }
    }

    /**
     * Called on every start to refresh the gradient. The setup callback fires only on the first
     * call.
     */
    protected void start() {
        //updates the gradient
        updateGradient();

        // on the first start, mark as started and notify the setup callback
        if (!started) {
            started = true;
            if (animationSetupCallback != null) {
                animationSetupCallback.onAnimationSetup(view);
            }
        }
    }

    public void setAnimationSetupCallback(AnimationSetupCallback callback) {
        this.animationSetupCallback = callback;
    }

    /**
     * Called by the animator on each frame.
     */
    public void setGradientX(float gradientX) {
        // the gradient x value, driven by the animator
        this.gradientX = gradientX;

        // redraw the view with the new gradient position
        view.invalidate();
    }

    public void setBaseColor(int baseColor) {
        this.baseColor = baseColor;

        // if already started, rebuild the gradient with the new color
        if (started) {
            updateGradient();
        }
    }

    public void setHighlightColor(int highlightColor) {
        this.highlightColor = highlightColor;

        // same as for the baseColor
        if (started) {
            updateGradient();
        }
    }

    /**
     * Only records the flag. The paint changes on the next updateShader() call.
     */
    public void setShimmering(boolean shimmering) {
        this.shimmering = shimmering;
    }
}
