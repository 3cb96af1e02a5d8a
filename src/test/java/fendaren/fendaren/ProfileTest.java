/*
 * Exercises the profile screen UserDetail against users seeded on the server: what it shows, which
 * intents its contact and social buttons fire, how private fields are masked, blocking a user
 * through a dialog, and the signed-in user's own profile leading into the edit-profile wizard. The
 * two helpers read a TextView's text and click a button then take the next started intent, so each
 * intent check has to follow its own click. Records read back from server.users and server.blocks
 * confirm what each flow posted.
 */
package fendaren.fendaren;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;

import fendaren.fendaren.activities.ArtistDetailScreen;
import fendaren.fendaren.activities.AddressScreen;
import fendaren.fendaren.activities.PersonalScreen;
import fendaren.fendaren.activities.SocialMediaScreen;
import fendaren.fendaren.activities.TermConditionScreen;
import fendaren.fendaren.activities.UserDetail;
import fendaren.fendaren.activities.UserList;
import fendaren.fendaren.activities.WebViewScreen;
import fendaren.fendaren.data.local.GlobalData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProfileTest extends AppCase {

    private static String shownText(UserDetail d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /**
     * Robolectric's getNextStartedActivity removes the intent it returns, so two calls never see
     * the same one.
     */
    private Intent started(UserDetail d, int button) {
        click(d, button);
        return shadowOf(d).getNextStartedActivity();
    }

    @Test
    public void viewAProfileAndContact() throws Exception {
        // The last argument false leaves this user's phone and email public, which the contact
        // buttons below depend on.
        serverUser("Ravi Kumar", "9000000001", "2", "3", "Mumbai", "3-5", false);
        // Experience is posted as separate year and month strings; the profile renders ExpYear 4
        // and ExpMonth 2 as "1: 4 years 2 months Lead actor", numbered from 1.
        post("PostInsertExperience", "{\"ExpYear\":\"4\",\"ExpMonth\":\"2\",\"Title\":\"Lead actor\"}", "9000000001");
        post("PostInsertUTubeDetail", "{\"Link\":\"abc123\",\"Name\":\"Showreel\"}", "9000000001");
        // Registers a package named com.whatsapp with the Robolectric package manager so the
        // WhatsApp button has an app to target.
        shadowOf(app.getPackageManager()).installPackage(packageInfo("com.whatsapp"));
        UserDetail d = openProfile("ravi");
        assertEquals("Ravi Kumar", shownText(d, R.id.textusername));
        assertEquals("9000000001", shownText(d, R.id.textmobilenumber));
        assertEquals("9000000001@mail.example", shownText(d, R.id.textmyemail));
        assertEquals("1 Main Road Mumbai", shownText(d, R.id.textaddress));
        assertEquals("1: 4 years 2 months Lead actor", shownText(d, R.id.txtexperience));
        assertEquals(1, ((android.widget.GridView) d.findViewById(R.id.gridView)).getCount());
        assertEquals("Profile", GlobalData.alluserFolderses[0].getFolderName());
        // The posted video link appears unchanged as the first entry of GlobalData.alluserVideos
        // once the profile has loaded.
        assertEquals("abc123", GlobalData.alluserVideos[0].getLink());
        assertTrue(shown(d, R.id.layoutartistdetail));
        // Call and SMS start directly, with tel: and smsto: URIs built from the shown number.
        assertEquals("tel:9000000001", started(d, R.id.btncall).getDataString());
        assertEquals("smsto:9000000001", started(d, R.id.btnlinkin).getDataString());
        // WhatsApp, email and share go through a chooser, so the real intent is found in the
        // chooser's EXTRA_INTENT extra.
        Intent whatsapp = started(d, R.id.btnwhatsup).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.whatsapp", whatsapp.getPackage());
        Intent mail = started(d, R.id.btnemail).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("9000000001@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        Intent share = started(d, R.id.btnshare).getParcelableExtra(Intent.EXTRA_INTENT);
        // The share text ends with the profile link, where the name is form-encoded with + in
        // place of the space.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("http://share.example/appshare/?user=Ravi+Kumar"));
        // Facebook opens the in-app WebViewScreen, which gets its address through
        // GlobalData.linkWebView rather than an intent extra.
        assertEquals(WebViewScreen.class.getName(), started(d, R.id.btnfacebook).getComponent().getClassName());
        assertEquals(text(R.string.facebookmfi), GlobalData.linkWebView);
        // Only the side effect is checked here: the Twitter button sets the web view title to
        // Twitter.
        started(d, R.id.btntwitter);
        assertEquals("Twitter", GlobalData.titleWebView);
    }

    /**
     * Builds the smallest PackageInfo the shadow package manager accepts, with the package name
     * set on both the package and its ApplicationInfo.
     */
    private static PackageInfo packageInfo(String name) {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = name;
        return info;
    }

    @Test
    public void privateNumberAndEmailStayHidden() throws Exception {
        // With the last flag true, the screen shows Private in place of both the number and the
        // email.
        serverUser("Meena Iyer", "9000000002", "2", "4", "Chennai", "1-3", true);
        UserDetail d = openProfile("meena");
        assertEquals("Private", shownText(d, R.id.textmobilenumber));
        assertEquals("Private", shownText(d, R.id.textmyemail));
        // The buttons can still be clicked but only toast a not-shared message, and no intent is
        // started for either one.
        click(d, R.id.btncall);
        assertEquals(text(R.string.msg_phonenumbernotshared), toast());
        click(d, R.id.btnemail);
        assertEquals(text(R.string.msg_emailnotshared), toast());
        assertEquals(null, shadowOf(d).getNextStartedActivity());
    }

    @Test
    public void blockAUser() throws Exception {
        // Blocking needs a signed-in user, whose mobile number is sent as both the blocker id and
        // the Caller.
        signUp("Asha Rao", "9876543210");
        serverUser("Ravi Kumar", "9000000001", "2", "3", "Mumbai", "3-5", false);
        UserDetail d = openProfile("ravi");
        assertTrue(shown(d, R.id.layoutblock));
        click(d, R.id.layoutblock);
        // The reason goes into the dialog that Robolectric saw shown last, so the click above must
        // have opened it.
        EditText reason = (EditText) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.editreason);
        reason.setText("Spam");
        clickInDialog(R.id.btnSubmit);
        assertEquals(text(R.string.msg_blockedusermessage), toast());
        JsonObject block = server.blocks.get(0);
        assertEquals("9876543210", block.get("Blocking_UserId").getAsString());
        // The blocked side is sent as the server's own Id for that user, not as its mobile number.
        assertEquals(server.users.get("9000000001").getAsJsonObject("P_Detail").get("Id").getAsString(),
                block.get("Blocked_UserId").getAsString());
        assertEquals("9876543210", block.get("Caller").getAsString());
        assertEquals("Spam", block.get("Reason").getAsString());
        // A second attempt made offline goes through the same dialog without retyping the reason
        // and ends with the generic failure toast.
        offline();
        click(d, R.id.layoutblock);
        clickInDialog(R.id.btnSubmit);
        assertEquals(text(R.string.msg_somethingwentwrong), toast());
    }

    @Test
    public void ownProfileAndEditProfile() throws Exception {
        signUp("Asha Rao", "9876543210");
        UserList home = open(UserList.class);
        UserDetail own = ownProfile(home);
        assertEquals("Asha Rao", shownText(own, R.id.textusername));
        assertEquals("asha.rao@mail.example", shownText(own, R.id.textmyemail));
        // Several industries or subcategories are shown one per line, joined with newlines.
        assertEquals("Bollywood\nTollywood", shownText(own, R.id.textindustry));
        assertEquals("Actors\nChild Artists", shownText(own, R.id.textsubcategory));
        assertTrue(shown(own, R.id.imgedit));
        Intent share = started(own, R.id.btnshare).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Industry = Bollywood"));

        // Drawer row 0 is the profile header that holds the edit-profile link; the titled rows
        // follow from row 1.
        drawerRow(home, 0).findViewById(R.id.layouteditProfile).performClick();
        PersonalScreen personal = next(home, PersonalScreen.class);
        assertEquals("asha.rao@mail.example", ((EditText) personal.findViewById(R.id.edittxtemail)).getText().toString());
        type(personal, R.id.edittxtaboutus, "Director now");
        click(personal, R.id.btnNext);
        ArtistDetailScreen artist = next(personal, ArtistDetailScreen.class);
        // The wizard is walked end to end, with the artist and social pages skipped through their
        // menu action; the terms box has to be ticked before submit returns to UserList.
        menu(artist, R.id.action_skip);
        AddressScreen address = next(artist, AddressScreen.class);
        click(address, R.id.btnNext);
        SocialMediaScreen social = next(address, SocialMediaScreen.class);
        menu(social, R.id.action_skip);
        TermConditionScreen terms = next(social, TermConditionScreen.class);
        click(terms, R.id.chkTermandCondition);
        click(terms, R.id.btnSubmit);
        next(terms, UserList.class);
        // The server record shows the edit merged in: the new About Me, both industries kept and
        // the earlier city unchanged.
        JsonObject p = server.users.get("9876543210").getAsJsonObject("P_Detail");
        assertEquals("Director now", p.get("AboutMe").getAsString());
        assertEquals(2, p.getAsJsonArray("Industry").size());
        assertEquals("Mumbai", server.users.get("9876543210").getAsJsonObject("U_Address").get("City").getAsString());
    }
}
