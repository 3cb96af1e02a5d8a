/*
 * Fetches the state list, stores every state in the local StateDB, and then asks the AddressScreen
 * to fill its state selector. Parsing and inserting run in doInBackground, off the UI thread, so
 * the rows exist before onPostExecute runs. Only setState is called, with no argument, so the
 * states reach the screen only through the database.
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
import fendaren.fendaren.data.local.GlobalData;
import fendaren.fendaren.data.local.StateDB;
import fendaren.fendaren.data.model.State;
import fendaren.fendaren.util.ServiceUtil;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

// Calls the web service for the state list and stores it locally.
@SuppressWarnings({"deprecation", "unchecked", "unused"})
public class RestGetState extends AsyncTask<String, Void, String> {
 String result = "";
 String url = "";
 Activity activity;
 State[] states;
 StateDB stateDB;
 
 // The activity must be an AddressScreen, or the cast in onPostExecute throws and the error toast
 // is shown.
 public RestGetState(Activity activity) {
  this.activity = activity;
  url = GlobalData.baseURL + activity.getResources().getString(R.string.serviceGetStateList);

 }
 @Override
 public void onPreExecute() {
	 
 }

 @Override
 protected String doInBackground(String... params) {
  try {
   
   HttpClient httpClient = new DefaultHttpClient();
   HttpGet httpGet = new HttpGet(url);
   httpGet = ServiceUtil.SetGetRequestHeader(httpGet, activity);
   HttpResponse response = httpClient.execute(httpGet);
   HttpEntity httpEntity = response.getEntity();
   if (httpEntity != null) {
    InputStream is = httpEntity.getContent();
    result = ServiceUtil.ConvertStreamToString(is);
    // Runs on the background thread. If it throws, result still holds the body, so setState is
    // called with possibly partial data.
    insertstatelist(result);
   }
  } catch (ClientProtocolException e) {
	  if(GlobalData.dialog!=null && GlobalData.dialog.isShowing())
		   GlobalData.dialog.dismiss();
  } catch (IOException e) {
	  if(GlobalData.dialog!=null && GlobalData.dialog.isShowing())
		   GlobalData.dialog.dismiss();
  } catch (Exception e) {
	  if(GlobalData.dialog!=null && GlobalData.dialog.isShowing())
		   GlobalData.dialog.dismiss(); 
   e.toString();
  }
  return result;
 }

 @Override
 public void onPostExecute(String response) {
  try {
	  if(GlobalData.dialog!=null && GlobalData.dialog.isShowing())
		   GlobalData.dialog.dismiss();
   // An empty result, from no entity or a failure before reading, skips setState and shows no
   // message.
   if (response != "") {
	   ((AddressScreen)activity).setState();  
   }
  } catch (Exception e) {
	  if(GlobalData.dialog!=null && GlobalData.dialog.isShowing())
		   GlobalData.dialog.dismiss();
   Toast.makeText(activity,activity.getResources().getString(R.string.msg_somethingwentwrong),Toast.LENGTH_SHORT).show();
  }
 }

 // Parses a top-level JSON array into State[] and inserts the states one by one, in array order. A
 // null array makes the loop throw, which doInBackground's general catch swallows.
 public void insertstatelist(String result) {
  stateDB = new StateDB(activity);	
  Gson gson = new Gson();
  states = gson.fromJson(result, State[].class);
  for(State state : states){
	  stateDB.InsertState(state);
  }
  
 }

}
