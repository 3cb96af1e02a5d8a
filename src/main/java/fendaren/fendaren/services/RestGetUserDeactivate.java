/*
 * Asks the deactivate-user service with a GET carrying the headers that
 * ServiceUtil.SetGetRequestHeader adds. When the reply's first line is a quoted value other than
 * error, it empties every local table and restarts at UserList. The constructor builds the URL and
 * shows the shared GlobalData.dialog at once, so the spinner appears as soon as the task is
 * created, before execute. doInBackground keeps the raw body in result, which stays "" on any
 * failure. onPostExecute dismisses the dialog before judging that body on the UI thread.
 */
package fendaren.fendaren.services;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;

import fendaren.fendaren.R;
import fendaren.fendaren.activities.UserList;
import fendaren.fendaren.data.local.ArtistDetailDB;
import fendaren.fendaren.data.local.CategoryDB;
import fendaren.fendaren.data.local.CityDB;
import fendaren.fendaren.data.local.ExperienceDB;
import fendaren.fendaren.data.local.GlobalData;
import fendaren.fendaren.data.local.IndustryDB;
import fendaren.fendaren.data.local.LocalIndustryDB;
import fendaren.fendaren.data.local.LocalSubCategoryDB;
import fendaren.fendaren.data.local.PersonalDetailDB;
import fendaren.fendaren.data.local.ProfileImageDB;
import fendaren.fendaren.data.local.StateDB;
import fendaren.fendaren.data.local.SubCategoryDB;
import fendaren.fendaren.data.local.SystemSettingDB;
import fendaren.fendaren.data.local.UserAddressDB;
import fendaren.fendaren.util.ServiceUtil;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class RestGetUserDeactivate extends AsyncTask<String, Void, String> {

    String result = "";
    String url = "";
    Activity activity;
    ArtistDetailDB artistDetailDB;
    CategoryDB categoryDB;
    CityDB cityDB;
    IndustryDB industryDB;
    LocalIndustryDB localIndustryDB;
    LocalSubCategoryDB localSubCategoryDB;
    PersonalDetailDB personalDetailDB;
    ProfileImageDB profileImageDB;
    StateDB stateDB;
    SubCategoryDB subCategoryDB;
    SystemSettingDB systemSettingDB;
    UserAddressDB userAddressDB;
    ExperienceDB experienceDB;

    public RestGetUserDeactivate(Activity activity) {
        this.activity = activity;
        // The URL is fixed at construction and carries no user id; the arguments passed to execute
        // are never read.
        url = GlobalData.baseURL + activity.getResources().getString(R.string.serviceGetdeactivateuser);
        GlobalData.dialog = new ProgressDialog(activity);
        // ProgressDialog.show creates and displays a new dialog, and that is the one
        // GlobalData.dialog keeps for every later dismiss call, including those in other tasks
        // that dismiss the same field.
        GlobalData.dialog = ProgressDialog.show(activity, "", activity.getResources().getString(R.string.loadertxtdeactivateaccount), true);
        GlobalData.dialog.setIndeterminate(true);
        GlobalData.dialog.setIndeterminateDrawable(activity.getResources()
                .getDrawable(R.drawable.progressbar));
    }

    @Override
    public void onPreExecute() {

    }

    @Override
    protected String doInBackground(String... params) {
        // Each failure path only dismisses the dialog and leaves result at "", which onPostExecute
        // then rejects as a bad reply.
        try {
            HttpClient httpClient = new DefaultHttpClient();
            HttpGet httpGet = new HttpGet(url);
            httpGet = ServiceUtil.SetGetRequestHeader(httpGet, activity);

            HttpResponse response = httpClient.execute(httpGet);
            HttpEntity httpEntity = response.getEntity();

            // With no entity, result stays "", the same as after a failure.
            if (httpEntity != null) {
                InputStream inputStream = httpEntity.getContent();
                result = ServiceUtil.ConvertStreamToString(inputStream);
            }

        } catch (ClientProtocolException ex) {
            if (GlobalData.dialog != null)
                if (GlobalData.dialog.isShowing())
                    GlobalData.dialog.dismiss();
        } catch (IOException ex) {
            if (GlobalData.dialog != null)
                if (GlobalData.dialog.isShowing())
                    GlobalData.dialog.dismiss();
        } catch (Exception ex) {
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
            if (result != null) {
                // first line of the response, with its surrounding quotes stripped
                String[] split = result.split("\n");
                // Example: a body of "42" (quotes included) gives 42 and goes on; an empty body
                // splits to [""], whose substring(1, -1) throws, so the catch below shows the
                // error toast.
                String userId = split[0].substring(1, split[0].length() - 1);
                // Only a quoted value other than error counts; an error page is not quoted.
                if (split[0].startsWith("\"") && !userId.equals("error")) {
                    // Tables are reset one after another; if a reset throws, the earlier ones stay
                    // cleared, the rest are left as they were, and only the toast follows, with no
                    // navigation.
                    artistDetailDB = new ArtistDetailDB(activity);
                    artistDetailDB.ResetDb();
                    categoryDB = new CategoryDB(activity);
                    categoryDB.ResetDb();
                    cityDB = new CityDB(activity);
                    cityDB.ResetDb();
                    industryDB = new IndustryDB(activity);
                    industryDB.ResetDb();
                    localIndustryDB = new LocalIndustryDB(activity);
                    localIndustryDB.ResetDb();
                    localSubCategoryDB = new LocalSubCategoryDB(activity);
                    localSubCategoryDB.ResetDb();
                    personalDetailDB = new PersonalDetailDB(activity);
                    personalDetailDB.ResetDb();
                    profileImageDB = new ProfileImageDB(activity);
                    profileImageDB.ResetDb();
                    stateDB = new StateDB(activity);
                    stateDB.ResetDb();
                    subCategoryDB = new SubCategoryDB(activity);
                    subCategoryDB.ResetDb();
                    systemSettingDB = new SystemSettingDB(activity);
                    systemSettingDB.ResetDb();
                    userAddressDB = new UserAddressDB(activity);
                    userAddressDB.ResetDb();
                    experienceDB = new ExperienceDB(activity);
                    experienceDB.ResetDb();

                    // CLEAR_TOP closes any activities above an existing UserList in the task, and
                    // finish removes this screen, so Back does not return here.
                    Intent userIntent = new Intent(activity, UserList.class);
                    userIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    activity.startActivity(userIntent);
                    activity.finish();

                } else {


                    Toast.makeText(activity, activity.getResources().getString(R.string.msg_somethingwentwrong), Toast.LENGTH_SHORT).show();
                }
            } else {


                Toast.makeText(activity, activity.getResources().getString(R.string.msg_somethingwentwrong), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            if (GlobalData.dialog != null)
                if (GlobalData.dialog.isShowing())
                    GlobalData.dialog.dismiss();
            Toast.makeText(activity, activity.getResources().getString(R.string.msg_somethingwentwrong), Toast.LENGTH_SHORT).show();
        }

    }
}
