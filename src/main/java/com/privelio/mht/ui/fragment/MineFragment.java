/*
 * Shows the signed-in user's profile page. It reads a cached user record from local storage, asks
 * the remote service for fresh profile data, writes the merged result back under the same storage
 * key and fills the header and counters from it. setUpView must run before setUpData, because
 * setUpData uses the service that setUpView creates. Taps on the bound rows go through
 * onViewClicked to other screens, most of them started for a result, so a RESULT_OK return
 * triggers a reload. The view bindings made in onCreateView are released in onDestroyView.
 */
package com.privelio.mht.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.privelio.mht.R;
import com.privelio.mht.bean.Result;
import com.privelio.mht.bean.UserInfo;
import com.privelio.mht.bean.UserToken;
import com.privelio.mht.global.ApiGenerator;
import com.privelio.mht.service.MineService;
import com.privelio.mht.ui.activity.AuthenticationGroupActivity;
import com.privelio.mht.ui.activity.AuthenticationPersonActivity;
import com.privelio.mht.ui.activity.CollectionActivity;
import com.privelio.mht.ui.activity.MineArticleActivity;
import com.privelio.mht.ui.activity.PersonalActivity;
import com.privelio.mht.ui.activity.PurchasedActivity;
import com.privelio.mht.ui.activity.SetActivity;
import com.privelio.mht.ui.activity.StoreActivity;
import com.privelio.mht.ui.activity.WalletActivity;
import com.privelio.mht.utils.CommonUtil;
import com.privelio.mht.utils.LogUtil;
import com.privelio.mht.utils.ToastUtil;
import com.privelio.mht.utils.XmlStorage;
import com.privelio.mht.widget.CircularImageView;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 我的页面
 */
public class MineFragment extends BaseFragment {


    @BindView(R.id.tv_mine_change)
    TextView change;
    /**
     * Its tap either shows the authentication dialog or opens the store page, depending on
     * userInfo.level.
     */
    @BindView(R.id.rl_mine_company_authentication)
    RelativeLayout company;

    //购买数量
    @BindView(R.id.tv_mine_buy)
    TextView tvMineBuy;


    @BindView(R.id.ll_mine_buy)
    LinearLayout llMineBuy;
    // 下载数量
    @BindView(R.id.tv_mine_eyes)
    TextView tvMineEyes;

    @BindView(R.id.ll_mine_eyes)
    LinearLayout llMineEyes;
    //收藏数量
    @BindView(R.id.tv_mine_collect)
    TextView tvMineCollect;
    @BindView(R.id.ll_mine_collect)
    LinearLayout llMineCollect;
    @BindView(R.id.iv_mine_set)
    RelativeLayout ivMineSet;
    @BindView(R.id.rl_mine_title)
    RelativeLayout top;
    @BindView(R.id.civ_mine_head)
    CircularImageView civMineHead;
    @BindView(R.id.mine_fragment_name)
    TextView mineFragmentName;
    @BindView(R.id.tv_mine_qm)
    TextView tvMineQm;
    @BindView(R.id.iv_mine_gender)
    ImageView ivGender;
    @BindView(R.id.iv_mine_company)
    ImageView companyImg;
    @BindView(R.id.tv_mine_id)
    TextView tvMineId;
    @BindView(R.id.textView_shop_certification)
    TextView textViewShopCertification;
    @BindView(R.id.rootLayout)
    ConstraintLayout rootLayout;
    @BindView(R.id.ll_mine_article)
    LinearLayout llArticle;
    @BindView(R.id.tv_mine_article)
    TextView tvArticle;

    /**
     * Created in setUpView and used by setUpData, so setUpData fails if it runs first.
     */
    private MineService service;
    /**
     * Holds the cached copy from setUpView until setUpData replaces it with server data;
     * onViewClicked reads its level and session_id.
     */
    private UserInfo userInfo;


    /**
     * Sent as the "STATE" extra to PurchasedActivity: DOWNLOAD from the downloads row and BUYS
     * from the purchases row, so both rows open the same activity.
     */
    public static final int DOWNLOAD = 554;
    public static final int BUYS = 555;
    /**
     * Used as the request code for every startActivityForResult here; onActivityResult never
     * checks it, so only the result code decides whether to reload.
     */
    private int REQUEST_USER_INFO = 666;

