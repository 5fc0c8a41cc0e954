/*
 * Hands out one fragment per tab index from FIRST to MINE. Each fragment is created on its first
 * request and kept in a static map, so later calls for the same index return the same instance.
 */
package com.privelio.mht.ui.fragment;

import android.support.v4.app.Fragment;

import java.util.HashMap;
import java.util.Map;

public class FragmentFactory {

    public static final int FIRST = 0;
    public static final int RECOMMEND = 1;
    public static final int RED_PACKED = 2;
    public static final int CHAT = 3;
    public static final int MINE = 4;

    /**
     * Static, so the cached fragments are shared by all callers while the class stays loaded.
     */
    private static Map<Integer, Fragment> mFragments = new HashMap<>();

    /**
     * An index outside 0–4 returns null and caches nothing. For example, createFragment(7) gives
     * null.
     */
    public static Fragment createFragment(int pos) {
        Fragment fragment = mFragments.get(pos);
        if (fragment == null) {
            if (pos == FIRST) {
                fragment = new FristFragment();
            } else if (pos == RECOMMEND) {
                fragment = new InformationFragment();
            } else if (pos == RED_PACKED) {
                fragment = new RedPacketFragment();
            } else if (pos == CHAT) {
                fragment = new ChatFragment();
            } else if (pos == MINE) {
                fragment = new MineFragment();
            }
            // Only fragments that were created are stored, so an unknown index never puts a null
            // value in the map.
            if (fragment != null) {
                mFragments.put(pos, fragment);
            }
        }
        return fragment;
    }
}
