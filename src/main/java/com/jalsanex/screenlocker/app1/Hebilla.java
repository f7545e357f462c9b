/*
 * Buckle chooser and lock switch for the first-run flow. It highlights the buckle stored under
 * "hebilla" and lets the user pick one of four, toggle "checked" and press OK to apply. Picking a
 * buckle stores it and also turns "checked" on. The first click on any control, tracked by the
 * "primeraV" preference, opens ActivityDialogStars instead of acting. OK either starts Bloqueo
 * with a kill extra or stops MiServiciaco and disables the keyguard, reading "checked" from
 * preferences each time.
 */
package com.jalsanex.screenlocker.app1;

import android.app.KeyguardManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalsanex.screenlocker.app1.anu.activity.ActivityDialogStars;
import com.jalsanex.screenlocker.app1.ads.classes.ClassAnuncios;
import com.google.analytics.tracking.android.EasyTracker;

public class Hebilla extends ClassAnuncios implements OnClickListener {

	

	private FrameLayout buckleFrame1;
	private FrameLayout buckleFrame2;
	private FrameLayout buckleFrame3;
	private FrameLayout buckleFrame4;
	
	private FrameLayout optionFrame;
	private FrameLayout okFrame;
	private ImageView buckleImage1;
	private ImageView buckleImage2;
	private ImageView buckleImage3;
	private ImageView buckleImage4;
	private ImageView allowImage;
	
	private LinearLayout bannerSlot;
	SharedPreferences prefs;

