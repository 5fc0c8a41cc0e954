/*
 * Robolectric tests that drive the course detail screen, the pay, recharge and wallet screens and
 * the big-picture screen through their views, then check what the test API server recorded. shop()
 * seeds one publisher and its items, and only the first call does anything, so every test can call
 * it. The helpers below launch a detail screen, find its catalog or comment fragment, wait for a
 * tagged dialog, type a six-digit pay password and query the server's purchase records. Server
 * data is touched inside synchronized (server) blocks. The static offline value from HomeVideoTest
 * is set to an endpoint name to make that request fail, and the @After method resets it.
 */
package com.privelio.mht;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.privelio.mht.bean.CommentListBean;
import com.privelio.mht.bean.OrderIdBean;
import com.privelio.mht.ui.activity.CommentRelayActivity;
import com.privelio.mht.ui.activity.PayActivity;
import com.privelio.mht.ui.activity.RechargeActivity;
import com.privelio.mht.ui.activity.ScanBigActivity;
import com.privelio.mht.ui.activity.SetSafeActivity;
import com.privelio.mht.ui.activity.StoreActivity;
import com.privelio.mht.ui.activity.VideoDetailsActivity;
import com.privelio.mht.ui.activity.WalletActivity;
import com.privelio.mht.ui.fragment.CatalogFragment;
import com.privelio.mht.ui.fragment.CommentFragment;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;

import stubs.server.ApiServer;

import static com.privelio.mht.HomeVideoTest.busy;
import static com.privelio.mht.HomeVideoTest.network;
import static com.privelio.mht.HomeVideoTest.backOnline;
import static com.privelio.mht.HomeVideoTest.offline;
import static com.privelio.mht.HomeVideoTest.refused;
import static com.privelio.mht.HomeVideoTest.row;
import static com.privelio.mht.HomeVideoTest.shown;
import static com.privelio.mht.HomeVideoTest.signInWith;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Catalog purchase and reward, paying, recharging and the big picture, against the API stand-in. */
@Config(qualifiers = "w360dp-h740dp")
public class CatalogPayTest extends AppTestBase {

    /**
     * A publisher whose charged catalog (ids 950..960, ¥1.5 each) is longer than two pages, with a
     * free video 961 and a free audio 962 that has 11 comments.
     */
    static void shop() {
        // The server lock keeps seeding atomic. User 2001 acts as the "already seeded" marker:
        // once it exists every later call returns here, so ids 950..962 and the comments are added
        // only once.
        synchronized (server) {
            if (server.user(2001) != null) {
                return;
            }
            ApiServer.User u = new ApiServer.User();
            u.id = 2001;
            u.nickname = "课程店";
            server.db.users.add(u);
            // Eleven charged items, i = 0..10, give ids 950..960 and names 课程1..课程11; for example,
            // item 952 is i = 2 and gets the name 课程3, which the download test expects in its file
            // name.
            for (int i = 0; i < 11; i++) {
                ApiServer.Item it = new ApiServer.Item();
                it.id = 950 + i;
                it.type = 2;
                it.uid = 2001;
                it.is_charge = 1;
                it.price = 1.5;
                it.name = "课程" + (i + 1);
                it.url = server.url() + "/files/seed/v1.mp4";
                server.db.items.add(it);
            }
            // Counts down so that type 2 gets id 963 - 2 = 961, the free video, and type 1 gets
            // 962, the free audio; is_charge and price are left unset on both.
            for (int type = 2; type >= 1; type--) {
                ApiServer.Item it = new ApiServer.Item();
                it.id = 963 - type;
                it.type = type;
                it.uid = 2001;
                it.name = "免费" + type;
                it.url = server.url() + "/files/seed/a9.mp3";
                server.db.items.add(it);
            }
            // Comment ids 960..970 all target item 962, the free audio; this runs while the server
            // lock is still held, as elevenComments requires.
            elevenComments(960, 962);
        }
    }

    /**
     * Opens a detail screen for one item and returns only once the catalog fragment sits in the
     * frame and has its view, so callers can look up catalog views straight away.
     */
    static VideoDetailsActivity detail(int videoId, int type, int uid) {
        Intent intent = new Intent().putExtra("videoId", videoId).putExtra("type", type).putExtra("uid", uid);
        VideoDetailsActivity detail = launch(VideoDetailsActivity.class, intent);
        waitUntil(() -> catalog(detail) != null && catalog(detail).getView() != null);
        return detail;
    }

