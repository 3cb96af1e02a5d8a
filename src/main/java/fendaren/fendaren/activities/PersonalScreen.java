/*
 * Android activity that collects a user's contact and profile details and their chosen industries
 * and subcategories, then saves them to local tables and opens ArtistDetailScreen. onCreate finds
 * the views and fills the industry and category pickers from local lists. It restores saved values
 * and checks every field when Next is pressed. Choosing a category starts a background fetch of
 * subcategories, and bindSubCategory receives them. Choices made in the two multi-selection
 * spinners arrive through selectedStrings and are kept in industryString and subcategoryString.
 * insertPersonalDetail writes those choices, and the getset methods read them back to preselect
 * the pickers.
 */
package fendaren.fendaren.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Patterns;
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
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import fendaren.fendaren.R;
import fendaren.fendaren.data.local.ArtistDetailDB;
import fendaren.fendaren.data.local.CategoryDB;
import fendaren.fendaren.data.local.GlobalData;
import fendaren.fendaren.data.local.IndustryDB;
import fendaren.fendaren.data.local.LocalIndustryDB;
import fendaren.fendaren.data.local.LocalSubCategoryDB;
import fendaren.fendaren.data.local.PersonalDetailDB;
import fendaren.fendaren.data.model.ArtistDetail;
import fendaren.fendaren.data.model.Category;
import fendaren.fendaren.data.model.Industry;
import fendaren.fendaren.data.model.LocalIndustry;
import fendaren.fendaren.data.model.LocalSubCategory;
import fendaren.fendaren.data.model.PersonalDetail;
import fendaren.fendaren.data.model.SubCategory;
import fendaren.fendaren.services.RestGetIndustryCategory;
import fendaren.fendaren.services.RestGetSubCategories;
import fendaren.fendaren.util.ConnectionDetector;
import fendaren.fendaren.util.MultiSelectionSpinner;

/**
 * Registers itself with both multi-selection spinners, which tell it apart by the flag "1"
 * (industry) or "2" (subcategory).
 */
