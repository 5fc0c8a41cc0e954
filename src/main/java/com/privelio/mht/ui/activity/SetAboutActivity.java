/*
 * Static about screen: its only behavior is closing itself when the back layout is tapped.
 * initData and initView do nothing, and ButterKnife.bind after super.onCreate connects that tap to
 * onViewClicked.
 */
package com.privelio.mht.ui.activity;

import android.os.Bundle;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privelio.mht.R;

public class SetAboutActivity extends BaseActivity {

    @BindView(R.id.activity_set_about_back)
    RelativeLayout activitySetAboutBack;

    @Override
    int setLayout() {
        return R.layout.activity_set_about;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Bound to a single id, so the handler takes no View and needs no branching.
     */
    @OnClick(R.id.activity_set_about_back)
    public void onViewClicked() {
        finish();
    }
}
