/*
 * Shows a searchable list of users with a navigation drawer. On creation it reads the stored
 * personal detail and profile image for the drawer header and starts a subcategory-count request.
 * It fills the category and industry spinners from local tables, or first fetches them when the
 * category table is empty, and wires the search fields into a search request. Shared state lives
 * in GlobalData: searchFlag, registrations, the progress dialog, and the flags that decide whether
 * binduserlist replaces or appends rows. Each request path shows GlobalData.dialog before starting
 * a task, and the public bind methods dismiss it once results are bound.
 */
package fendaren.fendaren.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import fendaren.fendaren.R;
import fendaren.fendaren.adapters.NavigationDrawerAdapter;
import fendaren.fendaren.adapters.RecycleviewUserList;
import fendaren.fendaren.data.local.CategoryDB;
import fendaren.fendaren.data.local.GlobalData;
import fendaren.fendaren.data.local.IndustryDB;
import fendaren.fendaren.data.local.LocalSubCategoryDB;
import fendaren.fendaren.data.local.PersonalDetailDB;
import fendaren.fendaren.data.local.ProfileImageDB;
import fendaren.fendaren.data.local.WishListDB;
import fendaren.fendaren.data.model.Category;
import fendaren.fendaren.data.model.Industry;
import fendaren.fendaren.data.model.LocalSubCategory;
import fendaren.fendaren.data.model.PersonalDetail;
import fendaren.fendaren.data.model.Registration;
import fendaren.fendaren.data.model.SubCategory;
import fendaren.fendaren.data.model.SubCategoryCount;
import fendaren.fendaren.services.RestGetIndustryCategory;
import fendaren.fendaren.services.RestGetSearchUserList;
import fendaren.fendaren.services.RestGetSubCategories;
import fendaren.fendaren.services.RestGetSubCategoryCount;
import fendaren.fendaren.services.RestGetUsersList;
import fendaren.fendaren.util.ConnectionDetector;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;

public class UserList extends ActionBarActivity{

    /**
     * Spinner contents: index 0 is always an "All ..." entry, followed by the stored values in
     * list order.
     */
    String[] arrayCategory;
    String[] arraySubcategory;
    String[] arrayIndustry;
    ArrayList<Category> categories;
    /**
     * Filled by bindSubCategory so that each index matches the spinner position; index 0 holds an
     * empty SubCategory for the "All SubCategory" entry.
     */
    ArrayList<SubCategory> subCategories;
    ArrayList<Industry> industries;
    Category category;
    SubCategory subCategory;
    Registration registration;
    /**
     * Rows given to a new RecycleviewUserList when binduserlist replaces the list rather than
     * appending.
     */
    ArrayList<Registration> listRegistration;
    LocalSubCategoryDB localSubCategoryDB;
    LocalSubCategory localSubCategory;
    PersonalDetail personalDetail;
    PersonalDetailDB personalDetailDB;
    SubCategoryCount subCategoryCount;
    CategoryDB categoryDB;
    IndustryDB industryDB;
    Spinner spinnerCategory;
    Spinner spinnerSubCategory,spinnerindustry,spinneryearofexperience;
    EditText editextQuery,edittxtkeyword,edittxtcity;
    RelativeLayout layoutSearch;
    RelativeLayout initiallayout, layoutuser, advanceContent;
    /**
     * The RecycleviewUserList shown in recycleView; binduserlist casts it back to that type when
     * appending.
     */
    private RecyclerView.Adapter adapter;
    private RecyclerView.LayoutManager layoutManager;
    Activity activity;
    RecyclerView mRecyclerView;
    RecyclerView recycleView;
    /**
     * Drawer list adapter, cast to NavigationDrawerAdapter in bindSubcategoryCount to push updated
     * titles.
     */
    RecyclerView.Adapter mAdapter;
    RecyclerView.LayoutManager mLayoutManager;
    DrawerLayout Drawer;
    ActionBarDrawerToggle mDrawerToggle;
    TextView txtAdvancesearch;
    ConnectionDetector internetstatus;
    int[] ICONS = {R.drawable.ic_search_white_24dp, R.drawable.ic_account_circle_black_36dp};
    String NAME = "Sample User";
    String EMAIL = "sample.user@mail.example";
    String path;
    private Boolean isInternetPresent = false;
    /**
     * 0 means the next binduserlist call replaces the list; otherwise it holds the parsed id of
     * the last user bound.
     */
    public int sequence = 0;
    /**
     * Highest item count seen while the list was scrolled to its last item.
     */
    int getcountreached = 0;
    /**
     * Drawer state as tracked by the home button: 0 treated as closed, 1 as open; binduserlist
     * resets it to 0 after closing the drawer.
     */
    int flagnav=0;
    String categoryname,subcategoryname;
    RestGetSubCategories restGetSubCategories;
    RestGetSearchUserList restGetSearchUserList;
    /**
     * Current search filters. The id filters use "0" for no filter, while experience and indust
     * use "" and are turned into "0" by searchUserList.
     */
    String categoryId = "0",subcategoryid="0",searchText="",flagValue="0",experience = "",indust="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_list);

