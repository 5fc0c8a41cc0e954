/*
 * Robolectric tests of the friends' space feed (ChatSpaceActivity) and the new-post screen
 * (ChatSendContentActivity). Each test sets up accounts, friendships, posts and comments by
 * calling the server's endpoints directly through ChatTest.post, then drives the screens through
 * their views and checks toasts, adapter data and server fields. The signed-in app's session is
 * read from its stored "userToken", so the test can act as that same user on the server. Helpers
 * turn a post's index into its row, read its comment lines, pull to refresh, and swap the
 * background through the camera. Later tests cover a deleted post, a session refused after a
 * sign-in on another phone, a stopped server, and screens recreated mid-flow.
 */
package com.privelio.mht;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.privelio.mht.bean.ChatSpaceBean;
import com.privelio.mht.bean.UserInfo;
import com.privelio.mht.ui.activity.ChatSendContentActivity;
import com.privelio.mht.ui.activity.ChatSpaceActivity;
import com.privelio.mht.utils.XmlStorage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import okhttp3.MultipartBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The space feed: own and friends' posts, likes, comments, deletions, the background and new posts. */
public class ChatSpaceTest extends AppTestBase {

    /**
     * The session the app stored for the signed-in user; its id, token and ip let the test post to
     * the server as that user.
     */
    private static UserInfo me() {
        return XmlStorage.beanFromJson(RuntimeEnvironment.getApplication(), "userToken", UserInfo.class);
    }

    /**
     * Builds a fresh body with the three session fields every space endpoint needs; callers then
     * add their own fields to it.
     */
    private static JsonObject session(int id, String token, String ip) {
        JsonObject body = new JsonObject();
        body.addProperty("session_id", id);
        body.addProperty("token", token);
        body.addProperty("login_ip", ip);
        return body;
    }

    /**
     * Copies the session fields of an account into a new object, so adding fields to the result
     * leaves the account itself unchanged.
     */
    private static JsonObject session(JsonObject account) {
        return session(account.get("session_id").getAsInt(), account.get("token").getAsString(),
                account.get("login_ip").getAsString());
    }

    /**
     * Sends a form-encoded post with the given content under the account's session.
     */
    private static void say(JsonObject account, String content) throws IOException {
        ChatTest.post("/Home/Fricircle/release_say", new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("session_id", account.get("session_id").getAsString())
                .addFormDataPart("token", account.get("token").getAsString())
                .addFormDataPart("login_ip", account.get("login_ip").getAsString())
                .addFormDataPart("content", content).build());
    }

    /** A signed-in user with a friend; the friend has posted the given number of times. */
    private static JsonObject meAndFriend(String mine, String friend, int posts) throws IOException {
        // The friend's account is created on the server, the app is signed in as mine, and the
        // friendship is added with the app's session.
        JsonObject other = ChatTest.newAccount(friend);
        ChatTest.signedIn(mine);
        JsonObject add = session(me().session_id, me().token, me().login_ip);
        add.addProperty("friend_id", friend);
        ChatTest.post("/Home/Fricircle/add_friend", add);
        // Posts go in as 动态1 up to 动态n, so 动态n is the newest one.
        for (int i = 1; i <= posts; i++) {
            say(other, "动态" + i);
        }
        return other;
    }

    /**
     * Launches the screen and waits until the adapter holds exactly this many posts; when more
     * exist than fit on a page, callers pass the size of the first page.
     */
    private static ChatSpaceActivity space(Intent intent, int posts) {
        ChatSpaceActivity space = launch(ChatSpaceActivity.class, intent);
        waitUntil(() -> adapter(space).getData().size() == posts);
        return space;
    }

