/*
 * Collects five on/off choices on one screen: SMS alert, mail alert, terms acceptance, phone
 * visibility and email visibility. Each is held as an int flag and shown by a check or
 * empty-circle icon. getData seeds the flags, either from GlobalData.systemSetting when it carries
 * an isArtist value or else from the SystemSettingDB row. Every toggle then republishes all five
 * flags to GlobalData through setCache. Submit proceeds only once terms is 1: insetSystemSetting
 * saves the flags, builds a Registration and starts RestPostRegisterUser. PostRegistration, when
 * called, closes the shared dialog and moves on to the next screen.
 */
package fendaren.fendaren.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import fendaren.fendaren.R;
import fendaren.fendaren.data.local.ArtistDetailDB;
import fendaren.fendaren.data.local.GlobalData;
import fendaren.fendaren.data.local.LocalIndustryDB;
import fendaren.fendaren.data.local.LocalSubCategoryDB;
import fendaren.fendaren.data.local.PersonalDetailDB;
import fendaren.fendaren.data.local.SystemSettingDB;
import fendaren.fendaren.data.local.UserAddressDB;
import fendaren.fendaren.data.model.ArtistDetail;
import fendaren.fendaren.data.model.LocalSystemSetting;
import fendaren.fendaren.data.model.PersonalDetail;
import fendaren.fendaren.data.model.Registration;
import fendaren.fendaren.data.model.SystemSetting;
import fendaren.fendaren.data.model.UserAddress;
import fendaren.fendaren.services.RestPostRegisterUser;
import fendaren.fendaren.util.ConnectionDetector;