        layoutSearch = (RelativeLayout) findViewById(R.id.btnSearch);
        editextQuery = (EditText) findViewById(R.id.edittxtquery);
        edittxtkeyword = (EditText) findViewById(R.id.edittxtkeyword);
        edittxtcity = (EditText) findViewById(R.id.edittxtcity);
        spinnerCategory = (Spinner) findViewById(R.id.spinnercategory);
        spinnerindustry = (Spinner) findViewById(R.id.spinnerindustry);
        spinneryearofexperience = (Spinner) findViewById(R.id.spinneryearofexperience);
        spinnerSubCategory = (Spinner) findViewById(R.id.spinnersubcategory);
        txtAdvancesearch = (TextView) findViewById(R.id.txtAdvancesearch);
        advanceContent = (RelativeLayout) findViewById(R.id.advanceContent);

        activity = this;
        internetstatus = new ConnectionDetector(activity);
        // Connectivity is read only here; every later request path checks this cached value
        // instead of asking again.
        isInternetPresent = internetstatus.isConnectingToInternet();
        initiallayout = (RelativeLayout) findViewById(R.id.layout_initial);
        layoutuser = (RelativeLayout) findViewById(R.id.layout_users);
        personalDetail = new PersonalDetail();
        personalDetailDB = new PersonalDetailDB(activity);
        personalDetail = personalDetailDB.GetPersonalDetail();
        // Null name or email becomes "" so the drawer header gets no null text.
        if (personalDetail.getUsername() != null) {
            NAME = personalDetail.getUsername();
        } else {
            NAME = "";
        }
        if (personalDetail.getEmail() != null) {
            EMAIL = personalDetail.getEmail();
        } else {
            EMAIL = "";
        }
        ProfileImageDB profileImageDB = new ProfileImageDB(activity);
        path = profileImageDB.GetProfileImage();
        // Keeps the soft keyboard closed when the screen opens, even though it holds text fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);


        if (sequence == 0) {
            // Builds the drawer list from GlobalData.TITLES with the user's name, email and image.
            // Drawer and mAdapter set here are later used by binduserlist, bindSubcategoryCount
            // and the home button.
            mRecyclerView = (RecyclerView) findViewById(R.id.RecyclerView);
            mRecyclerView.setHasFixedSize(true);
            mAdapter = new NavigationDrawerAdapter(GlobalData.TITLES, ICONS, NAME, EMAIL, path, activity);
            mRecyclerView.setAdapter(mAdapter);
            mLayoutManager = new LinearLayoutManager(this);
            mRecyclerView.setLayoutManager(mLayoutManager);

            Drawer = (DrawerLayout) findViewById(R.id.DrawerLayout);
            mDrawerToggle = new ActionBarDrawerToggle(this, Drawer, R.string.openDrawer, R.string.closeDrawer) {

                @Override
                public void onDrawerOpened(View drawerView) {
                    super.onDrawerOpened(drawerView);
                }

                @Override
                public void onDrawerClosed(View drawerView) {
                    super.onDrawerClosed(drawerView);
                }
            };

            Drawer.setDrawerListener(mDrawerToggle);
            // Matches the toggle indicator to the drawer's current open or closed state.
            mDrawerToggle.syncState();
        } // End of sequence0

