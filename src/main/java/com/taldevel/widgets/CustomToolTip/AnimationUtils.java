/*
 * Builds unstarted Animator objects that fade, circularly reveal or scale a view over the given
 * duration in milliseconds; callers must start or combine them.
 */
package com.taldevel.widgets.CustomToolTip;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewAnimationUtils;

public class AnimationUtils {

    public static Animator fade(View view, float from, float to, int duration) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", from, to);
        animator.setDuration(duration);
        return animator;
    }

    /**
     * The reveal grows or shrinks a clip circle centred at startX, startY from startRadius to
     * stopRadius.
     */
    public static Animator reveal(View view, int startX, int startY, int startRadius, int stopRadius, int duration) {

        Animator animator = ViewAnimationUtils.createCircularReveal(view, startX, startY, startRadius, stopRadius);
        animator.setDuration(duration);
        return animator;
    }

    public static Animator scaleY(View view, int centerX, int centerY, float from, float to, int duration) {

        // The pivot is set on the view immediately, not when the animation starts, so it also
        // affects any other scaling of this view.
        view.setPivotX(centerX);
        view.setPivotY(centerY);
        Animator animator = ObjectAnimator.ofFloat(view, "scaleY", from, to);
        animator.setDuration(duration);
        return animator;
    }

    public static Animator scaleX(View view, int centerX, int centerY, float from, float to, int duration) {

        view.setPivotX(centerX);
        view.setPivotY(centerY);
        Animator animator = ObjectAnimator.ofFloat(view, "scaleX", from, to);
        animator.setDuration(duration);
        return animator;
    }

}
