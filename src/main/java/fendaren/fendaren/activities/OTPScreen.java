/*
 * Takes a one-time code, prefilled from the "Otp" intent extra, and sends it to RestGetValidateOtp
 * while a progress dialog is shown. The dialog is stored in GlobalData.dialog so it can be closed
 * later. If GlobalData.userId is still null, it is first loaded from the local PersonalDetailDB
 * record before the request is sent. PostValidOTP closes that shared dialog, sets
 * GlobalData.flagProfileEdit to "0" and replaces this screen with PersonalScreen.
 */
package fendaren.fendaren.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import fendaren.fendaren.R;
import fendaren.fendaren.data.local.GlobalData;
import fendaren.fendaren.data.local.PersonalDetailDB;
import fendaren.fendaren.data.model.PersonalDetail;
import fendaren.fendaren.services.RestGetValidateOtp;
import fendaren.fendaren.util.ConnectionDetector;

public class OTPScreen extends ActionBarActivity {
	Button btn_Submit,btnSubmit;
	Activity activity;
	EditText editTextOTP;
	ConnectionDetector internetstatus;
	private Boolean isInternetPresent = false;
	PersonalDetail  personalDetail;
	PersonalDetailDB personalDetailDB ;
	String otp;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.otpscreen);
		editTextOTP = (EditText)findViewById(R.id.edittxtotp);
		
		btn_Submit = (Button) findViewById(R.id.btnSubmit);
		activity = this;
		internetstatus = new ConnectionDetector(activity);
		// Connectivity is read at creation and again on each submit.
		isInternetPresent = internetstatus.isConnectingToInternet();
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
	        // The code from the extra is shown in the field, so the user can submit it without
	        // typing; if the extra is missing the field starts empty.
	        otp= extras.getString("Otp");
	        editTextOTP.setText(otp);
		}
		
		btn_Submit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				isInternetPresent = internetstatus.isConnectingToInternet();
				// Input that is only whitespace counts as empty and is rejected before any network
				// check matters.
				if (editTextOTP.getText().toString().trim().equals("") ) {
					Toast.makeText(activity, activity.getResources().getString(R.string.msg_fillotp),
							Toast.LENGTH_SHORT).show();
				}
				else {
					if(GlobalData.userId !=null )
					{
						if(isInternetPresent)
						{
							// The dialog is kept in GlobalData so PostValidOTP can dismiss it
							// after the request.
							GlobalData.dialog = new ProgressDialog(activity);
							GlobalData.dialog=ProgressDialog.show(activity, "", getResources().getString(R.string.loadertxtvalidatingOTP), true);
							GlobalData.dialog.setIndeterminate(true);
							// The spinner uses the app's progressbar drawable instead of the
							// default one.
							GlobalData.dialog.setIndeterminateDrawable(activity.getResources().getDrawable(R.drawable.progressbar));
							RestGetValidateOtp restGetValidateOtp = new RestGetValidateOtp(activity);
							restGetValidateOtp.execute(new String[] {editTextOTP.getText().toString()});
						}
						else
						{
							Toast.makeText(activity, activity.getResources().getString(R.string.msg_internetnotaviable),
									Toast.LENGTH_SHORT).show();
						}
					}
					else
					{
						personalDetail = new PersonalDetail();
						personalDetailDB = new PersonalDetailDB(activity);
						// The user id is taken from the locally stored personal details and kept
						// in GlobalData for the validation request and later ones.
						personalDetail = personalDetailDB.GetPersonalDetail();
						GlobalData.userId =personalDetail.getUserId();
						if(isInternetPresent)
						{
							GlobalData.dialog = new ProgressDialog(activity);
							GlobalData.dialog=ProgressDialog.show(activity, "", getResources().getString(R.string.loadertxtvalidatingOTP), true);
							GlobalData.dialog.setIndeterminate(true);
							GlobalData.dialog.setIndeterminateDrawable(activity.getResources().getDrawable(R.drawable.progressbar));
							RestGetValidateOtp restGetValidateOtp = new RestGetValidateOtp(activity);
							restGetValidateOtp.execute(new String[] {editTextOTP.getText().toString()});
						}
						else
						{
							Toast.makeText(activity, activity.getResources().getString(R.string.msg_internetnotaviable),
									Toast.LENGTH_SHORT).show();
						}
					}
				}															
			}
		});
	}
	public void PostValidOTP()
	{
		// Guards against there being no dialog, or one that is already closed.
		if (GlobalData.dialog != null && GlobalData.dialog.isShowing()) {
			GlobalData.dialog.dismiss();
		}
		// flagProfileEdit is set to "0" before PersonalScreen opens.
		GlobalData.flagProfileEdit = "0";
		Intent intent=new Intent(activity,PersonalScreen.class);
		startActivity(intent);
		// finish removes this screen, so back from PersonalScreen does not return to code entry.
		finish();
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.otpscreen, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		item.getItemId();
		// Every item is handled by the superclass.
		return super.onOptionsItemSelected(item);
	}
}
