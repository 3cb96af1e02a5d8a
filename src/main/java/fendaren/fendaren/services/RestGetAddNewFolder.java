/*
 * Sends a new folder name to the server on a background thread and reports the outcome on the UI
 * thread. The constructor builds the endpoint from GlobalData.baseURL and a string resource.
 * doInBackground encodes the name into the path, sends a GET with headers from ServiceUtil and
 * keeps the body in result. onPostExecute closes the shared GlobalData.dialog, then either shows
 * the folder-added toast and calls CreateAlbumScreen.postCreateAlbum, or shows the generic error
 * when the body is empty. Any non-empty body counts as success; its content is never inspected.
 */
package fendaren.fendaren.services;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;

import fendaren.fendaren.R;
import fendaren.fendaren.activities.CreateAlbumScreen;
import fendaren.fendaren.data.local.CityDB;
import fendaren.fendaren.data.local.GlobalData;
import fendaren.fendaren.data.model.City;
import fendaren.fendaren.util.ServiceUtil;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class RestGetAddNewFolder extends AsyncTask<String, Void, String>
{
    String result = "";
    CityDB cityDB;
    String url = "";
    Activity activity;

    City[] cities;

    /**
     * Opens no progress dialog itself; it only closes whatever GlobalData.dialog already holds.
     */
    public RestGetAddNewFolder(Activity activity)
    {
        this.activity = activity;
        url = GlobalData.baseURL + activity.getResources().getString(R.string.serviceGetFolderName);

    }

    public void onPreExecute()
    {
    }

    @Override
    protected String doInBackground(String... params)
    {
        try
        {
            // Only params[0] is read; executing with no arguments throws
            // ArrayIndexOutOfBoundsException, which the last catch absorbs, leaving result empty.
            String foldername = params[0].toString();

            // Also escapes a slash, e.g. a/b becomes a%2Fb, so the name stays one path segment.
            foldername = URLEncoder.encode(foldername, "utf-8");

            HttpClient httpclient = new DefaultHttpClient();

            // URLEncoder encodes spaces as '+', the path needs '%20'
            HttpGet httpGet = new HttpGet(url + "/" + foldername.replace("+", "%20"));

            httpGet = ServiceUtil.SetGetRequestHeader(httpGet, activity);

            HttpResponse response = httpclient.execute(httpGet);

            HttpEntity entity = response.getEntity();

            // With no entity, result stays as its initial empty string, and onPostExecute then
            // shows the generic error.
            if (entity != null)
            {
                InputStream instream = entity.getContent();

                result = ServiceUtil.ConvertStreamToString(instream);
            }
        }
        catch (ClientProtocolException e)
        {
            // Each failure only closes the dialog; result is still the empty string, so
            // onPostExecute shows the generic error.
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

            if (!result.equals(""))
            {
                // The toast comes before the cast below, so an activity that is not a
                // CreateAlbumScreen gets this toast and then, from the catch, the error toast too.
                Toast.makeText(activity,activity.getResources().getString(R.string.msg_folderadded), Toast.LENGTH_SHORT).show();

                ((CreateAlbumScreen)activity).postCreateAlbum();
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
