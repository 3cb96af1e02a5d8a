/*
 * Runs a filtered user search and passes the resulting Registration array to the UserList screen.
 * Eight search values become path segments of one GET URL, and the JSON array in the reply is
 * parsed on the background thread into the registrations field. onPostExecute then binds that
 * array on the UI thread in one of two ways, chosen by the flag. The constructor also clears
 * GlobalData.flagnoresultfound.
 */
package fendaren.fendaren.services;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.Toast;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;

import fendaren.fendaren.R;
import fendaren.fendaren.activities.UserList;
import fendaren.fendaren.data.local.GlobalData;
import fendaren.fendaren.data.model.Registration;
import fendaren.fendaren.util.ServiceUtil;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

// Calls the web service to search users and hands the result to the user list.
@SuppressWarnings({"deprecation", "unchecked", "unused"})
public class RestGetSearchUserList extends AsyncTask<String, Void, String> {
 String result = "";
 String url = "";
 Activity activity;
 Registration[] registrations;
 String mFlag;
 
 // flag is "SearchUser" or "UserList"; any other value binds nothing. The activity must be a
 // UserList.
 public RestGetSearchUserList(Activity activity, String flag) {
  this.activity = activity;
  url = GlobalData.baseURL + activity.getResources().getString(R.string.serviceGetSearchUsersList);
  mFlag = flag;
  // Reset to 0 for every new search, before any request is sent.
  GlobalData.flagnoresultfound = 0;
 }
 
 @Override
 public void onPreExecute() {
	 
 }

 @Override
 protected String doInBackground(String... params) {
  try {
   // Needs exactly this order of eight params: user, category, sub category, search text, title,
   // city, experience, industry. With fewer than eight, indexing throws, the catch dismisses the
   // dialog and result stays empty.
   String userId = params[0].toString();
   String selectedCategoryId = params[1].toString();
   String selectedSubCategoryId = params[2].toString();
   String searchText = params[3].toString();
   String searchtitle = params[4].toString();
   String searchcityid = params[5].toString();
   String experience = params[6].toString();
   String industryid = params[7].toString();
  
   HttpClient httpClient = new DefaultHttpClient();
   // Builds url/user/category/sub/text/title/city/experience/industry, for example
   // ".../5/2/7/anna/dev/3/4/1". None of the values are URL-encoded here.
   HttpGet httpGet = new HttpGet(url + "/" + userId
     + "/" + selectedCategoryId+ "/" + selectedSubCategoryId
     + "/" + searchText
     + "/" + searchtitle
     + "/" + searchcityid
     + "/" + experience
     + "/" + industryid
     );
   httpGet = ServiceUtil.SetGetRequestHeader(httpGet, activity);
   HttpResponse response = httpClient.execute(httpGet);
   HttpEntity httpEntity = response.getEntity();
   if (httpEntity != null) {
    InputStream is = httpEntity.getContent();
    result = ServiceUtil.ConvertStreamToString(is);
    getlist(result);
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
  }


  return result;
 }

 @Override
 public void onPostExecute(String response) {
  try {
	  // The dialog is dismissed here only when a response arrived; the failure paths dismiss it in
	  // doInBackground's catches.
	  if (response != "") {
		  if(GlobalData.dialog!=null && GlobalData.dialog.isShowing())
			   GlobalData.dialog.dismiss();
		  if (mFlag.equals("SearchUser")) {
			  // In search mode the array goes through GlobalData, because bindsearchuserlist takes
			  // no argument. In list mode it is passed in directly.
			  GlobalData.registrations=registrations;
			((UserList) activity).bindsearchuserlist();
		  }else if (mFlag.equals("UserList")) {
			  ((UserList) activity).binduserlist(registrations);
		  }
		  
	
	 }
  } catch (Exception e) {
	  if(GlobalData.dialog!=null && GlobalData.dialog.isShowing())
		   GlobalData.dialog.dismiss();
   Toast.makeText(activity,activity.getResources().getString(R.string.msg_somethingwentwrong),Toast.LENGTH_SHORT).show();
  }
 }

 public void getlist(String result) {
	
	  Gson gson = new Gson();
	  // Gson maps the top-level JSON array to Registration[]. If parsing throws, registrations
	  // stays null while result is already non-empty.
	  registrations = gson.fromJson(result,Registration[].class );
	 
 }
}
