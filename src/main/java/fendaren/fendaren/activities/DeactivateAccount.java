/*
 * Lets the user send free-text feedback and, after confirming in a custom dialog, ask for account
 * deactivation, both through background REST tasks that are given this activity. Network
 * availability is read once in onCreate into isInternetPresent. The feedback button and the
 * dialog's confirm button both check that stored value and do not test the network again. Tapping
 * the status text opens the dialog, and the action bar home button returns to UserList.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import fendaren.fendaren.R;
import fendaren.fendaren.data.local.GlobalData;
import fendaren.fendaren.data.model.Feedback;
import fendaren.fendaren.services.RestGetUserDeactivate;
import fendaren.fendaren.services.RestPostInsertFeedback;
import fendaren.fendaren.util.ConnectionDetector;

public class DeactivateAccount extends ActionBarActivity {

    /**
     * Kept as the Context for toasts, tasks and the dialog, because inside the anonymous listeners
     * "this" would mean the listener.
     */
    Activity activity;
    ConnectionDetector internetstatus;
    /**
     * Set only in onCreate, so every later click acts on the connectivity seen when the screen was
     * created.
     */
    private Boolean isInternetPresent = false;
    Dialog dialog;
    TextView txtaccountstatus;
    EditText editFeedback;
    Button btnSubmit;
    Feedback feedback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.deactivate_account);

        txtaccountstatus = (TextView) findViewById(R.id.txtaccountstatus);
        editFeedback = (EditText) findViewById(R.id.editFeedback);
        btnSubmit=(Button)findViewById(R.id.btnSubmit);
        activity = this;
        internetstatus = new ConnectionDetector(activity);
        isInternetPresent = internetstatus.isConnectingToInternet();

        txtaccountstatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openDialog();
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The text is trimmed before the test, so input of only spaces counts as empty and
                // shows the add-feedback toast instead of posting.
                if (!editFeedback.getText().toString().trim().equals(""))
                {
                    feedback=new Feedback();
                    feedback.setUserFeedback(editFeedback.getText().toString().trim());

                    if (isInternetPresent)
                    {
                        // The task receives the activity. The input field is cleared right after
                        // execute is called, without waiting for the request to finish.
                        RestPostInsertFeedback restPostInsertFeedback =new RestPostInsertFeedback(activity);
                        restPostInsertFeedback.execute(feedback);
                        editFeedback.setText("");
                    }else
                    {
                        Toast.makeText(activity, activity.getResources().getString(R.string.msg_internetnotaviable), Toast.LENGTH_SHORT).show();
                    }

                }else {
                    Toast.makeText(activity, activity.getResources().getString(R.string.msg_addFeedback), Toast.LENGTH_SHORT).show();
                }
            }
        });

        //Show home button in the action bar
        getSupportActionBar();
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_actiobarlogo);

    }

    //Dialog Box
    public void openDialog() {

        // A new Dialog is built on each tap and replaces the reference in the field, so the close
        // listener dismisses the newest one.
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.customdialofboxartistdetail);
        TextView txtView=(TextView)dialog.findViewById(R.id.txtTitle);
        Button btnSubmit=(Button)dialog.findViewById(R.id.btnSubmit) ;
        Button btnClose= (Button) dialog.findViewById(R.id.btnclose);

        //Text Set in Dialog box Title TextView
        txtView.setText("Are you sure ?");

        //Confirm deactivation
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Confirm only starts the deactivate task when the stored flag is true; this
                // handler does not dismiss the dialog itself.
                if (isInternetPresent)
                {
                    RestGetUserDeactivate restGetUserDeactivate=new RestGetUserDeactivate(activity);
                    restGetUserDeactivate.execute();
                }else
                {
                    Toast.makeText(activity, activity.getResources().getString(R.string.msg_internetnotaviable), Toast.LENGTH_SHORT).show();
                }

            }
        });

        //Close the dialog
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
        // Touches outside the dialog do not dismiss it, so the close button is the way out that is
        // shown here.
        dialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.deactivatescreen, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();

        // Only the home (up) item is handled. It clears GlobalData.searchFlag and brings UserList
        // to the front with CLEAR_TOP, which removes the activities above it, then finishes this
        // one. Other items go to the superclass.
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
