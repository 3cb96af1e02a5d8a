/*
 * Fetches a user's experience entries with a GET that puts the user id as the last path segment.
 * The JSON array is parsed with Gson on the background thread and handed to
 * UserDetail.postExperience on the UI thread. No progress dialog is used. The host activity must
 * be a UserDetail; otherwise the cast fails and the error toast is shown.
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
import fendaren.fendaren.data.local.PersonalDetailDB;
import fendaren.fendaren.data.model.Experience;
import fendaren.fendaren.data.model.PersonalDetail;
import fendaren.fendaren.util.ServiceUtil;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class RestGetUserExperience extends AsyncTask<String, Void, String> {
    String result = "";
    String url = "";
    Activity activity;
    String userid;
    Experience[] experiences;

    public RestGetUserExperience(Activity activity) {
        this.activity = activity;
        url = GlobalData.baseURL + activity.getResources().getString(R.string.serviceGetUserExperience);

    }

    @Override
    public void onPreExecute() {

    }

    @Override
    protected String doInBackground(String... params) {

        try {
            // The id must be the first execute argument; without one the index throws, the catch
            // swallows it and result stays "".
            userid = params[0].toString();
            HttpClient httpClient = new DefaultHttpClient();
            // Example: id 42 requests url + "/42".
            HttpGet httpGet = new HttpGet(url + "/" + userid);
            httpGet = ServiceUtil.SetGetRequestHeader(httpGet, activity);

            HttpResponse response = httpClient.execute(httpGet);

            HttpEntity httpEntity = response.getEntity();



            if (httpEntity != null) {

                InputStream inputStream = httpEntity.getContent();
                result = ServiceUtil.ConvertStreamToString(inputStream);
                // If parsing throws, result is already set but experiences stays null, so
                // onPostExecute still passes null on.
                insertcategorylist(result);
            }


        } catch (ClientProtocolException ex) {

        } catch (IOException ex) {

        } catch (Exception ex) {

        }

        return result;
    }

    @Override
    public void onPostExecute(String result) {


        try {

            // On a failed request doInBackground returns the very "" object the field began with,
            // and this identity check skips it.
            if (result != "")
                ((UserDetail) activity).postExperience(experiences);


        } catch (Exception e) {

            Toast.makeText(activity, activity.getResources().getString(R.string.msg_somethingwentwrong), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Reads the stored personal detail and uses its mobile number as the user id, writing it to
     * both GlobalData.userId and this task's userid.
     */
    public void getUserId() {
        PersonalDetail personaldetail = new PersonalDetail();
        PersonalDetailDB personalDetailDB = new PersonalDetailDB(activity);
        personaldetail = personalDetailDB.GetPersonalDetail();
        GlobalData.userId = personaldetail.getMobileNo();
        userid = GlobalData.userId;
    }

    public void insertcategorylist(String result) {
        Gson gson = new Gson();
        experiences = gson.fromJson(result, Experience[].class);

    }
}
