package com.privelio.mht.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayer;

import com.privelio.mht.R;
import com.privelio.mht.ui.fragment.FragmentFactory;
import com.privelio.mht.ui.fragment.RedPacketFragment;

/**
 * Hosts the five FragmentFactory tabs (home, information, red packets, chat, mine) above a bottom
 * bar. Tabs are added on first use and then switched by hide/show, so each fragment gets
 * onHiddenChanged. The String extra "current" picks the first tab.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout tabs;

    @Override
    int setLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        tabs = findViewById(R.id.ll_main_tabs);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            tabs.getChildAt(i).setOnClickListener(this);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        String current = getIntent().getStringExtra("current");
        showTab(current == null ? FragmentFactory.FIRST : Integer.parseInt(current));
    }

    @Override
    public void onClick(View v) {
        showTab(tabs.indexOfChild(v));
    }

    private void showTab(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            Fragment fragment = FragmentFactory.createFragment(i);
            TextView tab = (TextView) tabs.getChildAt(i);
            if (i == index) {
                if (!fragment.isAdded()) {
                    transaction.add(R.id.fl_main_container, fragment);
                }
                transaction.show(fragment);
                tab.setTextColor(getResources().getColor(R.color.first_bottom_color));
            } else {
                if (fragment.isAdded()) {
                    transaction.hide(fragment);
                }
                tab.setTextColor(getResources().getColor(R.color.text_gray_color));
            }
        }
        transaction.commitNow();
    }

    /**
     * Called by RedPacketAdapter when an ad video has played to the end.
     */
    public void ejectRed(int id, int position) {
        ((RedPacketFragment) FragmentFactory.createFragment(FragmentFactory.RED_PACKED)).receiveRedPack(id, position);
    }

    @Override
    public void onBackPressed() {
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }
}
