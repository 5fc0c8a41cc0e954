/*
 * Looks up each view of the release screen inside a given root view, stores it into the matching
 * field of a ReleaseActivity, and sends clicks from seven of those views to the activity's single
 * onViewClicked(View) handler. The two constructors differ only in the root they search. Views
 * that get a click listener are also kept in private fields here, so that unbind() can later
 * detach those listeners. unbind() clears the activity's view fields and these listeners, and
 * calling it a second time throws.
 */
package com.privelio.mht.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privelio.mht.R;
import com.privelio.mht.widget.KbWithWordsCircleProgressBar;

/**
 * Holds the link between one ReleaseActivity and its views from construction until unbind(); the
 * activity must declare every field assigned below with a compatible type.
 */
public class ReleaseActivity_ViewBinding implements Unbinder {
  /**
   * The activity being filled in; set to null by unbind(), which is how a repeated unbind is
   * detected.
   */
  private ReleaseActivity target;

  /**
   * Each of these seven View fields keeps a clickable view only so unbind() can remove its
   * listener; views bound without a click handler have no field here.
   */
  private View rlReleaseBackView;

  private View tvReleaseReleaseView;

  private View ivReleaseAddPhotoView;

  private View rlReleaseLocationView;

  private View llReleaseFreeView;

  private View llReleaseChargeView;

  private View llReleaseCategoryView;

