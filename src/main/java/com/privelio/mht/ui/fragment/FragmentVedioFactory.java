package com.privelio.mht.ui.fragment;

import android.support.v4.app.Fragment;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps one fragment per position in a static map, so callers get the same instance while the
 * class stays loaded.
 */
public class FragmentVedioFactory {
	public final static int CATALOG = 0;
	public final static int DETAIL = 1;
	public final static int COMMENT = 2;
	private static Map<Integer, Fragment> mFragments = new HashMap<>();

	public static Fragment createFragment(int position) {
		Fragment fragment = mFragments.get(position);
		if (fragment == null) {
			//根据每个位置,创建不同的fragment.
			if (position == CATALOG) {
				fragment = new CatalogFragment();
			} else if (position == DETAIL) {
				fragment = new DetailFragment();
			}else if (position == COMMENT){
				fragment = new CommentFragment();
			}
			// Positions other than the three constants return null and are never cached.
			if (fragment!=null) {
				mFragments.put(position, fragment);
			}
		}
		return fragment;
	}
}
