/*
 * Shows the stored experience list from ExperienceDB in a RecyclerView and adds new entries. Save
 * builds an Experience from the title and the year and month spinners and hands it to
 * RestPostInsertExperience together with this activity. The public methods postInsert, postDelete
 * and postUpdate change the adapter in place, and addExperenceList loads a batch of entries. The
 * index field counts the entries in the adapter: while it is 0 a fresh RecycleviewExperienceList
 * is created, and otherwise items are inserted at position index. postDelete and postUpdate find
 * adapter positions through GlobalData.exeperiencelistposition, matching each row on its first
 * column.
 */
package fendaren.fendaren.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import java.util.ArrayList;

import fendaren.fendaren.R;
import fendaren.fendaren.adapters.RecycleviewExperienceList;
import fendaren.fendaren.data.local.ExperienceDB;
import fendaren.fendaren.data.local.GlobalData;
import fendaren.fendaren.data.model.Experience;
import fendaren.fendaren.services.RestPostInsertExperience;
import fendaren.fendaren.util.ConnectionDetector;

public class ExperienceScreen extends ActionBarActivity {

    RecyclerView recycleView;
    Spinner spinneryearofexperience, spinnermonthofexperience;
    EditText edittxtexerience;
    RelativeLayout btnSave;
    ExperienceDB experienceDB;
    Experience experience;
    Activity activity;
    ArrayList<Experience> experienceArrayList;
    ConnectionDetector internetstatus;
    private Boolean isInternetPresent = false;
    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView.Adapter adapter;
    String year,month;
    String experienceString="";
    String experiencetempString="";
    String tempyearmonth="";
    /**
     * Number of entries shown in the adapter, also used as the insert position for the next one. A
     * value of 0 means a new adapter must be created.
     */
    int index=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.experience_screen);

        activity = this;
        spinneryearofexperience = (Spinner) findViewById(R.id.spinneryearofexperience);
        spinnermonthofexperience = (Spinner) findViewById(R.id.spinnermonthofexperience);
        edittxtexerience = (EditText) findViewById(R.id.edittxtexerience);
        btnSave = (RelativeLayout) findViewById(R.id.btnSave);
        experienceDB = new ExperienceDB(activity);
        experience = new Experience();

        recycleView = (RecyclerView) findViewById(R.id.recycleview_exeperience);
        recycleView.setHasFixedSize(true);

        // The second LinearLayoutManager set below replaces this one, so mLayoutManager is the
        // manager actually in use.
        layoutManager = new LinearLayoutManager(this);
        recycleView.setLayoutManager(layoutManager);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recycleView.setLayoutManager(mLayoutManager);

        // The saved list is loaded through addExperenceList, so index starts at the stored count.
        // With an empty list, index stays 0 and the first postInsert builds a new adapter.
        experienceArrayList=experienceDB.GetExperienceList();
        addExperenceList(experienceArrayList);

        // Keeps the soft keyboard hidden when the screen opens, even though the text field is on
        // it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        internetstatus = new ConnectionDetector(activity);
        isInternetPresent = internetstatus.isConnectingToInternet();

        spinneryearofexperience.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The "Year duration" entry becomes an empty string, which the label code below
                // treats as no year.
                year=spinneryearofexperience.getSelectedItem().toString();
                if (year.equals("Year duration"))
                {
                    year="";
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }});

        spinnermonthofexperience.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                month=spinnermonthofexperience.getSelectedItem().toString();
                if (month.equals("Month duration"))
                {
                    month="";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view){

                if (isInternetPresent)
                {
                    if (!edittxtexerience.getText().toString().trim().equals(""))
                    {
                         // A fresh Experience is made for each save, so an earlier object passed
                         // to a task is not changed afterwards.
                         experience=new Experience();
                        experience.setTitle(edittxtexerience.getText().toString().trim());
                        experience.setDescription("");
                        experience.setExpMonth(month);
                        experience.setExpYear(year);
                        experiencetempString=edittxtexerience.getText().toString().trim();

                        // Builds a duration label from the spinners. For example, year "3" and
                        // month "6" give "3 years 6 months "; with an empty year, only the month
                        // part is appended.
                        if (!year.equals(""))
                        {
                            tempyearmonth=year+" years ";
                        }

                        if (!month.equals("")) {
                            tempyearmonth=tempyearmonth+month+" months ";
                        }

                        // The same Experience goes both to the task's constructor and to execute.
                        RestPostInsertExperience restPostInsertExperience=new RestPostInsertExperience(activity,experience);
                        restPostInsertExperience.execute(experience);
                    }else
                    {
                        Toast.makeText(activity,activity.getResources().getString(R.string.msg_blankexperience), Toast.LENGTH_SHORT).show();
                    }

                }else
                {
                    Toast.makeText(activity,activity.getResources().getString(R.string.msg_internetnotaviable), Toast.LENGTH_SHORT).show();
                }
            }
        });

        //Show home button in the action bar
        getSupportActionBar();
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_actiobarlogo);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling, UserDetail is started with CLEAR_TOP and this activity
        // is finished.
        Intent intent=new Intent(activity,UserDetail.class);
        intent.addFlags(intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * Always resets the title and both spinners to position 0. A non-null entry then either
     * becomes a new one-item adapter when index is 0 or is added at position index, and index
     * grows by one. A null entry only resets the form.
     */
    public void postInsert(Experience experience){

        edittxtexerience.setText("");
        spinnermonthofexperience.setSelection(0);
        spinneryearofexperience.setSelection(0);

        if (experience!=null){

            if (index==0) {

                ArrayList<Experience> mexperienceLists = new ArrayList<Experience>();
                mexperienceLists.add(experience);
                adapter = new RecycleviewExperienceList(activity, mexperienceLists);
                recycleView.setAdapter(adapter);
            }else {

                ( (RecycleviewExperienceList)adapter).addItem(experience,index);
            }

            index++;
        }
    }

    /**
     * Scans the rows and uses the number of the first row whose column 0 equals id as the adapter
     * position to remove, then decrements index. If no row matches, the list and index stay
     * unchanged.
     */
    public void postDelete(String id) {

        int size = GlobalData.exeperiencelistposition.length;
        for(int count = 0; count < size;count++)
        {
            if(GlobalData.exeperiencelistposition[count][0].equals(id))
            {
                ( (RecycleviewExperienceList)adapter).removeItem(count);

                index--;
                break;
            }
        }

    }

    /**
     * Unlike postDelete, the loop does not stop at the first match, so every row whose column 0
     * equals the entry's id leads to an updateList call at that row number.
     */
    public void postUpdate(Experience experience) {
        int size = GlobalData.exeperiencelistposition.length;
        for(int count = 0; count < size;count++)
        {
            if(GlobalData.exeperiencelistposition[count][0].equals(experience.getId()))
            {
               ( (RecycleviewExperienceList)adapter).updateList(experience,count);
            }
        }
    }

    /**
     * Loads a batch: when index is 0 the batch becomes a new adapter, otherwise addMultiItem
     * inserts it starting at position index.
     */
    public void addExperenceList(ArrayList<Experience> mexperienceLists){

        int exeperienceListnumber=mexperienceLists.size();

        if (index==0) {
            adapter = new RecycleviewExperienceList(activity, mexperienceLists);
            recycleView.setAdapter(adapter);

        }else {
            ( (RecycleviewExperienceList)adapter).addMultiItem(mexperienceLists,index);
        }
        // For example, with index 0 and 3 stored entries, a new adapter is set and index becomes
        // 3. A later batch of 2 is then inserted at position 3, and index becomes 5.
        index=index+exeperienceListnumber;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.experiencescreen, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();

        // Only the home item is handled here: it clears searchFlag, returns to UserList with
        // CLEAR_TOP and finishes this activity. Other items go to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                Intent intent = new Intent(activity,UserList.class);
                intent.addFlags(intent.FLAG_ACTIVITY_CLEAR_TOP);
                GlobalData.searchFlag  = "";
                activity.startActivity(intent);
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
