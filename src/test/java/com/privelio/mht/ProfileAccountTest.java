/*
 * Robolectric tests that drive the profile, pay-password, payment-account binding and
 * authentication screens against the stub ApiServer in `server`, and check the results in three
 * places: the server's user record, the user stored under "userToken", and JMessage's own info.
 * Each test first signs up a fresh phone number, so tests don't share accounts. The screens are
 * chained by hand. `opened` follows the intent a screen started, and `returnResult` carries a
 * finished screen's result back to its opener. `takePicture` stands in for the camera or crop
 * screen, and `typeCode` fills the six-box password entry.
 */
package com.privelio.mht;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;

import com.privelio.mht.ui.activity.AuthenticationGroupActivity;
import com.privelio.mht.ui.activity.AuthenticationPersonActivity;
import com.privelio.mht.ui.activity.BingdAliActivity;
import com.privelio.mht.ui.activity.ChangeUserNameActivity;
import com.privelio.mht.ui.activity.ChangeUserSignActivity;
import com.privelio.mht.ui.activity.H5Activity;
import com.privelio.mht.ui.activity.MainActivity;
import com.privelio.mht.ui.activity.PersonalActivity;
import com.privelio.mht.ui.activity.SetActivity;
import com.privelio.mht.ui.activity.SetFirstSetActivity;
import com.privelio.mht.ui.activity.SetSafeActivity;
import com.privelio.mht.utils.XmlStorage;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.UserInfo;
import stubs.server.ApiServer;

