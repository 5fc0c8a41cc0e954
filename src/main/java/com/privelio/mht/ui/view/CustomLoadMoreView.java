/*
 * Gives the list adapter's load-more footer one layout and the ids of its loading, failed and end
 * views, which the adapter switches between as loading state changes.
 */
package com.privelio.mht.ui.view;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.privelio.mht.R;

/**
 * Load-more footer whose end state reads "无法加载更多" (no more to load).
 */
public class CustomLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.view_custom_load_more;
    }

    @Override
    public int getLoadingViewId() {
        return R.id.view_custom_load_more_loading;
    }

    @Override
    public int getLoadFailViewId() {
        return R.id.view_custom_load_more_fail;
    }

    @Override
    public int getLoadEndViewId() {
        return R.id.view_custom_load_more_end;
    }
}
