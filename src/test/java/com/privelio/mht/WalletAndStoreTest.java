package com.privelio.mht;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.privelio.mht.bean.OrderIdBean;
import com.privelio.mht.bean.UserInfo;
import com.privelio.mht.global.ApiGenerator;
import com.privelio.mht.ui.activity.BingdAliActivity;
import com.privelio.mht.ui.activity.CashActivity;
import com.privelio.mht.ui.activity.CollectionActivity;
import com.privelio.mht.ui.activity.DepositActivity;
import com.privelio.mht.ui.activity.InformationArticleActivity;
import com.privelio.mht.ui.activity.MainActivity;
import com.privelio.mht.ui.activity.PayActivity;
import com.privelio.mht.ui.activity.PurchasedActivity;
import com.privelio.mht.ui.activity.RechargeActivity;
import com.privelio.mht.ui.activity.RecordActivity;
import com.privelio.mht.ui.activity.RecordDetailActivity;
import com.privelio.mht.ui.activity.ReleaseActivity;
import com.privelio.mht.ui.activity.StoreActivity;
import com.privelio.mht.ui.activity.StoreDetailActivity;
import com.privelio.mht.ui.activity.VideoDetailsActivity;
import com.privelio.mht.ui.activity.WalletActivity;
import com.privelio.mht.utils.XmlStorage;

import android.Manifest;
import android.app.DownloadManager;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.PopupWindow;

import com.privelio.mht.utils.FilePreserveHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Collections;
import java.util.concurrent.Semaphore;


import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Relies on the base class for the shared server and for launch, click, waitUntil, waitForToast,
 * nextStarted, controller and clickPaidByAlipay.
 */
public class WalletAndStoreTest extends AppTestBase {

    /**
     * Id counter shared by all seeding helpers. Each helper pre-increments it while holding the
     * server's lock, so the first seeded row gets 970001 and no two seeded users, records, items
     * or orders in a run get the same id.
     */
    private static int ids = 970000;

    /** A user of the API stand-in, signed in on this device as the login screen leaves one. */
    private static ApiServer.User signedIn(String phone, double balance, String level) {
        // The id is taken and the row added inside one block that locks the server object, so any
        // code that locks the same object sees either no user or a complete one.
        ApiServer.User u = new ApiServer.User();
        synchronized (server) {
            u.id = ++ids;
            u.phone = phone;
            // The nickname uses the phone's digits from index 7 on. For "13970000001" that is
            // "0001". A phone shorter than 7 characters would throw here.
            u.nickname = "用户" + phone.substring(7);
            u.token = "t" + phone;
            u.login_ip = "127.0.0.1";
            u.balance = balance;
            u.level = level;
            server.db.users.add(u);
        }
        // The stored session copies the server row's id, token, login ip, phone and level, so both
        // sides describe the same signed-in user.
        UserInfo info = new UserInfo();
        info.session_id = u.id;
        info.token = u.token;
        info.login_ip = u.login_ip;
        info.phone = phone;
        info.level = level;
        info.timestamp = System.currentTimeMillis();
        // Replaces any session a previous helper call wrote under the same key. The tests read it
        // back later with beanFromJson.
        XmlStorage.beanToJsonWriteShare(RuntimeEnvironment.getApplication(), "userToken", info);
        return u;
    }

    /**
     * Seeds one record for the user. Its balance field is a snapshot of the user's balance at
     * seeding time. For example, a user seeded with 40 gets records that show 40.00 even if the
     * balance changes later.
     */
    private static ApiServer.Rec rec(ApiServer.User u, int kind, int item, double amount, String order) {
        ApiServer.Rec r = new ApiServer.Rec();
        synchronized (server) {
            r.id = ++ids;
            r.uid = u.id;
            r.kind = kind;
            r.item = item;
            r.amount = amount;
            r.balance = u.balance;
            r.order = order;
            server.db.recs.add(r);
        }
        return r;
    }

