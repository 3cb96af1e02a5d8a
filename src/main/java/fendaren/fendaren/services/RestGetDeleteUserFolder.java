/*
 * Deletes one of the user's folders by name on the server and tells GalleryScreen. The constructor
 * shows a progress dialog and stores it in GlobalData.dialog, so the task must be built on the UI
 * thread. doInBackground clears GlobalData.userId, encodes the folder name into the path, sends a
 * GET and keeps the body. onPostExecute closes the dialog and, unless the first line of the body
 * is the quoted word error, shows the folder-deleted toast and calls
 * GalleryScreen.postDeleteFolder. An empty body, including one left by a failed request, shows the
 * generic error instead.
 */
package fendaren.fendaren.services;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;

import fendaren.fendaren.R;
import fendaren.fendaren.activities.GalleryScreen;
import fendaren.fendaren.data.local.GlobalData;
import fendaren.fendaren.util.ServiceUtil;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class RestGetDeleteUserFolder extends AsyncTask<String, Void, String>
{
    String result = "";
    String url = "";
    Activity activity;

    public RestGetDeleteUserFolder(Activity activity)
    {
        this.activity = activity;
        url = GlobalData.baseURL + activity.getResources().getString(R.string.serviceGetDeleteUserFolder);

        GlobalData.dialog = new ProgressDialog(activity);
        // Overwrites the dialog made just above, and any dialog GlobalData.dialog held before,
        // without dismissing it.
        GlobalData.dialog = ProgressDialog.show(activity,"",activity.getResources().getString(R.string.loadertxtremovingfolder), true);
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
            // A null params[0] makes toString throw; the final catch then leaves result empty, so
            // the generic error toast follows.
            String foldername = params[0].toString();

            // As in RestGetDeleteUTubeDetail, the app-wide user id is nulled whatever the server
            // replies, and nothing here restores it.
            GlobalData.userId = null;

            HttpClient httpclient = new DefaultHttpClient();

            // Encoded as RestGetAddNewFolder does, with spaces as %20, e.g. My Photos becomes
            // My%20Photos and Q#1 becomes Q%231.
            HttpGet httpGet = new HttpGet(url + "/" + URLEncoder.encode(foldername, "utf-8").replace("+", "%20"));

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

                // Compares the first line minus its first and last character; a quoted error ends
                // the task with just the dialog closed, while a one-character line throws into the
                // catch.
                if(!res.substring(1, res.length() -1).equals("error"))
                {
                    // Shown before the cast below, so an activity that is not a GalleryScreen gets
                    // this toast and then the error toast from the catch.
                    Toast.makeText(activity,activity.getResources().getString(R.string.msg_folderdeleted), Toast.LENGTH_SHORT).show();

                    ((GalleryScreen) activity).postDeleteFolder();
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
