/*
 * Shows the activity_document layout as a static screen, leaving BaseActivity's view and data
 * hooks empty.
 */
package com.privelio.mht.ui.activity;

import android.os.Bundle;

import com.privelio.mht.R;

public class DocumentActivity extends BaseActivity {
    @Override
    int setLayout() {
        return R.layout.activity_document;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }
}
