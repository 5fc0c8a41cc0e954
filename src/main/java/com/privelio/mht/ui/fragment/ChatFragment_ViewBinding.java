/*
 * Connects ChatFragment's fields and click handling to its layout. The constructor looks up each
 * required view by id, casts it to the field's type and assigns it. It also attaches debouncing
 * click listeners to the add button and the root layout, and both listeners forward to
 * onViewClicked. unbind can run only once after construction; it nulls the fragment's view fields
 * and detaches both listeners.
 */
package com.privelio.mht.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privelio.mht.R;

public class ChatFragment_ViewBinding implements Unbinder {
  private ChatFragment target;

  /**
   * The two clickable views are kept here so that unbind can remove their listeners.
   */
  private View view2131231284;

  private View view2131231283;

  @UiThread
  public ChatFragment_ViewBinding(final ChatFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rl_chat_fragment_add, "field 'add' and method 'onViewClicked'");
    target.add = Utils.castView(view, R.id.rl_chat_fragment_add, "field 'add'", RelativeLayout.class);
    view2131231284 = view;
    // The debouncing listener drops rapid repeated clicks and passes the clicked view on, so
    // onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.textNull = Utils.findRequiredViewAsType(source, R.id.tv_chat_fragment_null, "field 'textNull'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_chat_fragment_list, "field 'recyclerView'", RecyclerView.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.fl_chat_fragment_list, "field 'frameLayout'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_chat_fragment, "field 'rootLayout' and method 'onViewClicked'");
    target.rootLayout = Utils.castView(view, R.id.rl_chat_fragment, "field 'rootLayout'", RelativeLayout.class);
    view2131231283 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.add = null;
    target.textNull = null;
    target.recyclerView = null;
    target.frameLayout = null;
    target.rootLayout = null;

    // The listeners are removed so the views stop calling back into the fragment after unbinding.
    view2131231284.setOnClickListener(null);
    view2131231284 = null;
    view2131231283.setOnClickListener(null);
    view2131231283 = null;
  }
}
