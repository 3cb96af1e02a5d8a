package fendaren.fendaren;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.net.HttpURLConnection;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import filmserver.FilmServer;
import fendaren.fendaren.activities.AddressScreen;
import fendaren.fendaren.activities.ArtistDetailScreen;
import fendaren.fendaren.activities.OTPScreen;
import fendaren.fendaren.activities.PersonalScreen;
import fendaren.fendaren.activities.ProfilePicture;
import fendaren.fendaren.activities.RegistrationScreen;
import fendaren.fendaren.activities.SocialMediaScreen;
import fendaren.fendaren.activities.TermConditionScreen;
import fendaren.fendaren.activities.UserDetail;
import fendaren.fendaren.activities.UserList;
import fendaren.fendaren.data.local.GlobalData;
import fendaren.fendaren.data.local.db.DatabaseUtils;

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
        ShadowPausedAsyncTask.overrideExecutor(task -> {
            pending.incrementAndGet();
            TASKS.execute(() -> {
                try {
                    task.run();
                } finally {
                    pending.decrementAndGet();
                }
            });
        });
        online();
        GlobalData.mbaseURL = "http://127.0.0.1:" + server.port();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("device-1");
        // The app's statics outlive an activity, as in one process; each test starts a new one.
        java.lang.reflect.Field db = DatabaseUtils.class.getDeclaredField("databaseUtils");
        db.setAccessible(true);
        db.set(null, null);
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
        GlobalData.artistDetail = null;
        GlobalData.userAddress = null;
        GlobalData.systemSetting = null;
        GlobalData.facebooklink = null;
        GlobalData.twitterlink = null;
        for (int i = 0; i < GlobalData.TITLES.length; i++) {
            GlobalData.TITLES[i] = GlobalData.TITLES[i].replaceAll(" \\(\\d+\\)$", "");
        }
    }

    @After
    public void down() {
        settle();
        server.stop();
    }

    /** The app's tasks run one at a time, as AsyncTask's serial executor runs them, and are counted. */
    private static final ExecutorService TASKS = Executors.newSingleThreadExecutor();
    private static final AtomicInteger pending = new AtomicInteger();

    /** Runs the main looper until no task is left running or queued. */
    public static void settle() {
        for (int i = 0; i < 2000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (pending.get() == 0) {
                shadowOf(Looper.getMainLooper()).idle();
                if (pending.get() == 0) {
                    return;
                }
            }
            try {
                Thread.sleep(2);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        throw new AssertionError("a task did not end");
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
        org.junit.Assert.assertNotNull("no screen started; toast: " + toast(), intent);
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

    /** Taps a multi-selection spinner and checks the given items in its list. */
    protected static void pick(Activity a, int id, String... items) {
        a.findViewById(id).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = dialog.getListView();
        for (String item : items) {
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                if (list.getAdapter().getItem(i).toString().equals(item)) {
                    list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                }
            }
        }
        dialog.dismiss();
        settle();
    }

    /** Clicks a view of the dialog shown last. */
    protected static void clickInDialog(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        settle();
    }

    protected static void menu(Activity a, int id) {
        shadowOf(a).clickMenuItem(id);
        settle();
    }

    /** Asks for an OTP from RegistrationScreen as a new user does; returns the OTPScreen it opens. */
    protected OTPScreen requestOtp(String name, String mobile) {
        RegistrationScreen form = open(RegistrationScreen.class);
        type(form, R.id.edittxtname, name);
        type(form, R.id.edittxtmobilenumber, mobile);
        type(form, R.id.edittxtdateofbirth, "5 / 3 / 1990");
        choose(form, R.id.spinnergender, "Male");
        click(form, R.id.btnNext);
        return next(form, OTPScreen.class);
    }

    /** Runs the whole sign-up through its screens; returns the screen it ends on (ProfilePicture). */
    protected ProfilePicture signUp(String name, String mobile) {
        OTPScreen otp = requestOtp(name, mobile);
        click(otp, R.id.btnSubmit);
        PersonalScreen personal = next(otp, PersonalScreen.class);
        type(personal, R.id.edittxtemail, name.toLowerCase().replace(' ', '.') + "@mail.example");
        type(personal, R.id.edittxtaboutus, "Works on films");
        choose(personal, R.id.spinneryearofexperience, "3-5");
        pick(personal, R.id.spinnerindutry, "Bollywood", "Tollywood");
        choose(personal, R.id.spinnercategory, "Acting");
        pick(personal, R.id.spinnersubcategory, "Actors", "Child Artists");
        click(personal, R.id.btnNext);
        ArtistDetailScreen artist = next(personal, ArtistDetailScreen.class);
        clickInDialog(R.id.btnclose);
        AddressScreen address = next(artist, AddressScreen.class);
        type(address, R.id.edittxtaddress, "12 Film Nagar");
        choose(address, R.id.spinnercountry, "India");
        choose(address, R.id.spinnerstate, "Maharashtra");
        choose(address, R.id.spinnercity, "Mumbai");
        click(address, R.id.btnNext);
        SocialMediaScreen social = next(address, SocialMediaScreen.class);
        menu(social, R.id.action_skip);
        TermConditionScreen terms = next(social, TermConditionScreen.class);
        click(terms, R.id.chkTermandCondition);
        click(terms, R.id.btnSubmit);
        return next(terms, ProfilePicture.class);
    }

    /** Registers another user on the server through its API, as that user's own app would. */
    protected void serverUser(String name, String mobile, String categoryId, String subCategoryId, String city, String experience, boolean hidden) throws Exception {
        post("PostGenerateOtp", "{\"Username\":\"" + name + "\",\"MobileNo\":\"" + mobile + "\"}", mobile);
        post("PostRegisterUser", "{\"P_Detail\":{\"UserId\":\"" + mobile + "\",\"Username\":\"" + name
                + "\",\"Gender\":\"Female\",\"Email\":\"" + mobile + "@mail.example\",\"AboutMe\":\"Films\""
                + ",\"Industry\":[{\"IndustryId\":\"1\",\"Value\":\"Bollywood\"}],\"SubCategory\":[{\"SubCategoryId\":\""
                + subCategoryId + "\",\"CategoryId\":\"" + categoryId + "\",\"Value\":\"x\"}]},\"A_Detail\":{\"Experience\":\"" + experience
                + "\"},\"U_Address\":{\"FullAddress\":\"1 Main Road\",\"City\":\"" + city + "\"},\"IsArtist\":true,\"IsVerified\":true,\"MobilePrivacy\":" + hidden + ",\"EmailPrivacy\":" + hidden + "}", mobile);
    }

    /** Calls the replacement's API as the given user; a null body makes it a GET. */
    protected String post(String service, String json, String caller) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(GlobalData.baseURL + "Users/" + service).openConnection();
        c.setRequestProperty("CUSTOMERID", caller);
        if (json != null) {
            c.setDoOutput(true);
            c.getOutputStream().write(json.getBytes("UTF-8"));
        }
        return new String(c.getInputStream().readAllBytes(), "UTF-8").trim();
    }

    /** Lays out the result list and returns its row at this position. */
    protected static RecyclerView.ViewHolder row(UserList home, int position) {
        RecyclerView list = (RecyclerView) home.findViewById(R.id.recycleview_books);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 10000);
        return list.findViewHolderForAdapterPosition(position);
    }

    /** Lays out the drawer and returns its row at this position (0 is the header). */
    protected static View drawerRow(UserList home, int position) {
        RecyclerView drawer = (RecyclerView) home.findViewById(R.id.RecyclerView);
        drawer.measure(0, 0);
        drawer.layout(0, 0, 800, 6000);
        return drawer.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Answers ProfilePicture's image-picking intent with a PNG file. */
    protected ProfilePicture choosePicture(ProfilePicture picture) throws Exception {
        File png = File.createTempFile("still", ".png");
        Files.copy(new File("src/main/res/drawable/profile.png").toPath(), png.toPath(), StandardCopyOption.REPLACE_EXISTING);
        shadowOf(app.getContentResolver()).registerInputStream(Uri.fromFile(png), new FileInputStream(png));
        click(picture, R.id.btnChoose);
        Intent pick = shadowOf(picture).getNextStartedActivityForResult().intent;
        org.junit.Assert.assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(picture).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        return picture;
    }

    /** Searches the name from the launcher and taps the first result, as a viewer does. */
    protected UserDetail openProfile(String name) {
        UserList home = open(UserList.class);
        type(home, R.id.edittxtquery, name);
        click(home, R.id.btnSearch);
        row(home, 0).itemView.findViewById(R.id.layoutuserlist).performClick();
        return next(home, UserDetail.class);
    }

    /** Points the app at a port where nothing listens, as when the network is down. */
    protected static void offline() {
        GlobalData.baseURL = "http://127.0.0.1:1/api/";
    }

    /** Points the app at the replacement again. */
    protected void online() {
        GlobalData.baseURL = "http://127.0.0.1:" + server.port() + "/api/";
    }

    /** Taps the drawer header's photo, which opens the signed-in user's own profile. */
    protected UserDetail ownProfile(UserList home) {
        drawerRow(home, 0).findViewById(R.id.circleView).performClick();
        return next(home, UserDetail.class);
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
