/*
 * Shows the help screen: a back row finishes the activity and a problem row opens
 * SetHelpDetailActivity, while initView and initData do nothing.
 */
package com.privelio.mht.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privelio.mht.R;

public class SetHelpActivity extends BaseActivity {


    @BindView(R.id.activity_set_help_back)
    RelativeLayout activitySetHelpBack;
    @BindView(R.id.rl_set_help_problem)
    RelativeLayout rlSetHelpProblem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds both rows and the @OnClick handler below; the two fields stay null until this
        // runs.
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    int setLayout() {
        return R.layout.activity_set_help;
    }

    /**
     * Both ids go to this one method and are told apart by view id; any other id falls through the
     * switch and does nothing.
     */
    @OnClick({R.id.activity_set_help_back, R.id.rl_set_help_problem})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.activity_set_help_back:
                finish();
                break;
            case R.id.rl_set_help_problem:
                startActivity(new Intent(SetHelpActivity.this, SetHelpDetailActivity.class));
                break;
        }
    }
}
