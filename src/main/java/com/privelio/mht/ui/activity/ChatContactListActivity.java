/*
 * Lists the device's phone contacts whose numbers look like mobile numbers, sorted by the first
 * pinyin letter of the name. Each contact is marked when it is already a chat friend, and a tap on
 * a row's child view sends a friend request. initView prepares the parser, comparator, phone
 * reader, network service and stored login details. initData fetches the friend list, and only
 * inside that callback does it filter the contacts, build the adapter and connect the side bar and
 * row clicks. addFriend first asks the server, then sends a JMessage invitation and marks the row.
 */
package com.privelio.mht.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.im.android.api.ContactManager;
import cn.jpush.im.android.api.callback.GetUserInfoListCallback;
import cn.jpush.im.api.BasicCallback;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privelio.mht.R;
import com.privelio.mht.adapter.ChatContactListAdapter;
import com.privelio.mht.bean.PhoneComparator;
import com.privelio.mht.bean.PhoneDate;
import com.privelio.mht.bean.Result;
import com.privelio.mht.bean.UserInfo;
import com.privelio.mht.bean.loginBean.RequestAddFriendBean;
import com.privelio.mht.global.ApiGenerator;
import com.privelio.mht.service.ChatService;
import com.privelio.mht.utils.CharacterParser;
import com.privelio.mht.utils.CommonUtil;
import com.privelio.mht.utils.KbPermission;
import com.privelio.mht.utils.LogUtil;
import com.privelio.mht.utils.PhoneUtil;
import com.privelio.mht.utils.RecyclerMannegerUtils;
import com.privelio.mht.utils.ToastUtil;
import com.privelio.mht.utils.XmlStorage;
import com.privelio.mht.widget.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ChatContactListActivity extends BaseActivity {

    @BindView(R.id.rl_chat_contact_back)
    RelativeLayout rlChatContactBack;
    @BindView(R.id.rl_chat_contact_top)
    RelativeLayout rlChatContactTop;
    @BindView(R.id.rlv_chat_contact_list)
    RecyclerView recyclerView;
    @BindView(R.id.sb_contact_sidebar)
    SideBar sideBar;
    /**
     * Orders contacts using the sort letters that setSortLetters assigns.
     */
    private PhoneComparator mPinyinComparator;//排序
    private CharacterParser mCharacterParser;
    /**
     * Holds the filtered contacts once the friend list arrives. The adapter is given this same
     * list, so a row position indexes into it directly.
     */
    private List<PhoneDate> phoneDtos;
    private ChatContactListAdapter adapter;
    private LinearLayoutManager mLayoutManager;
    /**
     * Filled from the friend-list callback and compared by user name against contact numbers.
     */
    private List<cn.jpush.im.android.api.model.UserInfo> firendsList = new ArrayList<>();
    private PhoneUtil phoneUtil;
    /**
     * Supplies the session_id, token and login_ip sent with each add-friend request.
     */
    private UserInfo mUserInfo;
    private ChatService service;

    @Override
    int setLayout() {
        return R.layout.activity_chat_contact_list;
    }

    @Override
    protected void initView() {
        mCharacterParser = CharacterParser.getInstance();
        mPinyinComparator = new PhoneComparator();
        phoneUtil = new PhoneUtil(this);
        service = ApiGenerator.createService(ChatService.class);
        // Read back from XmlStorage under the "userToken" key.
        mUserInfo = XmlStorage.beanFromJson(this, "userToken", UserInfo.class);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to KbPermission so any callback registered through it can run.
        KbPermission.onRequestPermissionResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Closed inside the friend-list callback once filtering is done, or when it fails.
        CommonUtil.openProgressDialog(this);
        ContactManager.getFriendList(new GetUserInfoListCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage, List<cn.jpush.im.android.api.model.UserInfo> userInfoList) {
                // A failed request brings no list: the user is told and nothing is shown.
                if (responseCode != 0) {
                    CommonUtil.closeProgressDialog();
                    ToastUtil.showToast(responseMessage);
                    return;
                }
                firendsList.addAll(userInfoList);
                // The full contact list from the device. The loop below reduces it.
                phoneDtos = phoneUtil.getPhone();
                List<com.privelio.mht.bean.PhoneDate> datas = new ArrayList<>();

                for (com.privelio.mht.bean.PhoneDate p : phoneDtos) {
                    String subString = p.getTelPhone().substring(0, 1);

                    // Only numbers of 11 or more characters that start with 1 are kept.
                    // "13800000000" stays, while "02012345678" and "1234" are dropped.
                    if (p.getTelPhone().length() >= 11 && subString.equals("1")) {

                        setSortLetters(p);
                        for (cn.jpush.im.android.api.model.UserInfo friend : firendsList) {
                            // The friend's user name must equal the number exactly. A friend named
                            // "13800000000" marks that contact as already added.
                            if (friend.getUserName().equals(p.getTelPhone())) {
                                p.setAdd(true);
                            }
                        }
                        datas.add(p);
                    }
                }
                // Clearing and refilling keeps the same list object instead of replacing
                // phoneDtos.
                phoneDtos.clear();
                phoneDtos.addAll(datas);
                CommonUtil.closeProgressDialog();
                // Sorting here depends on the sort letters set in the loop above.
                Collections.sort(phoneDtos, mPinyinComparator);
                RecyclerMannegerUtils.setVerticalMannager(recyclerView, ChatContactListActivity.this);
                // The cast assumes the helper has given the list a LinearLayoutManager.
                mLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                adapter = new ChatContactListAdapter(R.layout.item_chat_contact_list, phoneDtos);
                recyclerView.setAdapter(adapter);
                sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
                    @Override
                    public void onTouchingLetterChanged(String s) {
                        // A result of -1 is taken to mean no row starts with that letter.
                        int position = adapter.getPositionForSection(s.charAt(0));
                        if (position != -1) {
                            recyclerView.scrollToPosition(position);
                        }
                        mLayoutManager.scrollToPositionWithOffset(position, 0);
                    }
                });
                adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        // position points into phoneDtos, the same list the adapter shows.
                        addFriend(position);
                    }
                });
            }
        });


    }

    @OnClick(R.id.rl_chat_contact_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_chat_contact_back:
                finish();
                break;
        }
    }

    private void addFriend(final int position) {

        RequestAddFriendBean requestAddFriendBean = new RequestAddFriendBean(phoneDtos.get(position).getTelPhone(), mUserInfo.session_id, mUserInfo.token, mUserInfo.login_ip);
        // The request runs on a new thread, and its result is handled on the main thread, where
        // the toasts and list refresh happen.
        service.addFriend(requestAddFriendBean).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<String>>() {
                    @Override
                    public void call(Result<String> stringResult) {
                        // The JMessage invitation is sent only after the server returns code "1".
                        // Any other code shows the server message instead.
                        if (stringResult.getCode().equals("1")) {
                            ContactManager.sendInvitationRequest(phoneDtos.get(position).getTelPhone(), "", "", new BasicCallback() {
                                @Override
                                public void gotResult(int responseCode, String responseMessage) {

                                    if (responseCode == 0) {

                                        ToastUtil.showToast("发送成功");
                                        // Marks the row as added, and the full refresh redraws the
                                        // list in that state.
                                        phoneDtos.get(position).setAdd(true);

                                        adapter.notifyDataSetChanged();

                                    } else {
                                        ToastUtil.showToast(responseMessage);
                                    }
                                }
                            });
                        } else {
                            ToastUtil.showToast(stringResult.getMessage());
                        }


                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Network errors are only logged, and the user sees no message.
                        LogUtil.e("异常" + throwable.getMessage());
                    }
                });

    }

    private void setSortLetters(com.privelio.mht.bean.PhoneDate date) {
        // Turns the display name into pinyin so Chinese names sort by letter.
        String pinyin = mCharacterParser.getSelling(date.getName());
        String sortString = "#";
        try {
            // Example: pinyin "zhang" gives "Z". A null or empty pinyin throws here, the exception
            // is swallowed, and sortString stays "#".
            sortString = pinyin.substring(0, 1).toUpperCase(Locale.getDefault());
        } catch (Exception e) {

        }
        // 正则表达式，判断首字母是否是英文字母
        if (sortString.matches("[A-Z]")) {
            // Anything that is not A to Z, such as a leading digit, falls into the "#" group.
            date.setSortLetters(sortString.toUpperCase(Locale.getDefault()));
        } else {
            date.setSortLetters("#");
        }
    }
}
