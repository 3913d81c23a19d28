/*
 * Wires SixthActivity's three annotated fields to views in its window, and routes tvAction clicks
 * to onClick through a debouncing listener. Lookups are required, so a missing or mistyped view
 * fails at binding time. unbind clears the fields and detaches the listener, and throws if called
 * a second time.
 */
package com.taldevel.Activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldevel.R;

public class SixthActivity_ViewBinding implements Unbinder {
  private SixthActivity target;

  /**
   * Kept so unbind can detach the tvAction click listener.
   */
  private View view7f0800e6;

  public SixthActivity_ViewBinding(SixthActivity target) {
    // Searches the window's decor view, so it must run after setContentView, as onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  public SixthActivity_ViewBinding(final SixthActivity target, View source) {
    this.target = target;

    View view;
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tvMessage, "field 'tvMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvAction, "field 'tvAction' and method 'onClick'");
    target.tvAction = Utils.castView(view, R.id.tvAction, "field 'tvAction'", TextView.class);
    view7f0800e6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.inScreenNotification = Utils.findRequiredViewAsType(source, R.id.inScreenNotification, "field 'inScreenNotification'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SixthActivity target = this.target;
    // A second unbind call throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMessage = null;
    target.tvAction = null;
    target.inScreenNotification = null;

    view7f0800e6.setOnClickListener(null);
    view7f0800e6 = null;
  }
}
