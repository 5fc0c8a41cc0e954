/*
 * Help detail screen that only supplies its layout to BaseActivity and leaves the view and data
 * setup hooks empty.
 */
package com.privelio.mht.ui.activity;

import android.os.Bundle;

import com.privelio.mht.R;

public class SetHelpDetailActivity extends BaseActivity{
    @Override
    int setLayout() {
        return R.layout.activity_set_help_detail;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }
}