    private static BaseQuickAdapter<?, ?> adapter(Activity space) {
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) space.findViewById(R.id.chat_space_rv)).getAdapter();
    }

    /** The row of a post (position 0 is the header). */
    private static View post(Activity space, int index) {
        // Scrolls first so the row is laid out before the lookup; the +1 skips the header row.
        RecyclerView list = space.findViewById(R.id.chat_space_rv);
        list.scrollToPosition(index + 1);
        return ChatTest.row(space, R.id.chat_space_rv, index + 1);
    }

    /** Scrolls to the end, where the load-more row asks for the next page. */
    private static void bottom(Activity space) {
        ((RecyclerView) space.findViewById(R.id.chat_space_rv)).scrollToPosition(adapter(space).getItemCount() - 1);
    }

    /**
     * Joins each comment line as name + content + '|'; a hidden list gives "", even when it still
     * has child views.
     */
    private static String comments(View post) {
        ViewGroup list = post.findViewById(R.id.condition_lists);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; list.getVisibility() == View.VISIBLE && i < list.getChildCount(); i++) {
            sb.append(ChatTest.text(list.getChildAt(i), R.id.sayitem_name))
                    .append(ChatTest.text(list.getChildAt(i), R.id.sayitem_content)).append('|');
        }
        return sb.toString();
    }

    /**
     * Presses the positive button of the latest alert, which the deletes ask for before going
     * ahead.
     */
    private static void confirm() {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static Intent mine() {
        return new Intent().putExtra(ChatSpaceActivity.USER_STYLE, ChatSpaceActivity.CHAT_SPACE_MYSELF);
    }

    /**
     * Pulls the list down from its top, as a user asks for a refresh. Robolectric draws no frames,
     * so the spinner's animation never ends to call the listener: the test calls it as that end
     * would.
     */
    private static void pull(Activity space) {
        ((RecyclerView) space.findViewById(R.id.chat_space_rv)).scrollToPosition(0);
        // The gesture: DOWN at y = 10, nine MOVEs up to y = 550, then UP at y = 610, 20 ms apart
        // at x = 100.
        SwipeRefreshLayout layout = space.findViewById(R.id.swipeRefreshLayout);
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i <= 10; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, action, 100, 10 + 60 * i, 0));
        }
        // One second of main-looper time lets the layout settle into refreshing before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(layout.isRefreshing());
        try {
            // Reads the layout's private listener by reflection; if the field cannot be read, the
            // test fails with an AssertionError.
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens the background menu, takes a photo and returns from the camera. */
    private static void newBackground(Activity space) throws IOException {
        ((RecyclerView) space.findViewById(R.id.chat_space_rv)).scrollToPosition(0);
        // The background view sits in the header, row 0, and opens a menu with camera and album
        // buttons.
        ChatTest.row(space, R.id.chat_space_rv, 0).findViewById(R.id.bgView).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_take_photo).performClick();
        Intent camera = shadowOf(space).getNextStartedActivityForResult().intent;
        // Makes the photo file the camera would have written: a URI path such as /external/x.jpg
        // becomes x.jpg under external storage.
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        ChatTest.file(Environment.getExternalStorageDirectory() + output.getPath().substring("/external".length()));
        shadowOf(space).receiveResult(camera, Activity.RESULT_OK, null);
    }

    /** The same account signs in on another phone, so the app's session is refused from then on. */
    private static void signInElsewhere(String phone) throws IOException {
        // A fresh SMS code and a login for the same phone make the server refuse the session the
        // app holds.
        ChatTest.post("/Home/Login/send_sms", "{\"mobile\":\"" + phone + "\"}");
        ChatTest.post("/Home/Login/app_login_mobile", "{\"phone\":\"" + phone + "\",\"code\":\"" + server.lastSmsCode(phone) + "\"}");
    }

    /** Runs a step with the server down; the user is told and no progress dialog stays open. */
    private static void unreachable(ThrowingRunnable step) throws IOException {
        // Old toasts are cleared first so only a toast from this step can meet the wait, and
        // String.valueOf turns a missing toast into "null" rather than throwing.
        ShadowToast.reset();
        step.run();
        waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Failed to connect"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Lets the steps passed to unreachable throw IOException, as newBackground does.
     */
    private interface ThrowingRunnable {
        void run() throws IOException;
    }

    @Test
    public void ownFeedPagesLikesCommentsRepliesAndDeletes() throws IOException {
        // The friend posts 21 times; with a stranger's post and one of mine added, the own feed
        // should list 22 posts, since posts by non-friends are left out.
        JsonObject friend = meAndFriend("13900005040", "13900005041", 21);
        say(ChatTest.newAccount("13900005042"), "不是好友的动态");
        say(session(me().session_id, me().token, me().login_ip), "我的动态");
        JsonObject comment = session(friend);
        // The first post in the friend's get_say list gets a comment from the friend to me; post 0
        // later shows that comment as 用户5041:在哪.
        comment.addProperty("say_id", ChatTest.post("/Home/Fricircle/get_say", session(friend)).getAsJsonObject("data")
                .getAsJsonArray("say_list").get(0).getAsJsonObject().get("id").getAsInt());
        comment.addProperty("to_uid", me().session_id);
        comment.addProperty("content", "在哪");
        ChatTest.post("/Home/Fricircle/say_com_replay", comment);
        // The first page holds ten posts, newest first, so my own post is at index 0.
        ChatSpaceActivity space = space(new Intent().putExtra(ChatSpaceActivity.USER_STYLE, ChatSpaceActivity.CHAT_SPACE_MYSELF), 10);
        assertEquals("我的动态", ChatTest.text(post(space, 0), R.id.contentTextView));
        // Only the owner's post shows the delete button; on the friend's post it is invisible.
        assertEquals(View.VISIBLE, post(space, 0).findViewById(R.id.deleteTv).getVisibility());
        assertEquals(View.INVISIBLE, post(space, 1).findViewById(R.id.deleteTv).getVisibility());

        bottom(space);
        waitUntil(() -> adapter(space).getData().size() == 20);

        post(space, 0).findViewById(R.id.condition_zan_layout).performClick();
        waitForToast("点赞成功");
        // Liking shows the liker's name on the post, and unliking hides the whole like row.
        assertEquals("用户5040", ChatTest.text(post(space, 0), R.id.condition_zanname));
        post(space, 0).findViewById(R.id.condition_zan_layout).performClick();
        waitForToast("已取消点赞");
        assertEquals(View.GONE, post(space, 0).findViewById(R.id.zan_layout).getVisibility());

        post(space, 1).findViewById(R.id.condition_show_layout).performClick();
        // Clicking the comment button on the friend's post puts the author's name in the input's
        // hint.
        assertEquals("评论:用户5041", ((EditText) space.findViewById(R.id.editView)).getHint().toString());
        ((EditText) space.findViewById(R.id.editView)).setText("好看");
        click(space, R.id.sendView);
        waitForToast("发送评论成功!");
        // Sending a comment changes that post's lines but does not reload the list, so all 20
        // loaded posts stay.
        assertEquals(20, adapter(space).getData().size());
        assertEquals("用户5040:好看|", comments(post(space, 1)));
        bottom(space);
        waitUntil(() -> adapter(space).getData().size() == 22);
        // The third page brings the last two posts, the oldest, 动态1, at index 21.
        assertEquals("动态1", ChatTest.text(post(space, 21), R.id.contentTextView));
        bottom(space);
        // One more scroll settles the count at 23, one more than the 22 posts.
        waitUntil(() -> adapter(space).getItemCount() == 23);

        ((ViewGroup) post(space, 0).findViewById(R.id.condition_lists)).getChildAt(0).performClick();
        // Clicking someone else's comment turns the input into a reply to that person.
        assertEquals("回复:用户5041", ((EditText) space.findViewById(R.id.editView)).getHint().toString());
        ((EditText) space.findViewById(R.id.editView)).setText("楼顶");
        click(space, R.id.sendView);
        // The reply is listed after the comment it answers, written as replier, 回复, then the
        // person replied to.
        waitUntil(() -> comments(post(space, 0)).equals("用户5041:在哪|用户5040回复用户5041:楼顶|"));

        ((ViewGroup) post(space, 1).findViewById(R.id.condition_lists)).getChildAt(0).performClick();
        // Clicking one's own comment asks to delete it, and confirming removes the line.
        confirm();
        waitForToast("删除成功");
        assertEquals("", comments(post(space, 1)));

        post(space, 0).findViewById(R.id.deleteTv).performClick();
        confirm();
        // Deleting my post leaves 21, and the friend's newest post, 动态21, moves to index 0.
        waitUntil(() -> adapter(space).getData().size() == 21);
        assertEquals("动态21", ChatTest.text(post(space, 0), R.id.contentTextView));
    }

    @Test
    public void aNewPostWithPhotosComesFirstTheBackgroundChangesAndAFriendsSpaceShowsTheirs() throws IOException {
        meAndFriend("13900005043", "13900005044", 2);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ChatSpaceActivity space = space(new Intent().putExtra(ChatSpaceActivity.USER_STYLE, ChatSpaceActivity.CHAT_SPACE_MYSELF), 2);
        click(space, R.id.sendIv);
        Intent sendIntent = shadowOf(space).getNextStartedActivityForResult().intent;
        ChatSendContentActivity send = launch(sendIntent);
        ChatTest.row(send, R.id.recyclerView, 0).findViewById(R.id.imageView).performClick();
        Intent picker = shadowOf(send).getNextStartedActivityForResult().intent;
        String dir = Environment.getExternalStorageDirectory() + "/DCIM/";
        ChatTest.file(dir + "a.jpg");
        ChatTest.file(dir + "b.jpg");
        // The picker's result lists two file paths under "select_result", and both files exist
        // before it is delivered.
        shadowOf(send).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result",
                new ArrayList<>(Arrays.asList(dir + "a.jpg", dir + "b.jpg"))));
        // The grid has three cells once both pictures are in.
        waitUntil(() -> ChatTest.count(send, R.id.recyclerView) == 3);
        ((EditText) send.findViewById(R.id.editView)).setText("新动态");
        click(send, R.id.sendView);
        waitForToast("上传完成");
        shadowOf(space).receiveResult(sendIntent, shadowOf(send).getResultCode(), null);
        // Handing the send screen's result back reloads the list, and the new post comes first.
        waitUntil(() -> adapter(space).getData().size() == 3);
        assertEquals("新动态", ChatTest.text(post(space, 0), R.id.contentTextView));
        RecyclerView photos = post(space, 0).findViewById(R.id.condition_gv);
        waitUntil(() -> photos.getChildCount() == 2);
        photos.getChildAt(1).findViewById(R.id.image).performClick();
        Intent preview = nextStarted(space);
        assertEquals(2, preview.getStringArrayListExtra("extra_photos").size());
        // The preview gets both photo paths and starts at the one clicked, index 1.
        assertEquals(1, preview.getIntExtra("extra_current_item", 0));

        newBackground(space);
        waitForToast("背景已更换");
        // The new background is saved on the server for this user.
        assertNotNull(server.user("13900005043").bg);

        // The screen is made anew while the album is open; the picked picture still arrives.
        ChatTest.row(space, R.id.chat_space_rv, 0).findViewById(R.id.bgView).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_select_photo).performClick();
        Intent album = shadowOf(space).getNextStartedActivityForResult().intent;
        // Recreates the screen while the album is still open, then delivers the picked image to
        // the new instance, which must still save it as the background.
        Gallery.holding(ChatTest.file(dir + "c.jpg").getPath());
        ActivityController<ChatSpaceActivity> controller = controller(space).recreate();
        shadowOf(controller.get()).receiveResult(album, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        waitForToast("背景已更换");

        ChatSpaceActivity friend = space(new Intent().putExtra(ChatSpaceActivity.USER_STYLE, ChatSpaceActivity.CHAT_SPACE_FRIEND)
                .putExtra("USER_ID", server.user("13900005044").id).putExtra("USER_NAME", "13900005044"), 2);
        // On a friend's space the new-post button is hidden and the list shows only that friend's
        // posts, newest first.
        assertEquals(View.INVISIBLE, friend.findViewById(R.id.sendIv).getVisibility());
        assertEquals("动态2", ChatTest.text(post(friend, 0), R.id.contentTextView));
    }

    @Test
    public void refusedStepsAreToldAndTheScreensStayUsable() throws IOException {
        JsonObject friend = meAndFriend("13900005045", "13900005046", 1);
        // Seventy characters, ten characters written seven times, which is long enough to be cut
        // short in the list.
        String text = "一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十";
        say(friend, text);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ChatSpaceActivity space = space(mine(), 2);
        // Clicking the tip shows the full text.
        post(space, 0).findViewById(R.id.tipTextView).performClick();
        assertEquals(text, ChatTest.text(post(space, 0), R.id.contentTextView));
        post(space, 0).findViewById(R.id.condition_zan_layout).performClick();
        waitForToast("点赞成功");
        assertEquals("全文", ChatTest.text(post(space, 0), R.id.tipTextView));
        // Liking redraws the row folded again: the tip reads 全文 and the text is cut to 55
        // characters plus "......".
        assertEquals(text.substring(0, 55) + "......", ChatTest.text(post(space, 0), R.id.contentTextView));

        // A comment on a post that its author has just deleted.
        JsonObject delete = session(friend);
        // Item 1 is the friend's older post; the friend deletes it on the server while it is still
        // shown.
        delete.addProperty("say_id", ((ChatSpaceBean.SayListBean) adapter(space).getData().get(1)).id);
        ChatTest.post("/Home/Fricircle/del_say", delete);
        post(space, 1).findViewById(R.id.condition_show_layout).performClick();
        ((EditText) space.findViewById(R.id.editView)).setText("还在吗");
        click(space, R.id.sendView);
        // The server refuses the comment on the deleted post, and the progress dialog is closed
        // afterwards.
        waitForToast("动态不存在");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        signInElsewhere("13900005045");
        pull(space);
        waitForToast("登录已失效，请重新登录");
        assertFalse(((SwipeRefreshLayout) space.findViewById(R.id.swipeRefreshLayout)).isRefreshing());
        // Toasts are cleared between steps so each wait sees a new session-expired toast, not the
        // previous one.
        ShadowToast.reset();
        pull(space);
        waitForToast("登录已失效，请重新登录");
        ShadowToast.reset();
        // Opening a new space screen with the refused session also ends in the toast with no
        // progress dialog left open.
        launch(ChatSpaceActivity.class, mine());
        waitForToast("登录已失效，请重新登录");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        ChatSendContentActivity send = launch(new Intent(space, ChatSendContentActivity.class));
        ((EditText) send.findViewById(R.id.editView)).setText("新动态");
        click(send, R.id.sendView);
        // The upload fails with the refused session, and the send screen stays open and still lets
        // the user add pictures.
        waitForToast("上传失败");
        assertFalse(send.isFinishing());
        ChatTest.row(send, R.id.recyclerView, 0).findViewById(R.id.imageView).performClick();
        assertNotNull(shadowOf(send).getNextStartedActivityForResult());

        // Asked for the camera, the screen is made anew before the user answers.
        ((RecyclerView) space.findViewById(R.id.chat_space_rv)).scrollToPosition(0);
        ChatTest.row(space, R.id.chat_space_rv, 0).findViewById(R.id.bgView).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_take_photo).performClick();
        // The camera button asks for permissions first; the request is kept so it can be answered
        // after the screen is recreated.
        ShadowActivity.PermissionsRequest asked = shadowOf(space).getLastRequestedPermission();
        ChatSpaceActivity again = controller(space).recreate().get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        // Answering on the new instance, with zeros meaning granted, still goes on to start the
        // camera.
        again.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        assertNotNull(shadowOf(again).getNextStartedActivityForResult());
    }

    @Test
    public void anUnreachableServerIsToldAtEachStep() throws Exception {
        ChatTest.signedIn("13900005047");
        // A post and a comment on it give the stopped-server steps a comment and a post to delete.
        JsonObject comment = session(me().session_id, me().token, me().login_ip);
        say(comment, "我的动态");
        comment.addProperty("say_id", ChatTest.post("/Home/Fricircle/get_say", comment).getAsJsonObject("data")
                .getAsJsonArray("say_list").get(0).getAsJsonObject().get("id").getAsInt());
        comment.addProperty("to_uid", me().session_id);
        comment.addProperty("content", "沙发");
        ChatTest.post("/Home/Fricircle/say_com_replay", comment);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ChatSpaceActivity space = space(mine(), 1);
        // With the server down, each step below must end with a connection-failure toast and no
        // progress dialog left open.
        server.stop();
        try {
            unreachable(() -> {
                post(space, 0).findViewById(R.id.condition_show_layout).performClick();
                ((EditText) space.findViewById(R.id.editView)).setText("好看");
                click(space, R.id.sendView);
            });
            unreachable(() -> {
                ((ViewGroup) post(space, 0).findViewById(R.id.condition_lists)).getChildAt(0).performClick();
                confirm();
            });
            unreachable(() -> {
                post(space, 0).findViewById(R.id.deleteTv).performClick();
                confirm();
            });
            unreachable(() -> newBackground(space));
            // After the failed refresh, the spinner must not keep going.
            unreachable(() -> pull(space));
            assertFalse(((SwipeRefreshLayout) space.findViewById(R.id.swipeRefreshLayout)).isRefreshing());
            unreachable(() -> launch(ChatSpaceActivity.class, mine()));
        } finally {
            // Starts the server again even if a step failed, so the next tests have one.
            startServer();
        }
    }
}
