/*
 * Wires SeventhActivity's annotated fields to views found under a root view, and routes clicks on
 * tvAction to onClick and clicks on option to onOptionClick. Every lookup is required, so a
 * missing id or a wrong view type fails while binding rather than later. unbind clears the fields
 * and detaches both click listeners, and it can be called only once.
 */
package com.taldevel.Activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;
import com.taldevel.R;

public class SeventhActivity_ViewBinding implements Unbinder {
  private SeventhActivity target;

  /**
   * Kept so unbind can detach the tvAction click listener.
   */
  private View view7f0800e6;

  /**
   * Kept so unbind can detach the option click listener.
   */
  private View view7f080087;

  /**
   * Searches the window's decor view, so it must run after setContentView, as onCreate does.
   */
  public SeventhActivity_ViewBinding(SeventhActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SeventhActivity_ViewBinding(final SeventhActivity target, View source) {
    this.target = target;

    View view;
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
    target.optionPager = Utils.findRequiredViewAsType(source, R.id.optionPager, "field 'optionPager'", ViewPager.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tvMessage, "field 'tvMessage'", TextView.class);
    // Looked up untyped first so the same view can be cast to the field type and also receive the
    // click listener.
    view = Utils.findRequiredView(source, R.id.tvAction, "field 'tvAction' and method 'onClick'");
    target.tvAction = Utils.castView(view, R.id.tvAction, "field 'tvAction'", TextView.class);
    view7f0800e6 = view;
    // A debouncing listener, so a rapid double tap does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.inScreenNotification = Utils.findRequiredViewAsType(source, R.id.inScreenNotification, "field 'inScreenNotification'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.option, "field 'option' and method 'onOptionClick'");
    target.option = Utils.castView(view, R.id.option, "field 'option'", ImageView.class);
    view7f080087 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOptionClick();
      }
    });
    target.rLaySubRoot = Utils.findRequiredViewAsType(source, R.id.r_lay_sub_root, "field 'rLaySubRoot'", RelativeLayout.class);
    target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", AdView.class);
    target.rLayRoot = Utils.findRequiredViewAsType(source, R.id.r_lay_root, "field 'rLayRoot'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SeventhActivity target = this.target;
    // A second unbind call throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabs = null;
    target.optionPager = null;
    target.tvMessage = null;
    target.tvAction = null;
    target.inScreenNotification = null;
    target.option = null;
    target.rLaySubRoot = null;
    target.adView = null;
    target.rLayRoot = null;

    // Removing the listeners stops the views from reaching the activity through their click
    // handlers.
    view7f0800e6.setOnClickListener(null);
    view7f0800e6 = null;
    view7f080087.setOnClickListener(null);
    view7f080087 = null;
  }
}
