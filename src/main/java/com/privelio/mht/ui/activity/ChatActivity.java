/*
 * Runs one chat screen, either a one-to-one conversation or a group chat depending on the
 * SOURCE_TYPE extra. initData opens the conversation, sets the title and fills a list backed by
 * allMessage. It also wires the send button, image taps, the text field and the hold-to-talk
 * button, and onRestart runs it again. Outgoing text, image and voice messages all go through
 * sendMessage. refreshData reloads the whole conversation after a send succeeds or when an
 * incoming message event arrives. Photo, camera and record actions are handed to a helper that was
 * built with onActionListener, and results come back through onActivityResult and
 * onRequestPermissionsResult.
 */
package com.privelio.mht.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.DownloadCompletionCallback;
import cn.jpush.im.android.api.callback.GetAvatarBitmapCallback;
import cn.jpush.im.android.api.callback.GetGroupInfoCallback;
import cn.jpush.im.android.api.content.EventNotificationContent;
import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privelio.mht.R;
import com.privelio.mht.adapter.ChatAdapter;
import com.privelio.mht.camera.SystemFunctionHelper;
import com.privelio.mht.service.RecordingSerVices;
import com.privelio.mht.utils.BitmapUtil;
import com.privelio.mht.utils.CommonUtil;
import com.privelio.mht.utils.LogUtil;
import com.privelio.mht.utils.RecyclerMannegerUtils;
import com.privelio.mht.utils.ToastUtil;
import com.privelio.mht.widget.VoiceBotton;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

public class ChatActivity extends BaseActivity {

    private static int REQUEST_CAMERA = 1;
    private static int REQUEST_PHOTO = 2;

    @BindView(R.id.tv_chat_voice)
    TextView tvChatVoice;
    @BindView(R.id.tv_chat_name)
    TextView tvChatName;
    @BindView(R.id.iv_chat_voice)
    ImageView ivChatVoice;
    @BindView(R.id.iv_chat_choice)
    ImageView ivChatChoice;
    @BindView(R.id.et_chat_text)
    EditText etChatText;
    @BindView(R.id.iv_chat_face)
    Button ivChatFace;
    @BindView(R.id.rlv_chat_list)
    RecyclerView recyclerView;
    @BindView(R.id.bt_chat_recode)
    VoiceBotton chatRecode;
    @BindView(R.id.iv_chat_state)
    ImageView ivChatState;
    @BindView(R.id.rl_chat_top)
    RelativeLayout rlChatTop;
    @BindView(R.id.rl_chat_bottom)
    RelativeLayout rlChatBottom;
    @BindView(R.id.iv_chat_back)
    RelativeLayout ivChatBack;
    @BindView(R.id.rl_chat_more)
    RelativeLayout more;
    @BindView(R.id.activity_chat)
    LinearLayout activityChat;
    @BindView(R.id.rl_chat_photo)
    RelativeLayout choice;

    /**
     * True shows the hold-to-talk button instead of the text field. onRecord flips it and initView
     * applies it.
     */
    private boolean isVoice = false;
    /**
     * Tracks whether the photo/camera panel (choice) is open. onViewClicked toggles it, and
     * touching the text field resets it to false.
     */
    private boolean isShow = false;
    private String username;
    /**
     * "single" selects the one-to-one paths throughout. Any other value is treated as a group chat
     * keyed by groupId.
     */
    private String type;
    private Conversation conversation;
    /**
     * Holds the recording service intent between startVoice and the ACTION_UP branch, which stops
     * the same service.
     */
    private Intent intent;
    /**
     * Boxed and set only by startVoice, so ACTION_UP depends on an earlier ACTION_DOWN to have a
     * start time to subtract.
     */
    private Long startTime;
    private ChatAdapter adapter;
    /**
     * Shared with the adapter. The initial load fills this list in place, but refreshData swaps in
     * the conversation's own list and hands that to the adapter.
     */
    private List<Message> allMessage = new ArrayList<>();
    /**
     * Holds the most recent outgoing message built by the photo and text paths before it is passed
     * to sendMessage.
     */
    private Message message;
    private SystemFunctionHelper helper;
    /**
     * Filled from the "groupId" extra only for group chats, and -1 when the extra is absent.
     */
    private long groupId;
    private static int REQUEST_SET = 3;