    @OnClick({R.id.ll_mine_buy, R.id.ll_mine_collect, R.id.tv_mine_change, R.id.iv_mine_set, R.id.ll_mine_eyes, R.id.rl_mine_wallet, R.id.rl_mine_company_authentication,
            R.id.ll_mine_article})
    public void onViewClicked(View view) {
        // Each case id must also be listed in the @OnClick annotation above, or the tap never
        // reaches this switch.
        switch (view.getId()) {
            //修改信息
            case R.id.tv_mine_change:
                Intent intent = new Intent(getActivity(), PersonalActivity.class);
                // Started for a result, so returning with RESULT_OK reloads the profile through
                // onActivityResult.
                startActivityForResult(intent, REQUEST_USER_INFO);
                break;
            //设置
            case R.id.iv_mine_set:
                intent = new Intent(getActivity(), SetActivity.class);
                // Settings is started through the host activity without a result, so returning
                // from it never reloads this page.
                getActivity().startActivity(intent);
                break;
            case R.id.ll_mine_collect:
                intent = new Intent(getActivity(), CollectionActivity.class);
                startActivityForResult(intent, REQUEST_USER_INFO);
                break;
            case R.id.ll_mine_buy:
                intent = new Intent(getActivity(), PurchasedActivity.class);
                intent.putExtra("STATE", BUYS);
                startActivityForResult(intent, REQUEST_USER_INFO);
                break;
            case R.id.ll_mine_eyes:
                intent = new Intent(getActivity(), PurchasedActivity.class);
                intent.putExtra("STATE", DOWNLOAD);
                startActivityForResult(intent, REQUEST_USER_INFO);
                break;
            case R.id.rl_mine_wallet:
                intent = new Intent(getActivity(), WalletActivity.class);
                getActivity().startActivity(intent);
                break;

            //认证
            case R.id.rl_mine_company_authentication:
                // With level "0" the choice dialog is shown. Any other level, for example "1",
                // opens the store page with the session id as the "uid" extra.
                if (userInfo.level.equals("0")) {
                    //会员认证
                    showAuthenticationDialog();
                } else {
                    //商铺页面
                    intent = new Intent(getActivity(), StoreActivity.class);
                    // Appending "" turns session_id into a String whatever its declared type, so
                    // the extra is always put as text.
                    intent.putExtra("uid", userInfo.session_id + "");
                    startActivityForResult(intent, REQUEST_USER_INFO);
                }
                break;
            case R.id.ll_mine_article:
                intent = new Intent(getActivity(), MineArticleActivity.class);
                startActivityForResult(intent, REQUEST_USER_INFO);
                break;
        }
    }


    @Override
    protected void setUpView() {
        // The "userToken" key is read here as a UserInfo. setUpData later overwrites the same key
        // with the merged UserInfo, so the stored JSON carries both token and profile fields.
        userInfo = XmlStorage.beanFromJson(getContext(), "userToken", UserInfo.class);
        service = ApiGenerator.createService(MineService.class);
        // A top padding equal to the status bar height keeps the title bar below the status bar.
        top.setPadding(0, CommonUtil.getStatusBarHeight(getContext()), 0, 0);
    }

    @Override
    protected void setUpData() {
        // The same stored JSON is read as a UserToken, and that token is sent with the profile
        // request.
        final UserToken userToken = XmlStorage.beanFromJson(getContext(), "userToken", UserToken.class);
        // The request runs on an IO thread and the result is delivered on the main thread, where
        // the views may be changed.
        service.loadPersonalInformation(userToken).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Action1<Result<UserInfo>>() {
                    @Override
                    public void call(Result<UserInfo> result) {
                        // Code "1" is success. Any other code leaves the views and storage
                        // unchanged and only shows the server's message.
                        if (result.getCode().equals("1")) {
                            userInfo = result.getData();
                            // The session fields are copied from the stored token onto the fresh
                            // profile, so the record written back still carries them.
                            userInfo.session_id = userToken.session_id;
                            userInfo.login_ip = userToken.login_ip;
                            userInfo.token = userToken.token;
                            // Level "1" or "2" shows the shop label. Any other level, including
                            // "0", shows the authentication label.
                            if (userInfo.level.equals("1")
                                    || userInfo.level.equals("2")) {
                                textViewShopCertification.setText(getResources().getString(R.string.mine_shop));
                            } else {
                                textViewShopCertification.setText(getResources().getString(R.string.mine_authentication));
                            }
                            // Stamps the time of this write before the record is saved.
                            userInfo.timestamp = System.currentTimeMillis();
                            XmlStorage.beanToJsonWriteShare(getContext(), "userToken", userInfo);
                            initUserInfo();
                        } else {
                            ToastUtil.showToast(result.getMessage());
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Network or parsing errors are only logged, so the views keep whatever
                        // they last showed.
                        LogUtil.e("-----" + throwable.getMessage());
                    }
                });
    }

