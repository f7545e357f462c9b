/*
 * Lets the user pick one of four buckle images for the lock screen's slider thumb. Tapping a frame
 * stores its number, 1–4, under "hebilla", which Bloqueo reads in loadBuckle; it then reopens
 * Reajustes and closes this screen. Back does the same without saving. Each opening shows a banner
 * and flips the shared Inicio.showAdOnNext flag, so a full ad appears on every other visit.
 */
package com.jalsanex.screenlocker.app1;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.jalsanex.screenlocker.app1.ads.classes.ClassAnuncios;
import com.google.analytics.tracking.android.EasyTracker;

public class  CopyHebilla2 extends ClassAnuncios implements View.OnClickListener {
	
	private FrameLayout frame1;
	private FrameLayout frame2;
	private FrameLayout frame3;
	private FrameLayout frame4;
	
	private LinearLayout bannerContainer;
	
	SharedPreferences prefs;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN,LayoutParams.FLAG_FULLSCREEN);
		
		setContentView(R.layout.hebilla2);
		
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		
		bannerContainer = (LinearLayout) findViewById(R.id.hueco_banner);
		
		frame1 = (FrameLayout)findViewById(R.id.fr2_hebilla1); 
		frame2 = (FrameLayout)findViewById(R.id.fr2_hebilla2);
		frame3 = (FrameLayout)findViewById(R.id.fr2_hebilla3);
		frame4 = (FrameLayout)findViewById(R.id.fr2_hebilla4);
		
		
		frame1.setOnClickListener(this);
		frame2.setOnClickListener(this);
		frame3.setOnClickListener(this);
		frame4.setOnClickListener(this);
		
		showBanner(bannerContainer);
		
		// When the flag is set, the ad is shown and the flag is cleared. Otherwise the flag is
		// set, so the next visit shows one.
		if(Inicio.showAdOnNext){
			showAd(this);
			Inicio.showAdOnNext = false;
		}else{
			Inicio.showAdOnNext = true;
		}
		
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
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
			
		default:
			break;
		}
		
	}
	
	private void saveBuckle(int buckleID){
		// commit() stores the choice synchronously before the screen changes.
		prefs.edit().putInt("hebilla", buckleID).commit();
		
		returnToSettings();
	}
	
	@Override
	public void onBackPressed() {
		// Clearing the flag means the next visit after a back press shows no ad.
		Inicio.showAdOnNext = false;
		returnToSettings();
	}
	
	private void returnToSettings(){
		startActivity(new Intent(getApplicationContext(), Reajustes.class));
		this.finish();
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
