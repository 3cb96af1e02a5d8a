/*
 * Deletes one image from the user's gallery on the server and tells the gallery screen once the
 * deletion is confirmed. The constructor runs on the UI thread: it builds the service URL and
 * shows the shared progress dialog at once. doInBackground sends a GET with the two encoded path
 * parts and keeps the raw body in result. onPostExecute, back on the UI thread, dismisses the
 * dialog and reads the first line of that body as a status. The dialog lives in GlobalData, so any
 * other task that finishes first can also dismiss it.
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

// Calls the web service to delete a user image and processes its response.
@SuppressWarnings({"deprecation", "unchecked", "unused"})
public class RestGetDeleteUserImage extends AsyncTask<String, Void, String> {

    // Starts empty, so a response with no entity, or a failure before the body is read, reaches
    // onPostExecute as "".
    String result = "";
    String url = "";
    Activity activity;

    public RestGetDeleteUserImage(Activity activity) {
        this.activity = activity;
        url = GlobalData.baseURL + activity.getResources().getString(R.string.serviceGetDeleteUserImage);
        // This instance is replaced on the next line by the one show() returns, and only that one
        // is kept in GlobalData.dialog.
        GlobalData.dialog = new ProgressDialog(activity);
        // ProgressDialog.show displays the dialog immediately, so the task must be constructed on
        // the UI thread.
        GlobalData.dialog = ProgressDialog.show(activity, "", activity.getResources().getString(R.string.loadertxtremovingimage), true);
        GlobalData.dialog.setIndeterminate(true);
        GlobalData.dialog.setIndeterminateDrawable(this.activity.getResources().getDrawable(R.drawable.progressbar));
    }

    @Override
    public void onPreExecute() {
    }

    @Override
    protected String doInBackground(String... params) {

        try {
            // Expects params[0] as the user folder and params[1] as the image path inside it. Both
            // are URL-encoded.
            String userFolder = URLEncoder.encode(params[0].toString(), "utf-8");
            // URLEncoder writes a space as "+", which is swapped for "%20" here: "my pic.jpg"
            // becomes "my+pic.jpg" and then "my%20pic.jpg". A "/" inside the path is encoded too,
            // so it stays a single segment.
            String folderImagePath = URLEncoder.encode(params[1].toString(), "utf-8").replace("+", "%20");
            HttpClient httpClient = new DefaultHttpClient();
            // Produces url + "/" + folder + "/" + path, for example ".../folder%20a/my%20pic.jpg",
            // once the folder gets the same "+" replacement.
            HttpGet httpGet = new HttpGet(url + "/" + userFolder.replace("+", "%20") + "/" + folderImagePath);
            httpGet = ServiceUtil.SetGetRequestHeader(httpGet, activity);
            HttpResponse response = httpClient.execute(httpGet);
            HttpEntity httpEntity = response.getEntity();
            if (httpEntity != null) {
                InputStream is = httpEntity.getContent();
                result = ServiceUtil.ConvertStreamToString(is);

            }
        } catch (ClientProtocolException e) {
            // Each failure closes the dialog here and leaves result empty, so onPostExecute shows
            // the generic error toast.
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
            if (!response.equals("")) {

                // Only the first line of the body is read. Its first and last characters are
                // dropped, so "\"success\"" gives success and "\"error\"" gives error.
                String[] servicemsgarray = response.split("\n");
                String servicemsg = servicemsgarray[0];
                String status = servicemsg.substring(1, servicemsg.length() - 1);
                // A status of error shows no toast and does not call postDelete. The activity must
                // be a GalleryScreen, or the cast throws and the catch below shows the error
                // toast.
                if (!status.equals("error")) {
                    Toast.makeText(activity, activity.getResources().getString(R.string.msg_imagedeleted), Toast.LENGTH_SHORT).show();
                    ((GalleryScreen) activity).postDelete();
                }
            } else {
                Toast.makeText(activity, activity.getResources().getString(R.string.msg_somethingwentwrong), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            if (GlobalData.dialog != null && GlobalData.dialog.isShowing())
                GlobalData.dialog.dismiss();
            Toast.makeText(activity, activity.getResources().getString(R.string.msg_somethingwentwrong), Toast.LENGTH_SHORT).show();
        }
    }

}
