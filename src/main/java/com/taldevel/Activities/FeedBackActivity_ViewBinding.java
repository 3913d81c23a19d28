/*
 * Connects FeedBackActivity's annotated fields and its click handlers to the inflated layout. The
 * constructor looks up each required view in source, casts it into the matching field, and for
 * clickable views sets a listener that forwards the tap: tvAction goes to the no-argument
 * onClick() and the other four go to onClick(View). It keeps each clickable view so that unbind
 * can remove its listener after nulling the fields.
 */
package com.taldevel.Activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldevel.R;

public class FeedBackActivity_ViewBinding implements Unbinder {
  private FeedBackActivity target;

  private View backView;
  private View tvFeedbackView;
  private View edFeedbackView;
  private View btnSendView;
  private View tvActionView;

  /**
   * Searches from the window's decor view, so setContentView must already have run or the lookups
   * fail.
   */
  public FeedBackActivity_ViewBinding(FeedBackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description when the id is not in the layout; castView
    // throws when the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    // DebouncingOnClickListener drops quick repeat taps before it calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.top = Utils.findRequiredViewAsType(source, R.id.top, "field 'top'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tvFeedback, "field 'tvFeedback' and method 'onClick'");
    target.tvFeedback = Utils.castView(view, R.id.tvFeedback, "field 'tvFeedback'", TextView.class);
    tvFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edFeedback, "field 'edFeedback' and method 'onClick'");
    target.edFeedback = Utils.castView(view, R.id.edFeedback, "field 'edFeedback'", EditText.class);
    edFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSend, "field 'btnSend' and method 'onClick'");
    target.btnSend = Utils.castView(view, R.id.btnSend, "field 'btnSend'", Button.class);
    btnSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tvMessage, "field 'tvMessage'", TextView.class);
    // The action word's listener calls onClick() with no view, unlike the other four clickable
    // views.
    view = Utils.findRequiredView(source, R.id.tvAction, "field 'tvAction' and method 'onClick'");
    target.tvAction = Utils.castView(view, R.id.tvAction, "field 'tvAction'", TextView.class);
    tvActionView = view;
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
    FeedBackActivity target = this.target;
    // A second call throws, because the target set to null below is what marks the bindings as
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.top = null;
    target.tvFeedback = null;
    target.edFeedback = null;
    target.btnSend = null;
    target.tvMessage = null;
    target.tvAction = null;
    target.inScreenNotification = null;

    // Listeners are removed through the kept view references, which still point at the views after
    // the target's fields have been nulled.
    backView.setOnClickListener(null);
    backView = null;
    tvFeedbackView.setOnClickListener(null);
    tvFeedbackView = null;
    edFeedbackView.setOnClickListener(null);
    edFeedbackView = null;
    btnSendView.setOnClickListener(null);
    btnSendView = null;
    tvActionView.setOnClickListener(null);
    tvActionView = null;
  }
}
