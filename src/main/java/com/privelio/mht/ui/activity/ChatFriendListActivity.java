/*
 * Shows the signed-in user's friends sorted by pinyin, with a letter side bar, a search box and a
 * progress bar. initView builds the adapter over behindList before initData starts the
 * asynchronous fetch. The fetch callback turns each user into a SortModel with a display name and
 * a sort letter, and updateData refills behindList and pushes it to the adapter. Typed text runs
 * filterData over behindList, a side bar touch jumps to the first row of that letter, and a tapped
 * row opens that user's detail screen. The fetch runs again on every onRestart.
 */
package com.privelio.mht.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.im.android.api.ContactManager;
import cn.jpush.im.android.api.callback.GetUserInfoListCallback;
import cn.jpush.im.android.api.model.UserInfo;

import com.privelio.mht.R;
import com.privelio.mht.adapter.ChatFriendAdapter;
import com.privelio.mht.bean.PinyinComparator;
import com.privelio.mht.bean.SortModel;
import com.privelio.mht.utils.CharacterParser;
import com.privelio.mht.widget.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class ChatFriendListActivity extends BaseActivity {

    /**
     * 返回键
     */
    @BindView(R.id.iv_chat_friend_list_back)
    RelativeLayout ivChatFriendListBack;
    /**
     * 搜索
     */
    @BindView(R.id.etd_search)
    EditText mEtSearch;
    /**
     * listview
     */
    @BindView(R.id.lv_data)
    ListView mListView;
    /**
     * 对话框
     */
    @BindView(R.id.tv_dialog)
    TextView mTvDialog;
    /**
     * 右侧索引条
     */
    @BindView(R.id.sidrbar)
    SideBar mSideBar;
    /**
     * 加载条
     */
    @BindView(R.id.pb_chat_friend_pb)
    ProgressBar progressBar;
    /**
     * Created in initViews; updateData and filterData skip the adapter refresh while it is still
     * null.
     */
    private ChatFriendAdapter mAdapter;//好友列表适配器
    private CharacterParser mCharacterParser;//文字转拼音工具类
    private PinyinComparator mPinyinComparator;//拼音排序工具类
    /**
     * 好友列表集合
     */
    private List<SortModel> behindList = new ArrayList<>();

    @Override
    public void initView() {
        progressBar.setVisibility(View.VISIBLE);
        initViews();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getFriendList();
    }

    /**
     * 拿到好友列表
     */
    private void getFriendList() {
        ContactManager.getFriendList(new GetUserInfoListCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage, List<UserInfo> userInfoList) {
                // On a nonzero response code nothing changes: the progress bar stays visible and
                // the old list is kept.
                if (responseCode == 0) {
                    List<SortModel> friendList = new ArrayList<SortModel>();
                    progressBar.setVisibility(View.INVISIBLE);
                    if (userInfoList != null && !userInfoList.isEmpty()) {
                        for (UserInfo user : userInfoList) {
                            if (user != null) {
                                SortModel sortModel = new SortModel();
                                String nickName = user.getNickname();
                                String noteName = user.getNotename();
                                String userName = user.getUserName();
                                // The display name prefers the note name, then the nickname, then
                                // the account name, skipping a value that is empty or equals the
                                // literal "NULL". For example, an empty note name and the nickname
                                // "Amy" give "Amy".
                                if (!noteName.equals("NULL") && noteName.length() != 0) {
                                    sortModel.setName(noteName);
                                } else if (!nickName.equals("NULL") && nickName.length() != 0) {
                                    sortModel.setName(nickName);
                                } else {
                                    sortModel.setName(userName);
                                }
                                // The account name, not the display name, is kept as the alias,
                                // because the item click sends it as "username" to the detail
                                // screen.
                                sortModel.setAliaName(user.getUserName());
                                sortModel.setImage(user.getAvatarFile());
                                setSortLetters(sortModel);
                                friendList.add(sortModel);
                            }
                        }
                    }
                    // Runs even for a null or empty result, so the shown list is cleared in that
                    // case.
                    updateData(friendList);
                }
            }
        });
    }

    /**
     * 设置首字母
     *
     * @param sortModel
     */
    private void setSortLetters(SortModel sortModel) {
        // getSelling gives the pinyin of the display name; its first character, upper-cased, is
        // the candidate sort letter.
        String pinyin = mCharacterParser.getSelling(sortModel.getName());
        String sortString = "#";
        // If substring throws, for example on an empty pinyin string, sortString keeps its "#"
        // default.
        try {
            sortString = pinyin.substring(0, 1).toUpperCase(Locale.getDefault());
        } catch (Exception e) {
        }
        // 正则表达式，判断首字母是否是英文字母
        if (sortString.matches("[A-Z]")) {
            sortModel.setSortLetters(sortString.toUpperCase(Locale.getDefault()));
        } else {
            // Digits, symbols and anything else outside A-Z are grouped under "#"; a pinyin
            // starting with "3" gives "#".
            sortModel.setSortLetters("#");
        }
    }

    private void initViews() {
        mSideBar.setTvDialog(mTvDialog);

        // 实例化汉字转拼音类
        mCharacterParser = CharacterParser.getInstance();
        mPinyinComparator = new PinyinComparator();

        mSideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // 该字母首次出现的位置
                int position = mAdapter.getPositionForSection(s.charAt(0));
                // getPositionForSection returns -1 when no row starts with that letter, and the
                // list then stays where it is.
                if (position != -1) {
                    mListView.setSelection(position);
                }
            }
        });

        mAdapter = new ChatFriendAdapter(ChatFriendListActivity.this, behindList);
        mListView.setAdapter(mAdapter);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, final View view, int i, long l) {
                // Takes the row from the adapter at the clicked index rather than from behindList.
                SortModel sortModel = (SortModel) mAdapter.getItem(i);
                Intent intent = new Intent(ChatFriendListActivity.this, ChatPersonalDetailActivity.class);
                // The detail screen gets the account name as "username", SOURCE_TYPE "single" and
                // isDeleteGroup false.
                intent.putExtra("username", sortModel.getAliaName());
                intent.putExtra("SOURCE_TYPE", "single");
                intent.putExtra("isDeleteGroup",false);
                startActivity(intent);
            }
        });

        mEtSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                filterData(s.toString());
            }
        });

    }

    /**
     * 根据输入框中的值来过滤数据并更新''
     *
     * @param filterStr
     */
    private void filterData(String filterStr) {
        List<SortModel> filterDateList = new ArrayList<SortModel>();

        // An empty query shows the whole list; filterDateList is then behindList itself, so the
        // sort below reorders the master list in place.
        if (TextUtils.isEmpty(filterStr)) {
            filterDateList = behindList;
        } else {
            filterDateList.clear();
            for (SortModel sortModel : behindList) {
                String name = sortModel.getName();
                // A row matches when the display name contains the query or its pinyin starts with
                // it; both String checks compare case-sensitively.
                if (name.contains(filterStr) || mCharacterParser.getSelling(name).startsWith(filterStr)) {
                    filterDateList.add(sortModel);
                }
            }
        }
        // Sorting after filtering keeps the matching rows in pinyin order.
        Collections.sort(filterDateList, mPinyinComparator);
        if (mAdapter != null) {
            mAdapter.updateData(filterDateList);
        }
    }

    private void updateData(List<SortModel> data) {
        // Clear-and-add keeps the same list object the adapter was built with and filterData
        // searches.
        behindList.clear();
        behindList.addAll(data);
        Collections.sort(behindList, mPinyinComparator);
        if (mAdapter != null) {
            mAdapter.updateData(behindList);
        }

    }

    @Override
    int setLayout() {
        return R.layout.activity_select_friend;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the back-button click through the matching _ViewBinding
        // class.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.iv_chat_friend_list_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void onRestart() {
        /**
         * 再次重新获取数据
         */
        getFriendList();
        // The fetch is only started here; its result arrives later through the callback and
        // replaces behindList.
        super.onRestart();
    }


}
