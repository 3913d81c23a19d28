/*
 * ButterKnife's binding class for HomeActivity. Building it with the activity, or with an explicit
 * root view, looks up each annotated view and stops with an exception when one is absent or has
 * the wrong type. It then wires the button listener, and unbind may succeed only once afterwards.
 */
package com.taldevel;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Binds HomeActivity's views by id and sends downImage clicks to onDownImageClick. unbind clears
 * the same fields.
 */
public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  /**
   * Kept so that unbind can remove the listener from the same view.
   */
  private View view7f080045;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    // The one-argument form searches the window's decor view, which contains the activity's
    // content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.edLink = Utils.findRequiredViewAsType(source, R.id.edLink, "field 'edLink'", EditText.class);
    // The quoted description is used in the exception message if the id is missing or the view has
    // another type.
    view = Utils.findRequiredView(source, R.id.downImage, "field 'downImage' and method 'onDownImageClick'");
    target.downImage = Utils.castView(view, R.id.downImage, "field 'downImage'", FloatingActionButton.class);
    view7f080045 = view;
    // The debouncing listener ignores further clicks until the main thread has run again, so a
    // double tap calls onDownImageClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDownImageClick();
      }
    });
    target.rLay = Utils.findRequiredViewAsType(source, R.id.r_lay, "field 'rLay'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeActivity target = this.target;
    // Nulling target first makes any second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.edLink = null;
    target.downImage = null;
    target.rLay = null;

    view7f080045.setOnClickListener(null);
    view7f080045 = null;
  }
}
