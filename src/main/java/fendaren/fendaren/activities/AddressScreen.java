/*
 * An address entry screen: free-text address, pin code, and country, state and city spinners,
 * saved through UserAddressDB before moving on to SocialMediaScreen. States come from StateDB, or
 * are downloaded with RestGetState when none are stored; choosing a state looks up its id and
 * starts RestGetCity, and the public setState and setCity rebuild the spinners from a list and
 * close the shared GlobalData.dialog progress dialog. Fields are prefilled from the
 * GlobalData.userAddress cache, otherwise from a stored address row, which marks the record "Old"
 * and remembers the state and city names so they can be re-selected once their lists are filled.
 * Skip saves and caches the entries; home caches them and returns to ArtistDetailScreen.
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
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import java.util.ArrayList;

import fendaren.fendaren.R;
import fendaren.fendaren.data.local.CityDB;
import fendaren.fendaren.data.local.GlobalData;
import fendaren.fendaren.data.local.PersonalDetailDB;
import fendaren.fendaren.data.local.StateDB;
import fendaren.fendaren.data.local.UserAddressDB;
import fendaren.fendaren.data.model.City;
import fendaren.fendaren.data.model.PersonalDetail;
import fendaren.fendaren.data.model.State;
import fendaren.fendaren.data.model.UserAddress;
import fendaren.fendaren.services.RestGetCity;
import fendaren.fendaren.services.RestGetState;
import fendaren.fendaren.util.ConnectionDetector;

public class AddressScreen extends ActionBarActivity {

	Activity activity;
	ConnectionDetector internetstatus;
	private Boolean isInternetPresent = false;
	
	
	RelativeLayout btnNext;
	EditText edittextAddress;
	EditText edittextPinCode;
	Spinner spinnerCountry;;
	Spinner spinnerState;
	Spinner spinnerCity;
	
	String[] arraystate;
	String[] arraycity;
	

	
	StateDB stateDB;
	State mstate;
	CityDB cityDB;
	City mcity;
	
	String country = "";
	String state = ""; 
	String city = "";
	
	/**
	 * Replaced by the StateDB id of the chosen state and passed to RestGetCity.
	 */
	String stateID = "0";
	
	PersonalDetailDB personalDetailDB;
	UserAddressDB userAddressDB;
	
	PersonalDetail personalDetail;
	UserAddress userAddress;
	ArrayList<State> states;
	ArrayList<City> cities;
	
	/**
	 * "New" until a cached or stored address is loaded, then "Old"; passed to InsertUserAddress
	 * and used by setState and setCity to decide whether to re-select saved names.
	 */
	String flagStatus = "New";
	/**
	 * Names of the prefilled state and city, kept so the selection can be restored after the
	 * spinner lists are rebuilt.
	 */
	String myCity = "";
	String myState = "";
	

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.address_screen);

		btnNext = (RelativeLayout) findViewById(R.id.btnNext);
		edittextAddress = (EditText) findViewById(R.id.edittxtaddress);
		edittextPinCode = (EditText) findViewById(R.id.edittxtpincode);
		spinnerCountry = (Spinner) findViewById(R.id.spinnercountry);
		spinnerState = (Spinner) findViewById(R.id.spinnerstate);
		spinnerCity = (Spinner) findViewById(R.id.spinnercity);

		activity = this;
		internetstatus = new ConnectionDetector(activity);
		isInternetPresent = internetstatus.isConnectingToInternet();
		// One-element prompt lists so the spinners show something before real data arrives; the
		// validation and save code compare against these same strings.
		arraystate = new String[1];
		arraystate[0] = "Select State";
		
		ArrayAdapter<String> tempadapter = new ArrayAdapter<String>(this,R.layout.snippertext, arraystate);
		spinnerState.setAdapter(tempadapter);
		
		arraycity = new String[1];
		arraycity[0] = "Select City";
		
		ArrayAdapter<String> tempadaptercity = new ArrayAdapter<String>(this,R.layout.snippertext, arraycity);
		spinnerCity.setAdapter(tempadaptercity);
		
		// Runs while flagStatus is still "New", since prefilling happens later in onCreate, so
		// setState's re-selection block does not apply on this call.
		setState();

		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		// **country spinner**

		spinnerCountry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				country = spinnerCountry.getSelectedItem().toString();

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		// *** state spinner click ***
		
		spinnerState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				state = spinnerState.getSelectedItem().toString();
				
				// Choosing a real state resolves its id through StateDB and, when online, shows
				// the shared progress dialog and starts the city download for that id.
				if(state != "Select State"){
					stateDB = new StateDB(activity);
					
					stateID = stateDB.GetStateId(state);
					
					if(stateID != ""){
						if(isInternetPresent){

							// Stored globally so setCity can dismiss it once the cities are in
							// place.
							GlobalData.dialog = new ProgressDialog(activity);

							GlobalData.dialog = ProgressDialog.show(activity, "", activity.getResources().getString(R.string.loadertxtloadcity),true);
							GlobalData.dialog.setIndeterminate(true);
							GlobalData.dialog.setIndeterminateDrawable(activity.getResources().getDrawable(R.drawable.progressbar));
							
							RestGetCity restGetCity = new RestGetCity(activity);
							restGetCity.execute(stateID);
							
							
						}else{
							Toast.makeText(activity, activity.getResources().getString(R.string.msg_internetnotaviable), Toast.LENGTH_SHORT).show();	
						}
						
					}
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		// **city spinner **

		spinnerCity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				city = spinnerCity.getSelectedItem().toString();

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});
		// *** next button click ***

		btnNext.setOnClickListener(new View.OnClickListener() {
		
			@Override
			public void onClick(View arg0) {

				// ***address validation***

				int flag = 0;

				if (edittextAddress.getText().toString().trim().equals("")) {
					Toast.makeText(activity, activity.getResources().getString(R.string.msg_enteraddress),
							Toast.LENGTH_SHORT).show();

				}

				// ***contry validation***

				else if (country.equals("Country")) {
					Toast.makeText(activity, activity.getResources().getString(R.string.msg_selectcountry),
							Toast.LENGTH_SHORT).show();

				}

				// ** state validation**

				else if (state.equals("Select State")) {
					Toast.makeText(activity, activity.getResources().getString(R.string.msg_selectstate),
							Toast.LENGTH_SHORT).show();

				}

				// ** city validation ***

				else if (city.equals("Select City")) {
					Toast.makeText(activity, activity.getResources().getString(R.string.msg_selectcity),
							Toast.LENGTH_SHORT).show();

				}

				else {
					flag = 1;

				}

				if (flag == 1) {
					insetUserAddress();
					// The cache is cleared after saving, so the next visit prefills from the
					// stored row instead.
					GlobalData.userAddress = null;
				}

			}

		});
		
		getSupportActionBar();
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24dp);
		
		// The in-memory cache, filled by setCache on skip or home, takes priority over the stored
		// row.
		if(GlobalData.userAddress != null){
			edittextAddress.setText(GlobalData.userAddress.getFullAddress());
			edittextPinCode.setText(GlobalData.userAddress.getZipCode());
			spinnerCountry.setSelection(getIndex(spinnerCountry, GlobalData.userAddress.getCountry()));
			// If the city spinner still holds only its prompt, getIndex returns 0; myCity is kept
			// so setCity can re-select the city after the download.
			spinnerCity.setSelection(getIndex(spinnerCity, GlobalData.userAddress.getCity()));
			spinnerState.setSelection(getIndex(spinnerState, GlobalData.userAddress.getState()));
			flagStatus = "Old";
			myState = GlobalData.userAddress.getState();
			myCity = GlobalData.userAddress.getCity();
		}else{
		userAddress = new UserAddress();
		userAddressDB = new UserAddressDB(activity);
		userAddress = userAddressDB.GetAddressDetail();
		
		if(userAddress.getId() != null)
		{
			edittextAddress.setText(userAddress.getFullAddress());
			edittextPinCode.setText(userAddress.getZipCode());
			spinnerCountry.setSelection(getIndex(spinnerCountry, userAddress.getCountry()));
			spinnerCity.setSelection(getIndex(spinnerCity, userAddress.getCity()));
			spinnerState.setSelection(getIndex(spinnerState, userAddress.getState()));
			flagStatus = "Old";
			myState = userAddress.getState();
			myCity = userAddress.getCity();
		}
		}
	}
	
	public void setCache(){
		GlobalData.userAddress = new UserAddress();
		GlobalData.userAddress.setCity(city);
		GlobalData.userAddress.setState(state);
		GlobalData.userAddress.setCountry(country);
		GlobalData.userAddress.setFullAddress(edittextAddress.getText().toString());
		GlobalData.userAddress.setZipCode(edittextPinCode.getText().toString());
	}

	/**
	 * Linear, case-insensitive scan that returns the first matching position, or 0 (the prompt)
	 * when nothing matches; e.g. items ["Select State", "Goa"] with "goa" gives 1, and a null name
	 * gives 0.
	 */
	private int getIndex(Spinner spinner, String myString)
	{

	 int index = 0;

	 for (int i=0;i<spinner.getCount();i++){
	  if (spinner.getItemAtPosition(i).toString().equalsIgnoreCase(myString)){
	   index = i;
	      break;
	     }
	 }
	 return index;
	}
	
	/**
	 * The user id comes from GlobalData or, failing that, from the stored personal detail.
	 * Placeholder selections are stored as empty strings, and SocialMediaScreen is opened without
	 * finishing this screen.
	 */
	public void insetUserAddress() {
		
		if(edittextPinCode.getText().toString().trim() != "" || edittextAddress.getText().toString().trim() != "" || country.trim() != "" ||
			state.trim() != "" || city.trim() != ""){
				userAddress = new UserAddress();
				userAddressDB = new UserAddressDB(activity);
				
				if(GlobalData.userId != null)
				{
					userAddress.setUserId(GlobalData.userId);
				}else{
					personalDetail = new PersonalDetail();
					personalDetailDB = new PersonalDetailDB(activity);
					personalDetail = personalDetailDB.GetPersonalDetail();
					// Caching the id globally lets later calls skip the database read.
					GlobalData.userId = personalDetail.getUserId();
					userAddress.setUserId(GlobalData.userId);
				}
				userAddress.setFullAddress(edittextAddress.getText().toString());
				
				
				userAddress.setZipCode(edittextPinCode.getText().toString());
				
				if(!country.equals("Country")){
					userAddress.setCountry(country);
				}
				else{
					userAddress.setCountry("");
				}
				// These reset the fields themselves, so after a skip with no state chosen,
				// setCache stores "" rather than "Select State".
				if(city.equals("Select City")){
					city = "";
				}
				if(state.equals("Select State")){
					state = "";
				}
				
				userAddress.setState(state);
                userAddress.setCity(city);
                userAddressDB.InsertUserAddress(userAddress,flagStatus);
                
        		Intent intent = new Intent(activity,
        				SocialMediaScreen.class);
        		startActivity(intent);
			}
	}
	
	/**
	 * A non-empty stored list of n states becomes n+1 entries with the prompt at index 0, e.g. 3
	 * states give ["Select State", s1, s2, s3]. With no stored states, a download is started when
	 * online, and the current list stays until it is rebuilt.
	 */
	public void setState() {
		
		stateDB = new StateDB(activity);
		states = new ArrayList<State>();
		states = stateDB.GetStateList();
		int arraylength = states.size();
		if(arraylength != 0){
		this.arraystate = new String[arraylength+1];
		
		for (int count=0;count <= arraylength; count++)
		{
			if(count == 0){
				arraystate[count] = "Select State";
			}else{
				mstate = states.get(count-1);
				arraystate[count] = mstate.getStateName();
			}
			
		}

		ArrayAdapter<String> states = new ArrayAdapter<String>(this,
				R.layout.snippertext, arraystate);
		this.spinnerState.setAdapter(states);
		
		// The dialog of a state download is closed once the states are in.
		if (GlobalData.dialog != null && GlobalData.dialog.isShowing()) {

			GlobalData.dialog.dismiss();
		}
		}else{
			if(isInternetPresent){

				GlobalData.dialog = new ProgressDialog(activity);

				GlobalData.dialog = ProgressDialog.show(activity, "", getResources().getString(R.string.loadertxtloadstates),true);
				GlobalData.dialog.setIndeterminate(true);
				GlobalData.dialog.setIndeterminateDrawable(activity.getResources().getDrawable(R.drawable.progressbar));
				RestGetState restGetState = new RestGetState(activity);
				restGetState.execute();
				
				
			}else{
				Toast.makeText(activity, activity.getResources().getString(R.string.msg_internetnotaviable), Toast.LENGTH_SHORT).show();	
			}
			
		}
		
		// Restores the remembered state once the list exists; the state listener then starts the
		// city download for it.
		if(flagStatus.equals("Old")){
			if(myState != ""){
				this.spinnerState.setSelection(getIndex(this.spinnerState, myState));
				}
		}
		
	}

	/**
	 * Same layout as setState but built from the given array; an empty array leaves the current
	 * city list in place.
	 */
	public void setCity(City[] arraycity) {
		int marraysize = arraycity.length;
		mcity = new City();
		if(marraysize != 0){
		this.arraycity = new String[marraysize + 1];

		for (int count = 0; count <= marraysize; count++) {
			if(count == 0){
				this.arraycity[count] = "Select City";
			}else{
				mcity = arraycity[count - 1];
				this.arraycity[count] = mcity.getCityName();
			}
		}

		ArrayAdapter<String> city = new ArrayAdapter<String>(activity,
				R.layout.snippertext, this.arraycity);
		this.spinnerCity.setAdapter(city);
		
		if (GlobalData.dialog != null && GlobalData.dialog.isShowing()) {

			GlobalData.dialog.dismiss();
		}
		}
		
		// Re-selects the remembered city in the freshly built list, or in the existing one when
		// the array was empty.
		if(flagStatus.equals("Old")){
			if(myCity != ""){
				this.spinnerCity.setSelection(getIndex(this.spinnerCity, myCity));
			}
		}
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.address_screen, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean flagreturn = true;
		int id = item.getItemId();

		// Skip saves whatever was entered, then caches it so this screen can be prefilled when
		// shown again.
		if (id == R.id.action_skip) {
			insetUserAddress();
			setCache();
			return true;
		}
		
		switch (item.getItemId()) {

		case android.R.id.home:

			// The current entries are cached, not saved, before returning to ArtistDetailScreen.
			setCache();
			Intent intent = new Intent(activity,
					ArtistDetailScreen.class);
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