    /**
     * Throws ClassCastException if the view is not a TextView, and NullPointerException if the id
     * is not in the layout.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * A one-element array lets the lambda keep the intent it found. Each poll takes the next
     * queued start-for-result off the shadow, so a later call gets the following start, not this
     * one again.
     */
    private static ShadowActivity.IntentForResult nextForResult(Activity activity) {
        ShadowActivity.IntentForResult[] next = new ShadowActivity.IntentForResult[1];
        waitUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivityForResult()) != null);
        return next[0];
    }

    /** Row pos of the list, laid out as the screen would show it. */
    private static View row(RecyclerView list, int pos) {
        // Measuring and laying out at a fixed exact 1080×1920 makes the RecyclerView bind holders
        // for the rows that fit. Without a layout pass, findViewHolderForAdapterPosition has
        // nothing to find.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(pos);
        // Null when the position is not bound yet, for example while the list reply has not
        // arrived or the row falls outside the laid-out area.
        return holder == null ? null : holder.itemView;
    }

    /**
     * Returning null instead of throwing lets waitUntil predicates that use equals on a literal
     * keep polling until the row appears.
     */
    private static String rowText(RecyclerView list, int pos, int id) {
        View row = row(list, pos);
        return row == null ? null : ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Hands the screen's result back to the one that started it, as the system would. */
    private static void returnResult(Activity from, Activity to, Intent request) {
        // Reads the code and data the finished screen set, then delivers them with the original
        // request intent. This lets the receiver's onActivityResult match its request code.
        shadowOf(to).receiveResult(request, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    @Test
    public void walletShowsTheBalanceAndAnUnpaidRechargeChangesNothing() {
        // A balance of 120 shows as "120.0" on the wallet and as "余额¥120.0" on the recharge
        // screen, which is the double's plain string form.
        ApiServer.User u = signedIn("13970000001", 120, "0");
        WalletActivity wallet = launch(WalletActivity.class, new Intent());
        waitUntil(() -> "120.0".equals(text(wallet, R.id.tv_wallet_num)));
        click(wallet, R.id.tv_wallet_up);
        ShadowActivity.IntentForResult up = nextForResult(wallet);
        // The recharge screen must be opened for a result with request code 999, so the wallet can
        // react when it returns.
        assertEquals(999, up.requestCode);
        Activity recharge = launch(up.intent);
        waitUntil(() -> "余额¥120.0".equals(text(recharge, R.id.tvBalance)));
        type(recharge, R.id.et_recharge_edit, "30");
        click(recharge, R.id.tv_recharge_down);
        // The recharge ends with the pay_cancel toast. The screen stays open and the server
        // balance keeps its seeded 120.
        waitForToast(recharge.getString(R.string.pay_cancel));
        assertFalse(recharge.isFinishing());
        assertEquals(120, u.balance, 0);
    }

    @Test
    public void withdrawBindsAnAlipayAccountFirstThenLowersTheBalance() {
        ApiServer.User u = signedIn("13970000002", 120, "0");
        WalletActivity wallet = launch(WalletActivity.class, new Intent());
        waitUntil(() -> "120.0".equals(text(wallet, R.id.tv_wallet_num)));
        click(wallet, R.id.tv_wallet_down);
        ShadowActivity.IntentForResult down = nextForResult(wallet);
        // The cash screen is started for a result with request code 998. The wallet reloads from
        // that result later in the test.
        assertEquals(998, down.requestCode);
        CashActivity cash = launch(down.intent);
        // The cash screen formats the balance with two decimals, unlike the wallet.
        waitUntil(() -> "余额 ¥120.00".equals(text(cash, R.id.showPurseTv)));
        type(cash, R.id.et_cash_edit, "60");
        // The fee label updates while the amount is typed. For 60 it reads 6.00, one tenth of the
        // amount.
        assertEquals("手续费（≈￥6.00元）", text(cash, R.id.serviceTv));
        click(cash, R.id.withdrawTv);
        // Tapping withdrawTv fills in the whole balance, 120.0, replacing the typed 60. That is
        // why 60 is typed again below.
        assertEquals("120.0", text(cash, R.id.et_cash_edit));

        type(cash, R.id.et_cash_edit, "60");
        click(cash, R.id.tv_cash_down);
        // The seeded user has no ali_account, so submitting shows this toast and starts the bind
        // screen for a result instead of sending the withdrawal.
        waitForToast("提现账号为空，请前往绑定支付宝");
        ShadowActivity.IntentForResult bind = nextForResult(cash);
        assertEquals(BingdAliActivity.class.getName(), bind.intent.getComponent().getClassName());
        Activity ali = launch(bind.intent);
        type(ali, R.id.account_name_et, "张三");
        type(ali, R.id.aliEt, "zhangsan@example.com");
        click(ali, R.id.sureTv);
        waitUntil(ali::isFinishing);
        // The binding reached the server row before the screen closed.
        assertEquals("zhangsan@example.com", u.ali_account);

        // Once the bind result arrives, the cash screen goes on with the 60 still in the field
        // without another tap. It finishes with RESULT_OK, leaving 120 − 60 = 60.
        returnResult(ali, cash, bind.intent);
        waitUntil(cash::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(cash).getResultCode());
        assertEquals(60, u.balance, 0);
        returnResult(cash, wallet, down.intent);
        // The wallet reloads its balance only after the cash screen's result is delivered to it.
        waitUntil(() -> "60.0".equals(text(wallet, R.id.tv_wallet_num)));
        assertTrue(server.db.recs.stream().anyMatch(r -> r.uid == u.id && r.kind == ApiServer.WITHDRAW && r.amount == 60));
    }

    @Test
    public void withdrawRefusesAnEmptyTooLargeOrTooSmallAmount() {
        ApiServer.User u = signedIn("13970000003", 80, "0");
        CashActivity cash = launch(CashActivity.class, new Intent());
        waitUntil(() -> "余额 ¥80.00".equals(text(cash, R.id.showPurseTv)));
        click(cash, R.id.tv_cash_down);
        waitForToast("提现金额不可为空");
        type(cash, R.id.et_cash_edit, "80.5");
        click(cash, R.id.tv_cash_down);
        waitForToast("提现金额不可大于零钱");
        type(cash, R.id.et_cash_edit, "49.99");
        click(cash, R.id.tv_cash_down);
        waitForToast("提现金额必须50元及以上");
        assertFalse(cash.isFinishing());
        assertEquals(80, u.balance, 0);
    }

    @Test
    public void recordTabsListEachKindAndARowOpensItsDetail() {
        ApiServer.User u = signedIn("13970000004", 40, "0");
        rec(u, ApiServer.RED, 0, 5, "");
        rec(u, ApiServer.PAY, 2, 6, "P1");
        rec(u, ApiServer.CHARGE, 0, 30, "C1");
        ApiServer.Rec withdraw = rec(u, ApiServer.WITHDRAW, 0, 60, "W1");
        RecordActivity records = launch(RecordActivity.class, new Intent());
        RecyclerView list = records.findViewById(R.id.rv_record_list);
        waitUntil(() -> "+5.00".equals(rowText(list, 0, R.id.moneyTv)));
        assertEquals(records.getString(R.string.video_red_package_record), rowText(list, 0, R.id.tv_item_recorde_name));
        click(records, R.id.activity_record_pay);
        waitUntil(() -> "+6.00".equals(rowText(list, 0, R.id.moneyTv)));
        click(records, R.id.activity_record_top_up);
        waitUntil(() -> "+30.00".equals(rowText(list, 0, R.id.moneyTv)));
        click(records, R.id.activity_record_withdrawal);
        waitUntil(() -> "+60.00".equals(rowText(list, 0, R.id.moneyTv)));
        // Only the single withdrawal record is left after switching to the withdrawal tab.
        assertEquals(1, list.getAdapter().getItemCount());

        row(list, 0).performClick();
        Intent next = nextStarted(records);
        assertEquals(RecordDetailActivity.class.getName(), next.getComponent().getClassName());
        // The detail screen gets STATE 4 for the withdrawal tab, and the record id as a string in
        // ID.
        assertEquals(4, next.getIntExtra("STATE", 0));
        Activity detail = launch(next);
        waitUntil(() -> "60.00元".equals(text(detail, R.id.tvPrice)));
        assertEquals("W1", text(detail, R.id.orderTv));
        // The detail shows 40.00 because the record's balance is the user's balance when it was
        // seeded, not a value derived from the amount.
        assertEquals("40.00", text(detail, R.id.tvBalance));
        assertEquals(detail.getString(R.string.withdrawal), text(detail, R.id.stateTv));
        assertEquals(withdraw.id + "", next.getStringExtra("ID"));
    }

    private static void clickInRow(RecyclerView list, int pos, int id) {
        // Throws NullPointerException if the row is not bound. The trailing wait has a condition
        // that is already true and runs only after the click.
        row(list, pos).findViewById(id).performClick();
        waitUntil(() -> true);
    }

    /**
     * uid defaults to -1 here, so an expected uid of 0 passes only if the extra is really present
     * with 0.
     */
    private static void assertOpensItem(Intent intent, int id, int type, int uid) {
        assertEquals(VideoDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(id, intent.getIntExtra("videoId", 0));
        assertEquals(type, intent.getIntExtra("type", 0));
        assertEquals(uid, intent.getIntExtra("uid", -1));
    }

    @Test
    public void favouritesListOpenAVideoOrAnArticleAndDeleteOne() {
        ApiServer.User u = signedIn("13970000006", 0, "0");
        server.db.collects.add(u.id + ":1");
        server.db.collects.add(u.id + ":13");
        CollectionActivity favourites = launch(CollectionActivity.class, new Intent());
        RecyclerView list = favourites.findViewById(R.id.ry_collection_recyclerview);
        // The test waits on row 1, so both rows have arrived before row 0 is checked.
        waitUntil(() -> "山川纪行 第一集".equals(rowText(list, 1, R.id.tv_collection_title)));
        assertEquals("如何拍好一部纪录片", rowText(list, 0, R.id.tv_collection_title));
        assertEquals("已有1520人观看", rowText(list, 1, R.id.tv_wacth_number));
        clickInRow(list, 1, R.id.rl_collection_all);
        // Row 1 (item 1) opens VideoDetailsActivity as type 2 with uid 1001.
        assertOpensItem(nextStarted(favourites), 1, 2, 1001);
        clickInRow(list, 0, R.id.rl_collection_all);
        // Row 0 opens the article screen instead, with the article passed as a Serializable under
        // MESSAGE.
        Intent article = nextStarted(favourites);
        assertEquals(InformationArticleActivity.class.getName(), article.getComponent().getClassName());
        assertNotNull(article.getSerializableExtra("MESSAGE"));

        // Deleting row 0 removes the "uid:13" entry on the server. The list drops to the remaining
        // video row.
        clickInRow(list, 0, R.id.btnDelete);
        waitForToast("已取消收藏");
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("山川纪行 第一集", rowText(list, 0, R.id.tv_collection_title));
        assertFalse(server.db.collects.contains(u.id + ":13"));
    }

    @Test
    public void purchasesShowEachTabOpenAnItemAndDeletingReloadsTheMineTab() {
        ApiServer.User u = signedIn("13970000007", 0, "0");
        rec(u, ApiServer.BUY, 2, 6, "1");
        rec(u, ApiServer.BUY, 10, 3, "2");
        rec(u, ApiServer.BUY, 13, 2, "3");
        // "current" is passed as the string "4" to open the mine tab.
        MainActivity main = launch(MainActivity.class, new Intent().putExtra("current", "4"));
        waitUntil(() -> "3".equals(text(main, R.id.tv_mine_buy)));
        click(main, R.id.ll_mine_buy);
        ShadowActivity.IntentForResult buy = nextForResult(main);
        // STATE 555 opens the purchase screen in its bought mode. STATE 554, used below, opens it
        // as downloads.
        assertEquals(555, buy.intent.getIntExtra("STATE", 0));
        PurchasedActivity bought = launch(buy.intent);
        RecyclerView list = bought.findViewById(R.id.activity_download_ry);
        waitUntil(() -> "山川纪行 第二集".equals(rowText(list, 0, R.id.item_download_mp3_rl_name)));
        click(bought, R.id.activity_download_mp3);
        // The mp3 tab shows only item 10, so the same row 0 now holds a different item.
        assertEquals("四季·春", rowText(list, 0, R.id.item_download_mp3_rl_name));
        clickInRow(list, 0, R.id.layout);
        // An audio item opens as type 1, with uid 0 present in the extras.
        assertOpensItem(nextStarted(bought), 10, 1, 0);
        click(bought, R.id.activity_download_text);
        assertEquals("如何拍好一部纪录片", rowText(list, 0, R.id.tv_article_content));

        // In edit mode, select-all ticks the one row of the current text tab. The delete button
        // shows the count as "( 1 )".
        click(bought, R.id.activity_download_compile);
        click(bought, R.id.activity_download_select_all);
        assertEquals(bought.getString(R.string.dwon_dele) + "( 1 )", text(bought, R.id.activity_download_dele_number));
        click(bought, R.id.activity_download_dele_number);
        waitForToast("删除成功");
        assertEquals(0, list.getAdapter().getItemCount());
        // Backing out sets RESULT_OK so the mine tab knows to refresh. Delivering it below
        // triggers that refresh.
        click(bought, R.id.rl_download_back);
        assertEquals(Activity.RESULT_OK, shadowOf(bought).getResultCode());
        returnResult(bought, main, buy.intent);
        waitUntil(() -> "2".equals(text(main, R.id.tv_mine_buy)));
    }

    @Test
    public void downloadsListAndDeleteTheRowsTicked() {
        // Item 5 was seeded last but lists at row 0, with item 1 at row 1.
        ApiServer.User u = signedIn("13970000008", 0, "0");
        rec(u, ApiServer.DOWN, 1, 0, "");
        rec(u, ApiServer.DOWN, 5, 0, "");
        PurchasedActivity downloads = launch(PurchasedActivity.class, new Intent().putExtra("STATE", 554));
        assertEquals(downloads.getString(R.string.mine_download), text(downloads, R.id.activity_purchased_title));
        RecyclerView list = downloads.findViewById(R.id.activity_download_ry);
        waitUntil(() -> "山川纪行 第一集".equals(rowText(list, 1, R.id.item_download_mp3_rl_name)));
        click(downloads, R.id.activity_download_compile);
        // In edit mode a row tap toggles its tick. Row 0 is ticked, and row 1 is ticked and then
        // unticked, so only row 0 (item 5) is deleted.
        clickInRow(list, 0, R.id.layout);
        clickInRow(list, 1, R.id.layout);
        clickInRow(list, 1, R.id.layout);
        assertEquals(downloads.getString(R.string.dwon_dele) + "( 1 )", text(downloads, R.id.activity_download_dele_number));
        click(downloads, R.id.activity_download_dele_number);
        waitForToast("删除成功");
        assertEquals("山川纪行 第一集", rowText(list, 0, R.id.item_download_mp3_rl_name));
        // Deleting marks the server record with del rather than removing it. The unticked item 1
        // record stays unmarked.
        assertTrue(server.db.recs.stream().anyMatch(r -> r.uid == u.id && r.item == 5 && r.del));
        assertFalse(server.db.recs.stream().anyMatch(r -> r.uid == u.id && r.item == 1 && r.del));
    }

    /**
     * Seeds an item for the owner. is_charge is 1 only for a price above zero. class_id 1 and
     * set_id 11 are fixed, seen starts at 7, and time is in seconds.
     */
    private static ApiServer.Item item(ApiServer.User owner, int type, double price, String name) {
        ApiServer.Item it = new ApiServer.Item();
        synchronized (server) {
            it.id = ++ids;
            it.uid = owner.id;
            it.type = type;
            it.name = name;
            it.is_charge = price > 0 ? 1 : 0;
            it.price = price;
            it.class_id = 1;
            it.set_id = 11;
            it.seen = 7;
            it.url = server.url() + "/files/seed/v1.mp4";
            it.time = System.currentTimeMillis() / 1000;
            server.db.items.add(it);
        }
        return it;
    }

    /**
     * Level "1" makes the user a shop owner. The shop was opened two days earlier in seconds,
     * which the statistics screen shows as 3.
     */
    private static ApiServer.User shopOwner(String phone, double deposit) {
        ApiServer.User u = signedIn(phone, 0, "1");
        u.shop_name = "小店" + phone.substring(7);
        u.deposit = deposit;
        u.shop_time = System.currentTimeMillis() / 1000 - 2 * 86400;
        return u;
    }

    private static StoreActivity store(ApiServer.User owner) {
        // The owner id is passed as a string extra. The helper returns once the shop name has
        // loaded.
        StoreActivity store = launch(StoreActivity.class, new Intent().putExtra("uid", owner.id + ""));
        waitUntil(() -> owner.shop_name.equals(text(store, R.id.tv_store_name)));
        return store;
    }

    /** Taps a view of the popup the screen shows last. */
    private static void clickInPopup(int id) {
        // Takes the popup the application shadow saw last and fails if it is already closed.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(id).performClick();
        waitUntil(() -> true);
    }

    private static void confirmDialog() {
        // Presses the positive button of the most recent AlertDialog. It throws if none has been
        // shown in this test.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> true);
    }

    @Test
    public void shopShowsFreeAndPaidTabsOpensAnItemAndTheOwnerDeletesOne() {
        // The owner sees free and paid tabs. The class counter counts all items, and deleting a
        // paid item drops it from 课程2 to 课程1 and sets gone on the server row.
        ApiServer.User u = shopOwner("13970000009", 0);
        ApiServer.Item free = item(u, 2, 0, "免费视频");
        ApiServer.Item paid = item(u, 1, 8, "收费音频");
        StoreActivity store = store(u);
        // An owner with no introduction gets the placeholder 无简介.
        assertEquals("无简介", text(store, R.id.tv_store_introduce));
        assertEquals("课程2", text(store, R.id.tv_store_class));
        RecyclerView list = store.findViewById(R.id.rlv_store_list);
        // The free tab is shown first.
        assertEquals("免费视频", rowText(list, 0, R.id.iv_store_item_name));
        clickInRow(list, 0, R.id.ll_store_all);
        assertOpensItem(nextStarted(store), free.id, 2, u.id);
        click(store, R.id.rl_list_charge);
        assertEquals("收费音频", rowText(list, 0, R.id.iv_store_item_name));
        // The paid row's price is shown with two decimals.
        assertEquals("￥8.00", rowText(list, 0, R.id.tvPrice));
        clickInRow(list, 0, R.id.ll_store_all);
        assertOpensItem(nextStarted(store), paid.id, 1, u.id);

        clickInRow(list, 0, R.id.btn_store_delete);
        waitForToast("删除成功");
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals("课程1", text(store, R.id.tv_store_class));
        assertTrue(paid.gone);

        // Shop 1002 belongs to another seeded user. For a visitor, the upload and statistics
        // controls stay INVISIBLE.
        StoreActivity other = launch(StoreActivity.class, new Intent().putExtra("uid", "1002"));
        waitUntil(() -> "声音博物馆".equals(text(other, R.id.tv_store_name)));
        assertEquals(View.INVISIBLE, other.findViewById(R.id.rl_store_up).getVisibility());
        assertEquals(View.INVISIBLE, other.findViewById(R.id.ll_store_detail).getVisibility());
    }

    @Test
    public void uploadNeedsTheDepositWhichOnlyAPaidAlipayOrderGives() {
        // With a deposit of 0, upload is refused. The deposit screen is opened for a result, and
        // only a paid Alipay order raises the deposit.
        ApiServer.User u = shopOwner("13970000010", 0);
        StoreActivity store = store(u);
        click(store, R.id.rl_store_up);
        waitForToast("先交保证金之后才能上传");
        ShadowActivity.IntentForResult pay = nextForResult(store);
        assertEquals(DepositActivity.class.getName(), pay.intent.getComponent().getClassName());
        Activity deposit = launch(pay.intent);
        waitUntil(() -> "0.00".equals(text(deposit, R.id.tv_deposit_num)));
        click(deposit, R.id.tv_deposit_recharge);
        // A plain recharge tap ends with the pay_cancel toast and changes nothing.
        waitForToast(deposit.getString(R.string.pay_cancel));
        assertFalse(deposit.isFinishing());
        assertEquals(0, u.deposit, 0);

        clickPaidByAlipay(deposit, R.id.tv_deposit_recharge);
        // The notify for the last Alipay order is accepted and credits a deposit of 1000.
        assertTrue(server.alipayNotify(server.lastAlipayOrder()));
        assertEquals(1000, u.deposit, 0);
        returnResult(deposit, store, pay.intent);
        // After the deposit result, tapping upload opens the popup. Articles are refused with a
        // toast, and video starts the release screen with SOURCE_TYPE 2.
        click(store, R.id.rl_store_up);
        clickInPopup(R.id.ll_pop_article);
        waitForToast("该功能暂未开放");
        click(store, R.id.rl_store_up);
        clickInPopup(R.id.ll_pop_video);
        Intent release = nextStarted(store);
        assertEquals(ReleaseActivity.class.getName(), release.getComponent().getClassName());
        assertEquals(2, release.getIntExtra("SOURCE_TYPE", 0));
    }

    @Test
    public void shopStatisticsAndWithdrawingTheDepositClosesTheShop() {
        // The item's seen count of 7 gives total views, and one VIEW record gives today's 1. One
        // BUY record of 8 gives total money 8.00.
        ApiServer.User u = shopOwner("13970000011", 1000);
        ApiServer.Item it = item(u, 2, 8, "统计视频");
        rec(u, ApiServer.VIEW, it.id, 0, "");
        rec(u, ApiServer.BUY, it.id, 8, "1");
        StoreActivity store = store(u);
        click(store, R.id.ll_store_detail);
        ShadowActivity.IntentForResult open = nextForResult(store);
        assertEquals(StoreDetailActivity.class.getName(), open.intent.getComponent().getClassName());
        Activity detail = launch(open.intent);
        waitUntil(() -> "7".equals(text(detail, R.id.tv_store_detail_total_seen)));
        assertEquals("1", text(detail, R.id.tv_store_detail_today_seen));
        assertEquals("8.00", text(detail, R.id.tv_store_detail_total_money));
        assertEquals("3", text(detail, R.id.tv_store_detail_time));

        // The first withdrawal of the deposit, confirmed with no bound account, only opens the
        // bind screen. The deposit stays 1000 after binding.
        click(detail, R.id.tv_cancel_cash);
        confirmDialog();
        ShadowActivity.IntentForResult bind = nextForResult(detail);
        assertEquals(BingdAliActivity.class.getName(), bind.intent.getComponent().getClassName());
        Activity ali = launch(bind.intent);
        type(ali, R.id.account_name_et, "李四");
        type(ali, R.id.aliEt, "lisi@example.com");
        click(ali, R.id.sureTv);
        waitUntil(ali::isFinishing);
        returnResult(ali, detail, bind.intent);
        assertEquals(1000, u.deposit, 0);

        // The second attempt refunds the deposit into the balance (0 deposit, 1000 balance) and
        // sets the stored level back to "0". It closes the detail screen and, through its result,
        // the shop screen too.
        click(detail, R.id.tv_cancel_cash);
        confirmDialog();
        waitForToast("保证金已退回，店铺已关闭");
        waitUntil(detail::isFinishing);
        assertEquals(0, u.deposit, 0);
        assertEquals(1000, u.balance, 0);
        assertEquals("0", XmlStorage.beanFromJson(detail, "userToken", UserInfo.class).level);
        returnResult(detail, store, open.intent);
        assertTrue(store.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(store).getResultCode());
    }

    /**
     * Writes size zero bytes into the cache directory, overwriting any file of the same name, so
     * only its name and length matter.
     */
    private static File file(String name, int size) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }

    private static ReleaseActivity release(int type) {
        // Storage permissions are granted before launch, so the screen can read the chosen files.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return launch(ReleaseActivity.class, new Intent().putExtra("SOURCE_TYPE", type));
    }

    /** The user allows the camera when asked, then it writes the picture where it was asked to. */
    private static void takeCover(ReleaseActivity release) throws IOException {
        // The camera permission is granted only after the screen asks. The all-zero result array
        // means PERMISSION_GRANTED for each permission.
        click(release, R.id.iv_release_add_photo);
        clickInPopup(R.id.btn_take_photo);
        ShadowActivity.PermissionsRequest asked = shadowOf(release).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        release.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[asked.requestedPermissions.length]);
        ShadowActivity.IntentForResult camera = nextForResult(release);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera writes to the URI the screen put in EXTRA_OUTPUT. An 8×8 PNG is written
        // there, and RESULT_OK is delivered with no data, as that URI already holds the picture.
        Uri out = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream picture = release.getContentResolver().openOutputStream(out)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, picture);
        }
        shadowOf(release).receiveResult(camera.intent, Activity.RESULT_OK, null);
        waitUntil(() -> true);
    }

    /**
     * Returns the chooser's request intent so a caller can check the MIME type asked for.
     */
    private static Intent chooseFile(ReleaseActivity release, Uri file) {
        click(release, R.id.rl_release_location);
        ShadowActivity.IntentForResult choose = nextForResult(release);
        assertEquals(Intent.ACTION_GET_CONTENT, choose.intent.getAction());
        shadowOf(release).receiveResult(choose.intent, Activity.RESULT_OK, new Intent().setData(file));
        waitUntil(() -> true);
        return choose.intent;
    }

    /** Opens the category picker once the categories have come and takes the first ones. */
    private static void pickCategory(ReleaseActivity release) {
        // Clicks again on each poll until an AlertDialog exists, because the picker opens only
        // after the categories have loaded.
        waitUntil(() -> {
            release.findViewById(R.id.rl_release_category).performClick();
            return ShadowAlertDialog.getLatestAlertDialog() != null;
        });
        confirmDialog();
    }

    @Test
    public void publishingAVideoUploadsItWithProgressAndItJoinsTheShop() throws Exception {
        ApiServer.User u = shopOwner("13970000013", 1000);
        ReleaseActivity release = release(2);
        takeCover(release);
        chooseFile(release, Uri.fromFile(file("clip.avi", 10)));
        waitForToast("只能选择mp4格式的视频");
        File clip = file("clip.mp4", 300000);
        chooseFile(release, Uri.fromFile(clip));
        assertEquals(View.VISIBLE, release.findViewById(R.id.cb_release_isCheck).getVisibility());
        type(release, R.id.et_release_name, "我的新片");
        pickCategory(release);
        assertEquals("电影 动作", text(release, R.id.tv_ralease_classify));
        click(release, R.id.ll_release_charge);
        type(release, R.id.et_release_price, "9.9");

        release.findViewById(R.id.tv_release_release).performClick();
        // The progress layout is checked straight after the tap, before the success toast is
        // awaited.
        assertEquals(View.VISIBLE, release.findViewById(R.id.ll_release_progress).getVisibility());
        waitForToast("上传成功");
        assertTrue(release.isFinishing());
        ApiServer.Item up = server.db.items.stream().filter(it -> it.uid == u.id).findFirst().get();
        assertEquals("我的新片", up.name);
        assertEquals(2, up.type);
        assertEquals(1, up.is_charge);
        assertEquals(9.9, up.price, 0);
        assertEquals(11, up.set_id);
        // The uploaded file is read back byte by byte from the item's URL. Its length must equal
        // the 300000 bytes written.
        try (InputStream in = new URL(up.url).openStream()) {
            int n = 0;
            while (in.read() >= 0) {
                n++;
            }
            assertEquals(clip.length(), n);
        }
        StoreActivity store = store(u);
        click(store, R.id.rl_list_charge);
        assertEquals("我的新片", rowText(store.findViewById(R.id.rlv_store_list), 0, R.id.iv_store_item_name));
    }

    @Test
    public void publishingRefusesWhatIsMissingAndFilesOfOtherKinds() throws Exception {
        shopOwner("13970000014", 1000);
        ReleaseActivity release = release(1);
        assertEquals("编辑音频", text(release, R.id.tv_release_title));
        click(release, R.id.tv_release_release);
        waitForToast("请选择封面");
        takeCover(release);
        click(release, R.id.tv_release_release);
        waitForToast("请先选择文件");
        chooseFile(release, Uri.fromFile(file("notes", 10)));
        waitForToast("只能选择mp3或者mp4格式的音频");
        // A content URI from an unknown authority yields no file path, so it gets the 无法获取文件路径
        // toast.
        chooseFile(release, Uri.parse("content://com.privelio.mht.nothing/1"));
        waitForToast("无法获取文件路径");
        chooseFile(release, Uri.fromFile(file("song.mp3", 10)));
        assertEquals(View.VISIBLE, release.findViewById(R.id.cb_release_isCheck).getVisibility());
        click(release, R.id.tv_release_release);
        waitForToast("名称不能为空");
        type(release, R.id.et_release_name, "新歌");
        click(release, R.id.tv_release_release);
        waitForToast("请选择分类");
        pickCategory(release);
        click(release, R.id.ll_release_charge);
        click(release, R.id.tv_release_release);
        waitForToast("请输入金额");
        assertFalse(release.isFinishing());
    }

    @Test
    public void publishingAnArticleTakesAnyFileAndARepickedCategoryDropsTheOldSubcategory() throws Exception {
        ApiServer.User u = shopOwner("13970000023", 1000);
        ApiServer.Category talk = new ApiServer.Category();
        talk.id = 9;
        talk.name = "杂谈";
        synchronized (server) {
            server.db.categories.add(talk);
        }
        ReleaseActivity release = release(3);
        takeCover(release);
        assertEquals("*/*", chooseFile(release, Uri.fromFile(file("notes.txt", 10))).getType());
        type(release, R.id.et_release_name, "随笔");
        pickCategory(release);
        release.findViewById(R.id.rl_release_category).performClick();
        // The picker columns are found by position: the dialog view's child 1 holds the
        // NumberPickers, and child 0 is the first column.
        ViewGroup picker = (ViewGroup) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        ((NumberPicker) ((ViewGroup) picker.getChildAt(1)).getChildAt(0)).setValue(4);
        confirmDialog();
        assertEquals("杂谈 ", text(release, R.id.tv_ralease_classify));
        click(release, R.id.tv_release_release);
        waitForToast("上传成功");
        ApiServer.Item up = server.db.items.stream().filter(it -> it.uid == u.id).findFirst().get();
        assertEquals(3, up.type);
        assertEquals(9, up.class_id);
        assertEquals(0, up.set_id);
    }

    @Test
    public void aFinishedDownloadIsToldAndAPictureGoesToTheGallery() {
        signedIn("13970000015", 0, "0");
        Activity video = launch(VideoDetailsActivity.class,
                new Intent().putExtra("videoId", 1).putExtra("type", 2).putExtra("uid", 1001));
        video.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        waitForToast("下载任务已经完成！");
        video.sendBroadcast(new Intent(DownloadManager.ACTION_NOTIFICATION_CLICKED));
        waitForToast("请等候下载");

        // The DCIM/Camera folder is created first so the helper has a folder to write saved.jpg
        // into.
        new File(Environment.getExternalStorageDirectory(), "DCIM/Camera").mkdirs();
        String path = FilePreserveHelper.saveBmp2Gallery(video, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), "saved");
        assertTrue(path.endsWith("DCIM/Camera/saved.jpg"));
        assertTrue(new File(path).length() > 0);
    }

    /** Opens the screen on the network that the interceptor stands for; later screens get the usual one. */
    private static <T extends Activity> T launchOn(Interceptor network, Class<T> type, Intent intent) {
        OkHttpClient client = ApiGenerator.httpClient;
        ApiGenerator.httpClient = client.newBuilder().addInterceptor(network).build();
        try {
            return launch(type, intent);
        } finally {
            ApiGenerator.httpClient = client;
        }
    }

    /**
     * Every request through this client fails with this message, which progressClosedOffline
     * expects as the toast.
     */
    private static final Interceptor OFFLINE = chain -> {
        throw new IOException("网络不可用");
    };

    /** A slow network: replies wait until the semaphore is released. */
    private static Interceptor held(Semaphore replies) {
        // Callers create the semaphore with 0 permits, so every request waits. A request that gets
        // the permit hands it straight back, so one release lets all waiting and later requests
        // through.
        return chain -> {
            replies.acquireUninterruptibly();
            replies.release();
            return chain.proceed(chain.request());
        };
    }

    /** The progress dialog the screen opened is closed and the user is told why. */
    private static void progressClosedOffline() {
        // Fails with NullPointerException if no dialog was shown at all.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("网络不可用", ShadowToast.getTextOfLatestToast());
    }

    private static DialogFragment payCode(PayActivity pay) {
        // The balance-payment dialog is a fragment tagged BALANCE. Looking it up again after a
        // recreate finds the restored one.
        waitUntil(() -> pay.getSupportFragmentManager().findFragmentByTag("BALANCE") != null);
        return (DialogFragment) pay.getSupportFragmentManager().findFragmentByTag("BALANCE");
    }

    @Test
    public void aLostNetworkClosesEachScreensProgressDialog() {
        shopOwner("13970000016", 1000);
        OrderIdBean order = new OrderIdBean();
        order.price = 1;
        order.user_balance = "5.00";
        PayActivity pay = launchOn(OFFLINE, PayActivity.class, new Intent().putExtra("ORDER", order));
        click(pay, R.id.yueLayout);
        click(pay, R.id.btn_sure);
        CatalogPayTest.payPassword(payCode(pay), "123456");
        progressClosedOffline();

        Activity recharge = launchOn(OFFLINE, RechargeActivity.class, new Intent());
        type(recharge, R.id.et_recharge_edit, "30");
        click(recharge, R.id.tv_recharge_down);
        progressClosedOffline();
        launchOn(OFFLINE, RecordActivity.class, new Intent());
        progressClosedOffline();
        launchOn(OFFLINE, ReleaseActivity.class, new Intent().putExtra("SOURCE_TYPE", 2));
        progressClosedOffline();
    }

    @Test
    public void aBalanceEqualToThePricePaysAndItsCodeDialogOutlivesARestart() {
        ApiServer.User seller = shopOwner("13970000017", 1000);
        ApiServer.Item it = item(seller, 2, 8, "整价视频");
        ApiServer.User u = signedIn("13970000018", 8, "0");
        u.pay_pwd = "123456";
        ApiServer.Order o = new ApiServer.Order();
        synchronized (server) {
            o.id = ++ids;
            o.uid = u.id;
            o.seller = seller.id;
            o.type = 2;
            o.items = Collections.singletonList(it.id);
            o.price = 8;
            server.db.orders.add(o);
        }
        OrderIdBean order = new OrderIdBean();
        order.order_id = o.id;
        order.type = 2;
        order.g_user_id = seller.id + "";
        order.price = 8;
        order.user_balance = "8.00";
        PayActivity pay = launch(PayActivity.class, new Intent().putExtra("ORDER", order));
        click(pay, R.id.yueLayout);
        click(pay, R.id.btn_sure);
        payCode(pay);

        // Recreates the activity through its controller. The waits below use the new instance,
        // since the old one is gone.
        PayActivity again = controller(pay).recreate().get();
        DialogFragment code = payCode(again);
        waitUntil(() -> code.getDialog() != null && code.getDialog().isShowing());
        assertEquals("¥8.0", ((TextView) code.getDialog().findViewById(R.id.moneyTv)).getText().toString());
        CatalogPayTest.payPassword(code, "123456");
        waitUntil(again::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(again).getResultCode());
        assertTrue(o.paid);
        assertEquals(0, u.balance, 0);
    }

    @Test
    public void aSecondTapOnWithdrawWhileTheFirstIsSentSubmitsNothingMore() {
        ApiServer.User u = signedIn("13970000019", 120, "0");
        UserInfo info = XmlStorage.beanFromJson(RuntimeEnvironment.getApplication(), "userToken", UserInfo.class);
        info.ali_account = u.ali_account = "wangwu@example.com";
        XmlStorage.beanToJsonWriteShare(RuntimeEnvironment.getApplication(), "userToken", info);
        CashActivity cash = launch(CashActivity.class, new Intent());
        waitUntil(() -> "余额 ¥120.00".equals(text(cash, R.id.showPurseTv)));
        type(cash, R.id.et_cash_edit, "50");
        click(cash, R.id.tv_cash_down);
        click(cash, R.id.tv_cash_down);
        // The test waits until no OkHttp call is still running, so a second submission would have
        // shown in the balance. 120 − 50 = 70 proves only one withdrawal went through.
        waitUntil(() -> cash.isFinishing() && ApiGenerator.httpClient.dispatcher().runningCallsCount() == 0);
        assertEquals(70, u.balance, 0);
    }

    @Test
    public void purchasesShowTheTabChosenBeforeTheListCame() {
        ApiServer.User u = signedIn("13970000020", 0, "0");
        rec(u, ApiServer.BUY, 2, 6, "1");
        rec(u, ApiServer.BUY, 10, 3, "2");
        Semaphore network = new Semaphore(0);
        PurchasedActivity bought = launchOn(held(network), PurchasedActivity.class, new Intent().putExtra("STATE", 555));
        click(bought, R.id.activity_download_mp3);
        network.release();
        RecyclerView list = bought.findViewById(R.id.activity_download_ry);
        waitUntil(() -> "四季·春".equals(rowText(list, 0, R.id.item_download_mp3_rl_name)));
        clickInRow(list, 0, R.id.layout);
        assertOpensItem(nextStarted(bought), 10, 1, 0);
    }

    @Test
    public void shopRowsDeletedBeforeTheRepliesComeLeaveTheirOwnTab() {
        ApiServer.User u = shopOwner("13970000021", 0);
        item(u, 2, 0, "免费一");
        item(u, 2, 0, "免费二");
        item(u, 2, 0, "免费三");
        item(u, 1, 8, "收费一");
        StoreActivity store = store(u);
        RecyclerView list = store.findViewById(R.id.rlv_store_list);
        assertEquals("免费三", rowText(list, 0, R.id.iv_store_item_name));
        row(list, 0).findViewById(R.id.btn_store_delete).performClick();
        row(list, 1).findViewById(R.id.btn_store_delete).performClick();
        waitUntil(() -> "课程2".equals(text(store, R.id.tv_store_class)));
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("免费一", rowText(list, 0, R.id.iv_store_item_name));

        // The last free row is deleted and the charge tab opened before the reply. That reply must
        // remove it from the free tab, not from the paid tab now shown.
        row(list, 0).findViewById(R.id.btn_store_delete).performClick();
        click(store, R.id.rl_list_charge);
        waitUntil(() -> "课程1".equals(text(store, R.id.tv_store_class)));
        assertEquals("收费一", rowText(list, 0, R.id.iv_store_item_name));
        click(store, R.id.rl_list_free);
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void aShopTappedBeforeItLoadsShowsTheChosenTabOnceItComes() {
        ApiServer.User u = shopOwner("13970000022", 1000);
        item(u, 1, 8, "收费一");
        Semaphore network = new Semaphore(0);
        StoreActivity store = launchOn(held(network), StoreActivity.class, new Intent().putExtra("uid", u.id + ""));
        click(store, R.id.rl_list_charge);
        click(store, R.id.ll_store_detail);
        network.release();
        RecyclerView list = store.findViewById(R.id.rlv_store_list);
        waitUntil(() -> "收费一".equals(rowText(list, 0, R.id.iv_store_item_name)));
        assertNull(shadowOf(store).getNextStartedActivity());
    }
}
