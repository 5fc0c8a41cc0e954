/*
 * Connects the article activity's view fields to the views in its layout, and clears them again
 * later. The one-argument constructor searches the window's decor view. The two-argument
 * constructor looks up each id under the given root and assigns the view with its expected type.
 * Each lookup must succeed: a missing view, or one of another type, throws with the field's name
 * in the message. unbind sets every field and the stored target to null, so a second call throws
 * IllegalStateException.
 */
package com.privelio.mht.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privelio.mht.R;
import com.privelio.mht.widget.CircularImageView;

public class InformationArticleActivity_ViewBinding implements Unbinder {
    /**
     * Held only so that unbind can reach the activity; it is null after unbinding.
     */
    private InformationArticleActivity target;
    
    @UiThread
    public InformationArticleActivity_ViewBinding(InformationArticleActivity target) {
        this(target, target.getWindow().getDecorView());
    }
    
    @UiThread
    public InformationArticleActivity_ViewBinding(InformationArticleActivity target, View source) {
        this.target = target;
        
        // The field names in these strings appear only in the error messages when a lookup fails.
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView_information_article, "field 'webView'", WebView.class);
        target.backLayout = Utils.findRequiredViewAsType(source, R.id.layout_article_back, "field 'backLayout'", RelativeLayout.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_article_title, "field 'titleTv'", TextView.class);
        target.layoutArticleFive = Utils.findRequiredViewAsType(source, R.id.rl_article_detail_five, "field 'layoutArticleFive'", RelativeLayout.class);
        target.ivArticleDetailFive = Utils.findRequiredViewAsType(source, R.id.iv_article_detail_five, "field 'ivArticleDetailFive'", ImageView.class);
        target.headIv = Utils.findRequiredViewAsType(source, R.id.headIv, "field 'headIv'", CircularImageView.class);
        target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
    }
    
    @Override
    @CallSuper
    public void unbind() {
        InformationArticleActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        
        target.webView = null;
        target.backLayout = null;
        target.titleTv = null;
        target.layoutArticleFive = null;
        target.ivArticleDetailFive = null;
        target.headIv = null;
        target.nameTv = null;
    }
}
