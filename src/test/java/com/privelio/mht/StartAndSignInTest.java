/*
 * Robolectric tests of how the app starts and signs in: SplashActivity routing based on a stored
 * login and its age, SMS sign-in and registration against the stub server, binding a WeChat login
 * to a phone, switching languages, and showing the main screen's tabs. A login is kept by
 * XmlStorage under "userToken", which is the record the splash screen reads and which sign-in
 * writes. Each successful path is checked three ways: by the next activity and its "current" tab
 * extra, by the stored user, and by the JMessage user name.
 */
package com.privelio.mht;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ListView;

import com.privelio.mht.bean.UserInfo;
import com.privelio.mht.ui.activity.ChatFriendListActivity;
import com.privelio.mht.ui.activity.LoginActivity;
import com.privelio.mht.ui.activity.MainActivity;
import com.privelio.mht.ui.activity.RegisterActivity;
import com.privelio.mht.ui.activity.SplashActivity;
import com.privelio.mht.utils.DateHelper;
import com.privelio.mht.utils.XmlStorage;

import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import com.privelio.mht.ui.fragment.FragmentFactory;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Calendar;

import cn.jpush.im.android.api.JMessageClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartAndSignInTest extends AppTestBase {

    private static UserInfo storedUser() {
        // Returns null when no login is stored, which the refusal tests assert.
        return XmlStorage.beanFromJson(RuntimeEnvironment.getApplication(), "userToken", UserInfo.class);
    }

    /**
     * Writes a login holding only the phone and timestamp; the splash screen decides by the
     * timestamp's age.
     */
    private static void storeLogin(String phone, long timestamp) {
        UserInfo user = new UserInfo();
        user.phone = phone;
        user.timestamp = timestamp;
        XmlStorage.beanToJsonWriteShare(RuntimeEnvironment.getApplication(), "userToken", user);
    }

    private static void assertOpensChat(Intent intent) {
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // The tab comes as the string extra "current", here "3".
        assertEquals("3", intent.getStringExtra("current"));
    }

    @Test
    public void startWithoutLoginOpensLogin() {
        // The splash screen is launched with no intent at all.
        Intent next = nextStarted(launch(SplashActivity.class, null));
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(898, next.getIntExtra("STATE", 0));
    }

    @Test
    public void startWithRecentLoginSignsInToTheChatTab() {
        imAccount("13900000001");
        // Six days old is still accepted, and the next test shows eight days is not, so the cutoff
        // falls between the two (86400000 ms is one day).
        storeLogin("13900000001", System.currentTimeMillis() - 6 * 86400000L);
        assertOpensChat(nextStarted(launch(SplashActivity.class, null)));
        assertEquals("13900000001", JMessageClient.getMyInfo().getUserName());
    }

    @Test
    public void startWithWeekOldLoginClearsItAndOpensLogin() {
        storeLogin("13900000002", System.currentTimeMillis() - 8 * 86400000L);
        Intent next = nextStarted(launch(SplashActivity.class, null));
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // A rejected old login is removed from storage, not just skipped.
        assertNull(storedUser());
    }

    @Test
    public void daysAreCountedAcrossTheYearsEnd() {
        Calendar from = Calendar.getInstance();
        // The two calendars are set at the same hour on either side of a year's end, so `getDays`
        // must return 3 across the change of year.
        from.set(2026, Calendar.DECEMBER, 30, 12, 0);
        Calendar to = Calendar.getInstance();
        to.set(2027, Calendar.JANUARY, 2, 12, 0);
        assertEquals(3, DateHelper.getInstance().getDays(from.getTimeInMillis(), to.getTimeInMillis()));
    }

    @Test
    public void aSeededUserSignsInBySmsToTheChosenTabWithTheirFriends() {
        LoginActivity login = launch(LoginActivity.class, new Intent());
        ((EditText) login.findViewById(R.id.et_login_phone)).setText("13800000001");
        // Selecting rl_login_shop before logging in makes the chosen tab "0" instead of the
        // default.
        click(login, R.id.rl_login_shop);
        click(login, R.id.tv_login_login);
        // The SMS code is sent in the background, so the test waits until the stub server has
        // issued one.
        waitUntil(() -> server.lastSmsCode("13800000001") != null);
        enterCode(login, server.lastSmsCode("13800000001"));
        Intent next = nextStarted(login);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("0", next.getStringExtra("current"));
        assertEquals("13800000001", storedUser().phone);
        assertEquals("13800000001", JMessageClient.getMyInfo().getUserName());
        ListView friends = launch(ChatFriendListActivity.class, new Intent()).findViewById(R.id.lv_data);
        // The friend list fills asynchronously; the seeded user has exactly one friend.
        waitUntil(() -> friends.getAdapter().getCount() == 1);
        assertEquals("L旅行的猫", ChatTest.friends(friends));
    }

    @Test
    public void wrongSmsCodeIsRefusedWithTheServersMessage() {
        LoginActivity login = launch(LoginActivity.class, new Intent());
        ((EditText) login.findViewById(R.id.et_login_phone)).setText("13800000002");
        click(login, R.id.tv_login_login);
        waitUntil(() -> server.lastSmsCode("13800000002") != null);
        String code = server.lastSmsCode("13800000002");
        // Keeps the first five digits and changes only the last, so the code is surely wrong:
        // "123450" becomes "123451", and "123456" becomes "123450".
        enterCode(login, code.substring(0, 5) + (code.charAt(5) == '0' ? '1' : '0'));
        waitForToast("验证码错误");
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(storedUser());

        // Asked again, the emptied code boxes take digits from the first one.
        click(login, R.id.tv_login_login);
        // The code dialog appears after another request, so the test waits until it is showing and
        // holds the code boxes.
        waitUntil(() -> ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.vcv_dialog_register) != null);
        ViewGroup boxes = ShadowDialog.getLatestDialog().findViewById(R.id.vcv_dialog_register);
        assertTrue(boxes.getChildAt(0).isFocused());
    }

    @Test
    public void registerNeedsTheAgreementThenSignsIn() {
        Intent intent = new Intent().putExtra("LOGIN_TYPE", LoginActivity.REGISTER);
        RegisterActivity register = launch(RegisterActivity.class, intent);
        ((EditText) register.findViewById(R.id.et_register_phone)).setText("13900000003");
        click(register, R.id.tv_register_regist);
        // The agreement check happens before any request, so the toast is already there and no SMS
        // code was sent.
        assertEquals("请先阅读用户协议并勾选", ShadowToast.getTextOfLatestToast());
        assertNull(server.lastSmsCode("13900000003"));

        click(register, R.id.cb_register_check);
        click(register, R.id.tv_register_regist);
        waitUntil(() -> server.lastSmsCode("13900000003") != null);
        enterCode(register, server.lastSmsCode("13900000003"));
        assertOpensChat(nextStarted(register));
        assertEquals("13900000003", storedUser().phone);
        assertEquals("13900000003", JMessageClient.getMyInfo().getUserName());
    }

    @Test
    public void wechatLoginBindsAPhoneOnceThenSignsInAtOnce() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A DCIM/Camera folder is created so the WeChat avatar has somewhere to be kept; the next
        // test leaves it out.
        new File(Environment.getExternalStorageDirectory(), "DCIM/Camera").mkdirs();
        LoginActivity login = launch(LoginActivity.class, new Intent());
        click(login, R.id.iv_register_weixin);
        Intent bind = nextStarted(login);
        assertEquals(RegisterActivity.class.getName(), bind.getComponent().getClassName());
        // An unbound WeChat login goes to registration marked as the WX type, to bind a phone
        // first.
        assertEquals(LoginActivity.WX, bind.getIntExtra("LOGIN_TYPE", 0));

        RegisterActivity register = launch(bind);
        ((EditText) register.findViewById(R.id.et_register_phone)).setText("13900000004");
        click(register, R.id.cb_register_check);
        click(register, R.id.tv_register_regist);
        waitUntil(() -> server.lastSmsCode("13900000004") != null);
        enterCode(register, server.lastSmsCode("13900000004"));
        assertOpensChat(nextStarted(register));
        assertEquals("13900000004", storedUser().phone);

        // After logging out, a second WeChat login finds the bound phone and goes straight to the
        // main screen.
        JMessageClient.logout();
        LoginActivity again = launch(LoginActivity.class, new Intent());
        click(again, R.id.iv_register_weixin);
        Intent next = nextStarted(again);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("13900000004", JMessageClient.getMyInfo().getUserName());
    }

    @Test
    public void wechatBindingSignsInWithoutAnAvatarWhenThereIsNoneToKeep() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // First no DCIM/Camera folder to keep the picture in, then an account with no picture.
        String[][] accounts = {{"wx_no_gallery", "13900000005", null}, {"wx_no_icon", "13900000006", ""}};
        try {
            for (String[] account : accounts) {
                System.setProperty("wechat.userId", account[0]);
                if (account[2] != null) {
                    System.setProperty("wechat.icon", account[2]);
                }
                LoginActivity login = launch(LoginActivity.class, new Intent());
                click(login, R.id.iv_register_weixin);
                RegisterActivity register = launch(nextStarted(login));
                ((EditText) register.findViewById(R.id.et_register_phone)).setText(account[1]);
                click(register, R.id.cb_register_check);
                click(register, R.id.tv_register_regist);
                waitUntil(() -> server.lastSmsCode(account[1]) != null);
                enterCode(register, server.lastSmsCode(account[1]));
                assertOpensChat(nextStarted(register));
                assertEquals(account[1], JMessageClient.getMyInfo().getUserName());
            }
        } finally {
            // Clearing both properties keeps them from leaking into other tests in the same JVM.
            System.clearProperty("wechat.userId");
            System.clearProperty("wechat.icon");
        }
    }

    @Test
    @Config(qualifiers = "zh")
    public void englishOnTheLoginScreenSwitchesTheStringsAndRestarts() {
        LoginActivity login = launch(LoginActivity.class, new Intent());
        // Choosing English restarts through the splash screen and finishes the login screen.
        click(login, R.id.tv_login_english);
        Intent restart = nextStarted(login);
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(login.isFinishing());
        SplashActivity splash = launch(restart);
        assertEquals("Logged in", splash.getString(R.string.login_success));

        LoginActivity english = launch(LoginActivity.class, new Intent());
        click(english, R.id.tv_login_chinese);
        launch(nextStarted(english));
        // Switching back restores the Chinese string for the same resource.
        assertEquals("登录成功", english.getString(R.string.login_success));
    }

    @Test
    public void eachTabOfTheMainScreenShowsItsFragment() {
        MainActivity main = launch(signIn("13800000003"));
        ViewGroup tabs = main.findViewById(R.id.ll_main_tabs);
        for (int tab = 0; tab < 5; tab++) {
            tabs.getChildAt(tab).performClick();
            waitUntil(() -> true);
            for (int i = 0; i < 5; i++) {
                // The check works only if `createFragment` returns the same instance the main
                // screen shows for that index; exactly the clicked tab's fragment may be added and
                // visible.
                Fragment fragment = FragmentFactory.createFragment(i);
                assertEquals(i == tab, fragment.isAdded() && fragment.isVisible());
            }
        }
    }
}
