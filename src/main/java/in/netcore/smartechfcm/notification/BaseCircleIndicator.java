/*
 * Draws a row or column of indicator dots as plain Views inside a LinearLayout, one per item, with
 * the current item shown in the selected drawable. XML attributes are parsed into an
 * IndicatorConfig and applied by applyConfig, which sets sizes, drawables, layout direction and
 * four animators. animateIndicators builds the dots using the zero-duration animators, and
 * selectPosition later moves the selection with the animated ones, using lastPosition to find the
 * dot to revert.
 */
package in.netcore.smartechfcm.notification;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

import in.netcore.smartechfcm.R;

public class BaseCircleIndicator extends LinearLayout {

    protected int itemMargin = -1;

    protected int itemWidth = -1;
    protected int itemHeight = -1;
    protected int lastPosition = -1;

    protected int selectedDrawableRes;
    protected int unselectedDrawableRes;

    protected Animator selectedAnimator;
    protected Animator unselectedAnimator;
    /**
     * The instant animators are copies of the selected and unselected animators with duration 0,
     * used when dots are first added so they appear in their end state at once.
     */
    protected Animator selectedInstantAnimator;
    protected Animator unselectedInstantAnimator;

    public BaseCircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);

        initFromAttributes(context, attrs);
    }

    public BaseCircleIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initFromAttributes(context, attrs);
    }

    private void initFromAttributes(Context context, AttributeSet attrs) {
        IndicatorConfig config = parseAttributes(context, attrs);

        applyConfig(config);
    }

    private IndicatorConfig parseAttributes(Context context, AttributeSet attrs) {
        IndicatorConfig config = new IndicatorConfig();

        // With attrs, unset width, height, margin, orientation and gravity read as -1, the
        // animator falls back to scale_with_alpha, the drawable to dot_indicator, and the
        // unselected drawable to the selected one.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BaseCircleIndicator);
            config.width = typedArray.getDimensionPixelSize(R.styleable.BaseCircleIndicator_ci_width, -1);
            config.height = typedArray.getDimensionPixelSize(R.styleable.BaseCircleIndicator_ci_height, -1);
            config.margin = typedArray.getDimensionPixelSize(R.styleable.BaseCircleIndicator_ci_margin, -1);

            config.animator = typedArray.getResourceId(R.styleable.BaseCircleIndicator_ci_animator, R.anim.scale_with_alpha);
            // 0 means no reverse animator is given, so createUnselectedAnimator plays the forward
            // animator backwards instead.
            config.animatorReverse = typedArray.getResourceId(R.styleable.BaseCircleIndicator_ci_animator_reverse, 0);
            config.drawable = typedArray.getResourceId(R.styleable.BaseCircleIndicator_ci_drawable, R.drawable.dot_indicator);
            config.drawableUnselected = typedArray.getResourceId(R.styleable.BaseCircleIndicator_ci_drawable_unselected, config.drawable);

            config.orientation = typedArray.getInt(R.styleable.BaseCircleIndicator_ci_orientation, -1);
            config.gravity = typedArray.getInt(R.styleable.BaseCircleIndicator_ci_gravity, -1);

            typedArray.recycle();
        }

        return config;
    }

    public void applyConfig(IndicatorConfig config) {
        // 5dp converted to pixels and rounded by adding 0.5 before truncating: at density 1.5, 7.5
        // + 0.5 gives 8 px; at density 3, 15 + 0.5 gives 15 px.
        int defaultSize = (int) (+0.5f + TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics()));

        itemWidth = config.width < 0 ? defaultSize : config.width;
        itemHeight = config.height < 0 ? defaultSize : config.height;
        itemMargin = config.margin < 0 ? defaultSize : config.margin;

        selectedAnimator = createSelectedAnimator(config);
        selectedInstantAnimator = createSelectedAnimator(config);
        selectedInstantAnimator.setDuration(0);

        unselectedAnimator = createUnselectedAnimator(config);
        unselectedInstantAnimator = createUnselectedAnimator(config);
        unselectedInstantAnimator.setDuration(0);

        selectedDrawableRes = config.drawable == 0 ? R.drawable.dot_indicator : config.drawable;
        unselectedDrawableRes = config.drawableUnselected == 0 ? config.drawable : config.drawableUnselected;

        // Any orientation value other than VERTICAL, including the -1 default, gives a horizontal
        // layout; a negative gravity becomes CENTER.
        setOrientation(config.orientation == VERTICAL ? VERTICAL : HORIZONTAL);
        setGravity(config.gravity >= 0 ? config.gravity : Gravity.CENTER);
    }

    protected Animator createSelectedAnimator(IndicatorConfig config) {
        return AnimatorInflater.loadAnimator(getContext(), config.animator);
    }

    protected Animator createUnselectedAnimator(IndicatorConfig config) {
        Animator unselectedAnimator;

        if (config.animatorReverse == 0) {
            unselectedAnimator = AnimatorInflater.loadAnimator(getContext(), config.animator);
            unselectedAnimator.setInterpolator(new ReverseInterpolator());
        } else {
            unselectedAnimator = AnimatorInflater.loadAnimator(getContext(), config.animatorReverse);
        }
        return unselectedAnimator;
    }

    protected void animateIndicators(int itemCount, int currentItemPosition) {
        final int orientation = getOrientation();

        // Only appends views, one dot per item, so calling again without removing existing
        // children adds more dots after them.
        for (int i = 0; i < itemCount; i++) {
            if (currentItemPosition == i) {
                addIndicator(orientation, selectedDrawableRes, selectedInstantAnimator);
            } else {
                addIndicator(orientation, unselectedDrawableRes, unselectedInstantAnimator);
            }
        }
    }

    protected void addIndicator(final int orientation, int imageRes, final Animator animator) {
        // The same animator object is shared by every dot added in the loop, so a still-running
        // animation is ended before it is retargeted to the new view.
        if (animator.isRunning()) {
            animator.end();
            animator.cancel();
        }

        View indicator;
        indicator = new View(getContext());

        indicator.setBackgroundResource(imageRes);
        addView(indicator, itemWidth, itemHeight);

        // addView with a width and height gives the child LinearLayout.LayoutParams, which makes
        // this cast hold. Margins go on both sides along the layout axis, so with itemMargin 10 px
        // adjacent dots are 20 px apart.
        LayoutParams lp = (LayoutParams) indicator.getLayoutParams();
        if (orientation == HORIZONTAL) {
            lp.leftMargin = itemMargin;
            lp.rightMargin = itemMargin;
        } else {
            lp.topMargin = itemMargin;
            lp.bottomMargin = itemMargin;
        }

        indicator.setLayoutParams(lp);

        animator.setTarget(indicator);
        animator.start();
    }

    protected void selectPosition(int position) {
        // Both animators are finished before reuse so their previous targets reach their end state
        // instead of stopping midway.
        if (unselectedAnimator.isRunning()) {
            unselectedAnimator.end();
            unselectedAnimator.cancel();
        }

        if (selectedAnimator.isRunning()) {
            selectedAnimator.end();
            selectedAnimator.cancel();
        }

        View currentIndicator;
        // A negative lastPosition means there is no dot to revert; getChildAt returns null for an
        // out-of-range index, so an invalid position here or below is skipped.
        if (lastPosition >= 0 && (currentIndicator = getChildAt(lastPosition)) != null) {
            currentIndicator.setBackgroundResource(unselectedDrawableRes);
            unselectedAnimator.setTarget(currentIndicator);
            unselectedAnimator.start();
        }

        currentIndicator = getChildAt(position);
        if (currentIndicator != null) {
            currentIndicator.setBackgroundResource(selectedDrawableRes);
            selectedAnimator.setTarget(currentIndicator);
            selectedAnimator.start();
        }
    }

    /** Runs an animation backwards by mirroring its progress. */
    protected class ReverseInterpolator implements Interpolator {

        @Override
        public float getInterpolation(float value) {
            // With abs(1 - value), progress 0.25 maps to 0.75 and 1 maps to 0, so the animation
            // ends at its start values.
            return Math.abs(1.0f - value);
        }
    }

}
