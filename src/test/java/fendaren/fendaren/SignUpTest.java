/*
 * Walks the sign-up wizard screen by screen: registration form, OTP, personal details, artist
 * details, address, social links, terms and profile picture, ending on UserList. Each test checks
 * the order in which a screen's validation toasts appear, that a refused step starts no activity,
 * and what ends up in the local SQLite tables and in the server's records. personalScreen,
 * artistScreen and socialScreen each build on the one before, reaching a later screen by
 * submitting the OTP and skipping pages through the menu's skip action, so a change early in the
 * flow affects every later test.
 */
package fendaren.fendaren;

import android.database.Cursor;

import com.google.gson.JsonObject;

import org.junit.Test;


import fendaren.fendaren.activities.AddressScreen;
import fendaren.fendaren.activities.ArtistDetailScreen;
import fendaren.fendaren.activities.OTPScreen;
import fendaren.fendaren.activities.PersonalScreen;
import fendaren.fendaren.activities.ProfilePicture;
import fendaren.fendaren.activities.RegistrationScreen;
import fendaren.fendaren.activities.SocialMediaScreen;
import fendaren.fendaren.activities.TermConditionScreen;
import fendaren.fendaren.activities.TermsandCondition;
import fendaren.fendaren.activities.UserList;
import fendaren.fendaren.data.local.ArtistDetailDB;
import fendaren.fendaren.data.local.GlobalData;
import fendaren.fendaren.data.local.LocalIndustryDB;
import fendaren.fendaren.data.local.LocalSubCategoryDB;
import fendaren.fendaren.data.local.PersonalDetailDB;
import fendaren.fendaren.data.local.ProfileImageDB;
import fendaren.fendaren.data.local.SystemSettingDB;
import fendaren.fendaren.data.local.UserAddressDB;
import fendaren.fendaren.data.local.db.DatabaseUtils;
import fendaren.fendaren.data.model.ArtistDetail;
import fendaren.fendaren.data.model.LocalSystemSetting;
import fendaren.fendaren.data.model.PersonalDetail;
import fendaren.fendaren.data.model.UserAddress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SignUpTest extends AppCase {

    @Test
    public void askToRegister() {
        OTPScreen otp = requestOtp("Asha Rao", "9876543210");
        // The OTP screen opens with its field already holding the code the server issued for this
        // number, and the server marks the number pending.
        assertEquals(server.otps.get("9876543210"), ((android.widget.EditText) otp.findViewById(R.id.edittxtotp)).getText().toString());
        assertEquals("pending", server.states.get("9876543210"));
        // The form is written to personaldetailtable before verification; the stored gender reads
        // Male.
        Cursor row = DatabaseUtils.getInstance(app).getReadableDatabase().rawQuery("select username, gender from personaldetailtable", null);
        row.moveToFirst();
        assertEquals("Asha Rao", row.getString(0));
        assertEquals("Male", row.getString(1));
        row.close();
    }

    @Test
    public void registrationChecksItsFieldsInOrder() {
        RegistrationScreen form = open(RegistrationScreen.class);
        // Each click reports only the first missing or bad field, in the order name, mobile, valid
        // mobile, birth date, gender.
        click(form, R.id.btnNext);
        assertEquals(text(R.string.msg_fillusername), toast());
        type(form, R.id.edittxtname, "Asha");
        click(form, R.id.btnNext);
        assertEquals(text(R.string.msg_fillusernumber), toast());
        // A five-digit number counts as filled but not as valid.
        type(form, R.id.edittxtmobilenumber, "98765");
        click(form, R.id.btnNext);
        assertEquals(text(R.string.msg_fillvalidteusernumber), toast());
        type(form, R.id.edittxtmobilenumber, "9876543210");
        click(form, R.id.btnNext);
        assertEquals(text(R.string.msg_filluserdob), toast());
        type(form, R.id.edittxtdateofbirth, "1 / 1 / 1990");
        click(form, R.id.btnNext);
        assertEquals(text(R.string.msg_fillusersex), toast());
        // No OTP was requested while any field still failed.
        assertTrue(server.otps.isEmpty());
        choose(form, R.id.spinnergender, "Female");
        // With every field valid but the network off, the request fails with the generic toast and
        // the form stays open.
        offline();
        click(form, R.id.btnNext);
        assertEquals(text(R.string.msg_somethingwentwrong), toast());
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    @Test
    public void verifyOtpStoresTheServersProfile() {
        OTPScreen otp = requestOtp("Asha Rao", "9876543210");
        // The prefilled code is submitted unchanged, so the server moves the number to verified.
        click(otp, R.id.btnSubmit);
        next(otp, PersonalScreen.class);
        assertEquals("verified", server.states.get("9876543210"));
        PersonalDetail local = new PersonalDetailDB(app).GetPersonalDetail();
        assertEquals("9876543210", local.getMobileNo());
        assertEquals("Asha Rao", local.getUsername());
        // A first-time user is stored as not an artist, "0".
        assertEquals("0", new SystemSettingDB(app).GetSystemSetting().getIsArtist());
    }

    @Test
    public void aReturningUsersTermsAndSmsFlagsAreStoredApart() throws Exception {
        // These posts make the user known to the server before this device signs up, with SmsAlert
        // false and MailAlert and TermsCondition true.
        post("PostGenerateOtp", "{\"MobileNo\":\"9876543210\"}", "9876543210");
        post("PostRegisterUser", "{\"P_Detail\":{\"UserId\":\"9876543210\"},\"IsArtist\":false,"
                + "\"SysSetting\":{\"SmsAlert\":false,\"MailAlert\":true,\"TermsCondition\":true}}", "9876543210");
        OTPScreen otp = requestOtp("Asha Rao", "9876543210");
        click(otp, R.id.btnSubmit);
        // The booleans come back as separate "0"/"1" strings: SmsAlert false gives "0", MailAlert
        // true gives "1", TermsCondition true gives "1".
        LocalSystemSetting settings = new SystemSettingDB(app).GetSystemSetting();
        assertEquals("0", settings.getSmsAlert());
        assertEquals("1", settings.getMailAlert());
        assertEquals("1", settings.getTermsCondition());
    }

    @Test
    public void wrongOtpIsRefused() {
        OTPScreen otp = requestOtp("Asha Rao", "9876543210");
        // An empty code gets the fill prompt and a wrong code gets the invalid prompt; neither one
        // starts the next screen.
        type(otp, R.id.edittxtotp, "");
        click(otp, R.id.btnSubmit);
        assertEquals(text(R.string.msg_fillotp), toast());
        type(otp, R.id.edittxtotp, "0000");
        click(otp, R.id.btnSubmit);
        assertEquals(text(R.string.msg_invalidotp), toast());
        assertNull(shadowOf(otp).getNextStartedActivity());
    }

    private PersonalScreen personalScreen() {
        OTPScreen otp = requestOtp("Asha Rao", "9876543210");
        click(otp, R.id.btnSubmit);
        return next(otp, PersonalScreen.class);
    }

    @Test
    public void personalDetailsAreSavedWithServerSubcategories() {
        PersonalScreen personal = personalScreen();
        type(personal, R.id.edittxtwebsite, "www.asha.example");
        type(personal, R.id.edittxtemail, "asha@mail.example");
        type(personal, R.id.edittxtaboutus, "Actor");
        choose(personal, R.id.spinneryearofexperience, "3-5");
        // The picks include the multi-select's placeholder, yet only the two real industries are
        // stored.
        pick(personal, R.id.spinnerindutry, "Select Industry", "Bollywood", "Kollywood");
        choose(personal, R.id.spinnercategory, "Acting");
        pick(personal, R.id.spinnersubcategory, "Actors", "Actress");
        click(personal, R.id.btnNext);
        next(personal, ArtistDetailScreen.class);
        assertEquals("www.asha.example", new PersonalDetailDB(app).GetPersonalDetail().getWebsite());
        assertEquals("3-5", new ArtistDetailDB(app).GetArtistDetail().getExperience());
        assertEquals(2, new LocalIndustryDB(app).GetLocalIndustryList().size());
        // Subcategories are stored with their server ids; the second pick, Actress, has id "4".
        assertEquals("4", new LocalSubCategoryDB(app).GetLocalSubCategoryList().get(1).getId());
    }

    @Test
    public void personalDetailsAreCheckedInOrder() {
        PersonalScreen personal = personalScreen();
        // Each step types a value into the field named by its resource id; when a message name is
        // given it then clicks Next and expects that string as the toast, and with null it only
        // types.
        String[][] steps = {{"edittxtwebsite", "not a site", "msg_validwebsite"}, {"edittxtwebsite", "", null},
                {"edittxtphonenumber", "123", "msg_validPhoneNumber"}, {"edittxtphonenumber", "", "msg_validemail"},
                {"edittxtemail", "asha@mail.example", "hint_enteraboutme"}, {"edittxtfaxnumber", "asha@mail.example", null}};
        // In order: a bad website is refused, an empty one is allowed, a short phone number is
        // refused, an empty phone moves on to the email check, a valid email moves on to About Me,
        // and the same address is then typed into the fax field without a click.
        for (String[] step : steps) {
            type(personal, personal.getResources().getIdentifier(step[0], "id", app.getPackageName()), step[1]);
            if (step[2] != null) {
                click(personal, R.id.btnNext);
                assertEquals(step[2], personal.getResources().getString(personal.getResources().getIdentifier(step[2], "string", app.getPackageName())), toast());
            }
        }
        // The same address in both fields is refused with msg_validdiffemail.
        click(personal, R.id.btnNext);
        assertEquals(text(R.string.msg_validdiffemail), toast());
        type(personal, R.id.edittxtfaxnumber, "");
        // With the fax field cleared and About Me filled, the check moves on to years of
        // experience and then to industry.
        type(personal, R.id.edittxtaboutus, "Actor");
        click(personal, R.id.btnNext);
        assertEquals(text(R.string.msg_selectyearsofexperience), toast());
        choose(personal, R.id.spinneryearofexperience, "1-3");
        click(personal, R.id.btnNext);
        assertEquals(text(R.string.msg_selectindustrycategoryandsubcategory), toast());
        pick(personal, R.id.spinnerindutry, "Bollywood");
        // The subcategory list before any category keeps the chosen industries.
        pick(personal, R.id.spinnersubcategory, "Select SubCategory");
        // A category chosen with only the subcategory placeholder still fails at the
        // category-and-subcategory check.
        choose(personal, R.id.spinnercategory, "Acting");
        click(personal, R.id.btnNext);
        assertEquals(text(R.string.msg_selectcategoryandsubcategory), toast());
        assertNull(shadowOf(personal).getNextStartedActivity());
    }

    private ArtistDetailScreen artistScreen() {
        PersonalScreen personal = personalScreen();
        // Skipping through the menu moves on without running the personal-detail checks.
        menu(personal, R.id.action_skip);
        return next(personal, ArtistDetailScreen.class);
    }

    @Test
    public void artistDetailsNeedAllEight() {
        ArtistDetailScreen artist = artistScreen();
        // A dialog is up when the artist screen opens; submitting it leaves the form open for
        // input.
        clickInDialog(R.id.btnSubmit);
        String[][] values = {{"spinnerheight", "5.5"}, {"spinnerweight", "50-60 kg"}, {"spinnerchestbreastsize", "34"},
                {"spinnerwaistsize", "28"}, {"spinnerhipsize", "36"}, {"spinnercomplexion", "Fair"},
                {"spinnereyecolour", "Brown"}, {"spinnerhaircolour", "Black"}};
        // Next is clicked before each spinner is set, so it is refused eight times, the last time
        // with only the hair colour unset.
        for (String[] v : values) {
            click(artist, R.id.btnNext);
            assertEquals(text(R.string.msg_selectallvalue), toast());
            choose(artist, artist.getResources().getIdentifier(v[0], "id", app.getPackageName()), v[1]);
        }
        // With all eight set, Next saves the artist record, marks the user an artist with "1" and
        // opens AddressScreen.
        click(artist, R.id.btnNext);
        next(artist, AddressScreen.class);
        ArtistDetail saved = new ArtistDetailDB(app).GetArtistDetail();
        assertEquals("Brown", saved.getEyeColor());
        assertEquals("5.5", saved.getHeight());
        assertEquals("1", new SystemSettingDB(app).GetSystemSetting().getIsArtist());
        // With the artist record kept and no settings row, the screen opens and stores the flag.
        new SystemSettingDB(app).ResetDb();
        open(ArtistDetailScreen.class);
        assertEquals("1", new SystemSettingDB(app).GetSystemSetting().getIsArtist());
    }

    @Test
    public void addressUsesServerStatesAndCities() {
        ArtistDetailScreen artist = artistScreen();
        // Closing the opening dialog instead also reaches AddressScreen, and the user ends up
        // marked "0".
        clickInDialog(R.id.btnclose);
        AddressScreen address = next(artist, AddressScreen.class);
        // The address checks run in the order street, country, state, city, and each click reports
        // the first gap.
        click(address, R.id.btnNext);
        assertEquals(text(R.string.msg_enteraddress), toast());
        type(address, R.id.edittxtaddress, "12 Film Nagar");
        click(address, R.id.btnNext);
        assertEquals(text(R.string.msg_selectcountry), toast());
        choose(address, R.id.spinnercountry, "India");
        click(address, R.id.btnNext);
        assertEquals(text(R.string.msg_selectstate), toast());
        choose(address, R.id.spinnerstate, "Tamil Nadu");
        click(address, R.id.btnNext);
        assertEquals(text(R.string.msg_selectcity), toast());
        choose(address, R.id.spinnercity, "Madurai");
        click(address, R.id.btnNext);
        next(address, SocialMediaScreen.class);
        // The chosen state and city names are saved locally just as shown in the spinners.
        UserAddress saved = new UserAddressDB(app).GetAddressDetail();
        assertEquals("Tamil Nadu", saved.getState());
        assertEquals("Madurai", saved.getCity());
        assertEquals("0", new SystemSettingDB(app).GetSystemSetting().getIsArtist());
        // Coming back, after a restart has dropped the form's cache, keeps the "not an artist" choice.
        GlobalData.artistDetail = null;
        open(ArtistDetailScreen.class);
        assertEquals("0", new SystemSettingDB(app).GetSystemSetting().getIsArtist());
    }

    private SocialMediaScreen socialScreen() {
        ArtistDetailScreen artist = artistScreen();
        // The skip actions on the artist and address pages carry the user on to social media
        // without filling either page.
        menu(artist, R.id.action_skip);
        AddressScreen address = next(artist, AddressScreen.class);
        menu(address, R.id.action_skip);
        return next(address, SocialMediaScreen.class);
    }

    @Test
    public void socialLinksMustBeWebAddresses() {
        SocialMediaScreen social = socialScreen();
        // The social link fields have btn ids but take typed text; a bare name is refused.
        type(social, R.id.btnfacebook, "asha");
        click(social, R.id.btnNext);
        assertEquals(text(R.string.msg_validfacebookid), toast());
        // A full https address passes for Facebook, and the check moves on to Twitter.
        type(social, R.id.btnfacebook, "https://www.facebook.com/asha");
        click(social, R.id.btnNext);
        assertEquals(text(R.string.msg_validtwitterid), toast());
        type(social, R.id.btntwitter, "https://twitter.com/asha");
        click(social, R.id.btnNext);
        next(social, TermConditionScreen.class);
        // The accepted link is stored on the local personal detail row.
        assertEquals("https://twitter.com/asha", new PersonalDetailDB(app).GetPersonalDetail().getTwitter());
    }

    @Test
    public void termsThenRegisterPostsTheWholeProfile() throws Exception {
        SocialMediaScreen social = socialScreen();
        menu(social, R.id.action_skip);
        TermConditionScreen terms = next(social, TermConditionScreen.class);
        // The terms text opens TermsandCondition, while the form itself still has to be submitted.
        click(terms, R.id.texttermsandcondition);
        next(terms, TermsandCondition.class);
        // Submit is refused until the terms box is ticked.
        click(terms, R.id.btnSubmit);
        assertEquals(text(R.string.msg_selecttermsandcondition), toast());
        // The phone-public and SMS boxes set MobilePrivacy and SmsAlert in the posted profile.
        click(terms, R.id.chkPhonePublic);
        click(terms, R.id.chkSMSAlert);
        click(terms, R.id.chkTermandCondition);
        // Offline, registration fails with the generic toast and no screen starts.
        offline();
        click(terms, R.id.btnSubmit);
        assertEquals(text(R.string.msg_somethingwentwrong), toast());
        assertNull(shadowOf(terms).getNextStartedActivity());
        online();
        click(terms, R.id.btnSubmit);
        next(terms, ProfilePicture.class);
        // Once online, the server marks the number registered and the local status becomes "1".
        assertEquals("registered", server.states.get("9876543210"));
        JsonObject user = server.users.get("9876543210");
        assertTrue(user.get("MobilePrivacy").getAsBoolean());
        assertTrue(user.getAsJsonObject("SysSetting").get("SmsAlert").getAsBoolean());
        assertEquals("1", new PersonalDetailDB(app).GetPersonalDetail().getStatus());
    }

    @Test
    public void profilePictureIsUploadedAndShownInTheDrawer() throws Exception {
        ProfilePicture picture = signUp("Asha Rao", "9876543210");
        // Upload with no picture chosen is refused.
        click(picture, R.id.btnUpload);
        assertEquals(text(R.string.msg_selectimage), toast());
        choosePicture(picture);
        click(picture, R.id.btnUpload);
        assertEquals(text(R.string.msg_imageadded), toast());
        // The server files the image under the user's gallery Profile folder, keyed by that same
        // path, and the local table keeps the path too.
        String path = server.users.get("9876543210").get("ProfileImage").getAsString();
        assertTrue(path.startsWith("/gallery/9876543210/Profile/"));
        assertTrue(server.files.containsKey(path));
        assertEquals(path, new ProfileImageDB(app).GetProfileImage());
        // After the upload the app goes on to UserList.
        next(picture, UserList.class);
    }
}
