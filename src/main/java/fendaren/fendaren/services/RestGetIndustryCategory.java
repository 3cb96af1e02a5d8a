/*
 * Downloads the category and industry lists in one request, saves both into the local databases,
 * and then tells the calling screen to rebuild its pickers. The insertions run on the background
 * thread inside doInBackground, so the rows are already stored when onPostExecute runs on the UI
 * thread. The flag passed to the constructor picks the screen callback. The shared
 * GlobalData.dialog is dismissed on every path, although this task never shows it.
 */
package fendaren.fendaren.services;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.Toast;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import fendaren.fendaren.R;
import fendaren.fendaren.activities.PersonalScreen;
import fendaren.fendaren.activities.UserList;
import fendaren.fendaren.data.local.CategoryDB;
import fendaren.fendaren.data.local.GlobalData;
import fendaren.fendaren.data.local.IndustryDB;
import fendaren.fendaren.data.model.Category;
import fendaren.fendaren.data.model.FetchList;
import fendaren.fendaren.data.model.Industry;
import fendaren.fendaren.util.ServiceUtil;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

// Calls the web service for the category and industry lists and stores them locally.
@SuppressWarnings({"deprecation", "unchecked", "unused"})
public class RestGetIndustryCategory extends AsyncTask<String, Void, String> {
 String result = "";
 String url = "";
 Activity activity;
 FetchList fetchList;
 List<Industry> industries;
 CategoryDB categoryDB;
 IndustryDB industryDB;
 String flag;
 List<Category> categories;
 
 // flagActivity must be "UserList" or "PersonalScreen", and the activity must be of that class.
 // Any other value stores the data but calls nothing back.
 public RestGetIndustryCategory(Activity activity, String flagActivity) {
  this.activity = activity;
  url = GlobalData.baseURL + activity.getResources().getString(R.string.serviceGetCategoryandIndustryList);
  flag = flagActivity;
 }
 
 @Override
 public void onPreExecute() {
	 
 }

 @Override
 protected String doInBackground(String... params) {
	 
	 try{
		 
		 HttpClient httpClient = new DefaultHttpClient();
	    HttpGet httpGet = new HttpGet(url);
	    httpGet = ServiceUtil.SetGetRequestHeader(httpGet, activity);
	    HttpResponse response = httpClient.execute(httpGet);
	    HttpEntity httpEntity = response.getEntity();
	    if (httpEntity != null) {
	     InputStream is = httpEntity.getContent();
	     result = ServiceUtil.ConvertStreamToString(is);
	     // If parsing or inserting throws, result already holds the body. onPostExecute then still
	     // sees a non-empty response and calls the screen back, even though only some rows may
	     // have been stored.
	     insertcategorylist(result);
	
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
   // The callbacks take no arguments, so the screens get the data from what was stored, not from
   // this task's fields.
   if (response != "") {
	   if (flag.equals("UserList")) {
		   ((UserList)activity).searchLayout();
	   }else if (flag.equals("PersonalScreen")) {
		   ((PersonalScreen)activity).bindIndustryandCategory();
	   }
   }
  } catch (Exception e) {
	  if(GlobalData.dialog!=null && GlobalData.dialog.isShowing())
		   GlobalData.dialog.dismiss();
   Toast.makeText(activity, activity.getResources().getString(R.string.msg_somethingwentwrong),Toast.LENGTH_SHORT).show();
  }
 }

 // Parses the JSON body into a FetchList and inserts every category and then every industry, one
 // row per item. If the parsed object or either list is null, the loop throws, and the general
 // catch in doInBackground swallows the error.
 public void insertcategorylist(String result) {
  fetchList = new FetchList();
  categoryDB = new CategoryDB(activity);
  industryDB = new IndustryDB(activity);	
  Gson gson = new Gson();
  fetchList = gson.fromJson(result, FetchList.class);
  categories = fetchList.getCategory();
  industries = fetchList.getIndustry();
  for(Category category : categories){
	  categoryDB.InsertCategory(category);
  }
  for(Industry industry : industries){
	  industryDB.InsertIndustry(industry);
  }
  
 }



}
