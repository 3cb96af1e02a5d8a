/*
 * Collects eight physical attributes of an artist from spinners and mirrors every selection into
 * the shared GlobalData.artistDetail cache, so the choices are restored when the screen is opened
 * again in the same process. On creation, setSpinner fills the spinners from that cache or, when
 * there is none, from the stored artist record. When the stored record has no chest size, a dialog
 * asks whether the user is an artist and writes the answer as the is-artist flag in system
 * settings. Next saves the values through insertArtistDetail and opens AddressScreen, but only
 * when all eight fields hold a real choice; the skip menu item saves without that check.
 */
package fendaren.fendaren.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import fendaren.fendaren.R;
import fendaren.fendaren.data.local.ArtistDetailDB;
import fendaren.fendaren.data.local.GlobalData;
import fendaren.fendaren.data.local.PersonalDetailDB;
import fendaren.fendaren.data.local.SystemSettingDB;
import fendaren.fendaren.data.model.ArtistDetail;
import fendaren.fendaren.data.model.LocalSystemSetting;
import fendaren.fendaren.data.model.PersonalDetail;
import fendaren.fendaren.util.ConnectionDetector;

public class ArtistDetailScreen extends ActionBarActivity {
	RelativeLayout btnNext;
	Spinner spinnerHeight;
	Spinner spinnerWeight;
	Spinner spinnerChestBrest;
	Spinner spinnerWaist;
	Spinner spinnerHip;
	Spinner spinnerComplexion;
	Spinner spinnerEye;
	Spinner spinnerHair;
	private Boolean isInternetPresent = false;
	ConnectionDetector internetstatus;
	Activity activity;
	/**
	 * Current selection of each spinner. Each is null until that spinner's listener first fires,
	 * and "" while its placeholder item is chosen.
	 */
	String height;
	String weight;
	String chestbrest;
	String waist;
	String hip;
	String complexion;
	String eye;
	String hair;

