/*
 * Shows the static terms layout with an up arrow. Pressing the arrow starts a new
 * TermConditionScreen and finishes this activity.
 */
package fendaren.fendaren.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;

import fendaren.fendaren.R;

public class TermsandCondition extends ActionBarActivity {
    Activity activity;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.terms_condition);
        activity=this;
        getSupportActionBar();
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24dp);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.termsandcondition, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        switch (item.getItemId()) {
            case android.R.id.home:
                // The new TermConditionScreen reloads its flags through getData, so its terms box
                // starts unticked again and must be re-selected before submit.
                Intent intent3 = new Intent(activity, TermConditionScreen.class);
                activity.startActivity(intent3);
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }

}
