/*
 * Exercises the app's chat screens under Robolectric, against the test server and IM client that
 * AppTestBase supplies. The static helpers register users over HTTP, switch the IM login to the
 * other party with as(), build groups and friendships, and read RecyclerView rows. Each test
 * follows the same order: it creates accounts, lets the other side send or invite while logged in
 * as them, and then signs in or logs in the app's user. Only then does it launch a screen and
 * check its views, toasts, the IM client's conversations and the server's user records.
 */
package com.privelio.mht;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.privelio.mht.adapter.ChatAdapter;
import com.privelio.mht.adapter.ChatFriendAdapter;
import com.privelio.mht.bean.SortModel;
import com.privelio.mht.service.RecordingSerVices;
import com.privelio.mht.ui.activity.ChatActivity;
import com.privelio.mht.ui.activity.ChatAddActivity;
import com.privelio.mht.ui.activity.ChatChangeNameActivity;
import com.privelio.mht.ui.activity.ChatContactListActivity;
import com.privelio.mht.ui.activity.ChatFriendListActivity;
import com.privelio.mht.ui.activity.ChatGroupActivity;
import com.privelio.mht.ui.activity.ChatGroupSetActivity;
import com.privelio.mht.ui.activity.ChatGroupShowActivity;
import com.privelio.mht.ui.activity.ChatPersonalDetailActivity;
import com.privelio.mht.ui.activity.ChatSpaceActivity;
import com.privelio.mht.ui.activity.MainActivity;
import com.privelio.mht.ui.activity.ScanBigActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import cn.jpush.im.android.api.ContactManager;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.CreateGroupCallback;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.api.BasicCallback;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Conversations, the chat screen, groups, friends and profiles, with a second IM account on the other side. */
public class ChatTest extends AppTestBase {

    /** A new user of the app (API and IM), registered as the app would. */
    static JsonObject newAccount(String phone) throws IOException {
        // The SMS request must come first, because registration reads back the code the test
        // server recorded for this phone through lastSmsCode. After that, imAccount creates the
        // matching IM user, and the caller gets the "data" object of the registration reply.
        post("/Home/Login/send_sms", "{\"mobile\":\"" + phone + "\"}");
        JsonObject login = post("/Home/Login/register_mobile",
                "{\"phone\":\"" + phone + "\",\"code\":\"" + server.lastSmsCode(phone) + "\"}");
        imAccount(phone);
        return login.getAsJsonObject("data");
    }

    /** A new user who signs in to the app (the stored login and the IM client). */
    static void signedIn(String phone) throws IOException {
        // signIn's return value is dropped here, whereas the tests that start on the main screen
        // pass it straight to launch.
        newAccount(phone);
        signIn(phone);
    }

    /**
     * The body is sent as-is when it is already a RequestBody; any other object is sent as JSON
     * built from its toString. The response is closed by the try block after its text has been
     * parsed, and getAsJsonObject throws if the reply is not a JSON object.
     */
    static JsonObject post(String path, Object body) throws IOException {
        RequestBody request = body instanceof RequestBody ? (RequestBody) body
                : RequestBody.create(MediaType.parse("application/json"), body.toString());
        try (okhttp3.Response response = new OkHttpClient().newCall(new Request.Builder().url(server.url() + path)
                .post(request).build()).execute()) {
            return new JsonParser().parse(response.body().string()).getAsJsonObject();
        }
    }

    /**
     * This shared callback ignores the result code, so the tests check outcomes afterwards by
     * waiting on views, toasts or client state.
     */
    static final BasicCallback NONE = new BasicCallback() {
        @Override
        public void gotResult(int code, String message) {
        }
    };

    /** Runs the action as another IM user (the other side's client), then the app's user is back. */
    static void as(String user, Runnable action) {
        // The current IM user name is saved, or null when nobody is logged in, so the same user
        // can be logged back in afterwards. Both login calls pass the user name as the password as
        // well, the convention every account in these tests follows.
        String me = JMessageClient.getMyInfo() == null ? null : JMessageClient.getMyInfo().getUserName();
        JMessageClient.login(user, user, NONE);
        action.run();
        // When nobody was logged in before the action, the other user simply stays logged in.
        if (me != null) {
            JMessageClient.login(me, me, NONE);
        }
    }

    static void sendText(String to, String text) {
        JMessageClient.sendMessage(JMessageClient.createSingleTextMessage(to, text));
    }

    /**
     * The group belongs to whoever is logged in to IM at the time, which is why callers wrap this
     * in as(). Members are added from inside the create callback without waiting for that result.
     * The spin on id relies on a created group never having id 0.
     */
    static long group(String... members) {
        long[] id = {0};
        JMessageClient.createPublicGroup("", "", new CreateGroupCallback() {
            @Override
            public void gotResult(int code, String message, long groupId) {
                id[0] = groupId;
                JMessageClient.addGroupMembers(groupId, Arrays.asList(members), NONE);
            }
        });
        waitUntil(() -> id[0] != 0);
        return id[0];
    }

