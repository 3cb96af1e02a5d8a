/*
 * Lets the user name a new album and, when connected, sends the trimmed name to
 * RestGetAddNewFolder while an indeterminate progress dialog kept in GlobalData is shown. Back and
 * postCreateAlbum both return to UserDetail, clearing activities above it. The home button goes to
 * UserList instead, after resetting GlobalData.searchFlag.
 */
package fendaren.fendaren.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import fendaren.fendaren.R;
import fendaren.fendaren.data.local.GlobalData;
import fendaren.fendaren.services.RestGetAddNewFolder;
import fendaren.fendaren.util.ConnectionDetector;

public class CreateAlbumScreen extends ActionBarActivity {
	Activity activity;
	EditText editFolderName;
	private Boolean isInternetPresent = false;
	ConnectionDetector internetstatus;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.create_album_screen);
		editFolderName=(EditText)findViewById(R.id.editFolderName);
		activity=this;
		internetstatus=new ConnectionDetector(activity);
		// Connectivity is read once at creation. The create action uses this snapshot, so a
		// connection gained or lost later is not seen until the screen is created again.
		isInternetPresent = internetstatus.isConnectingToInternet(); 
		getSupportActionBar();
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_actiobarlogo);
	}
	public void postCreateAlbum()
	{
		Intent intent=new Intent(activity,UserDetail.class);
		// With FLAG_ACTIVITY_CLEAR_TOP, activities above an existing UserDetail in the task are
		// closed rather than a new copy being stacked on them.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
		activity.finish();
	}

	@Override
	public void onBackPressed() {
		// The default back handling already finishes this screen; UserDetail is then started with
		// the same clearing as postCreateAlbum.
		super.onBackPressed();
		Intent intent=new Intent(activity,UserDetail.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
		activity.finish();
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.create_folder, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id=item.getItemId();
		boolean b = true;
		switch (item.getItemId()) 
		{
		case android.R.id.home:
			Intent intent=new Intent(activity,UserList.class);    
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// searchFlag is reset to "" before the list screen is opened.
			GlobalData.searchFlag="";
			activity.startActivity(intent);
			finish();
			break;

		default:
			// The create action needs a connection and a name that is not blank after trimming.
			// For example, "   " shows the validation toast, while "  Trip " is sent as "Trip".
			if(id==R.id.action_createfolder)
			{
			if(isInternetPresent)
			{
				if(editFolderName.getText().toString().trim().equals(""))
				{
					Toast.makeText(activity,activity.getResources().getString(R.string.msg_validalbumnaem), Toast.LENGTH_SHORT).show();
				}
				else
				{
				GlobalData.dialog = new ProgressDialog(activity); 
				// The four-argument ProgressDialog.show creates and displays an indeterminate
				// dialog, which replaces the instance built on the line before in
				// GlobalData.dialog.
				GlobalData.dialog= ProgressDialog.show(activity, "", getResources().getString(R.string.loadertxtcreatefolder),true);
				GlobalData.dialog.setIndeterminate(true);
				GlobalData.dialog.setIndeterminateDrawable(activity.getResources().getDrawable(R.drawable.progressbar));
				RestGetAddNewFolder restGetAddNewFolder=new RestGetAddNewFolder(activity);
				// The trimmed name is the task's only argument; the task is built with this
				// activity.
				restGetAddNewFolder.execute(editFolderName.getText().toString().trim());
				}
			}
			else
			{
				Toast.makeText(activity,activity.getResources().getString(R.string.msg_internetnotaviable), Toast.LENGTH_SHORT).show();
			}
			
			}
			else
			b = super.onOptionsItemSelected(item);
		}
		// Stays true for home and the create action; other items return super's result.
		return b;
	}
}