	Dialog dialog;
	ArtistDetail artistDetail;
	ArtistDetailDB  artistDetailDB;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.artist_detail_screen);
		btnNext=(RelativeLayout)findViewById(R.id.btnNext);
		spinnerHeight=(Spinner)findViewById(R.id.spinnerheight);
		spinnerWeight=(Spinner)findViewById(R.id.spinnerweight);
		spinnerChestBrest=(Spinner)findViewById(R.id.spinnerchestbreastsize);
		spinnerWaist=(Spinner)findViewById(R.id.spinnerwaistsize);
		spinnerHip=(Spinner)findViewById(R.id.spinnerhipsize);
		spinnerComplexion=(Spinner)findViewById(R.id.spinnercomplexion);
		spinnerEye=(Spinner)findViewById(R.id.spinnereyecolour);
		spinnerHair=(Spinner)findViewById(R.id.spinnerhaircolour);

		activity=ArtistDetailScreen.this;
		internetstatus=new ConnectionDetector(activity);
		isInternetPresent = internetstatus.isConnectingToInternet(); 


		// Each of the eight listeners follows the same pattern: read the selected label, turn the
		// spinner's placeholder label into "", then rebuild the cache. For example, choosing
		// "Height in Ft" stores "" rather than the label, so the Next check treats it as unset.
		spinnerHeight.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				height=spinnerHeight.getSelectedItem().toString();
				if(height.equals("Height in Ft"))
					height="";
				// The cache is rebuilt after every change, so it always holds all current fields
				// together rather than only the one just changed.
				setCache();
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
		});
		spinnerWeight.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				weight=spinnerWeight.getSelectedItem().toString();
				if(weight.equals("Weight"))
				weight="";
				setCache();
				
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
		});
		spinnerChestBrest.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				chestbrest=spinnerChestBrest.getSelectedItem().toString();
				if(chestbrest.equals("Chest/Breast Size"))
					chestbrest="";
				setCache();
				
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
		});
		spinnerWaist.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				waist=spinnerWaist.getSelectedItem().toString();
				if(waist.equals("Waist Size"))
					waist="";
				setCache();
				
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
		});
		spinnerHip.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				hip=spinnerHip.getSelectedItem().toString();
				if(hip.equals("Hip Size"))
				hip="";
				setCache();
				
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
		});
		spinnerComplexion.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				complexion=spinnerComplexion.getSelectedItem().toString();
				if(complexion.equals("Select Complexion"))
					complexion="";
				setCache();
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
		});
		spinnerEye.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				eye=spinnerEye.getSelectedItem().toString();
				if(eye.equals("Select Eye Colour"))
					eye="";
				setCache();
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
		});
		spinnerHair.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				hair=spinnerHair.getSelectedItem().toString();
				if(hair.equals("Select Hair Colour"))
					hair="";
				setCache();
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
		});
		btnNext.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Placeholders were already mapped to "" by the listeners, so this test requires a
				// real choice in every one of the eight spinners.
				if(!height.equals("") && !weight.equals("") && !chestbrest.equals("")
						&& !waist.equals("") && !hip.equals("") && !complexion.equals("")
						&& !eye.equals("") && !hair.equals(""))
				{
					insertArtistDetail();
					// Clearing the cache after a save makes the next visit's setSpinner read the
					// stored record instead of stale selections.
					GlobalData.artistDetail=null;
				}
				else
				{
					Toast.makeText(activity, getResources().getString(R.string.msg_selectallvalue), Toast.LENGTH_SHORT).show();
				}
			}
		});
		getSupportActionBar();
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24dp);
		// setSpinner runs after the listeners are attached, so the selections it restores pass
		// through those listeners and fill the fields and the cache.
		setSpinner();
	}
	/**
	 * Replaces the cache with a fresh object each time. A field whose listener has not fired is
	 * still null and is left unset, and setSpinner skips it when restoring.
	 */
	public void setCache()
	{
		GlobalData.artistDetail=new ArtistDetail();
		if(chestbrest!=null)
			GlobalData.artistDetail.setChest_BreastSize(chestbrest);
		if(complexion!=null)
			GlobalData.artistDetail.setComplexion(complexion);
		if(eye!=null)
			GlobalData.artistDetail.setEyeColor(eye);
		if(hair!=null)
			GlobalData.artistDetail.setHairColor(hair);
		if(height!=null)
			GlobalData.artistDetail.setHeight(height);
		if(hip!=null)
			GlobalData.artistDetail.setHipsSize(hip);
		if(waist!=null)
			GlobalData.artistDetail.setWaistSize(waist);
		if(weight!=null)
			GlobalData.artistDetail.setWeight(weight);
	}
	/**
	 * Restores selections with the in-memory cache taking precedence over the database. The
	 * database path also decides whether to ask the user if they are an artist.
	 */
	public void setSpinner()
	{
		// Each cached field is checked on its own because setCache leaves unfired fields null.
		if(GlobalData.artistDetail!=null)
		{
			if(GlobalData.artistDetail.getChest_BreastSize()!=null)
				spinnerChestBrest.setSelection(getIndex(spinnerChestBrest, GlobalData.artistDetail.getChest_BreastSize()));
				
			if(GlobalData.artistDetail.getComplexion()!=null)
				spinnerComplexion.setSelection(getIndex(spinnerComplexion, GlobalData.artistDetail.getComplexion()));
			if(GlobalData.artistDetail.getEyeColor()!=null)
				spinnerEye.setSelection(getIndex(spinnerEye, GlobalData.artistDetail.getEyeColor()));
			if(GlobalData.artistDetail.getHairColor()!=null)
				spinnerHair.setSelection(getIndex(spinnerHair, GlobalData.artistDetail.getHairColor()));
			if(GlobalData.artistDetail.getHeight()!=null)
				spinnerHeight.setSelection(getIndex(spinnerHeight, GlobalData.artistDetail.getHeight()));
			if(GlobalData.artistDetail.getHipsSize()!=null)
				spinnerHip.setSelection(getIndex(spinnerHip, GlobalData.artistDetail.getHipsSize()));
			if(GlobalData.artistDetail.getWaistSize()!=null)
				spinnerWaist.setSelection(getIndex(spinnerWaist, GlobalData.artistDetail.getWaistSize()));
			if(GlobalData.artistDetail.getWeight()!=null)
				spinnerWeight.setSelection(getIndex(spinnerWeight, GlobalData.artistDetail.getWeight()));
			}
		else
		{
		artistDetail=new ArtistDetail();
		artistDetailDB=new ArtistDetailDB(activity);
		// Reads the stored artist record, which supplies the selections when no cache exists.
		artistDetail=artistDetailDB.GetArtistDetail();
		// A non-empty chest size is taken to mean a saved record exists; Close stores "". The
		// remaining fields go to getIndex unchecked, and a null there resolves to position 0, the
		// placeholder.
		if(artistDetail.getChest_BreastSize()!=null && !artistDetail.getChest_BreastSize().equals(""))
		{
			spinnerChestBrest.setSelection(getIndex(spinnerChestBrest, artistDetail.getChest_BreastSize()));
			spinnerComplexion.setSelection(getIndex(spinnerComplexion, artistDetail.getComplexion()));
			spinnerEye.setSelection(getIndex(spinnerEye, artistDetail.getEyeColor()));
			spinnerHair.setSelection(getIndex(spinnerHair, artistDetail.getHairColor()));
			spinnerHeight.setSelection(getIndex(spinnerHeight, artistDetail.getHeight()));
			spinnerHip.setSelection(getIndex(spinnerHip, artistDetail.getHipsSize()));
			spinnerWaist.setSelection(getIndex(spinnerWaist, artistDetail.getWaistSize()));
			spinnerWeight.setSelection(getIndex(spinnerWeight, artistDetail.getWeight()));
			SystemSettingDB systemSettingDB=new SystemSettingDB(activity);
			LocalSystemSetting localSystemSetting=systemSettingDB.GetSystemSetting();
			// An existing artist record implies the user is an artist, so a stored "0", or no stored
			// flag, is raised to "1".
			if(localSystemSetting.getIsArtist()==null || localSystemSetting.getIsArtist().equals("0"))
				updateSystemSettingDB("1");
		}
		else
		{
			// No saved chest size, so the user is asked whether they are an artist before filling
			// anything in.
			openDialog();
		}
		}
	}
	// Position of the first item matching myString ignoring case, or 0 if none matches
	private int getIndex(Spinner spinner, String myString)
	{
	 int index = 0;
	 // Linear scan over the adapter items. For example, with items "Hip Size", "32", "34", the
	 // value "34" gives 2, while "36" or null gives 0, the placeholder.
	 for (int z = 0; z < spinner.getCount(); z++) {
		 if (spinner.getItemAtPosition(z).toString().equalsIgnoreCase(myString)) 
		 {
			 index = z;
			 break;
		 	}
		}
	 	return index;
	}
	/**
	 * Builds a title-less dialog. Submit records the user as an artist ("1") and leaves them on
	 * this screen to fill the form. Close saves whatever the fields hold at that moment, records
	 * "0" and moves on to AddressScreen.
	 */
	public void openDialog()
	{

		dialog=new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.customdialofboxartistdetail);
		Button btnSubmit=(Button)dialog.findViewById(R.id.btnSubmit);
		Button btnClose=(Button)dialog.findViewById(R.id.btnclose);
		btnSubmit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				updateSystemSettingDB("1");
			}
		});
		btnClose.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// insertArtistDetail runs before the flag update, so the record is written and
				// AddressScreen is started with this screen still open beneath it.
				insertArtistDetail();
				updateSystemSettingDB("0");
			}
		});
		dialog.show();
		// Taps outside the dialog do not dismiss it, so it is closed through one of its buttons.
		dialog.setCanceledOnTouchOutside(false);
	}
	/**
	 * Writes the is-artist flag. If a settings row is stored, only its flag is changed. Otherwise
	 * a new row is inserted with the given flag and every other setting set to "0".
	 */
	public void updateSystemSettingDB(String value)
	{
		LocalSystemSetting localSystemSetting=new LocalSystemSetting();
		SystemSettingDB systemSettingDB=new SystemSettingDB(activity);	
		localSystemSetting=systemSettingDB.GetSystemSetting();
		// GetSystemSetting gives an object with no id when no row is stored.
		if(localSystemSetting.getId()!=null)
		{
			localSystemSetting.setIsArtist(value);
			systemSettingDB.UpdateSystemSetting(localSystemSetting);
		}
		else
		{
			// When GlobalData.userId is unset, it is filled from the stored personal detail before
			// the insert. If no personal detail is stored, it stays null and the insert still goes
			// ahead.
			if(GlobalData.userId==null)
			{
				PersonalDetail personalDetail=new PersonalDetail();
				PersonalDetailDB personalDetailDB=new PersonalDetailDB(activity);
				personalDetail=personalDetailDB.GetPersonalDetail();
				if(personalDetail!=null)
					GlobalData.userId=personalDetail.getUserId();
			}
			localSystemSetting=new LocalSystemSetting();
			localSystemSetting.setIsArtist(value);
			localSystemSetting.setMobilePrivacy("0");
			localSystemSetting.setSmsAlert("0");
			localSystemSetting.setTermsCondition("0");
			localSystemSetting.setMailAlert("0");
			localSystemSetting.setEmailPrivacy("0");
			systemSettingDB.InsertSystemSetting(localSystemSetting);
		}
	}
	/**
	 * Builds a record from the eight current fields and writes it with UpdateArtistDetail, then
	 * opens AddressScreen without finishing this screen. Callers are Next (after its check), the
	 * skip item and the dialog's Close button, so fields may be "" or null here.
	 */
	public void insertArtistDetail()
	{
		artistDetail=new ArtistDetail();
		artistDetailDB=new ArtistDetailDB(activity);
		artistDetail.setHeight(height);
		artistDetail.setWeight(weight);
		artistDetail.setChest_BreastSize(chestbrest);
		artistDetail.setWaistSize(waist);
		artistDetail.setHipsSize(hip);
		artistDetail.setComplexion(complexion);
		artistDetail.setEyeColor(eye);
		artistDetail.setHairColor(hair);
		artistDetailDB.UpdateArtistDetail(artistDetail);
		Intent intent=new Intent(activity, AddressScreen.class);
		startActivity(intent);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.artist_detail_screen, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Stays true for the skip and home items; only unhandled items take super's result.
		boolean b=true;
		if (item.getItemId()==R.id.action_skip)
		{
			// Skip saves whatever is selected, without the all-fields check that Next applies.
			insertArtistDetail();
		}
		else
		{
			switch (item.getItemId())
			{
			case android.R.id.home:
				// Home goes back to PersonalScreen without saving. The cache is not cleared, so
				// coming back restores the current selections.
				Intent intent=new Intent(activity, PersonalScreen.class);
				activity.startActivity(intent);
				finish();
				break;

			default:
				b = super.onOptionsItemSelected(item);
			}
		}
		return b;
	}
}
