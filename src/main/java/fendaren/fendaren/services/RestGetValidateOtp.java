/*
 * Checks a one-time code with the server for the user in GlobalData.userId. On success it updates
 * the local record and starts RestGetUserInformation. doInBackground sends a GET and returns the
 * raw body. onPostExecute reads the body's first line without its outer quote characters and
 * compares it with "Success". This task shows no dialog of its own, but it dismisses
 * GlobalData.dialog if that dialog is still showing.
 */
package fendaren.fendaren.services;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;

import fendaren.fendaren.R;
import fendaren.fendaren.data.local.GlobalData;
import fendaren.fendaren.data.local.PersonalDetailDB;
import fendaren.fendaren.util.ServiceUtil;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class RestGetValidateOtp extends AsyncTask<String, Void, String> {

    Activity activity;
    String result = "";
    String url = "";
    PersonalDetailDB personalDetailDB;

    public RestGetValidateOtp(Activity activity) {
        this.activity = activity;
        url = GlobalData.baseURL + activity.getResources().getString(R.string.serviceGetValidateOtp);
    }

    @Override
    public void onPreExecute() {}

    @Override
    protected String doInBackground(String... params) {

        try {

            // The user id comes from global state rather than from params, so GlobalData.userId
            // must be set before execute is called.
            String userid = GlobalData.userId;
            String otp = params[0].toString();

            HttpClient httpClient = new DefaultHttpClient();
            // For user 5 and code 1234 the request goes to url + "/5/1234".
            HttpGet httpGet = new HttpGet(url + "/" + userid + "/" + otp);
            httpGet = ServiceUtil.SetGetRequestHeader(httpGet,activity);

            HttpResponse response = httpClient.execute(httpGet);

            HttpEntity httpEntity = response.getEntity();
            if (httpEntity != null) {
                InputStream inputStream = httpEntity.getContent();
                result = ServiceUtil.ConvertStreamToString(inputStream);
            }
        } catch (ClientProtocolException e) {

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

            // Worked trace: the body "\"Success\"\n" gives the first line "\"Success\"", and
            // substring(1, length-1) yields Success. An empty result gives temp "", and
            // substring(1, -1) throws, which lands in the catch and shows the generic error toast.
            String[] tempdata = result.split("\n");
            String temp = tempdata[0];
            String data = temp.substring(1, temp.length() - 1);

            if (data.equals("Success")) {

                // The local OTP status is updated before the follow-up user-information request
                // starts.
                personalDetailDB = new PersonalDetailDB(activity);
                personalDetailDB.UpdatePersonalDetailOTPStatus();

                RestGetUserInformation restGetUserInformation = new RestGetUserInformation(activity);
                restGetUserInformation.execute();

            } else {
                // Any reply text other than Success counts as an invalid code.
                Toast.makeText(activity, this.activity.getResources().getString(R.string.msg_invalidotp), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ex) {

            if (GlobalData.dialog != null && GlobalData.dialog.isShowing()) {
                GlobalData.dialog.dismiss();
            }

            Toast.makeText(activity, this.activity.getResources().getString(R.string.msg_somethingwentwrong), Toast.LENGTH_SHORT).show();
        }
    }
}
