/*
 * Shows a rating prompt in the advice layout, with its title, text and ok button relabelled. Both
 * buttons go through one onClick: rate opens the store page for this app's own package name and
 * finishes, and close only finishes. onStart and onStop report the screen to EasyTracker.
 */
package com.jalsanex.screenlocker.app1.anu.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jalsanex.screenlocker.app1.R;
import com.google.analytics.tracking.android.EasyTracker;

/**
 * Rating prompt, opened once from Hebilla. Rate opens the app's own store page; close returns to
 * Hebilla.
 */
public class ActivityDialogStars extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_advice);

		((TextView) findViewById(R.id.titulo)).setText("Rate us");
		((TextView) findViewById(R.id.contenido)).setText("Do you like the app? Rate it with five stars!");
		Button btnRate = (Button) findViewById(R.id.ok);
		btnRate.setText("Rate");
		btnRate.setOnClickListener(this);
		findViewById(R.id.button_close).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ok:
			// Finishing right after starting the store intent takes the prompt off the stack, so
			// leaving the store page lands on the screen below it rather than back on the prompt.
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
			finish();
			break;
		case R.id.button_close:
			finish();
			break;
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Start and stop reports come in pairs per visible period, and AnalyticsTest expects
		// exactly one of each for this screen, start first.
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}
}