    /**
     * Reads the extras, registers for message events and shows the input view that matches
     * isVoice. onRecord calls it again after flipping the mode, which swaps the keyboard and voice
     * layouts.
     */
    @Override
    protected void initView() {


        type = getIntent().getStringExtra("SOURCE_TYPE");
        username = getIntent().getStringExtra("username");

        JMessageClient.registerEventReceiver(this);

        if (isVoice)
        {
            ivChatVoice.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.bnt_yuyinshuru));
            chatRecode.setVisibility(View.VISIBLE);
            // The recording button is initialised only when voice mode becomes visible.
            chatRecode.setContextAndInit(this);
            etChatText.setVisibility(View.GONE);

        } else
        {
            ivChatVoice.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.bnt_jianpan));
            chatRecode.setVisibility(View.GONE);
            etChatText.setVisibility(View.VISIBLE);

        }


        // Requires the SOURCE_TYPE extra, since equals is called on it directly. The group
        // settings entry is hidden for one-to-one chats.
        if (type.equals("single"))
        {
            more.setVisibility(View.INVISIBLE);
        } else
        {
            more.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Callbacks from the system function helper. A picked photo is sent as an image message, and
     * the record action toggles between text and voice input.
     */
    private SystemFunctionHelper.OnActionListener onActionListener = new SystemFunctionHelper.OnActionListener(){
        @Override
        protected void onPhotoSelect(String uri) {
            super.onPhotoSelect(uri);
            // The compressed copy is uploaded, not the originally selected file.
            File file = new File(BitmapUtil.compressImageUpload(uri));
            if (type.equals("single"))
            {
                try {
                    message = JMessageClient.createSingleImageMessage(username, file);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            } else
            {
                try {
                    message = JMessageClient.createGroupImageMessage(groupId, file);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
            sendMessage(message);

        }

        @Override
        protected void onCrop(String uri) {
            super.onCrop(uri);
        }

        @Override
        protected void onRecord() {
            super.onRecord();
            isVoice = !isVoice;
            initView();
        }
    };

    /**
     * Kept so onRestart can replay initData with the same bundle.
     */
    private Bundle savedInstanceState;
    @Override
    protected void initData(Bundle savedInstanceState) {

        this.savedInstanceState = savedInstanceState;
        CommonUtil.openProgressDialog(this);//开启实现等待的dialog

        // Created only once, so the helper and its pending requests survive the re-runs from
        // onRestart.
        if (helper == null) helper = new SystemFunctionHelper(onActionListener, "chat",this);


        if (type.equals("single"))
        {
            conversation = Conversation.createSingleConversation(username);

            UserInfo userInfo = (UserInfo) conversation.getTargetInfo();
            userInfo.getAvatarBitmap(new GetAvatarBitmapCallback() {
                @Override
                public void gotResult(int i, String s, Bitmap bitmap) {
                }
            });

            String noteName = userInfo.getNotename();
            String nickName = userInfo.getNickname();
            String userName = userInfo.getUserName();

            // Name priority is note name, then nickname, then user name. A value that is empty or
            // literally "NULL" counts as unset. For example, note "" and nickname "Ann" show
            // "Ann".
            if (noteName.equals("NULL") || noteName.length() == 0)
            {
                if (nickName.equals("NULL") || nickName.length() == 0)
                {
                    tvChatName.setText(userName);
                }else
                {
                    tvChatName.setText(nickName);
                }
            }else
            {
                tvChatName.setText(noteName);
            }
        } else
        {
            groupId = getIntent().getLongExtra("groupId",-1);
            setGroupHeadText();
            // The first opening makes the local conversation when there is none yet; on return a
            // conversation deleted meanwhile (the group was left) stays gone.
            conversation = conversation == null ? Conversation.createGroupConversation(groupId)
                    : JMessageClient.getGroupConversation(groupId);
        }

        RecyclerMannegerUtils.setVerticalMannager(recyclerView, this);
        adapter = new ChatAdapter(R.layout.item_chat_list, allMessage);
        recyclerView.setAdapter(adapter);

        // With a conversation the stored history is copied in and the list scrolls to the newest
        // message. Without one the screen closes.
        if (conversation!=null)
        {
            allMessage.clear();
            allMessage.addAll(conversation.getAllMessage());
            adapter.notifyDataSetChanged();
            recyclerView.scrollToPosition(allMessage.size()-1);
        }else
        {
            finish();
        }

        CommonUtil.closeProgressDialog();



        // The emptiness check uses the untrimmed text. Trimming applies only to the content that
        // is sent.
        ivChatFace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String s = etChatText.getText().toString();
                if (type.equals("single"))
                {
                    if (s.length() != 0)
                    {
                        message = JMessageClient.createSingleTextMessage(username,s.trim());
                        sendMessage(message);

                    }else
                    {
                        ToastUtil .showToast("消息不能为空");
                    }
                }else
                {
                    if (s.length() != 0)
                    {
                        message = JMessageClient.createGroupTextMessage(groupId,s.trim());
                        sendMessage(message);
                    }else
                    {
                        ToastUtil .showToast("消息不能为空");
                    }
                }
            }
        });

        // Tapping an image on either side downloads the original and opens it in ScanBigActivity
        // by file path.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {

                switch (view.getId())
                {
                    case R.id.iv_chat_item_left_image:
                        ImageContent imageContent = (ImageContent) allMessage.get(i).getContent();
                        imageContent.downloadOriginImage(allMessage.get(i), new DownloadCompletionCallback() {
                            @Override
                            public void onComplete(int i, String s, File file) {
                                // A failed download opens nothing.
                                if (i == 0)
                                {
                                    Intent intent = new Intent(ChatActivity.this,ScanBigActivity.class);
                                    intent.putExtra("photoUri",file.getPath());
                                    startActivity(intent);
                                }
                            }
                        });
                        break;
                    case R.id.iv_chat_item_right_image:
                        ImageContent imageContent2 = (ImageContent) allMessage.get(i).getContent();
                        imageContent2.downloadOriginImage(allMessage.get(i), new DownloadCompletionCallback() {
                            @Override
                            public void onComplete(int i, String s, File file) {
                                // A failed download opens nothing.
                                if (i == 0)
                                {
                                    Intent intent = new Intent(ChatActivity.this,ScanBigActivity.class);
                                    intent.putExtra("photoUri",file.getPath());
                                    startActivity(intent);
                                }
                            }
                        });
                        break;
                }
            }
        });

        // Touching the text field closes the photo panel and reloads the list. Returning false
        // lets the field still take focus and open the keyboard.
        etChatText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                choice.setVisibility(View.GONE);
                isShow = false;
                refreshData();
                return false;
            }
        });


        // Press starts the recording service. Release stops it, clears keep-screen-on, then sends,
        // discards or keeps the recording according to the button state.
        chatRecode.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction())
                {
                    case MotionEvent.ACTION_DOWN:
                        startVoice();
                        break;
                    case MotionEvent.ACTION_UP:
                        long endTime = System.currentTimeMillis();
                        // The cast applies before the division, so the duration is truncated to
                        // whole seconds. For example, 1500 ms gives 1 and 900 ms gives 0, which
                        // counts as too short.
                        int time = (int) (endTime - startTime) / 1000;
                        if (time < 1)
                        {
                            SystemClock.sleep(800);
                        }
                        stopService(intent);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

                        // The recording file is named from the "start" value in the "time"
                        // preferences, which defaults to 0. For example, start 42 gives
                        // .../SoundRecorder/MyRecording42.mp4 under external storage.
                        SharedPreferences preferences = getSharedPreferences("time", Context.MODE_PRIVATE);
                        long start = preferences.getLong("start", 0);
                        String path = Environment.getExternalStorageDirectory().getAbsolutePath()+ "/SoundRecorder/MyRecording" + start + ".mp4";//语音文件路径
                        File file = new File(path);
                        // STATE_WANT_TO_CANCEL discards the clip. STATE_RECORDING sends it unless it
                        // is under one second. In any other state nothing is sent and the file is kept.
                        if (VoiceBotton.mCurState == VoiceBotton.STATE_WANT_TO_CANCEL)
                        {
                            ToastUtil.showToast("取消发送");
                            if (file.exists())
                            {
                                ivChatState.setImageResource(R.drawable.bnt_tishi2);
                                file.delete();
                            }
                        }else if (VoiceBotton.mCurState == VoiceBotton.STATE_RECORDING) {
                            if (time < 1)
                            {
                                if (file.exists())
                                {
                                    ivChatState.setImageResource(R.drawable.icon_tishi);
                                    file.delete();
                                }
                            }else {
                                if (type.equals("single"))
                                {
                                    try {
                                        Message message = JMessageClient.createSingleVoiceMessage(username, file, time);
                                        refreshData();
                                        sendMessage(message);
                                    } catch (FileNotFoundException e) {
                                        e.printStackTrace();
                                    }
                                }else
                                {
                                    try {
                                        Message message = JMessageClient.createGroupVoiceMessage(groupId, file, time);
                                        refreshData();
                                        sendMessage(message);
                                    } catch (FileNotFoundException e) {
                                        e.printStackTrace();
                                    }
                                }

                            }
                        }
                        // The state indicator is hidden on every release, whichever branch ran.
                        ivChatState.setVisibility(View.GONE);
                        break;
                }
                // Returning false leaves the event to the button's own touch handling.
                return false;
            }
        });
    }



    /**
     * Asks the messaging client for the group and sets the title to the name plus the member
     * count. For example, "Team" with 5 members shows "Team(5)", and an unnamed group shows
     * "群聊(5)".
     */
    private void setGroupHeadText() {
        JMessageClient.getGroupInfo(groupId, new GetGroupInfoCallback() {
            @Override
            public void gotResult(int i, String s, GroupInfo groupInfo) {
                // A failed lookup leaves the title empty.
                if (i != 0)
                {
                    return;
                }
                int size = groupInfo.getGroupMemberInfos().size();
                String groupName = groupInfo.getGroupName();
                if (groupName.length() == 0)
                {
                    tvChatName.setText("群聊("+size+")");
                }else
                {
                    tvChatName.setText(groupInfo.getGroupName()+"("+size+")");
                }
            }
        });
    }

    /**
     * Ignores a null message. Otherwise it sends, closes the photo panel, and on completion always
     * clears the text field. The list is reloaded only on success, and a toast reports success or
     * failure.
     */
    private void sendMessage(Message message)
    {
        if (message != null)
        {
            JMessageClient.sendMessage(message);
            choice.setVisibility(View.GONE);

            message.setOnSendCompleteCallback(new BasicCallback() {
                @Override
                public void gotResult(int i, String s) {
                    etChatText.getText().clear();
                    if (i == 0) {
                        refreshData();
                        ToastUtil.showToast("发送成功");
                    } else {
                        ToastUtil.showToast("发送失败");
                    }
                }
            });
        }
    }

    /**
     * Records the press time, creates the SoundRecorder folder one level deep under external
     * storage if it is missing, and starts the recording service.
     */
    private void startVoice() {
        startTime = System.currentTimeMillis();

        intent = new Intent(ChatActivity.this, RecordingSerVices.class);
        File file = new File(Environment.getExternalStorageDirectory() + "/SoundRecorder");
        if (!file.exists()) {
            file.mkdir();
        }
        startService(intent);
    }




    /**
     * Reloads the full message list from the conversation, which must be non-null. The adapter and
     * list are null-checked so this can run before they exist.
     */
    private void refreshData()
    {
        allMessage = conversation.getAllMessage();
        if (adapter!=null)
        {
            adapter.setNewData(allMessage);
        }


        if (recyclerView!=null)
        {
            recyclerView.scrollToPosition(allMessage.size()-1);
        }
    }

    /**
     * Views are bound right after the base class setup, and the bound fields are used by initView
     * and initData.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver that initView registered, so no further events reach this
        // activity.
        JMessageClient.unRegisterEventReceiver(this);
        super.onDestroy();
    }

    /**
     * Receives message events registered in initView. Text, image, voice and event-notification
     * messages reload this screen's conversation, whichever conversation the event came from.
     * Other content types are ignored.
     */
    public void onEventMainThread(MessageEvent event) {
        //获取事件中的消息
        Message msg = event.getMessage();
        switch (msg.getContentType()) {

            case text:
                refreshData();
                break;
            case image:
                refreshData();
                break;
            case voice:
                refreshData();
                break;
            case eventNotification:
                refreshData();
                EventNotificationContent content = (EventNotificationContent) msg.getContent();
                switch (content.getEventNotificationType()) {
                    case group_member_added:
                        //群成员加群事件
                        break;
                    case group_member_removed:
                        //群成员被踢事件
                        break;
                    case group_member_exit:
                        //群成员退群事件
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Handles the voice toggle, the panel toggle, photo, camera, back and group settings taps.
     */
    @OnClick({R.id.iv_chat_voice, R.id.iv_chat_choice,R.id.iv_chat_photo, R.id.iv_chat_camera, R.id.rl_chat_more,R.id.iv_chat_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_chat_voice:
                helper.openRecord();
                break;
            case R.id.iv_chat_back:
                finish();
                break;
            case R.id.iv_chat_choice:
                LogUtil.e(isShow+"");
                // The keyboard is hidden before the panel is shown, so the two do not appear
                // together.
                if (!isShow)
                {
                    InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    SystemClock.sleep(100);
                    choice.setVisibility(View.VISIBLE);
                }else
                {
                    choice.setVisibility(View.GONE);
                }
                isShow = !isShow;
                break;
            case R.id.iv_chat_photo:
                helper.openPhotoAlbum();
                break;
            case R.id.iv_chat_camera:
                helper.openCamera();

                break;
            case R.id.rl_chat_more:
                // Opens group settings for the current groupId.
                Intent intent = new Intent(ChatActivity.this,ChatGroupSetActivity.class);
                intent.putExtra("groupId",groupId);
                startActivityForResult(intent,REQUEST_SET);
                break;
        }
    }

    /**
     * Only successful results reach the helper, including the one from the group settings request.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //只把成功返回的结果交给 helper 处理
        if ( resultCode == RESULT_OK ){
            helper.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are forwarded so the helper can continue a camera, album or record
        // action.
        helper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Returning to the screen rebuilds it through initData, which reloads the conversation, title,
     * history and listeners.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        initData(savedInstanceState);
    }

    @Override
    int setLayout() {
        return R.layout.activity_chat;
    }
}
