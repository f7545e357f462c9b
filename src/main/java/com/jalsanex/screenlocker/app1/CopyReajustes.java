/*
 * Settings screen where the user turns the lock on or off, opens the background or zipper
 * choosers, and applies the choice. It shares state with the other screens through the default
 * SharedPreferences key "checked" and through the static flags on Inicio. On creation it forces
 * "checked" to true. The option frame then toggles it, and the OK frame reads it to either start
 * Bloqueo or stop MiServiciaco and disable the keyguard. Interstitial ads alternate across screen
 * openings through Inicio.showAdOnNext.
 */
package com.jalsanex.screenlocker.app1;

import android.app.KeyguardManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalsanex.screenlocker.app1.ads.classes.ClassAnuncios;
import com.google.analytics.tracking.android.EasyTracker;

public class CopyReajustes extends ClassAnuncios implements OnClickListener {

	SharedPreferences prefs;
	
	private FrameLayout option2Frame;
	private FrameLayout okFrame2;
	ImageView allowImage;
	ImageView changeBackgroundImage;
	ImageView zipperImage;
	boolean checked;
	
	private LinearLayout bannerSlot;


	 @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        requestWindowFeature(Window.FEATURE_NO_TITLE);
         getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
                 WindowManager.LayoutParams.FLAG_FULLSCREEN);
	        setContentView(R.layout.reajustes);
	        
			
			bannerSlot = (LinearLayout) findViewById(R.id.hueco_banner);
			
			option2Frame = (FrameLayout) findViewById(R.id.fr_opcion2);
			okFrame2		= (FrameLayout) findViewById(R.id.fr_ok2);
			allowImage   = (ImageView) findViewById(R.id.allow_ima2);
			changeBackgroundImage	= (ImageView) findViewById(R.id.iv_change_fondo);
			zipperImage	= (ImageView) findViewById(R.id.iv_change_cremallera);
			
			 prefs = PreferenceManager.getDefaultSharedPreferences(this);
		 	// default for preference is false
		 	
		 	checked = prefs.getBoolean("checked", false);
		 	
		 	//set the image
		 	// force yes 
		 	allowImage.setImageResource(R.drawable.allow_yes);
				// The value read above is overwritten here, so each opening of this screen starts
				// with the lock allowed; the field checked keeps the earlier stored value until
				// onClick reads it again.
				prefs.edit().putBoolean("checked", true).commit();
				
		 	
			
			//listeners
			option2Frame.setOnClickListener(this);
			changeBackgroundImage.setOnClickListener(this);
			zipperImage.setOnClickListener(this);
			okFrame2.setOnClickListener(this);

			showBanner(bannerSlot);
			// Ads alternate: when the flag is set an interstitial shows and the flag clears,
			// otherwise the flag is set so the next screen shows one. For example, Inicio sets
			// true, so the first screen shows an ad, the second does not and the third does.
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
		case R.id.iv_change_fondo:
			// Makes Elegir come back to the settings screen after a background is picked, instead
			// of going on to the buckle chooser.
			Inicio.returnToSettings = true;
			goToChooser();
			break;
		case R.id.iv_change_cremallera:
			goToBuckle();
			break;
		case R.id.fr_opcion2:
			 // Read from prefs again rather than from the field, since onCreate and disableLock
			 // also write the key.
			 checked = prefs.getBoolean("checked", false);
				 
				if(!checked){
					allowImage.setImageResource(R.drawable.allow_yes);
					prefs.edit().putBoolean("checked", true).commit();

				}else{
					// Turning the switch off also stops the service and disables the keyguard at
					// once, not only when OK is pressed.
					disableLock();
					allowImage.setImageResource(R.drawable.allow_no);
					prefs.edit().putBoolean("checked", false).commit();

				}
			break;
			
		case R.id.fr_ok2:
			applyLock();
			break;
		}
		
		
	}
	
	private void goToChooser(){
		Intent i = new Intent(getApplicationContext(),Elegir.class);
		startActivity(i);
		finish();
		
	}
	private void goToBuckle(){
		Intent i = new Intent(getApplicationContext(),Hebilla2.class);
		startActivity(i);
		finish();
		
	}
	
	
	/**
	 * Stores false, stops MiServiciaco and disables the system keyguard through a new KeyguardLock
	 * tagged "keyguard"; applyLock's off branch runs the same service and keyguard steps without
	 * writing the preference.
	 */
	private void disableLock() {
		 prefs.edit().putBoolean("checked", false).commit(); 
		 stopService(new Intent(this, MiServiciaco.class));

		    KeyguardManager.KeyguardLock keyguardLock =
		        ((KeyguardManager)getSystemService(KEYGUARD_SERVICE)).newKeyguardLock("keyguard");
		    keyguardLock.disableKeyguard();

		}
	
	@Override
	public void onBackPressed(){
		Inicio.showAdOnNext = false;
		Intent i = new Intent(this,Inicio.class);
		startActivity(i);
		
		finish();
		
	}
	
	/**
	 * With "checked" true, starts Bloqueo with the extra "kill" set to 1; otherwise stops
	 * MiServiciaco and disables the keyguard. Both branches close this screen.
	 */
	public void applyLock() {
		
		Intent i = new Intent(this,Bloqueo.class);
		
		//is it checked ? if so then kill and start


		checked = prefs.getBoolean("checked", false);
		if(checked){
			i.putExtra("kill", 1);
			startActivity(i);
			finish();

		}else{
			// KILL SERVICE					

			this.stopService(new Intent(this, MiServiciaco.class));
			
		    KeyguardManager.KeyguardLock keyguardLock =
		        ((KeyguardManager)this.getSystemService(KEYGUARD_SERVICE)).newKeyguardLock("keyguard");
		    keyguardLock.disableKeyguard();
			
			finish();
		}    
	}
	
	@Override
	protected void onStart() {
	    super.onStart();
	    // Start and stop reports to EasyTracker must stay paired across the lifecycle so analytics
	    // sessions close.
	    EasyTracker.getInstance(this).activityStart(this);
	}

	
    @Override
    protected void onStop() {
      super.onStop();
      EasyTracker.getInstance(this).activityStop(this);
  }


	
}
