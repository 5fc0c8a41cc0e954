/*
 * Gives its BaseActivity superclass the layout resource for a video detail screen; the view and
 * data setup hooks do nothing.
 */
package com.privelio.mht.ui.activity;

import android.os.Bundle;

import com.privelio.mht.R;

public class InformationVideoDetailActivity extends BaseActivity {

    @Override
    int setLayout() {
        return R.layout.activity_information_video_detail;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }
}