public class TermConditionScreen extends ActionBarActivity {
	Activity activity;
	RelativeLayout chkPhonePublic;
	RelativeLayout chkEmailPublic;
	RelativeLayout chkSMSAlert;
	RelativeLayout chkMailAlert;
	RelativeLayout chkTermandCondition;
	ImageView imgphonepulic;
	ImageView imgemailpulic;
	ImageView imgsmsalert;
	ImageView imgmailalert;
	ImageView imgtermcondition;
	Button btnSubmit;
	TextView texttermsandcondition;
	LocalSystemSetting localSystemSetting;
	SystemSettingDB systemSettingDB;
	SystemSetting systemSetting;
	/**
	 * The toggle handlers keep these flags at 0 or 1, but getData copies whatever integer the
	 * stored strings parse to.
	 */
	int smsalert=0;
	int mailalert=0;
	int termandcondition=0;
	int phoneshare=0;
	int emailshare=0;
	PersonalDetailDB personalDetailDB;
	PersonalDetail personalDetail;
	Registration registration;
	UserAddress userAddress;
	UserAddressDB userAddressDB;
	ArtistDetail artistDetail;
	ArtistDetailDB artistDetailDB;
	LocalIndustryDB localIndustryDB;
	LocalSubCategoryDB localSubCategoryDB;
	/**
	 * "1" means artist; insetSystemSetting maps "1" to true and any other string to false. Only
	 * the database branch of getData changes it, so a cache-seeded screen keeps the default "1".
	 */
	String isArtist="1";
	/**
	 * Read in onCreate, then read again in insetSystemSetting before it decides whether to upload.
	 */
	private Boolean isInternetPresent = false;
	ConnectionDetector internetstatus;
	/**
	 * 1 means a settings row already exists, so submit updates it rather than inserting one. The
	 * stored-settings branch of getData and the first insert set it.
	 */
	int localsystemflag=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.term_condition_screen);
		chkPhonePublic=(RelativeLayout)findViewById(R.id.chkPhonePublic);
		chkEmailPublic=(RelativeLayout) findViewById(R.id.chkEmailPublic);
		chkSMSAlert=(RelativeLayout) findViewById(R.id.chkSMSAlert);
		chkMailAlert=(RelativeLayout) findViewById(R.id.chkMailAlert);
		chkTermandCondition=(RelativeLayout) findViewById(R.id.chkTermandCondition);
		imgphonepulic=(ImageView) findViewById(R.id.imgphonepulic);
		imgemailpulic=(ImageView) findViewById(R.id.imgemailpulic);
		imgsmsalert=(ImageView) findViewById(R.id.imgsmsalert);
		imgmailalert=(ImageView) findViewById(R.id.imgmailalert);
		imgtermcondition=(ImageView) findViewById(R.id.imgtermcondition);
		btnSubmit=(Button) findViewById(R.id.btnSubmit);
		texttermsandcondition=(TextView) findViewById(R.id.texttermsandcondition);
		activity = this;
		internetstatus = new ConnectionDetector(activity);
		// insetSystemSetting checks the connection again when it uploads.
		isInternetPresent = internetstatus.isConnectingToInternet();
		texttermsandcondition.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(activity,TermsandCondition.class);
				startActivity(intent);
			}
		});
		// Must run after the image views are found, because it sets their icons from the loaded
		// flags.
		getData();
		chkSMSAlert.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// 0 becomes 1 with a check icon; any other value, including a stored 2, becomes 0
				// with an empty circle. setCache then rewrites all five flags, not only this one.
				int i = smsalert;
				if (i == 0) {
					imgsmsalert.setImageResource(R.drawable.ic_check_circle_black_48dp);
					
					smsalert = 1;
					
				} else {
					imgsmsalert.setImageResource(R.drawable.ic_panorama_fish_eye_black_48dp);
					
					smsalert = 0;
				}
				setCache();
			}
		});
		chkMailAlert.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				int i = mailalert;
				if (i == 0) {
					imgmailalert.setImageResource(R.drawable.ic_check_circle_black_48dp);
					
					mailalert = 1;
					
				} else {
					imgmailalert.setImageResource(R.drawable.ic_panorama_fish_eye_black_48dp);
					
					mailalert = 0;
				}
				setCache();
			}
		});
		// This flag alone gates the submit button below.
		chkTermandCondition.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				int i = termandcondition;
				if (i == 0) {
					imgtermcondition.setImageResource(R.drawable.ic_check_circle_black_48dp);
					
					termandcondition = 1;
					
				} else {
					imgtermcondition.setImageResource(R.drawable.ic_panorama_fish_eye_black_48dp);
					
					termandcondition = 0;
				}
				setCache();
			}
		});
		chkPhonePublic.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				int i = phoneshare;
				if (i == 0) {
					imgphonepulic.setImageResource(R.drawable.ic_check_circle_black_48dp);
					
					phoneshare = 1;
					
				} else {
					imgphonepulic.setImageResource(R.drawable.ic_panorama_fish_eye_black_48dp);
					
					phoneshare = 0;
				}
				setCache();
			}
		});
		chkEmailPublic.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				int i = emailshare;
				if (i == 0) {
					imgemailpulic.setImageResource(R.drawable.ic_check_circle_black_48dp);
					
					emailshare = 1;
					
				} else {
					imgemailpulic.setImageResource(R.drawable.ic_panorama_fish_eye_black_48dp);
					
					emailshare = 0;
				}
				setCache();
			}
		});
		btnSubmit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Submits only when the terms flag is exactly 1. Afterwards the cache is replaced
				// by an empty object with a null isArtist, even when insetSystemSetting found no
				// connection. The next getData therefore reads the database row.
				int i = termandcondition;
				if(i == 1){
					insetSystemSetting();
					GlobalData.systemSetting=new LocalSystemSetting();
				}else{
					Toast.makeText(activity, getResources().getString(R.string.msg_selecttermsandcondition), Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		getSupportActionBar();
		// The up arrow enabled here is handled by onOptionsItemSelected.
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24dp);
		
	}
	/**
	 * A fresh object is built on each call, so isArtist and userId stay null in the cache it
	 * writes. getData's cache branch needs a non-null isArtist, so it is never taken from a cache
	 * written only here.
	 */
	public void setCache(){
		
		GlobalData.systemSetting = new LocalSystemSetting();
		GlobalData.systemSetting.setSmsAlert(String.valueOf(smsalert));
		GlobalData.systemSetting.setMailAlert(String.valueOf(mailalert));
		GlobalData.systemSetting.setTermsCondition(String.valueOf(termandcondition));
		GlobalData.systemSetting.setMobilePrivacy(String.valueOf(phoneshare));
		GlobalData.systemSetting.setEmailPrivacy(String.valueOf(emailshare));
	}
	public void getData() {

		// Cache branch. It leaves isArtist at its current value and does not touch
		// localsystemflag, so a later submit inserts a settings row rather than updating one.
		if (GlobalData.systemSetting != null && GlobalData.systemSetting.getIsArtist() != null) {

			if(GlobalData.systemSetting.getMobilePrivacy()!=null){
				// Integer.parseInt throws NumberFormatException on a non-numeric string. For
				// example, a stored "1" gives phoneshare 1 and a check icon below.
				phoneshare=Integer.parseInt(GlobalData.systemSetting.getMobilePrivacy());
			}else {
				phoneshare=0;
			}
			if(GlobalData.systemSetting.getEmailPrivacy()!=null){
				emailshare=Integer.parseInt(GlobalData.systemSetting.getEmailPrivacy());
			}else {
				emailshare=0;
			}
			if(GlobalData.systemSetting.getMailAlert()!=null){
				mailalert=Integer.parseInt(GlobalData.systemSetting.getMailAlert());
			}else {
				mailalert=0;
			}
			if(GlobalData.systemSetting.getSmsAlert()!=null){
				smsalert=Integer.parseInt(GlobalData.systemSetting.getSmsAlert());
			}else {
				smsalert=0;
			}
			// The terms always have to be accepted again
			if(GlobalData.systemSetting.getTermsCondition()!=null){
				termandcondition=0;
			}else {
				termandcondition=0;
			}
		} else {
			// The object created here is replaced by the database result. The getters below run
			// with no null check, so GetSystemSetting is expected to return an object even when no
			// row exists.
			localSystemSetting = new LocalSystemSetting();
			systemSettingDB = new SystemSettingDB(activity);
			localSystemSetting = systemSettingDB.GetSystemSetting();
			if (localSystemSetting.getSmsAlert() != null) {
				// Only a stored SMS value marks the row as existing. A row that has mail alert but
				// no SMS value would still be inserted again on submit.
				localsystemflag=1;
				smsalert = Integer.parseInt(localSystemSetting.getSmsAlert());
			}
			else {
				smsalert=0;
			}
			if(localSystemSetting.getMailAlert()!=null){
			mailalert=Integer.parseInt(localSystemSetting.getMailAlert());
			}else{
			mailalert=0;
			}
			// The terms always have to be accepted again
			if(localSystemSetting.getTermsCondition()!=null){
				termandcondition=0;
			}else{
				termandcondition=0;
			}
			if(localSystemSetting.getMobilePrivacy()!=null){
				phoneshare=Integer.parseInt(localSystemSetting.getMobilePrivacy());
			}else {
				phoneshare=0;
			}
			if(localSystemSetting.getEmailPrivacy()!=null){
				emailshare=Integer.parseInt(localSystemSetting.getEmailPrivacy());
			}else {
				emailshare=0;
			}
			if (localSystemSetting.getIsArtist() != null) {
				isArtist = localSystemSetting.getIsArtist();
			} else {
				isArtist = "1";
			}
		}
		// Only set flags change an icon; a zero flag keeps the layout's default icon. The terms
		// icon is never set here because that flag always starts at 0.
		if(smsalert == 1){
			imgsmsalert.setImageResource(R.drawable.ic_check_circle_black_48dp);
		}
		if(mailalert == 1){
			imgmailalert.setImageResource(R.drawable.ic_check_circle_black_48dp);
			
		}
		if(phoneshare == 1){
			imgphonepulic.setImageResource(R.drawable.ic_check_circle_black_48dp);
			
		}
		if(emailshare == 1){
			imgemailpulic.setImageResource(R.drawable.ic_check_circle_black_48dp);
			
		}
	}
	/**
	 * Saves the choices locally, then builds a Registration from the stored personal, industry,
	 * sub-category, address and artist data. It uploads that only if a connection is present.
	 */
	public void insetSystemSetting(){
		localSystemSetting=new LocalSystemSetting();
		systemSetting=new SystemSetting();

		systemSettingDB=new SystemSettingDB(activity);

		personalDetail=new PersonalDetail();
		personalDetailDB =new PersonalDetailDB(activity);
		personalDetail=personalDetailDB.GetPersonalDetail();


		// userId is taken from the stored personal detail and shared through GlobalData for both
		// the local and the server settings objects.
		GlobalData.userId=personalDetail.getUserId();
		localSystemSetting.setUserId(GlobalData.userId);
		systemSetting.setUserId(GlobalData.userId);
		localSystemSetting.setMailAlert(String.valueOf(mailalert));
		localSystemSetting.setSmsAlert(String.valueOf(smsalert));
		localSystemSetting.setTermsCondition(String.valueOf(termandcondition));
		localSystemSetting.setEmailPrivacy(String.valueOf(emailshare));
		localSystemSetting.setMobilePrivacy(String.valueOf(phoneshare));
		localSystemSetting.setIsArtist(isArtist);

		// Updates when a row is known to exist, otherwise inserts. Setting the flag after the
		// insert makes a repeated submit update that same row.
		if(localsystemflag==1){
			systemSettingDB.UpdateSystemSetting(localSystemSetting);
		}else{
			systemSettingDB.InsertSystemSetting(localSystemSetting);
			localsystemflag=1;
		}


		// The server model takes booleans, so any nonzero flag is sent as true.
		if(mailalert==0){
			systemSetting.setMailAlert(false);
		}else{
			systemSetting.setMailAlert(true);
		}
		if(smsalert==0){
			systemSetting.setSmsAlert(false);
		}else{
			systemSetting.setSmsAlert(true);
		}
		if(termandcondition==0){
			systemSetting.setTermsCondition(false);
		}else{
			systemSetting.setTermsCondition(true);
		}

		artistDetail=new ArtistDetail();
		artistDetailDB=new ArtistDetailDB(activity);
		userAddress=new UserAddress();
		userAddressDB=new UserAddressDB(activity);
		localIndustryDB=new LocalIndustryDB(activity);
		localSubCategoryDB=new LocalSubCategoryDB(activity);
		registration=new Registration();

		if(personalDetail!=null){

			// The stored industry and sub-category lists travel inside the personal detail, not as
			// separate registration fields.
			personalDetail.setIndustry(localIndustryDB.GetLocalIndustryList());
			personalDetail.setSubCategory(localSubCategoryDB.GetLocalSubCategoryList());
			registration.setP_Detail(personalDetail );
		}else{
			personalDetail=new PersonalDetail();
			personalDetailDB =new PersonalDetailDB(activity);
			personalDetail=personalDetailDB.GetPersonalDetail();


			personalDetail.setIndustry(localIndustryDB.GetLocalIndustryList());
			personalDetail.setSubCategory(localSubCategoryDB.GetLocalSubCategoryList());
			registration.setP_Detail(personalDetail);
		}
		// Address and artist detail are attached exactly as the database returns them; they are
		// not checked for null.
		userAddress=userAddressDB.GetAddressDetail();


		artistDetail=artistDetailDB.GetArtistDetail();

		registration.setA_Detail(artistDetail);
		registration.setSysSetting(systemSetting);
		registration.setU_Address(userAddress);
		// Only the exact string "1" counts as an artist.
		if(isArtist.equals("1")){

			registration.setIsArtist(true);
		}else{

			registration.setIsArtist(false);
		}
		if(phoneshare==0){
			registration.setMobilePrivacy(false);
		}else{
			registration.setMobilePrivacy(true);
		}
		if(emailshare==0){
			registration.setEmailPrivacy(false);
		}else{
			registration.setEmailPrivacy(true);
		}
		// Every registration built here is marked unverified.
		registration.setIsVerified(false);
		// Connection is checked at submit time. When offline, the local save above has already
		// happened, but only a toast follows and nothing is uploaded.
		isInternetPresent = internetstatus.isConnectingToInternet();
		if(isInternetPresent){
		// The dialog is kept in GlobalData so PostRegistration can dismiss it.
		GlobalData.dialog = new ProgressDialog(activity);
		GlobalData.dialog = ProgressDialog.show(activity, "",
				getResources().getString(R.string.loadertxtuploadingprofile), true);
		GlobalData.dialog.setIndeterminate(true);
		GlobalData.dialog.setIndeterminateDrawable(activity.getResources().getDrawable(R.drawable.progressbar));

		RestPostRegisterUser restPostRegisterUser=new RestPostRegisterUser(activity);

		restPostRegisterUser.execute(registration);
		} else {
			Toast.makeText(activity, activity.getResources().getString(R.string.msg_internetnotaviable), Toast.LENGTH_SHORT)
					.show();
		}
	}
	/**
	 * Dismisses the dialog only if it is still showing, marks the stored personal detail status
	 * and sets FlagCompleteLogin to 1.
	 */
	public void PostRegistration(){
	if (GlobalData.dialog != null && GlobalData.dialog.isShowing())
		GlobalData.dialog.dismiss();
		personalDetailDB = new PersonalDetailDB(activity);
		personalDetailDB.UpdatePersonalDetailStatus();

		GlobalData.FlagCompleteLogin = 1;
		// flagProfileEdit must be non-null here. "1" leads to UserList, and any other value leads
		// to ProfilePicture.
		if (GlobalData.flagProfileEdit.equals("1")) {
			Intent intent=new Intent(activity,UserList.class);
			startActivity(intent);

			// finishAffinity closes this activity and those below it in the same task, so Back
			// cannot return into the registration screens.
			ActivityCompat.finishAffinity(activity);
		}else{
			Intent intent=new Intent(activity,ProfilePicture.class);
			startActivity(intent);
			ActivityCompat.finishAffinity(activity);
		}
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		getMenuInflater().inflate(R.menu.term_condition_screen, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		int id = item.getItemId();
		switch (item.getItemId()) {
			// The up arrow starts SocialMediaScreen explicitly and finishes this screen instead of
			// relying on default up navigation.
			case android.R.id.home:
				Intent intent3 = new Intent(activity, SocialMediaScreen.class);
				activity.startActivity(intent3);
				finish();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}

	}
}
