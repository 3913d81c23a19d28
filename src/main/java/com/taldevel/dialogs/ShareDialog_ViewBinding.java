/*
 * Wires the share dialog's three ImageView fields to views looked up in an inflated layout and
 * gives each a debouncing click listener that calls the dialog's onClick. The constructor does the
 * binding and unbind reverses it by clearing the fields and the listeners. unbind may run only
 * once, because a second call finds no target and throws.
 */
package com.taldevel.dialogs;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldevel.R;

public class ShareDialog_ViewBinding implements Unbinder {
  private ShareDialog target;

  /**
   * Keeps each bound view so unbind can still remove its listener after the dialog's fields are
   * nulled.
   */
  private View openInGalleryView;
  private View shareOptionView;
  private View setWallpaperView;

  public ShareDialog_ViewBinding(final ShareDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the id is missing from the layout, so
    // all three views must exist.
    view = Utils.findRequiredView(source, R.id.openInGalleryButton, "field 'openInGalleryButton' and method 'onClick'");
    target.openInGalleryButton = Utils.castView(view, R.id.openInGalleryButton, "field 'openInGalleryButton'", ImageView.class);
    openInGalleryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.shareOptionButton, "field 'shareOptionButton' and method 'onClick'");
    target.shareOptionButton = Utils.castView(view, R.id.shareOptionButton, "field 'shareOptionButton'", ImageView.class);
    shareOptionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.setWallpaperButton, "field 'setWallpaperButton' and method 'onClick'");
    target.setWallpaperButton = Utils.castView(view, R.id.setWallpaperButton, "field 'setWallpaperButton'", ImageView.class);
    setWallpaperView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ShareDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind fail the check above.
    this.target = null;

    target.openInGalleryButton = null;
    target.shareOptionButton = null;
    target.setWallpaperButton = null;

    openInGalleryView.setOnClickListener(null);
    openInGalleryView = null;
    shareOptionView.setOnClickListener(null);
    shareOptionView = null;
    setWallpaperView.setOnClickListener(null);
    setWallpaperView = null;
  }
}
