package com.privelio.mht;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alipay.sdk.app.PayTask;
import com.privelio.mht.ui.activity.LoginActivity;
import com.privelio.mht.ui.view.VerificationCodeDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;

import stubs.server.ApiServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the API stand-in from its seed for each test class, points the app at it, and drives the
 * main looper while the app's io threads answer.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static ApiServer server;
    private static final List<ActivityController<?>> launched = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        // Each test class starts from the seed data, on the port the app already points at.
        int port = 0;
        if (server != null) {
            port = Integer.parseInt(server.url().substring(server.url().lastIndexOf(':') + 1));
            server.stop();
        }
        server = ApiServer.start(port);
        System.setProperty("mht.api.url", server.url());
    }

    /**
     * FileProvider keeps its storage roots statically for the process, while each test has its own
     * external storage: it forgets the last test's roots.
     */
    @Before
    public void freshFileProvider() throws ReflectiveOperationException {
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /** Closes every screen the test opened, as leaving the app would. */
    @After
    public void closeScreens() {
        Collections.reverse(launched);
        for (ActivityController<?> controller : launched) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        launched.clear();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds, letting worker threads run between. */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Waits for the activity to start another screen and returns that intent. */
    protected static Intent nextStarted(Activity activity) {
        final Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Builds and shows the activity that the intent names, as the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T launch(Intent intent) {
        try {
            return launch((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        launched.add(controller);
        return controller.setup().get();
    }

    /** The controller of a screen the test opened, to take it through leaving and coming back. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> ActivityController<T> controller(T activity) {
        for (ActivityController<?> controller : launched) {
            if (controller.get() == activity) {
                return (ActivityController<T>) controller;
            }
        }
        throw new AssertionError("not launched");
    }

    /** The IM account that registering made earlier. */
    protected static void imAccount(String user) {
        final boolean[] done = new boolean[1];
        JMessageClient.register(user, user, new BasicCallback() {
            @Override
            public void gotResult(int code, String message) {
                done[0] = true;
            }
        });
        waitUntil(() -> done[0]);
    }

    /** Types the SMS code the server sent into the code dialog. */
    protected static void enterCode(FragmentActivity activity, String code) {
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("CODE") != null);
        VerificationCodeDialog dialog =
                (VerificationCodeDialog) activity.getSupportFragmentManager().findFragmentByTag("CODE");
        ViewGroup view = dialog.getDialog().findViewById(R.id.vcv_dialog_register);
        for (int i = 0; i < 6; i++) {
            ((EditText) view.getChildAt(i)).setText(code.substring(i, i + 1));
        }
    }

    /** Signs a known phone in through the login screen; returns the intent that opens the main screen. */
    protected static Intent signIn(String phone) {
        imAccount(phone);
        LoginActivity login = launch(LoginActivity.class, new Intent());
        ((EditText) login.findViewById(R.id.et_login_phone)).setText(phone);
        click(login, R.id.tv_login_login);
        waitUntil(() -> server.lastSmsCode(phone) != null);
        enterCode(login, server.lastSmsCode(phone));
        return nextStarted(login);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull(view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the button that pays through Alipay, with Alipay answering "paid", and waits for the screen to close. */
    protected static void clickPaidByAlipay(Activity activity, int id) {
        PayTask.resultStatus = "9000";
        try {
            click(activity, id);
            waitUntil(activity::isFinishing);
        } finally {
            PayTask.resultStatus = "6001";
        }
    }

    protected static void waitForToast(String text) {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The device's gallery: the picker reads image paths from MediaStore. */
    public static class Gallery extends RowsProvider {
        private static final List<String> paths = new ArrayList<>();

        /** Puts the gallery in place, holding these pictures. */
        static void holding(String... files) {
            paths.clear();
            Collections.addAll(paths, files);
            Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        }

        @Override
        List<Object[]> rows() {
            List<Object[]> rows = new ArrayList<>();
            for (String path : paths) {
                rows.add(new Object[]{path});
            }
            return rows;
        }
    }

    /** A read-only provider of fixed rows, standing in for one of the device's own providers. */
    public abstract static class RowsProvider extends ContentProvider {
        abstract List<Object[]> rows();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Object[] row : rows()) {
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
