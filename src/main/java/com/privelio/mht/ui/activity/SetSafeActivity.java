/*
 * Security settings screen that asks the server whether the user already has a password, then
 * shows either the first-time-set row or the reset row. The request uses the session id, token and
 * login ip of the UserInfo that initView loads, so initView must run before initData. The
 * first-set text, the first-set row and the reset row all lead to SetFirstSetActivity. Only the
 * first-set path waits for a result, and a RESULT_OK return repeats the status query so the
 * visible row is refreshed.
 */
package com.privelio.mht.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privelio.mht.R;
import com.privelio.mht.bean.Result;
import com.privelio.mht.bean.UserInfo;
import com.privelio.mht.bean.loginBean.GetPasswordStateParameterBean;
import com.privelio.mht.global.ApiGenerator;
import com.privelio.mht.service.MineService;
import com.privelio.mht.utils.CommonUtil;
import com.privelio.mht.utils.LogUtil;
import com.privelio.mht.utils.ToastUtil;
import com.privelio.mht.utils.XmlStorage;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SetSafeActivity extends BaseActivity {

    @BindView(R.id.rl_set_first_set)
    RelativeLayout rlSetFirstSet;
    @BindView(R.id.activity_set_safe_back)
    RelativeLayout activitySetSafeBack;
    @BindView(R.id.tv_set_first_set)
    TextView tvSetFirstSet;
    @BindView(R.id.tv_set_reset_set)
    TextView tvSetResetSet;
    @BindView(R.id.rl_set_reset_set)
    RelativeLayout rlSetResetSet;
    /**
     * Created in initData(Bundle) and reused for every status reload that onActivityResult
     * triggers.
     */
    private MineService service;
    /**
     * Read from the "userToken" entry and dereferenced in initData(), so it must be non-null by
     * the time the request is built.
     */
    private UserInfo userInfo;

    @Override
    int setLayout() {
        return R.layout.activity_set_safe;
    }

    @Override
    protected void initView() {
        userInfo = XmlStorage.beanFromJson(this, "userToken", UserInfo.class);

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        service = ApiGenerator.createService(MineService.class);
        initData();
    }

    /**
     * Shows a progress dialog, runs the status request on the IO scheduler and handles the Result
     * on the main thread, where view visibility may be changed. Both callbacks close the dialog.
     * On error neither row is toggled, so the rows keep whatever visibility they already had.
     */
    private void initData() {
        CommonUtil.openProgressDialog(this);
        GetPasswordStateParameterBean bean = new GetPasswordStateParameterBean(userInfo.session_id, userInfo.token, userInfo.login_ip);
        service.loadpasswordState(bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<String>>() {
                    @Override
                    public void call(Result<String> result) {
                        CommonUtil.closeProgressDialog();
                        // Code "1" means a password exists, so the reset row is shown. Any other
                        // code shows the first-time-set row.
                        if (result.getCode().equals("1")) {
                            resetPassword();
                            LogUtil.e("loadpasswordState-----成功" + result.getMessage());
                        } else {
                            LogUtil.e("loadpasswordState-----成功" + result.getMessage());
                            initPassword();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        CommonUtil.closeProgressDialog();
                        LogUtil.e("loadpasswordState-----请求失败" + throwable.getMessage());
                    }
                });
    }

    private void initPassword() {
        // initPassword and resetPassword always set opposite visibilities, so exactly one of the
        // two rows is visible after a response.
        rlSetFirstSet.setVisibility(View.VISIBLE);
        rlSetResetSet.setVisibility(View.GONE);
    }

    private void resetPassword() {
        rlSetFirstSet.setVisibility(View.GONE);
        rlSetResetSet.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and wires onViewClicked to the four ids listed below.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.activity_set_safe_back, R.id.tv_set_first_set, R.id.rl_set_first_set, R.id.rl_set_reset_set})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.activity_set_safe_back:
                finish();
                break;
            case R.id.tv_set_first_set:
            case R.id.rl_set_first_set:
                // Started for a result so that onActivityResult can reload the password state once
                // a password has been set.
                Intent intent = new Intent(this, SetFirstSetActivity.class);
                startActivityForResult(intent, 999);
                break;
            case R.id.rl_set_reset_set:
                final AlertDialog.Builder normalDialog =
                        new AlertDialog.Builder(this);
                normalDialog.setMessage("是否重置密码？");
                // The confirm action uses plain startActivity, so no result comes back and the
                // state is not reloaded after a reset.
                normalDialog.setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ToastUtil.showToast("确定");
                                Intent intent = new Intent(SetSafeActivity.this, SetFirstSetActivity.class);
                                startActivity(intent);
                            }
                        });
                normalDialog.setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ToastUtil.showToast("取消");
                                dialog.dismiss();
                            }
                        });

                // 显示
                normalDialog.show();
                LogUtil.e("点击了rl_set_reset_set");
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode is checked. Any request that returns RESULT_OK re-runs the status query.
        if (resultCode == RESULT_OK) {
            initData();
        }
    }
}
