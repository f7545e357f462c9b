/*
 * Settings screen for the lock. It shows a banner, alternates the interstitial through the shared
 * Inicio.showAdOnNext flag, and lets the user toggle the lock, pick a new background or zipper, or
 * leave. The lock state lives in the default shared preference "checked". onCreate forces it to
 * true, the toggle flips it, and closeSetup reads it to decide between starting Bloqueo with
 * kill=1 and stopping MiServiciaco while disabling the keyguard. The background and zipper buttons
 * replace this activity with Elegir or Hebilla2, and the back key returns to Inicio.
 */
package com.jalsanex.screenlocker.app1;

import android.app.KeyguardManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalsanex.screenlocker.app1.ads.classes.ClassAnuncios;
import com.google.analytics.tracking.android.EasyTracker;

public class Reajustes extends ClassAnuncios implements View.OnClickListener{
	private LinearLayout hueco_banner;
	private FrameLayout fr_opcion2;
	private FrameLayout fr_ok2;
	ImageView allow_im;
	ImageView changeBackgroundImage;
	ImageView zipperImage;
	SharedPreferences prefs;
	/**
	 * Mirrors the stored "checked" preference, but it is reread from prefs before each decision,
	 * so the preference is what counts.
	 */
	boolean checked;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or Android throws, so this
		// comes right after super.onCreate.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		setContentView(R.layout.reajustes);
		
		
		hueco_banner = (LinearLayout)findViewById(R.id.hueco_banner);
		fr_opcion2=(FrameLayout)findViewById(R.id.fr_opcion2);
		fr_ok2=(FrameLayout)findViewById(R.id.fr_ok2);
		allow_im=(ImageView)findViewById(R.id.allow_ima2);
		changeBackgroundImage = (ImageView)findViewById(R.id.iv_change_fondo);
		zipperImage = (ImageView)findViewById(R.id.iv_change_cremallera);
		
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		
		// opening the settings always enables the lock
		checked=prefs.getBoolean("checked", false);
		// The icon is set to match the forced true value whatever was stored before.
		allow_im.setImageResource(R.drawable.allow_yes);
		prefs.edit().putBoolean("checked", true).commit();
		
		fr_opcion2.setOnClickListener(this);
		changeBackgroundImage.setOnClickListener(this);
		zipperImage.setOnClickListener(this);
		fr_ok2.setOnClickListener(this);
		
		showBanner(hueco_banner);
		// the interstitial is shown every other time
		if(Inicio.showAdOnNext){
			// Example: the flag is false on entry, so it becomes true and no ad shows; the next
			// visit finds true, shows the ad and resets it to false.
			showAd(this);
			Inicio.showAdOnNext=false;
		}else{
			Inicio.showAdOnNext=true;
		}
		
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.iv_change_fondo:
			// Only the background button sets this flag before leaving; the zipper button does
			// not.
			Inicio.returnToSettings=true;
			openElegir();
			break;
		case R.id.iv_change_cremallera:
			openHebilla();
			break;
		case R.id.fr_opcion2:
		    // Reread from storage so the toggle follows the saved value rather than the field.
		    checked = prefs.getBoolean("checked", false);
		    if (checked) {
		    	// Turning the lock off stops the service and disables the keyguard at once, while
		    	// turning it on only stores the flag; the lock itself starts when OK runs
		    	// closeSetup.
		    	disableLock();
		    	allow_im.setImageResource(R.drawable.allow_no);
		    	prefs.edit().putBoolean("checked", false).commit();
		    } else {
		    	allow_im.setImageResource(R.drawable.allow_yes);
		    	prefs.edit().putBoolean("checked", true).commit();
		    }
			break;
		case R.id.fr_ok2:
			closeSetup();
			break;
		}
	}
	
	/**
	 * Both openers finish this activity, so the chooser is not stacked on top of this instance.
	 */
	private void openElegir(){
		Intent elegir = new Intent(getApplicationContext(),Elegir.class);
		startActivity(elegir);
		finish();
	}
	
	private void openHebilla(){
		Intent hebilla = new Intent(getApplicationContext(),Hebilla2.class);
		startActivity(hebilla);
		finish();
	}
	
    /**
     * Stops MiServiciaco and disables the keyguard through a KeyguardLock tagged "keyguard", after
     * writing false to the preference.
     */
    private void disableLock() {
        prefs.edit().putBoolean("checked", false).commit();
        stopService(new Intent(this, MiServiciaco.class));
        KeyguardManager km = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
        KeyguardManager.KeyguardLock kml = km.newKeyguardLock("keyguard");
        kml.disableKeyguard();
    }
    
	@Override
	public void onBackPressed() {
		// Clearing the flag means the next visit to this screen shows no interstitial and sets the
		// flag again.
		Inicio.showAdOnNext=false;
		Intent cerrar=new Intent(this,Inicio.class);
		startActivity(cerrar);
		finish();
	}
	
    /**
     * Reads the stored flag, not the field. With the lock on, it hands off to Bloqueo with extra
     * kill=1. Otherwise it undoes the lock the same way disableLock does, but without rewriting
     * the preference.
     */
    public void closeSetup() {
        // if lock enabled - activate lock else stop the service, disable the keyguard and finish
        Intent intent = new Intent(this, Bloqueo.class);
        checked = prefs.getBoolean("checked", false);
              if (checked) {	
	      intent.putExtra("kill", 1);
          startActivity(intent);
          finish();
        } else {
    	  //cerramos el servicio y descativamos el lock
    	  stopService(new Intent(this, MiServiciaco.class));
    	  KeyguardManager km = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
          KeyguardManager.KeyguardLock kml = km.newKeyguardLock("keyguard");
          kml.disableKeyguard();
    	  finish();
        }
    }
    
	@Override
	protected void onStart() {
		super.onStart();
		// Report the activity start to analytics
		EasyTracker.getInstance(this).activityStart(this);
	} 

	@Override
	protected void onStop() {
		super.onStop();
		// Stop the analytics tracking
		EasyTracker.getInstance(this).activityStop(this);
	}
	
}
