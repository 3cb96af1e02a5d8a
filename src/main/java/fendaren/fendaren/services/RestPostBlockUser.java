/*
 * Sends a BlockUser as a JSON POST and reports the outcome with a toast. doInBackground serializes
 * params[0] with Gson, sets the charset and content type from string resources, and adds the
 * shared POST headers. onPostExecute dismisses GlobalData.dialog if it is showing, although this
 * task never opens it. A non-empty body counts as success.
 */
package fendaren.fendaren.services;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.Toast;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;

import fendaren.fendaren.R;
import fendaren.fendaren.data.local.GlobalData;
import fendaren.fendaren.data.model.BlockUser;
import fendaren.fendaren.util.ServiceUtil;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;

public class RestPostBlockUser extends AsyncTask<BlockUser, Void, String> {

    Activity activity;
    String url = "";
    String result = "";

    public RestPostBlockUser(Activity activity) {
        this.activity = activity;
        url = GlobalData.baseURL + activity.getResources().getString(R.string.servicePostBlockUser);
    }

    @Override
    public void onPreExecute() {}

    @Override
    protected String doInBackground(BlockUser... params) {

        try {

            HttpClient client = new DefaultHttpClient();
            HttpPost httppost = new HttpPost(url);
            Gson gson = new Gson();

            // Gson writes an object as {...}. The next two lines strip the outer braces and put
            // them back, so {"a":1} becomes "a":1 and then {"a":1} again.
            String jsonobj = gson.toJson(params[0]);
            jsonobj = jsonobj.substring(1, jsonobj.length() - 1);
            jsonobj = "{" + jsonobj + "}";
            StringEntity en = new StringEntity(jsonobj, activity.getResources().getString(R.string.str_json_string_entity));
            en.setContentType(activity.getResources().getString(R.string.str_json_content_type));

            httppost.setEntity(en);
            // The headers are added after the entity is set, and the request returned by
            // SetPostRequestHeader replaces the local reference.
            httppost = ServiceUtil.SetPostRequestHeader(httppost,activity);

            HttpResponse response = client.execute(httppost);
            HttpEntity entity = response.getEntity();

            if (entity != null) {
                InputStream inStream = entity.getContent();
                result = ServiceUtil.ConvertStreamToString(inStream);
            }

        } catch (ClientProtocolException e) {
        } catch (IOException e) {
        } catch (Exception e) {
        }

        return result;
    }

    @Override
    public void onPostExecute(String result) {

        try {

            if (GlobalData.dialog != null && GlobalData.dialog.isShowing()) {
                GlobalData.dialog.dismiss();
            }

            // The body's content is not examined: any non-empty reply shows the blocked message.
            if (result != null && result != "") {

                Toast.makeText(activity,this.activity.getResources().getString(R.string.msg_blockedusermessage), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(activity, this.activity.getResources().getString(R.string.msg_somethingwentwrong), Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {

            Toast.makeText(activity, this.activity.getResources().getString(R.string.msg_somethingwentwrong), Toast.LENGTH_SHORT).show();

        }
    }
}