    /**
     * Returns null whenever the frame holds some other fragment, such as the comment list, so a
     * waitUntil condition can poll this without a cast failing.
     */
    static CatalogFragment catalog(VideoDetailsActivity detail) {
        Fragment f = detail.getSupportFragmentManager().findFragmentById(R.id.fl_video_detail_frame_layout);
        return f instanceof CatalogFragment ? (CatalogFragment) f : null;
    }

    /**
     * Clicks a view by id inside the fragment's own view, then hands over to waitUntil before the
     * caller goes on.
     */
    static void clickIn(Fragment fragment, int id) {
        fragment.getView().findViewById(id).performClick();
        waitUntil(() -> true);
    }

    /**
     * Waits for both the tagged fragment and its Dialog, because a DialogFragment can be added
     * before its dialog is created, and getDialog() returns null until then.
     */
    static DialogFragment dialog(VideoDetailsActivity activity, String tag) {
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null
                && ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog() != null);
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * Puts one character of code into each of the first six EditText children of the digit box;
     * code needs at least six characters, or substring throws.
     */
    static void payPassword(DialogFragment balance, String code) {
        ViewGroup digits = balance.getDialog().findViewById(R.id.vcv_balance_give);
        for (int i = 0; i < 6; i++) {
            ((EditText) digits.getChildAt(i)).setText(code.substring(i, i + 1));
        }
    }

    /**
     * True when the server holds a BUY record for this user and item; reads under the server lock
     * like the seeding code.
     */
    static boolean bought(int uid, int item) {
        synchronized (server) {
            return server.db.recs.stream().anyMatch(r -> r.kind == ApiServer.BUY && r.uid == uid && r.item == item);
        }
    }

    /**
     * Signs in with 100 in balance and no pay password, so the first buy attempt is sent to the
     * pay-password setup screen.
     */
    @Test
    public void catalogCountsThePreCheckedRowLoadsEveryPageAndOrdersWhatIsLeftInTheDialog() {
        shop();
        signInWith("13900031003", 100, null);
        VideoDetailsActivity detail = detail(951, 2, 2001);
        CatalogFragment catalog = catalog(detail);
        RecyclerView list = catalog.getView().findViewById(R.id.rv_catalog_fragment_list);
        BaseQuickAdapter<?, ?> rows = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // Each pass scrolls to the last row so the list asks for its next page, then lets the main
        // looper run 20 ms; it stops once all 11 charged items are in the adapter.
        waitUntil(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return rows.getData().size() == 11;
        });
        row(list, 0).performClick();
        TextView buy = catalog.getView().findViewById(R.id.tv_catalog_fragment_buy);
        // 951, the item the screen opened on, counts as already checked, and clicking row 0 adds a
        // second item: 2 × 1.5 = 3.0 on the buy label.
        assertEquals(detail.getString(R.string.Buy) + "：￥3.0", buy.getText().toString());

        clickIn(catalog, R.id.ll_catalog_fragment_buy);
        DialogFragment order = dialog(detail, "buyDialog");
        RecyclerView ordered = order.getDialog().findViewById(R.id.popup_recyclerView);
        waitUntil(() -> ordered.getAdapter().getItemCount() == 2);
        // Removes the second of the two rows in the order dialog; the order that is later recorded
        // holds only 951, so this row was the one clicked in the list.
        row(ordered, 1).findViewById(R.id.iv_cancel).performClick();
        order.getDialog().findViewById(R.id.btn_sure).performClick();
        // With no pay password on the account, confirming shows this toast and starts
        // SetSafeActivity instead of paying.
        waitForToast("请前往设置支付宝密码");
        assertEquals(SetSafeActivity.class.getName(), nextStarted(detail).getComponent().getClassName());

