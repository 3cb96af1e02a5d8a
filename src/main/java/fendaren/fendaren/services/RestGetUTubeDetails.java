/*
 * Fetches the video entries of one user and passes them to the UserDetail screen. The user id is
 * appended to the service URL. The body is parsed on the background thread into a UTube array, and
 * onPostExecute hands that array to bindVideo on the UI thread. Every path dismisses the shared
 * GlobalData.dialog if it is showing, although this task never shows it.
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
import fendaren.fendaren.data.model.UTube;
import fendaren.fendaren.util.ServiceUtil;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

// Calls the web service for a user's video details.
@SuppressWarnings({"deprecation", "unchecked", "unused"})
public class RestGetUTubeDetails extends AsyncTask<String, Void, String> {
    String result = "";
    String url = "";
    Activity activity;
    UTube[] uTubes;

    // The activity must be a UserDetail, because onPostExecute casts to it. Otherwise the catch
    // shows the generic error toast.
    public RestGetUTubeDetails(Activity activity) {
        this.activity = activity;
        url = GlobalData.baseURL + activity.getResources().getString(R.string.serviceGetUTubeDetails);

    }

    @Override
    public void onPreExecute() {

    }

    @Override
    protected String doInBackground(String... params) {

        try {
            // params[0] is the user id, appended unencoded: id 42 gives url + "/42". A missing
            // param throws, and result stays empty.
            String userID = params[0].toString();

            HttpClient httpClient = new DefaultHttpClient();
            HttpGet httpGet = new HttpGet(url + "/" + userID);
            httpGet = ServiceUtil.SetGetRequestHeader(httpGet, activity);
            HttpResponse response = httpClient.execute(httpGet);
            HttpEntity httpEntity = response.getEntity();
            if (httpEntity != null) {
                InputStream is = httpEntity.getContent();
                result = ServiceUtil.ConvertStreamToString(is);
                // Runs in the background. If parsing throws, result already holds the body, so
                // bindVideo is still called, with uTubes null.
                insertUtubeDetail(result);

            }
        } catch (ClientProtocolException e) {
            if (GlobalData.dialog != null && GlobalData.dialog.isShowing())
                GlobalData.dialog.dismiss();
        } catch (IOException e) {
            if (GlobalData.dialog != null && GlobalData.dialog.isShowing())
                GlobalData.dialog.dismiss();
        } catch (Exception e) {
            if (GlobalData.dialog != null && GlobalData.dialog.isShowing())
                GlobalData.dialog.dismiss();
        }
        return result;
    }

    @Override
    public void onPostExecute(String response) {
        try {
            if (GlobalData.dialog != null && GlobalData.dialog.isShowing())
                GlobalData.dialog.dismiss();
            // With an empty result, bindVideo is skipped and no message is shown.
            if (response != "") {
                ((UserDetail) activity).bindVideo(uTubes);
            }
        } catch (Exception e) {
            if (GlobalData.dialog != null && GlobalData.dialog.isShowing())
                GlobalData.dialog.dismiss();
            Toast.makeText(activity,
                    activity.getResources().getString(R.string.msg_somethingwentwrong), Toast.LENGTH_SHORT).show();
        }
    }


    public void insertUtubeDetail(String result) {

        Gson gson = new Gson();
        // Gson maps a top-level JSON array to UTube[]. The array is only kept in this field for
        // onPostExecute.
        uTubes = gson.fromJson(result, UTube[].class);

    }


}
