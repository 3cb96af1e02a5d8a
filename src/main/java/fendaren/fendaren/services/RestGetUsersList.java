/*
 * Fetches a user's registration list from the web service on a background thread and hands it to
 * the UserList screen. The constructor builds the endpoint from GlobalData.baseURL plus a string
 * resource. onPreExecute shows the shared GlobalData.dialog. doInBackground sends a GET for the
 * given user id and parses the JSON body into the registrations field. onPostExecute dismisses the
 * dialog and passes that array to UserList.binduserlist, so the activity given to the constructor
 * must be a UserList.
 */
package fendaren.fendaren.services;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;

import fendaren.fendaren.R;
import fendaren.fendaren.activities.UserList;
import fendaren.fendaren.data.local.GlobalData;
import fendaren.fendaren.data.model.ArtistDetail;
import fendaren.fendaren.data.model.PersonalDetail;
import fendaren.fendaren.data.model.Registration;
import fendaren.fendaren.data.model.SystemSetting;
import fendaren.fendaren.data.model.UserAddress;
import fendaren.fendaren.util.ServiceUtil;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class RestGetUsersList extends AsyncTask<String, Void, String> {

    Activity activity;
    String result = "";
    String url = "";
    /**
     * Set in doInBackground and read in onPostExecute, so it carries the requested id across the
     * two threads.
     */
    String userid;
    /**
     * Filled by insertcategorylist on the background thread and read later on the UI thread; stays
     * null if parsing threw.
     */
    Registration[] registrations;

    PersonalDetail personalDetail = new PersonalDetail();
    ArtistDetail artistDetail = new ArtistDetail();
    UserAddress userAddress = new UserAddress();
    SystemSetting systemSetting = new SystemSetting();

    public RestGetUsersList(Activity activity) {
        this.activity = activity;

        url = GlobalData.baseURL + activity.getResources().getString(R.string.serviceGetUsersList);
        // Resets the shared flag to 0 each time a new request task is built.
        GlobalData.flagnoresultfound=0;
    }

    @Override
    public void onPreExecute() {
        GlobalData.dialog = new ProgressDialog(this.activity);
        // ProgressDialog.show both creates and displays the dialog. Storing it in
        // GlobalData.dialog lets the catch blocks and onPostExecute find it and dismiss it.
        GlobalData.dialog = ProgressDialog.show(this.activity, "", this.activity.getResources().getString(R.string.loadertxtgetuserlist), true);
        GlobalData.dialog.setIndeterminate(true);
        GlobalData.dialog.setIndeterminateDrawable(this.activity.getResources().getDrawable(R.drawable.progressbar));
    }


    @Override
    protected String doInBackground(String... params) {
        try {

            // params[0] must hold the user id; calling execute with no arguments throws here, the
            // general catch handles it, and result stays "".
            userid = params[0].toString();

            HttpClient httpClient = new DefaultHttpClient();
            // The id becomes the last path segment, so id 12 requests url + "/12".
            HttpGet httpGet = new HttpGet(url + "/" + userid);
            httpGet = ServiceUtil.SetGetRequestHeader(httpGet,activity);

            HttpResponse response = httpClient.execute(httpGet);

            HttpEntity httpEntity = response.getEntity();
            if (httpEntity != null) {
                InputStream inputStream = httpEntity.getContent();
                result = ServiceUtil.ConvertStreamToString(inputStream);
                // Parsing here keeps the Gson work off the UI thread, so onPostExecute only binds
                // the array.
                insertcategorylist(result);
            }
        } catch (ClientProtocolException e) {

            // On any failure the dialog is dismissed here and result keeps its initial value,
            // which sends onPostExecute to the error toast.
            if (GlobalData.dialog != null && GlobalData.dialog.isShowing()) {
                GlobalData.dialog.dismiss();
            }

        } catch (IOException e) {

            if (GlobalData.dialog != null && GlobalData.dialog.isShowing()) {
                GlobalData.dialog.dismiss();
            }

        } catch (Exception e) {

            if (GlobalData.dialog != null && GlobalData.dialog.isShowing()) {
                GlobalData.dialog.dismiss();
            }

        }

        return result;

    }

    @Override
    public void onPostExecute(String result) {

        try {

            if (GlobalData.dialog != null && GlobalData.dialog.isShowing()) {
                GlobalData.dialog.dismiss();
            }

            // Compares by reference with the initial literal, so this branch runs whenever
            // doInBackground assigned a body.
            if (result != "") {

                // Only the "0" request is cached in GlobalData.registrations; every request is
                // then bound to the UserList screen.
                if(userid.equals("0"))
                {
                    GlobalData.registrations=registrations;
                }
                ((UserList) activity).binduserlist(registrations);

            } else {
                Toast.makeText(activity, this.activity.getResources().getString(R.string.msg_somethingwentwrong), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ex) {

            if (GlobalData.dialog != null && GlobalData.dialog.isShowing()) {
                GlobalData.dialog.dismiss();
            }
            Toast.makeText(activity, this.activity.getResources().getString(R.string.msg_somethingwentwrong), Toast.LENGTH_SHORT).show();
        }
    }

    public void insertcategorylist(String result) {
        Gson gson = new Gson();
        // Expects a JSON array. A parse exception reaches doInBackground's catch after result was
        // already assigned, so onPostExecute still binds with registrations null.
        registrations = gson.fromJson(result, Registration[].class);
    }
}