  @UiThread
  public ReleaseActivity_ViewBinding(ReleaseActivity target) {
    // Searches the window's decor view, so every id below must already be inflated into the
    // activity's window; call this only after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReleaseActivity_ViewBinding(final ReleaseActivity target, View source) {
    this.target = target;

    // Reused for each clickable lookup: found first as a plain View, then cast into the activity's
    // field, then given a listener.
    View view;
    // findRequiredView throws when the id is not found, and the description string names the field
    // and method in that exception's message.
    view = Utils.findRequiredView(source, R.id.rl_release_back, "field 'rlReleaseBack' and method 'onViewClicked'");
    target.rlReleaseBack = Utils.castView(view, R.id.rl_release_back, "field 'rlReleaseBack'", RelativeLayout.class);
    rlReleaseBackView = view;
    // The debouncing listener drops clicks that arrive while an earlier click's re-enable is still
    // pending, so a double tap runs the handler once; all seven listeners call the same handler,
    // which has to branch on the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType does the lookup and the typed cast in one call, and is used for views
    // that need only a field and no listener.
    target.tvReleaseTitle = Utils.findRequiredViewAsType(source, R.id.tv_release_title, "field 'tvReleaseTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_release_release, "field 'tvReleaseRelease' and method 'onViewClicked'");
    target.tvReleaseRelease = Utils.castView(view, R.id.tv_release_release, "field 'tvReleaseRelease'", TextView.class);
    tvReleaseReleaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvReleaseName = Utils.findRequiredViewAsType(source, R.id.tv_release_name, "field 'tvReleaseName'", TextView.class);
    target.rlReleaseName = Utils.findRequiredViewAsType(source, R.id.rl_release_name, "field 'rlReleaseName'", RelativeLayout.class);
    target.tvReleaseAddPhoto = Utils.findRequiredViewAsType(source, R.id.tv_release_add_photo, "field 'tvReleaseAddPhoto'", TextView.class);
    target.ivReleaseAdd = Utils.findRequiredViewAsType(source, R.id.iv_release_add, "field 'ivReleaseAdd'", ImageView.class);
    target.ivReleaseAddFull = Utils.findRequiredViewAsType(source, R.id.iv_release_add_full, "field 'ivReleaseAddFull'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_release_add_photo, "field 'ivReleaseAddPhoto' and method 'onViewClicked'");
    // Cast to RelativeLayout, so the layout element behind this id must be a RelativeLayout or
    // castView throws.
    target.ivReleaseAddPhoto = Utils.castView(view, R.id.iv_release_add_photo, "field 'ivReleaseAddPhoto'", RelativeLayout.class);
    ivReleaseAddPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvReleaseVideo = Utils.findRequiredViewAsType(source, R.id.tv_release_video, "field 'tvReleaseVideo'", TextView.class);
    target.tvReleaseClassify = Utils.findRequiredViewAsType(source, R.id.tv_ralease_classify, "field 'tvReleaseClassify'", TextView.class);
    target.tvReleasePrice = Utils.findRequiredViewAsType(source, R.id.tv_release_price, "field 'tvReleasePrice'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_release_name, "field 'etName'", EditText.class);
    target.etPrice = Utils.findRequiredViewAsType(source, R.id.et_release_price, "field 'etPrice'", EditText.class);
    view = Utils.findRequiredView(source, R.id.rl_release_location, "field 'rlReleaseLocation' and method 'onViewClicked'");
    target.rlReleaseLocation = Utils.castView(view, R.id.rl_release_location, "field 'rlReleaseLocation'", RelativeLayout.class);
    rlReleaseLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlReleasePhoto = Utils.findRequiredViewAsType(source, R.id.rl_release_add_photo, "field 'rlReleasePhoto'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_release_free, "field 'llReleaseFree' and method 'onViewClicked'");
    target.llReleaseFree = Utils.castView(view, R.id.ll_release_free, "field 'llReleaseFree'", LinearLayout.class);
    llReleaseFreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_release_charge, "field 'llReleaseCharge' and method 'onViewClicked'");
    target.llReleaseCharge = Utils.castView(view, R.id.ll_release_charge, "field 'llReleaseCharge'", LinearLayout.class);
    llReleaseChargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llReleaseProgress = Utils.findRequiredViewAsType(source, R.id.ll_release_progress, "field 'llReleaseProgress'", LinearLayout.class);
    // The field llReleaseCategory receives the view with id rl_release_category, cast to
    // RelativeLayout, and that view's clicks also go to onViewClicked.
    view = Utils.findRequiredView(source, R.id.rl_release_category, "field 'llReleaseCategory' and method 'onViewClicked'");
    target.llReleaseCategory = Utils.castView(view, R.id.rl_release_category, "field 'llReleaseCategory'", RelativeLayout.class);
    llReleaseCategoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llChance = Utils.findRequiredViewAsType(source, R.id.ll_release_or, "field 'llChance'", LinearLayout.class);
    target.rlReleasePrice = Utils.findRequiredViewAsType(source, R.id.rl_release_price, "field 'rlReleasePrice'", RelativeLayout.class);
    // The cast target is the app's own progress widget class, so the layout must declare that
    // class or a subclass of it under this id.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'progressBar'", KbWithWordsCircleProgressBar.class);
    target.ivReleaseFree = Utils.findRequiredViewAsType(source, R.id.iv_release_free, "field 'ivReleaseFree'", ImageView.class);
    target.ivReleaseCharge = Utils.findRequiredViewAsType(source, R.id.iv_release_charge, "field 'ivReleaseCharge'", ImageView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.cb_release_isCheck, "field 'checkBox'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReleaseActivity target = this.target;
    // target is null only after an earlier unbind(), so this rejects a second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped first, so that the binding no longer refers to the activity.
    this.target = null;

    // Clearing the activity's fields removes its references to the views, so the view hierarchy
    // can be collected once the screen is gone.
    target.rlReleaseBack = null;
    target.tvReleaseTitle = null;
    target.tvReleaseRelease = null;
    target.tvReleaseName = null;
    target.rlReleaseName = null;
    target.tvReleaseAddPhoto = null;
    target.ivReleaseAdd = null;
    target.ivReleaseAddFull = null;
    target.ivReleaseAddPhoto = null;
    target.tvReleaseVideo = null;
    target.tvReleaseClassify = null;
    target.tvReleasePrice = null;
    target.etName = null;
    target.etPrice = null;
    target.rlReleaseLocation = null;
    target.rlReleasePhoto = null;
    target.llReleaseFree = null;
    target.llReleaseCharge = null;
    target.llReleaseProgress = null;
    target.llReleaseCategory = null;
    target.llChance = null;
    target.rlReleasePrice = null;
    target.progressBar = null;
    target.ivReleaseFree = null;
    target.ivReleaseCharge = null;
    target.checkBox = null;

    // Detaching each listener removes the view's reference to the listener, which captures the
    // activity; these fields are set whenever the constructor completed, because a missing view
    // makes it throw instead.
    rlReleaseBackView.setOnClickListener(null);
    rlReleaseBackView = null;
    tvReleaseReleaseView.setOnClickListener(null);
    tvReleaseReleaseView = null;
    ivReleaseAddPhotoView.setOnClickListener(null);
    ivReleaseAddPhotoView = null;
    rlReleaseLocationView.setOnClickListener(null);
    rlReleaseLocationView = null;
    llReleaseFreeView.setOnClickListener(null);
    llReleaseFreeView = null;
    llReleaseChargeView.setOnClickListener(null);
    llReleaseChargeView = null;
    llReleaseCategoryView.setOnClickListener(null);
    llReleaseCategoryView = null;
  }
}
