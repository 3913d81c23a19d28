package com.taldevel.widgets.CustomToolTip;

import android.animation.Animator;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * A popup drawn inside a given ViewGroup beside an anchor view: the content view, with a tip
 * between it and the anchor. The Builder collects the settings and show() puts it on screen.
 */
public class Tooltip {

    /**
     * Sides of the anchor where the popup can go.
     */
    public static final int LEFT = 0, TOP = 1, RIGHT = 2, BOTTOM = 3;

    private final Builder builder;
    private final LinearLayout layout;

    private Tooltip(Builder builder) {
        this.builder = builder;
        layout = new LinearLayout(builder.context);
        boolean vertical = builder.position == TOP || builder.position == BOTTOM;
        layout.setOrientation(vertical ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        // A content view still in an earlier popup leaves it, and that popup closes.
        ViewGroup earlier = (ViewGroup) builder.content.getParent();
        if (earlier != null) {
            earlier.removeView(builder.content);
            if (earlier.getParent() != null) {
                ((ViewGroup) earlier.getParent()).removeView(earlier);
            }
        }
        // The content keeps the size it asks for; the layout's default would stretch it to the tip.
        layout.addView(builder.content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (builder.tip != null) {
            View tip = new View(builder.context);
            tip.setBackgroundColor(builder.tip.color);
            // The tip is on the side that faces the anchor.
            int index = builder.position == BOTTOM || builder.position == RIGHT ? 0 : 1;
            layout.addView(tip, index, new LinearLayout.LayoutParams(builder.tip.width, builder.tip.height));
        }
    }

    private void show() {
        View anchor = builder.anchor;
        ViewGroup root = builder.root;
        int[] anchorAt = new int[2];
        int[] rootAt = new int[2];
        anchor.getLocationInWindow(anchorAt);
        root.getLocationInWindow(rootAt);
        int anchorX = anchorAt[0] - rootAt[0];
        int anchorY = anchorAt[1] - rootAt[1];
        layout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int width = layout.getMeasuredWidth();
        int height = layout.getMeasuredHeight();

        int x = anchorX + (anchor.getWidth() - width) / 2;
        int y = anchorY + (anchor.getHeight() - height) / 2;
        final int pivotX, pivotY;
        switch (builder.position) {
            case LEFT:
                x = anchorX - width;
                pivotX = width;
                pivotY = height / 2;
                break;
            case TOP:
                y = anchorY - height;
                pivotX = width / 2;
                pivotY = height;
                break;
            case RIGHT:
                x = anchorX + anchor.getWidth();
                pivotX = 0;
                pivotY = height / 2;
                break;
            default:
                y = anchorY + anchor.getHeight();
                pivotX = width / 2;
                pivotY = 0;
                break;
        }
        // Kept inside the root.
        layout.setX(Math.max(0, Math.min(x, root.getWidth() - width)));
        layout.setY(Math.max(0, Math.min(y, root.getHeight() - height)));
        root.addView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        if (builder.animation != null) {
            // Started once laid out, as a circular reveal needs an attached view of known size.
            layout.post(new Runnable() {
                @Override
                public void run() {
                    Animator animator = builder.animation.animate(layout, pivotX, pivotY);
                    if (animator != null) {
                        animator.start();
                    }
                }
            });
        }
    }

    public void dismiss() {
        if (layout.getParent() != null) {
            ((ViewGroup) layout.getParent()).removeView(layout);
        }
    }

    public static class Builder {
        private final Context context;
        private View anchor;
        private int position = BOTTOM;
        private View content;
        private ViewGroup root;
        private Tip tip;
        private TooltipAnimation animation;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder anchor(View view, int position) {
            this.anchor = view;
            this.position = position;
            return this;
        }

        public Builder content(View view) {
            this.content = view;
            return this;
        }

        public Builder into(ViewGroup root) {
            this.root = root;
            return this;
        }

        public Builder withTip(Tip tip) {
            this.tip = tip;
            return this;
        }

        public Builder animate(TooltipAnimation animation) {
            this.animation = animation;
            return this;
        }

        public Tooltip show() {
            Tooltip tooltip = new Tooltip(this);
            tooltip.show();
            return tooltip;
        }
    }

    /**
     * The tip's size in pixels and its colour.
     */
    public static class Tip {
        final int width;
        final int height;
        final int color;

        public Tip(int width, int height, int color) {
            this.width = width;
            this.height = height;
            this.color = color;
        }
    }
}
