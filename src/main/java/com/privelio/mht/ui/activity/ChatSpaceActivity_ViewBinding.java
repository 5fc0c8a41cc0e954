/*
 * Fills eight view fields of ChatSpaceActivity from the layout by id, each cast to its declared
 * type, and empties them again in unbind.
 */
package com.privelio.mht.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privelio.mht.R;

public class ChatSpaceActivity_ViewBinding implements Unbinder {
  private ChatSpaceActivity target;

  @UiThread
  public ChatSpaceActivity_ViewBinding(ChatSpaceActivity target) {
    // The decor view is the search root, so ids anywhere in the window are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatSpaceActivity_ViewBinding(ChatSpaceActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the quoted field, when the id is absent or the view
    // has another class.
    target.backIv = Utils.findRequiredViewAsType(source, R.id.backIv, "field 'backIv'", ImageView.class);
    target.sendIv = Utils.findRequiredViewAsType(source, R.id.sendIv, "field 'sendIv'", ImageView.class);
    // The field name and id differ here: recyclerView comes from chat_space_rv, and titleLayout
    // below comes from the title id.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.chat_space_rv, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.inputLayout = Utils.findRequiredViewAsType(source, R.id.inputLayout, "field 'inputLayout'", RelativeLayout.class);
    target.sendView = Utils.findRequiredViewAsType(source, R.id.sendView, "field 'sendView'", TextView.class);
    target.editView = Utils.findRequiredViewAsType(source, R.id.editView, "field 'editView'", EditText.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatSpaceActivity target = this.target;
    // Clearing target first makes a repeated unbind fail at once instead of nulling the fields of
    // an activity already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops this activity's references to its views.
    target.backIv = null;
    target.sendIv = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.inputLayout = null;
    target.sendView = null;
    target.editView = null;
    target.titleLayout = null;
  }
}
