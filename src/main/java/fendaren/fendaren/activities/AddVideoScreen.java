/*
 * An activity that takes a video link, title and description and, on the add action, sends them as
 * a UTube model through RestPostInsertUTubeDetail. Only the part of the link after its single '='
 * is kept as the stored link. Whether the device is online is read once in onCreate and reused for
 * every later add attempt. Back and PostAddVideo return to UserDetail with
 * FLAG_ACTIVITY_CLEAR_TOP, while the home button opens UserList and clears GlobalData.searchFlag
 * first.
 */
package fendaren.fendaren.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import fendaren.fendaren.R;
import fendaren.fendaren.data.local.GlobalData;
import fendaren.fendaren.data.model.UTube;
import fendaren.fendaren.services.RestPostInsertUTubeDetail;
import fendaren.fendaren.util.ConnectionDetector;

public class AddVideoScreen extends ActionBarActivity {

	EditText edityoutubelink;
	EditText edityoutubetitle;
	EditText edityoutubedescription;
	Activity activity;
	ConnectionDetector internetstatus;
	/**
	 * Set only in onCreate, so a connection lost or gained while the screen is open is not
	 * reflected when the add action runs.
	 */
	private Boolean isInternetPresent = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_video_screen);
		activity = this;
		internetstatus = new ConnectionDetector(activity);
		isInternetPresent = internetstatus.isConnectingToInternet();
		edityoutubelink = (EditText)findViewById(R.id.edityoutubelink);
		edityoutubetitle = (EditText)findViewById(R.id.edityoutubetitle);
		edityoutubedescription = (EditText)findViewById(R.id.edityoutubedescription);

		getSupportActionBar();
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_actiobarlogo);
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		Intent intent = new Intent(activity,
				UserDetail.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
		activity.finish();
	}
	/**
	 * Public navigation helper with the same effect as back: UserDetail is started with
	 * FLAG_ACTIVITY_CLEAR_TOP, so an existing UserDetail in the task has the activities above it
	 * removed, and this screen is finished.
	 */
	public void PostAddVideo(){
		Intent intent = new Intent(activity,
				UserDetail.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
		activity.finish();
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.addvideoscreen, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean flagreturn = true;
		int id = item.getItemId();

		//noinspection SimplifiableIfStatement
		if (id == R.id.action_add) {
			if(isInternetPresent){
			if(!edityoutubelink.getText().toString().trim().isEmpty()){
			// the video id is the part of the link after '='
			String[] separated = edityoutubelink.getText().toString().trim().split("=");
			// Exactly one '=' is required, e.g. "x?v=abc123" splits into ["x?v", "abc123"] and
			// "abc123" is kept; a link with no '=' (length 1) or with two, like "x?v=abc&t=10"
			// (length 3), gets the generic error toast instead.
			if(separated.length == 2){
			String youtubelink = separated[1];
			UTube utube = new UTube();
			utube.setLink(youtubelink.trim());
			utube.setName(edityoutubetitle.getText().toString().trim());
			utube.setDescription(edityoutubedescription.getText().toString().trim());
			// The request is started with the filled model, and this method does not leave the
			// screen itself.
			RestPostInsertUTubeDetail restPostInsertUtubeDetail = new RestPostInsertUTubeDetail(activity);
			restPostInsertUtubeDetail.execute(utube);
			}else{
				Toast.makeText(activity, activity.getResources().getString(R.string.msg_somethingwentwrong), Toast.LENGTH_SHORT).show();
			}
			}else{
				Toast.makeText(activity, activity.getResources().getString(R.string.msg_addYoutubeLink), Toast.LENGTH_SHORT).show();
			}
			}else{
				Toast.makeText(activity, activity.getResources().getString(R.string.msg_internetnotaviable), Toast.LENGTH_SHORT).show();	
			}
			// The add action reports itself handled whatever its outcome, so the superclass never
			// sees it.
			return true;
		}

		switch (item.getItemId()) {

		case android.R.id.home:

			Intent intent = new Intent(activity,
					UserList.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			GlobalData.searchFlag = "";
			activity.startActivity(intent);
			finish();
			break;

		default:
			flagreturn = super.onOptionsItemSelected(item);
			break;
		}
		return flagreturn;
	}
}