public class PersonalScreen extends ActionBarActivity implements
MultiSelectionSpinner.OnMultipleItemsSelectedListener {

	RelativeLayout btnNext;
	MultiSelectionSpinner multiSelectionIndutry;
	MultiSelectionSpinner multiSelectionSubCategory;
	Spinner spinnerCategory;
	Spinner spinnerExperience;
	EditText edittextWebsite;
	Activity activity;
	EditText edittextPhoneNumber;
	EditText edittextFaxNumber;
	EditText edittextEmailAddress;
	EditText edittxtaboutus;
	PersonalDetailDB personalDetailDB;
	PersonalDetail personalDetail;
	ArtistDetailDB artistDetailDB;
	/**
	 * Read once in onCreate; the category listener and bindIndustryandCategory reuse this value
	 * rather than checking again.
	 */
	private Boolean isInternetPresent = false;
	ConnectionDetector internetstatus;
	ArtistDetail artistDetail;
	LocalIndustryDB localIndustryDB;
	LocalIndustry localIndustry;
	LocalSubCategoryDB localSubCategoryDB;
	LocalSubCategory localSubCategory;
	LocalIndustryDB mlocalIndustryDB;
	LocalSubCategoryDB mlocalSubCategoryDB;
	RestGetSubCategories restGetSubCategories;
	/**
	 * Stays "New" unless a stored artist record with an id is found, then becomes "Old"; passed to
	 * InsertArtistExperience when saving.
	 */
	String flagartist = "New";
	IndustryDB industryDB;
	ArrayList<Industry> industries;
	Industry industry;
	CategoryDB categoryDB;
	ArrayList<Category> categories;
	Category category;
	ArrayList<SubCategory> subCategories;
	SubCategory subCategory;
	String categoryname;
	/**
	 * Positions in arraySubcategory of the stored subcategory names, used to preselect the
	 * subcategory picker.
	 */
	int arrayCategoryIndex[];
	String experience;
	/**
	 * Holds a category id while scanning stored subcategories, then is overwritten with that
	 * category's name.
	 */
	String categoryitem = "";
	String categoryId;
	/**
	 * 0 until stored subcategories have been preselected once; then 1, so later subcategory lists
	 * are not preselected from the stored rows.
	 */
	int flagcategorychanged = 0;
	/**
	 * Parallel to arraySubcategory: entry 0 is the placeholder "-1", and entry i+1 is the id of
	 * the i-th fetched subcategory, so names map back to ids by index.
	 */
	String[] arraySubcategoryId;
	String[] arraySubcategory;
	/**
	 * Entry 0 is the "Select Industry" placeholder, so a stored industry's position here is one
	 * more than its place in the loaded list.
	 */
	String[] arrayIndustry;
	String[] arrayCategory;
	int arrayIndustryIndex[];
	/**
	 * Null until the picker is filled or the user selects; Next treats null and empty differently,
	 * with a combined message for null and a specific message for empty.
	 */
	List<String> industryString;
	List<String> subcategoryString;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_screen);
		btnNext = (RelativeLayout) findViewById(R.id.btnNext);

		multiSelectionIndutry = (MultiSelectionSpinner) findViewById(R.id.spinnerindutry);
		multiSelectionSubCategory = (MultiSelectionSpinner) findViewById(R.id.spinnersubcategory);
		spinnerCategory = (Spinner) findViewById(R.id.spinnercategory);
		spinnerExperience = (Spinner) findViewById(R.id.spinneryearofexperience);
		edittextWebsite = (EditText) findViewById(R.id.edittxtwebsite);
		edittextPhoneNumber = (EditText) findViewById(R.id.edittxtphonenumber);
		edittextFaxNumber = (EditText) findViewById(R.id.edittxtfaxnumber);
		edittextEmailAddress = (EditText) findViewById(R.id.edittxtemail);
		edittxtaboutus = (EditText) findViewById(R.id.edittxtaboutus);
		activity = this;

		// Connectivity is checked before bindIndustryandCategory because that method decides
		// whether to fetch the category lists remotely.
		internetstatus = new ConnectionDetector(activity);
		isInternetPresent = internetstatus.isConnectingToInternet();

		// Needs the spinners found above, since it sets their items and may preselect the stored
		// category.
		bindIndustryandCategory();

		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		// The listener is attached after the adapter and the initial selection are set. A Spinner
		// still reports its current selection once laid out, so a restored category also triggers
		// a subcategory fetch.
		spinnerCategory
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0,
					View arg1, int arg2, long arg3) {
				categoryname = spinnerCategory
						.getSelectedItem().toString();

				categoryId = categoryDB
						.GetCategoryId(categoryname);

				if (categoryId != "") {

					if (isInternetPresent) {
						// The dialog goes into GlobalData.dialog so that bindSubCategory can
						// dismiss it once the subcategories are bound.
						GlobalData.dialog = new ProgressDialog(
								activity);
						GlobalData.dialog = ProgressDialog
								.show(activity,
										"",
										getResources()
										.getString(
												R.string.loadertxtloadsubcategory),
												true);
						GlobalData.dialog
						.setIndeterminate(true);
						GlobalData.dialog
						.setIndeterminateDrawable(activity
								.getResources()
								.getDrawable(
										R.drawable.progressbar));
						// The "PersonalScreen" tag is passed along with the activity; the task
						// runs with the looked-up category id.
						restGetSubCategories = new RestGetSubCategories(
								activity,
								"PersonalScreen");
						restGetSubCategories
						.execute(categoryId);
					} else {
						Toast.makeText(
								activity,
								activity.getResources()
								.getString(
										R.string.msg_internetnotaviable),
										Toast.LENGTH_SHORT).show();
					}
				}
			}

			@Override
			public void onNothingSelected(
					AdapterView<?> arg0) {

			}
		});

		spinnerExperience
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0,
					View arg1, int arg2, long arg3) {
				experience = spinnerExperience
						.getSelectedItem().toString();
				// The placeholder item is turned into "" so that Next rejects it with the
				// years-of-experience message.
				if (experience.equals("Year of Experience")) {
					experience = "";
				}
			}

			@Override
			public void onNothingSelected(
					AdapterView<?> arg0) {

			}
		});

		// Creates the database helpers; it must run before GetPersonalDetail, because
		// personalDetailDB is unset until then.
		initializeData();
		personalDetail = personalDetailDB.GetPersonalDetail();
		artistDetailDB = new ArtistDetailDB(activity);
		artistDetail = new ArtistDetail();

		// binding stored values
		edittextWebsite.setText(personalDetail.getWebsite());
		// A stored phone number is shown only when it is longer than 2 characters.
		if (personalDetail.getPhoneNo() != null
				&& personalDetail.getPhoneNo().length() > 2) {
			edittextPhoneNumber.setText(personalDetail.getPhoneNo());
		}
		// The field named for fax holds the secondary email, stored as Email2 and checked as an
		// email on Next.
		edittextFaxNumber.setText(personalDetail.getEmail2());
		edittextEmailAddress.setText(personalDetail.getEmail());
		edittxtaboutus.setText(personalDetail.getAboutMe());

		artistDetail = artistDetailDB.GetArtistDetail();
		// An existing artist record is detected by a non-null id. getIndex returns 0, the
		// placeholder, when the stored experience is not among the spinner items.
		if (artistDetail.getId() != null) {
			flagartist = "Old";

			spinnerExperience.setSelection(getIndex(spinnerExperience,
					artistDetail.getExperience()));
		}

		btnNext.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Checks run in order: website, phone, primary email, optional secondary email,
				// about text, experience, then both selections. The first failure shows one toast
				// and nothing is saved. For example, a phone of "12345" trims to length 5, fails
				// the 7-character rule and shows msg_validPhoneNumber.
				if (edittextWebsite.getText().toString().trim().equals("")
						|| Patterns.WEB_URL.matcher(
								edittextWebsite.getText().toString().trim())
								.matches()) {
					if (edittextPhoneNumber.getText().toString().trim()
							.equals("")
							|| edittextPhoneNumber
							.getText()
							.toString()
							.trim()
							.length() >= 7) {
						if (emailValidator(edittextEmailAddress.getText()
								.toString().trim())) {
							if (!edittextFaxNumber.getText().toString().trim()
									.equals("")) {
								if (edittextFaxNumber
										.getText()
										.toString()
										.trim()
										.equals(edittextEmailAddress.getText()
												.toString().trim())) {

									Toast.makeText(
											activity,
											getResources().getString(
													R.string.msg_validdiffemail),
													Toast.LENGTH_SHORT).show();
									return;
								} else {
									if (!emailValidator(edittextFaxNumber
											.getText().toString().trim())) {
										Toast.makeText(
												activity,
												getResources()
												.getString(
														R.string.msg_validaltemail),
														Toast.LENGTH_SHORT)
														.show();
										return;
									}
								}
							}

							if (edittxtaboutus.getText().toString().trim()
									.equals("")) {
								Toast.makeText(
										activity,
										getResources().getString(
												R.string.hint_enteraboutme),
												Toast.LENGTH_SHORT).show();

							} else if (experience.equals("")) {
								Toast.makeText(
										activity,
										getResources()
										.getString(
												R.string.msg_selectyearsofexperience),
												Toast.LENGTH_SHORT).show();
							} else {
								// Both lists are null until a subcategory list has been bound or
								// the user has selected, so this else branch covers an untouched
								// form.
								if (industryString != null
										&& subcategoryString != null) {
									if (industryString.size() == 0) {
										Toast.makeText(
												activity,
												getResources()
												.getString(
														R.string.msg_selectindustry),
														Toast.LENGTH_SHORT)
														.show();
									} else if (subcategoryString.size() == 0) {
										Toast.makeText(
												activity,
												getResources()
												.getString(
														R.string.msg_selectcategoryandsubcategory),
														Toast.LENGTH_SHORT)
														.show();
									} else {
										int execute = 1;
										if (execute == 1) {
											insertPersonalDetail();
										}
									}
								} else {
									Toast.makeText(
											activity,
											getResources()
											.getString(
													R.string.msg_selectindustrycategoryandsubcategory),
													Toast.LENGTH_SHORT).show();
								}
							}
						} else {
							Toast.makeText(
									activity,
									getResources()
									.getString(R.string.msg_validemail),
									Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(
								activity,
								getResources().getString(
										R.string.msg_validPhoneNumber),
										Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(
							activity,
							getResources()
							.getString(R.string.msg_validwebsite),
							Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * Preselects the industries saved earlier. A first row with id "0" is the marker
	 * insertPersonalDetail writes when nothing was chosen, so it is skipped. Each stored name is
	 * looked up in arrayIndustry. For example, with ["Select Industry","Film","Music"], a stored
	 * "Music" gives index 2, and a name no longer listed gives -1. industryString is rebuilt from
	 * the stored names so Next passes without reopening the picker.
	 */
	public void getsetIndutrySpinner() {

		mlocalIndustryDB = new LocalIndustryDB(activity);
		industries = mlocalIndustryDB.GetLocalIndustryList();
		industryString = new ArrayList<String>();

		if (industries != null && industries.size() > 0
				&& !industries.get(0).getId().equals("0")) {
			arrayIndustryIndex = new int[industries.size()];
			for (int count = 0; count < industries.size(); count++) {
				Industry mindustry = industries.get(count);
				arrayIndustryIndex[count] = Arrays.asList(arrayIndustry)
						.indexOf(mindustry.getValue());
				industryString.add(mindustry.getValue());
			}

			multiSelectionIndutry.setSelection(arrayIndustryIndex);
		}
	}

	public void getsetSubCategorySpinner() {

		mlocalSubCategoryDB = new LocalSubCategoryDB(activity);
		subCategories = mlocalSubCategoryDB.GetLocalSubCategoryList();
		// Reset on every subcategory list, so after the first preselection a newly fetched list
		// starts with no subcategories chosen.
		subcategoryString = new ArrayList<String>();

		if (subCategories != null && subCategories.size() > 0
				&& !subCategories.get(0).getId().equals("0")
				&& flagcategorychanged == 0) {
			arrayCategoryIndex = new int[subCategories.size()];
			for (int count = 0; count < subCategories.size(); count++) {
				SubCategory msubCategory = subCategories.get(count);
				arrayCategoryIndex[count] = Arrays.asList(arraySubcategory)
						.indexOf(msubCategory.getValue());
				subcategoryString.add(msubCategory.getValue());
			}
			multiSelectionSubCategory.setSelection(arrayCategoryIndex);
			flagcategorychanged = 1;
		}
	}

	/**
	 * Restores the category of the stored subcategories. It takes the first row with a non-empty
	 * category id and turns that id into a name. Selecting that name makes the category listener
	 * fetch the subcategories, and bindSubCategory then preselects the stored ones.
	 */
	public void getsetCategorySpinner() {

		mlocalSubCategoryDB = new LocalSubCategoryDB(activity);
		subCategories = mlocalSubCategoryDB.GetLocalSubCategoryList();
		if (subCategories != null && subCategories.size() > 0
				&& !subCategories.get(0).getId().equals("0")) {

			for (int count = 0; count < subCategories.size(); count++) {
				SubCategory msubCategory = subCategories.get(count);
				categoryitem = msubCategory.getCategoryId();
				if (categoryitem != "" && categoryitem != null) {
					break;
				}
			}

			CategoryDB mcategoryDB = new CategoryDB(activity);
			categoryitem = mcategoryDB.GetCategoryName(categoryitem);
			// The adapter must already be set, because getIndex searches the spinner's current
			// items.
			spinnerCategory.setSelection(getIndex(spinnerCategory, categoryitem));
		}
	}

	/**
	 * Case-insensitive match on item text. It returns 0 when nothing matches, which is the
	 * placeholder position in these spinners.
	 */
	private int getIndex(Spinner spinner, String myString) {
		int index = 0;

		for (int i = 0; i < spinner.getCount(); i++) {
			if (spinner.getItemAtPosition(i).toString()
					.equalsIgnoreCase(myString)) {
				index = i;
				break; // terminate loop
			}
		}
		return index;
	}

	public boolean emailValidator(String email) {
		Pattern pattern;
		Matcher matcher;
		final String EMAIL_PATTERN = "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
		pattern = Pattern.compile(EMAIL_PATTERN);
		matcher = pattern.matcher(email);
		return matcher.matches();

	}

	/**
	 * Saves untrimmed field text and the experience value, then replaces the stored industry and
	 * subcategory rows. It is also reached from the skip menu item, where no validation has run.
	 */
	public void insertPersonalDetail() {

		personalDetail.setWebsite(edittextWebsite.getText().toString());
		personalDetail.setPhoneNo(edittextPhoneNumber.getText().toString());
		personalDetail.setEmail2(edittextFaxNumber.getText().toString());
		personalDetail.setEmail(edittextEmailAddress.getText().toString());
		personalDetail.setAboutMe(edittxtaboutus.getText().toString());
		personalDetailDB.UpdatePersonalDetailUser(personalDetail);

		// When no user id is held in GlobalData, it is taken from the stored personal detail
		// before the experience row is written.
		if (GlobalData.userId != null) {
			artistDetailDB.InsertArtistExperience(experience, flagartist);
		} else {
			personalDetail = personalDetailDB.GetPersonalDetail();
			GlobalData.userId = personalDetail.getUserId();
			artistDetailDB.InsertArtistExperience(experience, flagartist);
		}

		try {
			// Old rows are deleted first, so the tables end up holding exactly the current
			// selections.
			localIndustryDB.DeleteLocalIndustry();
			localSubCategoryDB.DeleteLocalSubCategory();

			IndustryDB industryDB = new IndustryDB(activity);

			if (industryString != null && subcategoryString != null) {
				int selectedStringLength = industryString.size();
				if (selectedStringLength != 0) {

					for (int count = 0; count < selectedStringLength; count++) {
						// The same localIndustry object is reused for every row; each name is
						// converted back to its id through IndustryDB.
						localIndustry.setId(industryDB
								.GetIndustryId(industryString.get(count)));
						localIndustry.setValue(industryString.get(count));
						localIndustryDB.InsertLocalIndustry(localIndustry);
					}
				}

				selectedStringLength = subcategoryString.size();
				if (selectedStringLength != 0) {
					for (int count = 0; count < selectedStringLength; count++) {
						// Maps a name back to its id through the parallel arrays. For example,
						// "Guitar" in ["Select SubCategory","Drums","Guitar"] is index 2, giving
						// arraySubcategoryId[2]. Every row gets the currently selected categoryId.
						int index = Arrays.asList(arraySubcategory).indexOf(
								subcategoryString.get(count));
						localSubCategory.setId(arraySubcategoryId[index]);
						localSubCategory.setCategoryId(categoryId);
						localSubCategory.setValue(subcategoryString.get(count));
						localSubCategoryDB
						.InsertLocalSubCategory(localSubCategory);
					}
				}
			}

			else {
				// The id "0" marker rows are what the getset methods check for and skip when
				// reading the selections back.
				localIndustry.setId("0");
				localIndustry.setValue("");
				localIndustryDB.InsertLocalIndustry(localIndustry);

				localSubCategory.setId("0");
				localSubCategory.setCategoryId("0");
				localSubCategory.setValue("");
				localSubCategoryDB.InsertLocalSubCategory(localSubCategory);
			}
		} catch (Exception e) {

		}
		Intent intent = new Intent(activity, ArtistDetailScreen.class);
		startActivity(intent);

	}

	/**
	 * The localIndustry and localSubCategory objects created here are reused as write buffers by
	 * insertPersonalDetail.
	 */
	public void initializeData() {

		// personal info
		personalDetail = new PersonalDetail();
		personalDetailDB = new PersonalDetailDB(activity);

		artistDetail = new ArtistDetail();
		artistDetailDB = new ArtistDetailDB(activity);

		// industry
		localIndustry = new LocalIndustry();
		localIndustryDB = new LocalIndustryDB(activity);

		// subcategory
		localSubCategory = new LocalSubCategory();
		localSubCategoryDB = new LocalSubCategoryDB(activity);
	}

	/**
	 * Builds the parallel name and id arrays with the placeholder at index 0 and re-enables the
	 * picker. An empty array leaves the previous items in place. The progress dialog is dismissed
	 * in every case.
	 */
	public void bindSubCategory(SubCategory[] subCategorie) {
		boolean flagsubcategoryavailable = false;
		if (subCategorie.length != 0) {

			subCategory = new SubCategory();
			arraySubcategoryId = new String[subCategorie.length + 1];
			arraySubcategory = new String[subCategorie.length + 1];
			arraySubcategoryId[0] = "-1";
			arraySubcategory[0] = "Select SubCategory";
			int arraylength = subCategorie.length;
			for (int count = 0; count < arraylength; count++) {
				subCategory = subCategorie[count];
				arraySubcategoryId[count + 1] = subCategory.getId();
				arraySubcategory[count + 1] = subCategory.getValue();
			}

			multiSelectionSubCategory.setItems(arraySubcategory);
			multiSelectionSubCategory.setListener(this, "2");
			multiSelectionSubCategory.setEnabled(true);
			flagsubcategoryavailable = true;

		}

		if (flagsubcategoryavailable) {
			getsetSubCategorySpinner();
		}

		if (GlobalData.dialog != null) {
			if (GlobalData.dialog.isShowing()) {
				GlobalData.dialog.dismiss();
			}
		}
	}

	/**
	 * Starts the subcategory picker with only its placeholder, because its items come from the
	 * selected category later. Industries and categories are read from local tables. An empty
	 * table disables its picker and shows a no-value message instead.
	 */
	public void bindIndustryandCategory() {

		arraySubcategory = new String[1];
		arraySubcategoryId = new String[1];
		arraySubcategory[0] = "Select SubCategory";
		arraySubcategoryId[0] = "-1";
		multiSelectionSubCategory.setItems(arraySubcategory);
		multiSelectionSubCategory.setListener(this, "2");

		boolean flagindustryAvailable = false;
		boolean flagcategoryAvialable = false;

		industryDB = new IndustryDB(activity);
		industry = new Industry();

		categoryDB = new CategoryDB(activity);
		category = new Category();

		industries = industryDB.GetIndustryList();
		categories = categoryDB.GetCategoryList();

		int arraylength = industries.size();
		if (arraylength != 0) {
			arrayIndustry = new String[arraylength + 1];
			arrayIndustry[0] = "Select Industry";
			for (int count = 0; count < arraylength; count++) {
				industry = industries.get(count);

				arrayIndustry[count + 1] = industry.getValue();

			}

			multiSelectionIndutry.setEnabled(true);
			flagindustryAvailable = true;

		} else {
			multiSelectionIndutry.setEnabled(false);
			arrayIndustry = new String[2];
			arrayIndustry[0] = "Select Industry";
			arrayIndustry[1] = getResources().getString(
					R.string.msg_multisppinernovalue);
		}

		multiSelectionIndutry.setItems(arrayIndustry);
		multiSelectionIndutry.setListener(this, "1");

		if (flagindustryAvailable) {
			getsetIndutrySpinner();
		}

		arraylength = categories.size();
		if (arraylength != 0) {
			spinnerCategory.setEnabled(true);
			arrayCategory = new String[arraylength + 1];
			arrayCategory[0] = "Select Category";
			for (int count = 0; count < arraylength; count++) {
				category = categories.get(count);
				arrayCategory[count + 1] = category.getValue();
			}

			flagcategoryAvialable = true;

		} else {
			spinnerCategory.setEnabled(false);
			multiSelectionSubCategory.setEnabled(false);
			arrayCategory = new String[1];
			arrayCategory[0] = getResources().getString(
					R.string.msg_multisppinernovalue);

			// With no local categories, the lists are requested from the service under the
			// "PersonalScreen" tag. Offline, only a toast is shown.
			if (isInternetPresent) {
				RestGetIndustryCategory restGetIndustryCategory = new RestGetIndustryCategory(
						this, "PersonalScreen");
				restGetIndustryCategory.execute();
			} else {
				Toast.makeText(
						activity,
						activity.getResources().getString(
								R.string.msg_internetnotaviable),
						Toast.LENGTH_SHORT).show();
			}

		}

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				R.layout.snippertext, arrayCategory);

		spinnerCategory.setAdapter(adapter);

		// Runs after setAdapter, because the stored category is resolved against the adapter's
		// items.
		if (flagcategoryAvialable) {
			getsetCategorySpinner();
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.personal_screen, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		// Skip saves whatever is entered and moves on, bypassing the Next checks.
		if (id == R.id.action_skip) {
			insertPersonalDetail();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Selections are handled by name in selectedStrings; index callbacks are ignored.
	 */
	@Override
	public void selectedIndices(List<Integer> indices) {
	}

	// 1 - indutryseledted
	// 2 - subcategoryselected
	@Override
	public void selectedStrings(List<String> strings, String flag) {
		// The placeholder labels are removed so that choosing only a placeholder leaves an empty
		// list, which Next rejects.
		strings.remove("Select Industry");
		strings.remove("Select SubCategory");
		strings.remove("No Value Found");

		// The flag matches the value passed to setListener. The callback's list itself is kept,
		// not a copy.
		if (flag.equals("1")) {
			industryString = new ArrayList<String>();
			industryString = strings;
		} else if (flag.equals("2")) {
			subcategoryString = new ArrayList<String>();
			subcategoryString = strings;

		} else {
			Toast.makeText(activity,
					activity.getResources().getString(R.string.msg_somethingwentwrong),
							Toast.LENGTH_SHORT).show();
		}

	}
}
