/*
 * Fetches how many users each sub category has, stores the counts in GlobalData, and passes them
 * to the UserList screen. One GET without parameters is sent. The body is parsed on the background
 * thread, and onPostExecute either binds the counts or, when nothing came back, starts a fresh
 * copy of itself with the retry count raised. This task neither shows nor dismisses the shared
 * progress dialog, and its request errors produce no message.
 */
package fendaren.fendaren.services;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.Toast;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;

import fendaren.fendaren.R;
import fendaren.fendaren.activities.UserList;
import fendaren.fendaren.data.local.GlobalData;
import fendaren.fendaren.data.model.SubCategoryCount;
import fendaren.fendaren.util.ServiceUtil;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

// Calls the web service for the user count per sub category; retries up to three times when
// nothing came back.
@SuppressWarnings({"deprecation", "unchecked", "unused"})
public class RestGetSubCategoryCount extends AsyncTask<String, Void, String> {
    String result = "";
    String url = "";
    Activity activity;
    // Filled by insertcategorylist in doInBackground and read in onPostExecute. It stays null if
    // parsing fails.
    SubCategoryCount[] subCategoryCounts;
    // Requests made before this one for the same screen.
    int retries = 0;


    public RestGetSubCategoryCount(Activity activity) {
        this.activity = activity;
        url = GlobalData.baseURL + activity.getResources().getString(R.string.serviceSubcategorycount);
    }

    @Override
    public void onPreExecute() {

    }

    @Override
    protected String doInBackground(String... params) {
        try {

            HttpClient httpClient = new DefaultHttpClient();
            // The service takes no path parameters, so any params given to execute() are ignored.
            HttpGet httpGet = new HttpGet(url);
            httpGet = ServiceUtil.SetGetRequestHeader(httpGet, activity);
            HttpResponse response = httpClient.execute(httpGet);
            HttpEntity httpEntity = response.getEntity();
            if (httpEntity != null) {
                InputStream is = httpEntity.getContent();
                result = ServiceUtil.ConvertStreamToString(is);
                insertcategorylist(result);
            }

        } catch (ClientProtocolException e) {
            // Failures are swallowed without a message, and result stays empty, which is what
            // triggers a retry in onPostExecute.
            e.toString();
        } catch (IOException e) {
            e.toString();
        } catch (Exception e) {
            e.toString();
        }

        return result;
    }

    @Override
    public void onPostExecute(String response) {
        try {
            if (response != "") {
                // The counts are stored globally before binding, so they remain available after
                // this task is gone.
                GlobalData.globalsubCategoryCounts = subCategoryCounts;
                ((UserList) activity).bindSubcategoryCount(subCategoryCounts);
            } else if (retries < 3) {
                // A new instance is needed because an AsyncTask can be executed only once. After
                // three retries it stops; the next UserList asks again.
                RestGetSubCategoryCount restGetSubCategoryCount = new RestGetSubCategoryCount(activity);
                // Trace: the first task has 0; on an empty result it starts one with 1, then 2,
                // then 3. The one with 3 does not retry, so there are at most four requests in
                // all.
                restGetSubCategoryCount.retries = retries + 1;
                restGetSubCategoryCount.execute();
            }
        } catch (Exception e) {
            Toast.makeText(activity, activity.getResources().getString(R.string.msg_somethingwentwrong), Toast.LENGTH_SHORT).show();
        }
    }

    public void insertcategorylist(String result) {
        Gson gson = new Gson();
        subCategoryCounts = gson.fromJson(result, SubCategoryCount[].class);
    }


}
