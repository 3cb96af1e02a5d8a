/*
 * Downloads the user's full profile with a GET, parses it as one Registration object, and writes
 * its parts into the local tables on the background thread, before OTPScreen.PostValidOTP runs.
 * The constructor shows the shared GlobalData.dialog at once. doInBackground fetches, stores and
 * returns the body, or "" when there is no entity or the storing step throws. onPostExecute
 * dismisses the dialog and then either calls PostValidOTP or shows the error toast. The host
 * activity must be an OTPScreen.
 */
package fendaren.fendaren.services;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import fendaren.fendaren.R;
import fendaren.fendaren.activities.OTPScreen;
import fendaren.fendaren.data.local.ArtistDetailDB;
import fendaren.fendaren.data.local.ExperienceDB;
import fendaren.fendaren.data.local.GlobalData;
import fendaren.fendaren.data.local.LocalIndustryDB;
import fendaren.fendaren.data.local.LocalSubCategoryDB;
import fendaren.fendaren.data.local.PersonalDetailDB;
import fendaren.fendaren.data.local.ProfileImageDB;
import fendaren.fendaren.data.local.SystemSettingDB;
import fendaren.fendaren.data.local.UserAddressDB;
import fendaren.fendaren.data.model.ArtistDetail;
import fendaren.fendaren.data.model.Experience;
import fendaren.fendaren.data.model.Industry;
import fendaren.fendaren.data.model.LocalIndustry;
import fendaren.fendaren.data.model.LocalSubCategory;
import fendaren.fendaren.data.model.LocalSystemSetting;
import fendaren.fendaren.data.model.PersonalDetail;
import fendaren.fendaren.data.model.ProfileImage;
import fendaren.fendaren.data.model.Registration;
import fendaren.fendaren.data.model.SubCategory;
import fendaren.fendaren.data.model.SystemSetting;
import fendaren.fendaren.data.model.UserAddress;
import fendaren.fendaren.util.ServiceUtil;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class RestGetUserInformation extends AsyncTask<String, Void, String> {

    String result = "";
    String url = "";
    Activity activity;
    Registration registrations;
    PersonalDetail personalDetail = new PersonalDetail();
    ArtistDetail artistDetail = new ArtistDetail();
    UserAddress userAddress = new UserAddress();
    LocalSystemSetting localSystemSetting = new LocalSystemSetting();
    ArtistDetailDB artistDetailDB;
    PersonalDetailDB personalDetailDB;
    UserAddressDB userAddressDB;
    SystemSettingDB systemSettingDB;
    ProfileImageDB profileImageDB;
    ProfileImage profileImage = new ProfileImage();
    List<Industry> industries;
    LocalIndustryDB localIndustryDB;
    /**
     * One LocalIndustry object and one LocalSubCategory object serve every row; their fields are
     * overwritten before each insert in the loops of insertcategorylist.
     */
    LocalIndustry localIndustry = new LocalIndustry();
    LocalSubCategory localSubCategory = new LocalSubCategory();
    List<SubCategory> subCategories;
    LocalSubCategoryDB localSubCategoryDB;
    ExperienceDB experienceDB;
    List<Experience> experienceList;

    public RestGetUserInformation(Activity activity) {

        GlobalData.dialog = new ProgressDialog(activity);
        // The dialog shown here is the one stored in GlobalData.dialog and dismissed on every exit
        // path below.
        GlobalData.dialog = ProgressDialog.show(activity, "", activity.getResources().getString(R.string.fetchingDatafromserver), true);
        GlobalData.dialog.setIndeterminate(true);
        GlobalData.dialog.setIndeterminateDrawable(activity.getResources()
                .getDrawable(R.drawable.progressbar));
        this.activity = activity;
        // The URL carries no user id; the arguments passed to execute are never read.
        url = GlobalData.baseURL + activity.getResources().getString(R.string.serviceGetUserInformation);
    }

    @Override
    public void onPreExecute() {

    }

    @Override
    protected String doInBackground(String... params) {
        try {

            HttpClient httpClient = new DefaultHttpClient();
            HttpGet httpGet = new HttpGet(url);

            httpGet = ServiceUtil.SetGetRequestHeader(httpGet, activity);
            HttpResponse response = httpClient.execute(httpGet);

            HttpEntity httpEntity = response.getEntity();

            if (httpEntity != null) {

                InputStream inputStream = httpEntity.getContent();
                result = ServiceUtil.ConvertStreamToString(inputStream);
                // The local tables are filled before onPostExecute runs, so PostValidOTP finds the
                // stored data. If an exception is thrown part way through, the tables written
                // earlier keep their new rows, the later ones are not written, and the generic
                // error is shown instead.
                insertcategorylist(result);
            }
        } catch (ClientProtocolException ex) {
            // ClientProtocolException and IOException leave result unchanged, so a failed request
            // still returns the initial "".
            if (GlobalData.dialog != null)
                if (GlobalData.dialog.isShowing())
                    GlobalData.dialog.dismiss();

        } catch (IOException ex) {
            if (GlobalData.dialog != null)
                if (GlobalData.dialog.isShowing())
                    GlobalData.dialog.dismiss();

        } catch (Exception ex) {
            // A reply that could not be stored counts as no reply.
            result = "";
            if (GlobalData.dialog != null)
                if (GlobalData.dialog.isShowing())
                    GlobalData.dialog.dismiss();

        }

        return result;
    }

    @Override
    public void onPostExecute(String result) {

        try {
            if (GlobalData.dialog != null)
                if (GlobalData.dialog.isShowing())
                    GlobalData.dialog.dismiss();
            // Any non-empty body counts as success here, because a body that failed to store has
            // already been turned into "".
            if (!result.equals(""))
                ((OTPScreen) activity).PostValidOTP();
            else
                Toast.makeText(activity, activity.getResources().getString(R.string.msg_somethingwentwrong), Toast.LENGTH_SHORT).show();

        } catch (Exception e) {
            if (GlobalData.dialog != null)
                if (GlobalData.dialog.isShowing())
                    GlobalData.dialog.dismiss();
            Toast.makeText(activity, activity.getResources().getString(R.string.msg_somethingwentwrong), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Empties the local industry and sub-category tables and refills them from the reply, and adds
     * the rest of the profile to the other tables through their own insert methods.
     */
    public void insertcategorylist(String result) {
        Gson gson = new Gson();
        artistDetailDB = new ArtistDetailDB(activity);
        personalDetailDB = new PersonalDetailDB(activity);
        localIndustryDB = new LocalIndustryDB(activity);
        localSubCategoryDB = new LocalSubCategoryDB(activity);
        experienceDB = new ExperienceDB(activity);
        // These deletes run before the body is parsed, so a reply that fails to parse still leaves
        // these two tables empty.
        localSubCategoryDB.DeleteLocalSubCategory();
        localIndustryDB.DeleteLocalIndustry();

        userAddressDB = new UserAddressDB(activity);

        profileImageDB = new ProfileImageDB(activity);

        SystemSetting systemSetting = new SystemSetting();
        systemSettingDB = new SystemSettingDB(activity);
        // A body that is not a JSON object makes Gson throw, and an empty one parses to null so
        // the next line throws; either way doInBackground's catch turns result into "".
        registrations = gson.fromJson(result, Registration.class);
        artistDetail = registrations.getA_Detail();
        if (artistDetail != null)
            artistDetailDB.InsertAll(artistDetail);

        // The experience list is read here but is inserted only after the industries and
        // sub-categories.
        experienceList = registrations.getExperience();

        personalDetail = registrations.getP_Detail();
        if (personalDetail != null)
            personalDetailDB.InsertAll(personalDetail);

        // Industries and sub-categories are stored only when the personal detail exists and
        // carries the list; each entry becomes one row.
        if (personalDetail != null && personalDetail.getIndustry() != null) {
            industries = personalDetail.getIndustry();
            for (Industry i : industries) {
                localIndustry.setId(i.getId());
                localIndustry.setValue(i.getValue());
                localIndustryDB.InsertLocalIndustry(localIndustry);

            }
        }

        if (personalDetail != null && personalDetail.getSubCategory() != null) {
            subCategories = personalDetail.getSubCategory();
            for (SubCategory s : subCategories) {
                localSubCategory.setId(s.getId());
                localSubCategory.setValue(s.getValue());
                localSubCategory.setCategoryId(s.getCategoryId());
                localSubCategoryDB.InsertLocalSubCategory(localSubCategory);
            }
        }

        if (experienceList != null) {
            for (Experience e : experienceList) {
                experienceDB.InsertAllExperience(e);
            }
        }


        // SysSetting is not checked for null. If it is absent, the next line throws after the
        // earlier tables have been written, and the user sees the error toast.
        systemSetting = registrations.getSysSetting();

        localSystemSetting.setUserId(systemSetting.getUserId());

        // Each flag is stored as a string, "1" for true and "0" for false; for example, mail
        // alerts switched on give "1".
        if (!(systemSetting.getMailAlert()))
            localSystemSetting.setMailAlert("0");
        else
            localSystemSetting.setMailAlert("1");
        if (!(systemSetting.getSmsAlert()))
            localSystemSetting.setSmsAlert("0");
        else
            localSystemSetting.setSmsAlert("1");
        if (!(systemSetting.getTermsCondition()))
            localSystemSetting.setTermsCondition("0");
        else
            localSystemSetting.setTermsCondition("1");
        // The privacy and artist flags come from the top level of the reply, not from SysSetting,
        // yet go into the same local settings row.
        if (!(registrations.getEmailPrivacy()))
            localSystemSetting.setEmailPrivacy("0");
        else
            localSystemSetting.setEmailPrivacy("1");
        if (!(registrations.getMobilePrivacy()))
            localSystemSetting.setMobilePrivacy("0");
        else
            localSystemSetting.setMobilePrivacy("1");
        if (!(registrations.getIsArtist()))
            localSystemSetting.setIsArtist("0");
        else
            localSystemSetting.setIsArtist("1");
        systemSettingDB.InsertAll(localSystemSetting);


        // Address and profile image are optional and are written last, so a failure in the
        // settings step skips them.
        if (registrations.getU_Address() != null) {
            userAddress = registrations.getU_Address();
            userAddressDB.InsertAll(userAddress);
        }

        if (registrations.getProfileImage() != null) {
            profileImageDB.InsertProfileImage(registrations.getProfileImage());
        }
    }

}
