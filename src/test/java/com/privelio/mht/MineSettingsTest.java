/*
 * Robolectric tests for the Mine tab, the settings screen, switching accounts and a few plain
 * screens, run against the same stub server as the other tests. Sign-up fills the register screen,
 * ticks its checkbox, waits until the server has recorded an SMS code for the phone, enters it,
 * and returns the next started intent without launching it. InformationTest reuses this sign-up
 * helper, which is why these helpers are package-visible and static. The saved user is read back
 * from XmlStorage under "userToken", which also shows whether a logout cleared it.
 */
package com.privelio.mht;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Insets;
import android.graphics.RectF;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.privelio.mht.bean.UserInfo;
import com.privelio.mht.ui.activity.AccountChangeActivity;
import com.privelio.mht.ui.activity.AuthenticationPersonActivity;
import com.privelio.mht.ui.activity.ChatNewFriendsListActivity;
import com.privelio.mht.ui.activity.CollectionActivity;
import com.privelio.mht.ui.activity.DocumentActivity;
import com.privelio.mht.ui.activity.H5Activity;
import com.privelio.mht.ui.activity.InformationVideoDetailActivity;
import com.privelio.mht.ui.activity.LoginActivity;
import com.privelio.mht.ui.activity.MainActivity;
import com.privelio.mht.ui.activity.MineArticleActivity;
import com.privelio.mht.ui.activity.PurchasedActivity;
import com.privelio.mht.ui.activity.RegisterActivity;
import com.privelio.mht.ui.activity.SetAboutActivity;
import com.privelio.mht.ui.activity.SetActivity;
import com.privelio.mht.ui.activity.SetHelpActivity;
import com.privelio.mht.ui.activity.SetHelpDetailActivity;
import com.privelio.mht.ui.activity.StoreActivity;
import com.privelio.mht.ui.activity.WalletActivity;
import com.privelio.mht.utils.CommonUtil;
import com.privelio.mht.utils.XmlStorage;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import cn.jpush.im.android.api.JMessageClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class MineSettingsTest extends AppTestBase {

    static UserInfo storedUser() {
        // Returns null once the user is logged out, as the logout test asserts.
        return XmlStorage.beanFromJson(RuntimeEnvironment.getApplication(), "userToken", UserInfo.class);
    }

    /** Registers a new phone through the register screen; returns the intent that opens the main screen. */
    static Intent signUp(String phone) {
        // The LOGIN_TYPE extra set to REGISTER opens the screen in its register mode.
        RegisterActivity register = launch(RegisterActivity.class,
                new Intent().putExtra("LOGIN_TYPE", LoginActivity.REGISTER));
        ((EditText) register.findViewById(R.id.et_register_phone)).setText(phone);
        click(register, R.id.cb_register_check);
        click(register, R.id.tv_register_regist);
        // The code only exists after the register click has reached the server, so it is read only
        // after the wait.
        waitUntil(() -> server.lastSmsCode(phone) != null);
        enterCode(register, server.lastSmsCode(phone));
        return nextStarted(register);
    }

    /** Opens the Mine tab and waits for personal_homepage to fill it. */
    static MainActivity mineTab(Intent main) {
        MainActivity activity = launch(main);
        ((ViewGroup) activity.findViewById(R.id.ll_main_tabs)).getChildAt(4).performClick();
        // The ID text matching the stored session id shows the profile answer has filled the tab.
        waitUntil(() -> ("ID:" + storedUser().session_id).equals(text(activity, R.id.tv_mine_id)));
        return activity;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Presses the positive button of the dialog on show; its listener runs from the looper. */
    static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The condition is already true; the call only runs whatever looper work waitUntil does
        // before it checks.
        waitUntil(() -> true);
    }

    private static Intent clickOpens(Activity activity, int id, Class<?> screen) {
        // Asserts only which screen the click started; callers launch the intent when they need
        // the screen.
        click(activity, id);
        Intent next = nextStarted(activity);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void mineTabShowsTheProfileOpensItsScreensAndGatesTheShop() {
        MainActivity main = mineTab(signUp("13966060001"));
        assertEquals("用户0001", text(main, R.id.mine_fragment_name));
        assertEquals(main.getString(R.string.sign) + " :无", text(main, R.id.tv_mine_qm));
        for (int id : new int[]{R.id.tv_mine_buy, R.id.tv_mine_eyes, R.id.tv_mine_collect, R.id.tv_mine_article}) {
            // A new account starts with zero bought, viewed, collected and article counts.
            assertEquals("0", text(main, id));
        }
        assertEquals(main.getString(R.string.mine_authentication), text(main, R.id.textView_shop_certification));
        assertTrue(((ImageView) main.findViewById(R.id.iv_mine_company)).getDrawable() != null);
        // A picture that is not square fills the round avatar.
        ImageView avatar = main.findViewById(R.id.civ_mine_head);
        avatar.setImageBitmap(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888));
        // The bitmap's 200x100 bounds mapped through the image matrix must cover the whole view,
        // so no part of the round avatar is left empty.
        RectF shown = new RectF(0, 0, 200, 100);
        avatar.getImageMatrix().mapRect(shown);
        assertTrue(shown.contains(0, 0, avatar.getWidth(), avatar.getHeight()));

        clickOpens(main, R.id.ll_mine_collect, CollectionActivity.class);
        // Both entries open the same screen and differ only by the STATE extra, 555 or 554.
        assertEquals(555, clickOpens(main, R.id.ll_mine_buy, PurchasedActivity.class).getIntExtra("STATE", 0));
        assertEquals(554, clickOpens(main, R.id.ll_mine_eyes, PurchasedActivity.class).getIntExtra("STATE", 0));
        clickOpens(main, R.id.ll_mine_article, MineArticleActivity.class);
        clickOpens(main, R.id.iv_mine_set, SetActivity.class);
        clickOpens(main, R.id.rl_mine_wallet, WalletActivity.class);

        // Level "0": the person/company choice leads to the person authentication, which opens the shop.
        click(main, R.id.rl_mine_company_authentication);
        Dialog choice = ShadowDialog.getLatestDialog();
        ((CheckBox) choice.findViewById(R.id.cb_dialog_company)).setChecked(true);
        ((CheckBox) choice.findViewById(R.id.cb_dialog_people)).setChecked(true);
        // Checking the person box unchecks the company box, so the two act as one choice.
        assertFalse(((CheckBox) choice.findViewById(R.id.cb_dialog_company)).isChecked());
        choice.findViewById(R.id.tv_dialog_sure).performClick();
        Activity person = launch(nextStarted(main));
        assertEquals(AuthenticationPersonActivity.class, person.getClass());
        ((EditText) person.findViewById(R.id.authentication_editText_realname)).setText("张三");
        ((EditText) person.findViewById(R.id.authentication_editText_id)).setText("11010519491231002X");
        ((EditText) person.findViewById(R.id.authentication_editText_introduction)).setText("纪录片");
        click(person, R.id.rl_checked_authentication);
        click(person, R.id.authentication_button_confim);
        waitForToast("已提交服务器，请等待后台认证");
        assertTrue(person.isFinishing());
        // The server stores the entered ID number on the user, so the next profile load sees a new
        // level.
        assertEquals("11010519491231002X", server.user("13966060001").identity_card);

        // Back on the tab (shown again), the new level opens the user's shop.
        ((ViewGroup) main.findViewById(R.id.ll_main_tabs)).getChildAt(3).performClick();
        ((ViewGroup) main.findViewById(R.id.ll_main_tabs)).getChildAt(4).performClick();
        waitUntil(() -> main.getString(R.string.mine_shop).equals(text(main, R.id.textView_shop_certification)));
        Intent shop = clickOpens(main, R.id.rl_mine_company_authentication, StoreActivity.class);
        // The shop intent carries the user's id as a string extra.
        assertEquals("" + server.user("13966060001").id, shop.getStringExtra("uid"));
    }

    @Test
    public void settingsShowVersionAndCacheOpenPagesClearTheCacheAndLogOut() throws Exception {
        MainActivity main = launch(signUp("13966060002"));
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pictures.tmp");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            // 200 × 1024 = 204800 bytes; as 204800 / 1048576 ≈ 0.195 MB rounded to two places, it
            // shows as "0.20M".
            out.write(new byte[200 * 1024]);
        }
        SetActivity set = launch(SetActivity.class, new Intent());
        assertEquals(set.getString(R.string.versions) + "1.0", text(set, R.id.tv_v_code));
        // On a device with a status bar the screen's content starts below it.
        int bar = CommonUtil.getStatusBarHeight(set);
        // Applying a status-bar inset of the bar's own height must pad the content's first child
        // by that height.
        set.getWindow().getDecorView().dispatchApplyWindowInsets(new WindowInsets.Builder()
                .setInsets(WindowInsets.Type.statusBars(), Insets.of(0, bar, 0, 0)).build());
        assertEquals(bar, ((ViewGroup) set.findViewById(android.R.id.content)).getChildAt(0).getPaddingTop());
        assertEquals("0.20M", text(set, R.id.tv_set_clean_cash));

        int[][] pages = {{R.id.rl_set_about, R.string.set_about, R.string.web_url_aboutus},
                {R.id.rl_set_privacy, R.string.set_privacy, R.string.web_url_privacy},
                {R.id.rl_set_help, R.string.set_help, R.string.web_url_help}};
        for (int[] page : pages) {
            // All three rows open the web screen; only the TITLE and URL extras tell them apart.
            Intent h5 = clickOpens(set, page[0], H5Activity.class);
            assertEquals(set.getString(page[1]), h5.getStringExtra("TITLE"));
            assertEquals(set.getString(page[2]), h5.getStringExtra("URL"));
        }
        Activity web = launch(clickOpens(set, R.id.rl_set_about, H5Activity.class));
        assertEquals(set.getString(R.string.set_about), text(web, R.id.tv_h5_title));
        click(web, R.id.rl_h5_back);
        assertTrue(web.isFinishing());

        click(set, R.id.rl_set_clean);
        // The positive button is pressed without confirm(), and the asserts right after expect the
        // size and the file to be gone already.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("0.00M", text(set, R.id.tv_set_clean_cash));
        assertFalse(cached.exists());

        click(set, R.id.rl_set_out);
        confirm();
        // Logout must clear both the stored user and the messaging client's own user.
        assertNull(storedUser());
        assertNull(JMessageClient.getMyInfo());
        Intent login = nextStarted(set);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The login intent carries STATE 898 for this logout path.
        assertEquals(898, login.getIntExtra("STATE", 0));
        launch(login);
        // Launching the login screen must finish the main and settings screens.
        assertTrue(main.isFinishing() && set.isFinishing());
    }

    @Test
    public void switchingAccountSignsTheOtherPhoneInAndClosesTheOldScreens() {
        // The first phone is only registered; the second sign-up leaves it signed in.
        signUp("13966060003");
        MainActivity main = launch(signUp("13966060004"));
        SetActivity set = launch(SetActivity.class, new Intent());
        Activity account = launch(clickOpens(set, R.id.rl_set_change, AccountChangeActivity.class));
        assertEquals("13966060004", text(account, R.id.activity_user_phone));

        Intent switchTo = clickOpens(account, R.id.rl_account_change, LoginActivity.class);
        // Switching opens login with STATE 897, and the old main screen stays alive until the new
        // login succeeds.
        assertEquals(897, switchTo.getIntExtra("STATE", 0));
        LoginActivity login = launch(switchTo);
        assertFalse(main.isFinishing());
        ((EditText) login.findViewById(R.id.et_login_phone)).setText("13966060003");
        click(login, R.id.tv_login_login);
        waitUntil(() -> server.lastSmsCode("13966060003") != null);
        enterCode(login, server.lastSmsCode("13966060003"));
        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        assertEquals("13966060003", storedUser().phone);
        assertEquals("13966060003", JMessageClient.getMyInfo().getUserName());
        // After the new login every old screen must be finishing.
        assertTrue(main.isFinishing() && set.isFinishing() && account.isFinishing());
    }

    @Test
    public void staticScreensShowTheirLayoutsAndClose() {
        Activity about = launch(SetAboutActivity.class, new Intent());
        click(about, R.id.activity_set_about_back);
        assertTrue(about.isFinishing());

        Activity help = launch(SetHelpActivity.class, new Intent());
        Activity detail = launch(clickOpens(help, R.id.rl_set_help_problem, SetHelpDetailActivity.class));
        click(help, R.id.activity_set_help_back);
        assertTrue(help.isFinishing());

        // Each pair is a screen and the string its title should show.
        Object[][] screens = {{detail, R.string.activity_set_help_detail_title},
                {launch(DocumentActivity.class, new Intent()), R.string.activity_document_title},
                {launch(InformationVideoDetailActivity.class, new Intent()), R.string.activity_information_video_detail_title},
                {launch(ChatNewFriendsListActivity.class, new Intent()), R.string.activity_chat_new_friends_list_title}};
        for (Object[] screen : screens) {
            Activity activity = (Activity) screen[0];
            // The title is the first child of the layout root inside the content frame; if the
            // layout changes order, this lookup finds the wrong view.
            ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
            assertEquals(activity.getString((int) screen[1]), ((TextView) root.getChildAt(0)).getText().toString());
            // Back must finish each of these screens.
            activity.onBackPressed();
            assertTrue(activity.isFinishing());
        }
    }
}
