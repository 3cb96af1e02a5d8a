package fendaren.fendaren;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.ThreadPoolExecutor;

import filmserver.FilmServer;
import fendaren.fendaren.data.local.GlobalData;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared set-up: the backend replacement on a free port with GlobalData pointed at it, the
 * device's id and permission, and waiting for the app's tasks.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppCase {
    protected FilmServer server;
    protected Application app;

    @Before
    public void up() throws Exception {
        server = FilmServer.start(0);
        GlobalData.baseURL = "http://127.0.0.1:" + server.port() + "/api/";
        GlobalData.mbaseURL = "http://127.0.0.1:" + server.port();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("device-1");
        // The app's statics outlive an activity, as in one process; each test starts a new one.
        GlobalData.userId = null;
        GlobalData.deviceId = "";
        GlobalData.registrations = null;
        GlobalData.globalsubCategoryCounts = null;
        GlobalData.FlagCompleteLogin = 0;
        GlobalData.flagnoresultfound = 0;
        GlobalData.flagrestuserlistsequence = 0;
        GlobalData.searchFlag = "";
        GlobalData.flagAdmin = 0;
        GlobalData.flagProfileEdit = "0";
        GlobalData.wishliston = 0;
        GlobalData.imageFolder = "";
        for (int i = 0; i < GlobalData.TITLES.length; i++) {
            GlobalData.TITLES[i] = GlobalData.TITLES[i].replaceAll(" \\(\\d+\\)$", "");
        }
    }

    @After
    public void down() {
        settle();
        server.stop();
    }

    /** Runs the main looper until no task is left running or queued. */
    public static void settle() {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        int quiet = 0;
        for (int i = 0; i < 1000 && quiet < 3; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            quiet = pool.getActiveCount() == 0 && pool.getQueue().isEmpty() ? quiet + 1 : 0;
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    protected <T extends Activity> T open(Class<T> screen) {
        return open(screen, new Intent(app, screen));
    }

    protected <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        settle();
        return activity;
    }

    /** Opens the screen that the given one started last. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        org.junit.Assert.assertNotNull("no screen started", intent);
        org.junit.Assert.assertEquals(screen.getName(), intent.getComponent().getClassName());
        return open(screen, intent);
    }

    protected static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        settle();
    }

    protected static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Chooses the spinner item with this text and lets its listener run. */
    protected static void choose(Activity a, int id, String item) {
        Spinner s = (Spinner) a.findViewById(id);
        for (int i = 0; i < s.getCount(); i++) {
            if (s.getItemAtPosition(i).toString().equals(item)) {
                s.setSelection(i);
                settle();
                return;
            }
        }
        throw new AssertionError("no item " + item);
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected String text(int res) {
        return app.getString(res);
    }

    protected static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }
}
