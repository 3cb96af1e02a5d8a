/*
 * Uploads an UploadImage as a JSON POST on a background thread. When the server returns an image
 * reference, it hands that reference's last path segment to the ProfilePicture screen. The
 * constructor builds the endpoint and keeps a flag. Only the value 1 makes onPostExecute also save
 * the reference in ProfileImageDB. No dialog is created here, but on failure and on completion the
 * one held in the shared GlobalData.dialog is dismissed.
 */
package fendaren.fendaren.services;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.Toast;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;

import fendaren.fendaren.R;
import fendaren.fendaren.activities.ProfilePicture;
import fendaren.fendaren.data.local.GlobalData;
import fendaren.fendaren.data.local.ProfileImageDB;
import fendaren.fendaren.data.model.UploadImage;
import fendaren.fendaren.util.DecodeImageURL;
import fendaren.fendaren.util.ServiceUtil;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;

public class RestPostUserImage extends AsyncTask<UploadImage, Void, String> {
    String result = "", url = "";
    Activity activity;
    ProfileImageDB profileImageDB;
    /**
     * Only 1 stores the returned reference in ProfileImageDB; any other value only notifies the
     * screen.
     */
    int flagProfile;


    public RestPostUserImage(Activity activity, int flag) {
        this.activity = activity;
        url = GlobalData.baseURL + activity.getResources().getString(R.string.servicePostUserImage);
        flagProfile = flag;
    }

    @Override
    public void onPreExecute() {

    }

    @Override
    protected String doInBackground(UploadImage... params) {
        try {
            // This task sets GlobalData.userId to null before building the request, whatever the
            // upload's outcome.
            GlobalData.userId = null;
            HttpClient client = new DefaultHttpClient();
            HttpPost httppost = new HttpPost(url);
            Gson gson = new Gson();
            // Only params[0] is sent, with the outer characters of its JSON replaced by braces.
            String jsonobj = gson.toJson(params[0]);
            jsonobj = jsonobj.substring(1, jsonobj.length() - 1);
            jsonobj = "{" + jsonobj + "}";
            StringEntity en = new StringEntity(jsonobj, activity.getResources().getString(R.string.str_json_string_entity));
            en.setContentType(activity.getResources().getString(R.string.str_json_content_type));
            httppost.setEntity(en);
            httppost = ServiceUtil.SetPostRequestHeader(httppost, activity);
            HttpResponse response = client.execute(httppost);
            HttpEntity entity = response.getEntity();
            if (entity != null) {
                InputStream inStream = entity.getContent();
                result = ServiceUtil.ConvertStreamToString(inStream);
            }
        } catch (ClientProtocolException e) {
            // Failures only close the shared dialog and leave result as "".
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
                // Uses the first line of the body. Every backslash followed by mfi is removed,
                // then the first and last characters are dropped, so "\"abc\"" becomes abc.
                String s = result.split("\n")[0];
                s = s.replace("\\mfi", "");
                String value = s.substring(1, s.length() - 1);
                // A first line of just two characters gives an empty value, and the task ends with
                // no message. An empty body instead makes substring(1, -1) throw, which shows the
                // generic error.
                if (!value.equals("")) {
                    DecodeImageURL decodeImageURL = new DecodeImageURL();
                    String imageurl = decodeImageURL.GetDecodeImageURL(value);
                    // The last "/"-separated segment of the decoded URL goes to the screen, so
                    // a/b/c.jpg gives c.jpg. String.split drops trailing empty strings, so a/b/
                    // gives b. A URL with no slash passes through whole.
                    String[] datatosend = imageurl.split("/");
                    int length = datatosend.length;
                    String valuerequired = datatosend[length - 1];
                    if (flagProfile == 1) {
                        profileImageDB = new ProfileImageDB(activity);
                        int count = profileImageDB.GetCount();
                        // A count of zero leads to an insert and any other count to an update.
                        // Either way the stored value is the stripped reply, not the decoded URL.
                        if (count == 0) {
                            profileImageDB.InsertProfileImage(value);
                        } else {
                            profileImageDB.UpdateProfileImage(value);
                        }
                    }
                    // If the activity is not a ProfilePicture, the cast on the next line throws.
                    // The catch then shows the generic error after this toast.
                    Toast.makeText(activity, activity.getResources().getString(R.string.msg_imageadded), Toast.LENGTH_SHORT).show();
                    ((ProfilePicture) this.activity).PostImageUpdate(valuerequired);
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