        // Gives the account a pay password on the server and confirms again; this time PayActivity
        // starts with the order in its "ORDER" extra.
        server.user("13900031003").pay_pwd = "123456";
        order.getDialog().findViewById(R.id.btn_sure).performClick();
        Intent pay = nextStarted(detail);
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        OrderIdBean bean = (OrderIdBean) pay.getSerializableExtra("ORDER");
        // One item at 1.5 is left, and pay_pwd is 1 now that the account has a password.
        assertEquals(1.5, bean.price, 0.001);
        assertEquals(1, bean.pay_pwd);
        synchronized (server) {
            // The last order saved on the server lists only the item that was kept.
            assertEquals(Arrays.asList(951), server.db.orders.get(server.db.orders.size() - 1).items);
        }
    }

    /**
     * 100 in balance and pay password 123456, so the balance path can complete once a method is
     * picked.
     */
    @Test
    public void payRefusesNoChoiceLeavesAlipayUnpaidPaysFromTheBalanceAndThenDownloads() {
        shop();
        signInWith("13900031005", 100, "123456");
        VideoDetailsActivity detail = detail(952, 2, 2001);
        CatalogFragment catalog = catalog(detail);
        RecyclerView list = catalog.getView().findViewById(R.id.rv_catalog_fragment_list);
        waitUntil(() -> list.getAdapter().getItemCount() > 2);
        clickIn(catalog, R.id.ll_catalog_fragment_buy);
        dialog(detail, "buyDialog").getDialog().findViewById(R.id.btn_sure).performClick();
        Intent payIntent = nextStarted(detail);
        PayActivity pay = launch(payIntent);
        assertEquals("¥1.5", ((TextView) pay.findViewById(R.id.moneyTv)).getText().toString());

        // Confirming before picking a method only shows a toast.
        click(pay, R.id.btn_sure);
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
        // In this test setup Alipay returns without paying: the cancel toast appears, the screen
        // stays open and no purchase is recorded.
        click(pay, R.id.aliLayout);
        click(pay, R.id.btn_sure);
        waitForToast(pay.getString(R.string.pay_cancel));
        assertFalse(pay.isFinishing());
        assertFalse(bought(31005, 952));

        // With the balance method, confirming opens the "BALANCE" password dialog; a correct
        // password finishes the screen with RESULT_OK.
        click(pay, R.id.yueLayout);
        click(pay, R.id.btn_sure);
        waitUntil(() -> pay.getSupportFragmentManager().findFragmentByTag("BALANCE") != null);
        payPassword((DialogFragment) pay.getSupportFragmentManager().findFragmentByTag("BALANCE"), "123456");
        waitUntil(pay::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
        assertTrue(bought(31005, 952));
        // 100 − 1.5 for item 952 leaves 98.5.
        assertEquals(98.5, server.user("13900031005").balance, 0.001);

        // Hands PayActivity's result back to the detail screen as if it had returned from its own
        // request, which brings up the purchase-success toast.
        shadowOf(detail).receiveResult(payIntent, Activity.RESULT_OK, null);
        waitForToast(detail.getString(R.string.successful_course_purchase));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Storage permissions are granted first, so the download button goes straight on to the
        // mobile-data question.
        click(detail, R.id.rl_video_detail_download);
        // Mobile data: the app asks first.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && detail.getString(R.string.net_work)
                .equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast(detail.getString(R.string.download_hint));
        DownloadManager downloads = (DownloadManager) detail.getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager shadow = shadowOf(downloads);
        // The request may be stored at index 0 or 1, so the first one that is present is used.
        DownloadManager.Request request = shadow.getRequest(0) != null ? shadow.getRequest(0) : shadow.getRequest(1);
        String path = shadowOf(request).getDestination().getPath();
        // Item 952 has the name 课程3, so the download is saved as 课程3.mp4 in a path that contains
        // "mht".
        assertTrue(path, path.endsWith("/课程3.mp4") && path.contains("mht"));
    }

    /**
     * Starts with zero balance and no pay password so that each check in the reward flow fails
     * once before it passes.
     */
    @Test
    public void rewardChecksAmountBalanceAndPayPasswordThenLowersTheBalance() {
        shop();
        signInWith("13900031006", 0, null);
        VideoDetailsActivity detail = detail(961, 2, 2001);
        CatalogFragment catalog = catalog(detail);
        TextView label = catalog.getView().findViewById(R.id.tv_catalog_fragment_buy);
        // Item 961 is free, so the buy button shows the reward label instead of a price.
        assertEquals(detail.getString(R.string.exceptional), label.getText().toString());
        clickIn(catalog, R.id.ll_catalog_fragment_buy);
        View give = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        give.findViewById(R.id.tv_Sure).performClick();
        // With no amount typed, Sure only shows a toast and nothing is sent.
        assertEquals("请输入打赏金额", ShadowToast.getTextOfLatestToast());
        ((EditText) give.findViewById(R.id.et_money)).setText("5");
        give.findViewById(R.id.tv_Sure).performClick();
        // The amount is 5, but the server reports a zero balance, so the user is sent to recharge.
        waitForToast("当前账户余额为零，请前往充值");

        // With 50 in balance, the next check is the missing pay password, which starts
        // SetSafeActivity.
        server.user("13900031006").balance = 50;
        give.findViewById(R.id.tv_Sure).performClick();
        waitForToast("请前往设置支付宝密码");
        Intent setSafe = nextStarted(detail);
        assertEquals(SetSafeActivity.class.getName(), setSafe.getComponent().getClassName());
        server.user("13900031006").pay_pwd = "123456";
        shadowOf(detail).receiveResult(setSafe, Activity.RESULT_OK, null);
        // Returning RESULT_OK from the setup screen makes the catalog reload its state; the
        // private ALI_STATE field, read by reflection, turns 1 once it sees the new password.
        waitUntil(() -> (int) ReflectionHelpers.getField(catalog, "ALI_STATE") == 1);

        give.findViewById(R.id.tv_Sure).performClick();
        DialogFragment balance = dialog(detail, "BALANCE");
        // The balance dialog shows the amount typed in the popup.
        assertEquals("¥5.0", ((TextView) balance.getDialog().findViewById(R.id.moneyTv)).getText().toString());
        payPassword(balance, "123456");
        waitForToast("打赏成功");
        // 50 − 5 = 45 is left on the server after the reward.
        assertEquals(45, server.user("13900031006").balance, 0.001);
    }

    /**
     * Runs after each test, including a failed one, so an endpoint refused in one test stays
     * reachable for the next.
     */
    @After
    public void online() {
        offline = null;
    }

    /**
     * Each of the three refused endpoints is set just before the step that calls it; after each
     * step the test waits for busy() to clear.
     */
    @Test
    public void aFailedBuyBalanceOrRewardRequestClosesTheProgressDialog() {
        shop();
        network();
        signInWith("13900031011", 100, "123456");
        VideoDetailsActivity paid = detail(954, 2, 2001);
        RecyclerView list = catalog(paid).getView().findViewById(R.id.rv_catalog_fragment_list);
        waitUntil(() -> list.getAdapter().getItemCount() > 2);
        // The bulk-purchase request is refused, so pressing buy must still end with the progress
        // dialog gone.
        offline = "do_Bulk_purchase";
        clickIn(catalog(paid), R.id.ll_catalog_fragment_buy);
        waitUntil(() -> !busy());

        VideoDetailsActivity free = detail(961, 2, 2001);
        clickIn(catalog(free), R.id.ll_catalog_fragment_buy);
        View give = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) give.findViewById(R.id.et_money)).setText("5");
        // The wallet lookup made before the reward is refused.
        offline = "my_purse";
        give.findViewById(R.id.tv_Sure).performClick();
        waitUntil(() -> !busy());
        // Here the balance check passes and the reward request itself is refused after the
        // password is typed; the balance check below shows nothing was taken.
        offline = "do_Reward";
        give.findViewById(R.id.tv_Sure).performClick();
        payPassword(dialog(free, "BALANCE"), "123456");
        waitUntil(() -> !busy());
        assertEquals(100, server.user("13900031011").balance, 0.001);
    }

    /**
     * Swaps in a handler that records any uncaught exception, then restores the old one in finally
     * so later tests see the usual behavior.
     */
    @Test
    public void aDetailRequestFailingWithNoMessageClosesTheDialogWithoutACrash() {
        network();
        signInWith("13900031012", 0, null);
        Throwable[] crash = new Throwable[1];
        Thread.UncaughtExceptionHandler handler = Thread.currentThread().getUncaughtExceptionHandler();
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crash[0] = e);
        try {
            // The detail request for item 1 is refused; the test passes only if the screen's
            // dialog closes and nothing reaches the handler.
            offline = "do_shop_details";
            launch(VideoDetailsActivity.class, new Intent().putExtra("videoId", 1).putExtra("type", 2).putExtra("uid", 1001));
            waitUntil(() -> !busy());
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(handler);
        }
        assertNull(crash[0]);
    }

    /**
     * Clicks the comment tab and waits until the frame holds the CommentFragment.
     */
    static CommentFragment comments(VideoDetailsActivity detail) {
        click(detail, R.id.rl_video_detail_comment);
        waitUntil(() -> detail.getSupportFragmentManager().findFragmentById(R.id.fl_video_detail_frame_layout) instanceof CommentFragment);
        return (CommentFragment) detail.getSupportFragmentManager().findFragmentById(R.id.fl_video_detail_frame_layout);
    }

    /** Writes in the comment screen the intent opens, sends it and hands its result back. */
    static CommentRelayActivity send(VideoDetailsActivity detail, Intent intent, String text, String toast) {
        CommentRelayActivity relay = launch(intent);
        ((EditText) relay.findViewById(R.id.commentTv)).setText(text);
        click(relay, R.id.sendBtn);
        waitUntil(relay::isFinishing);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        // Passes the relay screen's own result code to the detail screen, as if the detail
        // screen's request for that intent had returned.
        shadowOf(detail).receiveResult(intent, shadowOf(relay).getResultCode(), null);
        return relay;
    }

    /**
     * Covers the whole comment flow on the free video 961: write, reply, reply to a reply, like,
     * unlike and report.
     */
    @Test
    public void commentsAreWrittenRepliedToLikedAndReported() {
        shop();
        signInWith("13900031007", 0, null);
        VideoDetailsActivity detail = detail(961, 2, 2001);
        CommentFragment comments = comments(detail);
        comments.getView().findViewById(R.id.inputLayout).performClick();
        Intent write = nextStarted(detail);
        CommentRelayActivity empty = launch(write);
        click(empty, R.id.sendBtn);
        // Sending an empty comment only shows the hint toast and leaves the relay screen open.
        assertEquals(empty.getString(R.string.hint), ShadowToast.getTextOfLatestToast());
        send(detail, write, "拍得真好", "评论成功");
        RecyclerView list = comments.getView().findViewById(R.id.recyclerView);
        waitUntil(() -> list.getAdapter().getItemCount() > 0);

        row(list, 0).findViewById(R.id.say_icon).performClick();
        Intent reply = nextStarted(detail);
        // The comment icon on a row opens the relay in reply mode.
        assertEquals("reply_comment", reply.getStringExtra("STATE"));
        send(detail, reply, "谢谢", "回复成功");
        // Waits until the reply shows as the first entry under comment 0.
        waitUntil(() -> ((ViewGroup) row(list, 0).findViewById(R.id.condition_lists)).getChildCount() == 1);
        ((ViewGroup) row(list, 0).findViewById(R.id.condition_lists)).getChildAt(0).performClick();
        Intent replyToReply = nextStarted(detail);
        // Clicking that reply passes its text on, so the next message replies to it.
        assertEquals("谢谢", replyToReply.getStringExtra("TO_CONTENT"));
        send(detail, replyToReply, "不客气", "回复成功");
        waitUntil(() -> ((ViewGroup) row(list, 0).findViewById(R.id.condition_lists)).getChildCount() == 2);

        // The same like button toggles: the first click likes and the second takes the like back.
        row(list, 0).findViewById(R.id.condition_zan).performClick();
        waitForToast("点赞成功");
        row(list, 0).findViewById(R.id.condition_zan).performClick();
        waitForToast("已取消点赞");

        row(list, 0).findViewById(R.id.iv_more).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_report).performClick();
        Intent report = nextStarted(detail);
        CommentRelayActivity relay = launch(report);
        ((EditText) relay.findViewById(R.id.commentTv)).setText("广告");
        click(relay, R.id.sendBtn);
        // A report without a contact number is held back with a toast; filling commentUserTv lets
        // it go through.
        assertEquals(relay.getString(R.string.phone_hine), ShadowToast.getTextOfLatestToast());
        ((EditText) relay.findViewById(R.id.commentUserTv)).setText("13900031007");
        click(relay, R.id.sendBtn);
        waitForToast("举报成功，我们会尽快处理");
        synchronized (server) {
            // The newest report saved on the server carries the contact number typed in.
            assertEquals("13900031007", server.db.reports.get(server.db.reports.size() - 1).get("contact"));
        }
    }

    @Test
    public void audioCommentsLoadMoreAndAreLikedAndUnliked() {
        shop();
        signInWith("13900031009", 0, null);
        VideoDetailsActivity detail = detail(962, 1, 2001);
        RecyclerView list = comments(detail).getView().findViewById(R.id.recyclerView);
        BaseQuickAdapter<?, ?> rows = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // A first page holds ten of item 962's eleven comments; scrolling to the end loads the
        // eleventh.
        waitUntil(() -> rows.getData().size() == 10);
        waitUntil(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return rows.getData().size() == 11;
        });
        row(list, 0).findViewById(R.id.condition_zan).performClick();
        waitForToast("点赞成功");
        // Liking changes is_point on the adapter's own bean, 1 after liking and 0 after the unlike
        // below.
        assertEquals(1, ((CommentListBean.AudioBean) rows.getData().get(0)).is_point);
        row(list, 0).findViewById(R.id.condition_zan).performClick();
        waitForToast("已取消点赞");
        assertEquals(0, ((CommentListBean.AudioBean) rows.getData().get(0)).is_point);
    }

    /** The text the list's load-more footer shows. */
    static String footer(RecyclerView list) {
        // The last adapter row is the load-more footer; its first child holds the state views, of
        // which only one is visible.
        ViewGroup box = (ViewGroup) ((ViewGroup) row(list, list.getAdapter().getItemCount() - 1)).getChildAt(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The text of the first visible child is returned, which assumes that child is a TextView;
        // null when none is visible.
        for (int i = 0; i < box.getChildCount(); i++) {
            if (box.getChildAt(i).getVisibility() == View.VISIBLE) {
                return ((TextView) box.getChildAt(i)).getText().toString();
            }
        }
        return null;
    }

    /** Eleven comments on one item, one more than a page, oldest first; the caller holds the server. */
    static void elevenComments(int firstId, int target) {
        // Comment ids run firstId..firstId+10, and time equals i, so i = 0 is the oldest; all are
        // by user 1004.
        for (int i = 0; i < 11; i++) {
            ApiServer.Comment c = new ApiServer.Comment();
            c.id = firstId + i;
            c.uid = 1004;
            c.target = target;
            c.content = "第" + i + "条";
            c.time = i;
            server.db.comments.add(c);
        }
    }

    /**
     * Adds audio item 965 with comments 980..990, eleven, so a second page exists for the retry
     * case.
     */
    @Test
    public void commentsOfferARetryAndShowNoClearedRowsWhenAPageFailsOrIsEmpty() {
        shop();
        synchronized (server) {
            ApiServer.Item it = new ApiServer.Item();
            it.id = 965;
            it.type = 1;
            it.uid = 2001;
            it.name = "有声课";
            it.url = server.url() + "/files/seed/a9.mp3";
            server.db.items.add(it);
            elevenComments(980, 965);
        }
        network();
        signInWith("13900031013", 0, null);
        VideoDetailsActivity detail = detail(965, 1, 2001);
        CommentFragment comments = comments(detail);
        RecyclerView list = comments.getView().findViewById(R.id.recyclerView);
        BaseQuickAdapter<?, ?> rows = (BaseQuickAdapter<?, ?>) list.getAdapter();
        waitUntil(() -> rows.getData().size() == 10);
        // Once the first page of ten is in, the comment-list endpoint is refused, so the load-more
        // request fails and the footer offers a retry.
        offline = "do_Collection_comment";
        waitUntil(() -> "加载失败，点击重试".equals(footer(list)));
        offline = null;
        // Row 10 is the footer; clicking it after the endpoint is back retries and brings in the
        // eleventh comment.
        row(list, 10).performClick();
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return rows.getData().size() == 11;
        });

        // Back from writing a comment the list reloads; while that fails it shows no old rows.
        comments.getView().findViewById(R.id.inputLayout).performClick();
        Intent write = nextStarted(detail);
        offline = "do_Collection_comment";
        // Keeps the refusal count from before the reload, which is then passed to backOnline.
        int failed = refused.get();
        send(detail, write, "好听", "评论成功");
        waitUntil(() -> shown(list) == 0);
        backOnline(failed);
        // A manual refresh loads the first page again: ten rows, shown again.
        comments.swipeRefresh();
        waitUntil(() -> rows.getData().size() == 10 && shown(list) > 0);
        // A refresh that finds no comments left empties the list.
        synchronized (server) {
            // All comments on 965 are removed, so the next refresh returns none and the list must
            // show no rows.
            server.db.comments.removeIf(c -> c.target == 965);
        }
        comments.swipeRefresh();
        waitUntil(() -> shown(list) == 0);
    }

    /**
     * Starts with 12.5 in balance and no pay password.
     */
    @Test
    public void rechargeOpensFromTheWalletAndThePayScreenAndAlipayLeavesItUnpaid() {
        signInWith("13900031008", 12.5, null);
        WalletActivity wallet = launch(WalletActivity.class, new Intent());
        click(wallet, R.id.tv_wallet_up);
        assertEquals(RechargeActivity.class.getName(), nextStarted(wallet).getComponent().getClassName());

        OrderIdBean order = new OrderIdBean();
        order.price = 30;
        // The order costs 30 but the balance is 12.50, so choosing the balance method shows an
        // alert whose positive button opens the recharge screen.
        order.user_balance = "12.50";
        PayActivity pay = launch(PayActivity.class, new Intent().putExtra("ORDER", order));
        click(pay, R.id.yueLayout);
        click(pay, R.id.btn_sure);
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        RechargeActivity recharge = launch(nextStarted(pay));
        TextView balance = recharge.findViewById(R.id.tvBalance);
        // The recharge screen loads the balance from the server and shows it as 余额¥12.5.
        waitUntil(() -> "余额¥12.5".equals(balance.getText().toString()));
        click(recharge, R.id.tv_recharge_down);
        assertEquals("充值金额不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) recharge.findViewById(R.id.et_recharge_edit)).setText("20");
        click(recharge, R.id.tv_recharge_down);
        waitForToast(recharge.getString(R.string.pay_cancel));
        assertFalse(recharge.isFinishing());
        // Recharging 20 through Alipay without paying shows the cancel toast and leaves the server
        // balance at 12.5.
        assertEquals(12.5, server.user("13900031008").balance, 0.001);

        // Paid now: the pay screen, which asked for the recharge's result, counts the new balance.
        ShadowActivity.IntentForResult up = shadowOf(pay).getNextStartedActivityForResult();
        // The pay screen started the recharge for a result, so a request code was given; the
        // intent is kept to return the result later.
        assertTrue(up.requestCode >= 0);
        clickPaidByAlipay(recharge, R.id.tv_recharge_down);
        // The server is told that the last Alipay order was paid, which credits 20.
        assertTrue(server.alipayNotify(server.lastAlipayOrder()));
        shadowOf(pay).receiveResult(up.intent, shadowOf(recharge).getResultCode(), null);
        // After the result comes back, the pay screen shows 12.5 + 20 = 32.5.
        waitUntil(() -> "余额¥32.5".equals(((TextView) pay.findViewById(R.id.yueNumberTv)).getText().toString()));
        click(pay, R.id.btn_sure);
        // 32.5 now covers the 30 order, so confirming opens the balance password dialog instead of
        // the alert.
        assertTrue(pay.getSupportFragmentManager().findFragmentByTag("BALANCE") != null);
    }

    @Test
    public void theBigPictureIsSavedToTheGallery() throws Exception {
        // Creates the camera folder so that its file count below reflects only what the save
        // wrote.
        new File(Environment.getExternalStorageDirectory(), "DCIM/Camera").mkdirs();
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "big.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // A 20×20 PNG is written to the cache directory, and its path goes to the screen in
            // the "photoUri" extra.
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ScanBigActivity scan = launch(ScanBigActivity.class, new Intent().putExtra("photoUri", png.getPath()));
        click(scan, R.id.tv_scan_big);
        assertEquals(scan.getString(R.string.save_image_success), ShadowToast.getTextOfLatestToast());
        assertTrue(scan.isFinishing());
        // Saving finishes the screen and leaves at least one file in DCIM/Camera.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "DCIM/Camera").list().length > 0);
    }

    @Test
    public void theShopOpensFromTheCatalogAndEveryDetailScreenHasItsOwnTabs() {
        shop();
        signInWith("13900031010", 0, null);
        VideoDetailsActivity first = detail(953, 2, 2001);
        clickIn(catalog(first), R.id.ll_catalog_fragment_dp);
        Intent store = nextStarted(first);
        assertEquals(StoreActivity.class.getName(), store.getComponent().getClassName());
        // The shop screen gets the publisher's uid as a string extra.
        assertEquals("2001", store.getStringExtra("uid"));
        VideoDetailsActivity second = detail(954, 2, 2001);
        // A second detail screen gets its own catalog fragment, and the first one stays added with
        // its view.
        assertTrue(catalog(first) != catalog(second) && catalog(first).isAdded() && catalog(first).getView() != null);
    }
}
