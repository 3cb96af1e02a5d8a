/*
 * Asks the server to generate a one-time code for a Users object and delivers that code to the
 * RegistrationScreen. doInBackground posts params[0] as JSON and returns the raw body.
 * onPostExecute parses the body back into a Users and reads its otp. It calls
 * RegistrationScreen.PostGetOTP unless the value is "Error", so the constructor's activity must be
 * a RegistrationScreen. Network failures dismiss GlobalData.dialog and leave result at "".
 */
package fendaren.fendaren.services;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.Toast;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;

import fendaren.fendaren.R;
import fendaren.fendaren.activities.RegistrationScreen;
import fendaren.fendaren.data.local.GlobalData;
import fendaren.fendaren.data.model.Users;
import fendaren.fendaren.util.ServiceUtil;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;

public class RestPostGenerateOtp extends AsyncTask<Users, Void, String> {

    Activity activity;
    Users users;
    String result = "";
    String url = "";
    String Otp;

    public RestPostGenerateOtp(Activity activity) {
       this.activity=activity;
        url = GlobalData.baseURL + activity.getResources().getString(R.string.servicePostGenerateOtp);
    }

    @Override
    public void onPreExecute() {}


    @Override
    protected String doInBackground(Users... params) {

        try {

            HttpClient client = new DefaultHttpClient();
            HttpPost httppost = new HttpPost(url);
            Gson gson = new Gson();

            // Removing the braces Gson wrote and adding them back leaves the object JSON
            // unchanged.
            String jsonobj = gson.toJson(params[0]);
            jsonobj = jsonobj.substring(1, jsonobj.length() - 1);
            jsonobj = "{" + jsonobj + "}";
            StringEntity en = new StringEntity(jsonobj, activity.getResources().getString(R.string.str_json_string_entity));
            en.setContentType(activity.getResources().getString(R.string.str_json_content_type));

            httppost.setEntity(en);
            httppost = ServiceUtil.SetPostRequestHeader(httppost,activity);

            HttpResponse response = client.execute(httppost);
            HttpEntity entity = response.getEntity();

            if (entity != null) {
                InputStream inStream = entity.getContent();
                result = ServiceUtil.ConvertStreamToString(inStream);
            }

        } catch (ClientProtocolException e) {

            // Dismissing the dialog here lets the user continue after a failed request; the toast
            // follows in onPostExecute.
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

            // This is a reference comparison with the initial literal, so any assigned body, even
            // an empty one, goes to parsing.
            if (result != "") {

                Gson gson = new Gson();
                // The reply must be a JSON object that maps to Users; a malformed body throws into
                // the catch below.
                users = gson.fromJson(result, Users.class);
                Otp = users.getOtp();
                // The "Error" value sends nothing to the screen and shows no toast. A null otp
                // passes this test and is forwarded as null.
                if (!"Error".equals(Otp)) {
                    ((RegistrationScreen) activity).PostGetOTP(Otp);

                }
            } else {
                // Reached when doInBackground left result at its initial value.
                Toast.makeText(activity, this.activity.getResources().getString(R.string.msg_somethingwentwrong), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ex) {

            if (GlobalData.dialog != null && GlobalData.dialog.isShowing()) {
                GlobalData.dialog.dismiss();
            }
            Toast.makeText(activity, this.activity.getResources().getString(R.string.msg_somethingwentwrong), Toast.LENGTH_SHORT).show();
        }
    }
}
