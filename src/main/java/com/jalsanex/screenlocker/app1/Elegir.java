/*
 * Background chooser: each of four frames stores its number, 1 to 4, under the "fondo" preference
 * and moves on. The next screen depends on Inicio.returnToSettings. When it is false (the
 * first-run flow from Inicio), Hebilla follows; when true (entered from settings), Reajustes
 * follows and the flag is cleared. Back takes the same split, but goes to Inicio instead of
 * Hebilla. Ads alternate through Inicio.showAdOnNext like the other screens.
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

public class Elegir extends ClassAnuncios implements OnClickListener {

	SharedPreferences prefs;
	
	 private FrameLayout backgroundFrame1;
	 private FrameLayout backgroundFrame2;
	 private FrameLayout backgroundFrame3;
	 private FrameLayout backgroundFrame4;
	 
	 private LinearLayout bannerSlot;
	 

	 @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        requestWindowFeature(Window.FEATURE_NO_TITLE);
         getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
                 WindowManager.LayoutParams.FLAG_FULLSCREEN);
	        setContentView(R.layout.elegir);
	        
	      //preferences
			prefs = PreferenceManager.getDefaultSharedPreferences(this);
	        
			 bannerSlot = (LinearLayout) findViewById(R.id.hueco_banner);
	        
	        backgroundFrame1= (FrameLayout) findViewById(R.id.fr_fondo1);
	        backgroundFrame2= (FrameLayout) findViewById(R.id.fr_fondo2);
	        backgroundFrame3= (FrameLayout) findViewById(R.id.fr_fondo3);
	        backgroundFrame4= (FrameLayout) findViewById(R.id.fr_fondo4);

	        
	        // listener
	        backgroundFrame1.setOnClickListener(this);
	        backgroundFrame2.setOnClickListener(this);
	        backgroundFrame3.setOnClickListener(this);
	        backgroundFrame4.setOnClickListener(this);
	        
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
	 public void onClick(View view) {
	     switch (view.getId()) {
	     case R.id.fr_fondo1:
	         saveBackground(1);
	         break;
	     case R.id.fr_fondo2:
	         saveBackground(2);
	         break;
	     case R.id.fr_fondo3:
	         saveBackground(3);
	         break;

	     case R.id.fr_fondo4:
	         saveBackground(4);
	         break;
	     }
	     
	 }


	private void saveBackground(int background){
		 // commit writes synchronously, so the value is stored before the next screen starts.
		 prefs.edit().putInt("fondo",background).commit();

		// Clearing the flag before leaving means a later visit from Inicio takes the normal
		// chooser-to-buckle order again.
		if(!Inicio.returnToSettings){
			goToBuckle();
		} else {
			Inicio.returnToSettings = false;
			goToSettings();
		}
		
	}
	
	
	@Override
	public void onBackPressed(){
		
		// Cleared so the next screen skips its interstitial and sets the flag back to true.
		Inicio.showAdOnNext = false;
		if(!Inicio.returnToSettings){
			goToMain();
		} else {
			Inicio.returnToSettings = false;

			goToSettings();
		}
		
		
	}
	
	private void goToMain(){
		Intent i = new Intent(getApplicationContext(),Inicio.class);
		startActivity(i);
		finish();
		
	}
	private void goToSettings(){
		Intent i = new Intent(getApplicationContext(),Reajustes.class);
		startActivity(i);
		finish();
	}
	private void goToBuckle(){
		Intent i = new Intent(getApplicationContext(),Hebilla.class);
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
