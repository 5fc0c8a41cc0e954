/*
 * Binds SearchActivity's list, input box, back and search layouts, and sends clicks on the back
 * and search layouts to its onViewClicked(View), which tells them apart by id. Both clickable
 * views are kept here so unbind() can detach their listeners. The one-argument constructor
 * searches the window's decor view. unbind() must run at most once; the next call throws.
 */
package com.privelio.mht.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privelio.mht.R;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  /**
   * Kept only so that unbind() can remove this view's click listener.
   */
  private View ivSearchBackView;

  private View ivSearchSearchView;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // Throws if rv_search_list is missing or is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_search_list, "field 'recyclerView'", RecyclerView.class);
    // Two paths from one lookup: the view is stored in the activity's field and also gets a
    // listener that calls onViewClicked.
    view = Utils.findRequiredView(source, R.id.iv_search_back, "field 'ivSearchBack' and method 'onViewClicked'");
    target.ivSearchBack = Utils.castView(view, R.id.iv_search_back, "field 'ivSearchBack'", RelativeLayout.class);
    ivSearchBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search_search, "field 'ivSearchSearch' and method 'onViewClicked'");
    target.ivSearchSearch = Utils.castView(view, R.id.iv_search_search, "field 'ivSearchSearch'", RelativeLayout.class);
    ivSearchSearchView = view;
    // The debouncing listener drops clicks that arrive while an earlier one's re-enable is
    // pending, which stops a double tap from starting two searches.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etSearchInput = Utils.findRequiredViewAsType(source, R.id.et_search_input, "field 'etSearchInput'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // target is null only after an earlier unbind(), so this rejects a repeated call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.ivSearchBack = null;
    target.ivSearchSearch = null;
    target.etSearchInput = null;

    // Clearing the listeners removes the views' references to the activity.
    ivSearchBackView.setOnClickListener(null);
    ivSearchBackView = null;
    ivSearchSearchView.setOnClickListener(null);
    ivSearchSearchView = null;
  }
}