import static com.privelio.mht.MineSettingsTest.confirm;
import static com.privelio.mht.MineSettingsTest.mineTab;
import static com.privelio.mht.MineSettingsTest.signUp;
import static com.privelio.mht.MineSettingsTest.storedUser;
import static com.privelio.mht.MineSettingsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProfileAccountTest extends AppTestBase {

    /**
     * Runs before every test so photo flows open the camera without a permission prompt; a test
     * that needs the prompt denies CAMERA again itself.
     */
    @Before
    public void allowCameraAndStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Consumes the next intent the screen started and fails unless it targets `screen`; an
     * implicit intent with no component would fail here with a null pointer rather than an
     * assertion.
     */
    private static Activity opened(Activity from, Class<?> screen) {
        Intent next = nextStarted(from);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return launch(next);
    }

    /** Hands a finished screen's result back to the screen that started it for a result. */
    private static void returnResult(Activity to, Activity from) {
        // The intent the finished screen was launched with is passed as the request intent, so
        // Robolectric can look up the request code the opener used when it started that screen for
        // a result.
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        waitUntil(() -> true);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Reads from the most recent popup shown anywhere in the app, so call it right after the click
     * that opens the popup you want.
     */
    private static View popup(int id) {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
    }

    /** Plays the camera or crop screen the activity opened: a picture where it asked, then OK. */
    private static void takePicture(Activity activity) throws Exception {
        // This must be the next intent the activity started, and it must carry an EXTRA_OUTPUT
        // Uri; otherwise `uri` is null and the next step throws.
        Intent asked = nextStarted(activity);
        Uri uri = asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera gets the app's provider Uri of a file under external storage, the crop a file Uri.
        File picture = "file".equals(uri.getScheme()) ? new File(uri.getPath())
                : new File(Environment.getExternalStorageDirectory(), uri.getPath().substring("/external/".length()));
        // The test's external storage starts empty, so the picture's folder may not exist yet.
        picture.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A real 8×8 JPEG at quality 90 is written so the screen can decode an actual image
            // from the Uri it handed out.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result data is null, so the screen has to read the picture from the output Uri it
        // chose, not from the returned intent.
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, null);
        waitUntil(() -> true);
    }

    /**
     * Sets one digit per child of the six-box view; a `code` shorter than six characters throws,
     * and every child must be an EditText. Tests call it twice in a row, for the entry and then
     * the confirmation.
     */
    private static void typeCode(Activity activity, String code) {
        ViewGroup view = activity.findViewById(R.id.vcv_set_first_first);
        for (int i = 0; i < 6; i++) {
            ((EditText) view.getChildAt(i)).setText(code.substring(i, i + 1));
        }
    }

    @Test
    public void profileChangesReachTheServerTheStoredUserAndJMessageAndTheMineTabReloads() throws Exception {
        // The number's last four digits reappear in the default nickname checked below.
        MainActivity main = mineTab(signUp("13966060005"));
        click(main, R.id.tv_mine_change);
        Activity personal = opened(main, PersonalActivity.class);

        click(personal, R.id.rl_personal_head_iamge);
        popup(R.id.btn_take_photo).performClick();
        // The first call answers the camera, and the second answers the crop screen the profile
        // opens once it has the camera picture.
        takePicture(personal);
        takePicture(personal);

        click(personal, R.id.rl_personal_name);
        Activity name = opened(personal, ChangeUserNameActivity.class);
        assertEquals("用户0005", text(name, R.id.et_activity_change_user_name));
        // An empty name must be refused with a toast before a valid one is accepted on the same
        // screen.
        type(name, R.id.et_activity_change_user_name, "");
        click(name, R.id.iv_activity_change_name_complete);
        waitForToast("用户名不能为空");
        type(name, R.id.et_activity_change_user_name, "小鹿");
        click(name, R.id.iv_activity_change_name_complete);
        returnResult(personal, name);

        click(personal, R.id.rl_activity_personal_sign);
        Activity sign = opened(personal, ChangeUserSignActivity.class);
        type(sign, R.id.et_change_user_sign, "慢慢走");
        click(sign, R.id.tv_change_user_sign_complete);
        returnResult(personal, sign);

        click(personal, R.id.rl_personal_relax);
        // Picking this option is what later shows up as sex 2 on the server and as female in
        // JMessage.
        popup(R.id.btn_select_nv).performClick();
        click(personal, R.id.rl_personal_age);
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        ((DatePicker) shadowOf(picker).getView()).updateDate(1990, 4, 1);
        confirm();
        // The expected age is only the current year minus the picked year, so the picked month and
        // day never change it.
        String age = "" + (Calendar.getInstance().get(Calendar.YEAR) - 1990);
        assertEquals(age, text(personal, R.id.tv_personal_age));

        click(personal, R.id.tv_personal_save);
        // Saving is asynchronous; the screen finishes only after the server accepts, so the checks
        // below run after the upload and update.
        waitUntil(personal::isFinishing);
        waitForToast("修改个人信息成功");
        ApiServer.User user = server.user("13966060005");
        // The fields are joined with "|" so a single assertion reports every mismatched field at
        // once.
        assertEquals("小鹿|慢慢走|2|" + age, user.nickname + "|" + user.sign + "|" + user.sex + "|" + user.age);
        // The head image must have been uploaded to the server's file path, not left as a local
        // path.
        assertTrue(user.head_img.startsWith(server.url() + "/files/up/"));
        com.privelio.mht.bean.UserInfo stored = storedUser();
        // The stored copy must carry the same uploaded image URL that the server holds.
        assertEquals("小鹿|慢慢走|2|" + age + "|" + user.head_img,
                stored.nickname + "|" + stored.sign + "|" + stored.sex + "|" + stored.age + "|" + stored.head_img);
        UserInfo im = JMessageClient.getMyInfo();
        assertEquals("小鹿|慢慢走|female", im.getNickname() + "|" + im.getSignature() + "|" + im.getGender());

        // Delivering the profile screen's result makes the mine tab reload, which is seen through
        // the new nickname.
        returnResult(main, personal);
        waitUntil(() -> "小鹿".equals(text(main, R.id.mine_fragment_name)));

        // A fresh profile screen loaded from the stored data counts as unchanged, so saving only
        // toasts and stays open.
        Activity again = launch(PersonalActivity.class, new Intent());
        click(again, R.id.tv_personal_save);
        waitForToast("未修改任何信息");
        assertFalse(again.isFinishing());

        // A stored profile without a signature shows none, and saving it unchanged sends nothing.
        stored.sign = null;
        // Written under the same "userToken" key that `storedUser` reads, so the next profile
        // screen loads the profile without a signature.
        XmlStorage.beanToJsonWriteShare(RuntimeEnvironment.getApplication(), "userToken", stored);
        Activity noSign = launch(PersonalActivity.class, new Intent());
        assertEquals("", text(noSign, R.id.activity_personal_sign));
        // Clears earlier toasts so the identical toast from the previous save can't satisfy the
        // next wait.
        ShadowToast.reset();
        click(noSign, R.id.tv_personal_save);
        waitForToast("未修改任何信息");
    }

    @Test
    public void aRefusedProfileSaveClosesTheSpinnerAndSaysWhy() {
        // Only the stored sign-up session matters here; the returned screen is not used.
        launch(signUp("13966060010"));
        Activity personal = launch(PersonalActivity.class, new Intent());
        click(personal, R.id.rl_personal_relax);
        popup(R.id.btn_select_nv).performClick();
        click(personal, R.id.tv_personal_save);
        // The session ends between the accepted change and the profile reload.
        waitUntil(() -> server.user("13966060010").sex == 2);
        // The token changes only after the server has applied the sex change, so the failure hits
        // the reload that follows the save, not the save itself.
        server.user("13966060010").token = "expired";
        waitForToast("登录已失效，请重新登录");
        // The progress dialog must be closed even though the request chain failed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // A change the server refuses leaves no worker thread behind.
        ShadowToast.reset();
        click(personal, R.id.tv_personal_save);
        waitForToast("登录已失效，请重新登录");
        // RxJava names its new-thread scheduler threads with this prefix, so no such thread may
        // outlive the refused save.
        waitUntil(() -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(thread -> thread.getName().startsWith("RxNewThreadScheduler")));
        assertFalse(personal.isFinishing());
    }

    @Test
    public void pictureRequestsGoOnWhenTheScreenIsMadeAgainAndAnInterruptedRequestGrantsNothing() {
        // Registers the album picture that the picked content Uri below resolves to.
        Gallery.holding(new File(Environment.getExternalStorageDirectory(), "album.jpg").getPath());
        Intent picked = new Intent().setData(Uri.parse("content://media/external/images/media/1"));
        // With CAMERA denied, taking a photo requests the permission instead of opening the
        // camera.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        launch(signUp("13966060011"));
        Activity group = launch(AuthenticationGroupActivity.class, new Intent());
        click(group, R.id.activity_group_upload_license);
        popup(R.id.btn_take_photo).performClick();
        // Kept so the answer can be replayed to a recreated instance with the same request code.
        ShadowActivity.PermissionsRequest asked = shadowOf(group).getLastRequestedPermission();
        // The system interrupts the request: empty answers open no camera.
        shadowOf(group).clearNextStartedActivities();
        group.onRequestPermissionsResult(asked.requestCode, new String[0], new int[0]);
        assertNull(shadowOf(group).getNextStartedActivity());
        // Made again while the request is up, the screen opens the camera on the user's yes.
        group = controller(group).recreate().get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // A new int array is all zeros, which is PERMISSION_GRANTED, so every requested permission
        // counts as granted.
        group.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, nextStarted(group).getAction());
        // A picture picked while the screen was made again arrives.
        click(group, R.id.activity_group_upload_license);
        popup(R.id.btn_select_photo).performClick();
        Intent album = nextStarted(group);
        // The album was started by the old instance, so the result has to be restored and handled
        // by the recreated one.
        group = controller(group).recreate().get();
        shadowOf(group).receiveResult(album, Activity.RESULT_OK, picked);
        // Hiding the plus marker is the sign that the licence picture was taken up.
        assertEquals(View.GONE, group.findViewById(R.id.activity_group_upload_jiahao).getVisibility());

        // On the profile too, after a photo whose screen was made again, and then a picked one.
        Activity personal = launch(PersonalActivity.class, new Intent());
        click(personal, R.id.rl_personal_head_iamge);
        popup(R.id.btn_take_photo).performClick();
        Intent camera = nextStarted(personal);
        personal = controller(personal).recreate().get();
        // The camera result reaches a recreated profile screen and carries no data, so the output
        // Uri has to survive recreation.
        shadowOf(personal).receiveResult(camera, Activity.RESULT_OK, null);
        click(personal, R.id.rl_personal_head_iamge);
        popup(R.id.btn_select_photo).performClick();
        album = nextStarted(personal);
        personal = controller(personal).recreate().get();
        shadowOf(personal).receiveResult(album, Activity.RESULT_OK, picked);
        // A picked picture is passed on to the crop screen, even after recreation.
        assertEquals("com.android.camera.action.CROP", nextStarted(personal).getAction());
    }

    @Test
    public void payPasswordIsSetByTypingItTwiceAndTheStateRowFollows() {
        launch(signUp("13966060006"));
        SetActivity set = launch(SetActivity.class, new Intent());
        click(set, R.id.rl_set_safe);
        Activity safe = opened(set, SetSafeActivity.class);
        // The state rows depend on a server reply, so the test waits for the first-set row; with
        // no pay password yet, the reset row stays hidden.
        waitUntil(() -> safe.findViewById(R.id.rl_set_first_set).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, safe.findViewById(R.id.rl_set_reset_set).getVisibility());

        // The row's label opens the same screen as the row.
        click(safe, R.id.tv_set_first_set);
        // Only the label's intent is checked and consumed; the row's click below is the one that
        // gets followed.
        assertEquals(SetFirstSetActivity.class.getName(), nextStarted(safe).getComponent().getClassName());
        click(safe, R.id.rl_set_first_set);
        Activity first = opened(safe, SetFirstSetActivity.class);
        // Pressing next with empty boxes must be refused.
        click(first, R.id.tv_set_first_next);
        waitForToast("请先输入密码");
        typeCode(first, "123456");
        typeCode(first, "654321");
        click(first, R.id.tv_set_first_next);
        // Two different entries must be refused with a mismatch toast.
        waitForToast("密码不一致重新输入");
        typeCode(first, "246810");
        typeCode(first, "246810");
        click(first, R.id.tv_set_first_next);
        // The screen closes only with the reply, so it has its OK result by then.
        waitUntil(first::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(first).getResultCode());
        waitForToast("支付密码设置成功");
        // The server stores the password exactly as typed.
        assertEquals("246810", server.user("13966060006").pay_pwd);

        returnResult(safe, first);
        // Once the result is returned, the screen swaps the rows: reset becomes visible and
        // first-set is hidden.
        waitUntil(() -> safe.findViewById(R.id.rl_set_reset_set).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, safe.findViewById(R.id.rl_set_first_set).getVisibility());
        click(safe, R.id.rl_set_reset_set);
        // The reset row asks for confirmation first, and only then reopens the same set screen.
        confirm();
        opened(safe, SetFirstSetActivity.class);
    }

    @Test
    public void alipayAccountIsBoundThenOpensReadOnlyUntilTheChangeButtonUnlocksIt() {
        launch(signUp("13966060007"));
        SetActivity set = launch(SetActivity.class, new Intent());
        click(set, R.id.rl_set_ali);
        Activity bind = opened(set, BingdAliActivity.class);
        type(bind, R.id.account_name_et, "王五");
        type(bind, R.id.aliEt, "wangwu@example.com");
        click(bind, R.id.sureTv);
        // Binding finishes the screen only after the server replies; the account then appears both
        // locally and on the server.
        waitUntil(bind::isFinishing);
        waitForToast("绑定成功");
        assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());
        assertEquals("wangwu@example.com", storedUser().ali_account);
        assertEquals("wangwu@example.com", server.user("13966060007").ali_account);

        // With an account already bound, the screen opens read-only and the button shows the
        // change label.
        Activity change = launch(BingdAliActivity.class, new Intent());
        View account = change.findViewById(R.id.aliEt);
        assertEquals("wangwu@example.com", text(change, R.id.aliEt));
        assertFalse(account.isFocusable());
        assertEquals(change.getString(R.string.change), text(change, R.id.sureTv));
        type(change, R.id.account_name_et, "王五");
        click(change, R.id.sureTv);
        // The first press only unlocks the field and does not save or close the screen.
        assertTrue(account.isFocusable());
        assertFalse(change.isFinishing());
        type(change, R.id.aliEt, "wangwu@example.org");
        // The second press, with a new value, saves it and closes the screen.
        click(change, R.id.sureTv);
        waitUntil(change::isFinishing);
        assertEquals("wangwu@example.org", storedUser().ali_account);
        assertEquals("wangwu@example.org", server.user("13966060007").ali_account);
    }

    @Test
    public void authenticationRefusesIncompleteFormsAndSendsTheCompanyLicence() throws Exception {
        launch(signUp("13966060008"));
        Activity person = launch(AuthenticationPersonActivity.class, new Intent());
        // Submitting with every field empty is refused first.
        click(person, R.id.authentication_button_confim);
        waitForToast("信息不能为空");
        type(person, R.id.authentication_editText_realname, "李四");
        type(person, R.id.authentication_editText_introduction, "摄影");
        // The two ID numbers differ only in their last character: the first is refused as badly
        // formatted, the second passes on to the agreement check.
        type(person, R.id.authentication_editText_id, "110105194912310021");
        click(person, R.id.authentication_button_confim);
        waitForToast("身份证格式不正确");
        type(person, R.id.authentication_editText_id, "11010519491231002X");
        click(person, R.id.authentication_button_confim);
        waitForToast("请同意服务协议");
        click(person, R.id.tv_store_agreement_person);
        // The agreement link opens the web screen with the configured URL and submits nothing,
        // which is why the level is still "0".
        Intent agreement = nextStarted(person);
        assertEquals(H5Activity.class.getName(), agreement.getComponent().getClassName());
        assertEquals(person.getString(R.string.web_url_enter), agreement.getStringExtra("URL"));
        assertEquals("0", server.user("13966060008").level);

        Activity group = launch(AuthenticationGroupActivity.class, new Intent());
        type(group, R.id.activity_group_user_name, "李四");
        type(group, R.id.activity_group_user_intro, "影视公司");
        type(group, R.id.activity_group_user_number, "11010519491231002X");
        click(group, R.id.activity_group_confim);
        // The company form also needs a licence picture before it asks for the agreement.
        waitForToast("请上传营业执照");
        click(group, R.id.activity_group_upload_license);
        popup(R.id.btn_take_photo).performClick();
        // Here `takePicture` is called only once, for the camera; this screen starts no crop.
        takePicture(group);
        assertEquals(View.GONE, group.findViewById(R.id.activity_group_upload_jiahao).getVisibility());
        click(group, R.id.activity_group_confim);
        waitForToast("请同意服务协议");
        click(group, R.id.rl_authentication_checked);
        click(group, R.id.activity_group_confim);
        waitUntil(group::isFinishing);
        waitForToast("已提交服务器，请等待后台认证");
        ApiServer.User user = server.user("13966060008");
        // Submitting the company form sets the level to "2" and uploads the licence to the
        // server's file path.
        assertEquals("2", user.level);
        assertTrue(user.licence.startsWith(server.url() + "/files/up/"));
    }
}
