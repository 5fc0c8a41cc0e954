/*
 * Shows the settings screen and sends each settings row to its action. On creation it binds views
 * and fills the version label with a string resource followed by the result of
 * CommonUtil.packageName. It also shows the cache size from CommonUtil.getTotalCacheSize. One
 * click handler sends each row to one of four places: another activity; an H5Activity given TITLE
 * and URL extras from string resources; a confirm dialog that clears the cache; or a logout
 * dialog. The cache dialog is kept in a field so its own button listeners can dismiss it.
 */
package com.privelio.mht.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.im.android.api.JMessageClient;

import com.privelio.mht.R;
import com.privelio.mht.utils.CommonUtil;
import com.privelio.mht.utils.XmlStorage;
import com.privelio.mht.widget.KbUserDialogger;

public class SetActivity extends BaseActivity {

    @BindView(R.id.rl_set_safe)
    RelativeLayout rlSetSafe;
    @BindView(R.id.rl_set_about)
    RelativeLayout rlSetAbout;
    @BindView(R.id.rl_set_help)
    RelativeLayout rlSetHelp;
    @BindView(R.id.rl_set_change)
    RelativeLayout rlSetChange;
    @BindView(R.id.rl_set_clean)
    RelativeLayout rlSetClean;
    @BindView(R.id.rl_set_out)
    RelativeLayout rlSetOut;
    @BindView(R.id.activity_set_back)
    RelativeLayout activitySetBack;
    @BindView(R.id.rl_set_privacy)
    RelativeLayout activitySetPrivacy;
    @BindView(R.id.rl_set_ali)
    RelativeLayout aliLayout;
    /**
     * Shows the cache size text; set once in onCreate and overwritten with a fixed text after a
     * clear.
     */
    @BindView(R.id.tv_set_clean_cash)
    TextView tvCleanCash;
    @BindView(R.id.tv_v_code)
    TextView tvVCode;


    /**
     * Held so the confirm and cancel listeners, which run after build().shown() returns, can
     * dismiss the same dialog; null until openClear first runs.
     */
    private KbUserDialogger kbUserDialogger;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding has to come before the two setText calls below, since both use fields that bind
        // fills.
        ButterKnife.bind(this);
        tvVCode.setText(getResources().getString(R.string.versions) + CommonUtil.packageName(this));
        // A failure while measuring the cache is only printed, so the label keeps its layout text
        // and the screen still opens.
        try {
            tvCleanCash.setText(CommonUtil.getTotalCacheSize(SetActivity.this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    int setLayout() {
        return R.layout.activity_set;
    }

    /**
     * activity_set_back is not in this list; its clicks go to the no-argument onViewClicked
     * further down.
     */
    @OnClick({R.id.rl_set_safe, R.id.rl_set_about, R.id.rl_set_help, R.id.rl_set_change, R.id.rl_set_clean, R.id.rl_set_out,R.id.rl_set_privacy,R.id.rl_set_ali})
    public void onViewClicked(View view) {
        Intent intent;
        // Ids with no case do nothing; the about, privacy and help cases share one pattern and
        // differ only in the two string resources passed.
        switch (view.getId()) {
            case R.id.rl_set_safe:
                startActivity(new Intent(SetActivity.this, SetSafeActivity.class));
                break;
            case R.id.rl_set_about:
                intent = new Intent(SetActivity.this, H5Activity.class);
                // The extra keys are the literal strings TITLE and URL, so any change here must
                // match what the receiving activity looks up.
                intent.putExtra("TITLE", getResources().getString(R.string.set_about));
                intent.putExtra("URL",getResources().getString(R.string.web_url_aboutus));
                startActivity(intent);
                break;
            case R.id.rl_set_privacy:
                intent = new Intent(SetActivity.this, H5Activity.class);
                intent.putExtra("TITLE", getResources().getString(R.string.set_privacy));
                intent.putExtra("URL",getResources().getString(R.string.web_url_privacy));
                startActivity(intent);
                break;
            case R.id.rl_set_help:
                intent = new Intent(SetActivity.this, H5Activity.class);
                intent.putExtra("TITLE", getResources().getString(R.string.set_help));
                intent.putExtra("URL",getResources().getString(R.string.web_url_help));
                startActivity(intent);
                break;
            case R.id.rl_set_change:
                startActivity(new Intent(SetActivity.this, AccountChangeActivity.class));
                break;
            case R.id.rl_set_clean:
                openClear();
                break;
            case R.id.rl_set_out:
                showExitDialog();
                break;
            case R.id.rl_set_ali:
                startActivity(new Intent(SetActivity.this, BingdAliActivity.class));
                break;
        }
    }

    /**
     * Builds and shows a two-button dialog; only the confirm button clears the cache, and both
     * buttons dismiss through the kbUserDialogger field.
     */
    private void openClear() {
        kbUserDialogger = KbUserDialogger.Builder(this)
                .setTitle(getResources().getString(R.string.set_clean))
                .setMessage(getResources().getString(R.string.set_clean_cash))
                .setOnConfirmClickListener(getResources().getString(R.string.yes), new KbUserDialogger.onConfirmClickListener() {
                    @Override
                    public void onClick(View view) {
                        CommonUtil.clearAllCache(SetActivity.this);
                        // The label is set to a fixed zero text rather than measured again after
                        // clearing.
                        tvCleanCash.setText("0.00M");
                        if (kbUserDialogger != null) {
                            kbUserDialogger.dismiss();
                        }
                    }
                })
                .setOnCancelClickListener(getResources().getString(R.string.cancel), new KbUserDialogger.onCancelClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (kbUserDialogger != null) {
                            kbUserDialogger.dismiss();
                        }
                    }
                }).build().shown();
    }

    private void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.set_exit_dialog_title));
        builder.setMessage(getResources().getString(R.string.set_exit_dialog_message));
        // Confirm clears the stored JSON in XmlStorage, logs out of JMessageClient, then opens
        // LoginActivity with STATE set to EXIT_ACTIVITY; this activity is not finished here.
        builder.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                //Log out
                XmlStorage.getInstance(SetActivity.this).clearJson();
                JMessageClient.logout();
                Intent intent = new Intent(SetActivity.this, LoginActivity.class);
                intent.putExtra("STATE", LoginActivity.EXIT_ACTIVITY);
                startActivity(intent);
            }
        });
        // Cancel adds no work of its own; an AlertDialog button closes the dialog by itself.
        builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });
        builder.show();
    }

    /**
     * The back row has its own handler with no view argument and just finishes the activity.
     */
    @OnClick(R.id.activity_set_back)
    public void onViewClicked() {
        finish();
    }
}