	private boolean checkedState;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.hebilla);


		bannerSlot = (LinearLayout) findViewById(R.id.hueco_banner);
		optionFrame = (FrameLayout) findViewById(R.id.fr_opcion);
		okFrame	= (FrameLayout) findViewById(R.id.fr_ok);
		buckleFrame1 = (FrameLayout) findViewById(R.id.fr_hebilla1);
		buckleFrame2 = (FrameLayout) findViewById(R.id.fr_hebilla2);
		buckleFrame3 = (FrameLayout) findViewById(R.id.fr_hebilla3);
		buckleFrame4 = (FrameLayout) findViewById(R.id.fr_hebilla4);
		
		allowImage = (ImageView) findViewById(R.id.allow_ima);
		buckleImage1 = (ImageView) findViewById(R.id.iv_hebilla1);
		buckleImage2 = (ImageView) findViewById(R.id.iv_hebilla2);
		buckleImage3 = (ImageView) findViewById(R.id.iv_hebilla3);
		buckleImage4 = (ImageView) findViewById(R.id.iv_hebilla4);

		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// Restoring the saved buckle is no pick: the switch keeps the stored choice, and with none
		// stored yet it is on, as selectBuckle sets it.
		checkedState = prefs.getBoolean("checked", true);
		selectSavedBuckle();
		// selectSavedBuckle writes "checked" true through selectBuckle, so the value read before
		// it is written back here. For example, stored false with buckle 2 saved: selectBuckle
		// stores true, and this line restores false.
		prefs.edit().putBoolean("checked", checkedState).commit();
		if (checkedState) {
			allowImage.setImageResource(R.drawable.allow_yes);
		}else{
			allowImage.setImageResource(R.drawable.allow_no);

		}

		optionFrame.setOnClickListener(this);
		okFrame.setOnClickListener(this);
		//change buckle
		buckleFrame1.setOnClickListener(this);
		buckleFrame2.setOnClickListener(this);
		buckleFrame3.setOnClickListener(this);
		buckleFrame4.setOnClickListener(this);

		showBanner(bannerSlot);
		if(Inicio.showAdOnNext){
			showAd(this);
			Inicio.showAdOnNext = false;
		}else{
			Inicio.showAdOnNext = true;
		}
		
	}

	private void selectSavedBuckle(){
		// A stored value outside 1 to 4 leaves all buckles idle.
		int savedBuckle = prefs.getInt("hebilla", 1);
		switch(savedBuckle){
		case 1:
			selectBuckle(1);
			break;
		case 2:
			selectBuckle(2);
			break;
		case 3:
			selectBuckle(3);
			break;
		case 4:
			selectBuckle(4);
			break;
		}
	}
	
	@Override
	public void onClick(View v) {
		// "primeraV" defaults to true, so the first click after install only clears it and opens
		// the stars screen; the clicked control's own action does not run until the next click.
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		boolean primeraV	= prefs.getBoolean("primeraV", true);
		if(primeraV){
			// QUITA LO DE QUE ES LA 1 VEZ
			prefs.edit().putBoolean("primeraV", false).commit(); 

			showStars();
		}else{

			// Read fresh because selectBuckle and the option toggle both write the key outside
			// this field.
			checkedState = prefs.getBoolean("checked", false);
			switch(v.getId()){
			case R.id.fr_opcion:
				if (!checkedState) {
					allowImage.setImageResource(R.drawable.allow_yes);
					prefs.edit().putBoolean("checked", true).commit();
				}else{
					allowImage.setImageResource(R.drawable.allow_no);
					prefs.edit().putBoolean("checked", false).commit();
				}
				break;
			case R.id.fr_ok:
				applyLock();
				break;
			case R.id.fr_hebilla1:
				selectBuckle(1);
				break;
			case R.id.fr_hebilla2:
				selectBuckle(2);
				break;
			case R.id.fr_hebilla3:
				selectBuckle(3);
				break;
			case R.id.fr_hebilla4:
				selectBuckle(4);
				break;


			}
		}

	}

	/**
	 * Puts all four buckle images in the idle state so that only the one set after this shows as
	 * active.
	 */
	private void resetBuckleImages() {

		buckleImage1.setImageResource(R.drawable.zipper1_reposo);
		buckleImage2.setImageResource(R.drawable.zipper2_reposo);
		buckleImage3.setImageResource(R.drawable.zipper3_reposo);
		buckleImage4.setImageResource(R.drawable.zipper4_reposo);

	}

	/**
	 * Stores the index, marks only its image active and forces the lock on. An index other than 1
	 * to 4 is still stored but leaves all images idle.
	 */
	private void selectBuckle(int buckleIndex) {
		// cambiarla en el shared prefs
		resetBuckleImages();
		prefs.edit().putInt("hebilla", buckleIndex).commit();

		if(buckleIndex==1){
			buckleImage1.setImageResource(R.drawable.zipper1_activo);
		}else if(buckleIndex==2){
			buckleImage2.setImageResource(R.drawable.zipper2_activo);

		}else if(buckleIndex==3){
			buckleImage3.setImageResource(R.drawable.zipper3_activo);

		}else if(buckleIndex==4){
			buckleImage4.setImageResource(R.drawable.zipper4_activo);

		}

		//allow image

		allowImage.setImageResource(R.drawable.allow_yes);
		prefs.edit().putBoolean("checked", true).commit();




	}

	/**
	 * Unlike the settings screen, the off branch here does not finish, so this screen stays open
	 * after the keyguard is disabled.
	 */
	private void applyLock() {

		Intent i = new Intent(this,Bloqueo.class);

		// get shared preference to see if its yes or no

		//is it checked ? if so then kill and start
		checkedState = prefs.getBoolean("checked", false);
		if(checkedState){
			i.putExtra("kill", 1);
			startActivity(i);
			finish();


		}else{
			// KILL SERVICE					

			this.stopService(new Intent(this, MiServiciaco.class));

			KeyguardManager.KeyguardLock keyguardLock =
					((KeyguardManager)this.getSystemService(KEYGUARD_SERVICE)).newKeyguardLock("keyguard");
			keyguardLock.disableKeyguard();
		}

	}

	@Override
	public void onBackPressed() {
		// Cleared so the screen opened next skips its interstitial.
		Inicio.showAdOnNext = false;

		// Back goes to the background chooser in the first-run flow, or to settings when entered
		// from there, clearing that flag.
		if(!Inicio.returnToSettings){
			goToChooser();
		} else {
			Inicio.returnToSettings = false;
			goToSettings();
		}
	}

	private void goToSettings(){
		Intent i = new Intent(getApplicationContext(),Reajustes.class);
		startActivity(i);
		finish();
	}

	private void goToChooser(){
		Intent i = new Intent(getApplicationContext(),Elegir.class);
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
	/**
	 * Opens the stars screen on top without finishing this one, so returning from it lands back
	 * here.
	 */
	public void showStars(){
		Intent intent = new Intent(this, ActivityDialogStars.class);
		startActivity(intent);

	}
}
