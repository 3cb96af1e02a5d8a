/*
 * Posts a UTube record to the server as JSON on a background thread and reports the outcome on the
 * add-video screen. Constructing the task builds the endpoint from GlobalData.baseURL and a string
 * resource, and it shows a progress dialog at once, so the dialog is already up before execute is
 * called. The dialog is kept in the shared static GlobalData.dialog. doInBackground returns the
 * response body, or "" on any exception. onPostExecute then dismisses the shared dialog and counts
 * any non-empty body as success.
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
import fendaren.fendaren.activities.AddVideoScreen;
import fendaren.fendaren.data.local.GlobalData;
import fendaren.fendaren.data.model.UTube;
import fendaren.fendaren.util.ServiceUtil;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;

public class RestPostInsertUTubeDetail extends AsyncTask<UTube, Void, String> {
    String result = "", url = "";
    Activity activity;
    public RestPostInsertUTubeDetail(Activity activity) {
        this.activity = activity;
        url = GlobalData.baseURL + activity.getResources().getString(R.string.servicePostInsertUTubeDetail);
        // Other code can dismiss this dialog through GlobalData. A later task that stores its own
        // dialog there replaces this reference.
        GlobalData.dialog = new ProgressDialog(activity);
        GlobalData.dialog = ProgressDialog.show(this.activity, "",
                activity.getResources().getString(R.string.loadertxtaddingvideo), true);
        GlobalData.dialog.setIndeterminate(true);
        GlobalData.dialog.setIndeterminateDrawable(activity.getResources().getDrawable(R.drawable.progressbar));
    }

    @Override
    public void onPreExecute() {

    }

    @Override
    protected String doInBackground(UTube... params) {
        try {
            HttpClient client = new DefaultHttpClient();
            HttpPost httppost = new HttpPost(url);
            Gson gson = new Gson();
            // Only params[0] is sent. Calling execute with no argument throws inside the try, so
            // the task ends with result "".
            String jsonobj = gson.toJson(params[0]);
            // The sent body is the Gson text with its first and last characters replaced by
            // braces.
            jsonobj = jsonobj.substring(1, jsonobj.length() - 1);
            jsonobj = "{" + jsonobj + "}";
            StringEntity en = new StringEntity(jsonobj, activity.getResources().getString(R.string.str_json_string_entity));
            en.setContentType(activity.getResources().getString(R.string.str_json_content_type));
            httppost.setEntity(en);
            httppost = ServiceUtil.SetPostRequestHeader(httppost, activity);
            HttpResponse response = client.execute(httppost);
            HttpEntity entity = response.getEntity();
            // With no response entity, result stays "", which onPostExecute reports as failure.
            if (entity != null) {
                InputStream inStream = entity.getContent();
                result = ServiceUtil.ConvertStreamToString(inStream);
            }
        } catch (ClientProtocolException e) {
            // Each catch only closes the shared dialog and leaves result as "".
            // ClientProtocolException extends IOException, so it has to be caught before it.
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

    /**
     * Runs after every completion, including one where doInBackground caught a failure and
     * returned "", which shows the generic error.
     */
    @Override
    public void onPostExecute(String result) {
        try {
            if (GlobalData.dialog != null && GlobalData.dialog.isShowing()) {
                GlobalData.dialog.dismiss();
            }
            // Any non-empty body counts as success, whatever its content.
            if (!result.equals("")) {
                // If the activity is not an AddVideoScreen, the cast on the next line throws. The
                // user then sees this success toast followed by the generic error from the catch.
                Toast.makeText(activity, activity.getResources().getString(R.string.msg_videoadded), Toast.LENGTH_SHORT).show();
                ((AddVideoScreen) this.activity).PostAddVideo();
            } else {
                Toast.makeText(activity, activity.getResources().getString(R.string.msg_somethingwentwrong), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            if (GlobalData.dialog != null && GlobalData.dialog.isShowing()) {
                GlobalData.dialog.dismiss();
            }
            Toast.makeText(activity, activity.getResources().getString(R.string.msg_somethingwentwrong), Toast.LENGTH_SHORT).show();
        }
    }
}