        RestGetSubCategoryCount restGetSubCategoryCount;
        if (isInternetPresent) {

            // Requests subcategory counts; bindSubcategoryCount is the method here that folds such
            // counts into the drawer titles.
            restGetSubCategoryCount = new RestGetSubCategoryCount(activity);
            restGetSubCategoryCount.execute();
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.msg_internetnotaviable), Toast.LENGTH_SHORT).show();

        }

        recycleView = (RecyclerView) findViewById(R.id.recycleview_books);
        recycleView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        recycleView.setLayoutManager(layoutManager);

        // Replaces the manager set just above; it is declared final so the scroll listener can
        // read its counts.
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recycleView.setLayoutManager(mLayoutManager);

        recycleView.setOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {


                int visibleItemCount = mLayoutManager.getChildCount();
                int totalItemCount = mLayoutManager.getItemCount();
                int pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();

                // True when the last item is visible. Example: 20 items, 5 on screen, first
                // visible at 15 gives 20 − 5 = 15. The count is then recorded once per new total,
                // so repeated scrolling at 20 items leaves it at 20.
                if ((totalItemCount - visibleItemCount) == pastVisiblesItems) {
                    if (totalItemCount > getcountreached) {

                        getcountreached = totalItemCount;
                    }

                }
            }

        });

        txtAdvancesearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle is decided by the label text, so any label other than exactly "Show
                // Advance Search" takes the hide branch.
                if(txtAdvancesearch.getText().toString().equals("Show Advance Search"))
                {
                    advanceContent.setVisibility(View.VISIBLE);
                    txtAdvancesearch.setText("Hide Advance Search");
                }
                else
                {
                    txtAdvancesearch.setText("Show Advance Search");
                    advanceContent.setVisibility(View.GONE);
                }
            }
        });

        spinneryearofexperience.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                experience = spinneryearofexperience.getSelectedItem().toString();
                // The spinner's prompt entry means no experience filter, stored as "".
                if(experience.equals("Year of Experience")){
                    experience = "";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });



        // Login routing runs only when an OTP status is stored. Without a completed login and
        // without a stored status, PersonalScreen is opened. finish() does not return early, so
        // the rest of onCreate still runs.
        if (personalDetail.getOTPStatus() != null) {
            if (GlobalData.FlagCompleteLogin == 0) {
                if (personalDetail.getStatus() != null) {
                    NAME = personalDetail.getUsername();
                    EMAIL = personalDetail.getEmail();
                } else {
                    Intent intent = new Intent(activity, PersonalScreen.class);
                    startActivity(intent);
                    finish();
                }
            } else {
                NAME = personalDetail.getUsername();
                EMAIL = personalDetail.getEmail();
            }
        }

        getSupportActionBar();
        // Shows the menu icon in place of the up arrow; taps arrive as android.R.id.home in
        // onOptionsItemSelected.
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_menu_white_24dp);
        categoryDB = new CategoryDB(activity);
        categories = new ArrayList<Category>();
        categories = categoryDB.GetCategoryList();
        // An empty local category table triggers a category and industry request tagged
        // "UserList", and searchLayout is not called on that path. Otherwise the spinners are
        // filled from storage right away.
        if (categories.size() == 0) {
            RestGetIndustryCategory restGetIndustryCategory;
            if (isInternetPresent) {
                GlobalData.dialog = new ProgressDialog(activity);
                // The new ProgressDialog is at once replaced by the one show() returns. It is kept
                // in GlobalData so the bind methods can dismiss it.
                GlobalData.dialog = ProgressDialog.show(activity, "", getResources().getString(R.string.loadertxtgetdata), true);
                GlobalData.dialog.setIndeterminate(true);
                GlobalData.dialog.setIndeterminateDrawable(activity.getResources().getDrawable(R.drawable.progressbar));
                restGetIndustryCategory = new RestGetIndustryCategory(this, "UserList");
                restGetIndustryCategory.execute();
            } else {
                Toast.makeText(activity, activity.getResources().getString(R.string.msg_internetnotaviable), Toast.LENGTH_SHORT).show();

            }
        } else {
            searchLayout();
        }
        // "0" makes the next request reload the signed-in user's mobile number for CUSTOMERID.
        GlobalData.userId = "0";
        // Both flags restore GlobalData.registrations from an earlier load into the list; with ""
        // nothing is bound.
        if (GlobalData.searchFlag.equals("SearchUser")) {

            binduserlist(GlobalData.registrations);
        } else if (GlobalData.searchFlag.equals("UserList")) {

            binduserlist(GlobalData.registrations);
        }

        // When opened through a link, search for the user given in the "user" query parameter
        Uri data = getIntent().getData();

        if (data != null)
        {
            // The whole link is parsed, and each parameter named "user" starts a search with its
            // value as the search text and "0" for every other filter.
            String scheme = data.toString();

            try {
                // Parameter values are decoded as UTF-8 by the HttpClient helper.
                List<NameValuePair> params = URLEncodedUtils.parse(new URI(scheme), "UTF-8");
                for (NameValuePair para : params)
                {
                    if(para.getName().equals("user"))
                    {
                        String id = para.getValue();
                        searchUserList(id,"0","0","0","0","0","0");
                    }
                }
            } catch (URISyntaxException e) {
                // A malformed link only logs the trace; no search is started.
                e.printStackTrace();
            }
        }


    }

    @Override
    public void onBackPressed() {

        // With a search or list flag set, back reopens UserList on top with CLEAR_TOP after
        // clearing the flag. The new instance therefore binds no saved results. Only with "" does
        // back leave the screen.
        if(GlobalData.searchFlag.equals("")) {
            super.onBackPressed();
        }
        else {
            Intent intent = new Intent(activity, UserList.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            GlobalData.searchFlag = "";
            activity.startActivity(intent);
            finish();
        }
    }

    /**
     * Fills the category, industry and subcategory spinners from local tables and attaches their
     * listeners plus the search button handler.
     */
    public void searchLayout() {

        categoryDB = new CategoryDB(activity);
        categories = new ArrayList<Category>();
        categories = categoryDB.GetCategoryList();
        int arraylength = categories.size();

        // One extra slot for the "All" entry. Example: 3 stored categories give ["All Category",
        // c1, c2, c3], with list item i at index i + 1.
        arrayCategory = new String[arraylength + 1];

        // copy tmp data to current view
        for (int count = 0; count <= arraylength; count++) {
            if (count == 0) {
                arrayCategory[count] = "All Category";
            } else {
                category = categories.get(count - 1);
                arrayCategory[count] = category.getValue();
            }
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.snippertext, arrayCategory);
        spinnerCategory.setAdapter(adapter);


        industryDB = new IndustryDB(activity);
        industries = new ArrayList<Industry>();
        industries = industryDB.GetIndustryList();
        arraylength = industries.size();


        Industry indus = new Industry();
        arrayIndustry = new String[arraylength + 1];

        // copy tmp data to current view
        for (int count = 0; count <= arraylength; count++) {
            if (count == 0) {
                arrayIndustry[count] = "All Industry";
            } else {
                indus = industries.get(count - 1);
                arrayIndustry[count] = indus.getValue();
            }

        }

        ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(this, R.layout.snippertext, arrayIndustry);
        spinnerindustry.setAdapter(adapter1);


        // The subcategory spinner starts with only its "All" entry until bindSubCategory replaces
        // the adapter.
        arraySubcategory = new String[1];
        arraySubcategory[0] = "All SubCategory";

        ArrayAdapter<String> tempadapter = new ArrayAdapter<String>(this, R.layout.snippertext, arraySubcategory);
        spinnerSubCategory.setAdapter(tempadapter);

        spinnerCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {


                categoryname = spinnerCategory.getSelectedItem().toString();
                // Any category change clears both ids, so a subcategory chosen under the previous
                // category is dropped.
                subcategoryid = "0";
                categoryId = "0";
                if (categoryname != "All Category") {
                    // The id is looked up by display name. An empty result shows the error toast,
                    // and "0" sends no request.
                    categoryId = categoryDB.GetCategoryId(categoryname);
                    if (categoryId != "") {
                        if (isInternetPresent) {
                            if (categoryId != "0") {
                                GlobalData.dialog = new ProgressDialog(activity);
                                GlobalData.dialog = ProgressDialog.show(activity, "", getResources().getString(R.string.loadertxtloadsubcategory), true);
                                GlobalData.dialog.setIndeterminate(true);
                                GlobalData.dialog.setIndeterminateDrawable(activity.getResources().getDrawable(R.drawable.progressbar));
                                // Subcategories for the chosen category are fetched under the
                                // "SearchScreen" tag; bindSubCategory replaces the spinner and
                                // dismisses the dialog shown here.
                                restGetSubCategories = new RestGetSubCategories(activity, "SearchScreen");
                                restGetSubCategories.execute(categoryId);
                            }
                        } else {
                            Toast.makeText(activity, activity.getResources().getString(R.string.msg_internetnotaviable), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(activity, activity.getResources().getString(R.string.msg_somethingwentwrong), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        }); //End of spinnerCategory.setOnItemSelectedListener event

        //Spinner for Industry
        spinnerindustry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                indust = spinnerindustry.getSelectedItem().toString();
                // "All Industry" means no industry filter, stored as "".
                if(indust.equals("All Industry")){

                    indust = "";

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinnerSubCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Before bindSubCategory runs, the spinner holds only the "All SubCategory" entry,
                // so the loop over subCategories is not reached.
                subcategoryname = spinnerSubCategory.getSelectedItem().toString();
                subcategoryid = "0";
                // Matched by display name, and the first match wins. If nothing matches,
                // subcategoryid stays "0".
                if (subcategoryname != "All SubCategory") {
                    for (int count = 0; count < subCategories.size(); count++) {
                        subCategory = subCategories.get(count);
                        if (subcategoryname.equals(subCategory.getValue())) {
                            subcategoryid = subCategory.getId();
                            break;
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });//End of spinnerSubCategory.setOnItemSelectedListener event

        layoutSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flag 1 makes the next binduserlist reset sequence to 0, so a new search replaces
                // the list instead of appending.
                GlobalData.flagrestuserlistsequence = 1;
                searchUserList(editextQuery.getText().toString().trim(), edittxtkeyword.getText().toString().trim(), edittxtcity.getText().toString().trim(), categoryId, subcategoryid,experience,indust);
                hideKeybord(v);
            }
        });
    } // end searchLayout

    //Hide keybord after click the button using this code
    public void hideKeybord(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(UserList.this.INPUT_METHOD_SERVICE);
        // Uses the tapped view's window token to close the keyboard for that window.
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * Blank text, keyword and city become "0", and an empty experience becomes "0". The category
     * and subcategory sent come from the fields categoryId and subcategoryid, not from the two id
     * parameters.
     */
    public void searchUserList(String searchtext, String keyword, String city, String searchcategoryid, String searchsubcategory,String experience,String industry) {
        if (isInternetPresent) {
            if (searchtext.trim().equals("")) {
                searchText = "0";

            } else {
                searchText = searchtext;
            }
            if (keyword.trim().equals("")) {
                keyword = "0";
            }
            if (city.trim().equals("")) {
                city = "0";
            }
            if(experience.equals("")){
                experience = "0";
            }
            try {
                // Example: "john  doe " loses its trailing space, encodes to "john++doe", and is
                // sent as "john%20%20doe". A literal "+" in the input is first turned into a
                // space, so it is also sent as %20.
                searchText = searchText.replace("+", " ");
                searchText=searchText.replaceFirst("\\s++$", "");
                searchText = URLEncoder.encode(searchText, "utf-8");
                keyword = URLEncoder.encode(keyword, "utf-8");
                city = URLEncoder.encode(city, "utf-8");
                industry = URLEncoder.encode(industry, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // Encoding "" yields "", so an empty industry still becomes "0" after encoding;
            // experience is sent without encoding.
            if(industry.equals("")){
                industry = "0";
            }
            GlobalData.dialog = new ProgressDialog(activity);
            GlobalData.dialog = ProgressDialog.show(activity, "", getResources().getString(R.string.loadertxtgetuserlist), true);
            GlobalData.dialog.setIndeterminate(true);
            GlobalData.dialog.setIndeterminateDrawable(activity.getResources().getDrawable(R.drawable.progressbar));
            // The first argument is "0" here, whereas callUserListService passes its id in that
            // slot.
            restGetSearchUserList = new RestGetSearchUserList(activity, "SearchUser");
            restGetSearchUserList.execute("0", categoryId, subcategoryid, searchText.replace("+", "%20"), keyword.replace("+", "%20"), city.replace("+", "%20"), experience,industry);
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.msg_internetnotaviable), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Rebuilds the subcategory spinner from a response. Example: A and B give ["All SubCategory",
     * A, B], and subCategories becomes [empty, A, B]. It then dismisses the dialog opened by the
     * category listener.
     */
    public void bindSubCategory(SubCategory[] subCategorie) {

        subCategories = new ArrayList<SubCategory>();
        int arraylength = subCategorie.length;

        // This empty object is the one added for index 0, because at count 0 the loop adds it
        // before any assignment.
        subCategory = new SubCategory();
        arraySubcategory = new String[arraylength + 1];

        // copy tmp data to current view
        for (int count = 0; count <= arraylength; count++) {
            if (count == 0) {
                arraySubcategory[count] = "All SubCategory";
            } else {
                subCategory = subCategorie[count - 1];
                arraySubcategory[count] = subCategory.getValue();
            }
            subCategories.add(subCategory);
        }
        ArrayAdapter<String> adapter =
                new ArrayAdapter<String>(this, R.layout.snippertext, arraySubcategory);
        spinnerSubCategory.setAdapter(adapter);
        if (GlobalData.dialog != null) {
            if (GlobalData.dialog.isShowing())
                GlobalData.dialog.dismiss();
        }
    }

    /**
     * Appends " (n)" to each drawer title whose text equals a subcategory name in the response.
     * Example: "Design" with count 4 becomes "Design (4)".
     */
    public void bindSubcategoryCount(SubCategoryCount[] subCategoryCounts) {

        int TITLESSize = GlobalData.TITLES.length;
        subCategoryCount = new SubCategoryCount();
        for (int count = 0; count < TITLESSize; count++) {
            int subCategoryCountsSize = subCategoryCounts.length;
            for (int mcount = 0; mcount < subCategoryCountsSize; mcount++) {
                subCategoryCount = subCategoryCounts[mcount];
                if (GlobalData.TITLES[count].equals(subCategoryCount.getSubCategoryName())) {
                    // GlobalData.TITLES is changed in place, so a suffixed title no longer
                    // matches. A later call, or a second entry with the same name, leaves "Design
                    // (4)" unchanged.
                    GlobalData.TITLES[count] = GlobalData.TITLES[count] + " (" + subCategoryCount.getCount() + ")";
                }
            }
        }
        ((NavigationDrawerAdapter) mAdapter).updateList(GlobalData.TITLES);
    }

    /**
     * Records the search flag and ids in GlobalData so that callUserListService can repeat the
     * same category filters for later pages, then binds the stored results.
     */
    public void bindsearchuserlist() {


        GlobalData.searchFlag = "SearchUser";
        GlobalData.searchCategoryid = categoryId;
        GlobalData.searchsubcategoryid = subcategoryid;
        binduserlist(GlobalData.registrations);
        if (GlobalData.dialog != null) {
            if (GlobalData.dialog.isShowing())
                GlobalData.dialog.dismiss();
        }
    }

    /**
     * With "UserList", the list request starts without a dialog. With "SearchUser", only the id
     * and the saved category ids are sent, under the "UserList" tag, and no text filters. Any
     * other flag sends nothing.
     */
    public void callUserListService(String id) {
        if (isInternetPresent) {

            if (GlobalData.searchFlag.equals("UserList")) {
                RestGetUsersList restGetUsersList = new RestGetUsersList(activity);
                restGetUsersList.execute(id);

            } else if (GlobalData.searchFlag.equals("SearchUser")) {
                GlobalData.dialog = new ProgressDialog(activity);
                GlobalData.dialog = ProgressDialog.show(activity, "", getResources().getString(R.string.loadertxtgetuserlist), true);
                GlobalData.dialog.setIndeterminate(true);
                GlobalData.dialog.setIndeterminateDrawable(activity.getResources().getDrawable(R.drawable.progressbar));
                RestGetSearchUserList restGetSearchUserList = new RestGetSearchUserList(activity, "UserList");
                restGetSearchUserList.execute(id, GlobalData.searchCategoryid, GlobalData.searchsubcategoryid);

            }
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.msg_internetnotaviable), Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Replaces the list when sequence is 0 and otherwise appends. The id of the last user in the
     * batch becomes the new sequence. For example, ids 41, 42, 43 leave
     * sequence 43. Ids must parse as int.
     */
    public void binduserlist(Registration[] newUserList) {
        // The drawer is closed before binding, and flagnav is reset below to match.
        Drawer.closeDrawer(Gravity.LEFT);
        PersonalDetail personalDetail1;
        // Consumes the reset request: flag 1 forces a full replace, and the flag goes back to 0
        // for later calls.
        if (GlobalData.flagrestuserlistsequence == 1) {
            sequence = 0;
        }
        GlobalData.flagrestuserlistsequence = 0;
        GlobalData.wishliston = 0;
        if (newUserList != null) {
            // The no-result toast appears once, while flagnoresultfound is 0. It returns before
            // the layout switch and the dialog dismissal below. Once that flag is 1, an empty
            // batch falls through, adds nothing, and only switches layouts.
            if (newUserList.length == 0 && GlobalData.flagnoresultfound == 0) {
                Toast.makeText(activity, activity.getResources().getString(R.string.msg_noresultfound), Toast.LENGTH_SHORT).show();
                GlobalData.flagnoresultfound = 1;
                return;
            }
        }
        flagnav = 0;
        registration = new Registration();
        int countnewUserList = newUserList.length;
        if (countnewUserList != 0) {
            if (sequence == 0) {
                listRegistration = new ArrayList<Registration>();
                for (Registration mregistration : newUserList) {
                    listRegistration.add(mregistration);
                    personalDetail1 = mregistration.getP_Detail();
                    sequence = Integer.parseInt(personalDetail1.getId());
                }
                adapter = new RecycleviewUserList(activity, listRegistration);
                recycleView.setAdapter(adapter);
            } else {

                for (Registration mregistration : newUserList) {
                    ((RecycleviewUserList) adapter).addItem(mregistration, sequence);
                    personalDetail1 = mregistration.getP_Detail();
                    sequence = Integer.parseInt(personalDetail1.getId());
                }
            }
        }

        // Hides the starting layout and shows the list, even when the batch added no rows.
        initiallayout.setVisibility(View.GONE);
        layoutuser.setVisibility(View.VISIBLE);

        if (GlobalData.dialog != null) {
            if (GlobalData.dialog.isShowing())
                GlobalData.dialog.dismiss();
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The settings item is removed after a completed login, or when the stored status equals
        // "1".
        if (GlobalData.FlagCompleteLogin == 1) {
            menu.removeItem(R.id.action_settings);
        } else {
            personalDetail = new PersonalDetail();
            personalDetailDB = new PersonalDetailDB(activity);
            personalDetail = personalDetailDB.GetPersonalDetail();
            if (personalDetail.getStatus() != null) {
                if (personalDetail.getStatus().equals("1")) {
                    menu.removeItem(R.id.action_settings);
                }
            }
        }
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.user_list, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here; the home button toggles the drawer.
        int id = item.getItemId();
        switch (item.getItemId()) {

            case android.R.id.home:
                // The drawer is toggled from flagnav rather than from its actual state, so a
                // drawer opened by swiping keeps flagnav at 0.
                if(flagnav == 0) {
                    Drawer.openDrawer(Gravity.LEFT);
                    flagnav = 1;
                }
                else {
                    Drawer.closeDrawer(Gravity.LEFT);
                    flagnav = 0;
                }
                break;

            default:
                if (id == R.id.action_settings) {
                    // Opens MainScreen and closes this screen.
                    Intent intent = new Intent(activity, MainScreen.class);
                    startActivity(intent);
                    finish();
                } else if (id == R.id.action_wishlist) {
                    WishListDB wishListDB = new WishListDB(activity);
                    // The wish list replaces the current rows. wishliston is set after binding
                    // because binduserlist resets it to 0.
                    GlobalData.flagrestuserlistsequence = 1;
                    binduserlist(wishListDB.GetWishList());
                    GlobalData.wishliston = 1;
                } else {
                    // Items not handled here go to the default handling.
                    return super.onOptionsItemSelected(item);
                }
                break;

        }
        return true;
    }

}
