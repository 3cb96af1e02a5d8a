package fendaren.fendaren.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.Button;

import fendaren.fendaren.R;

/**
 * Opened from UserList's settings item until registration completes; leads into
 * RegistrationScreen.
 */
public class MainScreen extends ActionBarActivity {

	Activity activity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_screen);
		activity = this;
		Button btnRegister = (Button) findViewById(R.id.btnRegister);
		btnRegister.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, RegistrationScreen.class);
				startActivity(intent);
				finish();
			}
		});
	}
}
