/*
 * Fetches the cities for one state id and hands them to AddressScreen. doInBackground sends a GET
 * to the base URL plus the city service path and the id, reads the body into result and has Gson
 * parse it into the cities field. onPostExecute, on the UI thread, closes GlobalData.dialog and
 * either passes that array to AddressScreen.setCity or shows the generic error toast. The parsed
 * array reaches the UI thread through the field, not through the returned string.
 */
package fendaren.fendaren.services;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.Toast;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;

import fendaren.fendaren.R;
import fendaren.fendaren.activities.AddressScreen;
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

public class RestGetCity extends AsyncTask<String, Void, String>
{
    String result = "";
    CityDB cityDB;
    String url = "";
    Activity activity;

    /**
     * Written on the background thread by insertcategorylist and read in onPostExecute; null until
     * parsing succeeds.
     */
    City[] cities;

    public RestGetCity(Activity activity)
    {
        this.activity = activity;
        // Unlike the delete tasks, opens no progress dialog; onPostExecute only closes one shown
        // elsewhere.
        url = GlobalData.baseURL + activity.getResources().getString(R.string.serviceGetCity);
    }

    public void onPreExecute()
    {
    }

    @Override
    protected String doInBackground(String... params)
    {
        try
        {
            // Appended to the path without URL encoding.
            String stateid = params[0].toString();

            HttpClient httpclient = new DefaultHttpClient();

            HttpGet httpGet = new HttpGet(url + "/" + stateid);

            httpGet = ServiceUtil.SetGetRequestHeader(httpGet, activity);

            HttpResponse response = httpclient.execute(httpGet);

            HttpEntity entity = response.getEntity();

            if (entity != null)
            {
                InputStream instream = entity.getContent();

                result = ServiceUtil.ConvertStreamToString(instream);

                // If parsing throws here, result is already filled, so onPostExecute still takes
                // the setCity branch with cities null.
                insertcategorylist(result);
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

            if (result != "")
            {
                    ((AddressScreen)activity).setCity(cities);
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

    /**
     * Gson maps a JSON array onto City[] by field names; e.g. a two-object array gives cities two
     * elements, and the JSON literal null gives null.
     */
    public void insertcategorylist(String result)
    {
        cityDB = new CityDB(activity);
        Gson gson = new Gson();
        cities = gson.fromJson(result, City[].class);
    }

}
