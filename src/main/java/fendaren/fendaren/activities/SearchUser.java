/*
 * Lets the user narrow a user search by category and subcategory. The category spinner is filled
 * from the local CategoryDB, with a "Select Category" entry at position 0. Choosing a real
 * category looks up its id and, if a connection was detected at creation, starts
 * RestGetSubCategories for that id. bindSubCategory rebuilds the subcategory spinner from a
 * fetched array and keeps the subCategories list aligned index for index with its entries. The
 * subcategory listener maps the chosen name back to an id. binduserlist publishes the chosen ids
 * through GlobalData and opens UserList.
 */
package fendaren.fendaren.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import java.util.ArrayList;

import fendaren.fendaren.R;
import fendaren.fendaren.data.local.CategoryDB;
import fendaren.fendaren.data.local.GlobalData;
import fendaren.fendaren.data.local.LocalSubCategoryDB;
import fendaren.fendaren.data.model.Category;
import fendaren.fendaren.data.model.LocalSubCategory;
import fendaren.fendaren.data.model.SubCategory;
import fendaren.fendaren.services.RestGetSearchUserList;
import fendaren.fendaren.services.RestGetSubCategories;
import fendaren.fendaren.util.ConnectionDetector;

public class SearchUser extends ActionBarActivity {
   Spinner spinnerCategory;
    Spinner spinnerSubCategory;
    EditText editextQuery;
    Activity activity;
    String categoryname;
    String subcategoryname;
    String[] arrayCategory;
    String[] arraySubcategory;
    String[] arrayIndustry;
    RelativeLayout layoutSearch;
    ConnectionDetector internetstatus;
    /**
     * Set once in onCreate; the category listener and the Search button both rely on this cached
     * value.
     */
    private Boolean isInternetPresent=false;
    CategoryDB categoryDB;
    ArrayList<Category> categories;
    Category category;
    /**
     * "0" means no category is chosen. Both ids go back to "0" on every category selection.
     */
    String categoryId="0";
    String subcategoryid="0";
    /**
     * Index i matches subcategory spinner entry i, and index 0 holds an empty SubCategory for the
     * placeholder. The list stays null until bindSubCategory first runs.
     */
    ArrayList<SubCategory>subCategories;
    SubCategory subCategory;
    RestGetSubCategories restGetSubCategories;
    String searchText="";
    LocalSubCategory localSubCategory;
    LocalSubCategoryDB localSubCategoryDB;
    RestGetSearchUserList restGetSearchUserList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_user);
        layoutSearch=(RelativeLayout) findViewById(R.id.btnSearch);
        editextQuery=(EditText)findViewById(R.id.edittxtquery);
        spinnerCategory=(Spinner)findViewById(R.id.spinnercategory);
        spinnerSubCategory=(Spinner)findViewById(R.id.spinnersubcategory);

        activity=this;
        // Check for Internet connectivity
        internetstatus= new ConnectionDetector(activity);
        isInternetPresent=internetstatus.isConnectingToInternet();

        // populate category spinner from DB
        categoryDB=new CategoryDB(activity);
        categories=categoryDB.GetCategoryList();
        int arraylength= categories.size();
        // One slot longer than the list: with 3 categories, position 0 is the placeholder and
        // positions 1 to 3 hold categories.get(0) to categories.get(2).
        arrayCategory=new String[arraylength+1];
        for(int count=0;count<=arraylength;count++)
        {
            if(count==0)
            {
                arrayCategory[count]="Select Category";
            }else {
                category = categories.get(count - 1);
                arrayCategory[count] = category.getValue();
            }
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String> (this, R.layout.snippertext, arrayCategory);
        spinnerCategory.setAdapter(adapter);

        // placeholder SubCategory entry until subcategories are loaded
        arraySubcategory=new String[1];
        arraySubcategory[0]="Select SubCategory";
        ArrayAdapter<String> tempadapter = new ArrayAdapter<String> (this, R.layout.snippertext, arraySubcategory);
        spinnerSubCategory.setAdapter(tempadapter);


        // Spinners also report their initial selection, position 0. That case leaves both ids at
        // "0" and starts no request.
        spinnerCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            categoryname= spinnerCategory.getSelectedItem().toString();
                // Resetting both ids first means a new category drops any earlier subcategory
                // choice, even before the new subcategories arrive.
                categoryId = "0";
                subcategoryid = "0";
                if (categoryname != "Select Category") {
                    // Looked up by display name. An empty result shows the error toast; "0" is
                    // accepted but skips the fetch.
                    categoryId = categoryDB.GetCategoryId(categoryname);

                    if (!"".equals(categoryId)) {
                        if (isInternetPresent) {
                            if (!"0".equals(categoryId)) {
                                restGetSubCategories = new RestGetSubCategories(activity, "SearchScreen");
                                restGetSubCategories.execute(categoryId);
                            }
                        }
                        else {
                            // Without a connection categoryId is still set, but the subcategory
                            // spinner keeps whatever entries it already had.
                            Toast.makeText(activity, activity.getResources().getString(R.string.msg_internetnotaviable), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(activity, activity.getResources().getString(R.string.msg_somethingwentwrong), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spinnerSubCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The chosen name is mapped back to an id by scanning subCategories; the
                // placeholder leaves subcategoryid at "0".
                subcategoryname= spinnerSubCategory.getSelectedItem().toString();
                subcategoryid = "0";
                if(subcategoryname!="Select SubCategory")
                {
                    // Matches by display text, so with duplicate names the first match wins. If
                    // nothing matches, subcategoryid stays "0".
                    for(int count=0;count<subCategories.size();count++)
                    {
                        subCategory=subCategories.get(count);
                        if(subcategoryname.equals(subCategory.getValue()))
                        {
                            // A category change or the placeholder resets subcategoryid to "0".
                            subcategoryid=subCategory.getId();
                            break;
                        }
                    }
                }
                }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }


        });

        layoutSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Uses the connectivity flag taken in onCreate, not the current state.
                if(isInternetPresent)
                {
                    if(editextQuery.getText().toString().trim().equals(""))
                    {
                        // A blank query is replaced by a fixed default term instead of being
                        // rejected.
                        searchText= "alex";
                    }
                    else
                    {
                        searchText=editextQuery.getText().toString().trim();
                    }
                }
                else
                {
                    Toast.makeText(activity, activity.getResources().getString(R.string.msg_internetnotaviable), Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Passes the selection through static GlobalData fields rather than intent extras, so UserList
     * reads whatever was last stored there. Ids of "0" mean no category or subcategory was chosen.
     */
    public void binduserlist(){
        GlobalData.searchFlag="SearchUser";
        GlobalData.searchCategoryid=categoryId;
        GlobalData.searchsubcategoryid=subcategoryid;
        Intent intent=new Intent(activity,UserList.class);
        startActivity(intent);
    }
    /**
     * Rebuilds both collections from scratch. For fetched items A and B, arraySubcategory becomes
     * [placeholder, A, B] and subCategories becomes [empty, A, B]. Index 0 gets the empty
     * SubCategory created before the loop, because subCategory is only reassigned from count 1 on.
     * With an empty array, both hold just the placeholder.
     */
    public void bindSubCategory(SubCategory[] subCategorie)
    {
        subCategories=new ArrayList<SubCategory>();
        int arraylength=subCategorie.length;
        subCategory=new SubCategory();
        arraySubcategory=new String[arraylength+1];
        for(int count=0;count<=arraylength;count++)
        {
            if(count==0)
            {
                arraySubcategory[count]="Select SubCategory";
            }else {
                subCategory = subCategorie[count-1];
                arraySubcategory[count] = subCategory.getValue();
            }
            subCategories.add(subCategory);
        }
        // Installing a new adapter replaces the old entries, so names from a previous category can
        // no longer be chosen.
        ArrayAdapter<String> adapter = new ArrayAdapter<String> (this, R.layout.snippertext, arraySubcategory);
        spinnerSubCategory.setAdapter(adapter);

    }




    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.search_user, menu);
        return true;
    }

    /**
     * Only action_settings is consumed here, and it does nothing; every other item goes to the
     * superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
