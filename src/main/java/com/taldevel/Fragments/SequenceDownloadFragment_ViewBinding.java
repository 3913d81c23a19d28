/*
 * ButterKnife binding for SequenceDownloadFragment: the constructor finds the clear, stop and
 * redownload views in source, stores the clear button in edCancelButton, and forwards their clicks
 * to onEdCancelClick, onProcessCancelClick and onRedownloadClick. unbind removes those listeners
 * and drops every reference.
 */
package com.taldevel.Fragments;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldevel.R;

public class SequenceDownloadFragment_ViewBinding implements Unbinder {
  private SequenceDownloadFragment target;

  private View view7f080048;

  private View view7f080063;

  private View view7f080097;

  @UiThread
  public SequenceDownloadFragment_ViewBinding(final SequenceDownloadFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout; the text names the field and
    // method for that error message.
    view = Utils.findRequiredView(source, R.id.edCancelButton, "field 'edCancelButton' and method 'onEdCancelClick'");
    target.edCancelButton = Utils.castView(view, R.id.edCancelButton, "field 'edCancelButton'", ImageView.class);
    view7f080048 = view;
    // DebouncingOnClickListener ignores clicks that follow one another too closely, so one tap
    // cannot trigger a handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEdCancelClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.imOffBtn, "method 'onProcessCancelClick'");
    view7f080063 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onProcessCancelClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.reDownLoadBtn, "method 'onRedownloadClick'");
    view7f080097 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRedownloadClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SequenceDownloadFragment target = this.target;
    // The first unbind clears target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edCancelButton = null;

    view7f080048.setOnClickListener(null);
    view7f080048 = null;
    view7f080063.setOnClickListener(null);
    view7f080063 = null;
    view7f080097.setOnClickListener(null);
    view7f080097 = null;
  }
}
