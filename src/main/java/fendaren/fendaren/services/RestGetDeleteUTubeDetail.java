/*
 * Asks the server to delete one video entry by id and reports back to VideoScreen. The constructor
 * opens a progress dialog in the shared GlobalData.dialog, which onPostExecute and each failure
 * path close. doInBackground clears GlobalData.userId, sends a GET with the id appended and keeps
 * the body in result. onPostExecute shows the video-deleted toast and calls VideoScreen.postDelete
 * unless the first line of the body is the quoted word error. Unlike RestGetDeleteExperience, it
 * treats any other reply as success and touches no local database.
 */
package fendaren.fendaren.services;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;

import fendaren.fendaren.R;
import fendaren.fendaren.activities.VideoScreen;
import fendaren.fendaren.data.local.GlobalData;
import fendaren.fendaren.util.ServiceUtil;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class RestGetDeleteUTubeDetail extends AsyncTask<String, Void, String>
{
    String result = "";
    String url = "";
    Activity activity;

    public RestGetDeleteUTubeDetail(Activity activity)
    {
        this.activity = activity;
        url = GlobalData.baseURL + activity.getResources().getString(R.string.serviceGetDeleteUTubeDetail);

        GlobalData.dialog = new ProgressDialog(activity);
        // Replaces the dialog created just above with the one show displays; a dialog already held
        // in GlobalData.dialog is overwritten without being dismissed.
        GlobalData.dialog = ProgressDialog.show(activity,"",activity.getResources().getString(R.string.loadertxtremovingvideo), true);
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
            String utubeid = params[0].toString();

            // Nulls the user id shared across the app before ServiceUtil sets the headers; it
            // stays null even when the request fails, since nothing here restores it.
            GlobalData.userId = null;

            HttpClient httpclient = new DefaultHttpClient();

            // The id is appended without URL encoding, unlike the folder tasks.
            HttpGet httpGet = new HttpGet(url + "/" + utubeid);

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

            // A failed request leaves result as its initial empty string, which shows the generic
            // error.
            if (!result.equals(""))
            {
                String res = result.split("\n")[0];

                // A first line of "error" in quotes leaves only the dialog closed, with no toast
                // at all; a one-character line makes substring throw, so the catch shows the error
                // toast.
                if(!res.substring(1, res.length() -1).equals("error"))
                {
                    // Shown before the cast, so a non-VideoScreen activity gets this toast and
                    // then the catch's error toast.
                    Toast.makeText(activity,activity.getResources().getString(R.string.msg_videodeleted), Toast.LENGTH_SHORT).show();

                    ((VideoScreen)activity).postDelete();
                }
            }
            else
            {
                Toast.makeText(activity,activity.getResources().getString(R.string.msg_somethingwentwrong), Toast.LENGTH_SHORT).show();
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
