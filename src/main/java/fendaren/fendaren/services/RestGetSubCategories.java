/*
 * Fetches the sub categories of one category and hands the parsed array to the screen that asked
 * for them. The category id goes into the URL path. The body is parsed on the background thread
 * into the subCategories field, and onPostExecute passes that field to PersonalScreen or UserList
 * according to the flag. Unlike the category task, nothing is written to a database here; the
 * array is only kept in memory until it is bound.
 */
package fendaren.fendaren.services;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.Toast;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;

import fendaren.fendaren.R;
import fendaren.fendaren.activities.PersonalScreen;
import fendaren.fendaren.activities.UserList;
import fendaren.fendaren.data.local.GlobalData;
import fendaren.fendaren.data.local.SubCategoryDB;
import fendaren.fendaren.data.model.SubCategory;
import fendaren.fendaren.util.ServiceUtil;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

// Calls the web service for the sub categories of a category.
@SuppressWarnings({"deprecation", "unchecked", "unused"})
public class RestGetSubCategories extends AsyncTask<String, Void, String> {

    String result = "";
    String url = "";
    Activity activity;
    SubCategory[] subCategories;
    SubCategoryDB subCategoryDB;
    String mflag;

    // flag "PersonalScreen" targets a PersonalScreen, and "SearchScreen" targets a UserList. Other
    // values bind nothing.
    public RestGetSubCategories(Activity activity, String flag) {
        this.activity = activity;
        url = GlobalData.baseURL + activity.getResources().getString(R.string.serviceGetSubCategories);
        mflag = flag;
    }

    @Override
    public void onPreExecute() {

    }

    @Override
    protected String doInBackground(String... params) {
        try {

            // params[0] is the category id and is appended as is, so ".../serviceUrl/12" for id
            // 12. A missing param throws, and result stays empty.
            String categoryid = params[0].toString();

            HttpClient httpClient = new DefaultHttpClient();
            HttpGet httpGet = new HttpGet(url + "/" + categoryid);
            httpGet = ServiceUtil.SetGetRequestHeader(httpGet, activity);
            HttpResponse response = httpClient.execute(httpGet);
            HttpEntity httpEntity = response.getEntity();
            if (httpEntity != null) {
                InputStream is = httpEntity.getContent();
                result = ServiceUtil.ConvertStreamToString(is);
                // Runs off the UI thread. Its result is read in onPostExecute, which AsyncTask
                // runs after doInBackground completes.
                insertcategorylist(result);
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
            // If parsing failed after the body was read, the response is non-empty while
            // subCategories is null, and that null is what the screen receives.
            if (response != "") {
                // A mismatch between the flag and the activity class makes the cast throw. The
                // catch then shows the generic error toast.
                if (mflag.equals("PersonalScreen")) {
                    ((PersonalScreen) activity).bindSubCategory(subCategories);
                } else if (mflag.equals("SearchScreen")) {
                    ((UserList) activity).bindSubCategory(subCategories);
                }
            }
        } catch (Exception e) {
            if (GlobalData.dialog != null && GlobalData.dialog.isShowing())
                GlobalData.dialog.dismiss();
            Toast.makeText(activity, activity.getResources().getString(R.string.msg_somethingwentwrong), Toast.LENGTH_SHORT).show();
        }
    }

    public void insertcategorylist(String result) {
        subCategoryDB = new SubCategoryDB(activity);
        Gson gson = new Gson();
        // Gson expects a top-level JSON array and maps each element to a SubCategory.
        subCategories = gson.fromJson(result, SubCategory[].class);

    }

}