    /**
     * Copies userInfo onto the header views, using a fallback for each empty text field.
     */
    private void initUserInfo() {


        // An empty head_img loads the bundled default photo instead of a URL.
        if (userInfo.head_img.length() == 0) {
            Glide.with(getActivity()).load(R.drawable.icon_user_photo).asBitmap().into(civMineHead);
        } else {
            Glide.with(getActivity()).load(userInfo.head_img).asBitmap().into(civMineHead);
        }

        if (userInfo.nickname.length() == 0) {
            // An empty nickname falls back to the phone number.
            mineFragmentName.setText(userInfo.phone);
        } else {
            mineFragmentName.setText(userInfo.nickname);
        }
        if (userInfo.sign.length() == 0) {
            // An empty signature shows the sign label followed by " :无".
            tvMineQm.setText(getResources().getString(R.string.sign) + " :无");
        } else {
            tvMineQm.setText(getResources().getString(R.string.sign) + " :" + userInfo.sign);
        }

        // Only sex == 1 selects icon_nan; every other value, including 0, selects icon_nv.
        if (userInfo.sex == 1) {
            ivGender.setImageResource(R.drawable.icon_nan);
        } else {
            ivGender.setImageResource(R.drawable.icon_nv);
        }


        tvMineId.setText("ID:" + userInfo.session_id);
        tvMineBuy.setText(userInfo.buy_num);
        tvMineEyes.setText(userInfo.download_num);
        tvMineCollect.setText(userInfo.collect_num);
        tvArticle.setText(userInfo.article_num);
    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.fragment_new_mine;
    }

    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding runs after the base class has inflated the view. It fills every @BindView field
        // and attaches onViewClicked, so these fields are null before this line.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the view fields and their listeners after the views are destroyed. A
        // second call throws, so it must run once per bind.
        unbinder.unbind();
    }

    /**
     * 认证弹框
     */
    private AlertDialog.Builder builder;

    /**
     * Builds and shows the dialog where the user picks personal or company authentication, then
     * starts the matching screen.
     */
    private void showAuthenticationDialog() {
        builder = new AlertDialog.Builder(getActivity());
        View view = View.inflate(getActivity(), R.layout.alert_dialog_company_authentication, null);

        final CheckBox peopleBox = (CheckBox) view.findViewById(R.id.cb_dialog_people);
        final CheckBox companyBox = (CheckBox) view.findViewById(R.id.cb_dialog_company);
        final TextView sureText = (TextView) view.findViewById(R.id.tv_dialog_sure);


        //将布局设置给Dialog
        builder.setView(view);

        builder.setCancelable(true);
        final AlertDialog dialog = builder.create();//获取dialog
        dialog.show();

        //个人与企业只能选其一
        peopleBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {

                    companyBox.setChecked(false);
                }
            }
        });
        companyBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    peopleBox.setChecked(false);

                }
            }
        });

        sureText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sureText.setBackground(getResources().getDrawable(R.drawable.button_circle_shape_blue_down));
                // With neither box checked, no screen is started and the dialog simply closes.
                if (peopleBox.isChecked()) {
                    Intent personIntent = new Intent(getActivity(), AuthenticationPersonActivity.class);
                    startActivity(personIntent);
                } else if (companyBox.isChecked()) {
                    Intent companyIntent = new Intent(getActivity(), AuthenticationGroupActivity.class);
                    startActivity(companyIntent);
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any RESULT_OK return, from whichever screen, refetches the profile. Other result codes,
        // including a cancel, change nothing.
        switch (resultCode) {
            case Activity.RESULT_OK:
                setUpData();
                break;
            default:
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // When the fragment is shown again, both steps rerun in order: the cache is reread, the
        // service is created again and the profile is fetched again.
        if (!hidden) {
            setUpView();
            setUpData();
        }
        super.onHiddenChanged(hidden);
    }
}
