/*
 * Sends an Experience to the server, stores it locally under the id the server returns, and then
 * notifies the ExperienceScreen. The constructor shows GlobalData.dialog as soon as the task is
 * built. doInBackground posts params[0] as JSON and calls insertExperience on the background
 * thread. That method reads the id and inserts the constructor's experience into ExperienceDB.
 * onPostExecute dismisses the dialog and calls postInsert when the body is non-empty. The object
 * sent is params[0], but the object given the id, stored and passed on is the constructor's
 * experience.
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

public class RestPostInsertExperience extends AsyncTask<Experience, Void, String> {

    Activity activity;
    String result = "";
    String url = "";
    /**
     * Receives the server id through setMId and is the instance written to ExperienceDB and handed
     * to postInsert.
     */
    Experience experience;
    ExperienceDB experienceDB;

    public RestPostInsertExperience(Activity activity, Experience experience) {
        this.activity = activity;
        url = GlobalData.baseURL + activity.getResources().getString(R.string.servicePostInsertExperience);
        this.experience = experience;

        // The dialog appears on the thread that constructs the task, before execute is called.
        GlobalData.dialog = new ProgressDialog(this.activity);
        GlobalData.dialog = ProgressDialog.show(this.activity, "", this.activity.getResources().getString(R.string.loadertxtaddingexperience), true);
        GlobalData.dialog.setIndeterminate(true);
        GlobalData.dialog.setIndeterminateDrawable(this.activity.getResources().getDrawable(R.drawable.progressbar));
    }

    @Override public void onPreExecute() {}

    @Override
    protected String doInBackground(Experience... params) {

        try {

            HttpClient client = new DefaultHttpClient();
            HttpPost httppost = new HttpPost(url);
            Gson gson = new Gson();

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
                // The database insert runs here on the background thread, before onPostExecute.
                insertExperience(result);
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

    @Override public void onPostExecute(String result) {

        try {

            if (GlobalData.dialog != null && GlobalData.dialog.isShowing()) {
                GlobalData.dialog.dismiss();
            }

            // Any non-empty body counts as success, including one whose id turned out empty.
            if (result != null && !result.equals("")) {
                ((ExperienceScreen) activity).postInsert(experience);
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

    public void insertExperience(String result) {

        // Worked trace: the body "\"42\"\n" gives the first line "\"42\"", and stripping its first
        // and last characters gives the id 42. An empty body makes substring(1, -1) throw, and
        // doInBackground's catch handles it.
        String[] data = result.split("\n");
        String mid = data[0];
        mid = mid.substring(1, mid.length() - 1);

        // With an empty id, for example the body "\"\"", the else branch dismisses the dialog and
        // shows the toast. Its assignment to result changes only this method's parameter, not the
        // field that doInBackground returns.
        if (!mid.equals("")) {
            experienceDB = new ExperienceDB(activity);
            // The id is set before the insert so the local row carries the server's id.
            experience.setMId(mid);
            experienceDB.InsertExperience(experience);

        }
        else{
            // No id: onPostExecute shows the error and adds no row.
            result = "";
            if(GlobalData.dialog !=null && GlobalData.dialog.isShowing())
            {
                GlobalData.dialog.dismiss();
            }
            Toast.makeText(activity, this.activity.getResources().getString(R.string.msg_somethingwentwrong), Toast.LENGTH_SHORT).show();
        }
    }
}
