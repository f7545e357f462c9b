/*
 * Buckle chooser reached from settings: a click on one of four frames stores 1 to 4 under
 * "hebilla" and returns to Reajustes. Unlike Hebilla, it neither highlights the current buckle nor
 * touches "checked". Back also returns to Reajustes, clearing Inicio.showAdOnNext so the next
 * screen skips its interstitial.
 */
package com.jalsanex.screenlocker.app1;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.jalsanex.screenlocker.app1.ads.classes.ClassAnuncios;
import com.google.analytics.tracking.android.EasyTracker;

public class Hebilla2 extends ClassAnuncios implements OnClickListener {



	private FrameLayout buckleFrame1;
	private FrameLayout buckleFrame2;
	private FrameLayout buckleFrame3;
	private FrameLayout buckleFrame4;
	SharedPreferences prefs;
	
	private LinearLayout bannerSlot;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.hebilla2);

		
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		bannerSlot = (LinearLayout) findViewById(R.id.hueco_banner);

		buckleFrame1 = (FrameLayout) findViewById(R.id.fr2_hebilla1);
		buckleFrame2 = (FrameLayout) findViewById(R.id.fr2_hebilla2);
		buckleFrame3 = (FrameLayout) findViewById(R.id.fr2_hebilla3);
		buckleFrame4 = (FrameLayout) findViewById(R.id.fr2_hebilla4);
		

	
		//change buckle
		buckleFrame1.setOnClickListener(this);
		buckleFrame2.setOnClickListener(this);
		buckleFrame3.setOnClickListener(this);
		buckleFrame4.setOnClickListener(this);
		
		// Shows the interstitial only on alternate screen openings, flipping the shared flag
		// either way.
		showBanner(bannerSlot);
		if(Inicio.showAdOnNext){
			showAd(this);
			Inicio.showAdOnNext = false;
		}else{
			Inicio.showAdOnNext = true;
		}

		
	}

	
	@Override
	public void onClick(View v) {
		
		
			switch(v.getId()){
	
			case R.id.fr2_hebilla1:
				saveBuckle(1);
				break;
			case R.id.fr2_hebilla2:
				saveBuckle(2);
				break;
			case R.id.fr2_hebilla3:
				saveBuckle(3);
				break;
			case R.id.fr2_hebilla4:
				saveBuckle(4);
				break;
			}
		

	}
/**
 * Stores the pick with a synchronous commit before Reajustes starts, so that screen reads the new
 * value.
 */
private void saveBuckle(int buckle){
	prefs.edit().putInt("hebilla", buckle).commit();

	goToSettings();
}
	


	@Override
	public void onBackPressed(){
		Inicio.showAdOnNext = false;
		goToSettings();
	}

	private void goToSettings(){
		Intent i = new Intent(getApplicationContext(),Reajustes.class);
		startActivity(i);
		finish();
	}

	
	@Override
	protected void onStart() {
	    super.onStart();
	    EasyTracker.getInstance(this).activityStart(this);
	}

	
    @Override
    protected void onStop() {
      super.onStop();
      EasyTracker.getInstance(this).activityStop(this);
  }
}
