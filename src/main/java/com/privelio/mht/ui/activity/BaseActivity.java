/*
 * Base for the screens: onCreate sets the subclass layout, makes the navigation bar light and the
 * status bar transparent, binds views, then calls initView and initData in that order, and
 * registers the activity in Application's activity list. onDestroy unbinds the views and removes
 * the activity from that list. Subclasses supply setLayout, initView and initData.
 */
package com.privelio.mht.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.privelio.mht.global.Application;
import com.privelio.mht.utils.CommonUtil;

public abstract class BaseActivity extends AppCompatActivity {

    private Unbinder bind;
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content must be set before ButterKnife.bind, which looks views up in it.
        setContentView(setLayout());
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        CommonUtil.setStatusBarTransparent(getWindow());

        // Binding must come before initView, because subclasses use bound fields there.
        bind = ButterKnife.bind(this);
        initView();
        initData(savedInstanceState);
        // mContext is assigned only after initView and initData have run, so it is still null
        // inside them.
        mContext=this;
        Application.getInstance().activities.add(this);
    }
    abstract int setLayout();
    protected abstract void initView();

    protected abstract void initData(Bundle savedInstanceState);

    public void change(){};

    @Override
    protected void onDestroy() {
        if (bind != null) {
            bind.unbind();
        }
        Application.getInstance().activities.remove(this);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
