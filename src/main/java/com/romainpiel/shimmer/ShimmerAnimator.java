/*
 * Drives the shimmer by animating a Shimmerable view's gradientX property from one edge of the
 * view to the other, repeating forever by default. start defers building the animator until the
 * view's ShimmerHelper has run its first start, which builds the gradient. The end listener clears
 * the shimmering flag and drops the animator, so start can run again.
 */
package com.romainpiel.shimmer;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;

public class ShimmerAnimator {

    public static final int LEFT_TO_RIGHT = 0;
    public static final int RIGHT_TO_LEFT = 1;

    private int repeatCount = ValueAnimator.INFINITE;
    private long duration = 1000;
    private long startDelay = 0;
    private int direction = LEFT_TO_RIGHT;
    private Animator.AnimatorListener listener;

    private ObjectAnimator animator;

    public boolean isAnimating() {
        return animator != null && animator.isRunning();
    }

    public <V extends View & Shimmerable> void start(final V view) {
        if (isAnimating()) {
            return;
        }

        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                ((Shimmerable) view).setShimmering(true);

                // gradientX runs from 0 to the view's width, or back for right to left
                float start = 0;
                // With a width of 200, gradientX goes from 0 to 200; ShimmerHelper translates the
                // gradient by twice that amount, moving the band from -200..0 to 200..400 so that
                // it crosses the whole view.
                float end = view.getWidth();
                if (direction == RIGHT_TO_LEFT) {
                    start = view.getWidth();
                    end = 0;
                }

                animator = ObjectAnimator.ofFloat(view, "gradientX", start, end);
                animator.setRepeatCount(repeatCount);
                animator.setDuration(duration);
                animator.setStartDelay(startDelay);

                animator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        ((Shimmerable) view).setShimmering(false);
                        view.postInvalidateOnAnimation();
                        // Clearing the field makes isAnimating false, so a later start call builds
                        // a new animator.
                        animator = null;
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });

                if (listener != null) {
                    animator.addListener(listener);
                }

                animator.start();
            }
        };

        // Before the helper has started, the runnable waits for the setup callback instead of
        // reading a width that may not be set yet.
        if (!((Shimmerable) view).isStarted()) {
            ((Shimmerable) view).setAnimationSetupCallback(
                    new ShimmerHelper.AnimationSetupCallback() {
                        @Override
                        public void onAnimationSetup(View view) {
                            runnable.run();
                        }
                    });
        } else {
            runnable.run();
        }
    }
}
