/*
 * A screen with no behaviour of its own: it only gives BaseActivity its layout, and both setup
 * hooks are empty.
 */
package com.privelio.mht.ui.activity;

import android.os.Bundle;

import com.privelio.mht.R;

public class ChatNewFriendsListActivity extends BaseActivity {


    @Override
    protected void initView() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }




    @Override
    int setLayout() {
        return R.layout.activity_chat_new_friends_list;
    }
}
