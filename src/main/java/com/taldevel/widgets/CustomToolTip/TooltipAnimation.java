package com.taldevel.widgets.CustomToolTip;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.view.View;

/**
 * How a Tooltip appears: its type and its duration in milliseconds. The animation grows from the
 * tooltip's side that faces its anchor.
 */
public class TooltipAnimation {

    public static final int NONE = 0, FADE = 1, REVEAL = 2, SCALE_Y = 3, SCALE = 4;

    private final int type;
    private final int duration;

    public TooltipAnimation(int type, int duration) {
        this.type = type;
        this.duration = duration;
    }

    /**
     * An unstarted animator for the laid-out view, or null for NONE or an unknown type.
     */
    Animator animate(View view, int pivotX, int pivotY) {
        switch (type) {
            case FADE:
                return AnimationUtils.fade(view, 0f, 1f, duration);
            case REVEAL:
                return AnimationUtils.reveal(view, pivotX, pivotY, 0, Math.max(view.getWidth(), view.getHeight()), duration);
            case SCALE_Y:
                return AnimationUtils.scaleY(view, pivotX, pivotY, 0f, 1f, duration);
            case SCALE:
                AnimatorSet scale = new AnimatorSet();
                scale.playTogether(AnimationUtils.scaleX(view, pivotX, pivotY, 0f, 1f, duration),
                        AnimationUtils.scaleY(view, pivotX, pivotY, 0f, 1f, duration));
                return scale;
            default:
                return null;
        }
    }
}
