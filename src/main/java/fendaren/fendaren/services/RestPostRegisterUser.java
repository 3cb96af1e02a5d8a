/*
 * Posts a Registration record as JSON on a background thread and passes a successful reply on to
 * TermConditionScreen. The constructor only builds the endpoint from GlobalData.baseURL and a
 * string resource, and it shows no dialog. Even so, on failure and on completion it dismisses
 * whatever dialog is held in the shared GlobalData.dialog. doInBackground returns the response
 * body, or "" on any exception, and onPostExecute sends that to PostRegistration or to a generic
 * error toast.
 */
package fendaren.fendaren.services;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.Toast;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;

import fendaren.fendaren.R;
import fendaren.fendaren.activities.TermConditionScreen;
import fendaren.fendaren.data.local.GlobalData;
import fendaren.fendaren.data.model.Registration;
import fendaren.fendaren.data.model.Users;
import fendaren.fendaren.util.ServiceUtil;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;

public class RestPostRegisterUser extends AsyncTask<Registration, Void, String> {
    String result = "", url = "", Otp;
    Activity activity;
    Users users;

    public RestPostRegisterUser(Activity activity) {
        this.activity = activity;
        url = GlobalData.baseURL + activity.getResources().getString(R.string.servicePostRegisterUser);
    }

    @Override
    public void onPreExecute() {
    }

    @Override
    protected String doInBackground(Registration... params) {
        try {
            HttpClient client = new DefaultHttpClient();
            HttpPost httppost = new HttpPost(url);
            Gson gson = new Gson();
            // Only params[0] is serialized, and the first and last characters of its JSON are
            // replaced by braces before sending.
            String jsonobj = gson.toJson(params[0]);
            jsonobj = jsonobj.substring(1, jsonobj.length() - 1);
            jsonobj = "{" + jsonobj + "}";
            StringEntity en = new StringEntity(jsonobj, activity.getResources().getString(R.string.str_json_string_entity));
            en.setContentType(activity.getResources().getString(R.string.str_json_content_type));
            httppost.setEntity(en);
            // The request that SetPostRequestHeader returns is the one executed, so any headers it
            // adds go out with the body.
            httppost = ServiceUtil.SetPostRequestHeader(httppost, activity);
            HttpResponse response = client.execute(httppost);
            HttpEntity entity = response.getEntity();
            // A response with no entity leaves result as "", which onPostExecute treats as
            // failure.
            if (entity != null) {
                InputStream inStream = entity.getContent();
                result = ServiceUtil.ConvertStreamToString(inStream);
            }
        } catch (ClientProtocolException e) {
            // Failures are swallowed: the shared dialog is closed and result stays "", so the
            // caller never sees the exception.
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
            // This closes the dialog the caller left in GlobalData.dialog, since this task opens
            // none of its own.
            if (GlobalData.dialog != null && GlobalData.dialog.isShowing()) {
                GlobalData.dialog.dismiss();
            }
            // An empty reply and the literal "Error" both count as failure. Either one leaves the
            // screen as it is and shows the generic error.
            if (!"".equals(result) && !"Error".equals(result)) {
                ((TermConditionScreen) this.activity).PostRegistration();
            } else {
                Toast.makeText(activity, activity.getResources().getString(R.string.msg_somethingwentwrong), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // Reached when the activity is not a TermConditionScreen, so the cast throws, or when
            // PostRegistration throws. Either way the user gets the generic error.
            if (GlobalData.dialog != null && GlobalData.dialog.isShowing()) {
                GlobalData.dialog.dismiss();
            }
            Toast.makeText(activity, activity.getResources().getString(R.string.msg_somethingwentwrong), Toast.LENGTH_SHORT).show();
        }
    }
}
