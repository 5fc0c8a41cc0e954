/*
 * Connects PurchasedActivity's fields to the views of its window and sends clicks on seven of
 * those views to the activity's onViewClicked. The constructor finds each required view under the
 * root view and casts it to the field's type. For each clickable view it also keeps a reference in
 * a field of this binder, so unbind can remove the listener later. unbind clears the activity's
 * fields and those listeners, and may be called only once.
 */
package com.privelio.mht.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privelio.mht.R;

public class PurchasedActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. This is set to null by unbind, and that null is what makes a
   * second unbind call fail.
   */
  private PurchasedActivity target;

  /**
   * Kept only so that unbind can remove the click listener from this view. The same holds for the
   * six view fields below.
   */
  private View view2131231298;

  private View view2131230778;

  private View view2131230787;

  private View view2131230782;

  private View view2131230786;

  private View view2131230785;

  private View view2131230779;

  @UiThread
  public PurchasedActivity_ViewBinding(PurchasedActivity target) {
    // The window's decor view is used as the root, so the lookups search the whole window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PurchasedActivity_ViewBinding(final PurchasedActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not found under source. The description string is used
    // in that error message.
    view = Utils.findRequiredView(source, R.id.rl_download_back, "field 'ivDownloadBack' and method 'onViewClicked'");
    // castView fails with the same kind of message if the found view is not of the requested
    // class.
    target.ivDownloadBack = Utils.castView(view, R.id.rl_download_back, "field 'ivDownloadBack'", RelativeLayout.class);
    view2131231298 = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled on the main thread. A quick double tap therefore reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All seven clickable views share this one handler, which must tell them apart by the id
        // of the view it receives.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_download_compile, "field 'activityDownloadCompile' and method 'onViewClicked'");
    target.activityDownloadCompile = Utils.castView(view, R.id.activity_download_compile, "field 'activityDownloadCompile'", TextView.class);
    view2131230778 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_download_video, "field 'activityDownloadVideo' and method 'onViewClicked'");
    target.activityDownloadVideo = Utils.castView(view, R.id.activity_download_video, "field 'activityDownloadVideo'", TextView.class);
    view2131230787 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_download_mp3, "field 'activityDownloadMp3' and method 'onViewClicked'");
    target.activityDownloadMp3 = Utils.castView(view, R.id.activity_download_mp3, "field 'activityDownloadMp3'", TextView.class);
    view2131230782 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_download_text, "field 'activityDownloadText' and method 'onViewClicked'");
    target.activityDownloadText = Utils.castView(view, R.id.activity_download_text, "field 'activityDownloadText'", TextView.class);
    view2131230786 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_download_select_all, "field 'activityDownloadSelectAll' and method 'onViewClicked'");
    target.activityDownloadSelectAll = Utils.castView(view, R.id.activity_download_select_all, "field 'activityDownloadSelectAll'", TextView.class);
    view2131230785 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_download_dele_number, "field 'activityDownloadDeleNumber' and method 'onViewClicked'");
    target.activityDownloadDeleNumber = Utils.castView(view, R.id.activity_download_dele_number, "field 'activityDownloadDeleNumber'", TextView.class);
    view2131230779 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These four views are found and cast in one call. They get no listener, so the binder keeps
    // no reference to them.
    target.activityDownloadDialogRl = Utils.findRequiredViewAsType(source, R.id.activity_download_dialog_rl, "field 'activityDownloadDialogRl'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.activity_download_ry, "field 'recyclerView'", RecyclerView.class);
    target.activityPurchasedTitle = Utils.findRequiredViewAsType(source, R.id.activity_purchased_title, "field 'activityPurchasedTitle'", TextView.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.activity_download_rl, "field 'titleLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PurchasedActivity target = this.target;
    // Guards against a second call, because the fields below are already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before anything else, so any later unbind call hits the guard above.
    this.target = null;

    target.ivDownloadBack = null;
    target.activityDownloadCompile = null;
    target.activityDownloadVideo = null;
    target.activityDownloadMp3 = null;
    target.activityDownloadText = null;
    target.activityDownloadSelectAll = null;
    target.activityDownloadDeleNumber = null;
    target.activityDownloadDialogRl = null;
    target.recyclerView = null;
    target.activityPurchasedTitle = null;
    target.titleLayout = null;

    // Removing each listener breaks the link from the view to the anonymous listener, which holds
    // the activity. Each binder field is then nulled.
    view2131231298.setOnClickListener(null);
    view2131231298 = null;
    view2131230778.setOnClickListener(null);
    view2131230778 = null;
    view2131230787.setOnClickListener(null);
    view2131230787 = null;
    view2131230782.setOnClickListener(null);
    view2131230782 = null;
    view2131230786.setOnClickListener(null);
    view2131230786 = null;
    view2131230785.setOnClickListener(null);
    view2131230785 = null;
    view2131230779.setOnClickListener(null);
    view2131230779 = null;
  }
}
