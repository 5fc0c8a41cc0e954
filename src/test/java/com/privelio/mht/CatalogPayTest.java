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

import com.privelio.mht.bean.OrderIdBean;
import com.privelio.mht.ui.activity.PayActivity;
import com.privelio.mht.ui.activity.RechargeActivity;
import com.privelio.mht.ui.activity.ScanBigActivity;
import com.privelio.mht.ui.activity.SetSafeActivity;
import com.privelio.mht.ui.activity.VideoDetailsActivity;
import com.privelio.mht.ui.activity.WalletActivity;
import com.privelio.mht.ui.fragment.CatalogFragment;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;

import stubs.server.ApiServer;

import static com.privelio.mht.HomeVideoTest.row;
import static com.privelio.mht.HomeVideoTest.signInWith;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Catalog purchase and reward, paying, recharging and the big picture, against the API stand-in. */
@Config(qualifiers = "w360dp-h740dp")
public class CatalogPayTest extends AppTestBase {

    /** A publisher whose charged catalog (ids 950..960, ¥1.5 each) is longer than two pages. */
    static void shop() {
        synchronized (server) {
            if (server.user(2001) != null) {
                return;
            }
            ApiServer.User u = new ApiServer.User();
            u.id = 2001;
            u.nickname = "课程店";
            server.db.users.add(u);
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
        }
    }

    static VideoDetailsActivity detail(int videoId, int uid) {
        Intent intent = new Intent().putExtra("videoId", videoId).putExtra("type", 2).putExtra("uid", uid);
        VideoDetailsActivity detail = launch(VideoDetailsActivity.class, intent);
        waitUntil(() -> catalog(detail) != null && catalog(detail).getView() != null);
        return detail;
    }

    static CatalogFragment catalog(VideoDetailsActivity detail) {
        Fragment f = detail.getSupportFragmentManager().findFragmentById(R.id.fl_video_detail_frame_layout);
        return f instanceof CatalogFragment ? (CatalogFragment) f : null;
    }

    static void clickIn(Fragment fragment, int id) {
        fragment.getView().findViewById(id).performClick();
        waitUntil(() -> true);
    }

    static DialogFragment dialog(VideoDetailsActivity activity, String tag) {
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null
                && ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog() != null);
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    static void payPassword(DialogFragment balance, String code) {
        ViewGroup digits = balance.getDialog().findViewById(R.id.vcv_balance_give);
        for (int i = 0; i < 6; i++) {
            ((EditText) digits.getChildAt(i)).setText(code.substring(i, i + 1));
        }
    }

    static boolean bought(int uid, int item) {
        synchronized (server) {
            return server.db.recs.stream().anyMatch(r -> r.kind == ApiServer.BUY && r.uid == uid && r.item == item);
        }
    }

    @Test
    public void catalogCountsThePreCheckedRowLoadsEveryPageAndOrdersWhatIsLeftInTheDialog() {
        shop();
        signInWith("13900031003", 100, null);
        VideoDetailsActivity detail = detail(951, 2001);
        CatalogFragment catalog = catalog(detail);
        RecyclerView list = catalog.getView().findViewById(R.id.rv_catalog_fragment_list);
        BaseQuickAdapter<?, ?> rows = (BaseQuickAdapter<?, ?>) list.getAdapter();
        waitUntil(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return rows.getData().size() == 11;
        });
        row(list, 0).performClick();
        TextView buy = catalog.getView().findViewById(R.id.tv_catalog_fragment_buy);
        assertEquals(detail.getString(R.string.Buy) + "：￥3.0", buy.getText().toString());

        clickIn(catalog, R.id.ll_catalog_fragment_buy);
        DialogFragment order = dialog(detail, "buyDialog");
        RecyclerView ordered = order.getDialog().findViewById(R.id.popup_recyclerView);
        waitUntil(() -> ordered.getAdapter().getItemCount() == 2);
        row(ordered, 1).findViewById(R.id.iv_cancel).performClick();
        order.getDialog().findViewById(R.id.btn_sure).performClick();
        waitForToast("请前往设置支付宝密码");
        assertEquals(SetSafeActivity.class.getName(), nextStarted(detail).getComponent().getClassName());

        server.user("13900031003").pay_pwd = "123456";
        order.getDialog().findViewById(R.id.btn_sure).performClick();
        Intent pay = nextStarted(detail);
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        OrderIdBean bean = (OrderIdBean) pay.getSerializableExtra("ORDER");
        assertEquals(1.5, bean.price, 0.001);
        assertEquals(1, bean.pay_pwd);
        synchronized (server) {
            assertEquals(Arrays.asList(951), server.db.orders.get(server.db.orders.size() - 1).items);
        }
    }

    @Test
    public void payRefusesNoChoiceLeavesAlipayUnpaidPaysFromTheBalanceAndThenDownloads() {
        shop();
        signInWith("13900031005", 100, "123456");
        VideoDetailsActivity detail = detail(952, 2001);
        CatalogFragment catalog = catalog(detail);
        RecyclerView list = catalog.getView().findViewById(R.id.rv_catalog_fragment_list);
        waitUntil(() -> list.getAdapter().getItemCount() > 2);
        clickIn(catalog, R.id.ll_catalog_fragment_buy);
        dialog(detail, "buyDialog").getDialog().findViewById(R.id.btn_sure).performClick();
        Intent payIntent = nextStarted(detail);
        PayActivity pay = launch(payIntent);
        assertEquals("¥1.5", ((TextView) pay.findViewById(R.id.moneyTv)).getText().toString());

        click(pay, R.id.btn_sure);
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
        click(pay, R.id.aliLayout);
        click(pay, R.id.btn_sure);
        waitForToast(pay.getString(R.string.pay_cancel));
        assertFalse(pay.isFinishing());
        assertFalse(bought(31005, 952));

        click(pay, R.id.yueLayout);
        click(pay, R.id.btn_sure);
        waitUntil(() -> pay.getSupportFragmentManager().findFragmentByTag("BALANCE") != null);
        payPassword((DialogFragment) pay.getSupportFragmentManager().findFragmentByTag("BALANCE"), "123456");
        waitUntil(pay::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
        assertTrue(bought(31005, 952));
        assertEquals(98.5, server.user("13900031005").balance, 0.001);

        shadowOf(detail).receiveResult(payIntent, Activity.RESULT_OK, null);
        waitForToast(detail.getString(R.string.successful_course_purchase));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(detail, R.id.rl_video_detail_download);
        // Mobile data: the app asks first.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && detail.getString(R.string.net_work)
                .equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast(detail.getString(R.string.download_hint));
        DownloadManager downloads = (DownloadManager) detail.getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager shadow = shadowOf(downloads);
        DownloadManager.Request request = shadow.getRequest(0) != null ? shadow.getRequest(0) : shadow.getRequest(1);
        String path = shadowOf(request).getDestination().getPath();
        assertTrue(path, path.endsWith("/课程3.mp4") && path.contains("mht"));
    }
}
