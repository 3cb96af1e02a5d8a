/*
 * Deletes one experience on the server, then from the local ExperienceDB. The constructor shows a
 * progress dialog and stores it in the shared GlobalData.dialog, so it must run on the UI thread.
 * doInBackground sends a GET with the experience id appended and keeps the id and the response
 * body in fields. onPostExecute closes the dialog and, when the first line of the body is the
 * quoted word success, deletes that id locally and calls ExperienceScreen.postDelete. The local
 * row is removed only after the server confirms.
 */
package fendaren.fendaren.services;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;

import fendaren.fendaren.R;
import fendaren.fendaren.activities.ExperienceScreen;
import fendaren.fendaren.data.local.ExperienceDB;
import fendaren.fendaren.data.local.GlobalData;
import fendaren.fendaren.util.ServiceUtil;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class RestGetDeleteExperience extends AsyncTask<String, Void, String>
{
    String result = "";
    ExperienceDB experienceDB;
    String url = "";
    Activity activity;
    /**
     * Saved by doInBackground so onPostExecute deletes and reports the same id; it stays empty if
     * params[0] cannot be read.
     */
    String expId = "";

    public RestGetDeleteExperience(Activity activity)
    {
        this.activity = activity;
        url = GlobalData.baseURL + activity.getResources().getString(R.string.serviceGetDeleteExperience);

        // Replaced at once by the dialog ProgressDialog.show creates and displays; any dialog
        // already in GlobalData.dialog is overwritten without being dismissed.
        GlobalData.dialog = new ProgressDialog(activity);
        GlobalData.dialog = ProgressDialog.show(activity,"",activity.getResources().getString(R.string.loadertxtdeleteingexperience), true);
        GlobalData.dialog.setIndeterminate(true);

        GlobalData.dialog.setIndeterminateDrawable(activity.getResources().getDrawable(R.drawable.progressbar));
    }

    public void onPreExecute()
    {
    }

    @Override
    protected String doInBackground(String... params)
    {
        try
        {
            expId = params[0].toString();

            HttpClient httpclient = new DefaultHttpClient();

            HttpGet httpGet = new HttpGet(url + "/" + expId);

            httpGet = ServiceUtil.SetGetRequestHeader(httpGet, activity);

            HttpResponse response = httpclient.execute(httpGet);

            HttpEntity entity = response.getEntity();

            if (entity != null)
            {
                InputStream instream = entity.getContent();

                result = ServiceUtil.ConvertStreamToString(instream);
            }
        }
        catch (ClientProtocolException e)
        {
            if (GlobalData.dialog != null && GlobalData.dialog.isShowing())
            {
                GlobalData.dialog.dismiss();
            }
        }
        catch (IOException e)
        {
            if (GlobalData.dialog != null && GlobalData.dialog.isShowing())
            {
                GlobalData.dialog.dismiss();
            }
        }
        catch (Exception e)
        {
            if (GlobalData.dialog != null && GlobalData.dialog.isShowing())
            {
                GlobalData.dialog.dismiss();
            }
        }

        return result;
    }

    @Override
    public void onPostExecute(String result)
    {
        try
        {
            if (GlobalData.dialog != null && GlobalData.dialog.isShowing())
            {
                GlobalData.dialog.dismiss();
            }

            // result is never null, so this always runs; an empty body gives an empty first line,
            // and substring(1, -1) then throws, reaching the catch and its error toast.
            if (result != null)
            {
                // first line of the response is a quoted status word
                String res = result.split("\n")[0];

                // Drops the first and last character, e.g. "success" in quotes becomes success; a
                // two-character line such as "" becomes empty and shows the error toast.
                if(res.substring(1, res.length() -1).equals("success"))
                {
                    experienceDB = new ExperienceDB(activity);
                    // Runs before postDelete, so the screen is called after the local row is gone.
                    experienceDB.DeleteData(expId);

                    ((ExperienceScreen)activity).postDelete(expId);
                }
                else
                {
                    Toast.makeText(activity,activity.getResources().getString(R.string.msg_somethingwentwrong), Toast.LENGTH_SHORT).show();
                }
            }
        }

        catch (Exception e)
        {
            if (GlobalData.dialog != null && GlobalData.dialog.isShowing())
            {
                GlobalData.dialog.dismiss();
            }

            Toast.makeText(activity,activity.getResources().getString(R.string.msg_somethingwentwrong), Toast.LENGTH_SHORT).show();
        }
    }
}
