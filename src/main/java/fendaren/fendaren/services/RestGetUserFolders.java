/*
 * Fetches a user's folders with a GET that puts the user id as the last path segment. The JSON
 * array is parsed with Gson in the background and passed to UserDetail.bindFolder on the UI
 * thread. It shows no dialog of its own, but it dismisses the shared GlobalData.dialog when it
 * finishes or fails, so a spinner shown elsewhere before execute closes with this task.
 */
package fendaren.fendaren.services;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.Toast;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;

import fendaren.fendaren.R;
import fendaren.fendaren.activities.UserDetail;
import fendaren.fendaren.data.local.GlobalData;
import fendaren.fendaren.data.model.UserFolders;
import fendaren.fendaren.util.ServiceUtil;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class RestGetUserFolders extends AsyncTask<String, Void, String> {
    String result = "";
    String url = "";
    Activity activity;
    UserFolders[] userFolders;

    public RestGetUserFolders(Activity activity) {
        this.activity = activity;
        url = GlobalData.baseURL + activity.getResources().getString(R.string.serviceGetUserFolder);

    }

    @Override
    public void onPreExecute() {

    }

    @Override
    protected String doInBackground(String... params) {

        try {
            // The user id must be the first execute argument; for example, 42 requests url +
            // "/42". Without an argument the catch runs and result stays "".
            String userid = params[0].toString();
            HttpClient httpClient = new DefaultHttpClient();
            HttpGet httpGet = new HttpGet(url + "/" + userid);
            httpGet = ServiceUtil.SetGetRequestHeader(httpGet, activity);

            HttpResponse response = httpClient.execute(httpGet);

            HttpEntity httpEntity = response.getEntity();

            if (httpEntity != null) {

                InputStream inputStream = httpEntity.getContent();
                result = ServiceUtil.ConvertStreamToString(inputStream);
                // A parse failure leaves result filled but userFolders null, and bindFolder is
                // then called with null.
                insertUserFolders(result);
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
            // Only the unchanged "" object from a failed request is skipped. The cast needs the
            // host activity to be a UserDetail; otherwise the catch shows the toast.
            if (result != "")
                ((UserDetail) activity).bindFolder(userFolders);

        } catch (Exception e) {
            if (GlobalData.dialog != null)
                if (GlobalData.dialog.isShowing())
                    GlobalData.dialog.dismiss();
            Toast.makeText(activity, activity.getResources().getString(R.string.msg_somethingwentwrong), Toast.LENGTH_SHORT).show();
        }

    }

    public void insertUserFolders(String result) {
        Gson gson = new Gson();
        userFolders = gson.fromJson(result, UserFolders[].class);

    }
}
