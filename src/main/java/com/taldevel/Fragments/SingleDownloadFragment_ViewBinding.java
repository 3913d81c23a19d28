/*
 * Connects SingleDownloadFragment's annotated fields and click handlers to the views of an
 * inflated layout, and later detaches them. The constructor looks up each view by id and keeps the
 * two clickable ones, so unbind can remove their listeners after clearing every field it set.
 */
package com.taldevel.Fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldevel.R;

import pl.droidsonroids.gif.GifTextView;

public class SingleDownloadFragment_ViewBinding implements Unbinder {
  private SingleDownloadFragment target;

  /**
   * Holds the downloadButton view so unbind can remove its listener.
   */
  private View view7f080046;

  /**
   * Holds the edCancelButton view for the same reason.
   */
  private View view7f080048;

  public SingleDownloadFragment_ViewBinding(final SingleDownloadFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the field, if the layout lacks the id or the view has another
    // type.
    target.edTextViewLink = Utils.findRequiredViewAsType(source, R.id.edTextViewLink, "field 'edTextViewLink'", EditText.class);
    target.gifAnim = Utils.findRequiredViewAsType(source, R.id.gifAnim, "field 'gifAnim'", GifTextView.class);
    view = Utils.findRequiredView(source, R.id.downloadButton, "field 'downloadButton' and method 'onImageDownClick'");
    target.downloadButton = Utils.castView(view, R.id.downloadButton, "field 'downloadButton'", ImageView.class);
    view7f080046 = view;
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so one tap
    // starts one download.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImageDownClick();
      }
    });
    target.tvDownloadingFileName = Utils.findRequiredViewAsType(source, R.id.tvDownloadingFileName, "field 'tvDownloadingFileName'", TextView.class);
    target.downloadedImage = Utils.findRequiredViewAsType(source, R.id.downloadedImage, "field 'downloadedImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.edCancelButton, "field 'edCancelButton' and method 'onClickCancelText'");
    target.edCancelButton = Utils.castView(view, R.id.edCancelButton, "field 'edCancelButton'", ImageView.class);
    view7f080048 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCancelText();
      }
    });
    target.imShareOption = Utils.findRequiredViewAsType(source, R.id.imShareOption, "field 'imShareOption'", ImageView.class);
  }

  @Override
  public void unbind() {
    SingleDownloadFragment target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edTextViewLink = null;
    target.gifAnim = null;
    target.downloadButton = null;
    target.tvDownloadingFileName = null;
    target.downloadedImage = null;
    target.edCancelButton = null;
    target.imShareOption = null;

    view7f080046.setOnClickListener(null);
    view7f080046 = null;
    view7f080048.setOnClickListener(null);
    view7f080048 = null;
  }
}
