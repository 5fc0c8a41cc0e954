package com.privelio.mht.ui.fragment;

import android.support.v4.app.Fragment;

/**
 * Makes a new fragment per call, so each detail screen has its own tabs.
 */
public class FragmentVedioFactory {
	public final static int CATALOG = 0;
	public final static int DETAIL = 1;
	public final static int COMMENT = 2;

	public static Fragment createFragment(int position) {
		Fragment fragment = null;
		//根据每个位置,创建不同的fragment.
		if (position == CATALOG) {
			fragment = new CatalogFragment();
		} else if (position == DETAIL) {
			fragment = new DetailFragment();
		}else if (position == COMMENT){
			fragment = new CommentFragment();
		}
		// Positions other than the three constants return null.
		return fragment;
	}
}