    static View row(Activity activity, int list, int position) {
        RecyclerView rv = activity.findViewById(list);
        // A holder exists only for a position the RecyclerView has laid out, so this waits for the
        // list to load and bind that row. A position that is scrolled far off screen is left to
        // waitUntil's own limit.
        waitUntil(() -> rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Any existing file is overwritten, and missing parent folders are created. The 8-pixel width
     * of the image is what the big-image check later decodes.
     */
    static File file(String path) throws IOException {
        File file = new File(path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    @Test
    public void conversationsShowTheLastMessageAndUnreadCountOpenAndDelete() throws IOException {
        newAccount("13900005001");
        newAccount("13900005002");
        // Working as the second user, this sends a single text, then creates a group with the
        // first user and posts an image into it. Because the image arrives last, the group
        // conversation ends up at the top of the list.
        as("13900005002", () -> {
            sendText("13900005001", "你好");
            long id = group("13900005001");
            waitUntil(() -> true);
            try {
                JMessageClient.sendMessage(JMessageClient.createGroupImageMessage(id,
                        file(Environment.getExternalStorageDirectory() + "/DCIM/group.jpg")));
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        });
        MainActivity main = launch(signIn("13900005001"));
        View group = row(main, R.id.rv_chat_fragment_list, 0);
        // An image as the latest message is previewed in the list with this fixed label instead of
        // any text.
        assertEquals("图片", text(group, R.id.tv_item_chat_fragment_message));
        View single = row(main, R.id.rv_chat_fragment_list, 1);
        assertEquals("13900005002", text(single, R.id.tv_item_chat_fragment_name));
        assertEquals("你好", text(single, R.id.tv_item_chat_fragment_message));
        // The single chat holds one unread message, so its badge is shown and reads 1.
        assertEquals(View.VISIBLE, single.findViewById(R.id.tv_item_chat_fragment_num).getVisibility());
        assertEquals("1", text(single, R.id.tv_item_chat_fragment_num));

        single.findViewById(R.id.rl_chat_all).performClick();
        Intent chat = nextStarted(main);
        assertEquals("13900005002", chat.getStringExtra("username"));
        // Opening the chat clears the unread count in the IM client itself, and the single
        // conversation is still at index 1 there.
        assertEquals(0, JMessageClient.getConversationList().get(1).getUnReadMsgCnt());

        // The group row fetched earlier is still bound to position 0, so its delete button removes
        // the group conversation from both the list and the client.
        group.findViewById(R.id.btn_chat_delete).performClick();
        waitUntil(() -> ((RecyclerView) main.findViewById(R.id.rv_chat_fragment_list)).getAdapter().getItemCount() == 1);
        assertEquals(1, JMessageClient.getConversationList().size());

        // The app's user is logged in again at this point, so this reply comes from them and
        // becomes the latest message of the remaining chat.
        sendText("13900005002", "回来了");
        // A full pause, stop, restart and resume cycle is what makes the list show the new
        // message. After it, the own reply is the preview and no unread badge is shown.
        controller(main).pause().stop().restart().resume();
        waitUntil(() -> text(row(main, R.id.rv_chat_fragment_list, 0), R.id.tv_item_chat_fragment_message).equals("回来了"));
        assertEquals(View.INVISIBLE, row(main, R.id.rv_chat_fragment_list, 0).findViewById(R.id.tv_item_chat_fragment_num).getVisibility());

        Class<?>[] menu = {ChatGroupActivity.class, ChatFriendListActivity.class, ChatAddActivity.class, ChatSpaceActivity.class};
        Intent next = null;
        // The popup is opened again on each pass, and item i of its list must start the screen at
        // menu[i]. This order of the four entries is the contract being checked.
        for (int i = 0; i < menu.length; i++) {
            click(main, R.id.rl_chat_fragment_add);
            ListView items = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            items.performItemClick(null, i, i);
            next = nextStarted(main);
            assertEquals(menu[i].getName(), next.getComponent().getClassName());
        }
        // Only the intent from the last menu entry is kept, and it opens the space screen in the
        // own-space style.
        assertEquals(ChatSpaceActivity.CHAT_SPACE_MYSELF, next.getIntExtra(ChatSpaceActivity.USER_STYLE, -1));
    }

    @Test
    public void aRowScrolledAwayWhileItsGroupIsFetchedKeepsItsOwnName() throws IOException {
        newAccount("13900005100");
        // Twenty other accounts each send one message, with user names built as "139000051"
        // followed by 10 to 29. The last sender's chat is therefore the newest single
        // conversation.
        for (int i = 10; i < 30; i++) {
            String other = "139000051" + i;
            imAccount(other);
            as(other, () -> sendText("13900005100", "你好"));
        }
        as("13900005110", () -> group("13900005100"));
        MainActivity main = launch(signIn("13900005100"));
        // A group's row name is expected to list its members separated by commas, so this waits
        // until the group at position 0 has finished loading its members.
        waitUntil(() -> text(row(main, R.id.rv_chat_fragment_list, 0), R.id.tv_item_chat_fragment_name).contains(","));
        RecyclerView rv = main.findViewById(R.id.rv_chat_fragment_list);
        rv.scrollBy(0, 100000);
        rv.scrollBy(0, -100000);
        // The group's row is bound again and fetches its members; it scrolls on before they come.
        View group = rv.getChildAt(0);
        // Scrolling continues in 10-pixel steps until that same View object is attached again but
        // bound to a position other than 0, meaning it was recycled for a single chat before the
        // group lookup returned.
        while (group.getParent() == null || rv.getChildAdapterPosition(group) == 0) {
            rv.scrollBy(0, 10);
        }
        // Running the pending main-thread work delivers the late group lookup to the recycled
        // view.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The name must match the row the view now shows. For example, position 1 holds the newest
        // single chat from sender 29, and 30 − 1 gives 29, so the expected name is "13900005129".
        assertEquals("139000051" + (30 - rv.getChildAdapterPosition(group)), text(group, R.id.tv_item_chat_fragment_name));
    }

    /**
     * This logs in directly instead of through as(), so the given user stays logged in for the
     * rest of the test.
     */
    static ChatActivity openChat(String me, String other) {
        JMessageClient.login(me, me, NONE);
        return launch(ChatActivity.class, new Intent().putExtra("SOURCE_TYPE", "single").putExtra("username", other));
    }

    static int count(Activity activity, int list) {
        return ((RecyclerView) activity.findViewById(list)).getAdapter().getItemCount();
    }

    @Test
    public void chatSendsTextAndCameraPhotosShowsIncomingAndOpensAnImageBig() throws IOException {
        newAccount("13900005003");
        newAccount("13900005004");
        ChatActivity chat = openChat("13900005003", "13900005004");
        assertEquals("13900005004", ((TextView) chat.findViewById(R.id.tv_chat_name)).getText().toString());
        // The button with this face id acts as the send button. With an empty input it only shows
        // a warning toast.
        click(chat, R.id.iv_chat_face);
        assertEquals("消息不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) chat.findViewById(R.id.et_chat_text)).setText("在吗");
        click(chat, R.id.iv_chat_face);
        waitForToast("发送成功");
        View sent = row(chat, R.id.rlv_chat_list, 0);
        assertEquals("在吗", text(sent, R.id.tv_chat_item_right_text));
        View bubble = sent.findViewById(R.id.cl_chat_cl);
        // A sent row may be no taller than its padding plus the larger of the avatar height and
        // the name height added to the bubble height. In other words, the row adds no blank space
        // of its own.
        int used = Math.max(sent.findViewById(R.id.iv_chat_item_right_img).getHeight(),
                sent.findViewById(R.id.iv_chat_item_right_name).getHeight() + bubble.getHeight());
        assertTrue(sent.getHeight() <= sent.getPaddingTop() + used + sent.getPaddingBottom());

        as("13900005004", () -> sendText("13900005003", "在"));
        waitUntil(() -> count(chat, R.id.rlv_chat_list) == 2);
        // The incoming message appears at position 1 on the left side of the layout.
        assertEquals("在", text(row(chat, R.id.rlv_chat_list, 1), R.id.tv_chat_item_left_text));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The camera button sits in the extra panel, which the choice button opens first.
        click(chat, R.id.iv_chat_choice);
        click(chat, R.id.iv_chat_camera);
        Intent camera = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        android.net.Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());
        // The content Uri's path, minus its leading "/external", is mapped under external storage.
        // For example, a path of /external/a.jpg becomes the external storage directory followed
        // by /a.jpg. A JPEG is written there, as the camera app would.
        file(Environment.getExternalStorageDirectory() + output.getPath().substring("/external".length()));
        // The camera screen covers the chat, so the result is delivered between restart and
        // resume, the point at which a real return from the camera would land.
        controller(chat).pause().stop().restart();
        shadowOf(chat).receiveResult(camera, Activity.RESULT_OK, null);
        controller(chat).resume();
        waitUntil(() -> count(chat, R.id.rlv_chat_list) == 3);
        View image = row(chat, R.id.rlv_chat_list, 2).findViewById(R.id.iv_chat_item_right_image);
        assertEquals(View.VISIBLE, image.getVisibility());
        image.performClick();
        Intent big = nextStarted(chat);
        assertEquals(ScanBigActivity.class.getName(), big.getComponent().getClassName());
        // The big-image screen receives a file path, and the decoded width of 8 confirms it is the
        // photo that was written above.
        assertEquals(8, android.graphics.BitmapFactory.decodeFile(big.getStringExtra("photoUri")).getWidth());

        // Once the photo file is gone, tapping the image must start nothing, even after the
        // main-thread queue has been drained.
        new File(big.getStringExtra("photoUri")).delete();
        shadowOf(chat).clearNextStartedActivities();
        image.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(null, shadowOf(chat).getNextStartedActivity());
    }

    /** The user allows what the screen asked for. */
    static void grantAsked(Activity activity) {
        // Every permission in the screen's last request is granted to the application. The screen
        // then receives a result in which each entry is 0, which is
        // PackageManager.PERMISSION_GRANTED.
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        int[] granted = new int[asked.requestedPermissions.length];
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static void touch(View view, int action, float y) {
        // The down time and event time are both now, and x is fixed at 10. The main looper is
        // drained after each event so that anything the button posted has run before the next
        // touch.
        view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 10, y, 0));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Presses the record button and lets the recording service run (the microphone writes a file). */
    private static ServiceController<RecordingSerVices> record(ChatActivity chat) throws IOException {
        // Pressing down on the record button starts the recording service. That started intent is
        // then used to build and create the service by hand.
        touch(chat.findViewById(R.id.bt_chat_recode), MotionEvent.ACTION_DOWN, 10);
        ServiceController<RecordingSerVices> service = Robolectric.buildService(RecordingSerVices.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create();
        // The recording file name is built from the start time kept in the "time" preferences. It
        // is read after create(), so it belongs to this press.
        long start = chat.getSharedPreferences("time", 0).getLong("start", 0);
        file(Environment.getExternalStorageDirectory() + "/SoundRecorder/MyRecording" + start + ".mp4");
        return service;
    }

    @Test
    public void holdingTheButtonSendsVoiceThatPlaysAndSlidingAwayCancels() throws Exception {
        newAccount("13900005005");
        newAccount("13900005006");
        ChatActivity chat = openChat("13900005005", "13900005006");
        click(chat, R.id.iv_chat_voice);
        grantAsked(chat);
        View button = chat.findViewById(R.id.bt_chat_recode);
        assertEquals(View.VISIBLE, button.getVisibility());

        ServiceController<RecordingSerVices> service = record(chat);
        // Holding for just over a second gives a voice message whose row is expected to read 1.
        Thread.sleep(1100);
        touch(button, MotionEvent.ACTION_UP, 10);
        service.destroy();
        waitForToast("发送成功");
        View voice = row(chat, R.id.rlv_chat_list, 0);
        assertEquals("1", text(voice, R.id.tv_chat_item_right_yy_time));
        String path = ((cn.jpush.im.android.api.content.VoiceContent) JMessageClient.getConversationList().get(0)
                .getLatestMessage().getContent()).getLocalPath();
        // The player is told that this file lasts 1000 ms. From here on, every new player fails
        // the test if it is started in a state that does not allow it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(1000, 0));
        // A real player throws when told to play what it could not prepare.
        ShadowMediaPlayer.setCreateListener((created, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT));
        voice.findViewById(R.id.tv_chat_item_right_voice).performClick();
        // The adapter keeps its current player in a private field, which is read through
        // reflection to check which player is active.
        java.lang.reflect.Field player = ChatAdapter.class.getDeclaredField("mediaPlayer");
        player.setAccessible(true);
        Object adapter = ((RecyclerView) chat.findViewById(R.id.rlv_chat_list)).getAdapter();
        MediaPlayer first = (MediaPlayer) player.get(adapter);
        assertTrue(first.isPlaying());
        voice.findViewById(R.id.tv_chat_item_right_voice).performClick();
        // A second tap must release the first player, which reaches END, and start a new one in
        // its place.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        assertTrue(((MediaPlayer) player.get(adapter)).isPlaying());
        ShadowMediaPlayer.addException(DataSource.toDataSource(path), new IOException("no such file"));
        voice.findViewById(R.id.tv_chat_item_right_voice).performClick();
        // When preparing the file throws, the adapter ends up with no player at all.
        assertEquals(null, player.get(adapter));

        service = record(chat);
        // Sliding 50 pixels above the button and releasing there cancels the send. Afterwards the
        // list still holds one message, and the recording file for this press is deleted.
        touch(button, MotionEvent.ACTION_MOVE, -50);
        touch(button, MotionEvent.ACTION_UP, -50);
        service.destroy();
        assertEquals("取消发送", ShadowToast.getTextOfLatestToast());
        assertEquals(1, count(chat, R.id.rlv_chat_list));
        assertFalse(new File(Environment.getExternalStorageDirectory() + "/SoundRecorder/MyRecording"
                + chat.getSharedPreferences("time", 0).getLong("start", 0) + ".mp4").exists());
    }

    /**
     * Each invitation is sent as the inviting user, with no waiting for any reply. The tests then
     * check what the friend lists show.
     */
    static void befriend(String me, String... others) {
        as(me, () -> {
            for (String other : others) {
                ContactManager.sendInvitationRequest(other, "", "", NONE);
            }
        });
    }

    @Test
    public void groupIsMadeFromFriendsAndItsOwnerRenamesAddsRemovesAndLeaves() throws IOException {
        newAccount("13900005008");
        newAccount("13900005009");
        signedIn("13900005007");
        befriend("13900005007", "13900005008", "13900005009");
        ChatGroupActivity create = launch(ChatGroupActivity.class, new Intent());
        // Both invited friends have to be listed before the first one can be picked.
        waitUntil(() -> count(create, R.id.rlv_chat_group_list) == 2);
        click(create, R.id.btn_chat_group_sure);
        // Confirming with nobody checked only shows a toast and creates no group.
        assertEquals("请先选择群好友", ShadowToast.getTextOfLatestToast());
        row(create, R.id.rlv_chat_group_list, 0).findViewById(R.id.cb_chat_group_item_check).performClick();
        click(create, R.id.btn_chat_group_sure);
        ChatActivity chat = launch(nextStarted(create));
        assertEquals("创建群聊成功", ShadowToast.getTextOfLatestToast());
        // The title shows the member count, here the creator plus one picked friend.
        waitUntil(() -> "群聊(2)".equals(((TextView) chat.findViewById(R.id.tv_chat_name)).getText().toString()));
        assertTrue(text(row(chat, R.id.rlv_chat_list, 0), R.id.tv_center_event_content).contains("加入了群聊"));
        ((EditText) chat.findViewById(R.id.et_chat_text)).setText("周六跑步");
        click(chat, R.id.iv_chat_face);
        waitForToast("发送成功");
        // The creating screen hands the new group's id to the chat screen in the "groupId" extra.
        long id = chat.getIntent().getLongExtra("groupId", 0);
        as("13900005008", () -> assertEquals("周六跑步", JMessageClient.getGroupConversation(id).getLatestText()));

        click(chat, R.id.rl_chat_more);
        // The settings screen is started for a result. Because Robolectric delivers no results
        // between activities launched separately, the test passes each result back by hand with
        // receiveResult.
        Intent setIntent = shadowOf(chat).getNextStartedActivityForResult().intent;
        ChatGroupSetActivity set = launch(setIntent);
        // The settings screen shows its placeholder text until the group has a name.
        waitUntil(() -> set.findViewById(R.id.rlv_chat_group_set_list) != null && "请设置群名".equals(
                ((TextView) set.findViewById(R.id.tv_chat_group_set_group_name)).getText().toString()));
        assertEquals(2, count(set, R.id.rlv_chat_group_set_list));

        click(set, R.id.iv_chat_group_set_name);
        Intent renameIntent = shadowOf(set).getNextStartedActivityForResult().intent;
        ChatChangeNameActivity rename = launch(renameIntent);
        ((EditText) rename.findViewById(R.id.et_chat_change_name_et)).setText("跑团");
        click(rename, R.id.tv_chat_change_name_complete);
        waitForToast("修改群名成功");
        // The result code and intent that the rename screen set are handed back, and the settings
        // screen then shows the new name.
        shadowOf(set).receiveResult(renameIntent, shadowOf(rename).getResultCode(), shadowOf(rename).getResultIntent());
        assertEquals("跑团", ((TextView) set.findViewById(R.id.tv_chat_group_set_group_name)).getText().toString());

        click(set, R.id.iv_chat_group_set_add);
        Intent addIntent = shadowOf(set).getNextStartedActivityForResult().intent;
        ChatGroupActivity add = launch(addIntent);
        waitUntil(() -> count(add, R.id.rlv_chat_group_list) == 2);
        // Both friends are checked, although one is already a member. The add still succeeds, and
        // the group grows to three.
        row(add, R.id.rlv_chat_group_list, 0).findViewById(R.id.cb_chat_group_item_check).performClick();
        row(add, R.id.rlv_chat_group_list, 1).findViewById(R.id.cb_chat_group_item_check).performClick();
        click(add, R.id.btn_chat_group_sure);
        waitForToast("添加好友进群成功");
        // The add screen's result is passed back with code 2 and no intent.
        shadowOf(set).receiveResult(addIntent, 2, null);
        waitUntil(() -> count(set, R.id.rlv_chat_group_set_list) == 3);
        waitUntil(() -> count(chat, R.id.rlv_chat_list) == 3);
        assertTrue(text(row(chat, R.id.rlv_chat_list, 2), R.id.tv_center_event_content).contains("13900005009"));

        // Row 2 of the member list is the member added last. The member profile offers removal,
        // and the chat records the removal as an event row.
        row(set, R.id.rlv_chat_group_set_list, 2).performClick();
        ChatPersonalDetailActivity member = launch(nextStarted(set));
        waitUntil(() -> "删除该成员".equals(((TextView) member.findViewById(R.id.tv_personal_detail_delete)).getText().toString()));
        click(member, R.id.chat_personal_detail_delete);
        waitForToast("删除成功");
        waitUntil(() -> count(chat, R.id.rlv_chat_list) == 4);
        assertTrue(text(row(chat, R.id.rlv_chat_list, 3), R.id.tv_center_event_content).contains("被移出了群聊"));

        // Leaving closes the settings screen and removes the group conversation from the leaver's
        // client. The remaining member sees only one member left.
        click(set, R.id.iv_chat_group_set_out);
        waitForToast("退出群聊成功");
        assertTrue(set.isFinishing());
        assertEquals(null, JMessageClient.getGroupConversation(id));
        as("13900005008", () -> assertEquals(1, ((GroupInfo) JMessageClient.getGroupConversation(id).getTargetInfo())
                .getGroupMemberInfos().size()));
    }

    @Test
    public void myGroupsOpenTheirChat() throws IOException {
        newAccount("13900005010");
        newAccount("13900005011");
        // The other user owns the group, and the app's user is only a member of it.
        as("13900005011", () -> group("13900005010"));
        JMessageClient.login("13900005010", "13900005010", NONE);
        ChatGroupShowActivity groups = launch(ChatGroupShowActivity.class, new Intent());
        row(groups, R.id.rlv_chat_group_show_list, 0).performClick();
        ChatActivity chat = launch(nextStarted(groups));
        waitUntil(() -> "群聊(2)".equals(((TextView) chat.findViewById(R.id.tv_chat_name)).getText().toString()));
        assertTrue(text(row(chat, R.id.rlv_chat_list, 0), R.id.tv_center_event_content).contains("加入了群聊"));
    }

    @Test
    public void aGroupChatOpensWithoutItsConversationAndClosesForAGroupThatIsGone() {
        imAccount("13900005060");
        imAccount("13900005061");
        long[] group = new long[1];
        as("13900005061", () -> group[0] = group("13900005060"));
        JMessageClient.login("13900005060", "13900005060", NONE);
        // Only the local conversation is deleted. The chat screen still loads the group by its id
        // and shows the member count in its title.
        JMessageClient.deleteGroupConversation(group[0]);
        ChatActivity chat = launch(ChatActivity.class, new Intent().putExtra("SOURCE_TYPE", "group").putExtra("groupId", group[0]));
        waitUntil(() -> "群聊(2)".equals(((TextView) chat.findViewById(R.id.tv_chat_name)).getText().toString()));
        assertFalse(chat.isFinishing());

        // The screen closes itself when given a group id that no group has.
        ChatActivity gone = launch(ChatActivity.class, new Intent().putExtra("SOURCE_TYPE", "group").putExtra("groupId", 1L));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(gone.isFinishing());
    }

    /** The phone's address book. */
    public static class Contacts extends RowsProvider {
        @Override
        List<Object[]> rows() {
            return Arrays.asList(new Object[]{"赵六", "139-0000-5024"}, new Object[]{"客服", "10086"},
                    new Object[]{"王五", "139 0000 5021"});
        }
    }

    private static void nickname(String user, String nickname) {
        // The nickname is set on the user's own info while logged in as that user, before the
        // app's user signs in.
        as(user, () -> JMessageClient.getMyInfo().setNickname(nickname));
    }

    /**
     * Builds one token per adapter item from its sort letter and name, joined by spaces. For
     * example, two items give "A阿明 L李四", and an empty list gives an empty string.
     */
    static String friends(ListView list) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            SortModel model = (SortModel) list.getAdapter().getItem(i);
            sb.append(model.getSortLetters()).append(model.getName()).append(' ');
        }
        return sb.toString().trim();
    }

    @Test
    public void friendsAreSortedByPinyinFilteredFoundByAccountAndAddedFromContacts() throws IOException {
        newAccount("13900005021");
        newAccount("13900005022");
        newAccount("13900005023");
        newAccount("13900005024");
        nickname("13900005021", "王五");
        nickname("13900005022", "李四");
        nickname("13900005023", "阿明");
        signedIn("13900005020");
        befriend("13900005020", "13900005021", "13900005022", "13900005023");
        ChatFriendListActivity list = launch(ChatFriendListActivity.class, new Intent());
        ListView rows = list.findViewById(R.id.lv_data);
        waitUntil(() -> rows.getAdapter().getCount() == 3);
        // Friends are ordered by the pinyin initial of their nickname, each prefixed by its
        // section letter.
        assertEquals("A阿明 L李四 W王五", friends(rows));
        // Section L starts at position 1, right after the single A entry.
        assertEquals(1, ((ChatFriendAdapter) rows.getAdapter()).getPositionForSection('L'));
        ((EditText) list.findViewById(R.id.etd_search)).setText("李");
        assertEquals("L李四", friends(rows));
        ((EditText) list.findViewById(R.id.etd_search)).setText("w");
        assertEquals("W王五", friends(rows));
        // The clicked row belongs to the filtered list, so position 0 is the one remaining friend.
        rows.performItemClick(null, 0, 0);
        assertEquals("13900005021", nextStarted(list).getStringExtra("username"));

        ChatAddActivity add = launch(ChatAddActivity.class, new Intent());
        ((EditText) add.findViewById(R.id.iv_chat_add_search_edt)).setText("13900009999");
        click(add, R.id.btn_chat_add_add);
        // The toast carries the client's error text for an unknown user name.
        waitForToast("user not exist");
        ((EditText) add.findViewById(R.id.iv_chat_add_search_edt)).setText("13900005024");
        click(add, R.id.btn_chat_add_add);
        waitUntil(() -> add.findViewById(R.id.rl_chat_add_friend).getVisibility() == View.VISIBLE);
        assertEquals("13900005024", ((TextView) add.findViewById(R.id.iv_chat_add_name)).getText().toString());
        click(add, R.id.rl_chat_add_friend);
        Intent profile = nextStarted(add);
        assertEquals("13900005024", profile.getStringExtra("username"));
        // A profile opened from search is flagged so that it offers adding the user instead of
        // removing them.
        assertTrue(profile.getBooleanExtra("isAdd", false));

        // The address book provider is registered under the real contacts authority before the
        // screen asks for permission and reads it.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        click(add, R.id.rl_chat_contact);
        grantAsked(add);
        ChatContactListActivity contacts = launch(nextStarted(add));
        waitUntil(() -> count(contacts, R.id.rlv_chat_contact_list) == 2);
        View wang = row(contacts, R.id.rlv_chat_contact_list, 0);
        assertEquals("王五", text(wang, R.id.tv_item_chat_contact_name));
        // A contact who is already a friend shows the added label, and only the other contact can
        // be added.
        assertEquals("已添加", text(wang, R.id.btn_chat_contact_add));
        View zhao = row(contacts, R.id.rlv_chat_contact_list, 1);
        assertEquals("添加", text(zhao, R.id.btn_chat_contact_add));
        zhao.findViewById(R.id.btn_chat_contact_add).performClick();
        waitForToast("发送成功");
        waitUntil(() -> "已添加".equals(text(row(contacts, R.id.rlv_chat_contact_list, 1), R.id.btn_chat_contact_add)));
        assertTrue(server.user("13900005020").friends.contains(server.user("13900005024").id));
        // The new friend is checked in two places: the server's friend ids for the user, and the
        // friends map on the object that getMyInfo returns.
        assertTrue(((cn.jpush.im.android.b.h) JMessageClient.getMyInfo()).friends.containsKey("13900005024"));
    }

    private static ChatPersonalDetailActivity profile(Intent intent) {
        ChatPersonalDetailActivity profile = launch(ChatPersonalDetailActivity.class, intent);
        // Waiting for the name view to show the user name means the lookup has finished. The
        // intent must carry a "username" extra, or this wait fails with an exception.
        waitUntil(() -> intent.getStringExtra("username").equals(
                ((TextView) profile.findViewById(R.id.chat_personal_name)).getText().toString()));
        return profile;
    }

    @Test
    public void profileSetsANoteOpensChatSpaceOrShopAndAddsOrDeletesTheFriend() throws IOException {
        newAccount("13900005031");
        newAccount("13900005032");
        imAccount("13800000001");
        signedIn("13900005030");
        befriend("13900005030", "13900005031");
        ChatPersonalDetailActivity profile = profile(new Intent().putExtra("username", "13900005031"));
        click(profile, R.id.chat_personal_detail_not);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_alert_update_name_name)).setText("小明");
        dialog.findViewById(R.id.bt_alert_update_name_ensure).performClick();
        waitForToast("更改备注名成功");
        assertEquals("小明", ((TextView) profile.findViewById(R.id.tv_chat_detail_nick_name)).getText().toString());

        click(profile, R.id.chat_personal_detail_chat);
        assertEquals("13900005031", nextStarted(profile).getStringExtra("username"));
        click(profile, R.id.chat_personal_detail_space);
        Intent space = nextStarted(profile);
        // The space screen opens in the friend style and carries the friend's server id as
        // USER_ID.
        assertEquals(ChatSpaceActivity.CHAT_SPACE_FRIEND, space.getIntExtra(ChatSpaceActivity.USER_STYLE, 0));
        assertEquals(server.user("13900005031").id, space.getIntExtra("USER_ID", 0));
        click(profile, R.id.chat_personal_detail_store);
        waitForToast("当前用户尚未申请店铺");

        click(profile, R.id.chat_personal_detail_delete);
        waitForToast("移除好友成功");
        // Removing the friend closes the profile and drops the friendship from both the IM client
        // and the server.
        assertTrue(profile.isFinishing());
        assertFalse(((cn.jpush.im.android.b.h) JMessageClient.getMyInfo()).friends.containsKey("13900005031"));
        assertFalse(server.user("13900005030").friends.contains(server.user("13900005031").id));

        ChatPersonalDetailActivity shop = profile(new Intent().putExtra("username", "13800000001"));
        click(shop, R.id.chat_personal_detail_store);
        // This account has a shop, so the store button opens it with uid "1001" instead of showing
        // a toast.
        assertEquals("1001", nextStarted(shop).getStringExtra("uid"));

        ChatPersonalDetailActivity stranger = profile(new Intent().putExtra("username", "13900005032").putExtra("isAdd", true));
        // With isAdd set, the delete button becomes an add button. Pressing it sends an
        // invitation, and the server then lists the friendship.
        assertEquals("添加好友", ((TextView) stranger.findViewById(R.id.tv_personal_detail_delete)).getText().toString());
        click(stranger, R.id.chat_personal_detail_delete);
        waitForToast("发送成功");
        assertTrue(server.user("13900005030").friends.contains(server.user("13900005032").id));
    }

    @Test
    public void aProfileThatCannotBeLookedUpSaysSoAndItsRowsAndBackStillAnswer() throws IOException {
        signedIn("13900005040");
        ChatPersonalDetailActivity profile = launch(ChatPersonalDetailActivity.class, new Intent().putExtra("username", "13900009998"));
        waitForToast("user not exist");
        // A failed lookup must not leave the loading dialog showing, and neither must a failed
        // removal afterwards.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        click(profile, R.id.chat_personal_detail_delete);
        assertEquals("移除失败", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        click(profile, R.id.chat_personal_back);
        assertTrue(profile.isFinishing());
    }

    @Test
    public void groupRefusesNonOwnersAndMembersTwiceAndALeaverCannotSend() throws IOException {
        newAccount("13900005051");
        newAccount("13900005052");
        signedIn("13900005050");
        befriend("13900005050", "13900005052");
        long[] group = new long[1];
        // The other user creates the group with both the app's user and a friend, so the app's
        // user is a member but not the owner.
        as("13900005051", () -> group[0] = group("13900005050", "13900005052"));
        long theirs = group[0];
        ChatActivity chat = launch(ChatActivity.class, new Intent().putExtra("SOURCE_TYPE", "group").putExtra("groupId", theirs));
        click(chat, R.id.rl_chat_more);
        ChatGroupSetActivity set = launch(shadowOf(chat).getNextStartedActivityForResult().intent);
        waitUntil(() -> ((RecyclerView) set.findViewById(R.id.rlv_chat_group_set_list)).getAdapter() != null
                && count(set, R.id.rlv_chat_group_set_list) == 3);
        click(set, R.id.iv_chat_group_set_name);
        assertEquals("您不是群主，无法更改群名称", ShadowToast.getTextOfLatestToast());

        click(set, R.id.iv_chat_group_set_add);
        ChatGroupActivity add = launch(shadowOf(set).getNextStartedActivityForResult().intent);
        // The only friend offered is already in the group, so confirming reports that the picked
        // members have already joined.
        waitUntil(() -> count(add, R.id.rlv_chat_group_list) == 1);
        row(add, R.id.rlv_chat_group_list, 0).findViewById(R.id.cb_chat_group_item_check).performClick();
        click(add, R.id.btn_chat_group_sure);
        waitForToast("您勾选的成员已经加入该群");

        row(set, R.id.rlv_chat_group_set_list, 2).performClick();
        ChatPersonalDetailActivity member = launch(nextStarted(set));
        waitUntil(() -> "删除该成员".equals(((TextView) member.findViewById(R.id.tv_personal_detail_delete)).getText().toString()));
        click(member, R.id.chat_personal_detail_delete);
        assertEquals("您不是群主，无法删除该成员", ShadowToast.getTextOfLatestToast());
        // Member removal is refused for a non-owner, and the group still has its three members.
        assertEquals(3, ((GroupInfo) JMessageClient.getGroupConversation(theirs).getTargetInfo()).getGroupMemberInfos().size());

        click(set, R.id.iv_chat_group_set_out);
        waitForToast("退出群聊成功");
        ((EditText) chat.findViewById(R.id.et_chat_text)).setText("还在吗");
        click(chat, R.id.iv_chat_face);
        waitForToast("发送失败");
    }
}
