/*
 * Sends an edited Experience to the server as a JSON POST. Once the server confirms, it writes the
 * edit to the local ExperienceDB and returns to ExperienceScreen. The constructor builds the
 * endpoint, keeps the Experience for the local update, and shows at once a progress dialog stored
 * in the shared GlobalData.dialog. The constructor's Experience is what updates the local store,
 * while execute's argument is what the server receives. doInBackground returns the response body,
 * or "" on any exception. onPostExecute checks the first line of that body and only on success
 * touches the database and navigates.
 */
package fendaren.fendaren.services;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;

import fendaren.fendaren.R;
import fendaren.fendaren.activities.ExperienceScreen;
import fendaren.fendaren.data.local.ExperienceDB;
import fendaren.fendaren.data.local.GlobalData;
import fendaren.fendaren.data.model.Experience;
import fendaren.fendaren.util.ServiceUtil;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;

public class RestPostUpdateExperience extends AsyncTask<Experience, Void, String> {
    String result = "", url = "";
    Activity activity;
    /**
     * Written to ExperienceDB after a confirmed update. It is not the object that gets posted.
     */
    Experience experience;
    ExperienceDB experienceDB;
    public RestPostUpdateExperience(Activity activity, Experience experience) {
        this.activity = activity;
        url = GlobalData.baseURL + activity.getResources().getString(R.string.servicePostUpdateExperience);
        this.experience = experience;
        // Storing the dialog in GlobalData lets any catch, and onPostExecute, dismiss it.
        GlobalData.dialog = new ProgressDialog(activity);
        GlobalData.dialog = ProgressDialog.show(this.activity, "",
                activity.getResources().getString(R.string.loadertxteditingexperience), true);
        GlobalData.dialog.setIndeterminate(true);
        GlobalData.dialog.setIndeterminateDrawable(activity.getResources().getDrawable(R.drawable.progressbar));
    }

    @Override
    public void onPreExecute() {

    }

    @Override
    protected String doInBackground(Experience... params) {
        try {
            HttpClient client = new DefaultHttpClient();
            HttpPost httppost = new HttpPost(url);
            Gson gson = new Gson();
            // Only params[0] is posted, with the outer characters of its JSON replaced by braces.
            String jsonobj = gson.toJson(params[0]);
            jsonobj = jsonobj.substring(1, jsonobj.length() - 1);
            jsonobj = "{" + jsonobj + "}";
            StringEntity en = new StringEntity(jsonobj, activity.getResources().getString(R.string.str_json_string_entity));
            en.setContentType(activity.getResources().getString(R.string.str_json_content_type));
            httppost.setEntity(en);
            httppost = ServiceUtil.SetPostRequestHeader(httppost, activity);
            HttpResponse response = client.execute(httppost);
            HttpEntity entity = response.getEntity();
            // If the response has no entity, result stays "" and the task ends in the generic
            // error.
            if (entity != null) {
                InputStream inStream = entity.getContent();
                result = ServiceUtil.ConvertStreamToString(inStream);
            }
        } catch (ClientProtocolException e) {
            // Failures only close the dialog and leave result as "".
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
            if (result != null) {
                // Only the first line is checked, with its first and last characters dropped. For
                // example, the body "\"success\"\nxyz" gives s = "\"success\"", which becomes
                // success.
                String s = result.split("\n")[0];
                // For an empty body, substring(1, -1) throws, and the catch below shows the
                // generic error.
                if (s.substring(1, s.length() - 1).equals("success")) {
                    experienceDB = new ExperienceDB(activity);
                    // The local copy changes only after the server reports success, so a failed
                    // post leaves the database as it was.
                    experienceDB.UpdateExperience(experience);
                    Intent i = new Intent(activity, ExperienceScreen.class);
                    // CLEAR_TOP brings an ExperienceScreen already in the back stack to the front
                    // and removes the activities above it. finish also closes this screen.
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    activity.startActivity(i);
                    activity.finish();
                } else {
                    Toast.makeText(activity, activity.getResources().getString(R.string.msg_somethingwentwrong), Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            if (GlobalData.dialog != null && GlobalData.dialog.isShowing()) {
                GlobalData.dialog.dismiss();
            }
            Toast.makeText(activity, activity.getResources().getString(R.string.msg_somethingwentwrong), Toast.LENGTH_SHORT).show();
        }
    }
}
